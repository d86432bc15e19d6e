/*
 * Runs a teacher-side quiz screen for either one question or a section test of several questions.
 * initData loads the questions from application temp fields into a ViewPager, builds the command
 * map in initSendId, and fetches any stored answers on the app executor. Student answers then
 * arrive through addOneStudentAnswer, addStudent, removeStudent and requestAnswerInfo. They are
 * kept in mSingleAnserList in single mode, or in mWholeAnswerMap keyed by question index in
 * section mode. Every change ends in changeAllUI, which recounts the list for currentQusetion and
 * redraws the counters, histogram and analysis panel. Background results reach the UI only through
 * mHandler.
 */
package com.belterix.cloudclassroom.fragment;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.QuizStudentListAdapter;
import com.belterix.cloudclassroom.adapter.QuizViewpaerAdapter;
import com.belterix.cloudclassroom.adapter.QuizViewpaerAdapter.FragmentAnswerListenner;
import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.PushStudent;
import com.belterix.cloudclassroom.data.QuizInfo;
import com.belterix.cloudclassroom.data.StudentAnswer;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.interfaces.OnCallBackListener;
import com.belterix.cloudclassroom.order.OrderDecoder;
import com.belterix.cloudclassroom.order.OrderMark;
import com.belterix.cloudclassroom.popupwindows.ChooseStudentsPopupWindow;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.ui.Cloze;
import com.belterix.cloudclassroom.ui.Histogram;
import com.belterix.cloudclassroom.ui.Histogram.OnHistoTouched;
import com.belterix.cloudclassroom.ui.PageNavigation;
import com.belterix.cloudclassroom.ui.PageNavigation.PageNavigationClickListener;
import com.belterix.cloudclassroom.utils.AwardManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroom.utils.MapUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;

public class QuizFragment extends BaseFragment implements OnClickListener{

	private QuizStudentListAdapter mListViewAdapter;
	private QuizViewpaerAdapter mPagerAdapter;
	private AppClassClient mApp;
	private Histogram mHistogram;
	 /**
	  * Read from the "key_is_single_quiz" argument. It decides whether answers live in
	  * mSingleAnserList or in mWholeAnswerMap, and whether start and stop send quiz or
	  * section-test commands.
	  */
	 private boolean isSingleQuiz;
	/**
	 * Question id that getQuizInfo and stopQuiz read. In section mode it is reset to the current
	 * question's id before each fetch, because requestAnswerInfo reads this field instead of
	 * taking an argument.
	 */
	private String singleQuizId;
	private TextView tv_quiz_external_answerQuestion_stu_num;
	private TextView tv_quiz_answer_right;
	/**
	 * Each entry is a map with keys such as name, userId, success and answer. In section mode it
	 * also serves as the staging list that fetched answers pass through before being copied into
	 * mWholeAnswerMap.
	 */
	private List<Map<String, String>> mSingleAnserList; 

	private TextView tv_quiz_answer_wrong;
	private ImageView ivAwardRight; //给正确的学生分配奖励的图标
	private ViewPager vp_quiz_main;
	private Button btn_quiz_externel_exit;
	private Button btn_quiz_externel_start;
	private ImageView iv_big;
	private TextView tv_quiz_externel_title;
	private FrameLayout iv_big_layout;
	private TextView tx_quiz_main_pop_analysis;
	private Button btn_quiz_show_stu_answer;
	private TextView tx_quiz_main_pop_answer;
	private HorizontalScrollView hsv_quiz_main_pop_statistics;
	private Button id_doquiz_btn_show_statistic, id_doquiz_btn_showanswer;
	private RelativeLayout rl_quiz_main_pop_statistics, rl_quiz_main_pop_analysis;
	private ListView lv_practice_stu;
	/**
	 * After any click in onClick, at most one of this flag and isStatisticShow is true, because
	 * turning one on always clears the other.
	 */
	private boolean isAnalysisShow;
	private boolean isStatisticShow;
	private List<ExamCourseDTO> mDTOList;
	/**
	 * Built once by initSendId and reused as the payload for starting the quiz and for
	 * showStudentAnswer.
	 */
	private Map quizMap;
	/**
	 * True from start until stopSendQuiz. While it is true, exit asks for confirmation first, and
	 * changeUIRunnable redraws from memory instead of fetching answers.
	 */
	private boolean isAnswering;
	private TextView tv_quiz_externel_show_can_move;
	/**
	 * Created only in section mode and null in single mode. The key is the question index in
	 * mDTOList, and the value is that question's student answer entries.
	 */
	private Map<Integer, List<Map<String, String>>> mWholeAnswerMap;
	/**
	 * Index into mDTOList. It starts at 0 and is changed only by notifyChanged.
	 */
	private int currentQusetion;
	private PageNavigation nav;
	private FragmentActivity mFA;
	/**
	 * Messages and runnables sent here run on the looper of the thread that constructed the
	 * fragment. Executor callbacks use it to get back to the UI.
	 */
	private Handler mHandler = new HandlerTemp();
	/**
	 * Maps message codes to UI work. The three answer-related codes all just recount and redraw.
	 * NOTIFY_ANSWER_SHOWED disables the publish button so answers are not published twice.
	 */
	private final class HandlerTemp extends Handler{
		
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
				case NOTIFY_START_ANSWER:
					changeAllUI(); 
					break;
				case NOTIFY_ADD_ONE_ANSWER:
					changeAllUI(); 
					break;
				case NOTIFY_GET_ANSWER_SUCCEED:
					changeAllUI(); 
					break;
				case NOTIFY_ANSWER_SHOWED:
					CToast.showToast(base_act, R.string.stu_answer_has_show);
					btn_quiz_show_stu_answer.setEnabled(false);
					btn_quiz_show_stu_answer.setText(R.string.show_stu_answer_end);
					break;
	
