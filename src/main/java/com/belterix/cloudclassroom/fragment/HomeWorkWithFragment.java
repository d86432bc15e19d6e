/*
 * Lets a teacher compose an in-class homework from text and pictures, publish it to the server for
 * the online students, and then collect and reward their submissions. onProvideView either starts
 * a new homework with default text or edits a stored one, whose pictures and submissions
 * DetailRunnable loads in the background. Pressing push starts a worker thread that uploads the
 * homework, starts it through CommandSender and then ticks a timer once per second. Worker threads
 * never touch views directly: they send message codes to WithHandler, which calls back into the
 * fragment on its own thread. isPushing is shared between the UI and that worker, homeworkIdByPush
 * filters incoming submissions, and backClose stops everything before choosing to save, refresh or
 * simply pop the page.
 */
package com.belterix.cloudclassroom.fragment;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.HomeWorkChoosePicAdapter;
import com.belterix.cloudclassroom.adapter.HomeworkStudentAdapter;
import com.belterix.cloudclassroom.album.ImageItem;
import com.belterix.cloudclassroom.data.Annex;
import com.belterix.cloudclassroom.data.Homework;
import com.belterix.cloudclassroom.data.HomeworkOver;
import com.belterix.cloudclassroom.data.HomeworkStudent;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.AnimationUtils;
import com.belterix.cloudclassroom.utils.AwardManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.LogManager;
import com.belterix.cloudclassroom.utils.ScreenParams;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.UploadUtil;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;
import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpException;

/**
 * 作业中心-布置作业fragment
 * 
 */
public class HomeWorkWithFragment extends BaseFragment implements OnClickListener {

	/**
	 * Application object, read in updateUseTime to stop the timer once the user is no longer
	 * logged in.
	 */
	private AppClassClient app;
	/**
	 * Message codes sent to WithHandler; each value selects one branch of its handleMessage
	 * switch, so the values must stay distinct.
	 */
	private static final int PUSH_SUCCESS=0;
	private static final int PUSH_FAIL =-1;
	private static final int UPDATE_USE_TIME=-2;
	private static final int POST_WIDTH_FAIL=-3;
	private static final int LOAD_FAIL=-4;
	// 成功获取所有作业答案
	private static final int SUCCESS_LOAD_WITH_WORK=1;
	// 完成作业后修改操作，处理
	private static final int POST_MODIFY_SUCCESS=2;
	//完成作业后发送奖赏
	private static final int GIVE_STAR_SUCCESS=3;
	// 显示推送按钮
	private static final int SHOW_PUSH_BUTTON = 4;  
	// 图片未加载完成，推送失败
	private static final int POST_WIDTH_FAIL_BY_PIC = 5;  
	
	
	/**
	 * Carries results from the worker threads to handleMessage; it is created in onCreate, before
	 * any worker can start.
	 */
	private WithHandler mHandler;
	//UI控制部分
	private RelativeLayout relQuizUi,relAnswerUi,relToAnswer,relToQuiz;
	//问题控制
	private ImageView ivBigPic,ivLookStudent;
	/**
	 * Shows listbitmap through adtchoose.
	 */
	private GridView gvPic;
	private EditText etContent;
	private ListView lvStudents;
	private TextView tvUseTime,tvEndPush,tvUse2Time,tvEnd2Push;
	private Button btnPush,btnBack,btnAward;
	/**
	 * Pictures attached to the homework. A trailing null entry is added as a placeholder for a new
	 * homework, and for a loaded one when it has fewer than nine pictures.
	 */
	private List<ImageItem> listbitmap = new ArrayList<ImageItem>();
	/**
	 * Submissions shown in lvStudents. DetailRunnable may replace it with a new list object, and
	 * each push clears it.
	 */
	private List<HomeworkStudent> listStudent = new ArrayList<HomeworkStudent>();
	/**
	 * Submissions received through addCacheSubmitObj and held until onResume moves them into the
	 * list. It stays null until the first one arrives.
	 */
	private List<Object> cacheSubmitObjs;
	/**
	 * Read from the arguments: true composes a new homework, false edits the homework passed in.
	 */
	private boolean isCreate;
	private Homework homework;
	private HomeWorkChoosePicAdapter adtchoose;
	private HomeworkStudentAdapter adtHomeWorkStu;
	//屏幕高度
	private int screenHeight;
	/**
	 * Picture count recorded by reflashAdapter after loading. backClose and BackSubmitRunnable
	 * compare the current count against it to decide whether pictures changed.
	 */
	private int picNum;
	//推送过程的时间计数--秒
	private int useTime =0;
	//作业截止提交时间
	private long dataline;
	//返回的推送到服务器后的作业的ID
	private String homeworkIdByPush;
	
