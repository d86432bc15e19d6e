/*
 * Shows selected upload files as a grid built from a caller-owned list of paths. An empty string
 * marks the "add" slot, drawn with blankboard_add and without a remove button. Paths naming an
 * image are decoded and scaled to 90x90; any other path gets a video thumbnail, which is scaled
 * when one is produced. The remove button edits the caller's list in place and redraws.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

public class UploadAdapter extends BaseAdapter {
	
	private LayoutInflater m_inflater;
	/**
	 * Shared with the caller and mutated in place by the remove button; getCount expects it to be
	 * non-null.
	 */
	private List<String> m_paths=null;

	public UploadAdapter(Context context, List<String> paths) {

		m_paths = paths;
		m_inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		return m_paths.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = m_inflater.inflate(R.layout.upload_popupwindow_item, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.remove_pic = (Button) convertView.findViewById(R.id.remove_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if ("".equals(m_paths.get(position))) {
			holder.pic.setImageResource(R.drawable.blankboard_add);
			holder.remove_pic.setVisibility(View.GONE);
		} else {
			// The check is a substring match on the lowercased path, so "photo.JPG" counts as an
			// image; every other path is treated as a video.
			if (m_paths.get(position).toLowerCase().contains(".png")
					|| m_paths.get(position).toLowerCase().contains(".jpg")
					|| m_paths.get(position).toLowerCase().contains(".bmp")
					|| m_paths.get(position).toLowerCase().contains(".gif")) {
				Bitmap bitmap = BitmapUtils.getBitmapFromResource(
						m_paths.get(position), 90);
				bitmap = BitmapUtils.getTailoredBitmap(bitmap, 90, 90);
				holder.pic.setImageBitmap(bitmap);
				holder.remove_pic.setVisibility(View.VISIBLE);
			} else {
				Bitmap bitmap = BitmapUtils.getVideoThumbnail(
						m_paths.get(position), 1);
				// getVideoThumbnail may return null, in which case scaling is skipped and the null
				// bitmap clears the image view.
				if (bitmap != null) {
					bitmap = BitmapUtils
							.getTailoredBitmap(bitmap,
									90, 90);
				}
				holder.pic.setImageBitmap(bitmap);
				holder.remove_pic.setVisibility(View.VISIBLE);
			}
		}
		// Captures this bind's position. notifyDataSetChanged rebinds the rows, so each button
		// then holds its updated index.
		holder.remove_pic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m_paths.remove(position);
				// Restores the add slot when a removal leaves eight real paths. For example, nine
				// files with no empty entry minus one gives eight, and since entry 7 is not empty,
				// "" is appended.
				if(m_paths.size()==8&&!"".equals(m_paths.get(7))){
					m_paths.add("");
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public ImageView pic;
		public Button remove_pic;
	}

}
