/*
 * Serializable record for one picked image or video, holding paths, size, selection and video
 * flags, plus an optional Annex.
 */
package com.belterix.cloudclassroom.album;

import com.belterix.cloudclassroom.data.Annex;

import java.io.Serializable;

public class ImageItem implements Serializable {

	private static final long serialVersionUID = -4707028144731413116L;

	public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public String imageSize;
    public boolean isSelected = false;
    public boolean isVideo = false;

    /**
     * Serializing an item whose annex is non-null also needs that Annex object to be serializable.
     */
    private Annex annex;

    public ImageItem() {
    }

    public ImageItem(Annex annex){
        this.annex=annex;
    }

    public Annex getAnnex() {
        return annex;
    }

    public void setAnnex(Annex annex) {
        this.annex = annex;
    }
}
