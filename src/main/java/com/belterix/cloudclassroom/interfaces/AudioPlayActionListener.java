/*
 * Callback interface reporting a play action with a source code, a path and a type.
 */
package com.belterix.cloudclassroom.interfaces;

public interface AudioPlayActionListener {
    public void onPlayActionListenner(int playSource,String playpath,String type);
}
