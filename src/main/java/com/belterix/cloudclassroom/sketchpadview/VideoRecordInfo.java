/*
 * Holds what a list shows for one recorded video: its file name and path, a thumbnail, a length
 * already formatted as text, a last-modified time and three selection and upload flags. Each
 * member is a plain getter or setter with no checks, so callers must keep the flags consistent
 * themselves.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.graphics.Bitmap;

public class VideoRecordInfo {

    private String filename;
    private String filepath;
    private Bitmap thumbnailBitmap; //录像的缩略图
    private String videoLength; //录像长度
    /**
     * All three flags start false, so a new record is unselected and not yet sent.
     */
    private boolean isChecked = false;
    private boolean isUploading = false;
    private boolean isUploaded = false;
    /**
     * Stays 0 until setLastModified is called.
     */
    private long lastModified;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        this.thumbnailBitmap = thumbnailBitmap;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }
}
