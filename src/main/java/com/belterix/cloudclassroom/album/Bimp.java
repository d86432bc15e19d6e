package com.belterix.cloudclassroom.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择时共用的已选图片路径
 */
public class Bimp {

	/** 当前待确认的已选路径，由ImageGridAdapter增删，弹窗确认或取消时清空 */
	public static List<String> drr = new ArrayList<String>();
}
