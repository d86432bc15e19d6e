/*
 * Builds a list of student groups in which each row holds a group title, an award button and a
 * nested grid of that group's answer records. For every row, getView filters the shared answer
 * list down to the group's members, sorts them and hands the result to a new QuizStuAnswerAdapter.
 * Tapping a grid cell opens an answer dialog, or shows a toast when the record has success "-1".
 * Tapping the award icon passes the same filtered records to AwardManager. The header flag is read
 * from CacheStudents on construction and on every notifyDataSetChanged, and it also decides
 * whether filtering happens at all.
 */
package com.belterix.cloudclassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.StudentGroupInfo;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.StuAnswerDialog;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.ui.MyGridView;
import com.belterix.cloudclassroom.utils.AwardManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 提问答案列表
 */
public class QuizStudentListAdapter extends BaseAdapter {

	private LauncherActivity activity;
	private List<StudentGroupInfo> list;
	private boolean isSingleQuiz;
	private List<Map<String, String>> answerList;
	/**
	 * True when the cached student grouping is not the class default; it is read again on each
	 * notifyDataSetChanged.
	 */
	private boolean isShowHeader;
	
	/**
	 * Quiz type handed to StuAnswerDialog; it is -1 until a caller sets one.
	 */
	private int quizType = -1;
	
	public QuizStudentListAdapter(LauncherActivity activity, List<StudentGroupInfo> list, boolean isSingleQuiz,int quizType) {
		this.activity = activity;
		this.list = list;
		this.isSingleQuiz = isSingleQuiz;
		this.quizType = quizType;
		isShowHeader = !CacheStudents.getStudentGroupList().isClassDefault();
		
	}

	/**
	 * Refreshing the header flag here means every refresh, not only setList, picks up a changed
	 * grouping before the rows rebind.
	 */
	@Override
	public void notifyDataSetChanged() {
		isShowHeader =  !CacheStudents.getStudentGroupList().isClassDefault();
		super.notifyDataSetChanged();
	}
	
	public void setList(List<StudentGroupInfo> list, List<Map<String, String>> answerList,int quizType) {
		this.list = list;
		this.answerList = answerList;
		this.quizType = quizType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null group list gives zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_quiz_student_group, null);
			holder = new ViewHolder();
			holder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
			holder.ivGroup = (ImageView) convertView.findViewById(R.id.iv_group);
			holder.llGroup = (LinearLayout) convertView.findViewById(R.id.ll_group);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null group item leaves the recycled row with its previous contents and listeners.
		final StudentGroupInfo item = list.get(position);
		if (item != null) {
			holder.tvGroup.setText(item.getName());
			// group id "-1" collects the students that belong to no group
			List<Map<String, String>> answerUserList = "-1".equals(item.getId())? getUnGroupAnswerUserFromGroupList(list,answerList) 
					:getAnswerUserFromGroupList(item.getStudents(), answerList);
			final List<Map<String, String>> mAnswerUserList = answerUserList;
			// The header is hidden for an empty group and whenever grouping is off, so with the
			// class default each row shows a header-less grid.
			if (isShowHeader && answerUserList.size() > 0) {
				holder.llGroup.setVisibility(View.VISIBLE);
			} else {
				holder.llGroup.setVisibility(View.GONE);
			}
			final List<Map<String, String>> mList = answerUserList;
			// A new inner adapter is built on each bind, so the grid always reflects the lists
			// computed above for this row.
			QuizStuAnswerAdapter adapter = new QuizStuAnswerAdapter(activity, answerUserList, isSingleQuiz);
			holder.gridView.setAdapter(adapter);
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if("-1".equals(mAnswerUserList.get(position).get("success"))){
						CToast.showToast(activity,R.string.stu_answer_not_submit);
					}else{
						// The dialog receives the record map from this row's filtered list,
						// indexed by the inner grid position.
						StuAnswerDialog dialog = new StuAnswerDialog(activity, quizType, mAnswerUserList.get(position), R.style.mydialog);
						dialog.show();
					}
				
				}
			});
			holder.ivGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AwardManager.getInstance(activity).giveQuizGroupAward(mList,item.getName());
				}
			});

		}
		return convertView;
	}

    /**
     * Returns the answers whose userId matches a student in the group with id "-1", plus the
     * answers whose userId matches no student in any group. The search stops at the first group
     * that contains the user, so a user listed in two groups counts only for the first. Example:
     * groups A{u1} and -1{u2} with answers u1, u2, u3 give u2 and u3.
     */
    private List<Map<String, String>> getUnGroupAnswerUserFromGroupList(List<StudentGroupInfo> listStuGroupInfo, List<Map<String, String>> answerList) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if (listStuGroupInfo != null && answerList != null) {
			for (Map<String, String> mAnswer : answerList) {
				boolean has = false;
				for (StudentGroupInfo studentGroupInfo : listStuGroupInfo) {
					if(studentGroupInfo.getStudents() != null){
						for (UserInfo userInfo : studentGroupInfo.getStudents()) {
							if (userInfo.getUid() != null && userInfo.getUid().equals(mAnswer.get("userId"))) {
								if("-1".equals(studentGroupInfo.getId())){
									result.add(mAnswer);
								}			
								has = true;
								break;
							}
						}
						if(has)
							break;
					}
					
				}
				if(!has){
					result.add(mAnswer);
				}
			}
		}
		sortStudents(result);
		return result;
	}
    
	/**
	 * With headers on, this collects the answers whose userId equals a member uid, in member
	 * order, then sorts them; a user with several answer records adds each one. With headers off,
	 * it returns answerList itself, unsorted, so every row's grid shares that list.
	 */
	private List<Map<String, String>> getAnswerUserFromGroupList(List<UserInfo> listStuGroupInfo, List<Map<String, String>> answerList) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if(isShowHeader){
			if (listStuGroupInfo != null && answerList != null) {
				for (UserInfo info : listStuGroupInfo) {
					for (Map<String, String> mAnswer : answerList) {
						if (info.getUid() != null && info.getUid().equals(mAnswer.get("userId"))) {
							result.add(mAnswer);
						}
					}
				}
			}
			sortStudents(result);
		}else{
			result = answerList;
		}	
		
		return result;
	}

	class ViewHolder {
		TextView tvGroup;
		ImageView ivGroup;
		MyGridView gridView;
		LinearLayout llGroup; 
	}
	
	/**
	 * Sorts in place: records not marked "-1" come before unsubmitted ones, and within each side
	 * records are ordered by time, descending. A missing or non-numeric time counts as 0. Example:
	 * times "30" and "12" put 30 first, since rTime - lTime is negative.
	 */
	private void sortStudents(List<Map<String, String>> listStu) {
		if (listStu != null) {
			Collections.sort(listStu, new Comparator<Map<String, String>>() {
				@Override
				public int compare(Map<String, String> lstu, Map<String, String> rstu) {
					if("-1".equals(rstu.get("success")) && !"-1".equals(lstu.get("success"))){
					   return -1;
					} else if (!"-1".equals(rstu.get("success")) && "-1".equals(lstu.get("success"))){
					   return 1;
					}else{
					      long rTime = 0;
					      long lTime = 0;
					      try{
					          rTime = Long.parseLong(rstu.get("time"));
					      }catch(Exception e){}
					      try{
					          lTime = Long.parseLong(lstu.get("time"));
					      }catch(Exception e){}
					      return (int)(rTime-lTime);
					}
				}
			});

		}
	}
}
