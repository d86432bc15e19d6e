package com.belterix.cloudclassroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.UserCenterInfo;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.data.WeikeInfo;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.popupwindows.NoLicensePopupWindow;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.CastScreenManager;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.LicenseManager;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:个人中心。左侧菜单(我的账户、系统设置、关于、帮助中心、退出登录)，
 * 我的账户显示老师信息、授权、各项统计和微课列表，其余菜单以子Fragment显示在fragment_container中。
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

	private static final int LOAD_USER_CENTER_SUCCESS = 1;
	private static final int LOAD_USER_CENTER_FAILED = 2;

	/** 子页面(系统设置、关于、帮助中心)的回退栈标记 */
	private static final String CHILD_TAG = "usercenterchild";

	private View view;
	private View ivBack;
	private TextView tvMyAccount;
	private TextView tvSystemSetting;
	private TextView tvAbout;
	private TextView tvHelp;
	private View btnLogout;
	private View childContainer;

	private TextView tvName;
	private ImageView ivPhoto;
	private TextView tvSchool;
	private TextView tvLicense;
	private TextView tvCourseCount;
	private TextView tvWeikeCount;
	private TextView tvResourceCount;
	private TextView tvExamCount;
	private TextView tvHomeworkCount;
	private AdapterView<ListAdapter> lvWeike;

	private List<WeikeInfo> weikeList = new ArrayList<WeikeInfo>();
	private WeikeAdapter weikeAdapter;
	private Handler mHandler = new Handler(this);

	@SuppressWarnings("unchecked")
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_user_center, null);
		ivBack = view.findViewById(R.id.iv_back);
		tvMyAccount = (TextView) view.findViewById(R.id.tv_myaccount);
		tvSystemSetting = (TextView) view.findViewById(R.id.tv_system_setting);
		tvAbout = (TextView) view.findViewById(R.id.tv_about);
		tvHelp = (TextView) view.findViewById(R.id.tv_help);
		btnLogout = view.findViewById(R.id.btn_logout);
		childContainer = view.findViewById(R.id.fragment_container);

		tvName = (TextView) view.findViewById(R.id.tv_left_name);
		ivPhoto = (ImageView) view.findViewById(R.id.iv_photo_change);
		tvSchool = (TextView) view.findViewById(R.id.tv_school);
		tvLicense = (TextView) view.findViewById(R.id.tv_license);
		tvCourseCount = (TextView) view.findViewById(R.id.tv_course_count);
		tvWeikeCount = (TextView) view.findViewById(R.id.tv_weike_count);
		tvResourceCount = (TextView) view.findViewById(R.id.tv_resource_count);
		tvExamCount = (TextView) view.findViewById(R.id.tv_exam_count);
		tvHomeworkCount = (TextView) view.findViewById(R.id.tv_homework_count);
		lvWeike = (AdapterView<ListAdapter>) view.findViewById(R.id.lv_weike);

		weikeAdapter = new WeikeAdapter();
		lvWeike.setAdapter(weikeAdapter);
		lvWeike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				openWeike(weikeList.get(position));
			}
		});

		ivBack.setOnClickListener(this);
		tvMyAccount.setOnClickListener(this);
		tvSystemSetting.setOnClickListener(this);
		tvAbout.setOnClickListener(this);
		tvHelp.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
		tvLicense.setOnClickListener(this);

		showUserInfo();
		showMyAccount();
		initData();
		return view;
	}

	/**
	 * 老师的基本信息和授权状态
	 */
	private void showUserInfo() {
		UserInfo user = base_act.getUserInfo();
		if (user != null) {
			tvName.setText(user.getName());
			tvSchool.setText(user.getSchoolName());
			ImageLoaderUtils.loadAvatar(user.getUserId(), ivPhoto, false);
		}
		if (LicenseManager.getInstance(base_act).hasLicense()) {
			tvLicense.setText(R.string.has_license);
		} else {
			tvLicense.setText(R.string.no_license);
		}
	}

	/**
	 * 重新加载个人中心数据(统计和微课列表)
	 */
	public void initData() {
		final String uid = base_act.getUserInfo().getUserId();
		base_act.showloading();
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String result = OperateData.loadUserCenterInfo(base_act, uid);
					UserCenterInfo info = new Gson().fromJson(result, UserCenterInfo.class);
					if (info != null && info.isSuccess()) {
						msg.what = LOAD_USER_CENTER_SUCCESS;
						msg.obj = info;
					} else {
						msg.what = LOAD_USER_CENTER_FAILED;
						msg.obj = info != null ? info.getMsg() : null;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = LOAD_USER_CENTER_FAILED;
				}
				mHandler.sendMessage(msg);
			}
		});
	}

	private void displayUserCenterInfo(UserCenterInfo info) {
		tvCourseCount.setText(info.getCourseCount());
		tvWeikeCount.setText(info.getMicroCount());
		tvResourceCount.setText(StringUtil.isEmpty(info.getResCount()) ? "0" : info.getResCount());
		tvExamCount.setText(info.getExamCount());
		tvHomeworkCount.setText(info.getHomeworkCount());
		weikeList.clear();
		if (info.getMicroList() != null) {
			weikeList.addAll(info.getMicroList());
		}
		weikeAdapter.notifyDataSetChanged();
	}

	/**
	 * 打开微课：需付费的先付费，投屏时投到大屏，否则在播放器中播放，并记录一次点击
	 */
	private void openWeike(final WeikeInfo weike) {
		CourseElement element = weike.toCourseElement();
		if (element.isNeedPay()) {
			base_act.showNeedPayWindow(element);
			return;
		}
		if (AppClassClient.IS_CAST_SCREEN) {
			CastScreenManager.getInstance(base_act).castCourseFile(element, true);
		} else {
			Intent intent = new Intent(base_act, ContainFragment.class);
			Bundle b = new Bundle();
			b.putSerializable("CourseElement", element);
			intent.putExtras(b);
			startActivity(intent);
		}
		final String uid = base_act.getUserInfo().getUserId();
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					OperateData.statisWeikeTimes(base_act, uid, weike.getId(), weike.getModuleType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			base_act.onFragBackwards("usercenterfragment");
			break;
		case R.id.tv_myaccount:
			showMyAccount();
			break;
		case R.id.tv_system_setting:
			showChild(tvSystemSetting, new SysSettingFragment());
			break;
		case R.id.tv_about:
			showChild(tvAbout, new AboutFragment());
			break;
		case R.id.tv_help:
			showChild(tvHelp, new HelpCenterFragment());
			break;
		case R.id.tv_license:
			if (!LicenseManager.getInstance(base_act).hasLicense()) {
				base_act.showNoLicensePopupWindow("", new NoLicensePopupWindow.CallBack() {
					@Override
					public void onSuccess(String code) {
						showUserInfo();
					}
				});
			}
			break;
		case R.id.btn_logout:
			logout();
			break;
		}
	}

	/**
	 * 我的账户：关闭子页面，显示账户信息
	 */
	private void showMyAccount() {
		setMenuSelected(tvMyAccount);
		if (getChildFragmentManager().findFragmentById(R.id.fragment_container) != null) {
			getChildFragmentManager().popBackStackImmediate(CHILD_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		childContainer.setVisibility(View.GONE);
	}

	private void showChild(TextView menu, BaseFragment child) {
		setMenuSelected(menu);
		childContainer.setVisibility(View.VISIBLE);
		new FragmentNavController(CHILD_TAG).addChildFragment(this, child, R.id.fragment_container);
	}

	private void setMenuSelected(TextView menu) {
		tvMyAccount.setSelected(menu == tvMyAccount);
		tvSystemSetting.setSelected(menu == tvSystemSetting);
		tvAbout.setSelected(menu == tvAbout);
		tvHelp.setSelected(menu == tvHelp);
	}

	private void logout() {
		final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
		dialog.setTitle(R.string.notice_msg);
		dialog.setMessage(R.string.logout_title);
		dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				UIhelper.teacherLogout(base_act, Const.LOGOUT_NORMAL_FLAG);
			}
		});
		dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int tab_index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private class WeikeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return weikeList.size();
		}

		@Override
		public Object getItem(int position) {
			return weikeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(base_act).inflate(R.layout.item_user_center_weike, null);
				holder = new ViewHolder();
				holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
				holder.ivVip = convertView.findViewById(R.id.isvip);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			WeikeInfo weike = weikeList.get(position);
			ImageLoaderUtils.displayImage(DownloadUtil.buildVfsDownloadUrlIfNeed(weike.getPicPath()), holder.ivImage);
			holder.ivVip.setVisibility(weike.getIsVip() == 1 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}

	private static class ViewHolder {
		ImageView ivImage;
		View ivVip;
	}

	private static class Handler extends WeakHandler<UserCenterFragment> {
		public Handler(UserCenterFragment owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			UserCenterFragment frag = getOwner();
			if (frag == null) return;
			frag.base_act.hideloading();
			switch (msg.what) {
			case LOAD_USER_CENTER_SUCCESS:
				frag.displayUserCenterInfo((UserCenterInfo) msg.obj);
				break;
			case LOAD_USER_CENTER_FAILED:
				if (msg.obj != null && !StringUtil.isEmpty((String) msg.obj)) {
					CToast.showException(frag.base_act, (String) msg.obj);
				} else {
					CToast.showException(frag.base_act, R.string.network_error);
				}
				break;
			}
		}
	}
}
