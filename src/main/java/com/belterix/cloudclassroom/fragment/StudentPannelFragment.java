/*
 * Teacher's student panel: it lists cached student groups and offers a side bar to lock or log out
 * every student, choose a class, open awards or groups, and cast the screen. downloadData fetches
 * the teacher's classes on a background executor and posts the result to mHandler, with the
 * message code taken from mDialogType. The handler then shows either the class picker or the award
 * popup. Choosing a class runs getOnClassTeacher, which posts BEGIN_CLASS or BEGIN_CLASS_CONFLICT;
 * both paths end in beginClass. onProvideView must build the view before refresh,
 * setViewVisibility or the popups can use the fields it fills.
 */
package com.belterix.cloudclassroom.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belterix.castscreen.entity.DeviceDisplay;
import com.belterix.castscreen.interfaces.DeviceOperationCallback;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.ScanStuListAdapter;
import com.belterix.cloudclassroom.adapter.StudentGroupAdapter;
import com.belterix.cloudclassroom.data.InClassListInfo;
import com.belterix.cloudclassroom.data.Student;
import com.belterix.cloudclassroom.data.StudentGroupInfo;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.interfaces.OnCallBackListener;
import com.belterix.cloudclassroom.popupwindows.AwardClassPopupWindow;
import com.belterix.cloudclassroom.popupwindows.InClassListPopupWindow;
import com.belterix.cloudclassroom.popupwindows.ScanStuPopupWindow;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.process.StudentOpreatProvider;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.service.StudentClientManager;
import com.belterix.cloudclassroom.utils.BeginClassCounter;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.CastScreenManager;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.bitmap.BitmapManager;
import com.belterix.cloudclassroomtcr.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpException;

/**
 * Serves as the adapter's IStatusBitmapManager: the StudentGroupAdapter receives this fragment and
 * gets its BitmapManager through getBitmapManager.
 */
public class StudentPannelFragment extends BaseFragment implements StudentOpreatProvider.IStatusBitmapManager{
	
	private ListView listView;

	private View mainview = null;

	private LauncherActivity activity;

	private StudentGroupAdapter adtStudent;

	private TextView tvTitle;
	private TextView tvGroupName;

	/**
	 * The lock button keeps its state in its view tag: null means unlocked, so the next click
	 * locks; 1 means locked, so the next click unlocks.
	 */
	private LinearLayout llLock;
	
	private LinearLayout llLogout;

	private LinearLayout llClass;

	private LinearLayout llAward;

	private LinearLayout llGroup;
	private LinearLayout llRight;
	
	private LinearLayout llCast;
	private ImageView ivCast;
	private TextView tvCast;
	
	private BitmapManager bitmapManager;
	private AwardClassPopupWindow awardClassPopupWindow;
	private ScanStuPopupWindow stuPopupWindow = null;
	private TextView tv_lock;
	

	//课堂列表弹窗
	private int mDialogType = -1;
	/**
	 * These codes double as Message.what values for mHandler. mDialogType holds DIALOG_CLASS or
	 * DIALOG_AWARD and decides which popup the downloaded class list opens; 5 marks an empty
	 * reply.
	 */
	private final static int DIALOG_CLASS = 1;
	private final static int DIALOG_AWARD = 2;
	private static final int BEGIN_CLASS = 3;
	private static final int BEGIN_CLASS_CONFLICT = 4;
	private static final int NET_ERROR = -1;
	
	/**
	 * An empty string means no class has been chosen yet; onHiddenChanged and the group button
	 * both test for it before going on.
	 */
	private String classId = "";
	private String className = "";//默认

	/**
	 * One dialog reused through getCommonDialog, so each call rewrites its text and cancel
	 * handler.
	 */
	private CommonSubmitDialog commonDialog;

	public StudentPannelFragment() {
		super();
	}

