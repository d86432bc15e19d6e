/*
 * Shows a classroom tools screen: a grid of four fixed app entries plus five text shortcuts. Roll
 * call and quick answer open as child fragments in R.id.details, but only after two checks: first
 * that the user is not a free user, then that a class has begun. Grid taps for these two go
 * through mHandler, while the shortcuts run the same checks directly in onClick. Web entries open
 * through UIhelper.toWebSite. Every opened child is recorded through setAppsFragmentFrag, which
 * also makes it the activity's current fragment.
 */
package com.belterix.cloudclassroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.AppsAdapter;
import com.belterix.cloudclassroom.data.AppBeans;
import com.belterix.cloudclassroom.system.vsersion.VersionInfo;
import com.belterix.cloudclassroom.system.vsersion.VersionManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.ShareUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;

public class AppsFragment extends BaseFragment implements android.view.View.OnClickListener {

	private ArrayList<AppBeans> apps;
	private GridView mGridView;
	private View view;
	private Button btn_back;
	private ShareUtils shareUtils;
	/**
	 * Child fragment most recently opened from this screen; it is null until the first one opens,
	 * which getAppsFragmentFrag covers by returning this.
	 */
	private BaseFragment mAppsFragmentFrag;

	public BaseFragment getAppsFragmentFrag() {
		return mAppsFragmentFrag != null ? mAppsFragmentFrag : this;
	}

