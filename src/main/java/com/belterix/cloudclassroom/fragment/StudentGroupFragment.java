/*
 * Shows a class's student groups, with a header panel for the default group and a grid for the
 * others, loaded from the server for the classId passed in the fragment arguments. Loading the
 * list, setting a default and deleting a group each run on the app executor, parse the JSON reply
 * with Gson and post a result code to the nested Handler, which hides the loading indicator and
 * applies the result on the main thread. The list field holds the groups not shown in the header,
 * plus a made-up class entry with id "-1" and type -1 when a real group is the default.
 * defaultPosition and deletePosition record which grid item a pending request concerns, so they
 * are set before the request starts.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.StudentGroupListAdapter;
import com.belterix.cloudclassroom.data.GroupInfo;
import com.belterix.cloudclassroom.data.GroupList;
import com.belterix.cloudclassroom.data.GroupType;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.ResponseCheck;
import com.belterix.cloudclassroom.data.StudentGroupList;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.popupwindows.CreateGroupPopupWindow;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpException;

/**
 * @Description: 班级群组学生列表
 *
 */
public class StudentGroupFragment extends BaseFragment implements CreateGroupPopupWindow.onCreateGroupClickListener {
	/**
	 * Each request has a SUCCESS code, sent whenever the reply parsed, and a NETERROR code, sent
	 * on an HTTP, IO or JSON syntax failure. A SUCCESS message can still carry a server-side
	 * failure, which the handler checks with isSuccess.
	 */
	private static final int LOAD_STUDENT_GROUP_LIST_SUCCESS  = 0x0001;
	private static final int LOAD_STUDENT_GROUP_LIST_NETERROR = 0x0002;
	private static final int SET_DEFAULT_GROUP_SUCCESS		  = 0x0004;
	private static final int SET_DEFAULT_GROUP_NETERROR 	  = 0x0005;
	private static final int DELETE_GROUP_SUCCESS 			  = 0x0006;
	private static final int DELETE_GROUP_NETERROR 			  = 0x0007;
	
	private GridView gridView;
	private LinearLayout llDefault;
	private LinearLayout llCreateGroup;
	private View view;
	private TextView tvGroupName;
	private TextView tvGroupCount;
	private TextView tvGroupType;
	private RelativeLayout rlBackground;
	private LinearLayout llRoot;
	
