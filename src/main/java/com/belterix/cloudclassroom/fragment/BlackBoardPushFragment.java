/*
 * Sends the teacher's blackboard image to students, tracks which students have sent back work, and
 * shows a chosen student's returned board. Pressing the start button opens a popup for choosing
 * the targets. startPushBlackBoard then Base64-encodes the board as JPEG, fills listStu and issues
 * the push command; endPushBlackBoard stops the push and saves a PushRecord. Submissions arrive
 * through notifiAdapter, addStudentSubmitId or notifiyAdapter. Each one marks the shared UserInfo
 * objects from CacheStudents as submitted, recounts them and rebuilds the list adapter.
 * BlackBoardPushHandler carries delayed work and image-loader results back to the views, while
 * isPushed and the start button's tag together record whether a push is running.
 */
package com.belterix.cloudclassroom.fragment;

import Decoder.BASE64Encoder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.PushStudentListAdapter;
import com.belterix.cloudclassroom.data.PushRecord;
import com.belterix.cloudclassroom.data.PushStudent;
import com.belterix.cloudclassroom.data.StudentGroupInfo;
import com.belterix.cloudclassroom.data.StudentGroupList;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.popupwindows.PushChooseGroupPopupWindow;
import com.belterix.cloudclassroom.popupwindows.PushChooseStudentsPopupWindow;
import com.belterix.cloudclassroom.popupwindows.PushTypePopupWindow;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.sketchpadview.SimpleSerial;
import com.belterix.cloudclassroom.utils.AwardManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.DateUtils;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BlackBoardPushFragment extends BaseFragment{
	
	/**
	 * Message codes read by BlackBoardPushHandler; SHOW_STUDENTS refreshes the count and list
	 * right after a push starts.
	 */
	protected static final int SHOW_STUDENTS = 3;
	private static final int PUSH_FINSIH = 0;
	private static final int LOOK_STUDENT_BLACKBOARD = 1;
	private static final int NET_ERROR = -1;
	private View mainview;
	private LayoutInflater inflater;
	/**
	 * Students in the current push; these are the same UserInfo objects as in
	 * CacheStudents.getStuList(), so flag changes made through either list are seen in both, and
	 * it must stay an ArrayList because savePushRecord casts it to one.
	 */
	private List<UserInfo> listStu = new ArrayList<UserInfo>();
	private TextView tvStudentNum, tvName;
	private Button btnStartPush, btnBack, btnTobefore, btnToblackboard, btnAward;
	private RelativeLayout llStudent;
	private LinearLayout lltoBlackboard;
	private static final int ALPHA_WHITE_COLOR = 87;
	private static final int ALPHA_NO_COLOR = 255;
	private ImageView ivBlackboard;
	/**
	 * Set by a push that reached the command step and cleared only after the record is saved;
	 * endPushBlackBoard does nothing while it is false.
	 */
	private boolean isPushed = false;
	/** 推送的学生列表 **/
	private ListView gvStudents;
	private static final int NOTIFIY_STUDENT_ADAPTER = 2;
	private static final int NOTIFY_ENDED = 9;
	private LinearLayout llPush;
	private TextView tvPushTime, tvWorkingTime, tvPushRecord;
	private Bitmap currentStuBitmap;
	private BlackBoardPushHandler handler;
	private PushTypePopupWindow pushTypePop = null;
	private LauncherActivity activity;
	/**
	 * Submitter ids queued by addStudentSubmitId and applied in onResume; created lazily, so null
	 * means nothing has ever been queued.
	 */
	private List<String> cacheSubmitIds;
	private Bitmap blackboardbtmap;
	private PushStudentListAdapter stdAdapter;
	/**
	 * Time of the start-button press, stamped onto each student when their submission is recorded.
	 */
	private String pushTime = "";
	/**
	 * True when the group popup chose the targets; passed to the stop command and cleared after
	 * each end or by a push to the whole class.
	 */
	private boolean isPushGroup = false;
	/**
	 * Last submitted student tapped in the list; the award button passes this student, or null if
	 * none has been tapped yet.
	 */
	private UserInfo selectUserInfo;
	private String submitFormat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new BlackBoardPushHandler(this);
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view tree is built once and reused, so later calls return the cached mainview with
		// its list, listeners and visibility state unchanged.
		if (mainview == null) {
			activity = base_act;
			this.inflater = inflater;
			mainview = inflater.inflate(R.layout.layout_blackboard_push, null,
					false);
			tvName = (TextView) mainview
					.findViewById(R.id.iablankboard_interact_tv_name);
			tvWorkingTime = (TextView) mainview
					.findViewById(R.id.iablankboard_interact_tv_time);
			tvPushTime = (TextView) mainview
					.findViewById(R.id.iablankboard_interact_tv_push_time);
			ivBlackboard = (ImageView) mainview
					.findViewById(R.id.iablankboard_interact_container_iv);
			gvStudents = (ListView) mainview
					.findViewById(R.id.iablankboard_interact_gv_studentsterminal);
			btnStartPush = (Button) mainview
					.findViewById(R.id.iablankboard_interact_btn_start_push);
			tvStudentNum = (TextView) mainview
					.findViewById(R.id.iablankboard_interact_tv_studentsterminal);
			btnBack = (Button) mainview
					.findViewById(R.id.iablankboard_interact_back);
			llStudent = (RelativeLayout) mainview
					.findViewById(R.id.rl_show_student_info);
			lltoBlackboard = (LinearLayout) mainview
					.findViewById(R.id.ll_black_board_show_student);
			llPush = (LinearLayout) mainview
					.findViewById(R.id.ll_black_board_show_push);
			btnTobefore = (Button) mainview
					.findViewById(R.id.iablankboard_interact_btn_tobeforeblackboard);
			btnToblackboard = (Button) mainview
					.findViewById(R.id.iablankboard_interact_btn_toblackboard);
			btnAward = (Button) mainview
					.findViewById(R.id.iablankboard_interact_btn_give_reward);
			tvPushRecord = (TextView) mainview
					.findViewById(R.id.tv_push_record);
			// submitFormat is filled with the submitted count and the list size everywhere below,
			// and the result is parsed as HTML.
			submitFormat = base_act.getString(R.string.tv_blackboard_answers);
			tvStudentNum
					.setText(Html.fromHtml(String.format(submitFormat, 0, 0)));
			btnStartPush.setOnClickListener(l);
			btnTobefore.setOnClickListener(l);
			btnToblackboard.setOnClickListener(l);
			btnAward.setOnClickListener(l);
			ivBlackboard.setOnClickListener(l);
			// Starts in push mode, with the push controls visible and the student detail panel
			// hidden.
			hideStudentInfo();
			tvPushRecord.setOnClickListener(l);
			btnBack.setOnClickListener(l);
			// If the activity has no board bitmap, blackboardbtmap stays null and a later push
			// stops at its null check without sending anything.
			setBlackboardImage();
			initStudentAdapter();
		}
		return mainview;
	}

	private void hideStudentInfo() {
		llStudent.setVisibility(View.INVISIBLE);
		llPush.setVisibility(View.VISIBLE);
		tvPushTime.setVisibility(View.GONE);
		lltoBlackboard.setVisibility(View.GONE);
	}

	private void showStudentInfo() {
		tvPushTime.setVisibility(View.VISIBLE);
		llStudent.setVisibility(View.VISIBLE);
		llPush.setVisibility(View.GONE);
		lltoBlackboard.setVisibility(View.VISIBLE);
	}

	private void setBlackboardImage() {
		blackboardbtmap = activity.getBlackboardBitmap();
		if (blackboardbtmap != null) {
			ivBlackboard.setImageBitmap(blackboardbtmap);
		}
	}

	/**
	 * One listener shared by every clickable view, dispatched by view id.
	 */
	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iablankboard_interact_btn_start_push:
				// A non-null tag, set by changeButtonHasPush(true), means a push is running, so
				// the same button ends it; otherwise the press time is stamped and the target
				// popup opens.
				if (btnStartPush.getTag() != null) {
				    endPushBlackBoard();
				} else {
					pushTime = StringUtil.dateToString(new Date());
					showPushTypePopup(v);
				}
				break;
			case R.id.iablankboard_interact_btn_give_reward:
				AwardManager.getInstance(activity).giveStudentAward(
						selectUserInfo);
				break;
			case R.id.iablankboard_interact_back:
				// Ending must come before clearData, because the stop command and the saved record
				// both read listStu, which clearData empties.
				endPushBlackBoard();
				clearData();
				if (activity.bbFrag != null) {
					activity.bbFrag.setBlackBoardCurrentFrag(activity.bbFrag);
					activity.bbFrag.setTabVisible();
				}
				doBack();
				break;
			// 到演示黑板
			case R.id.iablankboard_interact_btn_tobeforeblackboard:
				hideStudentInfo();
				// Deselects everyone and drops the student image, so tapping the board no longer
				// opens a student's picture; then the list is rebuilt and the teacher's board is
				// shown again.
				for (int i = 0; i < listStu.size(); i++) {
					listStu.get(i).setSelected(false);
				}
				currentStuBitmap = null;
				initStudentAdapter();
				setBlackboardImage();
				break;
			// 在线演示
			case R.id.iablankboard_interact_btn_toblackboard:
				// While pushing, the user must confirm first; the dialog's yes button runs the
				// same toBlankBoard.
				if (btnStartPush.getTag() != null) {
					showToBlankBoardEndPushDialog();
				} else {
					toBlankBoard();
				}
				break;
			case R.id.tv_push_record:
				BlackBoardPushRecordFragment fragment = new BlackBoardPushRecordFragment();
				FragmentNavController fnc = new FragmentNavController(
						"blackboardpushrecordfragment");
				fnc.addChildFragment(BlackBoardPushFragment.this, fragment,
						R.id.fragment_container);
				break;
			case R.id.iablankboard_interact_container_iv:
				// Only a student's returned board can be opened full size; while the teacher's
				// board is shown, currentStuBitmap is null and the tap does nothing.
				if (currentStuBitmap != null) {
					ImageShowFragment imageShow = new ImageShowFragment();
					imageShow.setSource(currentStuBitmap);
					FragmentNavController controller = new FragmentNavController(
							"imageShow");
					controller.addChildFragment(BlackBoardPushFragment.this,
							imageShow, R.id.fragment_container);
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Keeps the button's tag, background and label and the push-record link in step: the link is
	 * hidden while pushing and shown otherwise.
	 */
	public void changeButtonHasPush(boolean hasPush) {
		btnStartPush.setTag(hasPush ? "start" : null);
		btnStartPush
				.setBackgroundResource(hasPush ? R.drawable.btn_end_answer
						: R.drawable.first_answer);
		btnStartPush.setText(hasPush ? R.string.end_push : R.string.start_push);
		if (hasPush) {
			tvPushRecord.setVisibility(View.GONE);
		} else {
			tvPushRecord.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Expects a student whose bitmap the image loader has already set; the shown image becomes
	 * currentStuBitmap, which the board tap and toBlankBoard then use.
	 */
	private void setStudentBlackBoard(UserInfo info) {
		currentStuBitmap = info.getBitmap();
		ivBlackboard.setImageBitmap(currentStuBitmap);
		tvWorkingTime.setText(formatTime(info.getTime()));
		tvPushTime.setText(info.getPushTime());
		tvName.setText(info.getName());
	}
    
	/**
	 * Treats the text as seconds: "75" becomes 75000 ms and is formatted by
	 * DateUtils.formatCounterTimeStr. Text rejected by StringUtil.isEmpty, "0", or non-numeric
	 * text is returned as given, with the parse error swallowed.
	 */
	private String formatTime(String originTime) {
		if(!StringUtil.isEmpty(originTime)) {
			try {
				int time = Integer.parseInt(originTime) * 1000;
				if (time != 0) {
					originTime = DateUtils.formatCounterTimeStr(time);
				}
			} catch (Exception e) {
			}
		}
		return originTime;
	}

	/** 返回 **/
	public void doBack() {
		// Pops this fragment through a controller tagged "pushblackboard"; the callers end the
		// push and clear data before calling it.
		FragmentNavController fh = new FragmentNavController("pushblackboard");
		fh.popChildFragment(this);
	}

	/**
	 * Leaves for the live board: ends any push, clears data, restores the parent board fragment
	 * and pops itself. It then hands the activity currentStuBitmap, which is null unless a
	 * student's board was on screen.
	 */
	private void toBlankBoard() {
		for (int i = 0; i < listStu.size(); i++) {
			listStu.get(i).setSelected(false);
		}
		endPushBlackBoard();
		clearData();
		if (activity.bbFrag != null) {
			activity.bbFrag.setBlackBoardCurrentFrag(activity.bbFrag);
			activity.bbFrag.setTabVisible();
		}
		FragmentNavController fhn = new FragmentNavController("pushblackboard");
		fhn.popChildFragment(BlackBoardPushFragment.this);
		activity.backFromBlackBoard(currentStuBitmap, true);
	}

	/** 结束推送后去往转播 **/
	private void showToBlankBoardEndPushDialog() {
		final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
		dialog.setTitle(R.string.notice_msg);
		dialog.setMessage(R.string.toblackboard_end_push);
		dialog.setNegativeButton(R.string.no).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setPositiveButton(R.string.yes).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						toBlankBoard();
					}
				});
		dialog.show();
	}

	/** 清除数据 **/
	private void clearData() {
		List<UserInfo> stuInfos = CacheStudents.getStuList();
		for (UserInfo info : stuInfos) {
			info.setBitmapString("");
			info.setTime("");
			info.setSelected(false);
			info.setSubmit(false);
		}
		this.listStu.clear();
	}

	/**
	 * Serialises the group list, listStu and a quality-60 JPEG copy of the board to a path from
	 * DirManager; isPushed is only set in startPushBlackBoard after blackboardbtmap was found
	 * non-null.
	 */
	private void savePushRecord() {
		if (isPushed) {
			PushRecord record = new PushRecord();
			StudentGroupList groupList = CacheStudents.getStudentGroupList();
			record.setGroupList(groupList);
			record.setUserInfos((ArrayList<UserInfo>) (listStu));
			record.setBitmapString(bitmapToString());
			try {
				String dir = DirManager.buildPushRecordPath();
				SimpleSerial.saveObject(dir, record);
				// Cleared only on success, so after a failed save isPushed stays true and the next
				// endPushBlackBoard sends the stop again and retries the save.
				isPushed = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * With a target list, each cached student whose id matches a PushStudent is added once per
     * match, in target order; with null or empty targets, every cached student is added. Example:
     * targets [s2, s5] over cached [s1..s6] give listStu [s2, s5], both marked unsubmitted.
     */
    private void initUnSubmitStuDatas(List<PushStudent> listPush) {
		try {
			if (listPush != null && listPush.size() > 0) {
				for(PushStudent pStudent : listPush) {
					for (UserInfo info : CacheStudents.getStuList()) {
						if(info.getId().equals(pStudent.getId())) {
							info.setSubmit(false);
							listStu.add(info);
						}
					}
				}
			} else {
				if (CacheStudents.getStuList().size() > 0) {
					for (UserInfo info : CacheStudents.getStuList()) {
						info.setSubmit(false);
						listStu.add(info);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 开始推送黑板 **/
	public void startPushBlackBoard(List<PushStudent> listPush) {
		showLoading();
		clearData();
		tvStudentNum.setText(Html.fromHtml(String.format(submitFormat, 0, 0)));
		// Nothing is sent unless a class has begun and the connection is up; a non-empty cached
		// student list and a teacher bitmap are also required, otherwise only the loading box is
		// closed.
		if (AppClassClient.BEGINING_CLASS && AppClassClient.CONNECTED) {
			if (!CacheStudents.getStuList().isEmpty() && blackboardbtmap != null) {
				// Full-quality JPEG, Base64 encoded, with any newlines the encoder inserts removed
				// so the image travels as one continuous string.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				blackboardbtmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				byte[] b = bos.toByteArray();
				BASE64Encoder b64 = new BASE64Encoder();
				String imageString = new String(b64.encodeBuffer(b));
				if (imageString.indexOf("\n") > -1) {
					imageString = imageString.replaceAll("\n", "");
				}
				initUnSubmitStuDatas(listPush);
				// Queued after listStu is filled, so the count and list show the targets while the
				// push command goes out.
				handler.sendEmptyMessage(SHOW_STUDENTS);
				// Only the sizes are compared: 30 cached students and 12 targets send a targeted
				// push, while 30 of 30 targets, or no list at all, send a push to all and clear
				// isPushGroup.
				if (listPush != null
						&& listPush.size() != CacheStudents.getStuList().size()) {
					CommandSender.getIC().startBlackBoardPush(imageString,
							listPush);
				} else {
					isPushGroup = false;
					CommandSender.getIC().startBlackBoardPushAll(imageString);
				}
				isPushed = true;
				changeButtonHasPush(true);
				// PUSH_FINSIH closes the loading box 2 seconds later; no reply to the command is
				// awaited.
				handler.sendEmptyMessageDelayed(PUSH_FINSIH, 2000);
			} else {
				dismissLoading();
			}
		} else {
			dismissLoading();
			CToast.showToast(activity, R.string.no_begin_warning);
		}
	}
	
	private String bitmapToString() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		blackboardbtmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
		byte[] b = bos.toByteArray();
		BASE64Encoder b64 = new BASE64Encoder();
		String imageString = new String(b64.encodeBuffer(b));
		if (imageString.indexOf("\n") > -1) {
			imageString = imageString.replaceAll("\n", "");
		}
		return imageString;
	}

	/** 结束推送 **/
	public void endPushBlackBoard() {
		// Does nothing unless a push is running, so back and toBlankBoard can call it
		// unconditionally; the stop command is sent with listStu and the group flag before the
		// record is saved.
		if (isPushed) {
			changeButtonHasPush(false);
			showLoading();
			CommandSender.getIC().stopBlackBoardPushAll(listStu, isPushGroup);
			handler.sendEmptyMessage(PUSH_FINSIH);
			savePushRecord();
			isPushGroup = false;
		}
	}

	/** 显示提示框 **/
	private void showLoading() {
		activity.showloadingNotClose();
	}

	private void dismissLoading() {
		activity.hideloading();
	}

	/** 初始化数据 **/
	private void initStudentAdapter() {
		// A fresh adapter over listStu is built on every call instead of notifying the old one,
		// and every count update below calls it. Taps on unsubmitted students show a toast, and
		// taps on submitted ones remember the student for awards and load their board.
		stdAdapter = new PushStudentListAdapter(base_act, listStu);
		stdAdapter.setItemClickListener(new PushStudentListAdapter.ItemClickListener() {
			@Override
			public void onItemClick(UserInfo info) {
				if (info != null) {
					if (!info.isSubmit()) {
						CToast.showToast(base_act, R.string.not_submit);
					} else {
						selectUserInfo = info;
						postStudentBitmap(info);
					}
				}
			}
		});
		StudentGroupList cacheGroupInfo = CacheStudents.getStudentGroupList();
		// With the class default grouping, the header is hidden and all students sit under one
		// made-up group with id "-1", named from the un_group string; otherwise the cached groups
		// are used.
		stdAdapter.setShowHeader(cacheGroupInfo.isClassDefault() ? false : true);
		if (cacheGroupInfo.isClassDefault()) {

			StudentGroupInfo info = new StudentGroupInfo();
			info.setId("-1");
			info.setName(AppClassClient.getInstance().getString(R.string.un_group));

			List<StudentGroupInfo> list = new ArrayList<StudentGroupInfo>();
			list.add(info);
			stdAdapter.setListGroup(list);
		}else {
			stdAdapter.setListGroup(cacheGroupInfo.getList());
		}
		gvStudents.setAdapter(stdAdapter);
	}

	/**
	 * Records one submission by id. The matching cached student is removed from listStu and
	 * re-added at the end (added even if it was absent), stamped with pushTime and marked
	 * submitted. The count covers all cached students, and the sort then brings the submitted ones
	 * to the front.
	 */
	synchronized public void notifiAdapter(String userid) {
		try {
			if (CacheStudents.getStuList().size() > 0 && listStu != null) {
				int count = 0;
				for (UserInfo info : CacheStudents.getStuList()) {
					if (info.getId().equals(userid)) {
						listStu.remove(info);
						info.setPushTime(pushTime);
						info.setSubmit(true);
						listStu.add(info);
					}
					if (info.isSubmit()) {
						count++;
					}
				}
				sort_students();
				tvStudentNum.setText(Html.fromHtml(String.format(submitFormat,
						count, listStu.size())));
				initStudentAdapter();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collections.sort is stable, so this puts submitted students before unsubmitted ones and
	 * keeps the order on each side. Example: [A no, B yes, C no, D yes] becomes [B, D, A, C].
	 */
	public void sort_students() {
		Collections.sort(listStu, new Comparator<UserInfo>() {
			public int compare(UserInfo lhs, UserInfo rhs) {
				return (lhs.isSubmit()) ? !rhs.isSubmit() ? -1 : 0 : rhs
						.isSubmit() ? 1 : 0;
			}
		});
	}

	/**
	 * Queues the id for onResume instead of touching views; duplicates are kept, and
	 * updateAdapterByCacheList counts distinct students.
	 */
	synchronized public void addStudentSubmitId(String userid) {
		if (cacheSubmitIds == null) {
			cacheSubmitIds = new ArrayList<String>();
		}
		cacheSubmitIds.add(userid);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (cacheSubmitIds != null) {
			updateAdapterByCacheList();
		}
	}

	/**
	 * @Description: 更新数据
	 */
	private void updateAdapterByCacheList() {
		// Runs only when there are cached students and queued ids; if the student list is empty,
		// the queue is kept for the next resume. The map counts each submitted cached student
		// once. Example: queue [s1, s1, s4] with s2 already submitted gives a count of 3. The
		// queue is cleared afterwards.
		if (CacheStudents.getStuList().size() > 0
				&& cacheSubmitIds.size() > 0) {
			Map<String, Boolean> mapSubmitSize = new HashMap<String,Boolean>();
			for (int i = 0; i < cacheSubmitIds.size(); i++) {
				for (UserInfo info : CacheStudents.getStuList()) {
					if (info.getId().equals(cacheSubmitIds.get(i))) {
						info.setPushTime(pushTime);
						info.setSubmit(true);
					}
					if (info.isSubmit() && mapSubmitSize.get(info.getId()) == null) {
					    mapSubmitSize.put(info.getId(), true);
					}
				}
			}
			sort_students();
			tvStudentNum.setText(Html.fromHtml(String.format(submitFormat,
					mapSubmitSize.size(), listStu.size())));
			initStudentAdapter();
			cacheSubmitIds.clear();
		}
	}

	/**
	 * Hands the list to the handler 500 ms later, where updateStudent appends it to listStu and
	 * the loading box is closed.
	 */
	synchronized public void notifiyAdapter(List<UserInfo> userInfos) {
		Message msg = new Message();
		msg.obj = userInfos;
		msg.what = NOTIFIY_STUDENT_ADAPTER;
		handler.sendMessageDelayed(msg, 500);
	}

	/**
	 * Row views looked up once per inflated row and kept in the row's tag.
	 */
	static class ViewHolder {
		public TextView tvName;
		public RelativeLayout relBg;
		public ImageView ivLock, ivHeader;
	}

	/**
	 * Row colours: offline students green_transparent, online unsubmitted dark_grey, submitted and
	 * selected orange, other submitted green. A tap on a submitted row selects it and loads the
	 * board, but does not set selectUserInfo.
	 */
	class StudentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listStu.size();
		}

		@Override
		public Object getItem(int position) {
			return listStu.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final UserInfo student = listStu.get(position);
			ViewHolder viewHolder = null;
			// Rows are inflated only when no recycled view is given; recycled rows get their
			// holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ui_gridview_item, null,
						false);
				viewHolder = new ViewHolder();
				viewHolder.tvName = (TextView) convertView
						.findViewById(R.id.id_ui_gvitem_tv);
				viewHolder.relBg = (RelativeLayout) convertView
						.findViewById(R.id.id_ui_gvitem_bg);
				viewHolder.ivLock = (ImageView) convertView
						.findViewById(R.id.id_ui_gvitem_iv_lock);
				viewHolder.ivHeader = (ImageView) convertView
						.findViewById(R.id.id_ui_gvitem_iv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tvName.setText(student.getName());
			if (student.isOnline()) {
				if (student.isSubmit()) {
					if (student.isSelected()) {
						viewHolder.tvName.setBackgroundColor(getResources()
								.getColor(R.color.orange));
					} else {
						viewHolder.tvName.setBackgroundColor(getResources()
								.getColor(R.color.green));
					}
				} else {
					viewHolder.tvName.setBackgroundColor(getResources()
							.getColor(R.color.dark_grey));
				}
			} else {
				viewHolder.tvName.setBackgroundColor(getResources().getColor(
						R.color.green_transparent));
			}
			ImageLoaderUtils.loadAvatar(student.getId(), viewHolder.ivHeader,
					false);
			viewHolder.ivLock.setVisibility(View.GONE);

			viewHolder.relBg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!student.isSubmit()) {
						CToast.showToast(base_act, R.string.not_submit);
					} else {
						// Marking the row selected makes the next bind colour it orange before the
						// student's board is requested.
						listStu.get(position).setSelected(true);
						notifyDataSetChanged();
						postStudentBitmap(listStu.get(position));
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Applies queued work to the fragment returned by getOwner(); NET_ERROR, PUSH_FINSIH and
	 * NOTIFY_ENDED only close the loading box.
	 */
	private static class BlackBoardPushHandler extends
			WeakHandler<BlackBoardPushFragment> {
		public BlackBoardPushHandler(BlackBoardPushFragment owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			BlackBoardPushFragment frag = getOwner();
			switch (msg.what) {
			case NET_ERROR:
				frag.dismissLoading();
				break;
			case SHOW_STUDENTS:
				// Right after a push starts nobody has submitted, so the count is zero and the
				// total is the number of targets just put into listStu.
				frag.tvStudentNum.setText(Html.fromHtml(String.format(
						frag.submitFormat, "0", frag.listStu.size())));
				frag.initStudentAdapter();
				break;
			case PUSH_FINSIH:
				frag.dismissLoading();
				break;
			case NOTIFY_ENDED:
				frag.dismissLoading();
				break;
			case NOTIFIY_STUDENT_ADAPTER:
				frag.dismissLoading();
				frag.updateStudent((List<UserInfo>) msg.obj);
				break;
			case LOOK_STUDENT_BLACKBOARD:
				frag.dismissLoading();
				UserInfo info = (UserInfo) msg.obj;
				frag.showStudentInfo();
				frag.setStudentBlackBoard(info);
				break;
			}
		}
	}

	/** 更新学生学习界面 **/
	private void updateStudent(List<UserInfo> list) {
		// Appends without checking for duplicates, counts the submitted entries in listStu rather
		// than in the cache, and rebuilds the adapter.
		if (listStu != null) {
			listStu.addAll(list);
			int num = 0;
			for (UserInfo user : listStu) {
				if (user.isSubmit()) {
					num++;
				}
			}
			tvStudentNum.setText(Html.fromHtml(String.format(submitFormat, num,
					listStu.size())));
			initStudentAdapter();
		}
	}

	/** 立刻获取点击学生的作业详情 **/
	private void postStudentBitmap(final UserInfo info) {
		// Does nothing for a student without a stored image id. Otherwise it loads the image from
		// Const.buildBlackboardUrl and sends the result through the handler: a failure sends
		// NET_ERROR to close loading, and a non-null image is stored on the student and shown by
		// LOOK_STUDENT_BLACKBOARD.
		if (info != null) {
			String bitmapId = info.getBitmapString();
			if (StringUtils.isNotBlank(bitmapId)) {
				showLoading();
				ImageLoader.getInstance().loadImage(
						Const.buildBlackboardUrl(bitmapId),
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								handler.sendEmptyMessage(NET_ERROR);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								info.setBitmap(loadedImage);
								if (loadedImage != null) {
									Message msg = new Message();
									msg.what = LOOK_STUDENT_BLACKBOARD;
									msg.obj = info;
									handler.sendMessage(msg);
								}
							}
						});
			}
		}
	}

	/** 显示推送选择 **/
	private void showPushTypePopup(View parent) {
		// Every new push starts as non-group; only showChooseGroupPopup sets the flag.
		isPushGroup = false;
		pushTypePop = new PushTypePopupWindow(base_act,
				BlackBoardPushFragment.this, parent);
		pushTypePop.show();
	}

	public void showChooseStudentsPopup(View v) {
		// Reached from the type popup, so pushTypePop must already have been created by
		// showPushTypePopup; it is dismissed before the student picker opens.
		pushTypePop.dismiss();
		PushChooseStudentsPopupWindow chooseStudentsPop = new PushChooseStudentsPopupWindow(
				base_act, this, v);
		chooseStudentsPop.show();
	}

	public void showChooseGroupPopup(View v) {
		isPushGroup = true;
		pushTypePop.dismiss();
		PushChooseGroupPopupWindow chooseGroupPop = new PushChooseGroupPopupWindow(
				base_act, CacheStudents.getStudentGroup(), this, v);
		chooseGroupPop.show();
	}

	public void addStudent(UserInfo userInfo) {
		// A student already present by equals is ignored; a new entry starts unsubmitted before
		// the count is refreshed.
		if (!listStu.contains(userInfo)) {
			userInfo.setSubmit(false);
			listStu.add(userInfo);
			updateStudentNum();
		}
	}

	public void removeStudent(UserInfo userInfo) {
		if (listStu != null && listStu.size() > 0) {
			listStu.remove(userInfo);
			updateStudentNum();
		}
	}

	private void updateStudentNum() {
		// Counts distinct submitted ids across all cached students, while the total is the size of
		// listStu; then listStu is re-sorted and the adapter rebuilt.
		Map<String, Boolean> mapSubmitSize = new HashMap<String,Boolean>();
		for (UserInfo info : CacheStudents.getStuList()) {
			if (info.isSubmit() && mapSubmitSize.get(info.getId()) == null) {
			    mapSubmitSize.put(info.getId(), true);
			}
		}
		sort_students();
		tvStudentNum.setText(Html.fromHtml(String.format(submitFormat,
				mapSubmitSize.size(), listStu.size())));
		initStudentAdapter();
	}

}
