/*
 * Maps each group kind to a display name, a numeric code and a color resource, with lookups by
 * code that fall back to the class default.
 */
package com.belterix.cloudclassroom.data;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroomtcr.R;

/**
 * 分组类型
 */
public enum GroupType {
    /**
     * Names are read through AppClassClient.getInstance() when the enum is first loaded, so that
     * instance must exist before any use of GroupType. The stored names then stay fixed.
     */
    CLASS_DEFAULT(AppClassClient.getInstance().getString(R.string.group_name_class_default), -1, R.color.group_orange),
    STUDENT_CREATE(AppClassClient.getInstance().getString(R.string.student_create_group), 0, R.color.group_blue),
    FIXED(AppClassClient.getInstance().getString(R.string.fixed_group), 1, R.color.group_green),
    STUDENT_CHOOSE(AppClassClient.getInstance().getString(R.string.student_choose_group), 2, R.color.group_red);

    private String name;
    private int value;
    private int color;

    GroupType(String name, int value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    /**
     * Linear search by code, where an unknown code returns the class-default name. For example,
     * getType(1) gives the fixed-group name and getType(7) the class-default name.
     */
    public static String  getType(int value){
        for (GroupType item : GroupType.values()) {
            if (value == item.getValue()){
                return item.getName();
            }
        }
        return CLASS_DEFAULT.getName();
    }
    
    /**
     * Same search as getType but returns the color resource, falling back to the class default
     * color.
     */
    public static int getColorRes(int value) {
        for (GroupType item : GroupType.values()) {
            if (value == item.getValue()){
                return item.getColor();
            }
        }
        return CLASS_DEFAULT.getColor();
    }

    public String getName() {
        return name;
    }

    /**
     * Setters change the shared enum constant for the whole process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
