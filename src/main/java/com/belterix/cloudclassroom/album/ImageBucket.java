/*
 * Groups image items under a bucket name, with a count that is kept apart from the list.
 */
package com.belterix.cloudclassroom.album;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