	/**
	 * Records the child and hands it to the activity as its current fragment; every path here that
	 * opens a child or a web page goes through this method.
	 */
	public void setAppsFragmentFrag(BaseFragment AppsFragmentFrag) {
		this.mAppsFragmentFrag = AppsFragmentFrag;
		base_act.setCurrentFragment(AppsFragmentFrag);
	}

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.popup_app_layout, null);
		shareUtils = new ShareUtils(base_act.getApplicationContext());
		// Must run before the adapter is built, because the adapter is given the apps list.
		initApps();
		mGridView = (GridView) view.findViewById(R.id.gv_apps);
		AppsAdapter adapter = new AppsAdapter(base_act, apps);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new mOnItemClickListener());

		// These five shortcuts are handled by the onClick switch below, separately from the grid.
		view.findViewById(R.id.tv_choose).setOnClickListener(this);
		view.findViewById(R.id.tv_checkname).setOnClickListener(this);
		view.findViewById(R.id.tv_clover).setOnClickListener(this);
		view.findViewById(R.id.tv_sizhong).setOnClickListener(this);
		view.findViewById(R.id.tv_launcher).setOnClickListener(this);

		return view;
	}

	class mOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only entries of type module reach the key dispatch; all four entries built in
			// initApps are module.
			String appType = apps.get(position).getType();
			if (!StringUtil.isEmpty(appType) && !"native".equals(appType)
					&& !"http".equals(appType) && "module".equals(appType)) {
				String appKey = apps.get(position).getAppKey();
				// 去内部模块 CheckNameApp
				if (!StringUtil.isEmpty(appKey)) {
					// ChooseClass matches but does nothing, so tapping the first grid cell has no
					// effect.
					if ("ChooseClass".equals(appKey)) {
						// 添加班级 has no action here
					} else if ("CheckNameApp".equals(appKey)) {
						// Roll call and quick answer are posted to mHandler, where the free-user
						// and class-started checks run before a child opens.
						mHandler.sendEmptyMessage(Const.ROOL_CALL);
					} else if ("QuickAnswer".equals(appKey)) {
						mHandler.sendEmptyMessage(Const.FAST_ASK);
					} else if ("Clover".equals(appKey)) {
						// Opens the URL stored on the entry, which initApps set from
						// Const.buildFleafUrl.
						gotoWebView(apps.get(position).getUrl());
					}
				}
			}
		}
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Builds the grid's four fixed entries in display order; ChooseClass gets no drawable, unlike
	 * the other three.
	 */
	private void initApps() {
		apps = new ArrayList<AppBeans>();
		AppBeans chooseClassApp = new AppBeans();
		chooseClassApp.setName("添加班级");
		chooseClassApp.setType("module");
		chooseClassApp.setAppKey("ChooseClass");

		AppBeans checkNameApp = new AppBeans();
		checkNameApp.setName("点名");
		checkNameApp.setType("module");
		checkNameApp.setAppKey("CheckNameApp");
		checkNameApp.setDrawRes(R.drawable.app_checkname);

		AppBeans quickAnswerApp = new AppBeans();
		quickAnswerApp.setName("抢答");
		quickAnswerApp.setType("module");
		quickAnswerApp.setAppKey("QuickAnswer");
		quickAnswerApp.setDrawRes(R.drawable.app_quick_answer);

		AppBeans cloverApp = new AppBeans();
		cloverApp.setName("四叶草");
		cloverApp.setType("module");
		cloverApp.setAppKey("Clover");
		cloverApp.setUrl(Const.buildFleafUrl());
		cloverApp.setDrawRes(R.drawable.app_clover);

		apps.add(chooseClassApp);
		apps.add(checkNameApp);
		apps.add(quickAnswerApp);
		apps.add(cloverApp);
	}

	private void gotoWebView(String url) {
		setAppsFragmentFrag(UIhelper.toWebSite(this.base_act, url, this, R.id.details));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_choose:
			// Free users are stopped first, and only then is the class-started flag checked, the
			// same order mHandler uses.
			if(((AppClassClient) base_act.getApplication()).isFreeUser){
				CToast.showToast(base_act, R.string.free_title);
			}else { 
				// tv_choose opens a FastAskFragment under the fastcall tag, which is the same
				// result as the QuickAnswer grid entry.
				if(AppClassClient.BEGINING_CLASS){
					FastAskFragment faf = new FastAskFragment();
					setAppsFragmentFrag(faf);  
					FragmentNavController fhc = new FragmentNavController("fastcall");
					// The child is recorded as current before it is added into R.id.details with
					// this fragment as its parent.
					fhc.addChildFragment(this, faf, R.id.details);
				}else{
					CToast.showToast(base_act, R.string.no_begin_class);

				}
			}
			break;
		case R.id.tv_checkname:
			if(((AppClassClient) base_act.getApplication()).isFreeUser){
				CToast.showToast(base_act, R.string.free_title);
			} else {
				if(AppClassClient.BEGINING_CLASS){
					RoolCallFragment roolcall = new RoolCallFragment();
					setAppsFragmentFrag(roolcall);
					FragmentNavController fh = new FragmentNavController("rollcall");
					fh.addChildFragment(AppsFragment.this, roolcall, R.id.details);
				}else{
					CToast.showToast(base_act, R.string.no_begin_class);
				}
			}
			break;
		case R.id.tv_clover:
			gotoWebView(Const.buildFleafUrl());
			break;
		case R.id.tv_launcher:
			try {
				// Any exception while resolving or starting the launcher package falls through to
				// installLanucher, which downloads the package instead of opening it.
				Intent launcherIntent = base_act.getPackageManager().getLaunchIntentForPackage("com.belterix.launcherpad");
				startActivity(launcherIntent);
			} catch (Exception e) {
				installLanucher();
				e.printStackTrace();
			}
			break;
		case R.id.tv_sizhong:
			gotoWebView("http://web.etiantian.com/ett20/study/_main/index.jsp?mid=-1");
			break;
		}
	}
	/**
	 * Builds a VersionInfo by hand rather than from a server reply, with a fixed version of 1.0
	 * and the current timestamp, then passes it to VersionManager to download.
	 */
	private void installLanucher(){
		VersionManager vm = new VersionManager(base_act, HttpUtil.getInstance());
		VersionInfo info = new VersionInfo();
		info.setInfo(base_act.getString(R.string.app_launcher_info));
		info.setDownloadname("四叶草桌面");
		info.setTime(StringUtil.getCurrentTimeStamp());
		info.setVersion("1.0");
		info.setUrl("https://downloads.example/download/launcherpad.apk");
		vm.downloadApks(info);
	}

	/**
	 * Bound at construction to the constructing thread's looper; ROOL_CALL and FAST_ASK each run
	 * the same free-user and then class-started checks as onClick, and other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Const.ROOL_CALL:
				if(((AppClassClient) base_act.getApplication()).isFreeUser){
					CToast.showToast(base_act, R.string.free_title);
				}else if(!AppClassClient.BEGINING_CLASS){
					CToast.showToast(base_act, R.string.no_begin_class);
				}else{
					RoolCallFragment roolcall = new RoolCallFragment();
					setAppsFragmentFrag(roolcall);
					FragmentNavController fh = new FragmentNavController("rollcall");
					fh.addChildFragment(AppsFragment.this, roolcall, R.id.details);
				}
				break;
			case Const.FAST_ASK:
				if(((AppClassClient) base_act.getApplication()).isFreeUser){
					CToast.showToast(base_act, R.string.free_title);
				}else if(!AppClassClient.BEGINING_CLASS){
					CToast.showToast(base_act, R.string.no_begin_class);
				}else{
					FastAskFragment faf = new FastAskFragment();
					setAppsFragmentFrag(faf);  
					FragmentNavController fh = new FragmentNavController("fastcall");
					fh.addChildFragment(AppsFragment.this, faf, R.id.details);
				}
				break;
			default:
				break;
			}
		}
	};

}
