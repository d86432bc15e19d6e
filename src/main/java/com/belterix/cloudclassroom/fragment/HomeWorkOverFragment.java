/*
 * Shows a teacher a graded homework in two sliding panels: the quiz panel, with the content, the
 * score heading, the reference answer and attachment tiles, and the answer panel, with a class
 * label, a student list and the selected student's answer, attachments, score and comments.
 * Network loads run on plain worker threads and post their results to OverHandler, which hides the
 * loading indicator and runs the UI builders on the main thread. onProvideView starts the content
 * fetch. The class list is fetched only on the first switch to the answer panel, and the students
 * of class 0 are fetched right after it on the same thread. listclazz, mapAnswerStu and stuFileMap
 * are written on a worker thread and read on the main thread only after a success message.
 * Attachments open either in a gallery fragment or from a local cache, or are downloaded first;
 * the download's progress reaches the dialog through messages 103 and 104 and the
 * currentFileLength and totalFileLength fields.
 */
package com.belterix.cloudclassroom.fragment;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.HomeworkPageAdapter;
import com.belterix.cloudclassroom.adapter.HomeworkStudentAdapter;
import com.belterix.cloudclassroom.data.Annex;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.data.Homework;
import com.belterix.cloudclassroom.data.HomeworkOver;
import com.belterix.cloudclassroom.data.HomeworkOverClass;
import com.belterix.cloudclassroom.data.HomeworkStudent;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.LoadingProgressDialog;
import com.belterix.cloudclassroom.interfaces.AudioPlayActionListener;
import com.belterix.cloudclassroom.interfaces.OnLoadingProgressListener;
import com.belterix.cloudclassroom.popupwindows.HomeworkChooseClassPopupWindow;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.utils.AnimationUtils;
import com.belterix.cloudclassroom.utils.AwardManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.CastScreenManager;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroom.utils.LogManager;
import com.belterix.cloudclassroom.utils.ScreenParams;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroom.utils.bitmap.AttachAnnexDownlad;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes its file-type icons and attachment clicks through getFileTypeResource and dealAnnexFile,
 * which the tiles built here and the interfaces it implements share, and gets audio playback state
 * through onPlayActionListenner.
 */
public class HomeWorkOverFragment extends BaseFragment implements OnClickListener , AudioPlayActionListener, HomeworkPageAdapter.HomePageCallBack {
	
	private static final String TAG ="Jiangx-HomeWorkOverFragment";

	private RelativeLayout relQuizUi,relAnswerUi;	
	private TextView tvToAnswer;
	private RelativeLayout relToQuiz;
	private Button btnBack;

	private TextView tvContent,tvLookClass, tvContentTitle;
	private ImageView ivBigPic;
	private ListView lvStudents;
	private Button btnClose,btnAward;
	private LinearLayout llImages, llAudios, llOffices, llCommentAudio, llReferenceAnswerAttach, llAnswerAttach;
	private TextView tvImages, tvAudios, tvOffices, tvReferenceAnswerTitle, tvReferenceAnswer, tvReferenceAnswerAttachTitle,
						tvAnswerTtitle, tvAnswer, tvAnswerAttachTitle,tvMyscoreTitle,tvMyscore,tvCommentTitle,tvComment, tvCommentAudioTime, tvCommentAudioTitle;
	private HorizontalScrollView hsImages,hsAudios,hsOffices, hsReferenceAnswerAttach, hsAnswerAttach;
	
	private OverHandler mhandler;
	/**
	 * Holds the fragment through WeakHandler and reaches it with getOwner. Every message,
	 * including DATA_ERROR and DATA_EXCEPTION, which have no case of their own, first hides the
	 * loading indicator.
	 */
	private static class OverHandler extends WeakHandler<HomeWorkOverFragment>{
		public OverHandler(HomeWorkOverFragment owner) {
			super(owner);
		}
		@Override
		public void handleMessage(Message msg) {
			HomeWorkOverFragment frag  = getOwner();
			frag.base_act.hideloading();
			
			switch (msg.what) {
			// msg.obj is the class index that loadHomeWorkStudents was called with, boxed as an
			// Integer.
			case SUCCESS_LOAD_OVER_WORK_CLASS:
				frag.constructAnswerUI((Integer)msg.obj);
				break;
			case SUCCESS_LOAD_OVER_WORK:
				frag.constructUiByData((HomeworkOver)msg.obj);
				break;
			case AttachAnnexDownlad.DOWNLOAD_FAIL://下载失败
				CToast.showToast(frag.base_act, R.string.network_error);
				// Drops the failed downloader from the app-wide map under its resource id, undoing
				// the put made in download().
				AppClassClient.getInstance().mapAnnexDownlad.remove((Long)msg.obj);
				break;
			case AttachAnnexDownlad.NO_ANNEX://没有附件
				CToast.showToast(frag.base_act, R.string.no_annex);
				AppClassClient.getInstance().mapAnnexDownlad.remove((Long)msg.obj);
				LoadingProgressDialog.getInstance(frag.base_act).dismiss();
				break;
			case AttachAnnexDownlad.DOWNLOAD_FINISH://下载完成
				LoadingProgressDialog.getInstance(frag.base_act).dismiss();
				// Opens the file with the suffix field, which holds the suffix of the attachment
				// that dealAnnexFile handled last.
				frag.OpenMedia(msg.getData().getString("filePath"),msg.getData().getString("fileType"),frag.suffix);//打开下载的资源文件
				break;
			case 103://文件总大小
				// The field is read when the message is handled, so it may already hold a newer
				// value than the one the listener had when it posted the message.
				LoadingProgressDialog.getInstance(frag.base_act).setMaxProgress(frag.totalFileLength);
				break;
			case 104://当前下载进度
				LoadingProgressDialog.getInstance(frag.base_act).setProgress(frag.currentFileLength);
				break;
			default:
				break;
			}
		}

	}
	
