/*
 * Runs the teacher's main screen: a side bar switches among five tab fragments through
 * FragmentTabController, and onFragJump pushes extra pages onto a back stack above them. onCreate
 * builds the fragments, the MQTT helper, the side bar and the float-view binding, so every other
 * method depends on it having run. Each MQTT message reaches mOnReceiveMessageListener and is
 * reposted to mHandler, so onHandle runs later on the handler's thread and routes it. onHandle
 * gives the message to the visible page, or caches it in the tab's current page. mCurrentFrag is
 * the shared pointer that the side-bar methods, the back-stack listener and onHandle all read and
 * reset. Bitmaps returned from the blackboard or a course go through LaunchHandler messages, so
 * the loading overlay wraps that work.
 */
package com.belterix.cloudclassroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.adapter.ScanStuListAdapter;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.data.Student;
import com.belterix.cloudclassroom.data.Subject;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.floatview.FloatViewService;
import com.belterix.cloudclassroom.floatview.FloatViewServiceConnection;
import com.belterix.cloudclassroom.fragment.AppsFragment;
import com.belterix.cloudclassroom.fragment.BaseFragment;
import com.belterix.cloudclassroom.fragment.BlackBoardPushFragment;
import com.belterix.cloudclassroom.fragment.BlankBoardFragment;
import com.belterix.cloudclassroom.fragment.CourseFragment;
import com.belterix.cloudclassroom.fragment.FastAskFragment;
import com.belterix.cloudclassroom.fragment.FragmentTabController;
import com.belterix.cloudclassroom.fragment.GroupStudentFragment;
import com.belterix.cloudclassroom.fragment.HomeWorkFragment;
import com.belterix.cloudclassroom.fragment.HomeWorkWithFragment;
import com.belterix.cloudclassroom.fragment.QuizFragment;
import com.belterix.cloudclassroom.fragment.QuizOutlineFragment;
import com.belterix.cloudclassroom.fragment.RoolCallFragment;
import com.belterix.cloudclassroom.fragment.StudentPannelFragment;
import com.belterix.cloudclassroom.fragment.UserCenterFragment;
import com.belterix.cloudclassroom.interfaces.OnReceiveMessageListener;
import com.belterix.cloudclassroom.mqtt.MqttHelper;
import com.belterix.cloudclassroom.order.OrderMark;
import com.belterix.cloudclassroom.popupwindows.BeginClassPopupWindow;
import com.belterix.cloudclassroom.popupwindows.NeedPayPopupWindow;
import com.belterix.cloudclassroom.popupwindows.ScanStuPopupWindow;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.process.RollingButtonAnimationProcess;
import com.belterix.cloudclassroom.process.RollingButtonAnimationProcess.AnimationListener;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.service.StudentClientManager;
import com.belterix.cloudclassroom.system.vsersion.VersionManager;
import com.belterix.cloudclassroom.ui.BeginClassProgressBar;
import com.belterix.cloudclassroom.ui.CircleImageView;
import com.belterix.cloudclassroom.utils.BeginClassCounter;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.CastScreenManager;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.Contants;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.LicenseManager;
import com.belterix.cloudclassroom.utils.ScreenListener;
import com.belterix.cloudclassroom.utils.ShareUtils;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

public class LauncherActivity extends BaseActivity {
	
	/**
	 * What codes handled by LaunchHandler; backFromBlackBoard and backFromCourse post
	 * LOAD_BLACK_BOARD and LOAD_FROM_COURSE.
	 */
	private static final int LOAD_ICON_FINFISH = 101;
	private static final int LOAD_BLACK_BOARD = 102;
	private static final int LOAD_FROM_COURSE = 103;
	/**
	 * Static, assigned in onCreate, so it is null until the first onCreate and is then reachable
	 * from other classes for back-stack work.
	 */
	public static FragmentManager mFragmentManager;
	public static int portraitCode = 0;
	/**
	 * The five tab fragments; their insertion order into listfragment gives tab positions 0 to 4,
	 * matching the indexes the side-bar methods pass to onSideBarPressed (student 0, course 1,
	 * homework 2, blankboard 3, apps 4).
	 */
	public CourseFragment cFrag;
	public StudentPannelFragment stFrag;
	public HomeWorkFragment mHWFrag;
	public BlankBoardFragment bbFrag;
	public AppsFragment appFrag;
	/**
	 * The page that onHandle treats as visible; the to* methods, the back-stack listener and
	 * setCurrentFragment all overwrite it.
	 */
	public BaseFragment mCurrentFrag;
	
	public int PDFIndex = 0;
	//background bitmap
	private Bitmap blackboardBitmap;
	//empty frame to display
	public LinearLayout otherContainer;
	public boolean isPlayAudio = true;//whether to play audio or not

	public UserInfo userInfo = null;

	private CircleImageView iv_portrait;
	public LinearLayout mSideBar = null;
	private ViewGroup lastSidePressedView = null;

	private RelativeLayout relStd, relCourse, relHomework, relBlankboard, llApps;
	private Subject mSubject = null;

	private List<Fragment> listfragment;

	private FragmentTabController controller;

	public BeginClassProgressBar pbBeginClass;

	public View view;

	public TextView tvBeginClass;

	public boolean isStartPushPdf = false;

	public static final int CHANGE_AVATAR = 105;

	private RelativeLayout relloading;

	private ImageView ivLoading;

	private Button btnLoadClose;

