/*
 * Popup for creating a class group. The user taps one of three group-type rows, enters a name and,
 * for the student-choose and fixed types, a group count. Create validates the input, shows a
 * loading overlay and runs the server request on the app executor. A WeakHandler subclass then
 * takes the parsed result, hides the overlay and either shows an error or notifies the listener
 * and sends a classroom command. chooseType, groupName and groupCount are written in onClick and
 * read again by doCreateGroupSuccess when the response comes back, so they must not change while a
 * request is in flight.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.CreateGroupInfo;
import com.belterix.cloudclassroom.data.GroupType;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * 添加分组按钮的弹出框
 */
public class CreateGroupPopupWindow extends BasePopupWindow implements
		View.OnClickListener {
	/**
	 * The image's background must be an AnimationDrawable; showLoading casts it and hideLoading
	 * stops it.
	 */
	private ImageView ivLoading;
	/** 动画 */
	private AnimationDrawable anim;
	/** 加载界面 */
	private RelativeLayout rlLoading;

	/**
	 * Receives the group id returned by the server, together with the type, name and count that
	 * were submitted.
	 */
	public interface onCreateGroupClickListener {
		public void onCreateGroupClick(String groupInfoId, int chooseType,
				String groupName, int groupCount);
	}

	/**
	 * Any exception in the request, including a malformed JSON reply, is reported with the
	 * NETERROR code rather than the success code.
	 */
	private static final int CREATE_GROUP_INFO_SUCCESS = 1;
	private static final int CREATE_GROUP_INFO_NETERROR = 2;

	private Handler mHandler = new Handler(this);

	private static class Handler extends WeakHandler<CreateGroupPopupWindow> {
		public Handler(CreateGroupPopupWindow owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			CreateGroupPopupWindow outter = getOwner();
			// The loading overlay is hidden first for every message code, including unknown ones.
			outter.hideLoading();
			switch (msg.what) {
			case CREATE_GROUP_INFO_SUCCESS:
				CreateGroupInfo createGroupInfo = (CreateGroupInfo) msg.obj;
				// On success the listener path runs before the window is dismissed. On failure the
				// server's message is shown as is, except the duplicate-name-in-this-class
				// message, which is replaced by a shorter "group name already exists" text.
				if (createGroupInfo.isSuccess()) {
					outter.doCreateGroupSuccess(createGroupInfo.getId());
					if (outter.isShowing())
						outter.dismiss();
				} else {
					String msgStr = ((CreateGroupInfo) msg.obj).getMsg();
					if ("您在该班级下已有相同名称的分组".equals(msgStr))
						msgStr = "分组名称已存在";
					CToast.showException(outter.context, msgStr);
				}
				break;
			case CREATE_GROUP_INFO_NETERROR:
				CToast.showException(outter.context, outter.context
						.getResources().getString(R.string.create_group_net_error));
				break;
			default:
				break;
			}
		}
	}

	private onCreateGroupClickListener listener;
	/**
	 * -1 means no type has been picked yet; checkInput rejects creation until one of the three
	 * type rows is tapped.
	 */
	private int chooseType = -1;
	private String groupName = "";
	/**
	 * Only the student-choose and fixed types parse a count, so for STUDENT_CREATE this keeps its
	 * previous value, which is 0 on first use.
	 */
	private int groupCount = 0;

	private Context context;
	private View mView;
	private ImageView ivClose; // 关闭
	private EditText etGroupName;
	private EditText etStudentFixedGroupCount;
	private EditText etStudentChooseGroupCount;
	private RelativeLayout llStudentCreateGroup;
	private RelativeLayout llFixedGroup;
	private RelativeLayout llStudentChooseGroup;
	private Button btnCreate;

	private String classId;

	/**
	 * The window is focusable so that its EditText fields can receive keyboard input, and its
	 * width comes from a dimension resource.
	 */
	public CreateGroupPopupWindow(Context context, String classId) {
		this.context = context;
		this.classId = classId;
		super.setFocusable(true);
		mView = View.inflate(context, R.layout.popup_create_group, null);
		setContentView(mView);
		this.setWidth(context.getResources().getDimensionPixelOffset(
				R.dimen.SIZE_600));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		initViews();
	}

	public void setOnCreateGroupClickListener(onCreateGroupClickListener listener) {
		this.listener = listener;
	}

	private void initViews() {
		ivClose = (ImageView) mView.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(this);

		etGroupName = (EditText) mView.findViewById(R.id.et_group_name);
		etStudentFixedGroupCount = (EditText) mView
				.findViewById(R.id.et_fixed_group_count);
		etStudentChooseGroupCount = (EditText) mView
				.findViewById(R.id.et_student_choose_group_count);

		llStudentCreateGroup = (RelativeLayout) mView
				.findViewById(R.id.rl_student_create_group);
		llStudentCreateGroup.setOnClickListener(this);
		llFixedGroup = (RelativeLayout) mView.findViewById(R.id.rl_fixed_group);
		llFixedGroup.setOnClickListener(this);
		llStudentChooseGroup = (RelativeLayout) mView
				.findViewById(R.id.rl_student_choose_group);
		llStudentChooseGroup.setOnClickListener(this);
		btnCreate = (Button) mView.findViewById(R.id.btn_create);
		btnCreate.setOnClickListener(this);
        
        rlLoading = (RelativeLayout) mView.findViewById(R.id.rel_loading);
        ivLoading = (ImageView) mView.findViewById(R.id.iv_loading);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			this.dismiss();
			break;
		// Each type row highlights itself, resets the other two rows to white and shows only its
		// own count field; STUDENT_CREATE hides both count fields.
		case R.id.rl_student_choose_group:
			chooseType = GroupType.STUDENT_CHOOSE.getValue();

			llStudentChooseGroup
					.setBackgroundResource(R.drawable.student_group_bg_green);
			llFixedGroup.setBackgroundResource(R.color.white);
			llStudentCreateGroup.setBackgroundResource(R.color.white);

			etStudentFixedGroupCount.setVisibility(View.GONE);
			etStudentChooseGroupCount.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_fixed_group:
			chooseType = GroupType.FIXED.getValue();

			llFixedGroup.setBackgroundResource(R.drawable.student_group_bg_green);
			llStudentCreateGroup.setBackgroundResource(R.color.white);
			llStudentChooseGroup.setBackgroundResource(R.color.white);

			etStudentFixedGroupCount.setVisibility(View.VISIBLE);
			etStudentChooseGroupCount.setVisibility(View.GONE);
			break;
		case R.id.rl_student_create_group:
			chooseType = GroupType.STUDENT_CREATE.getValue();

			llStudentCreateGroup
					.setBackgroundResource(R.drawable.student_group_bg_green);
			llFixedGroup.setBackgroundResource(R.color.white);
			llStudentChooseGroup.setBackgroundResource(R.color.white);

			etStudentFixedGroupCount.setVisibility(View.GONE);
			etStudentChooseGroupCount.setVisibility(View.GONE);
			break;
		case R.id.btn_create:
			// Parsing happens only after checkInput has rejected a blank count, so parseInt is not
			// given empty text.
			if (checkInput()) {
				groupName = etGroupName.getText().toString().trim();

				if (GroupType.STUDENT_CHOOSE.getValue() == chooseType) {
					groupCount = Integer
							.parseInt(etStudentChooseGroupCount.getText()
									.toString());
				} else if (GroupType.FIXED.getValue() == chooseType) {
					groupCount = Integer.parseInt(etStudentFixedGroupCount
							.getText().toString());
				}
				// Name and count are stored in fields first because the asynchronous result later
				// reads them in doCreateGroupSuccess.
				doCreateGroupInfo(chooseType, groupName, groupCount); // 创建分组
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param groupName
	 *            分组名称
	 * @param groupCount
	 *            分组数目
	 * @param groupId
	 *            分组ID
	 * @param chooseType
	 *            分组类型 STUDENT_CHOOSE, STUDENT_CREATE, FIXED
	 */
	private void sendCommand(String groupName, int groupCount,
			String groupId, int chooseType) {
		// Nothing is sent while the student cache is empty. STUDENT_CHOOSE sends the name and
		// count, STUDENT_CREATE sends the class id, user id, name and server group id, and FIXED
		// sends no command at all.
		if (CacheStudents.getStuList().isEmpty())
			return;
		if (chooseType == GroupType.STUDENT_CHOOSE.getValue()) {
			// 自由分组
			CommandSender.getIC().startStudentChooseGroup(groupName, groupCount);
		} else if (chooseType == GroupType.STUDENT_CREATE.getValue()) {
			// 学生自定义
			String uid = AppClassClient.getInstance().getUserInfo().getUserId();
			CommandSender.getIC().startStudentCreateGroup(classId, uid,
					groupName, groupId);
		}
	}

	/** 验证输入 */
	private boolean checkInput() {
		// The checks run in order, and the first one that fails shows its toast and returns false:
		// no type chosen, blank name, trimmed name over 10 characters, missing count for a count
		// type, then count above 40. For example, FIXED with name "A" and count 41 stops at the
		// last check.
		boolean isCorrect = false;
		if (chooseType == -1) {
			CToast.showException(context, context.getResources().getString(
					R.string.choose_group_type));
		} else if ("".equals(etGroupName.getText().toString().trim())) {
			CToast.showException(context, context.getResources().getString(
					R.string.no_group_name));
		} else if (etGroupName.getText().toString().trim().length() > 10) {
			CToast.showException(context, context.getResources().getString(
					R.string.group_name_too_long)); // 限制名称长度
		} else if (GroupType.STUDENT_CHOOSE.getValue() == chooseType
				&& "".equals(etStudentChooseGroupCount.getText().toString()
						.trim())) {
			CToast.showException(context, context.getResources().getString(
					R.string.no_group_count));
		} else if (GroupType.FIXED.getValue() == chooseType
				&& "".equals(etStudentFixedGroupCount.getText().toString()
						.trim())) {
			CToast.showException(context, context.getResources().getString(
					R.string.no_group_count));
		} else if (GroupType.STUDENT_CHOOSE.getValue() == chooseType
				&& !"".equals(etStudentChooseGroupCount.getText().toString()
						.trim())
				&& Integer.parseInt(etStudentChooseGroupCount.getText()
						.toString()) > 40) {
			CToast.showException(context, context.getResources().getString(
					R.string.group_count_too_long));
		} else if (GroupType.FIXED.getValue() == chooseType
				&& !"".equals(etStudentFixedGroupCount.getText().toString()
						.trim())
				&& Integer.parseInt(etStudentFixedGroupCount.getText()
						.toString()) > 40) {
			CToast.showException(context, context.getResources().getString(
					R.string.group_count_too_long));
		} else {
			isCorrect = true;
		}
		return isCorrect;
	}

	/**显示加载对话框 */
    private void showLoading() {
        // Stopping before starting makes the animation restart from its first frame even if it is
        // already running.
        if (ivLoading == null || rlLoading == null) return;
        rlLoading.setVisibility(View.VISIBLE);
        anim = (AnimationDrawable) ivLoading.getBackground();
        anim.stop();
        anim.start();
    }

    /**隐藏加载对话框*/
    private void hideLoading() {
        // anim is set only by showLoading, so it is null if the overlay was never shown; it is
        // stopped even when the views are missing.
        if (anim != null) anim.stop();
        if (ivLoading == null || rlLoading == null) return;
        ivLoading.clearAnimation();
        rlLoading.setVisibility(View.GONE);
    }

	/** 创建分组 */
	private void doCreateGroupInfo(final int chooseType,
			final String groupName, final int groupCount) {
	    
	    // The overlay appears on the calling thread before the request is queued, and the handler
	    // always hides it again.
	    showLoading();
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// This runs on the executor thread, so the result is handed back only through
				// mHandler messages; type and count are sent as decimal strings.
				String uid = AppClassClient.getInstance().getUserInfo().getUserId();
				try {
					String result = OperateData.createGroup(context, uid, classId, 
					        groupName, chooseType+"", groupCount+"");
					Gson gson = new Gson();
					CreateGroupInfo createGroupInfo = gson.fromJson(result, CreateGroupInfo.class);
					Message msg = new Message();
					msg.obj = createGroupInfo;
					msg.what = CREATE_GROUP_INFO_SUCCESS;
					mHandler.sendMessage(msg);
				} catch (JsonSyntaxException e) {
					mHandler.sendEmptyMessage(CREATE_GROUP_INFO_NETERROR);
					e.printStackTrace();
				} catch (HttpException e) {
					mHandler.sendEmptyMessage(CREATE_GROUP_INFO_NETERROR);
					e.printStackTrace();
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CREATE_GROUP_INFO_NETERROR);
					e.printStackTrace();
				} catch (Exception e) {
					mHandler.sendEmptyMessage(CREATE_GROUP_INFO_NETERROR);
					e.printStackTrace();
				}
			}
		});
	}

	private void doCreateGroupSuccess(String groupInfoId) {
		// An empty id ends the method here. The command is sent only inside the listener check, so
		// with no listener set nothing is sent either.
		if (StringUtil.isEmpty(groupInfoId))
			return;
		if (listener != null) {
			listener.onCreateGroupClick(groupInfoId, chooseType, groupName,
					groupCount);
			sendCommand(groupName, groupCount, groupInfoId, chooseType);
		}
	}
}
