/*
 * Lists award ranking entries, showing for each one a rank number, the name, the reward count with
 * a "颗" suffix and a medal image for ranks 1 to 3. Ranks are computed during getView from the
 * previous item's stored rank and written back into each item. A row's number therefore depends on
 * the row above having been bound first.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.AwardRankItem;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 奖励排行列表适配器
 */
public class RewardingRankAdapter extends BaseAdapter {

	/**
	 * Each item's rank id is overwritten here during binding, so the list holds the computed ranks
	 * after rows are shown.
	 */
	List<AwardRankItem> items;
	Context context;
	
	public RewardingRankAdapter(Context cntxt,List<AwardRankItem> rankList){
		context = cntxt;
		setList(rankList);
	}
	
	public void setList(List<AwardRankItem> rankList){
		items = rankList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View conserveView, ViewGroup parent) {
		final AwardRankItem item = items.get(pos);
		if(null != item){
			
			// A new row is inflated on every call; the recycled view is returned only when the
			// item is null.
			final View view = LayoutInflater.from(context).inflate(R.layout.layout_reward_list_item, null, false);
			
			// equal reward shares the previous rank
			TextView tv_rank_index = (TextView)view.findViewById(R.id.id_item_reward_tv_index);
			// Rewards 10, 10, 7 give ranks 1, 1, 2: a tie copies the previous rank, and any other
			// reward takes the previous rank plus one.
			if (pos>0 && item.getReward() == items.get(pos-1).getReward()) {
				tv_rank_index.setText("" + items.get(pos-1).getRankId());
				item.setRankId(items.get(pos-1).getRankId());
			}else {
				int r_num = 1;
				if (pos>0) {
					r_num = items.get(pos-1).getRankId()+1;
				}
				tv_rank_index.setText(""+r_num);
				item.setRankId(r_num);
			}
			
			TextView tv_user_name = (TextView)view.findViewById(R.id.id_item_reward_tv_name);
			tv_user_name.setText(item.getName());
			
			TextView tv_reward_count = (TextView)view.findViewById(R.id.id_item_reward_tv_rewardcount);
			tv_reward_count.setText(item.getReward() + "颗");
			
			ImageView iv_rank_pedal = (ImageView)view.findViewById(R.id.id_item_reward_iv_rewarding);
			// Ranks above 3 hide the medal; the row is freshly inflated, so no earlier visibility
			// carries over.
			switch (items.get(pos).getRankId()) {
			case 1:
				iv_rank_pedal.setImageResource(R.drawable.rank1st);
				break;
			case 2:
				iv_rank_pedal.setImageResource(R.drawable.rank2nd);
				break;
			case 3:
				iv_rank_pedal.setImageResource(R.drawable.rank3rd);
				break;
			default:
				iv_rank_pedal.setVisibility(View.INVISIBLE);
				break;
			}
			return view;
		}
		return conserveView;
	}

}