	private AnimationDrawable anim;

	/**
	 * Set by backFromBlackBoard(bm, isCleared) and read once by LaunchHandler, which resets it to
	 * false after passing it to addBackGround.
	 */
	private boolean isCleared;

	private ScreenListener mScreenListener;

	/**
	 * While true, each student reported online in onHandle is marked locked and sent a startLock
	 * command.
	 */
	private boolean isStudentAllLocked;

	private ShareUtils shareUtils;

	private final static int CHOOSE_CLASS = 10001;
	
	public boolean isStudentAllLocked(){
		return isStudentAllLocked;
	}
	
	public void setStudentAllLocked(boolean islock){
		this.isStudentAllLocked = islock;
	}
	
	public Bitmap getBlackboardBitmap() {
		return blackboardBitmap;
	}

	public void setBlackboardBitmap(Bitmap blackboardBitmap) {
		this.blackboardBitmap = blackboardBitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIhelper.OpenHardware(this);
		setContentView(R.layout.layout_launcher_main);
		
		shareUtils = new ShareUtils(this);
		// The add order below fixes the tab positions used by onFragChange and
		// FragmentTabController.switchTab.
		listfragment = new ArrayList<Fragment>();
		stFrag = new StudentPannelFragment();
		cFrag = new CourseFragment();
		mHWFrag = new HomeWorkFragment();
		bbFrag = new BlankBoardFragment();
		appFrag = new AppsFragment();

		listfragment.add(stFrag);
		listfragment.add(cFrag);
		listfragment.add(mHWFrag);
		listfragment.add(bbFrag);
		listfragment.add(appFrag);

		// Tabs live in id_launcher_ll_frgcntnr, while onFragJump pushes pages into
		// id_launcher_fragment_container.
		controller = new FragmentTabController(this, listfragment,
				R.id.id_launcher_ll_frgcntnr);
		
		tvStudentImage = (ImageView) findViewById(R.id.id_launcher_student_image);
		tvStudentImageColse = (ImageView) findViewById(R.id.id_launcher_student_image_close);
		stuPointCount = (Button) findViewById(R.id.stuPointCount);
		relloading = (RelativeLayout) findViewById(R.id.rel_loading);
		ivLoading = (ImageView) findViewById(R.id.iv_loading);
		mSideBar = (LinearLayout) findViewById(R.id.id_launcher_father_ll_sidebar);
		llStudentImage = (RelativeLayout) findViewById(R.id.ll_id_launcher_student_image);

		tvBeginClass = (TextView)findViewById(R.id.tv_beginclass);

		llApps = (RelativeLayout)findViewById(R.id.id_launcher_sidebar_rl_app);
		btnLoadClose = (Button)findViewById(R.id.btn_loading_close);

		// userInfo comes from the "user" extra of the starting intent; getUserInfo, the MQTT
		// client id below and the statistics event all read it.
		if(getIntent()!=null && getIntent().getSerializableExtra("user")!=null){
			userInfo = (UserInfo) getIntent().getSerializableExtra("user");
		}

		iv_portrait = (CircleImageView) findViewById(R.id.id_launcher_sidebar_iv_portrait);

		iv_portrait.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UserCenterFragment f = new UserCenterFragment();
				onFragJump(getCurrentFragment(), f, "usercenterfragment");
			}
		});
		tvStudentImageColse.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tvStudentImage.setImageBitmap(null);
				llStudentImage.setVisibility(View.GONE);
			}
		});
		btnLoadClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isPlayAudio = false;
				hideloading();
			}
		});
		llApps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toApps();
			}
		});

		mFragmentManager = this.getSupportFragmentManager();
		// Whenever the back stack changes, mCurrentFrag is reset to whatever fragment sits in the
		// tab container, so routing returns to the tab page after a pop.
		mFragmentManager.addOnBackStackChangedListener(new OnBackStackChangedListener() {

			@Override
			public void onBackStackChanged() {
				mCurrentFrag = (BaseFragment) mFragmentManager
						.findFragmentById(R.id.id_launcher_ll_frgcntnr);
			}
		});

		otherContainer =  (LinearLayout) findViewById(R.id.id_launcher_frgcntnr);
		// The course tab is the starting page; the two calls after _initSideBar mark its button
		// selected and pass it index 1.
		mCurrentFrag = cFrag;

		StudentClientManager.getInstance().userConflict();

		// The MQTT client id is "teacher:" followed by the user id, and every received message
		// goes to mOnReceiveMessageListener.
		AppClassClient.mqttHelper = new MqttHelper(this, mOnReceiveMessageListener, Const.getMqttServer(), "teacher:" + getUserInfo().getUserId());

		_initSideBar();

		setSideViewPressed(relCourse);
		mCurrentFrag.onSideBarPressed(relCourse, 1);

		getScreenDisplay();

		// 检查软件版本更新
		new VersionManager(this, HttpUtil.getInstance()).checkLastestVersion(false);
		mScreenListener = new ScreenListener(this);
		mScreenListener.begin();
		try {
			// Properties rejects a null value with NullPointerException, so a missing school name
			// is absorbed by the catch instead of stopping onCreate.
			Properties props = new Properties();
			props.setProperty("schoolName", userInfo.getSchoolName());
			StatService.trackCustomKVEvent(this, "event_school_mta", props);
		}catch (Exception e){
			e.printStackTrace();
		}

		LicenseManager.getInstance(this).checkLicenseExpire();

		checkChargeLastTime();

		floatViewServiceConnection = new FloatViewServiceConnection(this);
		// The service is auto-created on bind; onDestroy unbinds this same connection object.
		bindService(new Intent(this, FloatViewService.class), floatViewServiceConnection,
				Service.BIND_AUTO_CREATE);
	}

	/**
	 * Warns once at startup when the paid period ends soon; free users and a missing CURRDATE or
	 * END_TIME in ShareUtils skip it.
	 */
	@SuppressLint("SimpleDateFormat")
	private void checkChargeLastTime(){

		if (AppClassClient.getInstance().isFreeUser) return;

		String loginDate = shareUtils.getString("CURRDATE", "");
		String endTime = shareUtils.getString("END_TIME", "");
		if (TextUtils.isEmpty(loginDate) || TextUtils.isEmpty(endTime)) return;

		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date d1 = dateFormat.parse(loginDate);
			Date d2 = dateFormat.parse(endTime);
			
			// Whole days between the two "yyyy-MM-dd" dates, truncated by long division; only 0 to
			// 29 days go on to the dialog.
			long diff = (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24);
			if (diff > 29 || diff < 0) return;
			final CommonSubmitDialog dialog = new CommonSubmitDialog(this);
			dialog.setTitle(R.string.notice_msg);

			if (diff < 0) {
				dialog.setMessage(R.string.charge_expired);
			} else {
				// The message shows diff + 1, so an end date 5 days after the login date reads 6,
				// and the same day reads 1.
				diff += 1L;
				dialog.setMessage(getString(R.string.charge_will_expired, diff));
			}

			dialog.setPositiveButton(R.string.sure)
			.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Only the positive button stays visible, so the dialog closes through it alone.
			dialog.setNegativeButton(R.string.cancel).setVisibility(View.GONE);
			dialog.show();
			
		} catch (Exception e) {
			// A parse failure of either stored date lands here and no dialog is shown.
			Log.e("devuser", e.getMessage());
		}

	}
	
	/**
	 * Pushes jumpTo over the tabs under the back-stack name tag; only jumpTo and tag are read.
	 */
	public void onFragJump(BaseFragment jumpFrom, BaseFragment jumpTo,
			String tag) {
		try {

			// Skipped when jumpTo is already added or being removed, so a double tap cannot add
			// the same instance twice.
			if (jumpTo != null && !jumpTo.isAdded() && !jumpTo.isRemoving()) {
				FragmentTransaction ft = mFragmentManager.beginTransaction();
				ft.add(R.id.id_launcher_fragment_container, jumpTo);
				// When this flag is set, an earlier entry with the same tag and everything above
				// it are popped first (inclusive), so the stack holds at most one entry of that
				// tag.
				if (Const.isLauncherActivityOnReSume) {
					mFragmentManager.popBackStackImmediate(tag,
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				ft.addToBackStack(tag);
				// commitAllowingStateLoss lets the push run even after the activity state was
				// saved, at the cost of that transaction not being restored.
				ft.commitAllowingStateLoss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getScreenDisplay() {
		
		// Raw display size is published in static Contants fields for other code to read.
		Contants.screenWidth = getWindowManager().getDefaultDisplay()
				.getWidth();
		Contants.screenHeight = this.getWindowManager().getDefaultDisplay()
				.getHeight();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so an avatar changed elsewhere shows after returning to this
		// screen.
		_setUserPortrait();
	}

	private NeedPayPopupWindow needPayPopupWindow;

	@Override
	public void onResume() {
		super.onResume();
		if (AppClassClient.mqttHelper != null) {
			// Binds the MQTT client's resources to this activity; onDestroy unregisters them.
			AppClassClient.mqttHelper.getConnection().getClient().registerResources(this);
		}
		// The badge is rebuilt from CacheStudents; zero shows the R.string.zero resource instead
		// of a number.
		int stuListSizeAdd = getOnlineStudentsSize();
		if (stuListSizeAdd > 0) {
			stuPointCount.setText(String.valueOf(stuListSizeAdd));
		} else {
			stuPointCount.setText(R.string.zero);
		}
		
		UIhelper.jumpPendingFragmentIfNeeded(this);
	}

	public void clearStudentNum(){
		stuPointCount.setText(R.string.zero);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Releases, in turn, the MQTT client resources, the screen listener and the float-view
		// binding taken in onCreate and onResume.
		super.onDestroy();
		if (AppClassClient.mqttHelper != null) {
			AppClassClient.mqttHelper.getConnection().getClient().unregisterResources();
		}
		if (mScreenListener!=null) {
			mScreenListener.unregisterListener();
		}
		if(floatViewServiceConnection!=null){
			unbindService(floatViewServiceConnection);
		}
	}

	public void onFragBackwards() {
		// Asynchronous pop of the top entry only.
		mFragmentManager.popBackStack();
	}
	public void onFragBackwards(String target){
		// Immediate pop of the named entry together with everything above it.
		mFragmentManager.popBackStackImmediate(target, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public void setCurrentFragment(BaseFragment base){
		this.mCurrentFrag = base;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public LinearLayout getSideBar() {
		return mSideBar;
	}

	private ImageView tvStudentImage;
	public RelativeLayout llStudentImage;
	private ImageView tvStudentImageColse;
	
	/**
	 * Wires the side-bar buttons; each tab button makes the tab container visible before
	 * switching, because setOtherLayoutForPhoto may have hidden it.
	 */
	private void _initSideBar() {
		//side bar
		relStd = (RelativeLayout) mSideBar
				.findViewById(R.id.id_launcher_sidebar_rl_std);
		relCourse = (RelativeLayout) mSideBar
				.findViewById(R.id.id_launcher_sidebar_rl_course);
		relHomework = (RelativeLayout) mSideBar
				.findViewById(R.id.id_launcher_sidebar_rl_homework);
		relBlankboard = (RelativeLayout) mSideBar
				.findViewById(R.id.id_launcher_sidebar_rl_blankboard);
		pbBeginClass = (BeginClassProgressBar) mSideBar.findViewById(R.id.pb_beginclass);

		relStd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setOtherLayoutForPhoto(View.VISIBLE);
				toStudent();
			}
		});
		relCourse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setOtherLayoutForPhoto(View.VISIBLE);
				toCourse();
			}
		});
		relHomework.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setOtherLayoutForPhoto(View.VISIBLE);
				toHomeWork();
			}
		});

		relBlankboard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setOtherLayoutForPhoto(View.VISIBLE);
				toBlankBoard();
			}
		});

		// Begin and end class need a live MQTT connection; otherwise a toast asks the teacher to
		// retry.
		pbBeginClass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(AppClassClient.mqttHelper != null && AppClassClient.mqttHelper.getConnection().isConnected()){
					// BEGINING_CLASS picks the action: false opens the class chooser in the
					// student panel, true opens the end-class popup over the whole window.
					if(!AppClassClient.BEGINING_CLASS){
						//begin class button
						stFrag.showChooseClassPop(true);
					}else{
						//end class button
						BeginClassPopupWindow popupWindow = new BeginClassPopupWindow(LauncherActivity.this);
						popupWindow.showAtLocation(LauncherActivity.this.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
					}
				}else{
					CToast.showException(LauncherActivity.this,"正在连接服务器，请稍后重试");
				}
				
			}
		});

		// The rolling button stays hidden; tapping float_view hides that view and collapses the
		// rolling button.
		final RollingButtonAnimationProcess rollingBtn = new RollingButtonAnimationProcess(this);
		rollingBtn.setVisibility(View.GONE);
		rollingBtn.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(int AnimationType) {
			}
		});

		view = findViewById(R.id.float_view);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				view.setVisibility(View.GONE);
				rollingBtn.collapse();
			}
		});

	}

	/**
	 * Same pattern as the other tab switches: select the button, tell the outgoing page which
	 * button (index 2) was pressed, then make the tab's inner page current. The onSideBarPressed
	 * call must come before mCurrentFrag is reassigned, or the incoming page would be told
	 * instead.
	 */
	private void toHomeWork() {
		setSideViewPressed(relHomework);
		mCurrentFrag.onSideBarPressed(relHomework, 2);
		mCurrentFrag = mHWFrag.getmCurrentHomeWork();
		// onResume is called directly on an inner homework page so it refreshes, since the tab
		// switch alone does not resume it.
		if (mCurrentFrag instanceof HomeWorkWithFragment) {
			mCurrentFrag.onResume();
		}
	}

	public void toBlankBoard() {
		setSideViewPressed(relBlankboard);
		// Index 3; only a blackboard push page is resumed after switching.
		mCurrentFrag.onSideBarPressed(relBlankboard, 3);
		mCurrentFrag = bbFrag.getBlackBoardCurrentFrag();
		if (mCurrentFrag instanceof BlackBoardPushFragment) {
			mCurrentFrag.onResume();
		}

	}

	public void toApps() {
		setSideViewPressed(llApps);
		// Index 4; only a fast-ask page is resumed after switching.
		mCurrentFrag.onSideBarPressed(llApps, 4);
		mCurrentFrag = appFrag.getAppsFragmentFrag();
		if (mCurrentFrag instanceof FastAskFragment) {
			mCurrentFrag.onResume();
		}
	}

	public void toCourse() {
		
		setSideViewPressed(relCourse);
		mCurrentFrag.onSideBarPressed(relCourse, 1);
		// Index 1; only a quiz outline page or a homework page is resumed after switching.
		mCurrentFrag = cFrag.getCourseCurrentFrag();
		if (mCurrentFrag instanceof QuizOutlineFragment) {
			mCurrentFrag.onResume();
		}
		else if (mCurrentFrag instanceof HomeWorkWithFragment) {
			mCurrentFrag.onResume();
		}
	}

	private void toStudent() {
		setSideViewPressed(relStd);
		mCurrentFrag.onSideBarPressed(relStd, 0);
		// The student panel itself is current, not an inner page, and is refreshed from the
		// student cache.
		mCurrentFrag = stFrag;
		stFrag.refresh();
	}

	/**
	 * Reapplies the selected state to the last pressed side button, if any.
	 */
	public void clearSideBar() {
		if (lastSidePressedView != null)
			lastSidePressedView.dispatchSetSelected(true);
	}

	/**
	 * Selects the new button and deselects the previous one only when they differ, so pressing the
	 * same button twice keeps it selected; a null view deselects the old one and clears
	 * lastSidePressedView.
	 */
	private void setSideViewPressed(ViewGroup view) {

		if (view != null)
			view.dispatchSetSelected(true);

		if (view != lastSidePressedView) {
			if (lastSidePressedView != null)
				lastSidePressedView.dispatchSetSelected(false);
			lastSidePressedView = view;
		}

	}

	public void setSubject(Subject subject) {
		mSubject = subject;
	}

	public Subject getSubject() {
		return mSubject;
	}

	/**
	 * Switches to tab position (0 to 4 per listfragment order) and hides otherContainer if it was
	 * showing.
	 */
	public void onFragChange(int position) {
		controller.switchTab(position);
		if (otherContainer.getVisibility() == View.VISIBLE) {
			otherContainer.setVisibility(View.GONE);
		}
	}
	/**
	 * Created while the activity is constructed, before onCreate, so it exists when the MQTT
	 * helper is built.
	 */
	public Handler mHandler = new LaunchHandler(this);

	//mqtt message listener
	OnReceiveMessageListener mOnReceiveMessageListener = new OnReceiveMessageListener() {
		
		@Override
		public void receiveMessage(final Message message) {
			// A zero-delay post, so onHandle runs on mHandler's thread after this call returns, in
			// the order messages arrived.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					onHandle(message);
					
				}
			}, 0);
			
		}

		@Override
		public void showloading() {
			// The overlay shown for the listener has no close button, so the user cannot dismiss
			// it.
			LauncherActivity.this.showloadingNotClose();
		}

		@Override
		public void logoutSuccess() {
			LauncherActivity.this.hideloading();
			// A normal logout hides the overlay and then opens the login screen with
			// LOGOUT_NORMAL_FLAG.
			UIhelper.toLoginView(LauncherActivity.this, Const.LOGOUT_NORMAL_FLAG);
		}

		@Override
		public LauncherActivity getActivityInstance() {
			return LauncherActivity.this;
		}
		
	};
	
	/**
	 * Static nested class, so it holds no implicit reference to the activity; the activity is
	 * fetched through getOwner() for each message.
	 */
	private static class LaunchHandler extends WeakHandler<LauncherActivity> {

		public LaunchHandler(LauncherActivity owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			LauncherActivity act = getOwner();
			switch (msg.what) {
			case LOAD_ICON_FINFISH:
				act.iv_portrait.setImageBitmap((Bitmap) msg.obj);
				break;
			case LOAD_BLACK_BOARD:
				act.showloading();
				// backFromBlackBoard sets mCurrentFrag to bbFrag before sending, so this test
				// passes unless the current page changed while the message was queued.
				if (act.mCurrentFrag instanceof BlankBoardFragment) {
					((BlankBoardFragment) act.mCurrentFrag).addBackGround(
							(Bitmap) msg.obj, act.isCleared);
					act.isCleared = false;
				}
				act.hideloading();
				break;
			case LOAD_FROM_COURSE:
				act.showloading();
				if (act.mCurrentFrag instanceof BlankBoardFragment) {
					((BlankBoardFragment) act.mCurrentFrag)
							.addBackWidget((Bitmap) msg.obj);
				}
				act.hideloading();
				break;
			case CHOOSE_CLASS:
				if(msg.what == 5){
					CToast.showToast(act, "没有班级");
					break;
				}
				@SuppressWarnings("unchecked")
				List<Student> clazzes = (List<Student>) msg.obj;
				// The list in msg.obj is wrapped in a ScanStuListAdapter and shown centered over
				// the side bar.
				ScanStuListAdapter adapter = new ScanStuListAdapter(act, clazzes);
				act.stuPopupWindow.setListViewAdapter(adapter, clazzes);
				act.stuPopupWindow.showAtLocation(act.mSideBar, Gravity.CENTER, 0, 0);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Routes one MQTT command by msg.what; most branches give the data live to mCurrentFrag when
	 * it is the matching page, or otherwise cache it on the owning tab's current page.
	 */
	private void onHandle(Message msg) {
		switch (msg.what) {
		case Contants.BEGIN_CLASS_CONFLICT_COMMAND:// begin class conflict or timeout
			// Ignored when no class is running.
			if (AppClassClient.BEGINING_CLASS) {
				@SuppressWarnings("unchecked")
				Map<String, Object> msgMap = (Map<String, Object>) msg.obj;
				String command = (String) msgMap.get("command");
				String title = getString(R.string.begin_class_conflict_exception, msgMap.get("name"));
				// The default title names the conflicting party from "name"; a STOP_CLASS command
				// swaps it for the timeout text.
				if (command.equals(OrderMark.STOP_CLASS)) {
					title = getString(R.string.begin_class_timeout);
				}
				// Ends the class locally before the dialog is shown.
				offlineRefresh(stFrag.getClassName());
				
				final CommonSubmitDialog commonDialog = new CommonSubmitDialog(this);
				commonDialog.setTitle(R.string.notice_msg);
				
				commonDialog.setMessage(title);
				commonDialog.setPositiveButton(R.string.sure)
				.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						commonDialog.dismiss();
						
					}
				});
				commonDialog.setNegativeButton(R.string.cancel)
				.setVisibility(View.GONE);
				
				commonDialog.show();
			}
			break;
		case Contants.DEVICE_CONFLICT_COMMAND:// teacher login in another place;
			@SuppressWarnings("unchecked")
			Map<String, Object> getMap = (Map<String, Object>) msg.obj;
			if(getMap.containsKey("deviceId")){
				String deviceId = getMap.get("deviceId").toString();
				// Logs out only when the reported device differs, case-insensitively, from this
				// device's ANDROID_ID, so this device's own login notice is ignored.
				if(!AppClassClient.getInstance().ANDROID_ID.equalsIgnoreCase(deviceId)){
					UIhelper.teacherLogout(this, Const.LOGOUT_CONFLICT_FLAG);
				}
			}
			break;
		case Contants.CONTECT_SERVER_SUCCESS:// connected
			CToast.showToast(this, R.string.contect_success);
			break;
		case Contants.CONTECT_SERVER_FAIL:// connection failed
			CToast.showToast(this, R.string.contect_fail);
			break;
		case Contants.STUDENT_CAST_FAILED:// student screen cast failed
			@SuppressWarnings("unchecked")
			Map<String, Object> cmd = (Map<String, Object>) msg.obj;
			// Only "userId" is checked; "msg" and "name" are read as well.
			if (cmd.containsKey("userId")) {
				String userId = cmd.get("userId").toString();
				String errorMsg = cmd.get("msg").toString();
				String userName = cmd.get("name").toString();
				CastScreenManager.getInstance(this).onStudentCastFailed(userName, userId,
						errorMsg);
			}
			
			break;
		case Contants.UP_ADD_ONLINE_USERS:// student login
			UserInfo u = (UserInfo) msg.obj;
			// The server id is copied into userId, and the student is marked online before
			// caching.
			u.setUserId(u.getId());
			u.setOnline(true);
			// Locked state is set and startLock sent before addStudent, so the cached entry is
			// already locked.
			if (isStudentAllLocked) {
				u.setLocked(true);
				CommandSender.getIC().startLock(u.getUserId());
			}
			CacheStudents.addStudent(u);

			// The visible student panel is refreshed, or else the stored stFrag, so the panel is
			// current when next shown.
			if (mCurrentFrag != null
					&& mCurrentFrag instanceof StudentPannelFragment) {
				((StudentPannelFragment) mCurrentFrag).refresh();
			}else if(stFrag!=null){
				stFrag.refresh();
			}
			if(appFrag.getAppsFragmentFrag() instanceof RoolCallFragment){
				((RoolCallFragment)appFrag.getAppsFragmentFrag()).addAStudent(u);
			}
			
			int stuListSizeAdd = getOnlineStudentsSize();
			// The badge is only raised here; dropping to zero is handled in the leave branch.
			if (stuListSizeAdd > 0) {
				stuPointCount.setText(String.valueOf(stuListSizeAdd));
			}
			if (isStudentAllLocked) {
			}
			break;
		case Contants.UP_REMOVE_ONLINE_USERS:// student leave
			// CacheStudents.removedStu holds the student who just left; the roll call reads it
			// before it is reset below.
			if (mCurrentFrag != null
					&& mCurrentFrag instanceof StudentPannelFragment) {
				((StudentPannelFragment) mCurrentFrag).refresh();
			}
			if(appFrag.getAppsFragmentFrag() instanceof RoolCallFragment){
				((RoolCallFragment)appFrag.getAppsFragmentFrag()).removeAStudent(CacheStudents.removedStu);
			}
			if (CacheStudents.removedStu != null) {
				CToast.showToast(getApplicationContext(), getString(R.string.student)+ CacheStudents.removedStu.getName() + getString(R.string.offline));
				// Reset after the toast, so the same departure is not announced again.
				CacheStudents.removedStu = null;
			}
			
			int stuListSizeRemove = getOnlineStudentsSize();
			
			// Zero shows the R.string.zero resource, matching onResume and clearStudentNum.
			if (stuListSizeRemove == 0) {
				stuPointCount.setText(R.string.zero);
			} else {
				stuPointCount.setText(String.valueOf(stuListSizeRemove));
			}
			break;
		case Contants.STUDENT_SUBMIT:// blackboard submitted
			String userid = (String) msg.obj;
			// The visible push page updates at once; otherwise the blackboard tab's page only
			// records the submitting user id.
			if (mCurrentFrag instanceof BlackBoardPushFragment) {
				((BlackBoardPushFragment) mCurrentFrag).notifiAdapter(userid);
			} else {
				if (bbFrag.getBlackBoardCurrentFrag() instanceof BlackBoardPushFragment) {
					((BlackBoardPushFragment) bbFrag
							.getBlackBoardCurrentFrag()).addStudentSubmitId(userid);
				}
			}
			
			break;
		case Contants.QUIZ_START:// quiz answer submitted
			@SuppressWarnings("unchecked")
			Map<String, String> stuItem = (Map<String, String>) msg.obj;
			// outlineQuizShown (an outline quiz page is open) wins over plain quizzes. The answer goes
			// live to the visible page (true); otherwise it is cached on the course page (false).
			outlineQuizShown = mCurrentFrag instanceof QuizOutlineFragment || cFrag.getCourseCurrentFrag() instanceof QuizOutlineFragment;
			if (outlineQuizShown) {
				if (mCurrentFrag != null && mCurrentFrag instanceof QuizOutlineFragment) {
					((QuizOutlineFragment)mCurrentFrag).addStudentAnswer(stuItem);
					((QuizOutlineFragment)mCurrentFrag).setAnswerView();
				} else if (cFrag.getCourseCurrentFrag() instanceof QuizOutlineFragment) {
					((QuizOutlineFragment)cFrag.getCourseCurrentFrag()).addCacheStudentAnswer(stuItem);
				}
			} else {
				if (mCurrentFrag != null && mCurrentFrag instanceof QuizFragment) {
					((QuizFragment)mCurrentFrag).addOneStudentAnswer(stuItem, true);
				} else if (cFrag.getCourseCurrentFrag() instanceof QuizFragment) {
					((QuizFragment)cFrag.getCourseCurrentFrag()).addOneStudentAnswer(stuItem, false);
				}
			}
			break;
		case Contants.STUDENT_SUBMIT_HAND:// fast ask submitted
			// The visible fast-ask page updates at once; otherwise the apps tab's fast-ask page
			// caches the map.
			if (mCurrentFrag instanceof FastAskFragment) {
				((FastAskFragment) mCurrentFrag).notifiAdapter(msg.obj);
			}else {
				if(appFrag.getAppsFragmentFrag() instanceof FastAskFragment){
					((FastAskFragment)appFrag.getAppsFragmentFrag()).addCacheStudentAsk((Map<String,Object>)msg.obj);
				}
			}
			break;
		case Contants.SECTIONTEST_START:// external answer submitted
			// Same routing as quiz answers: outlineQuizShown picks the outline page, and the visible page
			// gets the answer live while others cache it.
			outlineQuizShown = mCurrentFrag instanceof QuizOutlineFragment || cFrag.getCourseCurrentFrag() instanceof QuizOutlineFragment;
			if (outlineQuizShown) {
				if (mCurrentFrag != null && mCurrentFrag instanceof QuizOutlineFragment) {
					((QuizOutlineFragment) mCurrentFrag).addExternelStudentAnswer(msg.obj);
				} else if (cFrag.getCourseCurrentFrag() instanceof QuizOutlineFragment) {
					((QuizOutlineFragment) cFrag.getCourseCurrentFrag()).addExtraCacheStudentAnswer(msg.obj);
				}
			} else {
				if (mCurrentFrag != null
						&& mCurrentFrag instanceof QuizFragment) {
					((QuizFragment) mCurrentFrag).addOneStudentAnswer(
							msg.obj, true);
				} else if (cFrag.getCourseCurrentFrag() instanceof QuizFragment) {
					((QuizFragment) cFrag.getCourseCurrentFrag())
							.addOneStudentAnswer(msg.obj, false);
				}
			}
			break;
		case Contants.HOMEWORK_START:// homework submitted
			// Homework submissions are delivered only when the course tab's current page is a
			// homework page; otherwise they are dropped here.
			if (cFrag.getCourseCurrentFrag() instanceof HomeWorkWithFragment) {
				((HomeWorkWithFragment) cFrag.getCourseCurrentFrag())
						.addOneStudent(msg.obj);
			}
			break;
		case Contants.DOWNLOAD_START:// refresh elements
			// Forwards the element map to the course element fragment when the course page has
			// one.
			if (cFrag.getCef() != null) {
				cFrag.getCef().downloadElement4VServer((Map<String,Object>)msg.obj);
			}
			break;
		case Contants.STUDENT_CHOOSE_GROUP:// move a student into a group
			if (mCurrentFrag instanceof GroupStudentFragment) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				String userId = (String) map.get("userId");
				// "group" is 1-based on the wire, so "3" becomes list index 2; parseInt throws on
				// a non-numeric value.
				int groupIndex = Integer.parseInt((String)map.get("group")) - 1;
				((GroupStudentFragment) mCurrentFrag)
						.moveUnGroupStudent2GroupList(userId, groupIndex, null);
			}
			break;
		case Contants.STUDENT_CREATE_GROUP:// students regrouped by teacher
			if (mCurrentFrag instanceof GroupStudentFragment) {
				((GroupStudentFragment) mCurrentFrag).refresh();
			}
			break;
		case Contants.POPUP_TERMINAL_SINGLE:// student screenshot ready
			// The overlay is hidden whether or not a screenshot id arrived.
			hideloading();

			String picId = (String)msg.obj;
			// A blank id shows nothing; otherwise the image loads into the student image panel,
			// which the close button set in onCreate hides again.
			if(!StringUtils.isBlank(picId)){
				String picUrl = Const.buildScreenshotUrl(picId);
				ImageLoader.getInstance().displayImage(
						picUrl,
						tvStudentImage, ImageLoaderUtils.noAnyCacheOptions());
				(llStudentImage).setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * set side bar icon photo
	 * @param bm bitmap
	 */
	public void setPortrait(final Bitmap bm) {
		// Applies the bitmap one second later on mHandler's thread.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				iv_portrait.setImageBitmap(bm);
			}
		}, 1000);
	}

	/**
	 * Runs only with a known user name; the cached avatar is cleared first so loadAvatar fetches
	 * the current image.
	 */
	private void _setUserPortrait() {
		if (userInfo != null && userInfo.getName() != null) {
			TextView tv_userName = ((TextView) findViewById(R.id.id_launcher_sidebar_tv_student));
			tv_userName.setText(userInfo.getName());
			ImageLoaderUtils.clearUserAvatarCache(userInfo.getUserId());
			ImageLoaderUtils.loadAvatar(userInfo.getUserId(), iv_portrait, false);
		}
	}

	public BaseFragment getCurrentFragment() {
		return mCurrentFrag;
	}

	/**
	 * 获取在线学生数量
	 * @return number of online students
	 */
	public int getOnlineStudentsSize() {
		// Counts cached students flagged online, for example 3 of 5; an empty cache gives 0.
		int num = 0;
		for (int i = 0; i < CacheStudents.getStuList().size(); i++) {
			if (CacheStudents.getStuList().get(i).isOnline()) {
				num = num + 1;
			}
		}
		return num;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the key neither closes this activity nor pops the fragment stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public void backFromBlackBoard(Bitmap bm, boolean isCleared) {
		// Stored before the message is sent, because LaunchHandler reads it later when the message
		// is handled.
		this.isCleared = isCleared;
		backFromBlackBoard(bm);
	}

	public void backFromBlackBoard(Bitmap bm) {
		// mCurrentFrag must be bbFrag before the message runs so LaunchHandler's instanceof check
		// matches; sendMessage queues the work until after the caller returns.
		setCurrentFragment(bbFrag);
		Message msg = new Message();
		msg.obj = bm;
		msg.what = LOAD_BLACK_BOARD;
		mHandler.sendMessage(msg);
	}

	public void backFromCourse(Bitmap bm) {
		// Same hand-off as backFromBlackBoard, but LOAD_FROM_COURSE leads to addBackWidget instead
		// of addBackGround.
		setCurrentFragment(bbFrag);
		Message msg = new Message();
		msg.obj = bm;
		msg.what = LOAD_FROM_COURSE;
		mHandler.sendMessage(msg);
	}

	public void showloading() {
		// Requires ivLoading's background to be an AnimationDrawable; stop before start restarts
		// it from the first frame, because start does nothing on a running animation.
		if (ivLoading != null) {
			btnLoadClose.setVisibility(View.VISIBLE);
			relloading.setVisibility(View.VISIBLE);
			anim = (AnimationDrawable) ivLoading.getBackground();
			
			anim.stop();
			
			anim.start();
		}
	}
	public void showloadingNotClose() {
		showloading();
		if (btnLoadClose != null) {
			// Shows the overlay, then hides the close button that showloading made visible.
			btnLoadClose.setVisibility(View.GONE);
		}
	}
	
	public void hideloading() {
		
		// anim is the drawable saved by the last showloading; the close button also sets
		// isPlayAudio to false before calling this.
		if(anim != null){
			anim.stop();
		}
		
		if (this.ivLoading != null && relloading != null) {
			this.ivLoading.clearAnimation();
			relloading.setVisibility(View.GONE);
			
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == CHANGE_AVATAR && resultCode == Activity.RESULT_OK) {
			// Reads the file path of the picked image from its first row in the DATA column.
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
		} else if (requestCode == 10086) {
			// Request code 10086 hands the screen-capture permission result to CastScreenManager.
			CastScreenManager.getInstance(this).setMediaProjectionResultData(
					resultCode, data);
		} else {
			// Every other result, including a cancelled avatar pick, reaches here and feeds a
			// homework page's camera capture when that page is current.
			if (mCurrentFrag instanceof HomeWorkWithFragment) {
				((HomeWorkWithFragment) mCurrentFrag).addCameraPic();
			}
		}
	}

	public void setOtherLayoutForPhoto(int v) {
		// Shows or hides the tab container; the side-bar tab buttons always pass VISIBLE.
		findViewById(R.id.id_launcher_ll_frgcntnr).setVisibility(v);
	}
	
	/**
	 * Recomputed on every quiz or section-test message, so a stale value is never reused across
	 * messages.
	 */
	private boolean outlineQuizShown;
	private Button stuPointCount;
	private ScanStuPopupWindow stuPopupWindow;
	private FloatViewServiceConnection floatViewServiceConnection;

	/**
	 * Ends the class on this side: resets the progress ring to 0 and green, restores the begin
	 * label, clears the class flag and marks every cached student offline.
	 */
	public void offlineRefresh(String className) {
		BeginClassCounter.getInstance(this).cancleCounter();
		pbBeginClass.setProgress(0);
		pbBeginClass.setCricleProgressColor(getResources().getColor(R.color.green));
		tvBeginClass.setText(R.string.begin_class);
		CToast.showToast(this, className + getString(R.string.end_class));
		AppClassClient.BEGINING_CLASS = false;
		CacheStudents.setAllOnlineState(false);
		clearStudentNum();
		if(stFrag!=null){
			stFrag.setUnlockStatue();
		}
	}
	
	public void showConnecting(){
		// The "connecting" tag makes repeat calls no-ops; the first call also marks all students
		// offline and zeroes the badge.
		if (tvBeginClass.getTag() == null || !"connecting".equals(tvBeginClass.getTag().toString())) {
			tvBeginClass.setText(R.string.contecting);
			tvBeginClass.setTag("connecting");
			CacheStudents.setAllOnlineState(false);
			clearStudentNum();
			if(stFrag!=null){
				stFrag.setUnlockStatue();
			}
		}
	}
	
	public void showConnected(){
		// Only restores the label and tag; students stay offline until they log in again.
		if (tvBeginClass.getTag() == null || !"connected".equals(tvBeginClass.getTag().toString())) {
			tvBeginClass.setText(R.string.begin_class);
			tvBeginClass.setTag("connected");
		}
	}

	/**
	 * Keeps one popup; if it is showing it is dismissed and shown again with the new element.
	 */
	public void showNeedPayWindow(CourseElement courseElement) {

		if (needPayPopupWindow == null) {
			needPayPopupWindow = new NeedPayPopupWindow(this);
		}
		if (needPayPopupWindow.isShowing()) {
			needPayPopupWindow.dismiss();
		}
		needPayPopupWindow.setCourseElement(courseElement);
		needPayPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

}