	/**
	 * Clears the tag so the next click on the lock button sends startLock again, then syncs the
	 * cache and the activity to the unlocked state before redrawing. The unlock branch of the lock
	 * button calls this right after stopLock.
	 */
	@Override
	public void setUnlockStatue() {
		llLock.setTag(null);
		tv_lock.setText(R.string.lock);
		CacheStudents.setAllLockState(false);
		activity.setStudentAllLocked(false);
		refresh();
	}

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and wired only once; later calls return the cached mainview with
		// its listeners and adapter already in place.
		if (mainview == null) {
			activity = base_act;
			bitmapManager = new BitmapManager(base_act);
			mainview = inflater.inflate(R.layout.ui_gridview, null, false);
			llRight = (LinearLayout) mainview.findViewById(R.id.layout_right);
			llLogout = (LinearLayout) mainview.findViewById(R.id.ll_logout);
			llLock = (LinearLayout) mainview.findViewById(R.id.ll_lock);
			tv_lock = (TextView)mainview.findViewById(R.id.tv_lock);
			tvTitle = (TextView) mainview.findViewById(R.id.tv_title);
			tvGroupName = (TextView) mainview.findViewById(R.id.tv_group_name);
			tvTitle.setText(className);
			llClass = (LinearLayout) mainview.findViewById(R.id.ll_class);
			llAward = (LinearLayout) mainview.findViewById(R.id.ll_award);
			llGroup = (LinearLayout) mainview.findViewById(R.id.ll_group);
			llCast = (LinearLayout) mainview.findViewById(R.id.ll_cast);
			tvCast = (TextView) mainview.findViewById(R.id.tv_cast);
			ivCast = (ImageView) mainview.findViewById(R.id.iv_cast);
			listView = (ListView) mainview.findViewById(R.id.listview);
			// The adapter starts with a new list filled from the cached groups; refresh later
			// replaces it through setList.
			List<StudentGroupInfo> list = new ArrayList<StudentGroupInfo>();
			list.addAll(CacheStudents.getStudentGroup());
			adtStudent = new StudentGroupAdapter(activity,list,this);
			listView.setAdapter(adtStudent);

			llLock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null tag locks every student: it sends startLock, sets the tag to 1, swaps
					// the label to "unlock" and marks the cache and activity as all locked.
					Object mark = v.getTag();
					if(mark == null){
						CommandSender.getIC().startLock();
						v.setTag(1);
						tv_lock.setText(R.string.unlock);
						CacheStudents.setAllLockState(true);
						activity.setStudentAllLocked(true);
						refresh();
					}else{
						CommandSender.getIC().stopLock();
						setUnlockStatue();
					}
				}
			});
			llLogout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logging out empties both the cached student list and the adapter's list,
					// resets the activity's student count, and shows a loading screen.
					CommandSender.getIC().startLogOut();
					CacheStudents.getStuList().clear();
					if(adtStudent.getList() != null){
						adtStudent.getList().clear();
						adtStudent.notifyDataSetChanged();
					}
					activity.clearStudentNum();
					activity.showloading();
					// The loading screen is hidden after a fixed 5 * 1000 = 5000 ms, whatever the
					// logout command's outcome.
					new Handler().postDelayed(
							new Runnable() {
								@Override
								public void run() {
									activity.hideloading();
								}
							},5*1000);
				}
			});
			llClass.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showChooseClassPop(false);
				}
			});
			llAward.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mDialogType is set before the download so that the reply, which reads it,
					// opens the award popup rather than the class picker.
					mDialogType = DIALOG_AWARD;
					downloadData();
				}
			});
			llGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Groups belong to a class, so without a chosen class it warns and opens the
					// class picker instead.
					if (StringUtil.isEmpty(classId)){
						CToast.showWarning(activity, base_act.getString(R.string.not_choose_class_exception));
						showChooseClassPop(false);
					} else {
						// A new StudentGroupFragment is made on each click with classId in its
						// arguments. It is added into R.id.details while the panel's list and side
						// bar are hidden.
						setStudentGroupFragment(new StudentGroupFragment());
						Bundle b = new Bundle();
						b.putString("classId", classId);
						getStudentGroupFragment().setArguments(b);
						FragmentNavController fh = new FragmentNavController("studentgroupfragment");
						fh.addChildFragment(StudentPannelFragment.this, getStudentGroupFragment(), R.id.details);
						setViewVisibility(false);
						base_act.setCurrentFragment(getStudentGroupFragment());
					}
				}
			});
			llCast.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Free users only get a notice; casting is not started or stopped for them.
					if (AppClassClient.getInstance().isFreeUser){
						CToast.showToast(base_act, R.string.free_title);
					} else {
						// A selected cast icon means a cast is running, so a click asks for
						// confirmation before stopping it.
						if (ivCast.isSelected()){
							final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
							dialog.setTitle(R.string.notice_msg);
							dialog.setMessage(R.string.stop_cast_msg);
							dialog.setNegativeButton(R.string.cancel)
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											dialog.dismiss();
										}
									});
							dialog.setPositiveButton(R.string.sure)
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if(AppClassClient.IS_CAST_SCREEN)
												CastScreenManager.getInstance(activity).stopCast();
											dialog.dismiss();
										}
									});
							dialog.show();
						} else {
							final CastScreenManager castScreenManager = CastScreenManager.getInstance(activity);
							castScreenManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									List<DeviceDisplay> devices = AppClassClient.getInstance().castDevices;
									// The click position is checked against the shared device
									// list, which may be null or shorter than the list shown.
									if(devices == null || devices.size() <= position)
										return;
									DeviceDisplay deviceDisplay = devices.get(position);
									castScreenManager.setCurDeviceDisplay(deviceDisplay);
									if(deviceDisplay == null || deviceDisplay.getDeviceOperation() == null)
										return;
									// A loading screen the user cannot close covers the cast
									// start; either callback below hides it.
									base_act.showloadingNotClose();
									castScreenManager.dealStuCastConflict(deviceDisplay);
									deviceDisplay.getDeviceOperation().castScreen("Start", new DeviceOperationCallback() {
										@Override
										public void onSuccess(DeviceDisplay deviceDisplay) {
											base_act.hideloading();
											// startCast's onAction is handled as the end of the
											// cast and runs on the main thread via mHandler. The
											// "closed by user" message shows only while
											// IS_CAST_SCREEN is still true. The flag is then
											// cleared.
											castScreenManager.startCast(new OnCallBackListener<Boolean>() {
												@Override
												public void onAction(Boolean aBoolean) {
													mHandler.post(new Runnable() {
														@Override
														public void run() {
															if(AppClassClient.IS_CAST_SCREEN)
																CToast.showException(base_act, R.string.cast_closed_by_user);
															onStopCastScreen();
															AppClassClient.IS_CAST_SCREEN = false;
														}
													});
												}

												@Override
												public void onFailer(Exception e) {
												}
											});
										}

										@Override
										public void onFailed(DeviceDisplay deviceDisplay, String exc) {
											base_act.hideloading();
											CToast.showException(base_act, R.string.cast_failed_msg);
										}
									});
								}
							});
							castScreenManager.chooseDevice();
						}
					}
				}
			});
		}
		return mainview;
	}

	/**
	 * Resets the cast button to its idle look and tears down the media projection. The null checks
	 * cover calls made before onProvideView has built the views.
	 */
	public void onStopCastScreen(){
		if(ivCast != null)
			ivCast.setSelected(false);
		if(tvCast != null)
			tvCast.setText(R.string.cast_title);
		CastScreenManager.getInstance(base_act).tearDownMediaProjection();
	}

	/**
	 * Shows the cast button as active, with the "close cast" label.
	 */
	public void onStartCastScreen(){
		if(ivCast != null)
			ivCast.setSelected(true);
		if(tvCast != null)
			tvCast.setText(R.string.cast_title_close);
	}

	/**
	 * Hidden while a child fragment (groups or awards) fills R.id.details, and shown again when
	 * the panel comes back.
	 */
	public void setViewVisibility(boolean isVisible){
		if(isVisible){
			llRight.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
		}else{
			llRight.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
	}

	private boolean isShowFirst;

	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden && !isShowFirst){
			isShowFirst = true;
		}
		// Showing the panel with no class chosen opens the class picker at once; hiding the panel
		// dismisses the picker.
		if(!hidden && "".equals(classId)){
			showChooseClassPop(false);
		}else if(hidden){
			hideChooseClassPop();
		}
		super.onHiddenChanged(hidden);
	}

	public void showChooseClassPop(boolean isBeginClass){
		// The first call only builds the popup and starts a download; the handler's DIALOG_CLASS
		// case shows it later. Later calls reuse the popup and its old class list without
		// downloading again. An empty or failed download nulls the unshown popup, so the next call
		// retries.
		if (stuPopupWindow == null){
			stuPopupWindow = new ScanStuPopupWindow(base_act);
			stuPopupWindow.setBeginClass(isBeginClass);
			base_act.showloadingNotClose();
			mDialogType = DIALOG_CLASS;
			downloadData();
		} else {
			stuPopupWindow.setBeginClass(isBeginClass);
			if (!stuPopupWindow.isShowing()){
				stuPopupWindow.showAtLocation(mainview, Gravity.CENTER, 0, 0);
			}
		}
	}

	public void hideChooseClassPop(){
		if(stuPopupWindow != null && stuPopupWindow.isShowing())
			stuPopupWindow.dismiss();
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int sideBarIdx) {
		return false;
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		return false;
	}

	/**
	 * Returns early until onProvideView has built the list. The group header shows only when the
	 * class does not use default grouping. The title shows the first group's name, and an empty
	 * list leaves the old title.
	 */
	public synchronized void refresh() {
		if (null == listView || adtStudent == null){
			return;
		}
		if( !CacheStudents.getStudentGroupList().isClassDefault()){
			adtStudent.showGroupHeader(true);
		}else{
			adtStudent.showGroupHeader(false);
		}
		List<StudentGroupInfo> list = CacheStudents.getStudentGroup();
		adtStudent.setList(list);
		if(list.size()>0){
			tvGroupName.setText(list.get(0).getGroupName());
		}
	}

	@Override
	public BitmapManager getBitmapManager() {
		return bitmapManager;
	}

	/**
	 * Runs a GET for the teacher's classes off the main thread and parses the body as a list of
	 * Student. An empty list sends code 5, and a parse or HTTP error sends NET_ERROR. A null body
	 * sends no message at all.
	 */
	private void downloadData() {
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				String url = Const.SERVER + "/services/lexin/teacher/" + base_act.userInfo.getUserId() + "/classes";
				try {
					String s = HttpUtil.getInstance().httpGetForString(base_act, url);
					if (s != null){
						Gson gson = new Gson();
						Type objectType = new TypeToken<List<Student>>(){}.getType();
						try {
							List<Student> clazzes = gson.fromJson(s, objectType);
							if (clazzes == null || clazzes.size() == 0){
								// 5: no data
								mHandler.sendEmptyMessage(5);
							} else {
								Message msg =new Message();
								msg.obj = clazzes;
								// The message code is whatever mDialogType holds when the reply
								// arrives, not when the request was made.
								msg.what = mDialogType;
								mHandler.sendMessage(msg);
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(NET_ERROR);
						}
					}
				} catch (HttpException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(NET_ERROR);
				}
			}
		});
	}
	
	public String getClassId() {
		return classId;
	}

	/**
	 * Unlike setClassName, this does not touch the title view.
	 */
	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Also updates the title when the view already exists; before that, onProvideView copies
	 * className into the title.
	 */
	public void setClassName(String className) {
		this.className = className;
		if(tvTitle != null)
			tvTitle.setText(className);
	}

	public StudentGroupFragment getStudentGroupFragment() {
		return studentGroupFragment;
	}

	public void setStudentGroupFragment(StudentGroupFragment studentGroupFragment) {
		this.studentGroupFragment = studentGroupFragment;
	}

	private StudentGroupFragment studentGroupFragment;

	public Handler mHandler = new Handler() {
		
		// Every message first hides the loading screen, so each reply ends the spinner started by
		// showChooseClassPop or the cast flow.
		@Override
		public void handleMessage(Message msg) {
			base_act.hideloading();
			switch (msg.what) {
			case DIALOG_CLASS:
				final List<Student> clazzes = (List<Student>) msg.obj;
				final ScanStuListAdapter adapter = new ScanStuListAdapter(base_act, clazzes);
				if (stuPopupWindow == null){
					stuPopupWindow = new ScanStuPopupWindow(base_act);
				}
				// The adapter and the class list are set before the popup is shown, and the action
				// listener is then set again on each download.
				stuPopupWindow.setListViewAdapter(adapter, clazzes);
				stuPopupWindow.showAtLocation(mainview, Gravity.CENTER, 0, 0);
				stuPopupWindow.setActionClickListenner(new ScanStuPopupWindow.ActionClickListenner() {
					
					@Override
					public void onClassSwitch(final int position, final Student classInfo, final boolean startSwitch) {
						// Acts only when the chosen class differs from the user's current class,
						// or when classInfo is null. After confirmation it stops the current class
						// first, and only a successful stop with startSwitch set moves on to the
						// new class.
						String currentClassId = AppClassClient.getInstance().getUserInfo().getClassId();
						if (classInfo == null || !("" + classInfo.getId()).equals(currentClassId)){
							final CommonSubmitDialog dialog = getCommonDialog(base_act.getString(R.string.switch_class_tips, getClassName()));
							dialog.setTitle(base_act.getString(R.string.notice_msg));
							dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									stopClass(AppClassClient.getInstance().getUserInfo(), getClassName(), new OnCallBackListener<Map>() {
										@Override
										public void onFailer(Exception e) {
										}
										@Override
										public void onAction(Map t) {
											
											// Success means the map's "success" value prints as
											// "true"; a null map or a missing key counts as
											// failure.
											boolean success = t != null && t.get("success") != null && "true".equals(t.get("success").toString());
											if (success && startSwitch){
												UserInfo info = AppClassClient.getInstance().getUserInfo();
												info.setClassId(classInfo.getId()+"");
												// The stored class name is the level and the name
												// joined with no separator.
												info.setClassName(classInfo.getLevel()+classInfo.getName());
												setClassId(classInfo.getId()+"");
												getOnClassTeacher(info);
											}
										}
									});
									// initClass runs as soon as stopClass is requested, without
									// waiting for its result.
									stuPopupWindow.initClass(position, classInfo);
									dialog.dismiss();
								}
							});
							dialog.show();
						}
					}
					
					@Override
					public void onBeginClass(Student classInfo) {
						// Records the picked class on the shared UserInfo and in classId, then
						// checks for another online teacher before beginning the class.
						UserInfo info = AppClassClient.getInstance().getUserInfo();
						info.setClassId(classInfo.getId()+"");
						info.setClassName(classInfo.getLevel()+classInfo.getName());
						setClassId(classInfo.getId()+"");
						getOnClassTeacher(info);
					}
				});
				break;

			case DIALOG_AWARD:
				final List<Student> clazz = (List<Student>) msg.obj;
				// The popup opens only for a non-empty list; downloadData already routes empty
				// lists to code 5.
				if (clazz != null && clazz.size() > 0){
					awardClassPopupWindow = new AwardClassPopupWindow(base_act, clazz);
					awardClassPopupWindow.setOnItemClick(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// This local classId is the clicked class's long id, which hides the
							// field of the same name. AwardFragment receives it as a long
							// argument.
							long classId = clazz.get(position).getId();
			        		AwardFragment fragment = new AwardFragment();
							Bundle b = new Bundle();
							b.putLong("classId", classId);
							fragment.setArguments(b);
							FragmentNavController fh = new FragmentNavController("award");
							fh.addChildFragment(StudentPannelFragment.this, fragment, R.id.details);
							if (awardClassPopupWindow != null) awardClassPopupWindow.dismiss();
							setViewVisibility(false);
							base_act.setCurrentFragment(fragment);
						}
					});
					awardClassPopupWindow.showAtLocation(mainview, Gravity.CENTER, 0, 0);
				}
				break;
			case BEGIN_CLASS:
				// Begins the class with the UserInfo carried by the message.
				final UserInfo userInfo = (UserInfo) msg.obj;
				beginClass(userInfo);
				break;
			// BEGIN_CLASS_CONFLICT: another teacher is online in the class.
			// Confirming begins the class anyway with the current user info.
			case BEGIN_CLASS_CONFLICT:
				final UserInfo info = (UserInfo) msg.obj;
				final CommonSubmitDialog dialog = getCommonDialog(base_act.getString(R.string.begin_class_conflict, info.getName()));
				dialog.setTitle(R.string.notice_msg);
				dialog.setPositiveButton(R.string.begin_class_confirm).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message message = new Message();
						message.what = BEGIN_CLASS;
						// On confirmation the class begins with the current user's info, not the
						// other teacher's info shown in the dialog.
						message.obj = AppClassClient.getInstance().getUserInfo();
						mHandler.sendMessage(message);
						dialog.dismiss();
					}
				});
				dialog.show();
				break;

			// Code 5 means the teacher has no classes. A class picker that was built but never
			// shown is dropped, so that the next showChooseClassPop downloads again.
			case 5:
				CToast.showToast(base_act, base_act.getString(R.string.nodata_exception));
				if (mDialogType == DIALOG_CLASS && stuPopupWindow != null && !stuPopupWindow.isShowing())
					stuPopupWindow = null;
				break;
			case NET_ERROR:
				CToast.showToast(base_act, R.string.network_error);
				if (mDialogType == DIALOG_CLASS && stuPopupWindow != null && !stuPopupWindow.isShowing())
					stuPopupWindow = null;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sets BEGINING_CLASS for the length of the request; the failure and error paths clear it on
	 * the main thread. On success a class counter starts, and its dialog stops the class when the
	 * button with which == 0 is pressed.
	 */
	public void beginClass(final UserInfo userInfo) {
		AppClassClient.BEGINING_CLASS = true;
		StudentClientManager.getInstance().beginClass(userInfo, new OnCallBackListener<Map>() {
			@Override
			public void onFailer(Exception e) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						CToast.showToast(base_act, getClassName()+base_act.getString(R.string.begin_class_exception));
						AppClassClient.BEGINING_CLASS = false;
					}
				});
			}
			
			@Override
			public void onAction(final Map map) {
				// Every UI work from this server callback is posted to mHandler so that it runs on
				// the handler's thread.
				if (map != null && map.get("success") != null && "true".equals(map.get("success").toString())){
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							BeginClassCounter.getInstance(base_act).startCounter(new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									if(which == 0){
										stopClass(userInfo, className, null);
									}
								}
							});
							CToast.showToast(base_act, getClassName()+base_act.getString(R.string.begin_class_tips));
						}
					});
				} else {
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							// The default error text is replaced by the server's "message" value
							// when one is given, always prefixed with the class name.
							String message = getClassName()+base_act.getString(R.string.begin_class_exception);
							if (map != null){
								Object msg = map.get("message");
								if (msg != null){
									message = getClassName()+msg.toString();
								}
								// For "OnlineOverflow" the map is written back to JSON and read as
								// InClassListInfo. Classes whose online teacher is the current
								// user are dropped, and the rest are listed in a popup.
								if (map.get("flag") != null && "OnlineOverflow".equals(map.get("flag").toString())){
									try {
										Gson gson = new Gson();
										String json = gson.toJson(map);
										InClassListInfo listInfo = gson.fromJson(json, InClassListInfo.class);
										if (listInfo != null && listInfo.getClassList() != null){
											// drop the classes this teacher is already online in
											for(int i=0; i<listInfo.getClassList().size();i++)
											{
												if (listInfo.getClassList().get(i).getOnlineTeacher().getUserId()
														.equals(AppClassClient.getInstance().getUserInfo().getUserId()))
												{
													listInfo.getClassList().remove(listInfo.getClassList().get(i));
													// Stepping i back after a removal keeps the loop
													// from skipping the element that moved into slot i.
													// For [self, self, other], i=0 removes the first, i
													// returns to 0, removes the second, and leaves
													// [other].
													i--;
												}
											}

											if (listInfo.getClassList() != null && listInfo.getClassList().size() > 0){
												showInClassPopupWindow(listInfo);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							AppClassClient.BEGINING_CLASS = false;
						}
					});
				}
			}
		});
	}

	/**
	 * Dims the window to 0.5 alpha and centers the list of classes that block this one.
	 */
	private void showInClassPopupWindow(InClassListInfo listInfo) {
		InClassListPopupWindow popupWindow = new InClassListPopupWindow(getActivity(),listInfo);
		popupWindow.setWindowAlpha(0.5f);
		popupWindow.showAtLocation(mainview, Gravity.CENTER,0,0);
	}

	public void getOnClassTeacher(final UserInfo userInfo){
		// The class is looked up by the given user's class id, so onBeginClass and onClassSwitch
		// set it first.
		StudentClientManager.getInstance().getOnClassTeacher(userInfo.getClassId(), new OnCallBackListener<UserInfo>() {
			@Override
			public void onFailer(Exception e) {
				mHandler.sendEmptyMessage(NET_ERROR);
			}
			
			@Override
			public void onAction(UserInfo info) {
				// A conflict needs a non-blank online teacher id that differs, ignoring case, from
				// this user's id. For example, "T1" against "t1" counts as the same teacher and
				// goes straight to BEGIN_CLASS.
				if (info != null && !StringUtils.isBlank(info.getUserId()) && !StringUtils.equalsIgnoreCase(info.getUserId(), userInfo.getUserId())){
					Message message = new Message();
					message.what = BEGIN_CLASS_CONFLICT;
					message.obj = info;
					mHandler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = BEGIN_CLASS;
					message.obj = userInfo;
					mHandler.sendMessage(message);
				}
			}
		});
	}
	
	/**
	 * Ends the class on the server. Success posts offlineRefresh with className; failure or an
	 * unsuccessful reply posts an error toast. The optional listener then gets the same result,
	 * called from the manager's callback rather than through mHandler.
	 */
	public void stopClass(UserInfo userInfo, final String className, final OnCallBackListener<Map> onCallBackListener){
		StudentClientManager.getInstance().stopClass(userInfo, new OnCallBackListener<Map>() {
			@Override
			public void onFailer(Exception e) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						CToast.showException(base_act, base_act.getString(R.string.end_class_exception));
					}
				});
				if (onCallBackListener != null){
					onCallBackListener.onFailer(e);
				}
			}
			
			@Override
			public void onAction(Map map) {
				if (map != null && map.get("success") != null && "true".equals(map.get("success").toString())){
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							base_act.offlineRefresh(className);
						}
					});
				}else{
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							CToast.showException(base_act, base_act.getString(R.string.end_class_exception));
						}
					});
				}
				if (onCallBackListener != null){
					onCallBackListener.onAction(map);
				}
			}
		});
		
	}

	/**
	 * Reuses one dialog for every call and overwrites its title, message and cancel handler each
	 * time; callers set the positive button themselves.
	 */
	private CommonSubmitDialog getCommonDialog(String content){
		if(commonDialog == null)
			commonDialog = new CommonSubmitDialog(base_act);
		commonDialog.setTitle(R.string.notice_msg);
		commonDialog.setMessage(content);
		commonDialog.setNegativeButton(R.string.cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						commonDialog.dismiss();
					}
				});
		return commonDialog;
	}

}
