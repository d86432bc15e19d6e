/*
 * Entry in a class selection list; the selection flag starts as true, so new entries count as
 * selected.
 */
package com.belterix.cloudclassroom.data;

/**
 * 智慧班级，选择班级
 */
public class Clss {
	
	
	private String clssName;
	private boolean isSelected = true;
	
	
	public String getClssName() {
		return clssName;
	}
	
	public void setClssName(String clssName) {
		this.clssName = clssName;
	}
	
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	
	
}
