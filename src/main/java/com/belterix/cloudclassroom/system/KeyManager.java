package com.belterix.cloudclassroom.system;

/**
 * Maps raw key codes to callbacks; any unmapped code returns false so the caller can fall back to
 * default handling.
 */
public abstract class KeyManager {

	public boolean onKeyDown(int keyCode) {
		// Code 20 calls the no-argument onKeyDown(), a separate abstract callback from this int
		// overload; 19–23 are the D-pad and 24/25 the volume keys.
		return (keyCode == 19 ? onKeyUp() : (keyCode == 20 ? onKeyDown() :
			(keyCode == 21 ? onKeyLeft() : (keyCode == 22 ? onKeyRight() :
				(keyCode == 23 ? onKeyCenterOrOK() : 
					(keyCode == 237 ? onKeyZoomIn() :
						(keyCode == 238 ? onKeyZoomOut() :
							(keyCode == 24 ? onKeySoundIn() :
								(keyCode == 25 ? onKeySoundOut() :
									(keyCode == 235 ? onKeyForward() : 
										(keyCode == 236 ? onKeyBackward() : false))))))))))) ;
	}
	
	public abstract boolean onKeyAllAppShow();
	
	public abstract boolean onKeyUp();
	
	public abstract boolean onKeyDown();
	
	public abstract boolean onKeyLeft();
	
	public abstract boolean onKeyRight();
	
	public abstract boolean onKeyCenterOrOK();
	
	public abstract boolean onKeyZoomIn();
	
	public abstract boolean onKeyZoomOut();
	
	public abstract boolean onKeyForward();
	
	public abstract boolean onKeyBackward();
	
	public abstract boolean onKeySoundIn();
	
	public abstract boolean onKeySoundOut();
	
}
