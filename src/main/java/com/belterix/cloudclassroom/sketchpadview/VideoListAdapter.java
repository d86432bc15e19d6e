/*
 * Binds recorded videos to list rows, each showing a thumbnail, a formatted name and either an
 * upload button or a check mark depending on edit mode. Thumbnails are built from the video file
 * at a 60 by 45 dimension size and kept in a static cache, one per file name. An upload tap stores
 * the row's path in the static filepath field before calling OnUploadClickListener, whose onClick
 * carries no arguments, so the path travels only through that field.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends BaseAdapter {
	public interface OnUploadClickListener {
		public void onClick();
	}

	private LayoutInflater m_inflate;
	private List<VideoRecordInfo> m_videoList;
	/**
	 * Static, so this cache is shared by every adapter and outlives each popup. It is keyed by
	 * bare file name, so same-named files in different folders share one thumbnail.
	 */
	private static Map<String, Bitmap> thumbBitmaps = new HashMap<String, Bitmap>();
	private OnUploadClickListener mListener;
	private LauncherActivity mActivity;
	public static String filepath;
	private int thumbWidth,thumbHeight;

	public VideoListAdapter(LauncherActivity activity, List<VideoRecordInfo> videoList, OnUploadClickListener listener) {
		mActivity = activity;
		m_videoList = videoList;
		m_inflate = LayoutInflater.from(activity);
		mListener = listener;
		thumbWidth=activity.getResources().getDimensionPixelSize(R.dimen.SIZE_60);
		thumbHeight=activity.getResources().getDimensionPixelSize(R.dimen.SIZE_45);
	}

	@Override
	public int getCount() {
		return m_videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int positon, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = m_inflate.inflate(R.layout.video_list_item, null);
			holder.thumbnailIv = (ImageView) convertView.findViewById(R.id.video_thumbimage);
			holder.videoNameTv = (TextView) convertView.findViewById(R.id.video_name);
			holder.upload=(ImageButton) convertView.findViewById(R.id.upload);
			holder.cb=(ImageView) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Bitmap thumbBitmap = null;
		// This keeps the text after the last '/'. For a name with no '/', lastIndexOf gives -1, so
		// the whole name is kept.
		String videoName=m_videoList.get(positon).getFilename().substring((m_videoList.get(positon).getFilename().lastIndexOf("/")+1));
		// A cached null counts as a miss, so a failed thumbnail is tried again on the next bind.
		if (thumbBitmaps.containsKey(videoName)&&thumbBitmaps.get(videoName)!=null) {
			thumbBitmap =thumbBitmaps.get(videoName);
		} else {
			thumbBitmap = getVideoThumbnail(m_videoList.get(positon).getFilepath(), thumbWidth,
					thumbHeight, MediaStore.Images.Thumbnails.MINI_KIND);
			thumbBitmaps.put(videoName, thumbBitmap);
		}
		
		holder.thumbnailIv.setImageBitmap(thumbBitmap);
		holder.videoNameTv.setText(StringUtil.getDateFormat(videoName.replace(".mp4", "")));
		if(isEdit){
			holder.upload.setVisibility(View.GONE);
			holder.cb.setVisibility(View.VISIBLE);
		}else{
			holder.upload.setVisibility(View.VISIBLE);
			holder.cb.setVisibility(View.GONE);
		}
		// The click listener is set on every bind, not only when the row is created, so that a
		// recycled row uploads the video now at this position.
		holder.upload.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					filepath=m_videoList.get(positon).getFilepath();
					mListener.onClick();
				}
			});
		if(m_videoList.get(positon).isChecked()){
			holder.cb.setImageResource(R.drawable.selected);
		}else{
			holder.cb.setImageResource(R.drawable.select_none);
		}
		return convertView;
	}
	class ViewHolder {
    	public ImageView thumbnailIv;
		public TextView videoNameTv;
		public ImageButton upload;
		public ImageView cb;
		
    }

	
	
	private boolean isEdit=false;
	
	public boolean isEdit()
	{
		return isEdit;
	}
	
	public void setEdit()
	{
		isEdit=!isEdit;
	}
	/**
	 * Decodes a frame of the given kind, then crops and scales it to width by height.
	 * OPTIONS_RECYCLE_INPUT frees the intermediate bitmap.
	 */
	private Bitmap getVideoThumbnail(String fileName, int width, int height,
			int kind) {
		return ThumbnailUtils.extractThumbnail(
				ThumbnailUtils.createVideoThumbnail(fileName, kind), width,
				height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