	private StudentGroupListAdapter adapter;
	/**
	 * Replaced as a whole by the handler with the server's list after a load, so every use checks
	 * it for null first.
	 */
	private List<GroupInfo> list = new ArrayList<GroupInfo>();
	/**
	 * This is the nested Handler class below, not android.os.Handler.
	 */
	private Handler mHandler = new Handler(this);
	private String classId = "";
	private CreateGroupPopupWindow createGroupPopupWindow;
	private GroupInfo defaultGroupInfo;
	/**
	 * Grid index whose "set default" button was pressed; the handler reads it when the reply
	 * arrives to know which entry moves to the header.
	 */
	private int defaultPosition = 0;
	/**
	 * -1 means no delete is pending; otherwise the grid index of the long-clicked group.
	 */
	private int deletePosition = -1;
	private CommonSubmitDialog delelteDialog;
	private TextView btn_back;
	
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept, so a later call returns the same tree without reloading data
		// or adding listeners again.
		if(view == null) {
			view = inflater.inflate(R.layout.layout_student_group, null, false);
			llRoot = (LinearLayout)view.findViewById(R.id.ll_root);
			gridView = (GridView)view.findViewById(R.id.gridview);
			llCreateGroup = (LinearLayout)view.findViewById(R.id.ll_create_group);
			llDefault = (LinearLayout)view.findViewById(R.id.ll_default); 
			btn_back = (TextView)view.findViewById(R.id.id_btn_back);
			tvGroupName = (TextView)view.findViewById(R.id.tv_group_name);
			tvGroupCount = (TextView)view.findViewById(R.id.tv_group_count);
			tvGroupType = (TextView)view.findViewById(R.id.tv_group_type);
			rlBackground = (RelativeLayout)view.findViewById(R.id.rl_background);
			initData();
			setListeners();
		}
		return view;
	}

	private void initData() {
		Bundle bundle = getArguments();
		// getArguments() must not be null here; a missing "classId" falls back to "".
		classId = bundle.getString("classId", "");
		// The adapter starts with no list until the load finishes. It must exist before
		// setListeners runs, because that method attaches the operation listener to it.
		adapter = new StudentGroupListAdapter(base_act, null);
		gridView.setAdapter(adapter);
		loadData(classId);
	}

	/**
	 * Fetches the groups off the main thread; the result reaches the UI only through mHandler.
	 */
	private void loadData(final String classId) {
		showLoading();
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				GroupList studentGroupList;
				String uid = AppClassClient.getInstance().getUserInfo().getUserId();
				String result = "";
				try {
					result = OperateData.getGroupList(base_act, uid, classId);
					Gson gson = new Gson(); 
					studentGroupList = gson.fromJson(result, GroupList.class);
					Message msg = new Message();
					msg.obj = studentGroupList;
					msg.what = LOAD_STUDENT_GROUP_LIST_SUCCESS;
					mHandler.sendMessage(msg);
				} catch (JsonSyntaxException e) {
					mHandler.sendEmptyMessage(LOAD_STUDENT_GROUP_LIST_NETERROR);
					e.printStackTrace();
				} catch (HttpException e) {
					mHandler.sendEmptyMessage(LOAD_STUDENT_GROUP_LIST_NETERROR);
					e.printStackTrace();
				} catch (IOException e) {
					mHandler.sendEmptyMessage(LOAD_STUDENT_GROUP_LIST_NETERROR);
					e.printStackTrace();
				}
				
			}
		});
	}
	
	/**
	 * Returns the first entry whose default flag is 1, or null when the list is null or no entry
	 * is flagged.
	 */
	private GroupInfo getDefaultGroup(List<GroupInfo> list) {
		if(list != null) {
			for(GroupInfo info : list) {
				if(info.getDefault() == 1) { //1代表默认群组
					return info;
				}
			}
		}
		return null;
	}
	
	/**
	 * Example: the server returns [A, B(default), C]. The class entry is put at index 0, giving
	 * [class, A, B, C]. Then B is removed, giving [class, A, C], and B goes in the header. If no
	 * entry is flagged, the class entry becomes the default in the header and the list stays [A,
	 * B, C].
	 */
	private void onLoadDataSuccess() {
		if(list != null) {
			//把系统默认群组(班级)加入群组列表
			GroupInfo info = new GroupInfo();
			info.setId("-1");
			info.setType(-1);
			info.setName(base_act.getString(R.string.group_type_class_default));
			defaultGroupInfo = getDefaultGroup(list);
			if(list.size() == 0 || defaultGroupInfo == null) {
				info.setDefault(1);
				defaultGroupInfo = info;
			}
			else if(defaultGroupInfo != null) {
				// The class entry is added only when the server's default is not itself an entry
				// with id "-1".
				if(!"-1".equals(defaultGroupInfo.getId())) {
					list.add(0, info);
				}
				list.remove(list.indexOf(defaultGroupInfo));
			}
			showDefaultGroup(defaultGroupInfo);
			// The adapter is normally made in initData, so the else branch is the usual path that
			// hands it the new list.
			if(adapter == null) {
				adapter = new StudentGroupListAdapter(base_act, null);
				gridView.setAdapter(adapter);
			}
			else {
				adapter.setList(list);
			}
		}
	}
	
	private void showLoading() {
		base_act.showloadingNotClose();
	}
	
	private void hideLoading() {
		base_act.hideloading();
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	public void setViewVisibility(boolean isVisible) {
		if(isVisible)
			llRoot.setVisibility(View.VISIBLE);
		else
			llRoot.setVisibility(View.GONE);
	}

	/**
	 * Removes the entry at the position saved on long click, then refreshes the grid.
	 */
	private void doDeleteGroupSuccess() {
		if(list != null && adapter != null && deletePosition != -1) {
			list.remove(deletePosition);
			adapter.notifyDataSetChanged();
			CommandSender.getIC().deleteGroup();
		}
	}
	
	/**
	 * On success the reply is a full StudentGroupList, which the handler caches before moving
	 * entries between the list and the header.
	 */
	private void setDefaultGroup(final String id) {
		showLoading();
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				StudentGroupList setDefaultCheck;
				String uid = AppClassClient.getInstance().getUserInfo().getUserId();
				String result = "";
				try {
					result = OperateData.setDefaultGroup(base_act, uid, id, classId);
					Gson gson = new Gson(); 
					setDefaultCheck = gson.fromJson(result, StudentGroupList.class);
					Message msg = new Message();
					msg.obj = setDefaultCheck;
					msg.what = SET_DEFAULT_GROUP_SUCCESS;
					mHandler.sendMessage(msg);
				} catch (JsonSyntaxException e) {
					mHandler.sendEmptyMessage(SET_DEFAULT_GROUP_NETERROR);
					e.printStackTrace();
				} catch (HttpException e) {
					mHandler.sendEmptyMessage(SET_DEFAULT_GROUP_NETERROR);
					e.printStackTrace();
				} catch (IOException e) {
					mHandler.sendEmptyMessage(SET_DEFAULT_GROUP_NETERROR);
					e.printStackTrace();
				}
			}
		});
	}
	
	private void deleteStudentGroup(final String groupId) {
		showLoading();
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				ResponseCheck deleteCheck;
				String uid = AppClassClient.getInstance().getUserInfo().getUserId();
				String result = "";
				try {
					result = OperateData.deleteStudentGroup(base_act, uid, groupId);
					Gson gson = new Gson(); 
					deleteCheck = gson.fromJson(result, ResponseCheck.class);
					Message msg = new Message();
					msg.obj = deleteCheck;
					msg.what = DELETE_GROUP_SUCCESS;
					mHandler.sendMessage(msg);
				} catch (JsonSyntaxException e) {
					mHandler.sendEmptyMessage(DELETE_GROUP_NETERROR);
					e.printStackTrace();
				} catch (HttpException e) {
					mHandler.sendEmptyMessage(DELETE_GROUP_NETERROR);
					e.printStackTrace();
				} catch (IOException e) {
					mHandler.sendEmptyMessage(DELETE_GROUP_NETERROR);
					e.printStackTrace();
				}
			}
		});
	}
	
	private void setListeners() {
		llDefault.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The header opens the class detail screen for the made-up class entry, and
				// otherwise the student screen of the default group.
				if(defaultGroupInfo != null) {
					if("-1".equals(defaultGroupInfo.getId())) {
						jumpToDefaultGroupDetail();
					}
					else {
						jumpToGroupStudentFragment(defaultGroupInfo.getId(), defaultGroupInfo.getType(), defaultGroupInfo.getName(), defaultGroupInfo.getCount(), false);
					}
				}
			}
		});
		
		llCreateGroup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Creating a group is refused with a toast unless a class has begun.
				if (!AppClassClient.BEGINING_CLASS) {
					CToast.showToast(base_act, R.string.no_begin_create_group);
					return;
				}
				createGroupPopupWindow = new CreateGroupPopupWindow(base_act, classId);
				createGroupPopupWindow.setOnCreateGroupClickListener(StudentGroupFragment.this);
				// The popup reports a created group back through onCreateGroupClick.
				createGroupPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
		});
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going back pops this child fragment, then shows stFrag again and makes it
				// current.
				FragmentNavController fh= new FragmentNavController("studentgroupfragment");
				fh.popChildFragment(StudentGroupFragment.this);
				base_act.stFrag.setViewVisibility(true);
				base_act.setCurrentFragment(base_act.stFrag);
			}
		});
		
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				GroupInfo info = list.get(position);
				// The class entry (type -1) can't be deleted. Returning true consumes the long
				// click so the item click does not also fire.
				if(info != null && info.getType() != -1) {
					deletePosition = position;
					showDeleteDiaglog(info.getId(), info.getName());
				}
				return true;
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GroupInfo groupInfo = list.get(position);
				if(groupInfo.getType() == -1) {
					jumpToDefaultGroupDetail();
				}
				else {
					jumpToGroupStudentFragment(groupInfo.getId(), groupInfo.getType(), groupInfo.getName(), groupInfo.getCount(), false);
				}
				
			}
		});
		
		adapter.setOperationListener(new StudentGroupListAdapter.OperationListener() {
			
			@Override
			public void doDefaultBtnClick(int position, String id) {
				// Saved before the request, because the reply handler reads it.
				defaultPosition = position;
				setDefaultGroup(id);
			}
		});
	}
	
	/**
	 * One dialog is reused, and its buttons get new listeners on each call, so confirming deletes
	 * the group last long-clicked.
	 */
	private void showDeleteDiaglog(final String id, String groupName) {
		if(delelteDialog == null)
			delelteDialog = new CommonSubmitDialog(base_act);
		delelteDialog.setTitle(R.string.notice_msg);
		String msg = base_act.getString(R.string.delete_group_msg, groupName);
		delelteDialog.setMessage(msg).setPositiveButton(R.string.sure)
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					deleteStudentGroup(id);
					delelteDialog.dismiss();
				}
			});
		delelteDialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				delelteDialog.dismiss();
			}
		});
		delelteDialog.show();
	}
	
	/**
	 * Both jump methods add a child fragment into R.id.details.
	 */
	private void jumpToDefaultGroupDetail() {
		DefaultGroupDetail fragment=new DefaultGroupDetail();
		FragmentNavController fh= new FragmentNavController("defaultgroupdetail");
		fh.addChildFragment(this, fragment, R.id.details);
	}
	
	/**
	 * isCreate is true only when this is called from onCreateGroupClick, right after the popup
	 * creates the group.
	 */
	private void jumpToGroupStudentFragment(String groupId, int groupType, String groupName, int groupCount, boolean isCreate) {
		GroupStudentFragment fragment=new GroupStudentFragment();
		Bundle b = new Bundle();
		b.putInt("groupType", groupType);
		b.putString("groupName", groupName);
		b.putInt("groupCount", groupCount);
		b.putString("groupId", groupId);
		b.putBoolean("isCreate", isCreate);
		fragment.setArguments(b);
		FragmentNavController fh= new FragmentNavController("groupstudentfragment");
		fh.addChildFragment(this, fragment, R.id.details);
		base_act.setCurrentFragment(fragment);
	}
	
	/**
	 * Example: the list is [class, A, C] with B in the header, and C at position 2 is set as
	 * default. The header shows C, C is removed leaving [class, A], and B, being a real group,
	 * goes back at index 1, giving [class, B, A]. If the old default was the class entry, as with
	 * [A, B] when B is set, the result is [class, A].
	 */
	private void doSetDefaultSuccess(int position) {
		GroupInfo setedGroupInfo = list.get(position);
		showDefaultGroup(setedGroupInfo);
		list.remove(position);
		if(defaultGroupInfo != null && list != null) {
			if(!"-1".equals(defaultGroupInfo.getId())) {
				if(list.size() > 0)
					list.add(1, defaultGroupInfo);
				else
					list.add(defaultGroupInfo);
			}
			else {
				list.add(0, defaultGroupInfo);
			}
		} 
		// Updated only after the old default has been placed back in the list.
		defaultGroupInfo = setedGroupInfo;
		adapter.notifyDataSetChanged();
		base_act.stFrag.refresh();
		CommandSender.getIC().deleteGroup();
	}
	
	/**
	 * The member count is hidden for the class entry. The type label and background colour are
	 * looked up from GroupType by the entry's type.
	 */
	private void showDefaultGroup(GroupInfo info) {
		if(info != null) {
			tvGroupName.setText(info.getName());
			if(-1 == info.getType())
				tvGroupCount.setVisibility(View.GONE);
			else {
				tvGroupCount.setVisibility(View.VISIBLE);
				tvGroupCount.setText(base_act.getString(R.string.group_count, info.getCount() + ""));
			}
			tvGroupType.setText(GroupType.getType(info.getType()));
			rlBackground.setBackgroundResource(GroupType.getColorRes(info.getType()));
		}
	}
	
	/**
	 * Updates the count of the first list entry whose id matches, then redraws the grid.
	 */
	public void refreshGroupCount(String groupId, int groupCount) {
		if(list != null) {
			for(GroupInfo info : list) {
				if(groupId.equals(info.getId())) {
					info.setCount(groupCount);
					if(adapter != null)
						adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	/**
	 * Acts only when exactly one group is in the list and the header shows the class entry.
	 * Example: after the first group G is created the list is [G], so G is made the default, and
	 * defaultPosition 0 moves it into the header on success.
	 */
	public void refreshDefault(String groupId) {
		if(list.size() == 1 && defaultGroupInfo != null && "-1".equals(defaultGroupInfo.getId())) {
			defaultPosition = 0;
			setDefaultGroup(groupId);
		}
	}

	/**
	 * Runs on the thread that created the fragment; getOwner supplies the fragment the result is
	 * applied to.
	 */
	private static class Handler extends WeakHandler<StudentGroupFragment> {
		public Handler(StudentGroupFragment owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			StudentGroupFragment frag = getOwner();
			// The loading indicator is hidden for every result code before the message is
			// dispatched.
			frag.hideLoading();
			switch (msg.what) {
			case LOAD_STUDENT_GROUP_LIST_SUCCESS:
				GroupList studentGroupList = (GroupList)msg.obj;
				if(studentGroupList.isSuccess()) {
					// The new list reaches the adapter through setList in onLoadDataSuccess.
					frag.list = studentGroupList.getList();
					frag.onLoadDataSuccess();
				} 
				else {
					CToast.showException(frag.base_act, studentGroupList.getMsg());
				}
				
				break;
			case LOAD_STUDENT_GROUP_LIST_NETERROR:
				CToast.showException(frag.base_act, frag.base_act.getString(R.string.request_net_error));
				break;
			case SET_DEFAULT_GROUP_SUCCESS:
				StudentGroupList setDefaultCheck = (StudentGroupList)msg.obj;
				if(setDefaultCheck.isSuccess()) {
					// The returned groups are cached in CacheStudents before the UI moves entries
					// around.
					CacheStudents.setStudentGroupList(setDefaultCheck);
					frag.doSetDefaultSuccess(frag.defaultPosition);
				} 
				else {
					CToast.showException(frag.base_act, setDefaultCheck.getMsg());
				}
				
				break;
			case SET_DEFAULT_GROUP_NETERROR:
				CToast.showException(frag.base_act, frag.base_act.getString(R.string.set_default_net_error));
				break;
			case DELETE_GROUP_SUCCESS:
				ResponseCheck deleteCheck = (ResponseCheck)msg.obj;
				if(deleteCheck.isSuccess()) {
					frag.doDeleteGroupSuccess();
				} 
				else {
					CToast.showException(frag.base_act, deleteCheck.getMsg());
				}
				break;
			case DELETE_GROUP_NETERROR:
				CToast.showException(frag.base_act, frag.base_act.getString(R.string.delete_group_net_error));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreateGroupClick(String groupId, int groupType, String groupName, int groupCount) {
		jumpToGroupStudentFragment(groupId, groupType, groupName, groupCount, true);
		if(createGroupPopupWindow != null && createGroupPopupWindow.isShowing()) {
			createGroupPopupWindow.dismiss();
		}
		if(list != null) {
			GroupInfo info = new GroupInfo();
			info.setId(groupId);
			info.setCount(groupCount);
			info.setName(groupName);
			info.setType(groupType);
			// The class entry sits at index 0 only when a real group is the default, so new groups
			// go after it. Otherwise, or before a successful load has set defaultGroupInfo, they
			// go first.
			if(defaultGroupInfo == null || "-1".equals(defaultGroupInfo.getId())) {
				list.add(0, info);
			}
			else {
				list.add(1, info);
			}
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		// When every student is locked, creating a group also clears the locked state in stFrag.
		if(base_act.isStudentAllLocked() && base_act.stFrag != null) {
			base_act.stFrag.setUnlockStatue();
		}
	}

}
