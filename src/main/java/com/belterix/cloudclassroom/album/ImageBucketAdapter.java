package com.belterix.cloudclassroom.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 相册网格：封面（第一张）、相册名、张数。点击由弹窗处理
 */
public class ImageBucketAdapter extends BaseAdapter {

	private Context context;
	private List<ImageBucket> list;

	public ImageBucketAdapter(Context context, List<ImageBucket> list) {
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_bucket, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageBucket bucket = list.get(position);
		holder.name.setText(bucket.bucketName);
		holder.count.setText(String.valueOf(bucket.count));
		holder.selected.setVisibility(View.GONE);
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			ImageGridAdapter.displayItem(bucket.imageList.get(0), holder.iv, null);
		} else {
			holder.iv.setImageDrawable(null);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		ImageView selected;
		TextView name;
		TextView count;
	}
}
