/*
 * Stores the state of one sketch-pad page: its widgets, background bitmap, background colour and
 * undo stack of tools, so that the page can be put back later. Each field is a plain get/set pair.
 * bkColor reads 0 until it is set.
 */
package com.belterix.cloudclassroom.data;

import android.graphics.Bitmap;

import com.belterix.cloudclassroom.sketchpadview.ISketchPadTool;
import com.belterix.cloudclassroom.sketchpadview.SketchPadWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存课堂讲解PadView的每一页的相关参数
 */
public class PadViewRecord {

	/**
	 * PadView的每一页画面对应的元素的集合
	 */
	private List<SketchPadWidget> widgets;
	/**
	 * PadView的每一页画布背景图片
	 */
	private Bitmap bkBitmap;
	/**
	 * PadView的每一页画布背景颜色
	 */
	private int bkColor;
	
	/**
	 * The setter stores the given list itself, not a copy, so later changes the caller makes to
	 * that list show up here.
	 */
	private ArrayList<ISketchPadTool> m_undoStack;
	
	public ArrayList<ISketchPadTool> getM_undoStack() {
		return m_undoStack;
	}
	public void setM_undoStack(ArrayList<ISketchPadTool> m_undoStack) {
		this.m_undoStack = m_undoStack;
	}
	public List<SketchPadWidget> getWidgets() {
		return widgets;
	}
	public void setWidgets(List<SketchPadWidget> widgets) {
		this.widgets = widgets;
	}
	public Bitmap getBkBitmap() {
		return bkBitmap;
	}
	public void setBkBitmap(Bitmap bkBitmap) {
		this.bkBitmap = bkBitmap;
	}
	
	public int getBkColor() {
		return bkColor;
	}
	public void setBkColor(int bkColor) {
		this.bkColor = bkColor;
	}
}