	/**
	 * Shows elapsed seconds as minutes:seconds. onCreate sets the zone to UTC so that no local
	 * offset is added; useTime 75 shows "01:15", and hours are not displayed.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
	//声明日期
	private Date date = new Date();
	//问题是否推送中
	private boolean isPushing =false;
	/**
	 * Set when a push starts. backClose then saves an edited existing homework straight away
	 * instead of asking first.
	 */
	private boolean hasPushed =false;
	/**
	 * Worker thread that uploads and starts the homework, then posts UPDATE_USE_TIME about once
	 * per second while isPushing holds.
	 */
	private Thread pushTimeThread;
	private BASE64Decoder decoder;
	private BASE64Encoder b64;
	
	/**
	 * Shared by the response parsing and by the object-to-HomeworkStudent conversions, which
	 * round-trip the object through JSON.
	 */
	private Gson gson;
	// 主要保持当前所选学生的位置
	private int selectPosition = 0;
	
	/**
	 * Shape of the publish response; Gson fills homeworkId and rids by field name, and rids is
	 * handed to startHomeWork.
	 */
	class ResultBean{
		private String homeworkId ;
		private List<String> rids;
		public String getHomeworkId() {
			return homeworkId;
		}
		public void setHomeworkId(String homeworkId) {
			this.homeworkId = homeworkId;
		}
		public List<String> getRids() {
			return rids;
		}
		public void setRids(List<String> rids) {
			this.rids = rids;
		}
	}
	
	/**
	 * Creates the helpers used later. screenHeight sets how far the quiz and answer panels slide.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new Gson();
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		mHandler = new WithHandler(this);
		screenHeight = ScreenParams.getScreenHeight(base_act);
		decoder=new BASE64Decoder();
		b64 = new BASE64Encoder();
		app = (AppClassClient)base_act.getApplication();
	}
	
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// The arguments must contain "isCreate". When it is false they must also contain a
		// serializable "homework", which is read just below.
		isCreate = getArguments().getBoolean("isCreate");
		View view = inflater.inflate(R.layout.fragment_homework_with, null, false);
		relQuizUi = (RelativeLayout) view.findViewById(R.id.ll_homework_with_quiz);
		relAnswerUi = (RelativeLayout) view.findViewById(R.id.ll_homework_with_answer);
		relToAnswer = (RelativeLayout) view.findViewById(R.id.rel_homework_with_look_answer);
		relToQuiz = (RelativeLayout) view.findViewById(R.id.rel_homework_with_look_quiz);
		
		btnBack = (Button) view.findViewById(R.id.btn_homework_with_back);
		gvPic = (GridView) view.findViewById(R.id.gv_homework_with_answer_pictures);
		etContent = (EditText) view.findViewById(R.id.et_homework_with_content);
		ivBigPic = (ImageView) view.findViewById(R.id.iv_homework_with_look_big_image);
		lvStudents = (ListView) view.findViewById(R.id.lv_homework_with_look_students);
		btnPush = (Button) view.findViewById(R.id.btn_homework_with_push);
		ivLookStudent = (ImageView) view.findViewById(R.id.iv_homework_with_look_student);
		tvUseTime = (TextView) view.findViewById(R.id.tv_homework_with_look_use_time);
		tvEndPush = (TextView) view.findViewById(R.id.tv_homework_with_look_end_push);
		tvUse2Time = (TextView) view.findViewById(R.id.tv_homework_with_answer_use_time);
		tvEnd2Push = (TextView) view.findViewById(R.id.tv_homework_with_answer_end_push);
		btnAward = (Button) view.findViewById(R.id.btn_give_reward);
		
		relToAnswer.setOnClickListener(this);
		relToQuiz.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		ivBigPic.setOnClickListener(this);
		btnPush.setOnClickListener(this);
		tvEndPush.setOnClickListener(this);
		tvEnd2Push.setOnClickListener(this);
		btnAward.setOnClickListener(this);
		
		// Editing: text and deadline come from the stored homework, while its pictures and
		// submissions arrive later through SUCCESS_LOAD_WITH_WORK.
		if(!isCreate){
			homework = (Homework) getArguments().getSerializable("homework");
			dataline = homework.getDateline();
			etContent.setText(homework.getContent());
			//查询完整作业信息
			AppClassClient.getInstance().getExecutor().execute(new DetailRunnable(homework.getId()));
		}else{
			 // A new homework starts with just the null placeholder picture.
			 listbitmap.add(null);
			//获得更新时间作为推送到服务器的作业截止提交时间
			dataline =StringUtil.getCurrentTimelong();
			// Default text is the current time, a localized label and the teacher's name.
			etContent.setText(StringUtil.getCurrentTimeStamp("yyyy-MM-dd HH:mm")+" "+base_act.getString(R.string.withclassHomwwork)+"--"+base_act.getUserInfo().getName());
		}
		// Binds the adapters to listbitmap and listStudent; later changes reach them by calling
		// initAdapter again.
		initAdapter();
		// Moves the highlight from the row at selectPosition to the tapped row and shows its
		// answer: by uuid through the blackboard URL, otherwise the first answer's download URL,
		// or a blank image if there are none.
		lvStudents.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// selectPosition must be a valid index in the adapter's list; pushing resets it to
				// 0 when it clears the list.
				adtHomeWorkStu.getList().get(selectPosition).setSelected(false);
				HomeworkStudent stu = adtHomeWorkStu.getList().get(position);
				stu.setSelected(true);
				if(StringUtils.isBlank(stu.getUuid()) ){
					if(stu.getAnswers() !=null && stu.getAnswers().size() >0 ){
						ImageLoaderUtils.displayImage(DownloadUtil.buildDownloadUrl(stu.getAnswers().get(0).getId()),ivLookStudent);
					}else{
						ivLookStudent.setImageBitmap(null);
					}
				}else{
					showStudentAnswer(stu.getUuid(), ivLookStudent);
				}
				adtHomeWorkStu.notifyDataSetChanged();
				selectPosition = position;
			}
		});
		return view;
	}
    
	/**
	 * The first call creates both adapters; later calls refresh them, handing the student adapter
	 * the current listStudent in case DetailRunnable replaced it.
	 */
	private synchronized void initAdapter() {
		if (adtchoose == null) {
			adtchoose = new HomeWorkChoosePicAdapter(base_act, listbitmap,
					HomeWorkWithFragment.this);
			gvPic.setAdapter(adtchoose);
		} else {
			adtchoose.notifyDataSetChanged();
		}
		if (adtHomeWorkStu == null) {
			adtHomeWorkStu = new HomeworkStudentAdapter(base_act, listStudent,
					true);
			lvStudents.setAdapter(adtHomeWorkStu);
		} else {
			adtHomeWorkStu.update(listStudent);
		}

	}

