/*
 * Shows the ungrouped students that match a search word in a grid and moves a tapped student into
 * a group through the GroupStudentOperation. update filters the given ungrouped lists with
 * filterKeyWord and either feeds the matches to the single SearchListAdapter or swaps the grid for
 * a no-data text. The adapter is created once, with a null list, in the constructor and afterwards
 * only receives new lists.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belterix.cloudclassroom.adapter.SearchListAdapter;
import com.belterix.cloudclassroom.data.UnGroupStudent;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.interfaces.GroupStudentOperation;
import com.belterix.cloudclassroom.utils.Hanyu;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

/** 主要用于搜索展示未分组的学生列表 */
public class SearchUnGroupStudentPopWindow extends BasePopupWindow {

	private View mView; 
	private GridView gridview;
	private TextView tvNodata;
	private Context context;

	private GroupStudentOperation operation;
	private SearchListAdapter adapter;

	public SearchUnGroupStudentPopWindow(Context context, GroupStudentOperation ops) {
		this.context = context;
		this.operation = ops;

		// Not focusable, so key input stays with the window below, while INPUT_METHOD_NEEDED and
		// ADJUST_RESIZE let the popup work alongside the soft keyboard.
		super.setFocusable(false);
		super.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		super.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(false);
		mView = LayoutInflater.from(context).inflate(R.layout.pop_ungroup_student_search, null);
		setContentView(mView);

		initViews();
        initData(null);
	}
	
	public void update(List<UnGroupStudent> list, String searchWord){
		List<UserInfo> userList = filterKeyWord(list, searchWord);
		if(userList != null && userList.size() > 0) {
			gridview.setVisibility(View.VISIBLE);
			tvNodata.setVisibility(View.GONE);
			initData(userList);
		} else {
			gridview.setVisibility(View.GONE);
			tvNodata.setVisibility(View.VISIBLE);
		}
	}

	private List<UserInfo> filterKeyWord(List<UnGroupStudent> list, String searchWord) {
		List<UserInfo> userList = null;
		// A null list yields null and an empty search word yields every student; update treats
		// null and an empty result alike as no data.
		if(list == null) {
		    userList = null;
		} else if(StringUtil.isEmpty(searchWord)) {
		    //未输入搜索关键字，默认全选
			userList = getUserList(list);
		} else {
		    userList = new ArrayList<UserInfo>();
    		Hanyu hanyu = new Hanyu();
    		for(UnGroupStudent info : list) {
    			if(info.getList() != null) {
    				for(UserInfo userInfo : info.getList()) {
    					// A student matches when the word is a substring of the name or of
    					// hanyu.getStringPinYin(name); both checks are case-sensitive.
    					if(userInfo.getName().contains(searchWord) || 
    							hanyu.getStringPinYin(userInfo.getName()).contains(searchWord)) {
    						userList.add(userInfo);
    					}
    				}
    			}
    		}
		}
		
		return userList;
	}

	private List<UserInfo> getUserList(List<UnGroupStudent> list) {
		List<UserInfo> userList = null;
		if(list == null) {
		    userList = null;
		} else {
		    userList = new ArrayList<UserInfo>();
    		// Flattens every group's list in order, skipping groups whose list is null.
    		for(UnGroupStudent info : list) {
    			if(info.getList() != null) {
    				userList.addAll(info.getList());
    			}
    		}
		}
		return userList;
	}

	private void initData(List<UserInfo> list) {
		if(adapter == null) {
			adapter = new SearchListAdapter(context, list);
			gridview.setAdapter(adapter);
		} else {
			adapter.setList(list);
		}
	}

	private void initViews() {
		gridview = (GridView) mView.findViewById(R.id.gridview);
		tvNodata = (TextView) mView.findViewById(R.id.tv_nodata);
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    if(operation != null) {
			        // The item is read from the grid's current adapter, so the position matches
			        // the filtered list on screen.
			        UserInfo info = (UserInfo) gridview.getAdapter().getItem(position);
			        boolean moveSuccess = operation.moveUnGroupStudent2GroupList(info.getId(), -1, view);
			        // The row is removed only when the operation reports a successful move,
			        // keeping the grid in step with the groups.
			        if(moveSuccess) {
                        ((SearchListAdapter)gridview.getAdapter()).removePosition(position);
                    }
			    }
			}});
	}
}
