/*
 * Serializable homework record with content, a dateline, submission and student counts, attached
 * images, per-student entries and two int fields. getOverWorkDate formats the dateline for
 * display.
 */
package com.belterix.cloudclassroom.data;

import com.belterix.cloudclassroom.album.ImageItem;
import com.belterix.cloudclassroom.utils.StringUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 作业
 */
public class Homework implements Serializable {

	private static final long serialVersionUID = 1076590294378913271L;

	private long id;
	private String content;
	private long dateline;
	private int submitCount;
	private int stdCount;
	/**
	 * Serializing a Homework also serializes these lists, so their element types and list
	 * implementations must be serializable.
	 */
	private List<ImageItem> listImage;
	private List<HomeworkStudent> listStu;
	private int readed;
	private int diff;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDateline() {
		return dateline;
	}

	/**
	 * dateline is in seconds and is multiplied by 1000 to get the milliseconds Date expects; for
	 * example, 60 becomes 60000 ms. The result is formatted as month-day hour:minute.
	 */
	public String getOverWorkDate() {
        return StringUtil.dateToString(new Date(dateline * 1000), "MM-dd HH:mm");
    }
	/**
	 * Returns the same string as getOverWorkDate.
	 */
	public String getWithWorkDate() {
		return getOverWorkDate();
	}
	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public int getSubmitCount() {
		return submitCount;
	}

	public void setSubmitCount(int submitCount) {
		this.submitCount = submitCount;
	}

	public int getStdCount() {
		return stdCount;
	}

	public void setStdCount(int stdCount) {
		this.stdCount = stdCount;
	}

	public List<ImageItem> getListImage() {
		return listImage;
	}

	public void setListImage(List<ImageItem> listImage) {
		this.listImage = listImage;
	}

	public List<HomeworkStudent> getListStu() {
		return listStu;
	}

	public void setListStu(List<HomeworkStudent> listStu) {
		this.listStu = listStu;
	}

	public int getReaded() {
		return readed;
	}

	public void setReaded(int readed) {
		this.readed = readed;
	}

	public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }
}
