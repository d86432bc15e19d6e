/*
 * Gives the width for popup material: the stored width when it is positive, otherwise a third of
 * the screen width, so 1080 px gives 360.
 */
package com.lidroid.xutils.utils;

import android.app.Activity;

import com.belterix.cloudclassroom.utils.ScreenParams;

public class PopupWindowHelper {
	private Activity context;
	private int materiaWidth;
	
	public PopupWindowHelper(Activity context){
		this.context = context;
	}
	public int getMaterialWidth(){
		return materiaWidth > 0 ? materiaWidth : ScreenParams.getScreenWidth(context) / 3; 
	}
}
