/*
 * Runs the teacher-side screen for an in-class quiz. At construction it reads the quiz object held
 * by the application, turns it into a Base64 start command, and binds its question list to a side
 * list and a ViewPager. onClick handles the fragment's buttons: starting and stopping the test,
 * revealing answers and jumping between pages. The side list, the pager and refreshPageState share
 * currentPosition and each question's "isSelected" flag and must keep them in step. Student
 * answers, joins and leaves update mapAnswerlist, and most changes end by posting a ChangeAnswer
 * redraw to the main thread.
 */
package com.belterix.cloudclassroom.process;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.QuizExternelAdpater;
import com.belterix.cloudclassroom.adapter.QuizPageAdapter;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.fragment.FragmentNavController;
import com.belterix.cloudclassroom.fragment.QuizOutlineFragment;
import com.belterix.cloudclassroom.interfaces.IQuizOutlineExternel;
import com.belterix.cloudclassroom.interfaces.OnCallBackListener;
import com.belterix.cloudclassroom.order.OrderDecoder;
import com.belterix.cloudclassroom.order.OrderMark;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.MapUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class QuizOutlineExternelProcess {

	/**
	 * 刷新老师界面答题情况
	 */
	public static final int REFRESH_PAGE_STATE = 1009; 
	private QuizOutlineFragment fragment;
	private LauncherActivity activity;
	private Handler mHandler;
	/**
	 * Command map built once in initExtranelData and reused for both the start command and the
	 * show-student-answer request; its "info" entry is the Base64 of the quiz JSON.
	 */
	private Map externelQuizMap;
	
	private QuizExternelAdpater adapter;
	private QuizPageAdapter adtQuizPage;
	/**
	 * Question maps shared with both adapters, so the "isSelected" values written here are what
	 * the side list draws.
	 */
	private List<Map<String,Object>> quizList;	
	/**
	 * Last state of the show-answer toggle, reapplied to every page the pager moves to.
	 */
	private boolean show;
	/**
	 * Maps a question index to one row per student; stays null until a test is started or the
	 * first answer arrives.
	 */
	private Map<Integer,List<Map<String,String>>> mapAnswerlist = null; 

	private ViewPager vpQuiz;
	private int currentPosition = 0;
	/**
	 * Bound to the main looper so that pager moves and answer redraws run on the UI thread,
	 * whichever thread asks for them.
	 */
	private Handler handler =  new Handler(Looper.getMainLooper());
	private IQuizOutlineExternel IquizOutLine;
	
	private Gson gson;
	private FrameLayout picLayout;	//题目附图层
	private ImageView picImage;		//题目附图
	
	/**
	 * The interface must be stored first because both following init calls go through it, and the
	 * views are switched before the data is bound into them.
	 */
	public QuizOutlineExternelProcess(LauncherActivity act,Handler handler,
			FrameLayout frame,ImageView image,QuizOutlineFragment fragement) {
		activity = act;
		this.fragment = fragement;
		mHandler = handler;
		picLayout = frame;
		picImage = image;
		gson = new  Gson();
		setQuizOutLine(fragement);
		initExtranelView();
		initExtranelData();
	}
	
	private void setQuizOutLine(IQuizOutlineExternel quizOutLine) {
		this.IquizOutLine = quizOutLine;
	}
	
	private void initExtranelView() {
		IquizOutLine.changeLayout2Extranel();
	}
	
	private void initExtranelData() {
		// The object is later read as a Map that must hold "quizList" and "examName".
		Object obj = ((AppClassClient)activity.getApplication()).quizListobj;
		
		BASE64Encoder encoder = new BASE64Encoder();
		// The encoder's buffered output can contain line breaks, and these are stripped so that
		// the info field travels as one line.
		String bString = new String(encoder.encodeBuffer(new Gson().toJson(obj).getBytes()));
		if (bString.indexOf("\n") > -1) {// 去除回车
			bString = bString.replaceAll("\n", "");
		}
		externelQuizMap = MapUtils.toMapWithUUID("command",OrderMark.SECTIONTEST_START,"info",bString);
		Map<String,Object> open = (Map)obj;
		// Map.get returns the stored list itself, so the selection flags written later land in the
		// same list object the application holds.
		quizList = (List<Map<String, Object>>)(List)open.get("quizList");
		if (quizList != null && quizList.size() > 0)
		{
			// The first question is marked selected to match currentPosition 0 and pager item 0.
			quizList.get(0).put("isSelected", true);
		}
		adapter = new QuizExternelAdpater(quizList,activity);		
		IquizOutLine.getExternelSideListView().setAdapter(adapter);
		IquizOutLine.getExternelSideListView().setOnItemClickListener(listener);
		IquizOutLine.setExternelTitle((String)open.get("examName"));	//获取随堂测验名称
		setUpQuizView();
		changeAnswerUi(currentPosition);
	}
	
	/**
	 * 设置答题页面
	 * */
	private void setUpQuizView() {
		View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.layout_quiz_exertnel_ui, null);
		vpQuiz = (ViewPager)view.findViewById(R.id.vp_quiz_externel);
		adtQuizPage = new QuizPageAdapter(quizList,mHandler,activity,IquizOutLine);
		adtQuizPage.showAttachPic(picLayout, picImage);
		vpQuiz.setAdapter(adtQuizPage);
		vpQuiz.setCurrentItem(0);
		// Keeps every page alive; for example, 12 questions give a limit of 12. The limit falls
		// back to 3 when there is no list.
		vpQuiz.setOffscreenPageLimit(quizList != null ? quizList.size() : 3);
		vpQuiz.setOnPageChangeListener(mOnPageChangeListener);
		IquizOutLine.getExternelQuizFrameLayout().addView(view);
	}
	
	@SuppressWarnings("unchecked")
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_quiz_externel_exit:
			// 结束考试														
			if (quizList != null && quizList.size() > 0)
				quizList.get(currentPosition).put("isSelected", false);
			CommandSender.getIC().stopSectionTest();
			new FragmentNavController("courseElement").popChildFragment(fragment);//pop掉本界面
			activity.cFrag.setCourseCurrentFrag(activity.cFrag);
			activity.setCurrentFragment(activity.cFrag);
			activity.getSideBar().setVisibility(View.VISIBLE);
			break;
		case R.id.btn_quiz_show_stu_answer:
			// 显示学生答案
			if (CacheStudents.getStuList().size() > 0)
			{
				CommandSender.getIC().showStudentAnswer(externelQuizMap, new OnCallBackListener<Map>(){

					@Override
					public void onAction(Map result) {
						// The value is compared as a string, so either a Boolean true or the text
						// "true" counts as success.
						if (result != null && result.get("success") != null && "true".equals(result.get("success").toString()))
						{
							// The button changes are posted through mHandler instead of being run
							// directly inside the callback.
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									((TextView)v).setText(R.string.show_stu_answer_end);
									v.setEnabled(false);
									CToast.showToast(activity, R.string.stu_answer_has_show);
								}
							});
						}
					}

					@Override
					public void onFailer(Exception e) {
						
					}
					
				});
			}
			else
			{
				CToast.showToast(activity, R.string.noOnlineStudent);
			}
			break;
		case R.id.btn_quiz_externel_start:
			if (((AppClassClient)activity.getApplication()).isFreeUser)
			{
				CToast.showToast(activity, R.string.free_title);
			}
			else
			{
				// 开始答题
				if (CacheStudents.getStuList().size() <= 0)
				{
					CToast.showToast(activity, R.string.no_begin_warning);
				}
				else
				{
					// The tag records the button's state: null means never started, "start" means
					// running, and "StartAgain" means stopped. For example, the first press goes
					// from null to start, the second sends stop and sets StartAgain, and the third
					// runs a StartTask with again set to true, which wipes the earlier answers.
					if (v.getTag() == null || "StartAgain".equals(v.getTag()))
					{
						((Button)v).setText(activity.getString(R.string.endQuiz));
						v.setBackgroundResource(R.drawable.first_answer_end);
						// The task must be built before the tag is overwritten with "start",
						// because its constructor reads the old tag.
						StartTask task = new StartTask(v);
						v.setTag("start");
						IquizOutLine.setShowStuAnswer(true);								
						mHandler.post(task);									
					}
					else
					{
						CommandSender.getIC().stopSectionTest();		
						
						((Button)v).setText(activity.getString(R.string.startQuiz));
						v.setBackgroundResource(R.drawable.first_answer);
						v.setTag("StartAgain");		
						IquizOutLine.setShowStuAnswer(false);								
					}					
				}
			}
			break;
		case R.id.id_doquiz_btn_showanswer:
			// 显示答案
			Log.e("zs", " pager index :"+currentPosition);
			// The button's tag carries the toggle as a Boolean; it is kept in show so that later
			// page changes honour it.
			show = (Boolean)v.getTag();
			adtQuizPage.showAnswer(show);
			adtQuizPage.displayAnswer(currentPosition);
			break;
		case R.id.tv_quiz_externel_sidebar_first_quiz:
			// 跳到第一题
			IquizOutLine.getExternelSideListView().setSelection(0);
			handler.post(new Runnable() {					
				@Override
				public void run() {
					vpQuiz.setCurrentItem(0);					
				}
			});
			
			break;
		case R.id.tv_quiz_externel_sidebar_last_quiz:
			// 跳到最后一题
			IquizOutLine.getExternelSideListView().setSelection(quizList.size()-1);
			handler.post(new Runnable() {					
				@Override
				public void run() {
					vpQuiz.setCurrentItem(quizList.size()-1);					
				}
			});
			break;
		default:
			break;
		}
	}


	/**
	 * Runnable that sends the start command and rebuilds the empty per-question student rows,
	 * posted when the start button is pressed.
	 */
	class StartTask implements Runnable
	{
		private View v;
		private boolean again;
		public StartTask(View view) {
			v = view;
			// Captured now, before onClick sets the tag to "start".
			again = "StartAgain".equals(view.getTag());
		}
		@Override
		public void run() 
		{
			if (again)
			{
				clearAnswer();
				IquizOutLine.clearExternelStudentNum();
			}
			 // 解锁学生
			if (CacheStudents.getStuList() != null && CacheStudents.getStuList().size() > 0)
			{
				// The start command is sent and every student is unlocked, both in the cache and
				// in the activity, only when students are present.
				CommandSender.getIC().startSectionTest(externelQuizMap);
				CacheStudents.setAllLockState(false);
				activity.setStudentAllLocked(false);
				if (activity.stFrag != null)
				{
					activity.stFrag.setUnlockStatue();
				}
			}			
			if (mapAnswerlist == null)
				mapAnswerlist = new HashMap<Integer, List<Map<String,String>>>();
			// 初始化学生答案列表
			for (int j = 0; j < quizList.size(); j++)
			{
				List<Map<String,String>> listForStudent = new ArrayList<Map<String,String>>(); 
				for (int i = 0; i < CacheStudents.getStuList().size(); i++) 
				{
					if (CacheStudents.getStuList().get(i).isOnline())
					{
						Map<String,String> mapStu = new HashMap<String,String>();
						mapStu.put("name",CacheStudents.getStuList().get(i).getName()); // 学生姓名
						mapStu.put("success","-1");// 学生答题对错
						mapStu.put("userId", CacheStudents.getStuList().get(i).getId()); // 学生id
						listForStudent.add(mapStu);
					}			
				}
				mapAnswerlist.put(j, listForStudent);
			}			
			changeAnswerUi(currentPosition);
		}
	}
	
	/**
	 * 清除原有答案
	 */
	private void clearAnswer()
	{
		// The map instance is kept and only its entries are removed, so the redraw then shows
		// empty lists.
		if (mapAnswerlist != null)
		{
			mapAnswerlist.clear();		
		}
		changeAnswerUi(currentPosition);
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, final int position,
				long arg3) {
			updateSelectedStatus(position);
			// True only when the pager will really change page. onPageSelected then knows the
			// selection was already updated here and just consumes the flag. If the same page is
			// clicked, no page event fires and the flag stays false.
			isItemClick = vpQuiz.getCurrentItem() != position;
			// 在主线程中切换页面
			handler.post(new Runnable() {					
				@Override
				public void run() {
					vpQuiz.setCurrentItem(position);					
				}
			});
		}		
	};
	
	private boolean isItemClick = false; //左侧边栏是否被点击
	private void updateSelectedStatus(int position)
	{
		// Moves the selection flag from the old question to the new one before currentPosition is
		// updated.
		quizList.get(currentPosition).put("isSelected", false);
		quizList.get(position).put("isSelected", true);

		/* 先将之前选中的试题的背景改回到默认灰白色，因上一条语句本页面无法更新UI 所以在此改变颜色 */
		if(currentPosition - IquizOutLine.getExternelSideListView().getFirstVisiblePosition() > -1 &&
				IquizOutLine.getExternelSideListView().getLastVisiblePosition() - currentPosition > -1){
			TextView tcCurrent = (TextView)IquizOutLine.getExternelSideListView().getChildAt(currentPosition -
					IquizOutLine.getExternelSideListView().getFirstVisiblePosition()).findViewById(R.id.tv_item_quiz_exertnel_list_title);
			tcCurrent.setBackgroundResource(R.drawable.btn_quiz_select);
			tcCurrent.setTextColor(activity.getResources().getColor(R.color.black_grey));
		}

		/* 选中的 试题 背景为绿色白字 */
		TextView tc = (TextView)IquizOutLine.getExternelSideListView().getChildAt(position -
				IquizOutLine.getExternelSideListView().getFirstVisiblePosition()).findViewById(R.id.tv_item_quiz_exertnel_list_title);
		tc.setBackgroundColor(activity.getResources().getColor(R.color.green_lite));
		tc.setTextColor(Color.WHITE);

		currentPosition = position;
	}
	
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// On a swipe the flags and side list are updated here. After a side-list click they
			// were already set, so only the flag is reset.
			if (!isItemClick)
			{
				quizList.get(currentPosition).put("isSelected", false);
				quizList.get(position).put("isSelected", true);
				adapter.notifyDataSetChanged();
				currentPosition = position;
			}
			else
				isItemClick = false;
			// Reapplies the current show-answer state to the newly shown page.
			adtQuizPage.showAnswer(show);
			adtQuizPage.displayAnswer(position);                                    
			changeAnswerUi(position);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageScrollStateChanged(int arg0) {}
	};


	/**
	 * Runs the same selection bookkeeping as onPageSelected, without touching answer display.
	 */
	public void refreshPageState(int position){
		if(!isItemClick){
			quizList.get(currentPosition).put("isSelected", false);
			quizList.get(position).put("isSelected", true);
			adapter.notifyDataSetChanged();
			currentPosition = position;
		}else{
			isItemClick = false;
		}
		changeAnswerUi(position);
	}

	/* 修改随堂测验答题情况界面 */
	private void changeAnswerUi(int position){		
		// Redraws are posted to the main handler, so callers on any thread can request one.
		handler.post(new ChangeAnswer(position));	
	}
	
	public void changeAnswerUi(){
		changeAnswerUi(currentPosition);
	}
	
	
	class ChangeAnswer implements Runnable
	{
		private int position;
		public ChangeAnswer(int position) {
			this.position = position;
		}
		@Override
		public void run() {
			// Positions outside the list are ignored.
			if (quizList == null || position >= quizList.size())
				return;
			List<Map<String,String>> list = null;
			if (mapAnswerlist != null && mapAnswerlist.get(position) != null)
			{
				list = mapAnswerlist.get(position);
			}
			else
			{	
				list = new ArrayList<Map<String,String>>();
			}	
			// questionType is held as a numeric string and parsed here before being handed over
			// with the rows.
			int type = Integer.parseInt((String)(quizList.get(position)).get("questionType"));
			IquizOutLine.setExternelAnswerQuiz(list,quizList.get(position) , type);
		}		
	}
	
	/**
	 * 添加学生答案。
	 * @param object
	 */
	public synchronized void addAnswers(Object object){
		addStuAnswers(object);
		changeAnswerUi(currentPosition);
	}
	
	/**
	 * A string is Base64-decoded and then passed to OrderDecoder. A decode IOException yields
	 * null, which callers treat as no answers. Any other value is cast and returned as the map.
	 */
	private Map<String,Object> format_Answers(Object object){
		Map<String,Object> answerMap = null;
		if(object instanceof String){
			try {
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] b = decoder.decodeBuffer((String)object);
				answerMap = (Map)OrderDecoder.decode(new String(b));
			} catch (IOException e) {
				e.printStackTrace();
			}
			return answerMap;
		}
		return (Map)object;
	}
	
	public synchronized void addStuAnswers(Object object){
		// The incoming message carries the student's name, userId, studentIp and an "answers"
		// value that is either an encoded string or a map.
		Map<String,Object> firstType = (Map)object;
		Map<String,Object> answerMap = format_Answers(firstType.get("answers"));
		if(answerMap != null){
			if(mapAnswerlist == null) mapAnswerlist = new HashMap<Integer, List<Map<String,String>>>();
			for(int i=0;i<quizList.size();i++) {
				List<Map<String,String>> listForStudent = null;
				if(mapAnswerlist.get(i) == null){
					listForStudent = new ArrayList<Map<String,String>>();
				}else{
					listForStudent =  mapAnswerlist.get(i);
				}
				// Answers are looked up by question index as a string key, "0", "1" and so on. A
				// plain string value produces a row holding only the student fields, with no
				// "success" key. A map value is reused as the row and tagged with the same student
				// fields.
				if(answerMap.get(String.valueOf(i)) instanceof String){
					Map<String,String> map = new HashMap<String, String>();
					map.put("name", (String)firstType.get("name"));
					map.put("userId", (String)firstType.get("userId"));
					map.put("studentIp", (String)firstType.get("studentIp"));
					// Any earlier row for this userId is dropped first, so each student appears
					// once per question; the list is then re-sorted by the outline.
					removeOldAnswer(map, listForStudent);
					listForStudent.add(map);
					IquizOutLine.sort_stuAnswers(listForStudent);
					mapAnswerlist.put(i, listForStudent);
				}else{
					Map<String,String> map = (Map)answerMap.get(String.valueOf(i));
					map.put("name", (String)firstType.get("name"));
					map.put("userId", (String)firstType.get("userId"));
					map.put("studentIp", (String)firstType.get("studentIp"));
					removeOldAnswer(map, listForStudent);
					listForStudent.add(map);
					IquizOutLine.sort_stuAnswers(listForStudent);
					mapAnswerlist.put(i, listForStudent);
				}
			}
		}
	}
	
	/**
	 * 防重机制，防止同一个学生的两份答案
	 * @param map
	 * @param listForStudent
	 */
	private void removeOldAnswer(Map<String,String> map,List<Map<String,String>> listForStudent){
		// Iterates backwards so that removals do not shift entries that are still to be checked.
		for(int j = listForStudent.size()-1;j>-1;j--){
			if(listForStudent.get(j).get("userId").equals(map.get("userId"))){
				listForStudent.remove(j);
			}
		}
	}
	
	
	/**
	 * 添加学生，动态更新老师端学生答题列表
	 */
	public void addStudent(UserInfo userInfo)
	{		
		if (userInfo != null && StringUtil.isNotEmpty(userInfo.getId()))
		{
			if (quizList != null)
			{
				for (int j = 0; j < quizList.size(); j++)
				{
					// Rows are only added once mapAnswerlist exists, that is, after a start or a
					// received answer.
					if (mapAnswerlist != null)//判断是否是新生成的list
					{
						List<Map<String,String>> list = null;
						if(mapAnswerlist.get(j) == null)
						{
							list = new ArrayList<Map<String, String>>();
						}
						else
						{
							list = mapAnswerlist.get(j);
						}
						// 按原有逻辑添加学生
						for (int i = list.size() -1 ; i > -1; i--)
						{
							if (list.get(i).get("userId").equals(userInfo.getId()))
							{
								list.remove(i);
							}
						}							
						Map<String,String> map = new HashMap<String, String>();
						map.put("name", userInfo.getName());
						map.put("success", "-1");
						map.put("userId", userInfo.getId());
						list.add(map);								
					}
				}	
				changeAnswerUi(currentPosition);
			}
		}
		
	}
	
	/**
	 * 移除学生，动态更新老师端学生答题列表
	 */
	public void removeStudent(UserInfo userInfo)
	{ 
		if (userInfo != null && StringUtil.isNotEmpty(userInfo.getId()))
		{			
			if (quizList != null)
			{
				for (int j = 0; j < quizList.size(); j++)
				{
					if (mapAnswerlist != null)//判断是否是新生成的list
					{
						List<Map<String,String>> list = mapAnswerlist.get(j);
						// Questions with no list are skipped; matching rows are removed from the
						// end backwards.
						if(list != null ) // 如果为空则不在列表中，不需要删除
						{
							for (int i=list.size()-1;i>-1;i--)
							{
								if (list.get(i).get("userId").equals(String.valueOf(userInfo.getId())))
								{
									list.remove(i);
								}
							}							
						}
					}
				}	
				// The current question is redrawn after the student's rows are removed.
				changeAnswerUi(currentPosition);
			}
		}
	}
	
	
	
}