				default:
					break;
				}
		}
	}
	
	

	/**
	 * Codes passed to sendMessage and handled by HandlerTemp. The handler only needs them to be
	 * distinct.
	 */
	public final int NOTIFY_GET_ANSWER_SUCCEED = 1001;
	public final int NOTIFY_START_ANSWER = 1002;
	public final int NOTIFY_ADD_ONE_ANSWER=1003;
	public final int NOTIFY_ANSWER_SHOWED=1004;
	
	/**
	 * Question type codes, compared against Integer.parseInt of ExamCourseDTO.getQuestionType().
	 */
	private final int DANXUAN = 0;
	private final int DUOXUAN = 1;
	private final int WENDA = 2;
	private final int TIANKONG = 3;
	private final int LIANXIAN = 4;
	private final int PANDUAN = 5;
	/**
	 * Set only when there is more than one question, so notifyChanged updates nav only when nav is
	 * shown.
	 */
	private boolean isPageNavVisiable = false;

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before initData, because initData writes into and attaches listeners
		// to the views found there.
		View inflateView = inflater.inflate(R.layout.main_quiz, null, false);
		initView(inflateView);
		initData();
		return inflateView;
	}

	/**
	 * Only looks up views and stores them in fields. All listeners and adapters are attached later
	 * in initData.
	 */
	private void initView(View inflateView) {
		vp_quiz_main = (ViewPager) inflateView.findViewById(R.id.vp_quiz_main);
		//   bottom bar
		btn_quiz_externel_exit = (Button) inflateView
				.findViewById(R.id.btn_quiz_externel_exit);
		btn_quiz_externel_start = (Button) inflateView
				.findViewById(R.id.btn_quiz_externel_start);
		tv_quiz_externel_title = (TextView) inflateView
				.findViewById(R.id.tv_quiz_externel_title);

		btn_quiz_show_stu_answer = (Button) inflateView.findViewById(R.id.btn_quiz_show_stu_answer);

		id_doquiz_btn_show_statistic = (Button) inflateView.findViewById(R.id.id_doquiz_btn_show_statistic);
		id_doquiz_btn_showanswer = (Button) inflateView.findViewById(R.id.id_doquiz_btn_showanswer);
		tv_quiz_externel_show_can_move = (TextView) inflateView.findViewById(R.id.tv_quiz_externel_show_can_move);

		//pop   解析
		rl_quiz_main_pop_analysis = (RelativeLayout) inflateView.findViewById(R.id.rl_quiz_main_pop_analysis);
		tx_quiz_main_pop_analysis = (TextView) inflateView.findViewById(R.id.tx_quiz_main_pop_analysis);
		tx_quiz_main_pop_answer = (TextView) inflateView.findViewById(R.id.tx_quiz_main_pop_answer);

		//pop  统计   
		rl_quiz_main_pop_statistics = (RelativeLayout) inflateView.findViewById(R.id.rl_quiz_main_pop_statistics);
		hsv_quiz_main_pop_statistics = (HorizontalScrollView) inflateView.findViewById(R.id.hsv_quiz_main_pop_statistics);
		tv_quiz_external_answerQuestion_stu_num = (TextView) inflateView
				.findViewById(R.id.tv_quiz_external_answerQuestion_stu_num);
		tv_quiz_answer_right = (TextView) inflateView.findViewById(R.id.tv_quiz_answer_right);
		tv_quiz_answer_wrong = (TextView) inflateView.findViewById(R.id.tv_quiz_answer_wrong);
		ivAwardRight = (ImageView) inflateView.findViewById(R.id.iv_award_right);
		lv_practice_stu = (ListView) inflateView.findViewById(R.id.lv_practice_stu);

		iv_big_layout = (FrameLayout) inflateView.findViewById(R.id.iv_big_layout);
		iv_big = (ImageView) inflateView.findViewById(R.id.iv_big);

		nav = (PageNavigation) inflateView.findViewById(R.id.ll_pagination);

	}

	@SuppressWarnings("unchecked")
	private void initData() {
		mApp = (AppClassClient) base_act.getApplication();
		mFA = base_act;
		// getArguments() must be non-null here.
		isSingleQuiz = getArguments().getBoolean("key_is_single_quiz");
		mSingleAnserList= new ArrayList<Map<String,String>>();

		if(isSingleQuiz){
			// Single mode wraps mApp.tempDTO in a one-element list, so index 0 is the only page
			// and currentQusetion stays 0.
			ExamCourseDTO dto = mApp.tempDTO;
			mDTOList = new ArrayList<ExamCourseDTO>();
			mDTOList.add(dto);
			tv_quiz_externel_title.setText("");

			ExamCourseDTO bean = mDTOList
					.get(0);
			// If the DTO is null, singleQuizId stays null.
			if(bean!=null){//防止崩溃
				singleQuizId = bean.getId() + "";
			}
		}else{
			mWholeAnswerMap = new HashMap<Integer, List<Map<String,String>>>();
			// Section mode takes the question list from the quiz bean and starts singleQuizId at
			// question 0's id.
			mDTOList = mApp.tempQuizBean.getQuizList();
			if (mDTOList != null && mDTOList.size() > 0) {
				singleQuizId =  mDTOList
						.get(currentQusetion).getId() + "";
			}

			// The page navigation appears only for more than one question. For example, with 3
			// questions the last-page button jumps to index 2.
			final int childPagerCount = mDTOList.size();
			if (childPagerCount > 1) {
				isPageNavVisiable = true;
				nav.setVisibility(View.VISIBLE);
				nav.setInitData(childPagerCount, 5);
				nav.setPageNavigationClickListener(new PageNavigationClickListener() {

					@Override
					public void onToLastPageClick() {
						vp_quiz_main.setCurrentItem(childPagerCount - 1);
					}

					@Override
					public void onToFirstPageClick() {
						vp_quiz_main.setCurrentItem(0);
					}

					@Override
					public void onPageIndicatorClick(int postion) {
						vp_quiz_main.setCurrentItem(postion);
					}
				});
			}
			tv_quiz_externel_title.setText(mApp.tempQuizBean.getExamName());
		}

		// quizMap must exist before start or publish is pressed. requestAnswerInfo then fetches
		// answers for index 0 on the executor, and the result comes back through mHandler.
		initSendId();
		requestAnswerInfo(currentQusetion);
		mPagerAdapter = new QuizViewpaerAdapter(base_act, mFA.getSupportFragmentManager(), mDTOList, iv_big_layout, iv_big);
		vp_quiz_main.setAdapter(mPagerAdapter);
		vp_quiz_main.setOnPageChangeListener(new ViewPagerChangeListener());
		
		// The list adapter is created with an empty list and the first question's type.
		// refreshRight later supplies the real list and the current type.
		ExamCourseDTO bean = mDTOList.get(currentQusetion);
		int type = Integer.parseInt(bean.getQuestionType());
		mListViewAdapter = new QuizStudentListAdapter(base_act, null, isSingleQuiz, type);
		lv_practice_stu.setAdapter(mListViewAdapter);
		btn_quiz_externel_exit.setOnClickListener(this);
		btn_quiz_externel_start.setOnClickListener(this);
		btn_quiz_show_stu_answer.setOnClickListener(this);
		id_doquiz_btn_show_statistic.setOnClickListener(this);
		id_doquiz_btn_showanswer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_quiz_externel_exit:
				// While a quiz is running, leaving goes through a confirmation dialog. Otherwise
				// the fragment closes at once.
				if(this.isAnswering){
					showFinishPopup(); 
				}else{
					finishCurrentFragment();
				}
				break; 
			case R.id.btn_quiz_show_stu_answer:
				publishAnswer();
				break;
			case R.id.btn_quiz_externel_start:
				startAnswerQuestions();
				break;
			case R.id.id_doquiz_btn_showanswer:
				// Toggles the answer/analysis panel and closes statistics. changeAllUI(2) then
				// refreshes only the analysis part and skips the recount.
				isStatisticShow = false;
				isAnalysisShow = (!isAnalysisShow);
				changeStatisticPic();
				changeAnswer();
				changeAllUI(2);
				break;
			case R.id.id_doquiz_btn_show_statistic:
				isAnalysisShow = false;
				// Toggles the statistics panel and closes analysis. changeAllUI(1) recounts and
				// redraws the histogram only if the panel is now shown.
				isStatisticShow = (!isStatisticShow) ? true : false;
				changeAnswer();
				changeStatisticPic();
				changeAllUI(1);
				break;

			default:
				break;
		}
	}

	/**
	 *  设置统计图显示或隐藏 
	 */
	private void changeStatisticPic() {
		// While the chart is visible the button shows the hideAnswer label, and clicking it again
		// hides the chart.
		if (isStatisticShow) {
			id_doquiz_btn_show_statistic.setText(mFA.getString(R.string.hideAnswer));
			rl_quiz_main_pop_statistics.setVisibility(View.VISIBLE);
		} else {
			id_doquiz_btn_show_statistic.setText(mFA.getString(R.string.quiz_showanalysize));
			rl_quiz_main_pop_statistics.setVisibility(View.GONE);
		}
	}

	/**
	 *  设置分析显示或隐藏 
	 */
	private void changeAnswer() {
		if (isAnalysisShow) {
			id_doquiz_btn_showanswer.setText(mFA.getString(R.string.hideAnswer));
			rl_quiz_main_pop_analysis.setVisibility(View.VISIBLE);
		} else {
			id_doquiz_btn_showanswer.setText(mFA.getString(R.string.showAnswer));
			rl_quiz_main_pop_analysis.setVisibility(View.GONE);
		}
	}

	/**
	 *  发布学生答案 
	 */
	private void publishAnswer() {

		// Requires a started class and at least one cached student. Only a response map whose
		// success is "true" triggers NOTIFY_ANSWER_SHOWED. Failures and other responses leave the
		// button unchanged.
		if (!AppClassClient.BEGINING_CLASS) {
			CToast.showToast(base_act, R.string.no_begin_warning);
		} else {
			if (CacheStudents.getStuList().size() > 0) {
				CommandSender.getIC().showStudentAnswer(quizMap, new OnCallBackListener<Map>() {

					@Override
					public void onFailer(Exception e) {
					}
					@Override
					public void onAction(Map map) {
						if(map!=null&&map.get("success")!=null&&"true".equals(map.get("success").toString())){
							mHandler.sendEmptyMessage(NOTIFY_ANSWER_SHOWED);
						}
					}
				});
			} else {
				CToast.showToast(base_act, R.string.noOnlineStudent);
			}
		}
	}

	/**
	 * Adds a placeholder with success "-1" (not submitted) for the student. Any existing entry
	 * with the same userId is removed first, so a returning student shows as not submitted again.
	 * Section mode does this for every question index.
	 */
	public void addStudent(UserInfo userInfo) {
		if(isSingleQuiz){
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", userInfo.getName());
			map.put("success","-1");
			map.put("userId", userInfo.getId());
			removeOldAnswer(map, mSingleAnserList);
			mSingleAnserList.add(map);
			sortStuAnswers(mSingleAnserList);
		}else{
			for (int i = 0; i < mDTOList.size(); i++) {
				List<Map<String, String>> list = mWholeAnswerMap.get(i);
				if (list == null) {
					list = new ArrayList<Map<String, String>>();
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", userInfo.getName());
				map.put("success","-1");
				map.put("userId", userInfo.getId());
				removeOldAnswer(map, list);
				list.add(map);
				sortStuAnswers(list);
				mWholeAnswerMap.put(i, list);
			}
		}
		changeAllUI();
	}

	/**
	 * The map built here serves only as a userId key for removeOldAnswer. Question lists that do
	 * not exist yet are skipped.
	 */
	public void removeStudent(UserInfo userInfo) {
		if(isSingleQuiz){
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", userInfo.getName());
			map.put("success","-1");
			map.put("userId", userInfo.getId());
			removeOldAnswer(map, mSingleAnserList);
		}else{
			for (int i = 0; i < mDTOList.size(); i++) {
				List<Map<String, String>> list = mWholeAnswerMap.get(i);
				if (list != null) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("name", userInfo.getName());
					map.put("success","-1");
					map.put("userId", userInfo.getId());
					removeOldAnswer(map, list);
				}
			}
		}
		changeAllUI();
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int indexs) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		changeAllUI();
	}

	@Override
	public void onDestroy() {
		// Clears the temp fields that initData reads, so the next quiz screen does not pick up
		// this quiz's questions.
		super.onDestroy();
		((AppClassClient)base_act.getApplication()).tempDTO = null;
		((AppClassClient)base_act.getApplication()).tempQuizBean = null;
	}

	private void clearWholeAnswer() {
		if(mWholeAnswerMap!=null){
			mWholeAnswerMap.clear();
		}
		if (mSingleAnserList!=null) {
			mSingleAnserList.clear();
		}
	}


	/**
	 * 主面板增加一个学生作答结果 
	 */
	public  synchronized void addOneStudentAnswer(Object object, boolean refreshNew) {

		if (isSingleQuiz) {
			Map<String, String> newAnswer = (Map<String, String>) object;

			newAnswer.put("userId", newAnswer.get("studentno"));

			//作答内容进行base64解码
			String decoder64String = decoder64String(newAnswer.get("answer"));
			newAnswer.put("answer", decoder64String);
			removeOldAnswer(newAnswer, mSingleAnserList);
			mSingleAnserList.add(newAnswer);
			sortStuAnswers(mSingleAnserList);
		} else {
			Map<String, Object> firstType = (Map<String, Object>) object ;
			Map<String, Object> mapAnswer = format_Answers(firstType.get("answers"));
			// If the answers cannot be decoded, nothing is stored and no refresh is sent.
			if (mapAnswer == null) {
				return;
			}
						
			for (int i = 0; i < mDTOList.size() ;i++ ) {
				List<Map<String, String>> listMap;
				if (mWholeAnswerMap.get(i) == null) {
					listMap = new ArrayList<Map<String,String>>();
				} else {
					listMap = mWholeAnswerMap.get(i);
				}
				
				if(! (mapAnswer.get(String.valueOf(i)) instanceof String) ){
					Map<String, String> map = (Map<String, String>) mapAnswer.get(String.valueOf(i));
					map.put("name", (String) firstType.get("name"));
					map.put("userId", (String) firstType .get("userId"));
					map.put("studentIp",  (String) firstType .get("studentIp"));
					removeOldAnswer(map, listMap);
					listMap.add(map);
					sortStuAnswers(listMap);
					mWholeAnswerMap.put(i, listMap);
				}else{
					Map<String ,String> map = new HashMap<String, String>();
					map.put("name", (String) firstType.get("name"));
					map.put("userId", (String) firstType .get("userId"));
					map.put("studentIp",  (String) firstType .get("studentIp"));
					removeOldAnswer(map, listMap);
					listMap.add(map);
					sortStuAnswers(listMap);
					mWholeAnswerMap.put(i, listMap);
				}
			}
		}
		if(refreshNew)sendMessage(NOTIFY_ADD_ONE_ANSWER);
	}
	
	
	/**
	 * 根据作答状态排序
	 */
	public void sortStuAnswers(List<Map<String, String>> studentAnswers){
		// Sorts the list in place after every insert, so not-submitted placeholders stay at the
		// end of the list that refreshRight gives to the list adapter.
		Collections.sort(studentAnswers, new Comparator<Map<String, String>>() {

			@Override
			public int compare(Map<String, String> lhs, Map<String, String> rhs) {
				// Entries whose "success" is not "-1" sort ahead of entries marked "-1", so
				// students who have not submitted sink to the bottom. Ties return 0, and
				// Collections.sort is stable, so arrival order is kept within each group. An entry
				// without a "success" key is grouped with the entries not marked "-1".
				int result = "-1".equals(lhs.get("success")) ? 1 : 0;
				if (rhs.get("success")!=null) {
					if (!"-1".equals(lhs.get("success")) && "-1".equals(rhs.get("success"))) {
						result = -1;
					} else if("-1".equals(lhs.get("success")) && !"-1".equals(rhs.get("success"))){
						result = 1;
					} else {
						result = 0;
					}
				}
				return result;
			} 
		});
	}
	
	/**
	 * Walks backwards so that removing index i does not shift entries still to be visited. Every
	 * entry with a matching userId is removed, not just the first. Every stored entry must have a
	 * non-null userId, since equals is called on it.
	 */
	private void removeOldAnswer(Map<String, String> newStu, List<Map<String, String>> listMap) {
		
		for (int i = listMap.size() - 1; i > -1; i--) {
			Map<String, String> oldStu = listMap.get(i);
			if (oldStu.get("userId").equals(newStu.get("userId"))) {
				listMap.remove(i);
			}
		}

	}

	/** 
	 * 改变页面UI 
	 */
	private void changeAllUI() {
		changeAllUI(0);
	}

	// 0 刷新全部UI
	// 1 只刷新统计图
	// 2 只刷新分析
	private void changeAllUI(int i) {
		// Mode 0 refreshes everything, 1 only the histogram, and 2 only the analysis. For example,
		// changeAllUI(1) with statistics hidden does nothing, while changeAllUI(2) stops after
		// showOrHideAnalysis.
		if (i != 1 || isStatisticShow) {

			// The page fragment may not exist yet. showOrHideAnalysis tolerates a null listener.
			FragmentAnswerListenner listenner = mPagerAdapter.getCurrentFragment(currentQusetion);
			showOrHideAnalysis(listenner);
			if (i != 2) { 

				List<Map<String, String>> answerList ;
				if(isSingleQuiz){
					answerList = mSingleAnserList;
				}else{
					answerList = mWholeAnswerMap.get(currentQusetion);
					if (answerList == null) {
						answerList = new ArrayList<Map<String,String>>();
					}
				}
				ExamCourseDTO bean = mDTOList.get(currentQusetion);
				int type = Integer.parseInt(bean.getQuestionType());
				int total = answerList.size();
				int right = 0;
				int wrong = 0;
				int finished = 0;
				int undo = 0;
				int unsubmit = 0;
				
				// "1" counts as right. "0" counts as wrong only with a non-empty answer, otherwise
				// as undo. "2" counts as finished if answered, otherwise undo. "-1" counts as
				// unsubmit. A null or "null" success counts as undo. Other values count only
				// toward total. Example: entries with success 1, 0 with an empty answer, and -1
				// give right 1, undo 1, unsubmit 1, total 3.
				for(Map<String, String> answer : answerList){
					String success = answer.get("success");
					if(success!=null){
						if(success.equals("1")){				//正确
							right++;
						}else if (success.equals("null")) {		//未答
							undo++;
						}else if(success.equals("0")){			//错误
							if(answer.get("answer")!=null && !("".equals(answer.get("answer")))){
								wrong++;
							}else{
								undo++;
							}
						}else if("2".equals(success)){
							
							if(StringUtil.isEmpty(answer.get("answer"))){	//未答
								undo++;
							}else{							//已做
								finished++;  
							}
						}else if(success.equals("-1")){		//没提交
							unsubmit++;
						}
					}else{										//未答
						undo++;
					}
				}
				
				if (isStatisticShow) {	//统计柱
					refreshStatisticPic(answerList, bean, type, right, wrong, finished, undo, unsubmit);
				}
				
				if(i != 1){				//右上角统计
					refreshRight(answerList, type, total, right, wrong, unsubmit, undo);
				}

			}
		}
	}

	private void showOrHideAnalysis(FragmentAnswerListenner listenner) {
		if (listenner!=null) {
			listenner.showAnswer(isAnalysisShow);
		}
		if (isAnalysisShow) {
			setAnalysis();
		}
	}

	private void refreshStatisticPic(List<Map<String, String>> answerList, ExamCourseDTO bean, int type,int right, int wrong, int finished, int undo, int unSubmit) {

		// Bar keys depend on the type, and createHisgram's tap handler matches students against
		// these same keys.
		Map<String, Float> map = new HashMap<String, Float>();
		// 选择题 
		if (type == DANXUAN || type == DUOXUAN) {	

			// For each option value, counts the answers that contain it as a substring. Key "11"
			// holds entries with no answer. Example: options "0" and "1" with answers "0", "0|1"
			// and an empty answer give "0":2, "1":1, "11":1.
			List<Map<String, String>> options = (List<Map<String, String>>) bean.getOptions();
			List<String> ansList = new ArrayList<String>();
			int noAnswerNum = 0;
			for(Map<String, String> answer : answerList){
				String success = answer.get("success");
				if(success!=null &&!success.equals("null")){
					String ans = answer.get("answer");
					if(ans!=null&&!ans.equals("")){
						ansList.add(ans);
					}else{	
						noAnswerNum++;
					}
				}else{	
					noAnswerNum++;
				}
			}

			for(Map<String, String> option : options){
				String key = option.get("value");
				float rightNum = 0;

				for(String ans : ansList){
					if(ans.contains(key)){
						rightNum++;
					}
				}
				map.put(key, rightNum);
				// Written inside the option loop, so with no options the "11" bar is absent.
				map.put("11", (float)noAnswerNum);
			}
		} else if (type == TIANKONG || type == LIANXIAN) {	// 填空题和 匹配题
			// Keys are "0" for wrong, "1" for right, and "2" for undo plus unsubmitted. An empty
			// answer list leaves the map empty.
			if (answerList.size() != 0) {
				map.put("0",(float) wrong);
				map.put("1",(float) right);
				map.put("2",(float) (undo+unSubmit));
			}
		} else if (type == PANDUAN) {	// 判断题
			float w=0;
			float r=0;

			for(Map<String, String> answer : answerList){
				String asr = answer.get("answer");
				if(asr!=null){
					if("0".equals(asr)){
						w++;
					}else if("1".equals(asr)){
						r++;
					}
				}
			}
			map.put("0",w);
			map.put("1",r );
			map.put("2",(float) (undo+unSubmit));
		} else if (type == WENDA) {	//问答
			map.put("未答",(float) (undo+unSubmit));
			map.put("已答",(float) finished);
		}

		// 确定正确答案
		String exactAnswer = "";
		// Only a String answer is passed on. A non-string answer, such as a matching list, leaves
		// it empty.
		Object obj = bean.getAnswer();
		if (obj!=null&&obj instanceof String) {
			exactAnswer = (String) obj;
		}

		createHisgram(map, type, exactAnswer, answerList);//统计柱
		// The total is the number of entries not marked "-1".
		mHistogram.setTotal(getAnsweredStu(answerList));
	}

	/**
	 * Entries with no success key count as answered. A null list gives 0.
	 */
	private int getAnsweredStu(List<Map<String, String>> answerList) {
		int result = 0;
		if (answerList!=null) {
			for(Map<String, String> map : answerList){
				if(!"-1".equals(map.get("success"))){
					result++;
				}
			}
		}
		return result;
	}

	/**
	 * The header shows total minus unsubmitted over total; for example, 30 entries with 5
	 * placeholders give 25 of 30. For essays the right count is total − unsubmit − undo, because
	 * essays have no right or wrong grading.
	 */
	private void refreshRight(final List<Map<String, String>> answerList, final int type, int total, int right, int wrong, int unsubmit, int undo) {
		String answeredText = mFA.getString(R.string.answer_student, total-unsubmit + "", total + "");
		tv_quiz_external_answerQuestion_stu_num.setText(answeredText);

		String rightCount;
		if (type == WENDA) {
			rightCount = total - unsubmit - undo + "";
		} else {
			rightCount = right + "";
		}
		tv_quiz_answer_right.setText(base_act.getString(R.string.right) + ":" + rightCount + base_act.getString(R.string.people));
		tv_quiz_answer_wrong.setText(base_act.getString(R.string.wrong) + ":" + wrong + base_act.getString(R.string.people));
		tv_quiz_answer_wrong.setVisibility(View.VISIBLE);
		ivAwardRight.setVisibility(View.VISIBLE);
		// A new listener is attached on every refresh, so tapping the award icon uses the answer
		// list captured at the latest refresh.
		ivAwardRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Map<String, String>> list = getAnswerRightStu(answerList, type);
				if (list == null || list.size() == 0) {
					CToast.showWarning(base_act, R.string.no_right_student);
				} else {
					AwardManager.getInstance(base_act).giveQuizGroupAward(list, base_act.getString(R.string.right_student));
				}
			}
		});

		if (mListViewAdapter!=null) {
			mListViewAdapter.setList(CacheStudents.getStudentGroup(), answerList, type);
		}
	}	

	/**
	 * Essays qualify with any non-empty answer, and other types only with success "1". A null
	 * input returns null, which the award click treats the same as an empty list.
	 */
	private List<Map<String, String>> getAnswerRightStu(List<Map<String, String>> answerList, int type) {
		List<Map<String, String>> list ;
		if(answerList!=null){
			list = new ArrayList<Map<String,String>>();
			for(Map<String, String> stu :answerList){
				if (type == WENDA) {
					if (!StringUtil.isEmpty(stu.get("answer"))) {
						list.add(stu);
					}
				} else {
					if("1".equals(stu.get("success"))){
						list.add(stu);
					}
				}
			}
		}else{
			list = null;
		}
		return list;
	}

	/**
	 * Builds a new Histogram on every redraw. Tapping a bar collects the students whose entries
	 * match that bar's key and shows them in a popup anchored at the bar's rect.
	 */
	private void createHisgram(Map<String, Float> map, final int type, String exactAns, final List<Map<String, String>> studentAnswers) {
		mHistogram = new Histogram(
				base_act,
				map,
				new OnHistoTouched() {

					@Override
					public void onHistoTouched(int index, Rect rect, Float value,String key) {
						List<PushStudent> answersList = new ArrayList<PushStudent>();
						for (Map<String, String> answer : studentAnswers) {
							// Section entries, and single entries without a studentno, are
							// identified by userId instead.
							String studentno = answer.get("studentno");
							String name = answer.get("name");
							if(!isSingleQuiz || StringUtil.isEmpty(studentno)){
								studentno = answer.get("userId");
							}

							// A student without an answer is listed under "11", under "2" for
							// cloze, matching and judgement, or under the 未答 key.
							if (answer.get("answer") == null || "".equals(answer.get("answer"))) {	//未答
								if (key.equals("11") 
										|| ("2".equals(key) && (type == TIANKONG || type == LIANXIAN || type == PANDUAN)) || 
										"未答".equals(key)) {
									answersList.add(new PushStudent(studentno, name));
								}
							} else {	//已答
								// Cloze and matching bars are keyed by the success value, so the
								// entry's success is compared with the key.
								if (type == LIANXIAN || type == TIANKONG) {
									if (answer.get("success").equals(key)) {
										answersList.add(new PushStudent(studentno, name));
									}
								} else if(type == WENDA){
									if (!"未答".equals(key)) {
										answersList.add(new PushStudent(studentno, name));
									}
								}else {	//判断题  选择题
									// Choice and judgement use the same substring test as the bar
									// counts, so a tap lists exactly the students that bar
									// counted.
									if (answer.get("answer").contains(key)) {
										answersList.add(new PushStudent(studentno, name));
									}
								}
							}
						}

						ChooseStudentsPopupWindow pop = new ChooseStudentsPopupWindow(base_act, mHistogram, answersList);
						pop.setAwardLayoutVisibility(View.GONE);
						pop.show(rect);
					}

				},isSingleQuiz);

		// With no answers, or when the map has a key equal to the localized "right" label, that
		// label is used as the exact answer instead of the question's answer.
		if (studentAnswers.size() == 0 || map.containsKey(mFA.getString(R.string.right))) {
			mHistogram.setExactAns(mFA.getString(R.string.right));
		} else{
			mHistogram.setExactAns(exactAns);
		}
		mHistogram.setType(type);
		mHistogram.setHistoWidth(mFA.getResources().getDimensionPixelSize(R.dimen.SIZE_60));
		mHistogram.setHistogramColors(new int[] { 0xffea6f25 });

		if (hsv_quiz_main_pop_statistics!=null) {
			// A HorizontalScrollView can hold only one child, so the old histogram is removed
			// before the new one is added.
			hsv_quiz_main_pop_statistics.removeAllViews();
		}

		hsv_quiz_main_pop_statistics.addView(mHistogram);
	}

	/**
	 * Drops "|" separators and parses each remaining character as one digit; for example, "0|2"
	 * gives [0, 2]. Null or "null" returns null. Any non-digit character throws
	 * NumberFormatException.
	 */
	private ArrayList<Integer> toIntegerArray(String answerStr) {
		ArrayList<Integer> integerArray = new ArrayList<Integer>();

		if (answerStr == null || "null".equals(answerStr)) {
			integerArray = null;
		} else {
			String answerFormat = answerStr.replace("|", "");
			char[] answerArray = answerFormat.toCharArray();
			int answerArraySize = answerArray.length;
			for (int i = 0; i < answerArraySize; i++) {
				integerArray.add(Integer.valueOf(String.valueOf(answerArray[i])));
			}
		}
		return integerArray;
	}

	private void setAnalysis() {

		int type = Integer.valueOf(mDTOList.get(currentQusetion).getQuestionType());
		switch (type) {
			case DANXUAN:
				String danxuanAnswer = String.valueOf(mDTOList.get(currentQusetion).getAnswer());
				ArrayList<Integer> danxuanAnswerArray = toIntegerArray(danxuanAnswer);
				// Single choice shows only the first parsed digit, converted to a letter by
				// Number2Alphabet.
				String danxuanSource = base_act.getString(R.string.que_answer) + "<br>" + (danxuanAnswerArray == null ? "" : StringUtil.Number2Alphabet(danxuanAnswerArray.get(0).intValue()));
				HtmlImageUtils.setHtmlText(tx_quiz_main_pop_answer, danxuanSource);
				break;
			case DUOXUAN:
				String duoxuanAnswer = String.valueOf(mDTOList.get(currentQusetion).getAnswer());
				ArrayList<Integer> duoxuanAnswerArray = toIntegerArray(duoxuanAnswer);
				String duoxuanSource = base_act.getString(R.string.que_answer) + "<br>";
				for (int answer : (duoxuanAnswerArray == null ? new ArrayList<Integer>() : duoxuanAnswerArray)) {
					duoxuanSource += StringUtil.Number2Alphabet(answer);
				}
				HtmlImageUtils.setHtmlText(tx_quiz_main_pop_answer, duoxuanSource);
				break;
			case WENDA:
				// Essays show a fixed line in place of a stored answer.
				String wendaSource = base_act.getString(R.string.que_answer) + "<br>合理即可";
				HtmlImageUtils.setHtmlText(tx_quiz_main_pop_answer, wendaSource);
				break;
			case TIANKONG:
				Cloze cloze = new Cloze(mDTOList.get(currentQusetion), base_act);
				String tiankongSource = base_act.getString(R.string.que_answer) + "<br>" + cloze.getAnswer();
				HtmlImageUtils.setHtmlText(tx_quiz_main_pop_answer, tiankongSource);
				break;
			case LIANXIAN:
				String pipeiSource = "";
				if (isAdded()) {
					pipeiSource = base_act.getString(R.string.que_answer);
				}
				pipeiSource = pipeiSource + "<br>";

				ArrayList<Map<String, String>> answerList = new ArrayList<Map<String, String>>();
				// The matching answer is cast to a list of maps with "value" and "text" and copied
				// so sorting leaves the DTO unchanged. Values compare as strings, so "10" sorts
				// before "2".
				answerList.addAll((ArrayList<Map<String, String>>) mDTOList.get(currentQusetion).getAnswer());

				Collections.sort(answerList, new Comparator<Map<String, String>>() {
					public int compare(Map<String, String> lhs, Map<String, String> rhs) {
						String value1 = lhs.get("value");
						String value2 = rhs.get("value");
						return value1.compareTo(value2);
					}
				});

				for (int i = 0; i < answerList.size(); i++) {
					Map<String, String> answerMap = answerList.get(i);
					// Each pair is shown as the letter for value − 1, then the connector, then the
					// text. For example, value "1" maps to Number2Alphabet(0).
					pipeiSource = pipeiSource + StringUtil.Number2Alphabet(Integer.parseInt(answerMap.get("value")) - 1) + "[连]" + StringUtil.replacePTagAndBR(answerMap.get("text")) + ", ";
				}
				// Cuts at the last comma to drop the trailing separator.
				pipeiSource = pipeiSource.substring(0, pipeiSource.lastIndexOf(","));
				HtmlImageUtils.setHtmlText(tx_quiz_main_pop_answer, pipeiSource);
				break;
			case PANDUAN:
				String panduanAnswer = String.valueOf(mDTOList.get(currentQusetion).getAnswer());
				String panduanSource = base_act.getString(R.string.que_answer) + "<br>";
				// Answers other than "1" or "0" leave only the header.
				if ("1".equals(panduanAnswer)) {
					panduanSource = panduanSource + "正确";
				} else if ("0".equals(panduanAnswer)) {
					panduanSource = panduanSource + "错误";
				}
				HtmlImageUtils.setHtmlText(tx_quiz_main_pop_answer, panduanSource);
				break;
			default:
				break;
		}

		String analysis = StringUtil.replacePTag(mDTOList.get(currentQusetion).getAnalysis());

		if (analysis != null && !analysis.equals("")) {
			// Resets the scroll position so a new question's analysis starts at the top.
			tx_quiz_main_pop_analysis.scrollTo(0, 0);
			HtmlImageUtils.setHtmlText(tx_quiz_main_pop_analysis, mFA.getString(R.string.analysis) + "<br>" + analysis);
		} else {
			tx_quiz_main_pop_analysis.scrollTo(0, 0);
			tx_quiz_main_pop_analysis.setText(Html.fromHtml(mFA.getString(R.string.analysis) + "<br>" + mFA.getString(R.string.noanalysis)));
		}
	}

	/**
	 * 发布习题
	 */
	private void startAnswerQuestions() {
		// Free users are blocked, and a class must be started and connected. The button toggles:
		// while answering it stops the quiz. Otherwise isAnswering is set at once, while
		// StartAnswerTask runs later from the handler queue.
		if(mApp.isFreeUser){
			CToast.showToast(mFA, R.string.free_title);
		}else{
			if (!AppClassClient.BEGINING_CLASS
					|| !AppClassClient.CONNECTED) {
				CToast.showToast(mFA, R.string.no_begin_warning);
			} else {
				if (isAnswering) {
					stopSendQuiz();
				} else {
					btn_quiz_externel_start.setText(mFA.getString(R.string.endQuiz));
					btn_quiz_externel_start
							.setBackgroundResource(R.drawable.first_answer_end);
					mHandler.post(new StartAnswerTask());
					isAnswering = true;
					hideView(false, btn_quiz_show_stu_answer);
					btn_quiz_show_stu_answer.setText(R.string.show_stu_answer);
				}
			}
		}
	}

	/**
	 * 隐藏或者显示控件
	 * 
	 * @param b 是否隐藏
	 * @param view 
	 */
	private void hideView(boolean b, View view) {
		// true disables and hides the view, and false enables and shows it.
		view.setEnabled(!b);
		view.setVisibility(b ? View.GONE : View.VISIBLE);
	}

	/**
	 * 显示结束答题窗口 
	 */
	private void showFinishPopup() {
		final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
		dialog.setTitle(R.string.notice_msg);
		dialog.setMessage(R.string.exit_quiz_tips);
		dialog.setPositiveButton(R.string.sure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishCurrentFragment();
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 *  退出随堂测试
	 */
	private void finishCurrentFragment() {

		// Cached page fragments are removed and the quiz is stopped before this fragment is
		// popped. Control then returns to the course element fragment.
		removeViewPagerCachedFragment();
		stopSendQuiz();
		FragmentNavController controller = new FragmentNavController("courseElement");
		controller.popChildFragment(this); 
		base_act.cFrag.setCourseCurrentFrag(base_act.cFrag.getCef());
		base_act.setCurrentFragment(base_act.cFrag.getCef());
	}

	/**
	 * 移除viewpager 中缓存的fragment 
	 */
	private void removeViewPagerCachedFragment() {
		// Builds the tags that FragmentPagerAdapter gives its pages ("android:switcher:" + pager
		// id + ":" + item id) and removes each page found, one transaction per page.
		if (vp_quiz_main == null
				|| mPagerAdapter == null
				|| mDTOList == null || mDTOList.size() == 0) {
			return;
		}

		final FragmentManager manager = mFA.getSupportFragmentManager();
		for (int i = 0; i < mDTOList.size(); i++) {
			final Fragment fragment = manager.findFragmentByTag("android:switcher:" + vp_quiz_main.getId() + ":" + mPagerAdapter.getItemId(i));
			if (fragment != null) {
				manager.beginTransaction().remove(fragment).commit();
			}
		}
	}

	/**
	 * Does nothing when no quiz is running. Single mode stops the quiz by singleQuizId, and
	 * section mode sends a section-test stop.
	 */
	public void stopSendQuiz() {
		if (isAnswering) {
			btn_quiz_externel_start.setText(mFA.getString(R.string.startQuiz));
			btn_quiz_externel_start
					.setBackgroundResource(R.drawable.first_answer);
			isAnswering = false;
			hideView(true, btn_quiz_show_stu_answer);
			if (isSingleQuiz) {
				CommandSender.getIC().stopQuiz(singleQuizId);
			} else {
				CommandSender.getIC().stopSectionTest();
			}
		}
	}

	/**
	 *  切换题目 
	 */
	private void notifyChanged(int positon) {

		// Selecting the current page again is ignored. The refresh is debounced by 500 ms, and
		// each new selection cancels the pending one, so fast swiping acts only on the last page.
		if (currentQusetion != positon) {
			if (isPageNavVisiable) {
				nav.setPageIndicatorSelected(positon);
			}
			currentQusetion = positon;
			if (vp_quiz_main.getCurrentItem() != currentQusetion) {
				vp_quiz_main.setCurrentItem(positon);
			}
			mHandler.removeCallbacks(changeUIRunnable);
			mHandler.postDelayed(changeUIRunnable, 500);
		}

	}
	
	private Runnable changeUIRunnable = new Runnable() {
		
		@Override
		public void run() {
				// Fetches only when no quiz is running and this index has no cached list.
				// singleQuizId is set first because requestAnswerInfo reads it. Otherwise the UI
				// redraws from memory.
				if (!isAnswering && (!mWholeAnswerMap.containsKey(currentQusetion))) {
					singleQuizId = mDTOList.get(currentQusetion).getId() + "";
					requestAnswerInfo(currentQusetion);
				} else {
					changeAllUI();
				}
		}
	};
	/**
	 *   请求某一道题的所有作答情况
	 */
	public void requestAnswerInfo(final int key) {

		// The network call runs on the app executor, and singleQuizId is read when the task runs,
		// not when it is queued. Only answers with a non-empty studentno are kept. A null or empty
		// result posts nothing, and errors are only printed.
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {

				try {
					String infoStr = OperateData.getQuizInfo(singleQuizId,
							AppClassClient.getInstance().getUserInfo().getClassId(),base_act);
					Gson gson = new Gson();
					QuizInfo info = gson.fromJson(infoStr, QuizInfo.class);

					List<StudentAnswer> stdAnswerList = info.getStdAnswerList();
					if (stdAnswerList != null&&!stdAnswerList.isEmpty()) {
						final List<Map<String, String>> fetched = new ArrayList<Map<String, String>>();
						for (StudentAnswer answer : stdAnswerList) {
							if (StringUtil.isNotEmpty(answer.getStudentno())) {
								fetched.add(answer.getAnswerMap());
							}
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// Runs on the handler thread. mSingleAnserList is replaced
								// wholesale, and in section mode a copy is stored under key unless
								// that index already has a list.
								mSingleAnserList.clear();
								mSingleAnserList.addAll(fetched);
								if(mWholeAnswerMap!=null&&!mWholeAnswerMap.containsKey(key)){
									List<Map<String, String>> list = new ArrayList<Map<String, String>>();
									list.addAll(mSingleAnserList);
									mWholeAnswerMap.put(key, list);
								}
								sendMessage(NOTIFY_GET_ANSWER_SUCCEED);
							}
						});
					}

				} catch (HttpException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 发送Message
	 * @param what  消息类型
	 */
	private void sendMessage(int what) {
		// Message.obtain takes a message from the shared pool instead of allocating one.
		Message msg = Message.obtain();
		msg.what = what;
		mHandler.sendMessage(msg);
	}

	private class StartAnswerTask implements Runnable {
		@Override
		public void run() {
			// Runs from the handler queue after the click. It sends the start command, clears old
			// answers, and seeds a "-1" placeholder for every cached student, once per question in
			// section mode. NOTIFY_START_ANSWER then redraws.
			if (isSingleQuiz) {
				CommandSender.getIC().startQuiz(quizMap);
			} else {
				CommandSender.getIC().startSectionTest(quizMap);
			}

			if(base_act.stFrag!=null){
				base_act.stFrag.setUnlockStatue();
			}
			clearWholeAnswer();
			if (isSingleQuiz) {

				for (int i = 0; i < CacheStudents.getStuList().size(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("name", CacheStudents.getStuList().get(i).getName());
					map.put("success", "-1");
					map.put("userId", CacheStudents.getStuList().get(i).getId());
					mSingleAnserList.add(map);
				}
			}else{
				for (int j = 0; j < mDTOList.size(); j++) {
					List<Map<String, String>> studentAnswers = new ArrayList<Map<String,String>>();
					for (int i = 0; i < CacheStudents.getStuList().size(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", CacheStudents.getStuList().get(i).getName());
						map.put("success", "-1");
						map.put("userId", CacheStudents.getStuList().get(i).getId());
						studentAnswers.add(map);
					}
					mWholeAnswerMap.put(j, studentAnswers);
				}
			}
			sendMessage(NOTIFY_START_ANSWER);
		}
	}

	private class ViewPagerChangeListener implements OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int scrollState) {
			// Image loading pauses while the pager is dragged or settling and resumes when it
			// stops.
			switch (scrollState) {
			case ViewPager.SCROLL_STATE_IDLE://静止
				ImageLoader.getInstance().resume();
				break;
			case ViewPager.SCROLL_STATE_DRAGGING://正在滑动
				ImageLoader.getInstance().pause();
				break;
			case ViewPager.SCROLL_STATE_SETTLING://自动滑动中
				ImageLoader.getInstance().pause();
				break;
			default:
				break;
			}
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int positon) {
			notifyChanged(positon);
		}
	}

	private Map<String,Object> format_Answers(Object object){
		// A String is base64-decoded and parsed with OrderDecoder. Any other object is cast and
		// returned as is. A decoding IOException returns null.
		if (object instanceof String) {
			try {
				Map<String, Object> map_res;
				BASE64Decoder decoder = new BASE64Decoder();
				byte[] b = decoder.decodeBuffer((String) object);
				map_res = OrderDecoder.decode(new String(b));
				return map_res;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			return (Map<String, Object>) object;
		}
		return null;
	}
	
	/**
	 * base64解码
	 */
	private String decoder64String(String str) {
		// If decoding throws, the original string is returned. Decoded bytes are turned into text
		// with the platform default charset.
		String result = null;
		try {
			BASE64Decoder decoder = new BASE64Decoder();
			byte[] b = decoder.decodeBuffer(str);
			result = new String(b);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result == null ? str : result;

	}

	private void initSendId() {
		
		BASE64Encoder encoder = new BASE64Encoder();
		// Single mode builds a QUIZ_START map with quizId. Section mode builds a SECTIONTEST_START
		// map with the exam name and id from the quiz bean.
		if(isSingleQuiz){
			ExamCourseDTO dto = mDTOList.get(0);
			quizMap = MapUtils.toMapWithUUID(
					"command", OrderMark.QUIZ_START, 
					"quizId", singleQuizId
					);
		}else{
			quizMap = MapUtils.toMapWithUUID(
					"command", OrderMark.SECTIONTEST_START,
					"examName", mApp.tempQuizBean.getExamName(),
					"examId", String.valueOf(mApp.tempQuizBean.getId())
					);
		}
		
	}
	
	@SuppressWarnings("unused")
	private void change2Bean(ExamCourseDTO oldBean, ExamCourseDTO newBean) {
		
		newBean.setId(oldBean.getId());
		newBean.setQuestionTitle(oldBean.getQuestionTitle());
		newBean.setQuestionType(oldBean.getQuestionType());
		newBean.setAnalysis(oldBean.getAnalysis());
		newBean.setType(oldBean.getType());

		newBean.setReadonly(oldBean.isReadonly());
		newBean.setSuccess(oldBean.getSuccess());
		newBean.setOptions(oldBean.getOptions());
		newBean.setAnswer(oldBean.getAnswer());
		newBean.setStdAnswer(oldBean.getStdAnswer());
		newBean.setCorrectPercent(oldBean.getCorrectPercent());
		newBean.setFaultCount(oldBean.getFaultCount());
		newBean.setStdAnswerAttach(oldBean.getStdAnswerAttach());
		newBean.setTransPath(oldBean.getFilePath());
		
		newBean.setTitle(newBean.getQuestionTitle());
		newBean.setType(newBean.getQuestionType());
		
	}
	
}
