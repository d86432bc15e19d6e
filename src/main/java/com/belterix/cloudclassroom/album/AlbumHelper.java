package com.belterix.cloudclassroom.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统媒体库读取本机的图片和视频，按所在目录（bucket）分组
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver cr;
	/** 图片相册，按bucket id分组，保持查询顺序 */
	private LinkedHashMap<String, ImageBucket> imageBuckets = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuildImages = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/**
	 * 图片相册列表，refresh为true时重新查询。返回新的列表，调用方可以修改
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImages) {
			imageBuckets = buildBuckets(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					getThumbnails(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.IMAGE_ID), false);
			hasBuildImages = true;
		}
		return new ArrayList<ImageBucket>(imageBuckets.values());
	}

	/**
	 * 视频相册列表，每次重新查询，其中的ImageItem都是视频
	 */
	public List<ImageBucket> getVideoBucketList() {
		LinkedHashMap<String, ImageBucket> videoBuckets = buildBuckets(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				getThumbnails(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Video.Thumbnails.VIDEO_ID), true);
		return new ArrayList<ImageBucket>(videoBuckets.values());
	}

	/**
	 * 缩略图：媒体id -> 缩略图路径
	 */
	private Map<String, String> getThumbnails(Uri uri, String idColumn) {
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = cr.query(uri, new String[] { idColumn, MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null) {
			return thumbnails;
		}
		try {
			int idIndex = cursor.getColumnIndex(idColumn);
			int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			while (cursor.moveToNext()) {
				thumbnails.put(cursor.getString(idIndex), cursor.getString(dataIndex));
			}
		} finally {
			cursor.close();
		}
		return thumbnails;
	}

	/**
	 * 按目录分组查询媒体，新修改的在前
	 */
	private LinkedHashMap<String, ImageBucket> buildBuckets(Uri uri, Map<String, String> thumbnails, boolean isVideo) {
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		// 图片和视频的目录列名相同
		String[] columns = new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
				MediaStore.MediaColumns.SIZE, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };
		Cursor cursor = cr.query(uri, columns, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return buckets;
		}
		try {
			int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
			int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
			int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
			int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
			while (cursor.moveToNext()) {
				String path = cursor.getString(dataIndex);
				if (path == null) {
					continue;
				}
				String bucketId = cursor.getString(bucketIdIndex);
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(bucketNameIndex);
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(idIndex);
				item.imagePath = path;
				item.imageSize = cursor.getString(sizeIndex);
				item.thumbnailPath = thumbnails.get(item.imageId);
				item.isVideo = isVideo;
				bucket.imageList.add(item);
				bucket.count = bucket.imageList.size();
			}
		} finally {
			cursor.close();
		}
		return buckets;
	}
}
