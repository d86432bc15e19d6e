/*
 * Displays one quiz question to the teacher and turns the class's answers into counts, a histogram
 * and a student grid. The Bundle flag "key_is_single_quiz" picks the mode. In single mode the
 * fragment reads the question from the application, builds the base64 start command and handles
 * start, stop and show-answer itself. Otherwise QuizOutlineExternelProcess drives the question and
 * calls back through the IQuizOutlineExternel methods. In single mode each student is a map in
 * studentAnswers whose "success" is "1" for right, "-1" for not submitted and any other value for
 * wrong; setAnswerView recounts that list and redraws. Answers, attachment downloads and download
 * progress reach the views through mHandler.
 */
package com.belterix.cloudclassroom.fragment;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.QuizStudentAdapter;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.PushStudent;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.LoadingProgressDialog;
import com.belterix.cloudclassroom.dialog.StuAnswerDialog;
import com.belterix.cloudclassroom.interfaces.AudioPlayActionListener;
import com.belterix.cloudclassroom.interfaces.IQuizOutlineExternel;
import com.belterix.cloudclassroom.interfaces.OnCallBackListener;
import com.belterix.cloudclassroom.interfaces.OnLoadingProgressListener;
import com.belterix.cloudclassroom.order.OrderMark;
import com.belterix.cloudclassroom.popupwindows.ChooseStudentsPopupWindow;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.process.QuizAnalysisProcess;
import com.belterix.cloudclassroom.process.QuizOutlineExternelProcess;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.ui.Histogram;
import com.belterix.cloudclassroom.ui.RadioGroups;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Contants;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroom.utils.MapUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.bitmap.AttachAnnexDownlad;
import com.belterix.cloudclassroom.utils.bitmap.BitmapManager;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;

/**
 * The mode is fixed once, when the view is created. quizInfo, quizMap and mQuizAnalysisProcess are
 * filled only in single mode, and mExternelProcess only in the other mode. Paths shared by both
 * modes branch on isSingleQuiz before using them.
 */