	private Gson gson;
	private AppClassClient app;
	private Homework mHomework;
	
	//data
	private List<HomeworkOverClass> listclazz;
	/**
	 * Holds the raw student response as a map: the "stu" key holds the student list, and each
	 * other key is a student uid string whose value is that student's attachment array.
	 */
	private Map<String, Object> mapAnswerStu;
	private List<HomeworkStudent> listStudent=null;
	private HomeworkStudentAdapter adtStu;
	private List<HomeworkStudent> listStu;
	private String suffix;
	/**
	 * currentFileLength and totalFileLength are written by the download progress listener and read
	 * by the handler for messages 103 and 104.
	 */
	private int screenHeight,currentFileLength,totalFileLength;
	/**
	 * Makes the class fetch in loadHomeworkClazz run only once, on the first switch to the answer
	 * panel.
	 */
	private boolean isFirstLookAnswer=true;
	/**
	 * durationMillis is both the slide animation length and the delay before the class fetch
	 * starts; playAudioId is the id of the last attachment passed to dealAnnexFile, and OpenMedia
	 * uses it for playback and casting.
	 */
	private long durationMillis=600,playAudioId;
	private Dialog audioDialog;
	private HomeworkPageAdapter adtPage;
	
	/**
	 * Maps a student uid to the attachments that student submitted, filled in loadHomeWorkStudents
	 * for the current class only.
	 */
	private Map<Long, List<Annex>> stuFileMap = new HashMap<Long, List<Annex>>();
	/**
	 * DATA_ERROR and DATA_EXCEPTION have no case in OverHandler, so all they do is hide the
	 * loading indicator.
	 */
	private static final int DATA_ERROR=-1,DATA_EXCEPTION=-2,SUCCESS_LOAD_OVER_WORK=1;
	protected static final int SUCCESS_LOAD_OVER_WORK_CLASS=0;
	/**
	 * Index into listStu of the highlighted student; constructAnswerUI resets it to 0 for each new
	 * class.
	 */
	private int stuSelectPosition;
	private HomeworkChooseClassPopupWindow popupChooseClass;
	/**
	 * Student whose answer is shown now; the award button and the audio-comment row act on this
	 * student and do nothing while it is null.
	 */
	private HomeworkStudent homeworkStudent;
	public static final String TYPE_IMAGE="image",TYPE_AUDIO="audio",TYPE_OFFICE="office",
			TYPE_CONTENT="content",TYPE_FILE="file",TYPE_VIDEO = "video";