	@Override
	public boolean onSideBarBtnPressed(View button, int index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_homework_with_back:
			backClose();
			break;
		case R.id.btn_homework_with_push:
			// Pushing needs a started class with a connection (static flags on AppClassClient),
			// non-blank trimmed text and at least one cached online student.
			if (AppClassClient.BEGINING_CLASS&&AppClassClient.CONNECTED) {
				if (StringUtil.isEmpty(etContent.getText().toString().trim())){
					CToast.showToast(base_act, R.string.push_homework_no_content);
					return;
				}
				// Earlier submissions and the selection are cleared, and the push button stays
				// hidden until the handler shows it again.
				if(CacheStudents.getStuList().size() >0 ){
					if(listStudent !=null ){
						listStudent.clear();
						selectPosition = 0;
						ivLookStudent.setImageBitmap(null);
					} 
					v.setVisibility(View.GONE);
					hasPushed =true;
					pushHomeWork2Student();
				}else{
					// With no online students, the text is logged as HTML and set back after
					// converting that HTML back into styled text.
					LogManager.e("Jiangx", Html.toHtml(etContent.getEditableText()));
					etContent.setText(Html.fromHtml(Html.toHtml(etContent.getEditableText())));
					CToast.showToast(base_act, R.string.noOnlineStudent);
				}
			} else{
				CToast.showToast(base_act, R.string.no_begin_warning);
			}
			break;
		case R.id.rel_homework_with_look_answer:
			lookAnswer();
			break;
		// Both end-push views call endPushHomework.
		case R.id.tv_homework_with_answer_end_push:
			endPushHomework();
			break;
		case R.id.iv_homework_with_look_big_image:
			ivBigPic.setVisibility(View.GONE);
			break;
		case R.id.rel_homework_with_look_quiz:
			lookQuiz();
			break;
		case R.id.tv_homework_with_look_end_push:
			endPushHomework();
			break;
		case R.id.btn_give_reward:
			// Looks for the cached online student whose id equals the selected submission's
			// userId, or its numeric uid as text; a uid of 42 matches id "42". If no student
			// matches, nothing is awarded.
			if(adtHomeWorkStu.getList() != null && adtHomeWorkStu.getList().size() > selectPosition){
				UserInfo info = null;
				for(int i = 0; i < CacheStudents.getStuList().size(); i++){
					if(CacheStudents.getStuList().get(i).getId().equals(adtHomeWorkStu.getList().get(selectPosition).getUserId()) 
							|| CacheStudents.getStuList().get(i).getId().equals(""+adtHomeWorkStu.getList().get(selectPosition).getUid())){
						info = CacheStudents.getStuList().get(i);
						break;
					}
				}
				if(info != null){
					AwardManager.getInstance(base_act).giveStudentAward(info);
				}
			}else{
				CToast.showToast(base_act, R.string.no_stus);
			}
			break;
		}
	}
	
	/**
	 * Stops the timer thread and the classroom homework first. An edited homework whose text and
	 * picture count are unchanged is closed at once; pictures are compared by count only. A new
	 * homework refreshes the parent list only if the timer ticked at least once.
	 */
	private void backClose() {
		isPushing =false ;
		if(pushTimeThread != null && pushTimeThread.isAlive() ){
			pushTimeThread.interrupt();
		}
		CommandSender.getIC().stopHomeWork();
		if(!isCreate){
			if (etContent.getText().toString().equals(homework.getContent()) && picNum == adtchoose.getStringList().size() ) {
				destoryPage();
			} else {
				if(hasPushed){
					base_act.showloading();
					CToast.showToast(base_act, R.string.saving);
					AppClassClient.getInstance().getExecutor().execute(new BackSubmitRunnable());
				}else{
					backTitleShow();
				}
			}
		}else{
			if ( useTime > 0 ) {
				destoryPageUpadte();
			} else {
				destoryPage();
			}
		}
	}

	/**
	 * 华丽的销毁页面
	 */
	private void destoryPage() {
		// The parent's current homework is reset before this fragment is popped. The parent is the
		// lesson's in-class list that opened this page.
		HomeWorkFragment parent = (HomeWorkFragment) getParentFragment();
		// Resets the parent's current homework before the page is removed.
		parent.setmCurrentHomeWork(parent);
		FragmentNavController fh = new FragmentNavController("homework");
		fh.popChildFragment(HomeWorkWithFragment.this);
	}
	/**
	 * 华丽的销毁页面并刷新
	 */
	private void destoryPageUpadte() {
		((HomeWorkFragment) getParentFragment()).updateWithWork();
		destoryPage();
	}
	
	/**
	 * 更新计时控件使用情况
	 */
	private void updateUseTime() {
		// Runs once for each UPDATE_USE_TIME. It shows the current useTime and then increments it,
		// so the first tick shows 00:00. If the user is logged out, it ends the worker loop
		// instead.
		try {
			if(!app.isLogin() && pushTimeThread != null){
				isPushing =false;
				pushTimeThread.interrupt();
			}else{
				// Whole seconds become milliseconds since the epoch, which the UTC formatter turns
				// into minutes and seconds.
				date.setTime(useTime * 1000);
				String Time = formatter.format(date);
				tvUseTime.setText(base_act.getString(R.string.usetime) + Time);
				tvUse2Time.setText(base_act.getString(R.string.usetime) + Time);
				useTime++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 推送成功后的重置UI和处理
	 */
	private void pushSuccess(){
		// Resets the counter, slides to the answer panel, asks the course fragment's homework list
		// to refresh if that fragment exists, and shows the end and timer views.
		useTime =0;
		lookAnswer();
		base_act.hideloading();
		if (base_act.cFrag != null && base_act.cFrag.getCef() != null) {
			base_act.cFrag.getCef().getHomeWorkFragment().updateWithWork();
		}		
		tvEndPush.setVisibility(View.VISIBLE);
		tvEnd2Push.setVisibility(View.VISIBLE);
		tvUseTime.setVisibility(View.VISIBLE);
		tvUse2Time.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 结束作业推送,刷新作业列表
	 */
	public void endPushHomework(){
		// Acts only while a push is running. Clearing isPushing lets the worker loop stop at its
		// next check.
		if (isPushing){
			isPushing = false;
			CommandSender.getIC().stopHomeWork();
			tvEndPush.setVisibility(View.GONE);
			tvEnd2Push.setVisibility(View.GONE);
			btnPush.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 全屏显示作业图片
	 * @param item
	 */
	public void showBigPicture(ImageItem item) {
		// Shows a loading placeholder first, then loads the local file if it exists, otherwise the
		// picture's server annex.
		ivBigPic.setImageResource(R.drawable.pic_image_loading_thumb_small);
		if (item.imagePath != null && new File(item.imagePath).exists()) {
			String url = "file://"+item.imagePath;
			ImageLoaderUtils.displayImage(url, ivBigPic);
		}else{
			ImageLoaderUtils.displayImage(DownloadUtil.buildDownloadUrl(item.getAnnex()
					.getId()), ivBigPic);
		}
		ivBigPic.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 刷新图片选择的adapter
	 */
	public void addCameraPic(){
			// Passes a newly taken camera picture on to the picker adapter.
			adtchoose.addCameraPic();
	}
	
	/**
	 * 推送作业到服务器
	 */
	private void pushHomeWork2Student(){
		// Resets the timer and interrupts any earlier worker. Back stays disabled until the
		// handler re-enables it on PUSH_SUCCESS, SHOW_PUSH_BUTTON or POST_WIDTH_FAIL_BY_PIC.
		useTime=0;
		if(isPushing){
			isPushing=false;
		}
		if(pushTimeThread != null){
			pushTimeThread.interrupt();
		}
		btnBack.setEnabled(false);
		// The loading view is hidden by PUSH_SUCCESS or POST_WIDTH_FAIL_BY_PIC; after an upload
		// failure, the cancel button of the re-push dialog hides it.
		base_act.showloadingNotClose();
		if(base_act.stFrag != null){
			base_act.stFrag.setUnlockStatue();
		}
		pushTimeThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Nothing is uploaded if any chosen picture path is missing on disk.
				if(!isAllPicLoaded()){
					mHandler.sendEmptyMessage(POST_WIDTH_FAIL_BY_PIC);
				}else{
					// Does the network work on this worker thread; a null result, from a failed
					// upload or unparsable JSON, leads to the re-push dialog.
					ResultBean rbean=postWidthHomeWork2Server();
					if(rbean != null){
						homeworkIdByPush=rbean.getHomeworkId();
						List<String> listStr=rbean.getRids();
						String content =etContent.getEditableText().toString();
						// Starts the homework for the returned ids with the server's homework id,
						// the deadline as text and the current content.
						CommandSender.getIC().startHomeWork(listStr,homeworkIdByPush,String.valueOf(dataline),content);
						mHandler.sendEmptyMessage(PUSH_SUCCESS);
						// isPushing is set only after PUSH_SUCCESS is queued. The loop ends when
						// isPushing is cleared by endPushHomework, backClose or logout, or when
						// the interrupt status is seen. An interrupt during sleep is caught and
						// clears that status, so the loop then depends on isPushing.
						isPushing=true;
						mHandler.sendEmptyMessage(SHOW_PUSH_BUTTON);
						while(isPushing && !Thread.interrupted() ){
							try {
								if(isPushing){
									mHandler.sendEmptyMessage(UPDATE_USE_TIME);
									Thread.sleep(1000);
								}else {
									break;
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}else{
						mHandler.sendEmptyMessage(POST_WIDTH_FAIL);
						mHandler.sendEmptyMessage(SHOW_PUSH_BUTTON);
					}
				}
			}
		});
		pushTimeThread.start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Accepts a submission only when its homeworkId equals the id returned by this page's push.
	 * The first one accepted is selected and its answer displayed; the award button then appears.
	 */
	public synchronized void addOneStudent(Object obj){
		HomeworkStudent stu = gson.fromJson(gson.toJson(obj), HomeworkStudent.class);
		if(!StringUtil.isEmpty(homeworkIdByPush) && homeworkIdByPush.equals(stu.getHomeworkId())){
			adtHomeWorkStu.getList().add(stu);
			adtHomeWorkStu.notifyDataSetChanged();
			//如果第一次完成
			if(adtHomeWorkStu.getList().size() == 1){
				stu.setSelected(true);
				showStudentAnswer(stu.getUuid(), ivLookStudent);
			}
			btnAward.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Uses the same homework-id filter, but stores the raw object without touching the list;
	 * onResume adds these objects later.
	 */
	public void addCacheSubmitObj(Object obj){
		HomeworkStudent stu = gson.fromJson(gson.toJson(obj), HomeworkStudent.class);
		if(!StringUtil.isEmpty(homeworkIdByPush) && homeworkIdByPush.equals(stu.getHomeworkId())){
			if(cacheSubmitObjs == null){
				cacheSubmitObjs = new ArrayList<Object>();
			}
			cacheSubmitObjs.add(obj);
			btnAward.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Converts and appends each cached object, selects and shows the first row, then clears the
	 * cache so a later resume adds nothing twice.
	 */
	private void updateCacheSubmitObject(){
		if(cacheSubmitObjs.size() > 0){
			for(int i = 0; i < cacheSubmitObjs.size(); i++){
				adtHomeWorkStu.getList().add(gson.fromJson(gson.toJson(cacheSubmitObjs.get(i)), HomeworkStudent.class));
			}
			adtHomeWorkStu.notifyDataSetChanged();
			adtHomeWorkStu.getList().get(0).setSelected(true);
			showStudentAnswer(adtHomeWorkStu.getList().get(0).getUuid(), ivLookStudent);
			cacheSubmitObjs.clear();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Null until the first cached submission arrives.
		if(cacheSubmitObjs != null){
			updateCacheSubmitObject();
		}
	}

	/**
	 * 查看答案
	 */
	private void lookAnswer(){
		//问题上滑界面
		AnimationUtils.TranslateAnimtion(relQuizUi, 0, 0,
				0, -screenHeight);
		//答案上滑
		AnimationUtils.TranslateAnimtion(relAnswerUi, 0, 0,
				screenHeight, 0);
		// Visibility changes once the animations start: the quiz panel slides up by screenHeight
		// while the answer panel slides in from below.
		relAnswerUi.setVisibility(View.VISIBLE);
		relToAnswer.setVisibility(View.GONE);
		relToQuiz.setVisibility(View.VISIBLE);
		relQuizUi.setVisibility(View.GONE);
	}
	
	/**
	 * 查看问题
	 */
	private void lookQuiz() {
		// Reverses lookAnswer's slides and visibility changes.
		AnimationUtils.TranslateAnimtion(relQuizUi, 0, 0, -screenHeight, 0);
		AnimationUtils.TranslateAnimtion(relAnswerUi, 0, 0, 0, screenHeight);
		relQuizUi.setVisibility(View.VISIBLE);
		relAnswerUi.setVisibility(View.GONE);
		relToAnswer.setVisibility(View.VISIBLE);
		relToQuiz.setVisibility(View.GONE);
	}
		
	/**
	 * Student ids are joined with a trailing comma, so ids 7 and 9 give "7,9,". Local pictures
	 * upload by path. Server-only pictures are downloaded synchronously, saved as PNG files named
	 * by the current milliseconds, and uploaded from there. Null placeholders are skipped.
	 */
	private ResultBean postWidthHomeWork2Server()  {
		ResultBean bean = null;
		
		StringBuilder sb = new StringBuilder();
		for(UserInfo info : CacheStudents.getStuList()){
			sb.append(info.getId()+",");
		}
		
		List<String> paths = new ArrayList<String>();
		if (adtchoose != null) {
			List<String> listStr= new ArrayList<String>();
			if(listbitmap != null && listbitmap.size()>0){
				for (ImageItem ii : listbitmap) {
					if(ii != null){
						if(ii.imagePath != null){
							listStr.add(ii.imagePath);
						}else{
							// Blocking load; this runs only on the push worker thread.
							Bitmap bitmap =ImageLoader.getInstance().loadImageSync(DownloadUtil.buildDownloadUrl(ii.getAnnex().getId())); 
							String filePath = FileUtils.getRoot()+"cloudclassroom/courseelement/tcr/";
							String fileName =System.currentTimeMillis()+".png";
							BitmapUtils.persistImageToSdCard(filePath, fileName, bitmap);
							listStr.add(filePath+fileName);
						}
					}
				}
			}
			paths = listStr;
		}
		//实例化一个map
		String RequestURL = Const.SERVER + "/services/lexin/homework/publish/json/"+base_act.getUserInfo().getUserId();
		// Form fields sent with the attachments: the content, the student list and diff set to
		// "1".
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("content",etContent.getText().toString());
		mapParams.put("students",sb.toString());
		mapParams.put("diff", "1");
		// An IdentityHashMap compares keys by reference, not by equals, so entries whose path
		// strings are separate objects stay separate.
		IdentityHashMap<String, File> attachments = new IdentityHashMap<String, File>();
		for (String str : paths) {
			attachments.put(str, new File(str));
		}
		// StringUtil.isError decides failure; if the JSON cannot be parsed, the result is null as
		// well.
		String resultData = UploadUtil.uploadFile(base_act,RequestURL, mapParams, attachments);
		if(!StringUtil.isError(resultData)){
			try {
				bean = gson.fromJson(resultData, ResultBean.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				bean = null;
			}
		}
		return bean;
	}
	
	/**
	 * Checks the adapter's picture paths: blank entries are skipped, and the first non-blank path
	 * with no file returns false. An empty list returns true.
	 */
	private boolean isAllPicLoaded(){
		List<String> paths = new ArrayList<String>();
		if (adtchoose != null) {
			paths = adtchoose.getStringList();
		}
		if(paths.size() >0){
			for(String str : paths ){
				if(StringUtils.isNotBlank(str) && !new File(str).exists()){
					return false;
				}
			}
			return true;
		}else{
			return true;
		}
	}

	/**
	 * Shown after a failed upload: sure runs the whole push again, cancel only hides the loading
	 * view.
	 */
	public void showRePushDialog(){
		final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
		dialog.setTitle(R.string.notice_msg);
		dialog.setMessage(R.string.repush_width_homework).setCancelable(false);
		dialog.setPositiveButton(R.string.sure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pushHomeWork2Student();
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				base_act.hideloading();
			}
		});
		dialog.show();
	}
	
	//==================================================get/to=======================================================================
	public void reflashAdapter(){
		// Runs after DetailRunnable: selects the first student and shows its first answer, then
		// drops students without answers, walking from the end so the remaining indexes stay
		// valid. The award button is shown only if students remain, and picNum is recorded as the
		// baseline.
		if(listStudent != null && listStudent.size() >0 ){
			listStudent.get(0).setSelected(true);
			if(listStudent.get(0).getAnswers() != null && listStudent.get(0).getAnswers().size() >0 ){
				ImageLoaderUtils.displayImage(DownloadUtil.buildDownloadUrl(listStudent.get(0).getAnswers().get(0).getId()),ivLookStudent);
			}
			for(int i = listStudent.size()-1; i>-1; i--){
				if(listStudent.get(i).getAnswers() == null || listStudent.get(i).getAnswers().size() == 0){
					listStudent.remove(i);
				}
			}
		}
		if(listStudent == null || listStudent.size() == 0 ){
			btnAward.setVisibility(View.GONE);
		}else{
			btnAward.setVisibility(View.VISIBLE);
		}
		initAdapter();
		picNum = adtchoose.getStringList().size();
	}
	
	/**
	 * Asks whether to save the edits: sure uploads them through BackSubmitRunnable, cancel closes
	 * the page without saving.
	 */
	private void backTitleShow(){
		final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
		dialog.setTitle(R.string.notice_msg);
		dialog.setMessage(R.string.store_this_homework).setCancelable(false);
		dialog.setPositiveButton(R.string.sure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				base_act.showloading();
				AppClassClient.getInstance().getExecutor().execute(new BackSubmitRunnable());
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				destoryPage();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * 获得一张学生的作业答案图片
	 * @param bitmapId
	 * @param view
	 */
	public void showStudentAnswer(String bitmapId,ImageView view){
		// The uuid is turned into a blackboard URL and loaded asynchronously into the given view.
		ImageLoader.getInstance().displayImage(Const.buildBlackboardUrl(bitmapId), view);
	}

	//======================================================Runnable===================================================================
	/**
	 * 查询作业内容,查询作业结果
	 *
	 */
	@SuppressWarnings("static-access")
	class DetailRunnable implements Runnable {
		/**
		 * Runs on the app executor. It fetches the content, then the submissions, and parses the
		 * content as HomeworkOver. A placeholder is added when there are fewer than nine pictures,
		 * so three pictures give four entries and nine give nine. Errors and exceptions send
		 * LOAD_FAIL.
		 */
		private long homeworkId;
		public DetailRunnable(long homeworkId) {
			this.homeworkId = homeworkId;
		}

		public void run() {
			try {
				//获取作业信息，指定ID的作业对象
				String contentData = OperateData.getWithHomeWorkContent(
						base_act, base_act.getUserInfo().getUserId(), homeworkId);
				if(!StringUtil.isError(contentData)){
					String stuDatas = OperateData.getWithWorkStudents(
							base_act, base_act.getUserInfo().getUserId(), homeworkId);
					HomeworkOver ho = gson.fromJson(contentData,HomeworkOver.class);
					final List<ImageItem> loaded = new ArrayList<ImageItem>();
					if(ho.getResList() != null){
						for(Annex annex:ho.getResList()){
								// Pictures are collected here and moved into the picture list on
								// the UI thread. The adapter is refreshed only when
								// SUCCESS_LOAD_WITH_WORK reaches the handler.
								loaded.add(new ImageItem(annex));
						}
						if(loaded.size() <9 ){
							loaded.add(null);
						}
					}else{
						loaded.add(null);
					}
					base_act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listbitmap.addAll(loaded);
						}
					});
					if(!StringUtil.isError(stuDatas)){
					    Type objectType = new TypeToken<List<HomeworkStudent>>() {}.getType();
						// Replaces listStudent with a new list from this worker thread; if the
						// submissions request failed, the old list stays.
						listStudent = gson.fromJson(stuDatas, objectType);
					}
					mHandler.sendEmptyMessage(SUCCESS_LOAD_WITH_WORK);
				}else{
					mHandler.sendEmptyMessage(LOAD_FAIL);
				}
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (HttpException e) {
				mHandler.sendEmptyMessage(LOAD_FAIL);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 提交修改后的作业内容和图片
	 * 
	 */
	class BackSubmitRunnable implements Runnable {
		@Override
		public void run() {
			// Pictures are uploaded only when their count differs from picNum, otherwise none are.
			// Sending the homework id targets the existing homework.
			List<String> paths = new ArrayList<String>();
			if (adtchoose != null) {
				if(picNum ==adtchoose.getStringList().size()){
				}else{
					paths = adtchoose.getStringList();
				}
			}
			String RequestURL = Const.SERVER + "/services/lexin/homework/publish/"+base_act.getUserInfo().getUserId();
			Map<String, Object> mapParams = new HashMap<String, Object>();
			mapParams.put("content",etContent.getText().toString());
			mapParams.put("id",homework.getId());
			mapParams.put("diff", "1");
			IdentityHashMap<String, File> attachments = new IdentityHashMap<String, File>();
			for (String str : paths) {
				attachments.put(str, new File(str));
			}
			String resultData = UploadUtil.uploadFile(base_act,RequestURL, mapParams, attachments);
			if(StringUtil.isError(resultData)){
				mHandler.sendEmptyMessage(LOAD_FAIL);
				return;
			}
			// Sent once the upload succeeded, so the page closes and refreshes.
			mHandler.sendEmptyMessage(POST_MODIFY_SUCCESS);
		}
	}
	

	//======================================================Handler===================================================================
	private static class WithHandler extends WeakHandler<HomeWorkWithFragment>{
		/**
		 * WeakHandler holds the fragment through getOwner; each case updates views and delegates
		 * to fragment methods.
		 */
		public WithHandler(HomeWorkWithFragment owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			HomeWorkWithFragment frag = getOwner();
			switch (msg.what) {
			case PUSH_SUCCESS:
				// Hides loading and re-enables back before switching to the answer panel.
				frag.base_act.hideloading();
				frag.btnBack.setEnabled(true);
				frag.pushSuccess();
				break;
			case PUSH_FAIL:
				frag.base_act.hideloading();
				frag.btnBack.setEnabled(true);
				break;
			case UPDATE_USE_TIME:
				frag.updateUseTime();
				break;
			case POST_WIDTH_FAIL:
				frag.showRePushDialog();
				break;
			case SUCCESS_LOAD_WITH_WORK:
				frag.reflashAdapter();
				break;
			case LOAD_FAIL:
				frag.base_act.hideloading();
				break;
			case POST_MODIFY_SUCCESS:
				frag.base_act.hideloading();
				frag.destoryPageUpadte();
				break;
			case GIVE_STAR_SUCCESS:
				frag.base_act.hideloading();
				CToast.showToast(frag.base_act, frag.base_act.getString(R.string.give_reward_success));
				break;
			case SHOW_PUSH_BUTTON:
				frag.btnPush.setVisibility(View.VISIBLE);
				frag.btnBack.setEnabled(true);
				break;
			case POST_WIDTH_FAIL_BY_PIC: 
				CToast.showToast(frag.base_act,frag.base_act.getString(R.string.pic_not_loaded));
				frag.btnPush.setVisibility(View.VISIBLE);
				frag.btnBack.setEnabled(true);
				frag.base_act.hideloading();
				break;
			}
		}
	}
	/**
	 * Posts an award for the selected submission's uid; success needs a non-error response
	 * containing "true", and any other result or exception sends LOAD_FAIL.
	 */
	Runnable runnable =new Runnable() {
		@SuppressWarnings("static-access")
		@Override
		public void run() {
			try {
				String data=OperateData.postAwardAdd(String.valueOf(base_act.getUserInfo().getUserId()),
						""+adtHomeWorkStu.getList().get(selectPosition).getUid(),base_act);
				if(data != null && !StringUtil.isError(data) && data.contains("true")){
					mHandler.sendEmptyMessage(GIVE_STAR_SUCCESS);
				}else{
					mHandler.sendEmptyMessage(LOAD_FAIL);
				}
			} catch (HttpException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			}
		}
	};
}
