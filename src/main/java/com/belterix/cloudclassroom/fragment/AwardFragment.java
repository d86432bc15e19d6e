/*
 * Shows a class's praise ranking in a list. It reloads the ranking on a new background thread each
 * time the fragment resumes after its view exists. The worker stores the list in awardInfo and
 * sends a result code to handler, which may show a toast and then binds a fresh adapter. The back
 * button pops this child and hands control back to the activity's stFrag.
 */
package com.belterix.cloudclassroom.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.belterix.cloudclassroom.adapter.RewardingRankAdapter;
import com.belterix.cloudclassroom.data.AwardRankItem;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpException;

@SuppressLint("HandlerLeak")
public class AwardFragment extends BaseFragment {

	private View mainview;
	private ListView lv_rank;
	private ArrayList<AwardRankItem> awardInfo;
	private RewardingRankAdapter adapter;
	private long classId;
	private TextView btn_back;
	public AwardFragment(){
		setSynchronize(true);
	}
	public static final int AWARD_ADD_SUCCESS =0x1111;
	public static final int AWARD_ADD_FAILED =0x2222;

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused on later calls, so listeners and classId are set up
		// only the first time.
		if (mainview == null) {
			try {
				// If the argument is absent or is not a Long, the exception is swallowed and
				// classId stays 0.
				classId = (Long) getArguments().get("classId");
			} catch (Exception e) {
				e.printStackTrace();
			}
			mainview = inflater
					.inflate(R.layout.layout_reward_main, null, false);
			lv_rank = (ListView) mainview.findViewById(R.id.id_reward_lv);
			btn_back = (TextView) mainview.findViewById(R.id.id_btn_back);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Pops this child, then makes stFrag visible again and sets it as the
					// activity's current fragment.
					FragmentNavController fh = new FragmentNavController(
							"award");
					fh.popChildFragment(AwardFragment.this);
					base_act.stFrag.setViewVisibility(true);
					base_act.setCurrentFragment(base_act.stFrag);
				}
			});
		}
		return mainview;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 1 (non-empty list) falls to default with no toast; code 0 means an empty list,
			// and code 2 means an HTTP, IO or parse failure.
			switch (msg.what) {
			case 0:
				CToast.showToast(base_act, R.string.no_class_memeber);
				break;
			case 2:
				CToast.showToast(base_act, R.string.network_error);
				break;

			default:
				break;
			}
			// Runs for every code, so an empty list still replaces the adapter with an empty one,
			// and after a failure, where awardInfo was not reassigned, the previously loaded list
			// is bound again.
			if (awardInfo != null) {
				adapter = new RewardingRankAdapter(base_act, awardInfo);
				lv_rank.setAdapter(adapter);
			}
		}
	};

	@Override
	public boolean onSideBarBtnPressed(View view, int index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A resume before the view has been built starts no request and shows no loading view.
		if (mainview != null) {
			base_act.showloading();
			requestAwardList();
		}
	}

	/**
	 * 请求表扬榜排名
	 */
	public void requestAwardList() {
		new Thread() {
			@Override
			public void run() {
				try {
					awardInfo = OperateData.getClassAwardList(base_act
							.getUserInfo().getUserId(), classId, base_act);
					// A null result sends no message, so the list and toasts stay unchanged; the
					// finally block still hides the loading view in every case.
					if (awardInfo != null) {
						if (awardInfo.size() > 0) {
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(0);
						}
					}
				} catch (HttpException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} finally {
					base_act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							base_act.hideloading();
						}
					});
				}
			};
		}.start();
	}
}