    @Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The handler, app and gson must exist before onProvideView starts the background content
		// fetch, which uses all three.
		mhandler=new OverHandler(this);
		app=(AppClassClient)base_act.getApplication();
		gson=new Gson();
		screenHeight=ScreenParams.getScreenHeight(base_act);
		
	}

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// The fragment needs a Serializable Homework under the "homework" argument; every later
		// fetch uses its id.
		mHomework = (Homework) getArguments().getSerializable("homework");
		// Registers for audio callbacks; onDestroyView removes the registration.
		app.addAudioListenner(this);
		View view=inflater.inflate(R.layout.fragment_homework_over, null, false);
		relQuizUi=(RelativeLayout) view.findViewById(R.id.ll_homework_over_quiz);
		relAnswerUi=(RelativeLayout) view.findViewById(R.id.ll_homework_over_answer);
		tvToAnswer=(TextView) view.findViewById(R.id.tv_homework_over_look_answer);
		relToQuiz=(RelativeLayout) view.findViewById(R.id.rel_homework_over_look_quiz);
		btnBack=(Button) view.findViewById(R.id.btn_homework_over_back);
		
		tvContent=(TextView) view.findViewById(R.id.tv_homework_over_content);
		ivBigPic=(ImageView) view.findViewById(R.id.iv_homework_over_look_big_image);
		lvStudents=(ListView) view.findViewById(R.id.lv_homework_over_look_students);
		tvLookClass=(TextView) view.findViewById(R.id.tv_homework_over_look_class);
		btnClose=(Button) view.findViewById(R.id.btn_homework_over_look_close);
		btnAward=(Button) view.findViewById(R.id.btn_homework_over_look_award);

		// 初始化content状态下的音频、图片、附件
  		llImages		= (LinearLayout)view.findViewById(R.id.ll_homework_over_pictures);
  		hsImages 		= (HorizontalScrollView)view.findViewById(R.id.hs_homework_over_pictures);
  		tvImages		= (TextView)view.findViewById(R.id.tv_homework_over_pictures);
  		hsAudios 		= (HorizontalScrollView)view.findViewById(R.id.hs_homework_over_audios);
  		llAudios		= (LinearLayout)view.findViewById(R.id.ll_homework_over_audios);
  		tvAudios		= (TextView)view.findViewById(R.id.tv_homework_over_audios);
  		hsOffices 		= (HorizontalScrollView)view.findViewById(R.id.hs_homework_over_offices);
  		llOffices 		= (LinearLayout)view.findViewById(R.id.ll_homework_over_offices);
  		tvOffices		= (TextView)view.findViewById(R.id.tv_homework_over_offices);
  		
  		tvReferenceAnswer = (TextView) view.findViewById(R.id.tv_homework_over_reference_answer);
  		tvContentTitle = (TextView) view.findViewById(R.id.tv_homework_over_content_title);
  		tvReferenceAnswerTitle = (TextView) view.findViewById(R.id.tv_homework_over_reference_answer_title);
  		tvReferenceAnswerAttachTitle = (TextView) view.findViewById(R.id.tv_homework_over_reference_answer_attach_title);
  		llReferenceAnswerAttach = (LinearLayout) view.findViewById(R.id.ll_homework_over_reference_answer_attach);
  		hsReferenceAnswerAttach = (HorizontalScrollView) view.findViewById(R.id.hs_homework_over_reference_answer_attach);
  		tvAnswerTtitle = (TextView) view.findViewById(R.id.tv_homework_over_answer_title);
  		tvAnswer = (TextView) view.findViewById(R.id.tv_homework_over_answer);
  		tvAnswerAttachTitle = (TextView) view.findViewById(R.id.tv_homework_over_answer_attach_title);
  		hsAnswerAttach = (HorizontalScrollView) view.findViewById(R.id.hs_homework_over_answer_attach);
  		llAnswerAttach = (LinearLayout) view.findViewById(R.id.ll_homework_over_answer_attach);
  		
  		tvMyscoreTitle = (TextView) view.findViewById(R.id.tv_homework_over_myscore_title);
  		tvMyscore = (TextView) view.findViewById(R.id.tv_homework_over_myscore);
  		tvCommentTitle = (TextView) view.findViewById(R.id.tv_homework_over_comment_title);
  		tvComment = (TextView) view.findViewById(R.id.tv_homework_over_comment);
  		
		// Plain scrolling only until constructUiByData sets a link movement method for the HTML
		// content.
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		llCommentAudio = (LinearLayout) view.findViewById(R.id.ll_homework_over_comment_audio);
		tvCommentAudioTime = (TextView) view.findViewById(R.id.iv_homework_over_comment_audio_time);
		tvCommentAudioTitle = (TextView) view.findViewById(R.id.tv_homework_over_comment_audio);
		
		llCommentAudio.setOnClickListener(this);
		
		tvToAnswer.setOnClickListener(this);
		relToQuiz.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		ivBigPic.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnAward.setOnClickListener(this);
		tvLookClass.setOnClickListener(this);
		lvStudents.setOnItemClickListener(studentItemClickListener);
		
		// Shows the short content from the argument until the full graded content arrives.
		tvContent.setText(mHomework.getContent());
		// The adapter starts with listStudent, which is null here; constructAnswerUI passes the
		// real list later through update.
		adtStu=new HomeworkStudentAdapter(base_act, listStudent);
		lvStudents.setAdapter(adtStu);
		getOverHomeWorkContent();
		return view;
	}

	@Override
	public boolean onSideBarBtnPressed(View id, int which) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_homework_over_back://点击屏幕底部的【关闭】按钮
			back();
			break;

		case R.id.tv_homework_over_look_answer://点击右侧【查看】答案与讲评
			lookAnswer();
			// Waits for the slide animation to finish before the class fetch puts up the loading
			// indicator; after the first time loadHomeworkClazz does nothing.
			mhandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					loadHomeworkClazz();
				}
			}, durationMillis);
			break;

		case R.id.rel_homework_over_look_quiz://点击查看题目
			lookQuiz();
			break;
		case R.id.btn_homework_over_look_close:
			back();
			break;
		case R.id.btn_homework_over_look_award://给学生颁奖
			if(homeworkStudent!=null){
				// Uses the cached UserInfo for the student's uid; when nothing is cached, builds
				// one from the student's name and uid so the award can still be given.
				UserInfo info=CacheStudents.getUserInfoById(""+homeworkStudent.getUid());
				if(info==null){
					info=new UserInfo(homeworkStudent.getName());
					info.setId(""+homeworkStudent.getUid());
				}
				AwardManager.getInstance(base_act).giveStudentAward(info);
			}
			break;
		case R.id.ll_homework_over_comment_audio:
			if(homeworkStudent!=null){
				// Plays the first audio comment; the row is visible only when that list is
				// non-empty, and the null list is used only for images.
				dealAnnexFile(homeworkStudent.getAudioComment().get(0), null);//播放语音评语
			}
			break;
		case R.id.tv_homework_over_look_class:
			showPopupChooseClass(v);
			break;
		case R.id.iv_homework_over_look_big_image://大图查看时，点击图片时缩放掉
			ivBigPic.setVisibility(View.GONE);
			break;
		}
	}
	private void back() {		
		// Makes the homework host fragment its own current fragment again, then pops this child
		// off the "homework" navigation stack.
		base_act.mHWFrag.setmCurrentHomeWork(base_act.mHWFrag);
		FragmentNavController fh = new FragmentNavController("homework");
		fh.popChildFragment(HomeWorkOverFragment.this);
	}

	private void showBigPicture(String filePath) {
		ivBigPic.setImageBitmap(BitmapFactory.decodeFile(filePath));
		ivBigPic.setVisibility(View.VISIBLE);
	}

	private void constructUiByData(HomeworkOver over) {// content 数据显示
		// annexsList only counts the resources: every resource is added as a tile to the audio
		// row, whatever its type, and that row is shown only when there was at least one.
		List<Annex> annexsList = new ArrayList<Annex>();
		// 添加多媒体切片
		if (over.getResList() != null && over.getResList().size() > 0) {
			for (Annex annex : over.getResList()) {
				annexsList.add(annex);
				constructMediaUI(annex, llAudios, over.getResList());
			}
		}
		
		if(annexsList.size() > 0){
			tvAudios.setVisibility(View.VISIBLE);
			hsAudios.setVisibility(View.VISIBLE);
		}
		
		String score = over.getScore();
		// With a score, the heading uses an HTML-formatted string that includes it; without one,
		// it uses the plain content string.
		if(!TextUtils.isEmpty(score)){
			tvContentTitle.setText(Html.fromHtml(base_act.getString(R.string.content_with_score, score)));
		}else{
			tvContentTitle.setText(base_act.getString(R.string.content, score));
		}
		
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());// 使用setImage必加这句话
		HtmlImageUtils.setHtmlText(tvContent, over.getContent());
		
		// 显示参考答案
		String referenceAnswer = over.getReferenceAnswer();
		if(!StringUtils.isBlank(referenceAnswer)){
			tvReferenceAnswerTitle.setVisibility(View.VISIBLE);
			tvReferenceAnswer.setVisibility(View.VISIBLE);
			HtmlImageUtils.setHtmlText(tvReferenceAnswer, referenceAnswer);
		}
		// 显示参考答案的附件
		List<Annex> referenceAnswerAttachs = over.getReferenceAnswerAttachs();
		// The reference attachment row becomes visible only when attachments exist; otherwise it
		// keeps the visibility the layout gave it.
		if(referenceAnswerAttachs != null && referenceAnswerAttachs.size() > 0){
			tvReferenceAnswerAttachTitle.setVisibility(View.VISIBLE);
			hsReferenceAnswerAttach.setVisibility(View.VISIBLE);
			if (referenceAnswerAttachs != null && referenceAnswerAttachs.size() > 0) {
				for (Annex annex : referenceAnswerAttachs) {
					constructMediaUI(annex, llReferenceAnswerAttach, referenceAnswerAttachs);
				}
			}
		}
	}
	
	
	/**
	 * 构造MediaUI布局文件
	 */
	private synchronized void constructMediaUI(Annex annex,LinearLayout llayout, final List<Annex> list){
		LogManager.d(TAG, "constructMediaUI TYPE -->:" + annex.getFileType());
		View childll = LayoutInflater.from(base_act).inflate(R.layout.layout_item_element, null);
		childll.setTag(annex);
		ImageView ivType = (ImageView)childll.findViewById(R.id.id_filetype_iv);
		TextView tvName = (TextView)childll.findViewById(R.id.id_filetype_tv);
		tvName.setLines(2);
		TextView tvSize = (TextView)childll.findViewById(R.id.id_filesize);
		ImageView isdownloaded = (ImageView) childll.findViewById(R.id.isdownloaded);
		isdownloaded.setVisibility(View.GONE);
		ivType.setImageResource(getFileTypeResource(annex));
		tvSize.setTextColor(Color.WHITE);
		tvSize.setText(StringUtil.getFileSizeFormat(annex.getSize()));
		tvName.setText(annex.getResourceName());

		childll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Annex nex = (Annex)v.getTag();
				dealAnnexFile(nex, list);
			}
		});
		llayout.addView(childll);
	}
	
	
	/**
	 * Runs on a worker thread. When StringUtil.isError passes the response, it is parsed into a
	 * HomeworkOver and posted as SUCCESS_LOAD_OVER_WORK. IO and HTTP failures post DATA_EXCEPTION,
	 * and malformed JSON posts DATA_ERROR; the handler only hides the loading indicator for
	 * either.
	 */
	private void getOverHomeWorkContent(){//获取已批改作业的内容
		// 显示content内容时，该要显示加载提示
		base_act.showloading();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String data=OperateData.getOverHomeWorkContent(base_act,base_act.getUserInfo().getUserId(), mHomework.getId());
					System.out.println(data);
					if(!StringUtil.isError(data)){
						Message msg=new Message();
						msg.what=SUCCESS_LOAD_OVER_WORK;
						msg.obj=gson.fromJson(data,HomeworkOver.class);
						mhandler.sendMessage(msg);
					}else{
						mhandler.sendEmptyMessage(DATA_ERROR);
					}
				} catch (IOException e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(DATA_EXCEPTION);
				} catch (com.google.gson.JsonSyntaxException e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(DATA_ERROR);
				} catch (HttpException e) {
					mhandler.sendEmptyMessage(DATA_EXCEPTION);
					e.printStackTrace();
				}
			}

		}).start();
	}
	
	
	private void showAudioDialog(final long id,final String filePath) {
		// Starts the audio service with code 1 for this id and path before showing the dialog; a
		// single dialog instance is created once and reused.
		app.startAudioService(1, String.valueOf(id), filePath);
		if(audioDialog==null){
			audioDialog=new Dialog(base_act,R.style.Updatedialog);
			audioDialog.setContentView(R.layout.dialog_playing_audio);
			audioDialog.setCanceledOnTouchOutside(false);
		}
		// The stop listener is bound again on each call so that it sends code 4 with the current
		// id and path, then stops the service.
		audioDialog.findViewById(R.id.btn_dialog_playing_audio_stop).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				app.startAudioService(4, String.valueOf(id), filePath);
				app.stopAudioService();
			}
		});
		audioDialog.show();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the addAudioListenner call in onProvideView, so no callbacks reach this view
		// after it is gone.
		app.removeAudioListenner(this);
	}

	@Override
	public void onPlayActionListenner(int op, String itemId, String path) {
		// Audio state changes from any caller are serialized on the class lock.
		synchronized (HomeWorkOverFragment.class) {
			audioStateChange(op, itemId, path);
		}
	}

	private void audioStateChange(int op,String itemId, String path){
		// Only op 2 is handled: it stops the service and dismisses the playing dialog. Any other
		// op is ignored.
		switch (op) {
		case 2:
			app.stopAudioService();
			if(audioDialog!=null){
				audioDialog.dismiss();
			}
			break;
		}
	}
	
	/**
	 * Dispatches by fileType. Images open full screen. Audio is cast when IS_CAST_SCREEN is set
	 * and otherwise plays in the dialog. Video is cast in the same way, and files, office
	 * documents and video that is not cast are opened by the local file helper. Any other type,
	 * such as "content" or null, is ignored.
	 */
	private void OpenMedia(String filePath,String fileType,String suffix) {
		if(TYPE_IMAGE.equals(fileType)){//打开图片文件
			showBigPicture(filePath);
		}else if(TYPE_AUDIO.equals(fileType)){//打开音频文件
			if(AppClassClient.IS_CAST_SCREEN){
				// The cast name is the text after the last '/', e.g. "/sdcard/x/talk.mp3" gives
				// "talk.mp3"; a path with no '/' is kept whole.
				String fileName = filePath
						.substring(filePath.lastIndexOf("/") + 1);
				CourseElement target = new CourseElement();
				target.getDownloadStateInfo().setFilePath(filePath);
				target.setName(fileName);
				target.setId(playAudioId);
				CastScreenManager.getInstance(base_act)
						.castCourseFile(target, true);
			}else{
				showAudioDialog(playAudioId,filePath);
			}
		}else if(TYPE_FILE.equals(fileType)||TYPE_OFFICE.equals(fileType)||
				TYPE_VIDEO.equals(fileType)){
			if(TYPE_VIDEO.equals(fileType)&&AppClassClient.IS_CAST_SCREEN){
				String fileName = filePath
						.substring(filePath.lastIndexOf("/") + 1);
				CourseElement target = new CourseElement();
				target.getDownloadStateInfo().setFilePath(filePath);
				target.setName(fileName);
				target.setId(playAudioId);
				CastScreenManager.getInstance(base_act)
						.castCourseFile(target, true);
			}else{
				FileOpeningHelper.OpenLocalFile(filePath,suffix,base_act);
			}
		}
	}
	
	@Override
	public int getFileTypeResource(Annex annex) {
		// Defaults to the generic file icon. For office files the suffix picks the icon without
		// regard to case, e.g. "PPTX" gives the ppt icon; an office suffix not listed keeps the
		// generic icon.
		int i=R.drawable.elements_file;
		if(TYPE_IMAGE.equals(annex.getFileType())){//如果是图片类型
			i=R.drawable.elements_pic;
		}else if(TYPE_AUDIO.equals(annex.getFileType())){//如果是音频
			i=R.drawable.elements_audio;
		}else if(TYPE_OFFICE.equals(annex.getFileType())){//如果是Office
			if("pptx".equalsIgnoreCase(annex.getSuffix())||"ppt".equalsIgnoreCase(annex.getSuffix())){//如果是ppt文档
				i=R.drawable.elements_ppt;
			}else if("xls".equalsIgnoreCase(annex.getSuffix())||"xlsx".equalsIgnoreCase(annex.getSuffix())){//如果是excel文档
				i=R.drawable.elements_xls;
			}else if("pdf".equalsIgnoreCase(annex.getSuffix())){//如果是pdf文档
				i=R.drawable.elements_pdf;
			}else if("doc".equalsIgnoreCase(annex.getSuffix())||"docx".equalsIgnoreCase(annex.getSuffix())
					||"text".equalsIgnoreCase(annex.getSuffix())||"txt".equalsIgnoreCase(annex.getSuffix())){//如果是text
				i=R.drawable.elements_doc;
			}
		}else if(TYPE_VIDEO.equals(annex.getFileType())){//如果是视频
			i=R.drawable.elements_video;
		}else if(TYPE_FILE.equals(annex.getFileType())){//如果是其它文档
			i=R.drawable.elements_file;
		}
		return i;
	}
	
	private void loadHomeworkClazz() {//获取有作业的班级
		// The flag is cleared before the thread starts, so a failed fetch is not retried by
		// tapping again.
		if(isFirstLookAnswer){
			isFirstLookAnswer=false;
			base_act.showloading();
			new Thread(new Runnable(){

				@Override
				public void run() {
					try {
						String classdata=OperateData.getOverHomeWorkClass(base_act, mHomework.getId());
						if(StringUtil.isError(classdata)){
							mhandler.sendEmptyMessage(DATA_ERROR);
						}else{
							// Parses the whole class response as a list; an empty list posts
							// DATA_ERROR, otherwise the students of the first class are fetched on
							// this same worker thread.
							Type objectType = new TypeToken<List<HomeworkOverClass>>() {}.getType();
							listclazz=gson.fromJson(classdata, objectType);
							if(listclazz.size()>0){
								loadHomeWorkStudents(0);
							}else{
								mhandler.sendEmptyMessage(DATA_ERROR);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						mhandler.sendEmptyMessage(DATA_EXCEPTION);
					} catch (com.google.gson.JsonSyntaxException e) {
						e.printStackTrace();
						mhandler.sendEmptyMessage(DATA_ERROR);
					} catch (HttpException e) {
						mhandler.sendEmptyMessage(DATA_EXCEPTION);
						e.printStackTrace();
					}
				}

			}).start();
		}
	}

	/**
	 * Makes a blocking network call and so must run off the main thread; callers pass an index
	 * into listclazz. Success posts SUCCESS_LOAD_OVER_WORK_CLASS with that index, and failures
	 * post the same error codes as the other loaders.
	 */
	public void loadHomeWorkStudents(final int position) {//获取此班级的有作业的学生 stulist
		try {
			String studentdata = OperateData.getOverHomeWorkStudents(base_act,
					base_act.getUserInfo().getUserId(), mHomework.getId(),
					listclazz.get(position).getId());
			if (StringUtil.isError(studentdata)) {
				mhandler.sendEmptyMessage(DATA_ERROR);
			} else {
				Type objectType = new TypeToken<Map<String, Object>>() {
				}.getType();
				mapAnswerStu = gson.fromJson(studentdata, objectType);
				// Cleared before refilling so attachments of the previous class's students do not
				// stay behind.
				stuFileMap.clear();
				try {
					JSONObject obj = new JSONObject(studentdata);
					Type t = new TypeToken<List<HomeworkStudent>>() {
					}.getType();
					// The "stu" value from the generic map is turned back into JSON and parsed as
					// HomeworkStudent, because the map parse leaves it as plain maps.
					List<HomeworkStudent> liststudents = gson.fromJson(
							gson.toJson(mapAnswerStu.get("stu")), t);
					if(liststudents!=null&&liststudents.size()>0){
						for (int i = 0; i < liststudents.size(); i++) {
							// Each student's attachments sit under a top-level key equal to the
							// uid, e.g. {"stu":[{"uid":7}],"7":[...]} gives stuFileMap 7 → that
							// list; students without a key get no entry.
							if (obj.has(String.valueOf(liststudents.get(i)
									.getUid()))) {
								JSONArray fileListArray = obj.getJSONArray(String
										.valueOf(liststudents.get(i).getUid()));
								Type filetype = new TypeToken<List<Annex>>() {
								}.getType();
								List<Annex> listannex = gson.fromJson(
										fileListArray.toString(), filetype);
								stuFileMap.put(liststudents.get(i).getUid(),
										listannex);
							}
						}
					}
				} catch (JSONException e) {
					// A JSON error here is only logged; stuFileMap may then be partly filled, and
					// the success message is still posted below.
					e.printStackTrace();
				}

				Message ms = new Message();
				ms.obj = position;
				ms.what = SUCCESS_LOAD_OVER_WORK_CLASS;
				mhandler.sendMessage(ms);
			}
		} catch (IOException e) {
			e.printStackTrace();
			mhandler.sendEmptyMessage(DATA_EXCEPTION);
		} catch (com.google.gson.JsonSyntaxException e) {
			e.printStackTrace();
			mhandler.sendEmptyMessage(DATA_ERROR);
		} catch (HttpException e) {
			mhandler.sendEmptyMessage(DATA_EXCEPTION);
			e.printStackTrace();
		}
	}

	private void constructAnswerUI(final int position) {
		// Runs on the main thread after a class loads: selection returns to the first student and
		// the label shows the class name.
		stuSelectPosition=0;
		tvLookClass.setVisibility(View.VISIBLE);
		tvLookClass.setText(listclazz.get(position).getGradeClassName());
		Type objectType = new TypeToken<List<HomeworkStudent>>() {}.getType();
		// listStu is parsed again from the same "stu" entry, so it is a separate list from the one
		// used to fill stuFileMap.
		listStu=gson.fromJson(gson.toJson(mapAnswerStu.get("stu")), objectType);
		if(listStu!=null&&listStu.size()>0){
			listStu.get(stuSelectPosition).setSelected(true);
			if(adtStu==null){
				adtStu=new HomeworkStudentAdapter(base_act, listStu);
				lvStudents.setAdapter(adtStu);
			}else{
				adtStu.update(listStu);
			}
			updateViewPager(stuSelectPosition);
		}else{
			// For a class with no students the list is emptied and updateViewPager(-1) hides every
			// answer field.
			if(adtStu!=null){
				adtStu.update(null);
				updateViewPager(-1);
			}
		}
	}
	
	private void updateViewPager(int position){
		// A negative position hides every answer section, the award button and the audio comment
		// row.
		if(position<0){
			tvAnswerTtitle.setVisibility(View.GONE);
			tvAnswer.setVisibility(View.GONE);
			hsAnswerAttach.setVisibility(View.GONE);
			tvMyscoreTitle.setVisibility(View.GONE);
			tvMyscore.setVisibility(View.GONE);
			tvCommentTitle.setVisibility(View.GONE);
			tvComment.setVisibility(View.GONE);
			tvAnswerAttachTitle.setVisibility(View.GONE);
			btnAward.setVisibility(View.GONE);
			llCommentAudio.setVisibility(View.GONE);
			tvCommentAudioTitle.setVisibility(View.GONE);
		}else{
			if(listStu!=null&&listStu.size()>0){
				btnAward.setVisibility(View.VISIBLE);
			}else{
				btnAward.setVisibility(View.GONE);
			}
			List<Annex> list = null;
			// Attachments come from stuFileMap by uid and stay null when the student has none.
			homeworkStudent=listStu.get(position);
			if(stuFileMap.containsKey(homeworkStudent.getUid())){
				list=stuFileMap.get(homeworkStudent.getUid());
			}
			// 最上面的答案表述
			String answer = homeworkStudent.getContent();
			if(!StringUtils.isBlank(answer)){
				tvAnswerTtitle.setVisibility(View.VISIBLE);
				tvAnswer.setVisibility(View.VISIBLE);
				HtmlImageUtils.setHtmlText(tvAnswer, answer);
			}else{
				tvAnswerTtitle.setVisibility(View.GONE);
				tvAnswer.setVisibility(View.GONE);
			}
			// 显示作答附件
			if(list != null && list.size() > 0){
				// Removes the previous student's tiles first; without it, switching students would
				// stack tiles in the row.
				llAnswerAttach.removeAllViews();
				tvAnswerAttachTitle.setVisibility(View.VISIBLE);
				hsAnswerAttach.setVisibility(View.VISIBLE);
				for (Annex annex : list) {
					constructMediaUI(annex, llAnswerAttach, list);
				}
			}else{
				tvAnswerAttachTitle.setVisibility(View.GONE);
				hsAnswerAttach.setVisibility(View.GONE);
			}
			String myScore = homeworkStudent.getMyScore();
			if(!StringUtils.isBlank(myScore)){
				tvMyscoreTitle.setVisibility(View.VISIBLE);
				tvMyscore.setVisibility(View.VISIBLE);
				tvMyscore.setText(myScore);
			}else{
				tvMyscoreTitle.setVisibility(View.GONE);
				tvMyscore.setVisibility(View.GONE);
			}
			
			String comment = homeworkStudent.getComment();
			if(!StringUtils.isBlank(comment)){
				tvCommentTitle.setVisibility(View.VISIBLE);
				tvComment.setVisibility(View.VISIBLE);
				tvComment.setText(comment);
			}else{
				tvCommentTitle.setVisibility(View.GONE);
				tvComment.setVisibility(View.GONE);
			}
			
			if(homeworkStudent.getAudioComment() != null && homeworkStudent.getAudioComment().size()>0){
				llCommentAudio.setVisibility(View.VISIBLE);
				tvCommentAudioTitle.setVisibility(View.VISIBLE);
				// Shows only the first audio comment's duration, cast to int seconds before
				// formatting.
				tvCommentAudioTime.setText(StringUtil.getSecond2Time((int)homeworkStudent.getAudioComment().get(0).getDuration()));
			}else{
				llCommentAudio.setVisibility(View.GONE);
				tvCommentAudioTitle.setVisibility(View.GONE);
			}
			
		}
		
	}

	//右侧显示当前学生的作答页面
	private OnItemClickListener studentItemClickListener=new OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Tapping the selected row again does nothing; otherwise the old flag is cleared, the
			// new one is set, and the answer panel is rebuilt.
			if(stuSelectPosition!=position){
				listStu.get(stuSelectPosition).setSelected(false);
				listStu.get(position).setSelected(true);
				adtStu.notifyDataSetChanged();
				stuSelectPosition=position;
				updateViewPager(position);
			}
		}
		
	};
	
	@Override
	public void dealAnnexFile(Annex annex,final List<Annex> list) {
		// The id and suffix go into fields because OpenMedia reads them later, possibly after a
		// download finishes.
		playAudioId = annex.getId();
		suffix = annex.getSuffix();
		if(StringUtil.isEmpty(suffix)){
			suffix = annex.getResSuffix();
		}
		String name = annex.getResourceName();
		if(StringUtil.isEmpty(name)){
			name = annex.getId()+"";
		}
		// Builds the cache file name from the name, which falls back to the id, and the suffix
		// with its dots removed, e.g. name "essay" with suffix ".docx" gives "essay.docx".
		String fileName = name + "." + suffix.replace(".", "");
		String dirPath = FileUtils.getRoot()+"cloudclassroom/courseelement/tcr/";
		String transPath = annex.getTransPath();
		//为转码成功会修改媒体文件类型
		if(FileOpeningHelper.isFileTransDownload(fileName,transPath)){
			// For a transcoded file, the text after the last dot is replaced by the transcoded
			// type, e.g. "clip.avi" may become "clip.mp4" if the helper returns "mp4".
			fileName = fileName.substring(0, fileName.lastIndexOf(".") + 1) + FileOpeningHelper.getTransFileType(fileName,transPath);
		}
		if(TYPE_IMAGE.equals(annex.getFileType())){
			FragmentNavController fh = new FragmentNavController("galleryview"); 
			GalleryFragment fragment = new GalleryFragment();
			Bundle bundle = new Bundle();
			String currURL = DownloadUtil.buildDownloadUrl(annex.getId());
			ArrayList<String> urls = buildImageUrls(list);
			bundle.putStringArrayList("urls", urls);
			// Opens the gallery at the clicked image's index among the images of the list; with a
			// null list the url list is empty and the index is -1.
			bundle.putInt("currIndex", urls.indexOf(currURL));
			fragment.setArguments(bundle);
			fh.addChildFragment(this,fragment, R.id.container);
		}else{
			String fileType = annex.getFileType();
			if(StringUtil.isEmpty(fileType)){
				fileType = annex.getType();
			}
			// A file already in the tcr cache folder opens at once; otherwise it is downloaded,
			// and OpenMedia runs from the DOWNLOAD_FINISH message.
			if(FileUtils.isfileExist(dirPath, fileName)){
				OpenMedia(dirPath+fileName,fileType,suffix);
			}else{
				download(fileType,annex.getId(),fileName,annex.getTransPath());
			}
		}
	}
	
	/**
	 * Collects download URLs only for image attachments, in list order, so indices match what the
	 * gallery shows.
	 */
	private ArrayList<String> buildImageUrls(List<Annex> list){
		ArrayList<String> urls = new ArrayList<>();
		if (list != null) {
			for (Annex annex : list) {
				if(TYPE_IMAGE.equals(annex.getFileType())){
					urls.add(DownloadUtil.buildDownloadUrl(annex.getId()));
				}
			}
		}
		return urls;
	}
	
	
	public void download(String type,long resourceId,String name,String transPath){
		// An attachment whose transcoding failed is not downloaded; a toast tells the user it
		// cannot be opened.
		if(FileOpeningHelper.isFileTransFail(name,transPath)){
			CToast.showToast(base_act, R.string.cannot_open_file);
		}else{
			// The downloader gets mhandler so it can post its DOWNLOAD_FINISH, DOWNLOAD_FAIL and
			// NO_ANNEX messages here.
			final AttachAnnexDownlad annexdownload = new AttachAnnexDownlad(resourceId,0,name,type,transPath,mhandler);
			annexdownload.setOnLoadingProgressListener(new OnLoadingProgressListener() {
				
				@Override
				public void totalFileSize(int length,long resID) {
					// Stores the size in a field and posts 103 so the dialog update happens on the
					// main thread.
					totalFileLength = length;
					mhandler.sendEmptyMessage(103);
				}
				
				@Override
				public void currentFileSize(int length,long resID) {
					currentFileLength = length;
					mhandler.sendEmptyMessage(104);
				}
			});
			annexdownload.startDownload();
			LoadingProgressDialog progressDilaog=LoadingProgressDialog.getInstance(base_act);
			// The shared progress dialog gets this downloader, is reset to 0 and is shown; the
			// downloader is also kept in the app-wide map under its resource id until a fail or
			// no-annex message removes it.
			progressDilaog.setAnnexDownloadInstance(annexdownload);
			progressDilaog.setProgress(0);
			progressDilaog.show();
			AppClassClient.getInstance().mapAnnexDownlad.put(resourceId, annexdownload);
		}
		
	}
	
	
	private void showPopupChooseClass(View parent) {
		// A new popup is built on each tap, with this fragment and the class list loaded so far.
		popupChooseClass=new HomeworkChooseClassPopupWindow(base_act,this,listclazz);
		popupChooseClass.show(parent);
	}

	private void lookAnswer() {
		// The quiz panel slides up by one screen height while the answer panel slides in from
		// below; visibility changes right away, without waiting for the animation.
		AnimationUtils.TranslateAnimtion(relQuizUi, durationMillis, 0, 0, 0, -screenHeight);
		AnimationUtils.TranslateAnimtion(relAnswerUi, durationMillis, 0, 0, screenHeight, 0);
		relAnswerUi.setVisibility(View.VISIBLE);
		tvToAnswer.setVisibility(View.GONE);
		relToQuiz.setVisibility(View.VISIBLE);
		relQuizUi.setVisibility(View.GONE);
	}
	
	private void lookQuiz() {
		// Reverses lookAnswer: the quiz panel slides back down into view and the answer panel
		// slides out below.
		AnimationUtils.TranslateAnimtion(relQuizUi, durationMillis, 0, 0, -screenHeight, 0);
		AnimationUtils.TranslateAnimtion(relAnswerUi, durationMillis, 0, 0, 0, screenHeight);
		relQuizUi.setVisibility(View.VISIBLE);
		relAnswerUi.setVisibility(View.GONE);
		tvToAnswer.setVisibility(View.VISIBLE);
		relToQuiz.setVisibility(View.GONE);
	}

	public void setClassName(int postion) {
		// postion must be a valid index into listclazz, which exists only after the class fetch
		// succeeded.
		tvLookClass.setText(listclazz.get(postion).getGradeClassName());
	}

}
