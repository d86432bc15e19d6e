package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.KnowledgeInfo;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 一列知识点。点一行选中（本列单选），再点已选中的行取消选中；结果通过KnowledgeSelect回调
 */
public class KnowledgePointAdapter extends BaseAdapter {

	private Context context;
	private List<KnowledgeInfo> list;
	/** -1表示本列未选 */
	private int selectPosition = -1;
	private KnowledgeSelect knowledgeSelect;

	public KnowledgePointAdapter(Context context, List<KnowledgeInfo> list) {
		this.context = context;
		this.list = list;
	}

	public void setKnowledgeSelectListener(KnowledgeSelect knowledgeSelect) {
		this.knowledgeSelect = knowledgeSelect;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
		}
		TextView tvName = (TextView) convertView.findViewById(android.R.id.text1);
		final KnowledgeInfo info = list.get(position);
		tvName.setText(info.getName());
		if (position == selectPosition) {
			convertView.setBackgroundResource(R.color.green_light);
		} else {
			convertView.setBackgroundResource(R.color.transparent);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSelect;
				if (selectPosition == position) {
					selectPosition = -1;
					isSelect = false;
				} else {
					selectPosition = position;
					isSelect = true;
				}
				notifyDataSetChanged();
				if (knowledgeSelect != null) {
					knowledgeSelect.onSelect(isSelect, info);
				}
			}
		});
		return convertView;
	}

	public interface KnowledgeSelect {
		void onSelect(boolean isSelect, KnowledgeInfo info);
	}
}
