/*
 * Lists quiz questions as numbered type labels. Each entry is a map whose "questionType" value
 * indexes the quiz_types string array. An optional IS_SELECTED boolean switches the row between a
 * green highlighted style with white text and the default selectable background with grey text.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;

import java.util.List;
import java.util.Map;

public class QuizExternelAdpater extends BaseAdapter{
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;
	private Context context;
	private Resources mResources;
	public static final String IS_SELECTED = "isSelected";

	public QuizExternelAdpater(List<Map<String, Object>> list , Context context){
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		mResources = context.getResources();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so row ids do not tell entries apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// questionType is read through toString and parsed, so it may be stored as a string or a
		// number, but it must be a valid index into quiz_types.
		final int type = Integer.valueOf(list.get(position).get("questionType").toString());
		ViewHolder ViewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_quiz_exertnel_list_title, null);
			ViewHolder = new ViewHolder();
			ViewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_item_quiz_exertnel_list_title);
			convertView.setTag(ViewHolder);
		} else {
			ViewHolder = (ViewHolder) convertView.getTag();
		}
		// A missing IS_SELECTED entry counts as unselected; both branches set the background and
		// text color because recycled views keep the previous row's style.
		if (list.get(position).get(IS_SELECTED) != null
				&& (boolean) list.get(position).get(IS_SELECTED)) {
			ViewHolder.tvType.setBackgroundColor(mResources
					.getColor(R.color.green_lite));
			ViewHolder.tvType.setTextColor(Color.WHITE);
		} else {
			ViewHolder.tvType.setBackgroundResource(R.drawable.btn_quiz_select);
			ViewHolder.tvType.setTextColor(mResources
					.getColor(R.color.black_grey));
		}
		// Position is zero-based, so position 0 with type 2 reads "1." followed by the third
		// quiz_types entry.
		ViewHolder.tvType.setText(position + 1 + "." + context.getResources().getStringArray(R.array.quiz_types)[type]);
		
		return convertView;
	}
	
	static class ViewHolder {
		public TextView tvType;
	}
}
