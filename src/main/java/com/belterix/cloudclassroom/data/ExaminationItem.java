package com.belterix.cloudclassroom.data;

/**
 * 试卷中的一项
 */
public class ExaminationItem {

}
