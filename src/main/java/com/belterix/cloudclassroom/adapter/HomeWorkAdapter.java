/*
 * Shows a numbered list of homework entries, replacing a null list with an empty one so getCount
 * and getView never see null. Each row shows the content rendered from HTML. Depending on getDiff,
 * it shows either the publish time with a submitted-to-published count or the push time with a
 * submitted-to-pushed count.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.Homework;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Homework> list;
	private Context context;
	
	public HomeWorkAdapter(Context context, List<Homework> list) {
		this.context = context;
		if(list==null){
			this.list = new ArrayList<Homework>();
		}else{
	    	this.list = list;
		}
		inflater = LayoutInflater.from(context);
	}
	
	public List<Homework> getList() {
		return list;
	}

	/**
	 * Keeps the given list reference rather than copying it, so getList returns that same list.
	 */
	public void update(List<Homework> list){
		if(list==null){
			this.list = new ArrayList<Homework>();
		}else{
	    	this.list = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Homework getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the homework's own id as the row id instead of its position.
		return list.get(position).getId();
	}
	
	private static class ViewHodler
	{
		TextView tvPos;
		TextView tvContent;
		TextView tvDate;
		TextView tvNum;
		LinearLayout llItem;
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_homework_frag, null);
			holder = new ViewHodler();
			holder.tvPos = (TextView) convertView.findViewById(R.id.tv_item_homework_position);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_homework_content);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_homework_date);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_item_homework_num);
			holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item_homework);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHodler) convertView.getTag();
		}
		Homework hw = list.get(position);
		// Row numbers are one-based: position 0 shows "1".
		holder.tvPos.setText(String.valueOf((position + 1)));
		holder.tvContent.setText(Html.fromHtml(hw.getContent()));
		// The homework is stored on the row layout's tag so it can be read back from that view.
		holder.llItem.setTag(hw);
		// A diff of 0 selects the publish label and getOverWorkDate; any other value selects the
		// push label and getWithWorkDate. For example, 12 submissions and a count of 30 produce
		// "12", the submit string, "/", the publish or push string, then "30".
		if (hw.getDiff() == 0)
		{
			holder.tvDate.setText(context.getResources().getString(R.string.publishTime)+hw.getOverWorkDate());
			holder.tvNum.setText(hw.getSubmitCount()+context.getResources().getString(R.string.submit)+
					"/"+context.getResources().getString(R.string.publish)+hw.getStdCount());
		}else
		{
			holder.tvDate.setText(context.getResources().getString(R.string.push_Time)+hw.getWithWorkDate());
			holder.tvNum.setText(hw.getSubmitCount()+context.getResources().getString(R.string.submit)+
					"/"+context.getResources().getString(R.string.push)+hw.getStdCount());
		}
		return convertView;
	}

}