public class QuizOutlineFragment extends BaseFragment implements
		IQuizOutlineExternel, AudioPlayActionListener {

	/**
	 * Message codes for mHandler; DISPLAY and HIDE carry the clicked answer button in msg.obj.
	 */
	private static final int DISPLAY_SINGLE_ANSWER = 1000;
	private static final int HIDE_SINGLE_ANSWER = 1001;

	/**
	 * Message code whose msg.obj is the answer list fetched by requestQuizInfo.
	 */
	private static final int SHOW_QUIZ_ANSWERS = 1003;

	private View mainview = null;
	private TextView tv_title = null;
	private ImageView iv_big;
	private FrameLayout iv_big_layout;
	private TextView tvTYPE;
	private TextView tv_statistics;
	private FrameLayout flStatistics;
	private HorizontalScrollView hs_statistics;
	private GridView gv_students;
	private ImageView iv_attach;
	private TextView analysize;
	private LinearLayout cbg_options;
	private RadioGroups rg_options;

	private Button btn_show, btnExternelExit, btnExternelStart,
			btn_quiz_showanalysize;
	private Button btn_close;
	private LinearLayout analysizeParent;
	private ScrollView sv_analysize_parent;

	private LinearLayout llExternelSidebar;
	private TextView tvExternelFirstQuiz, tvExternelLastQuiz, tvExternelTitle,
			tvExternelCanMove, tvExternelStuNum;
	private Button btnShowStuAnswer;
	private FrameLayout flQuizUI;
	private ListView lvExternelQuestions;

	/**
	 * Live answer state for single mode: one map per student with "userId", "name", "success" and,
	 * once submitted, "answer". Entries are replaced by userId and sorted so that not-submitted
	 * entries come last.
	 */
	private List<Map<String, String>> studentAnswers = new ArrayList<Map<String, String>>();

	private QuizStudentAdapter adapter;

	/**
	 * The application's quizItem map itself, not a copy, so the keys added by _getQuizInfo land in
	 * that shared map.
	 */
	private Map<String, Object> quizInfo = null;
	/**
	 * Start command built once by constructPostQuiz and sent again with the start and show-answer
	 * commands.
	 */
	private Map quizMap = null;
	private QuizOutlineExternelProcess mExternelProcess;

	/**
	 * Format strings loaded in onProvideView; their placeholders receive counts in setAnswerView
	 * and changeStudentAnswerDetail.
	 */
	private String tvStatisticsStr, tvStatisticsExrAnswerStr,
			tvStatisticsAnswerStr;
	private Histogram histogram;
	private QuizAnalysisProcess mQuizAnalysisProcess;

	private boolean isSingleQuiz;
	private BASE64Decoder decoder;
	private AppClassClient app;
	private Dialog audioDialog;
	private BitmapManager bitmapManager;
	private ScrollView layoutQuizScrollview;
	private DisplayMetrics metrics;
	private String quizId;

	/**
	 * Question type parsed from quizInfo in single mode. It is compared with the Contants
	 * question-type values to choose the histogram buckets and the statistics text.
	 */
	private int type;
	/**
	 * Application-wide map of downloads in progress, keyed by resource id. showAttach adds entries
	 * and the handler removes them on failure or finish.
	 */
	private Map<Long, AttachAnnexDownlad> mapAnnexDownload;

	/**
	 * Builds the view and sets up the chosen mode. The mode flag is read before initQuziView
	 * because that method wires listeners by mode. iv_big is looked up before initQuziView because
	 * that method attaches a click listener to it.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mapAnnexDownload = AppClassClient.getInstance().mapAnnexDownlad;
		mainview = inflater.inflate(R.layout.layout_practice_detail, null,
				false);
		layoutQuizScrollview = (ScrollView) mainview
				.findViewById(R.id.layout_student_doquiz_scrollview);
		isSingleQuiz = getArguments().getBoolean("key_is_single_quiz");

		iv_big_layout = (FrameLayout) mainview.findViewById(R.id.iv_big_layout);
		iv_big = (ImageView) mainview.findViewById(R.id.iv_big);
		tvTYPE = (TextView) mainview
				.findViewById(R.id.tv_item_student_doquiz_tv_type);
		tvStatisticsStr = base_act.getResources().getString(
				R.string.tv_quiz_statistics);
		tvStatisticsAnswerStr = base_act.getResources().getString(
				R.string.tv_quiz_statistics_answer);
		tvStatisticsExrAnswerStr = base_act.getResources().getString(
				R.string.tv_exr_quiz_statistics_answer);
		initQuziView();
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(
				getResources(), R.drawable.bg_transparent));

		// Registers for audio play callbacks, which onDestroyView unregisters. isPlayAudio
		// controls whether a finished audio download opens the play dialog.
		app = (AppClassClient) base_act.getApplication();
		app.addAudioListenner(this);
		base_act.isPlayAudio = true;
		decoder = new BASE64Decoder();

		// The order matters here: _getQuizInfo fills quizInfo, quizId and type, which every
		// following call reads. requestQuizInfo only starts a background fetch, so setAnswerView
		// first draws the still-empty list. The fetched answers arrive later through
		// SHOW_QUIZ_ANSWERS.
		if (isSingleQuiz) {
			_getQuizInfo();
			requestQuizInfo();
			setQuizView(false);
			setAnalysize(quizInfo);
			setAnswerView();
			tvExternelTitle.setText("");

			// The start command carries the whole normalised quizInfo as JSON.
			Gson gson = new Gson();
			constructPostQuiz(quizId, gson.toJson(quizInfo));
			String attachType = (String) quizInfo.get("fileType");
			// Only the "image" and "audio" file types get an attachment icon; a null or any other
			// type hides it.
			if (attachType == null
					|| !(attachType.equals("image") || attachType
							.equals("audio"))) {
				iv_attach.setVisibility(View.GONE);
			} else {
				iv_attach.setVisibility(View.VISIBLE);
				if (attachType.equals("image")) {
					iv_attach.setImageResource(R.drawable.attach_pic);
				} else if (attachType.equals("audio")) {
					iv_attach.setImageResource(R.drawable.attach_audio);
				}
			}
		} else {
			// The process receives the handler and the large-image views so it can post messages
			// and show pictures itself. It also receives this fragment as its IQuizOutlineExternel
			// callback.
			mExternelProcess = new QuizOutlineExternelProcess(base_act,
					mHandler, iv_big_layout, iv_big, this);
		}

		return mainview;
	}

	/**
	 * Looks up the quiz widgets and wires the click listeners. setShowStuAnswer(false) keeps the
	 * show-answer button hidden until a quiz is started.
	 */
	private void initQuziView() {
		tv_title = (TextView) mainview
				.findViewById(R.id.layout_student_doquiz_tv_title);
		cbg_options = (LinearLayout) mainview
				.findViewById(R.id.layout_student_doquiz_cbg_answeroptions);
		rg_options = (RadioGroups) mainview
				.findViewById(R.id.layout_student_doquiz_rg_answeroptions);
		iv_attach = (ImageView) mainview.findViewById(R.id.iv_attach);
		// Tapping the enlarged picture hides its overlay.
		iv_big.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_big_layout.setVisibility(View.GONE);
			}
		});
		btn_quiz_showanalysize = (Button) mainview
				.findViewById(R.id.id_doquiz_btn_showanalysize);
		btn_show = (Button) mainview.findViewById(R.id.id_doquiz_btn_showanswer);
		btn_close = (Button) mainview.findViewById(R.id.btn_quiz_close);
		analysize = (TextView) mainview.findViewById(R.id.analysize);
		analysizeParent = (LinearLayout) mainview
				.findViewById(R.id.analysize_parent);
		sv_analysize_parent = (ScrollView) mainview
				.findViewById(R.id.sv_analysize_parent);
		gv_students = (GridView) mainview.findViewById(R.id.id_practice_gv_stu);

		tv_statistics = (TextView) mainview.findViewById(R.id.tv_statistics);
		flStatistics = (FrameLayout) mainview.findViewById(R.id.fl_statistics);
		hs_statistics = (HorizontalScrollView) mainview
				.findViewById(R.id.hs_statistics);
		rg_options = (RadioGroups) mainview
				.findViewById(R.id.layout_student_doquiz_rg_answeroptions);

		btnExternelExit = (Button) mainview
				.findViewById(R.id.btn_quiz_externel_exit);
		btnExternelStart = (Button) mainview
				.findViewById(R.id.btn_quiz_externel_start);
		tvExternelTitle = (TextView) mainview
				.findViewById(R.id.tv_quiz_externel_title);
		llExternelSidebar = (LinearLayout) mainview
				.findViewById(R.id.ll_quiz_externel_sidebar);
		tvExternelFirstQuiz = (TextView) mainview
				.findViewById(R.id.tv_quiz_externel_sidebar_first_quiz);
		tvExternelLastQuiz = (TextView) mainview
				.findViewById(R.id.tv_quiz_externel_sidebar_last_quiz);
		lvExternelQuestions = (ListView) mainview
				.findViewById(R.id.lv_quiz_externel_questions);

		tvExternelCanMove = (TextView) mainview
				.findViewById(R.id.tv_quiz_externel_show_can_move);
		tvExternelStuNum = (TextView) mainview
				.findViewById(R.id.tv_quiz_externel_answerQuestion_stu_num);
		btnShowStuAnswer = (Button) mainview
				.findViewById(R.id.btn_quiz_show_stu_answer);

		flQuizUI = (FrameLayout) mainview
				.findViewById(R.id.fl_quiz_show_quizUI);

		setShowStuAnswer(false);

		onClickListener();

		// In external mode, changeLayout2Extranel shows this hint instead.
		if (isSingleQuiz) {
			tvExternelCanMove.setVisibility(View.VISIBLE);
			tvExternelCanMove.setText(R.string.content_move);
		}
	}

	/**
	 * Merges answers that were cached while the fragment was not resumed. Each cached entry first
	 * removes the older entries with its userId from studentAnswers. Then the whole cache is
	 * appended, the list is resorted, and the cache is cleared before the redraw.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (cacheStudentAnswers != null) {
			int length = cacheStudentAnswers.size();
			// 一、移除重复的状态。
			for (int j = length - 1; j > -1; j--) {
				removeOldAnswer(cacheStudentAnswers.get(j));
			}
			// 二、加入新的答题状态
			studentAnswers.addAll(cacheStudentAnswers);
			sort_stuAnswers(studentAnswers);
			cacheStudentAnswers.clear();
			setAnswerView();
		} else if (cacheExtStudentAnswers != null) {
			cacheExtStudentAnswers.clear();
			mExternelProcess.changeAnswerUi();
		}
	}

	/**
	 * Enables and shows, or disables and hides, the show-student-answer button together.
	 */
	@Override
	public void setShowStuAnswer(boolean isShow) {
		btnShowStuAnswer.setEnabled(isShow);
		btnShowStuAnswer.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * In single mode this wires the start, exit and show-answer buttons; in external mode
	 * changeLayout2Extranel wires them. The answer and analysis buttons are wired in both modes.
	 */
	private void onClickListener() {
		if (isSingleQuiz) {
			// The button's own label holds the running state: the start label means no quiz is
			// running. Starting requires that the application is not in free-user mode, that class
			// has begun and that the student list is not empty. Otherwise a toast explains why and
			// nothing is sent.
			btnExternelStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					AppClassClient appClassClient = (AppClassClient) base_act
							.getApplication();
					if (appClassClient.isFreeUser) {
						CToast.showToast(base_act, R.string.free_title);
						return;
					}
					if (!AppClassClient.BEGINING_CLASS) {
						CToast.showToast(base_act, R.string.no_begin_warning);
						return;
					}
					if (!CacheStudents.getStuList().isEmpty()) {
						if (btnExternelStart
								.getText()
								.toString()
								.equals(base_act.getString(R.string.startQuiz))) {
							btnExternelStart.setText(base_act
									.getString(R.string.endQuiz));
							btnExternelStart
									.setBackgroundResource(R.drawable.first_answer_end);
							setShowStuAnswer(true);
							btnShowStuAnswer
									.setText(R.string.show_stu_answer);
							// The reset runs later on mHandler. studentAnswers is cleared and
							// redrawn empty first, then one "-1" entry is added for each online
							// student. With 28 of 30 students online, mUnsubmit becomes 28 and
							// changeStudentAnswerDetail(0, 0, 28) rewrites the text and the grid.
							// The histogram is not updated.
							mHandler.post(new Runnable() {

								@Override
								public void run() {

									CommandSender.getIC().startQuiz(quizMap);
									CacheStudents.setAllLockState(false);
									base_act.setStudentAllLocked(false);
									studentAnswers.clear();
									setAnswerView();
									if (null != base_act.stFrag) {
										base_act.stFrag.setUnlockStatue();
									}
									for (int i = 0; i < CacheStudents.getStuList().size(); i++) {
										if (CacheStudents.getStuList().get(i)
												.isOnline()) {
											Map<String, String> map = new HashMap<String, String>();
											map.put("name", CacheStudents
													.getStuList().get(i)
													.getName());
											map.put("success", "-1");
											map.put("userId", CacheStudents
													.getStuList().get(i)
													.getId());
											studentAnswers.add(map);
										}
									}
									mUnsubmit = studentAnswers.size();
									changeStudentAnswerDetail(0, 0,
											studentAnswers.size());
								}
							});
						} else {
							// Ending a quiz sends the stop command and hides the show-answer
							// button; the answers collected so far stay on screen.
							btnExternelStart.setText(base_act
									.getString(R.string.startQuiz));
							stopQuiz();
							v.setBackgroundResource(R.drawable.first_answer);
							setShowStuAnswer(false);
						}
					} else {
						CToast.showToast(base_act, R.string.noOnlineStudent);
					}

				}
			});
			// Exit sends the stop command whether or not a quiz is running. It then pops this
			// fragment and returns the course screen to its element fragment.
			btnExternelExit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					stopQuiz();
					FragmentNavController navController = new FragmentNavController(
							"courseElement");
					navController.popChildFragment(QuizOutlineFragment.this);
					base_act.cFrag.setCourseCurrentFrag(base_act.cFrag.getCef());
					base_act.setCurrentFragment(base_act.cFrag.getCef());
				}
			});

			// Sends the show-answer command. Only a reply map whose "success" reads "true"
			// switches the button to its ended label and disables it; failures and other replies
			// change nothing.
			btnShowStuAnswer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!AppClassClient.BEGINING_CLASS) {
						CToast.showToast(base_act, R.string.no_begin_warning);
						return;
					}
					if (CacheStudents.getStuList().size() > 0) {

						CommandSender.getIC().showStudentAnswer(quizMap,
								new OnCallBackListener<Map>() {

									@Override
									public void onFailer(Exception ex) {
									}

									@Override
									public void onAction(Map obj) {
										if (obj == null
												|| obj.get("success") == null) {
											return;
										}
										if ("true".equals(obj.get("success")
												.toString())) {
											// The button change is posted to mHandler, so it runs
											// on the handler's thread whichever thread delivers
											// the callback.
											mHandler.post(new Runnable() {

												@Override
												public void run() {
													btnShowStuAnswer
															.setText(R.string.show_stu_answer_end);
													btnShowStuAnswer
															.setEnabled(false);
													CToast.showToast(
															base_act,
															R.string.stu_answer_has_show);
												}
											});
										}
									}
								});
					} else {
						CToast.showToast(base_act, R.string.noOnlineStudent);
					}
				}
			});
		}
		// The label again holds the state. The handler does the actual show or hide, using the
		// button passed in msg.obj.
		btn_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.obj = v;
				if (btn_show.getText().toString()
						.equals(base_act.getString(R.string.showAnswer))) {
					btn_show.setText(base_act.getString(R.string.hideAnswer));
					msg.what = DISPLAY_SINGLE_ANSWER;
					mHandler.sendMessage(msg);

				} else {
					btn_show.setText(base_act.getString(R.string.showAnswer));
					msg.what = HIDE_SINGLE_ANSWER;
					mHandler.sendMessage(msg);
				}
			}
		});
		// Toggles the statistics chart and sizes the question area so it ends where the chart
		// begins.
		btn_quiz_showanalysize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.obj = v;
				showAnalysizeEvent(flStatistics, true);
			}
		});
	}

	/**
	 * Shows or hides flStatistics according to the button label, which switches between the
	 * analysis label and the hide label. The chart and the answer panel are never shown together:
	 * opening the chart closes the answer panel and restores the answer button's label.
	 * changeLayout is false when the handler calls this, because the handler resizes the layout
	 * itself afterward.
	 */
	private void showAnalysizeEvent(View view, boolean changeLayout) {
		if (btn_quiz_showanalysize.getText().toString()
				.equals(base_act.getString(R.string.quiz_showanalysize))) {
			btn_quiz_showanalysize.setText(base_act
					.getString(R.string.hideAnswer));
			flStatistics.setVisibility(View.VISIBLE);
			if (analysizeParent.isShown()) {
				btn_show.setText(base_act.getString(R.string.showAnswer));
				analysizeParent.setVisibility(View.GONE);
				if (isSingleQuiz) {
					mQuizAnalysisProcess.displayAnswer(false);
				} else {
					// In external mode the Boolean tag tells the process to show (true) or hide
					// (false) the answer.
					btn_show.setTag(false);
					mExternelProcess.onClick(btn_show);
				}
			}
			// 修改主界面布局 高度截至统计图的位置

			if (changeLayout) {
				changeMainQuizInfoViewLayout(view, false);
			}

		} else {
			btn_quiz_showanalysize.setText(base_act
					.getString(R.string.quiz_showanalysize));
			flStatistics.setVisibility(View.GONE);
			// 修改主界面布局 让其height=WrapContent
			if (changeLayout) {
				changeMainQuizInfoViewLayout(view, true);
			}

		}

	}

	/**
	 * Resizes the question area after 500 ms, so visibility changes are laid out before positions
	 * are read. When not wrapping, the height is the on-screen distance from the area's top to the
	 * given view's top. For example, with the area at y 200 and the chart at y 900, the area
	 * becomes 700 pixels high. Single mode resizes the scroll view; external mode resizes the
	 * process's frame layout.
	 */
	private void changeMainQuizInfoViewLayout(final View view,
			final boolean isWrap) {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ViewGroup.LayoutParams layoutParams = layoutQuizScrollview
						.getLayoutParams();
				if (!isSingleQuiz) {
					layoutParams = getExternelQuizFrameLayout()
							.getLayoutParams();
				}
				if (isWrap) {
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					final int[] quizLocation = new int[2];
					final int[] showLocation = new int[2];
					if (isSingleQuiz) {
						layoutQuizScrollview.getLocationOnScreen(quizLocation);
					} else {
						getExternelQuizFrameLayout().getLocationOnScreen(
								quizLocation);
					}
					view.getLocationOnScreen(showLocation);
					layoutParams.height = showLocation[1] - quizLocation[1];
				}
				if (isSingleQuiz) {
					layoutQuizScrollview.setLayoutParams(layoutParams);
				} else {
					getExternelQuizFrameLayout().setLayoutParams(layoutParams);
				}

			}
		}, 500);
	}

	/**
	 * Normalises the shared quiz map: copies questionType and questionTitle into "type" and
	 * "title" and stores "id" as a number. "questionType" must be a String holding an integer, or
	 * the cast or parse throws. quizId is the string form of the converted id and also becomes the
	 * fragment tag.
	 */
	private void _getQuizInfo() {
		AppClassClient appClassClient = (AppClassClient) base_act
				.getApplication();
		quizInfo = appClassClient.quizItem;
		quizInfo.put("type", quizInfo.get("questionType"));
		quizInfo.put("title", quizInfo.get("questionTitle"));
		quizInfo.put("id",
				StringUtil.getLongValueFromStr(quizInfo.get("id")));
		quizId = quizInfo.get("id") + "";
		type = Integer.parseInt((String) quizInfo.get("questionType"));
		setFragTag(quizId);
	}

	/**
	 * When analysis text exists, it is rendered through HtmlImageUtils after the heading.
	 * Otherwise the heading and the no-analysis string are rendered with Html.fromHtml. Both paths
	 * scroll the panel back to the top.
	 */
	private void setAnalysize(Map<String, Object> quizInfo) {
		String analy = StringUtil.replacePTag((String) quizInfo.get("analysis"));
		if (analy != null && !analy.equals("")) {
			sv_analysize_parent.smoothScrollTo(0, 0);
			HtmlImageUtils.setHtmlText(analysize, base_act.getString(
					R.string.analysis) + "<br>" + analy);
		} else {
			sv_analysize_parent.smoothScrollTo(0, 0);
			analysize.setText(Html.fromHtml(base_act
					.getString(R.string.analysis)
					+ "<br>"
					+ base_act.getString(R.string.noanalysis)));
		}

	}

	/**
	 * Pairs with the addAudioListenner call in onProvideView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		app.removeAudioListenner(this);
	}

	/**
	 * Side result of getStuAns: the number of submitted entries that have no "answer".
	 */
	private int noAnswerNum;

	/**
	 * Collects the answer strings of submitted entries and counts the submitted entries without an
	 * answer into noAnswerNum; entries with "success" "-1" are skipped. Example: entries with
	 * answer "A" and success "1", answer "B" and success "0", no answer and success "0", and
	 * success "-1". These return [A, B] and set noAnswerNum to 1.
	 */
	private List<String> getStuAns(List<Map<String, String>> studentAnswers) {
		List<String> ansList = new ArrayList<String>();
		noAnswerNum = 0;
		for (Map<String, String> answer : studentAnswers) {
			if ("-1".equals(answer.get("success"))) { // 未提交的学生不计入
				continue;
			}
			String ans = answer.get("answer");
			if (ans != null) {
				ansList.add(ans); // 获取已经答题的学生答案
			} else {
				noAnswerNum++;
			}

		}
		return ansList;
	}

	/**
	 * 刷新答题情况
	 */
	public void setAnswerView() {
		setAnswerView(studentAnswers, quizInfo, type);
	}

	/**
	 * Recounts the given list and redraws the chart, text and grid. It also stores the counts in
	 * mRight, mWrong and mUnsubmit, which addStudent later adjusts. An entry with no "success"
	 * counts as undone. With success values "1", "0", "-1" and missing, right, wrong, unsubmit and
	 * undo each become 1.
	 */
	private void setAnswerView(final List<Map<String, String>> studentAnswers,
			Map<String, Object> quizInfo, final int type) {

		int right = 0;
		int wrong = 0;
		int undo = 0;
		int unsubmit = 0;
		String exactAns = "";
		Object obj = quizInfo.get("answer");
		if (obj != null && obj instanceof String) {
			exactAns = (String) quizInfo.get("answer");
		}
		for (Map<String, String> answer : studentAnswers) {
			if (answer.get("success") != null) {
				if (answer.get("success").equals("1")) {
					right++;
				} else if (answer.get("success").equals("-1")) {
					unsubmit++;
				} else {
					wrong++;
				}
			} else {
				undo++;
			}
		}
		Map<String, Float> map = new HashMap<String, Float>();
		float total = 0;
		// Choice questions get one bar per option "value", holding the number of answers that
		// contain that value as a substring. So answer "AB" counts for both A and B, and answers
		// "A", "AB" and "C" over options A, B and C give bars of 2, 1 and 1. Key "11" holds the
		// submitted entries without an answer.
		if (type == Contants.QUESTION_TYPE_SINGLE_CHOOSE || type == Contants.QUESTION_TYPE_MUTIL_CHOOSE) {
			List<Map<String, String>> quizOptions = (List<Map<String, String>>) quizInfo
					.get("options");
			for (Map<String, String> option : quizOptions) {
				String key = option.get("value");
				List<String> ansList = getStuAns(studentAnswers);
				float rightNum = 0;
				for (String ans : ansList) {
					if (ans.contains(key)) {
						rightNum++;
					}
				}
				map.put(key, rightNum);
				map.put("11", (float) noAnswerNum);
			}
		} else if ((type == Contants.QUESTION_TYPE_MATCHE || type == Contants.QUESTION_TYPE_BLANKS || type == Contants.QUESTION_TYPE_JUDGE)
				&& studentAnswers.size() != 0) {
			// Matching, fill-in and judge questions get three bars: "0" for wrong, "1" for right
			// and "2" for undone. They get these only when the list is not empty; any other type
			// gets an empty map.
			map.put("0", (float) wrong);
			map.put("1", (float) right);
			map.put("2", (float) undo);
		}
		createHisgram(map, type, exactAns, studentAnswers);
		histogram.setTotal(total);
		mRight = right;
		mWrong = wrong;
		mUnsubmit = unsubmit;

		String formatStr;

		// For QUESTION_TYPE_QUESITION the text takes the unsubmitted count and the list size;
		// every other type takes the right and wrong counts.
		if (Contants.QUESTION_TYPE_QUESITION == type) {// 简答题
			formatStr = String.format(tvStatisticsExrAnswerStr, unsubmit,
					studentAnswers.size());
		} else {
			formatStr = String.format(tvStatisticsStr, right, wrong); // TODO
																		// 待更正格式
		}
		// The submitted count is the list size minus the unsubmitted entries, so undone entries
		// with no "success" count as submitted: 4 entries with 1 unsubmitted show 3.
		if (isSingleQuiz) {
			tvExternelStuNum.setVisibility(View.VISIBLE);
			tvExternelStuNum
					.setText(String
							.format(app.getResources().getString(
									R.string.tv_answer_submit_show),
									studentAnswers.size() - unsubmit));
		}
		tv_statistics.setText(Html.fromHtml(formatStr));
		// The adapter is recreated on every redraw, and the click listener reads the same list the
		// adapter was built from.
		adapter = new QuizStudentAdapter(studentAnswers, base_act,
				isSingleQuiz);
		gv_students.setAdapter(adapter);
		histogram.setTotal(studentAnswers.size());

		gv_students.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A not-yet-submitted entry only shows a toast; any other entry opens
				// StuAnswerDialog with the full entry map.
				if ("-1".equals(studentAnswers.get(position).get("success"))) {
					CToast.showToast(base_act, R.string.stu_answer_not_submit);
					return;
				}
				StuAnswerDialog myDialog = new StuAnswerDialog(base_act, type,
						studentAnswers.get(position), R.style.mydialog);
				myDialog.show();
			}
		});

	}

	/**
	 * Replaces the chart in hs_statistics with a new Histogram built from map. Touching a bar
	 * lists the students behind it in a popup.
	 */
	private void createHisgram(final Map<String, Float> map, final int type,
			final String exactAns,
			final List<Map<String, String>> studentAnswers) {

		if (hs_statistics != null)
			hs_statistics.removeAllViews();

		histogram = new Histogram(base_act, map,
				new Histogram.OnHistoTouched() {

					@Override
					public void onHistoTouched(int index, Rect rect,
							Float value, String key) {
						List<PushStudent> answersList = new ArrayList<PushStudent>();
						for (Map<String, String> answer : studentAnswers) {
							String studentno = answer.get("studentno");
							String name = answer.get("name");
							// External entries identify students by "userId" rather than
							// "studentno".
							if (!isSingleQuiz) {
								studentno = answer.get("userId");
							}
							if (answer.get("answer") != null) {
								// For matching and fill-in bars the key is compared with
								// "success", so bar "1" lists the right answers. For other types
								// the key must appear as a substring of the answer. Students with
								// no answer appear only under keys "11" or "2", and only in
								// external mode.
								if (type != Contants.QUESTION_TYPE_MATCHE && type != Contants.QUESTION_TYPE_BLANKS) {
									if (answer.get("answer").contains(key))
										answersList.add(new PushStudent(
												studentno, name));
								} else {
									if (answer.get("success").equals(key))
										answersList.add(new PushStudent(
												studentno, name));
								}
							} else {
								if (!key.equals("11") && !key.equals("2")) {
									continue;
								}
								if (isSingleQuiz) {
									continue;
								}
								answersList.add(new PushStudent(studentno,
										name));
							}
						}
						ChooseStudentsPopupWindow pop = new ChooseStudentsPopupWindow(
								base_act, histogram, answersList);
						pop.show(rect);
					}
				}, isSingleQuiz);
		// The exact answer goes to the chart unless the list is empty or the map already has a key
		// equal to the localized right label. In those cases the label itself is used.
		if (studentAnswers.size() != 0
				&& !map.containsKey(base_act.getString(R.string.right))) {
			histogram.setExactAns(exactAns);
		} else {
			histogram.setExactAns(base_act.getString(R.string.right));
		}
		histogram.setType(type);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		histogram.setLayoutParams(params);
		hs_statistics.addView(histogram);
		histogram.setHistoWidth(getResources().getDimensionPixelSize(
				R.dimen.SIZE_60));
		histogram.setHistogramColors(new int[] { 0xffea6f27 });
	}

	/**
	 * Renders the question text, attachment icon and options through QuizAnalysisProcess. Option
	 * taps on pictures or audio set isPlayAudio and go through showAttach, like other attachments.
	 */
	private void setQuizView(boolean isAnswer) {
		mQuizAnalysisProcess = new QuizAnalysisProcess(base_act, isAnswer,
				quizInfo);
		mQuizAnalysisProcess
				.setmOnShowPicLinstener(new QuizAnalysisProcess.OnShowPicLinstener() {
					@Override
					public void showPic(String type, String resId,
							String attachName, String transPath) {
						// 图片或音频选项
						base_act.isPlayAudio = true;
						showAttach(type, resId, attachName, transPath);
					}
				});

		mQuizAnalysisProcess.singleTypeA(type, tv_title, iv_attach,
				cbg_options, tvTYPE, rg_options);

	}

	@Override
	public boolean onSideBarBtnPressed(View view, int index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the fragment.
	 * All view updates from background work go through it.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISPLAY_SINGLE_ANSWER:
				analysizeParent.setVisibility(View.VISIBLE);
				if (flStatistics.isShown()) { // 解析和答案不能同时出现，如果统计图出现，隐藏统计图，把机会给解析和答案
					showAnalysizeEvent(analysizeParent, false);
				}
				View view = (View) msg.obj;
				if (isSingleQuiz) {
					mQuizAnalysisProcess.displayAnswer(true);
				} else {
					view.setTag(true);
					mExternelProcess.onClick(view);
				}
				// When the answer is shown, the question area shrinks to end at the analysis
				// panel; when it is hidden, the area returns to wrap-content.
				changeMainQuizInfoViewLayout(analysizeParent, false);
				break;
			case HIDE_SINGLE_ANSWER:
				analysizeParent.setVisibility(View.GONE);
				View v = (View) msg.obj;
				if (isSingleQuiz) {
					mQuizAnalysisProcess.displayAnswer(false);
				} else {
					v.setTag(false);
					mExternelProcess.onClick(v);
				}
				changeMainQuizInfoViewLayout(analysizeParent, true);
				break;
			// Message codes 100, 102, 103, 104 and 1009 share this handler. New codes must not collide
			// with them or with 1000, 1001 and 1003.
			case AttachAnnexDownlad.DOWNLOAD_FAIL: {// 资源下载失败
				CToast.showToast(base_act, R.string.network_error);
				mapAnnexDownload.remove((Long) msg.obj);

				break;
			}
			// The data bundle supplies the id, file type, path and name. An audio file opens the
			// dialog only while isPlayAudio is set; onStop and dismissing the audio dialog clear
			// it.
			case AttachAnnexDownlad.DOWNLOAD_FINISH: {// 下载完成
				Bundle bundle = msg.getData();
				if (bundle != null) {
					long resourceID = bundle.getLong("id");
					mapAnnexDownload.remove((Long) msg.obj);
					LoadingProgressDialog.getInstance(base_act).dismiss();
					if ("image".equals(bundle.getString("fileType"))) {
						iv_big_layout.setVisibility(View.VISIBLE);
						bitmapManager.loadBitmap(
								DownloadUtil.buildDownloadUrl(resourceID),
								bundle.getString("filePath"),
								bundle.getString("name"), iv_big);
					} else if ("audio".equals(bundle.getString("fileType"))) {
						if (base_act.isPlayAudio) {
							showAudioDialog(resourceID,
									bundle.getString("filePath"));
						}
					}
				}
				break;
			}
			// The progress listener in showAttach stores the sizes in totalFileLength and
			// currentFileLength before sending 103 and 104, so these cases read those fields.
			case 103: {
				LoadingProgressDialog.getInstance(base_act).setMaxProgress(
						totalFileLength);
				break;
			}
			case 104: {
				LoadingProgressDialog.getInstance(base_act).setProgress(
						currentFileLength);
				break;
			}
			// The fetched list is drawn directly; studentAnswers itself is left unchanged.
			case SHOW_QUIZ_ANSWERS:
				List<Map<String, String>> stdAnswerList = (List<Map<String, String>>) msg.obj;
				setAnswerView(stdAnswerList, quizInfo, type);
				break;
			// Forwards arg1 to the external process. This case falls into default, which only
			// breaks.
			case QuizOutlineExternelProcess.REFRESH_PAGE_STATE: {
				if (mExternelProcess != null) {
					mExternelProcess.refreshPageState(msg.arg1);
				}
			}
			default:
				break;
			}
		}
	};

	/**
	 * Written by the download progress listener and read by the handler's 103 and 104 cases.
	 */
	private int currentFileLength;
	private int totalFileLength;

	private void stopQuiz() {
		CommandSender.getIC().stopQuiz(quizId);
	}

	/**
	 * Encodes the quiz JSON in base64 with line breaks removed, so "info" holds a single line. The
	 * command built by MapUtils.toMapWithUUID is stored in quizMap.
	 */
	private void constructPostQuiz(String quizId, String quizInfo) {
		BASE64Encoder b64 = new BASE64Encoder();
		String bString = new String(b64.encodeBuffer(quizInfo.getBytes()));
		if (bString.indexOf("\n") > -1) {
			bString = bString.replaceAll("\n", "");
		}
		quizMap = MapUtils.toMapWithUUID("command", OrderMark.QUIZ_START,
				"quizId", quizId, "info", bString);
	}

	/**
	 * Decodes a base64 answer into text using the platform default charset. If decoding throws
	 * IOException, the input comes back unchanged.
	 */
	private String decoder64String(String str) {
		try {
			byte[] b = decoder.decodeBuffer(str);
			str = new String(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	// 学生答题
	public synchronized void addStudentAnswer(Map<String, String> newStu) {
		// Copies studentno into userId so that removeOldAnswer and addStudent can match by userId.
		// It then decodes the answer, replaces any older entry for the student and resorts. It
		// does not redraw; setAnswerView does that.
		newStu.put("userId", newStu.get("studentno"));
		newStu.put("answer", decoder64String(newStu.get("answer")));
		removeOldAnswer(newStu);
		studentAnswers.add(newStu);
		sort_stuAnswers(studentAnswers);
	}

	/**
	 * Walks backward so each removal does not shift entries still to be checked. Every entry with
	 * the new entry's userId is removed, and each entry must hold a non-null userId for the
	 * comparison.
	 */
	private void removeOldAnswer(Map<String, String> newStu) {
		int length = studentAnswers.size();
		// 一、移除重复的状态。
		for (int i = length - 1; i > -1; i--) {
			if (studentAnswers.get(i).get("userId")
					.equals(newStu.get("userId"))) {
				studentAnswers.remove(i);
			}
		}
	}

	/**
	 * Splits entries into two groups, submitted first and "-1" last. Collections.sort is stable,
	 * so the order within each group stays: [A "-1", B "1", C "-1", D "0"] becomes [B, D, A, C].
	 */
	@Override
	public void sort_stuAnswers(List<Map<String, String>> studentAnswers) {
		Collections.sort(studentAnswers, new Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> lhs,
					Map<String, String> rhs) {
				if ("-1".equals(lhs.get("success"))
						&& !"-1".equals(rhs.get("success"))) {
					return 1;
				} else if (!"-1".equals(lhs.get("success"))
						&& "-1".equals(rhs.get("success"))) {
					return -1;
				} else {
					return 0;
				}
			}
		});
	}

	/**
	 * Both lists stay null until the first cached answer; onResume picks its branch by which list
	 * exists.
	 */
	private List<Map<String, String>> cacheStudentAnswers;
	private List<Object> cacheExtStudentAnswers;

	// 缓存学生答题，在onResume中合并
	public void addCacheStudentAnswer(Map<String, String> stuItem) {
		// Normalises the entry the same way addStudentAnswer does, but only stores it. The merge
		// into studentAnswers waits for onResume.
		if (cacheStudentAnswers == null) {
			cacheStudentAnswers = new ArrayList<Map<String, String>>();
		}
		stuItem.put("userId", stuItem.get("studentno"));
		stuItem.put("answer", decoder64String(stuItem.get("answer")));
		cacheStudentAnswers.add(stuItem);
	}

	/**
	 * Clearing isPlayAudio stops later audio downloads from opening the play dialog.
	 */
	@Override
	public void onStop() {
		super.onStop();
		base_act.isPlayAudio = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		studentAnswers.clear();
	}

	/**
	 * Switches to the external layout. It hides the close button and the single-question scroll
	 * view, shows the sidebar and a zero answer count, and routes the start, exit, sidebar and
	 * show-answer clicks to externelOnClickListener.
	 */
	@Override
	public void changeLayout2Extranel() {
		btn_close.setVisibility(View.GONE);
		layoutQuizScrollview.setVisibility(View.GONE);
		llExternelSidebar.setVisibility(View.VISIBLE);
		tvExternelCanMove.setVisibility(View.VISIBLE);
		tvExternelStuNum.setVisibility(View.VISIBLE);

		tvExternelStuNum.setText(base_act
				.getString(R.string.answerQuestionsStus)
				+ base_act.getString(R.string.zero)
				+ base_act.getString(R.string.people));

		btnExternelExit.setOnClickListener(externelOnClickListener);
		btnExternelStart.setOnClickListener(externelOnClickListener);
		tvExternelFirstQuiz.setOnClickListener(externelOnClickListener);
		tvExternelLastQuiz.setOnClickListener(externelOnClickListener);
		btnShowStuAnswer.setOnClickListener(externelOnClickListener);
	}

	/**
	 * Every click goes to the external process, which tells the views apart. A click on start also
	 * resets the show-answer label.
	 */
	private View.OnClickListener externelOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mExternelProcess.onClick(v);
			if (R.id.btn_quiz_externel_start == v.getId()) {
				btnShowStuAnswer.setText(R.string.show_stu_answer);
			}

		}
	};

	@Override
	public ListView getExternelSideListView() {
		return lvExternelQuestions;
	}

	@Override
	public FrameLayout getExternelQuizFrameLayout() {
		return flQuizUI;
	}

	@Override
	public void setExternelRightAndWorngInVisible(int visibility) {
	}

	@Override
	public void setExternelTitle(String title) {
		tvExternelTitle.setText(title);
	}

	/**
	 * Draws the external process's answers and analysis with the same routines single mode uses.
	 */
	@Override
	public void setExternelAnswerQuiz(List<Map<String, String>> studentAnswers,
			Map<String, Object> quizInfo, int type) {
		setAnswerView(studentAnswers, quizInfo, type);
		setAnalysize(quizInfo);
	}

	/**
	 * Number of answers received in external mode. It grows by one on each
	 * addExternelStudentAnswer call and resets in clearExternelStudentNum.
	 */
	private int externelStuNum;

	// 校外
	@Override
	public void addExternelStudentAnswer(Object object) {
		externelStuNum++;
		mExternelProcess.addAnswers(object);
		tvExternelStuNum.setText(base_act
				.getString(R.string.answerQuestionsStus)
				+ externelStuNum
				+ base_act.getString(R.string.people));
	}

	@Override
	public void clearExternelStudentNum() {
		externelStuNum = 0;
		tvExternelStuNum.setText(base_act
				.getString(R.string.answerQuestionsStus)
				+ externelStuNum
				+ base_act.getString(R.string.people));
	}

	/**
	 * Starts playback through the application's audio service and shows a dialog that is built
	 * once and reused. The stop button and dismiss listener are set again on each call, so they
	 * hold the current id and path. Dismissing the dialog clears isPlayAudio.
	 */
	private void showAudioDialog(final long id, final String filePath) {
		app.startAudioService(1, String.valueOf(id), filePath);
		if (audioDialog == null) {
			audioDialog = new Dialog(base_act, R.style.Updatedialog);
			audioDialog.setContentView(R.layout.dialog_playing_audio);
			audioDialog.setCanceledOnTouchOutside(false);
		}
		audioDialog.findViewById(R.id.btn_dialog_playing_audio_stop)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						app.startAudioService(4, String.valueOf(id), filePath);
						app.stopAudioService();
						audioDialog.dismiss();
					}
				});
		audioDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				base_act.isPlayAudio = false;
			}
		});
		audioDialog.show();
	}

	/**
	 * Locks on HomeWorkOverFragment's class object, so these callbacks run one at a time with any
	 * other code that locks on it.
	 */
	@Override
	public void onPlayActionListenner(int op, String itemId, String path) {
		synchronized (HomeWorkOverFragment.class) {
			audioStateChange(op, itemId, path);
		}
	}

	/**
	 * Op 2 stops the audio service and closes the play dialog; other ops are ignored.
	 */
	private void audioStateChange(final int op, String itemId, String path) {
		switch (op) {
		case 2:
			app.stopAudioService();
			if (audioDialog != null) {
				audioDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens an attachment. A file whose transcoding failed shows a toast, a file already on disk
	 * is shown at once, and otherwise a download starts with a progress dialog. id must be a
	 * decimal number, or Long.valueOf throws.
	 */
	@Override
	public void showAttach(final String type, String id, String name,
			String transPath) {
		if (FileOpeningHelper.isFileTransFail(name, transPath)) {
			CToast.showToast(base_act, R.string.cannot_open_file);
			return;
		}

		long resourceId = Long.valueOf(id);

		AttachAnnexDownlad annexdownload = new AttachAnnexDownlad(resourceId,
				0, name, type, transPath, mHandler);
		if (annexdownload.exits()) {
			if ("image".equals(type)) {
				iv_big_layout.setVisibility(View.VISIBLE);
				bitmapManager.loadBitmap(
						DownloadUtil.buildDownloadUrl(resourceId),
						annexdownload.getFilePath(), name, iv_big);
			} else if ("audio".equals(type)) {
				if (base_act.isPlayAudio) {
					showAudioDialog(resourceId, annexdownload.getFilePath());
				}
			}
		} else {
			// Progress goes through fields and messages 103 and 104, so the dialog is updated on
			// the handler's thread.
			annexdownload
					.setOnLoadingProgressListener(new OnLoadingProgressListener() {

						@Override
						public void totalFileSize(int size, long resourceID) {
							totalFileLength = size;
							mHandler.sendEmptyMessage(103);
						}

						@Override
						public void currentFileSize(int size, long resourceID) {
							currentFileLength = size;
							mHandler.sendEmptyMessage(104);
						}
					});
			annexdownload.startDownload();
			LoadingProgressDialog progressDilaog = LoadingProgressDialog
					.getInstance(base_act);
			progressDilaog.setAnnexDownloadInstance(annexdownload);
			progressDilaog.setProgress(0);
			progressDilaog.show();
			// Registered so the handler can remove the download when it fails or finishes.
			mapAnnexDownload.put(resourceId, annexdownload);
		}
	}

	/**
	 * Passes the answer to the external process at once. The cache keeps it only so onResume knows
	 * to refresh the process's UI.
	 */
	public void addExtraCacheStudentAnswer(Object obj) {

		if (cacheExtStudentAnswers == null) {
			cacheExtStudentAnswers = new ArrayList<Object>();
		}
		cacheExtStudentAnswers.add(obj);
		mExternelProcess.addStuAnswers(obj);

	}

	/**
	 * Counters shown by changeStudentAnswerDetail. setAnswerView recomputes them, while addStudent
	 * and the start button adjust them.
	 */
	volatile int mRight = 0;
	volatile int mWrong = 0;
	volatile int mUnsubmit = 0;

	/**
	 * In single mode, adds the student as not submitted and redraws only the text and grid from
	 * the counters. In external mode, passes the student to the process.
	 */
	public void addStudent(UserInfo userInfo) {
		if (isSingleQuiz) {
			int length = studentAnswers.size();
			for (int i = length - 1; i > -1; i--) {
				// Removes every entry for this user, not just the first. Each removal lowers the
				// counter matching the removed entry's state and the new "-1" entry raises
				// mUnsubmit, so a student who rejoins is reset to unsubmitted. Every entry must
				// hold a non-null userId.
				if (studentAnswers.get(i).get("userId")
						.equals(userInfo.getId())) {// 移除重复答题状态的学生
					String success = studentAnswers.remove(i).get("success");
					if ("-1".equals(success)) {
						mUnsubmit--;
					} else if ("1".equals(success)) {
						mRight--;
					} else if (success != null) {
						mWrong--;
					}
				}
			}

			// Appended at the end without resorting; this still matches the sort order, since "-1"
			// entries come last.
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", userInfo.getName());
			map.put("success", "-1");
			map.put("userId", userInfo.getId());
			studentAnswers.add(map);
			mUnsubmit++;
			changeStudentAnswerDetail();
		} else {
			mExternelProcess.addStudent(userInfo);
		}
	}

	/**
	 * Removes at most one entry, the last one with the student's userId, then recounts everything
	 * through setAnswerView.
	 */
	public void removeStudent(UserInfo userInfo) {
		if (isSingleQuiz) {
			int length = studentAnswers.size();
			for (int i = length - 1; i > -1; i--) {
				if (studentAnswers.get(i).get("userId")
						.equals(userInfo.getId())) {
					studentAnswers.remove(i);
					break;
				}
			}
			setAnswerView();
		} else {
			mExternelProcess.removeStudent(userInfo);
		}
	}

	/**
	 * Writes the statistics text from the given counts without recounting the list; String.format
	 * ignores arguments a format string does not use. For short answers in single mode with 5
	 * entries and 2 unsubmitted, the arguments are 3, 2 and 5.
	 */
	private void changeStudentAnswerDetail(int right, int wrong, int unsubmit) {

		String formatStr;

		if (Contants.QUESTION_TYPE_QUESITION == type) {// 简答题
			if (isSingleQuiz) {
				formatStr = String.format(tvStatisticsAnswerStr,
						studentAnswers.size() - unsubmit, unsubmit,
						studentAnswers.size());
			} else {
				formatStr = String.format(tvStatisticsExrAnswerStr, unsubmit,
						studentAnswers.size());
			}
		} else {
			formatStr = String.format(tvStatisticsStr, right, wrong, unsubmit,
					studentAnswers.size()); // TODO 待更正格式
		}

		tv_statistics.setText(Html.fromHtml(formatStr));
		adapter = new QuizStudentAdapter(studentAnswers, base_act,
				isSingleQuiz);
		gv_students.setAdapter(adapter);
	}

	private void changeStudentAnswerDetail() {

		changeStudentAnswerDetail(mRight, mWrong, mUnsubmit);
	}

	/**
	 * Fetches the stored answers on the application's executor and posts them to the handler as
	 * SHOW_QUIZ_ANSWERS, keeping only answers with a non-empty studentno. Network and JSON errors
	 * are printed and leave the display as it is, and an empty answer list posts nothing.
	 */
	public void requestQuizInfo() {
		final AppClassClient appClassClient = AppClassClient.getInstance();
		appClassClient.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				try {
					String infoStr = OperateData.getQuizInfo(quizId,
							AppClassClient.getInstance().getUserInfo().getClassId(),
							base_act);
					Gson gson = new Gson();
					QuizInfo info = gson.fromJson(infoStr, QuizInfo.class);
					if (info.getStdAnswerList() != null
							&& info.getStdAnswerList().size() > 0) {
						List<Map<String, String>> list = new ArrayList<Map<String, String>>();
						for (StudentAnswer answer : info.getStdAnswerList()) {
							if (StringUtil.isNotEmpty(answer.getStudentno())) {
								list.add(answer.getAnswerMap());
							}
						}
						Message msg = new Message();
						msg.what = SHOW_QUIZ_ANSWERS;
						msg.obj = list;
						mHandler.sendMessage(msg);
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
	 * Gson target for one stored answer; its getters turn null or empty fields into "".
	 */
	private class StudentAnswer {
		private Object answer;
		private String dateline;
		private String name;
		private String studentno;
		private String success;

		/**
		 * A string answer is returned as is; any other value is written back to JSON. If that JSON
		 * starts with a quote, the first and last characters are cut and backslashes removed. A
		 * list such as ["A","B"] stays as its JSON text.
		 */
		public String getAnswer() {
			String stuAnswer = "";
			if (answer == null) {
				stuAnswer = "";
			} else {
				if (answer instanceof String) {
					stuAnswer = (String) answer;
				} else {
					Gson gson = new Gson();
					stuAnswer = gson.toJson(answer);
					if (stuAnswer == null || "null".equals(stuAnswer)) {
						stuAnswer = "";
					} else {
						// 去掉两边的引号
						if (stuAnswer.substring(0, 1).equals("\"")) {
							stuAnswer = stuAnswer.substring(1);
							stuAnswer = stuAnswer.substring(0,
									stuAnswer.length() - 1);
							stuAnswer = stuAnswer.replaceAll("\\\\", "");
						}
					}
				}
			}
			return stuAnswer;
		}

		public void setAnswer(Object answer) {
			this.answer = answer;
		}

		public String getDateline() {
			if (StringUtil.isEmpty(dateline)) {
				return "";
			}
			return dateline;
		}

		public void setDateline(String dateline) {
			this.dateline = dateline;
		}

		public String getName() {
			if (StringUtil.isEmpty(name)) {
				return "";
			}
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getStudentno() {
			if (StringUtil.isEmpty(studentno)) {
				return "";
			}
			return studentno;
		}

		public void setStudentno(String studentno) {
			this.studentno = studentno;
		}

		public String getSuccess() {
			if (StringUtil.isEmpty(success)) {
				return "";
			}
			return success;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		/**
		 * Uses studentno for both "userId" and "studentno", matching the keys that live answers
		 * carry after addStudentAnswer.
		 */
		public Map<String, String> getAnswerMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("answer", getAnswer());
			map.put("dateline", getDateline());
			map.put("name", getName());
			map.put("userId", getStudentno());
			map.put("studentno", getStudentno());
			map.put("success", getSuccess());

			return map;
		}
	}

	/**
	 * Gson target for the quiz fetch; requestQuizInfo reads its stdAnswerList.
	 */
	private class QuizInfo {
		private String id;
		private List<StudentAnswer> stdAnswerList;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public List<StudentAnswer> getStdAnswerList() {
			return stdAnswerList;
		}

		public void setStdAnswerList(List<StudentAnswer> stdAnswerList) {
			this.stdAnswerList = stdAnswerList;
		}
	}

	/**
	 * Reads the default display metrics on the first call and returns the cached object afterward.
	 */
	public DisplayMetrics getMetrics() {
		if (metrics == null) {
			metrics = new DisplayMetrics();
			base_act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		return metrics;
	}
}
