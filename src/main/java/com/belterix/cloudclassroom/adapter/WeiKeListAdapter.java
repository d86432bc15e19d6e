/*
 * Lists recorded videos, each row showing the file name, a date formatted from the last-modified
 * value, the length text and the stored thumbnail bitmap. Taps on upload, delete, play and the
 * thumbnail forward the row's VideoRecordInfo to the WeiKeOperation set through setOperation. Both
 * the play icon and the thumbnail lead to onPlay. The list is fixed at construction, since no
 * setter replaces it.
 */
package com.belterix.cloudclassroom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.sketchpadview.VideoRecordInfo;
import com.belterix.cloudclassroom.utils.DateUtils;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

public class WeiKeListAdapter extends BaseAdapter {
	private List<VideoRecordInfo> list;
	private LauncherActivity activity;
	/**
	 * Read when a tap happens, so it may be set after rows are bound; while it is null, every tap
	 * is ignored.
	 */
	private WeiKeOperation operation;

	public WeiKeListAdapter(LauncherActivity activity,
			List<VideoRecordInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.item_weike_list, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_weike_name);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_weike_date);
			holder.tvLength = (TextView) convertView.findViewById(R.id.tv_weike_length);
			holder.ivUpload = (ImageView) convertView.findViewById(R.id.iv_upload);
			holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
			holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_weike_play);
			holder.ivThumbnail = (ImageView) convertView.findViewById(R.id.iv_weike_thumbnail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final VideoRecordInfo item = list.get(position);
		if (item != null) {
			holder.tvName.setText(item.getFilename());
			holder.tvDate.setText(DateUtils.getDateToStr(Long.valueOf(item.getLastModified())));
			holder.tvLength.setText(item.getVideoLength());
			holder.ivThumbnail.setImageBitmap(item.getThumbnailBitmap());
			// The listeners are rebuilt on every bind and capture this row's item, so a recycled
			// row always acts on the record it currently shows.
			holder.ivDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (operation != null) {
						operation.onDelete(item);
					}
				}
			});
			
			holder.ivUpload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (operation != null) {
						// Only the upload callback also receives the tapped view along with the
						// record.
						operation.onUpload(v, item);
					}
				}
			});
			
			holder.ivPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (operation != null) {
						operation.onPlay(item);
					}
				}
			});
			
			holder.ivThumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (operation != null) {
						operation.onPlay(item);
					}
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		ImageView ivUpload;
		ImageView ivDelete;
		ImageView ivPlay;
		ImageView ivThumbnail;
		TextView tvName;
		TextView tvDate;
		TextView tvLength;
	}
	
	/**
	 * Callbacks for the row buttons, each given the VideoRecordInfo of the tapped row.
	 */
	public interface WeiKeOperation {
		void onUpload(View v, VideoRecordInfo info);
		void onDelete(VideoRecordInfo info);
		void onPlay(VideoRecordInfo info);
	}

	/**
	 * Returns the current callback, possibly null.
	 */
	public WeiKeOperation getOperation() {
		return operation;
	}

	public void setOperation(WeiKeOperation operation) {
		this.operation = operation;
	}
	
}
