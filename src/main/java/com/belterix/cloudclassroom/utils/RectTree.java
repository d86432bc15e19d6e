/*
 * A node in a tree of layout rectangles. It names up to two lists by index, each with an inclusive
 * from–to item range, and links to a parent, siblings and two children. It carries the per-list
 * item counts and a working array counting how many items of each list have already been placed.
 */
package com.belterix.cloudclassroom.utils;

public class RectTree{
	public int layoutType;/*0无效，1单列，2双列*/
	public boolean hasBro;
	
	public int[] rawTemp;/*引用的临时素材数组*/
	public int[] tempTemp;/*构建树的辅助数组。索引到该节可用的第一个元素*/
	
	public RectTree father = null;/*父节点*/
	public RectTree elderBro = null;/*左兄弟节点*/
	public RectTree yougerBro = null;/*右兄弟节点*/
	
	public RectTree leftChild = null;/*左子节点*/
	public RectTree rightChild = null;/*右子节点*/
	
	public int listIndex1 = -1;/*列表1,最常用的列表引用*/
	public int index1From = -1;/*指示该矩形在列表1中对应的from坐标*/
	public int index1To = -1;/*指示该矩形在列表1中对应的to坐标*/
	
	public int listIndex2 = -1;/*列表2，不是每次都用*/
	public int index2From = -1;/*指示该矩形在列表2中对应的from坐标*/
	public int index2To = -1;/*指示该矩形在列表2中对应的to坐标*/
	
	/**
	 * Copies both arrays, so the new node can place items without changing this node's progress;
	 * links, ranges and layoutType are not copied.
	 */
	public RectTree newInstance(){
		RectTree instance = new RectTree();
		instance.rawTemp = MathUtil.copyArray(rawTemp);
		instance.tempTemp = MathUtil.copyArray(tempTemp);
		return instance;
	}
	
	/**
	 * Returns null when only one count entry exists; otherwise both arrays pass through
	 * MathUtil.shrinkArray.
	 */
	public RectTree shortInstance(){
		RectTree instance = null;
		if(rawTemp.length>1){
			instance = new RectTree();
			instance.rawTemp = MathUtil.shrinkArray(rawTemp);
			instance.tempTemp = MathUtil.shrinkArray(tempTemp);
		}
		return instance;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("code:"+intsToStr(rawTemp)+"\n");
		// Type 1 prints only the first list's range, type 2 prints both, and any other type prints
		// just the counts.
		if(layoutType == 1){
			sb.append("type:1\n");
			sb.append("index num:"+listIndex1+"\n");
			sb.append("index from:"+index1From+"\n");
			sb.append("index to:"+index1To+"\n");
		}else if(layoutType == 2){
			sb.append("type:2\n");
			sb.append("index_l num:"+listIndex1+"\n");
			sb.append("index_l from:"+index1From+"\n");
			sb.append("index_l to:"+index1To+"\n");
			sb.append("index_r num:"+listIndex2+"\n");
			sb.append("index_r from:"+index2From+"\n");
			sb.append("index_r to:"+index2To+"\n");
		}
		return sb.toString();
	}
	
	public static String intsToStr(int[] toString){
		StringBuilder sb = new StringBuilder();
		// Each value gets a trailing comma, so {3,1} prints as "3,1,".
		for(int i:toString){
			sb.append(i);
			sb.append(',');
		}
		
		return sb.toString();
	}
}
