package com.belterix.cloudclassroom.sketchpadview;

/**缩放和拖动的标识
*/
public class Mode {
	//拖动
    public final static int DRAG = 0;
    //缩放
    public static  final int ZOOM = 1;
}
