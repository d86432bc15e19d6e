/*
 * Shared base for fragments that show one exam question. It builds its view once through the
 * subclass hooks, then renders the type text, HTML options and an attachment icon, and opens the
 * question's image or audio attachment when that icon is tapped. A host must call setData before
 * the view is created, since onCreateView reads base_act. It must also call setQuizView before any
 * tap, since clicPlay reads mQuizAnalysisProcess. A tap runs onClick, clicPlay, the listener from
 * setQuizView and then showAttach, which casts audio, shows a file already on disk, or starts a
 * download whose progress and result come back through handler.
 */
package com.belterix.cloudclassroom.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.QuizViewpaerAdapter;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroom.dialog.LoadingProgressDialog;
import com.belterix.cloudclassroom.interfaces.OnLoadingProgressListener;
import com.belterix.cloudclassroom.process.QuizAnalysisProcess;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.CastScreenManager;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.bitmap.AttachAnnexDownlad;
import com.belterix.cloudclassroom.utils.bitmap.BitmapManager;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;
import com.belterix.cloudclassroomtcr.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 类描述：查看的基类
 */
public abstract class BaseExamFragment extends Fragment implements View.OnClickListener,QuizViewpaerAdapter.FragmentAnswerListenner{
	/**
	 * Row kinds that Wraper pairs with a piece of content.
	 */
	enum ContentType {
		QUESTION_TYPE, QUESTION_TITLE, QUESTION_OPTION, QUESTION_ANALYSIS, QUESTION_STATISTC,QUESTION_ANSWER
	}
	/**
	 * Holds one row's content with its ContentType; the two-argument constructor leaves isChecked
	 * false and number 0.
	 */
	class Wraper {
		Object content;
		ContentType type;		//代表条目头，该区域将显示题目类别、标题、状态等
		boolean isChecked;
		int number;
		Wraper(Object content, ContentType type) {
			this.content = content;
			this.type = type;
		}
		Wraper(Object content, ContentType type, boolean isChecked, int number) {
			this.content = content;
			this.type = type;
			this.isChecked = isChecked;
			this.number = number;
		}
	}
	/***视图界面**/
	private View view;
	/***习题实体**/
	protected ExamCourseDTO exam;
	/***应用级上下文**/
	protected AppClassClient app;
	protected Resources res;
	protected LauncherActivity base_act;
	/**
	 * The download progress listener writes these and handler reads them on messages 103 and 104,
	 * so each value is stored before its message is sent.
	 */
	private int totalFileLength;
	private int currentFileLength;
	protected BitmapManager bitmapManager;
	protected ImageView iv_big;		//显示图片外面包裹一个全屏
	protected FrameLayout iv_big_layout;
	private Dialog audioDialog;
	
	/**
	 * Created by setQuizView; clicPlay reads it, so it must exist before the attachment icon can
	 * be tapped.
	 */
	protected QuizAnalysisProcess mQuizAnalysisProcess;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creating the manager here keeps bitmapManager non-null for showAttach and handler, which
		// use the field directly.
		getBitmapManager();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is built and bound only once per fragment instance, so initView and bindDatas
		// never run twice.
		if(null==view){
			view =onProvideView(inflater, container, savedInstanceState);
			app = AppClassClient.getInstance();
			// This class never sets base_act itself; setData must run first or this line throws.
			res = base_act.getResources();
			initView();
			bindDatas();
		}else{
			// A reused view still attached to its old container is detached, because adding a view
			// that already has a parent throws.
			if (view.getParent() instanceof ViewGroup) {  
				((ViewGroup) view.getParent()).removeView(view);  
	        } 
		}
		return view;
	}

	/**绑定视图**/
	protected abstract void initView();
	
	/**绑定数据**/
	protected abstract void bindDatas();
	
	/***提供视图**/
	public abstract View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	/***习题类型文本**/
	protected String getTypeText() {
		// The quiz string is appended to the exam type, and the result fills the que_item_type
		// format.
		return String.format(res.getString(R.string.que_item_type), exam.getType()+res.getString(R.string.quiz));
	}

	/***处理TextView带图片**/
	protected void setTextViewImage(TextView qType) {
		String attachType = exam.getFileType();
		setTextView(qType, attachType);
	}
	/**
	 * Only image and audio get an icon; any other value, null or empty leaves the view unchanged
	 * and without a click listener.
	 */
	protected void setTextView(TextView qType, String attachType) {
		if (!StringUtil.isEmpty(attachType)) {
			Drawable drawable = null;
			if (attachType.equals("image")) {
				drawable = res.getDrawable(R.drawable.attach_pic);
			} else if (attachType.equals("audio")) {
				drawable = res.getDrawable(R.drawable.attach_audio);
			}
			if(drawable != null) {
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				qType.setCompoundDrawables(null, null, drawable, null);
				qType.setOnClickListener(this);
			}
		}
	}

	/***查找视图**/
	protected View finViewById(int resId) {
		return view.findViewById(resId);
	}

	/***处理HTML**/
	protected void setHtmlText(TextView qTitle) {
		// Null options are passed on as null, which replacePTag turns into empty text.
		String source = replacePTag(exam.getOptions() == null ? null : String.valueOf(exam.getOptions()));
		setHtml(qTitle, source);
	}
	/***处理HTML**/
	protected void setHtml(TextView qTitle, String source) {
		HtmlImageUtils.setHtmlText(qTitle, source);
	}

	/***加载图片**/
	public BitmapManager getBitmapManager() {
		if(bitmapManager==null){
			bitmapManager = new BitmapManager(getActivity());	
		}
		return bitmapManager;
	}
	
	String replaceTag(String tag) {
		if(tag == null) {
			tag = "";
		} else if (tag.length() > 3 && tag.substring(0, 2).indexOf("<p")>-1) {
			tag = tag.replaceAll("<[p|P][^>]*>([\\s\\S]*)</?[p|P][^>]*>", "$1")
					.replaceAll("</[p|P][^>]*>" , "")
					.replaceAll("<[p|P][^>]*>", "<br>");
		}
		return tag;
	}

	protected int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	/**
	 * The text "null" also counts as empty, while a null reference returns false.
	 */
	boolean isEmpty(String source) {
		return "".equals(source) || "null".equals(source);
	}

	/**
	 * Only text longer than three characters whose first two characters are <p is changed; other
	 * text, including a capital <P start, is returned as is, and null becomes empty. The first
	 * pattern greedily drops the first opening tag and the last tag, the second removes remaining
	 * closing tags, and the third turns remaining opening tags into breaks: <p>a</p><p>b</p>
	 * becomes a</p><p>b, then a<p>b, then a<br>b.
	 */
	public static String replacePTag(String tag) {
		if(tag == null) {
			tag = "";
		} else if (tag.length() > 3 && tag.substring(0, 2).indexOf("<p")>-1) {
			tag = tag.replaceAll("<[p|P][^>]*>([\\s\\S]*)</?[p|P][^>]*>", "$1")
					.replaceAll("</[p|P][^>]*>" , "")
					.replaceAll("<[p|P][^>]*>", "<br>");
		}
		return tag;
	}

	/**加载习题附件**/
	protected void setQuizView(){
		// Each call replaces the process; its listener sets isPlayAudio before opening, so a
		// dismissed audio dialog does not block the next tap.
		mQuizAnalysisProcess=new QuizAnalysisProcess();
		mQuizAnalysisProcess.setmOnShowPicLinstener(new  QuizAnalysisProcess.OnShowPicLinstener() {
			@Override
			public void showPic(String type, String resId, String attachName,
					String transPath) {
				base_act.isPlayAudio = true;
				showAttach(type, resId, attachName, transPath);
			}
		});
	}
	private long preClickTime = 0;
	protected void showAttach(final String type, String resId, final String attachName, final String transPath){
		 // A tap less than one second after the last accepted one is ignored, so a double tap does
		 // not start two downloads.
		 if (System.currentTimeMillis() - preClickTime < 1000) {
            return;
        }
        //记录这次事件
        preClickTime = System.currentTimeMillis();
		if (FileOpeningHelper.isFileTransFail(attachName, transPath)) {
			CToast.showToast(getActivity(),R.string.cannot_open_file);
		} else {
			// resId must be plain decimal digits or Long.valueOf throws, which is why clicPlay
			// converts it first.
			final Long resourceId = Long.valueOf(resId);
			String downloadUrl = DownloadUtil.buildDownloadUrl(resourceId);
			// While screen casting is on, audio goes to the cast target as an mp3 element built
			// from the download URL, and nothing is stored locally.
			if(AppClassClient.IS_CAST_SCREEN &&"audio".equals(type)){
				CourseElement element=new CourseElement();
				element.setPlayUrl(downloadUrl);
				element.setName(attachName);
				element.setType("mp3");
				CastScreenManager.getInstance(base_act).castCourseFile(element,true);
			}else{
				final AttachAnnexDownlad annexDownlad = new AttachAnnexDownlad(resourceId, 0L,attachName, type, transPath, handler);
				// A file already on disk opens at once: images go to the full-screen layout, and
				// audio plays only while isPlayAudio is still set.
				if(annexDownlad.exits()){//附件存在
					if("image".equals(type)){
						iv_big_layout.setVisibility(View.VISIBLE);
						bitmapManager.loadBitmap(downloadUrl, annexDownlad.getFilePath(), attachName, iv_big);
					}else if ("audio".equals(type)){//音频
						if(base_act.isPlayAudio)showAudioDialog(resourceId,annexDownlad.getFilePath());
					}
				}else{
					// Each callback stores its value in a field and then posts a message, so the
					// progress dialog is updated on the handler's thread.
					annexDownlad.setOnLoadingProgressListener(new OnLoadingProgressListener() {
						@Override
						public void totalFileSize(int totalSize,long id) {
							totalFileLength=totalSize;
							handler.sendEmptyMessage(103);
						}
						@Override
						public void currentFileSize(int currentSize, long id) {
							currentFileLength=currentSize;
							handler.sendEmptyMessage(104);
						}
					});
					annexDownlad.startDownload();
					// The progress dialog is one shared instance; it is given this download, reset
					// to zero and shown, and handler dismisses it on finish.
					final LoadingProgressDialog progressDialog=LoadingProgressDialog.getInstance(base_act);
					progressDialog.setAnnexDownloadInstance(annexDownlad);
					progressDialog.setProgress(0);
					progressDialog.show();
				}
			}
		}
	}
	/**显示播放界面**/
	private void showAudioDialog(final Long resourceId,final String filePath){
		app.startAudioService(1, String.valueOf(resourceId), filePath);//播放音频
		// The dialog is built once and reused, but its listeners are set again on every call so
		// they use the current resourceId and filePath.
		if(audioDialog == null){
			audioDialog = new Dialog(base_act, R.style.Updatedialog);
			audioDialog.setContentView(R.layout.dialog_playing_audio);
			audioDialog.setCanceledOnTouchOutside(false);
		}
	    View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				// The service gets code 4 for this resource before it is stopped, then the dialog
				// closes.
				app.startAudioService(4,String.valueOf(resourceId), filePath);
				app.stopAudioService();
				audioDialog.dismiss();
			}
		};
		    audioDialog.findViewById(R.id.btn_dialog_playing_audio_stop).setOnClickListener(listener);
		    // Closing the dialog by any route clears isPlayAudio, which keeps later finished
		    // downloads from playing audio until setQuizView's listener sets it again.
		    audioDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		      public void onDismiss(DialogInterface dialog) {
		        base_act.isPlayAudio = false;
		      }
		    });
		    audioDialog.show();
	  }
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Download messages carry a Bundle with id, fileType, filePath and name, while 103 and
			// 104 carry nothing and read the stored lengths.
			switch (msg.what) {
			case AttachAnnexDownlad.DOWNLOAD_FAIL:
				CToast.showToast(base_act,R.string.network_error);
				break;
			case AttachAnnexDownlad.DOWNLOAD_FINISH:
				Bundle data = msg.getData();
				if(data != null){
					long resourceId=data.getLong("id");
					// Once finished, the file opens the same way showAttach opens one already on
					// disk.
					LoadingProgressDialog.getInstance(base_act).dismiss();
					if("image".equals(data.getString("fileType"))){
						iv_big_layout.setVisibility(View.VISIBLE);
						bitmapManager.loadBitmap(DownloadUtil.buildDownloadUrl(resourceId), data.getString("filePath"), data.getString("name"), iv_big);
					} else if("audio".equals(data.getString("fileType"))){//音频
						if(base_act.isPlayAudio) showAudioDialog(resourceId,data.getString("filePath"));
					}
				}
				break;
			case 103:
				LoadingProgressDialog.getInstance(base_act).setMaxProgress(totalFileLength);
				break;
			case 104:
				LoadingProgressDialog.getInstance(base_act).setProgress(currentFileLength);
				break;
			}
		};
	};
	
	/*** 答题结果展现功能 ***/
	public abstract void showAnswer(boolean b);
	
	/**
	 * Must be called before the view is created, because onCreateView and every attachment path
	 * read these fields.
	 */
	protected static void setData(BaseExamFragment baseFragment,LauncherActivity base_act,ExamCourseDTO exam,FrameLayout iv_bg_layout,ImageView iv_big2) {
		baseFragment.iv_big_layout=iv_bg_layout;
		baseFragment.iv_big=iv_big2;
		baseFragment.exam=exam;
		baseFragment.base_act=base_act;
	}
	
	@Override
	public void onClick(View v) {
		clicPlay();
	}
	
	protected void clicPlay(){
		String resId = String.valueOf(exam.getResourceId());
		// BigDecimal turns an exponent form into plain digits, for example 1.2E5 into 120000, so
		// Long.valueOf in showAttach can parse it; the file name is that id plus the exam suffix.
		BigDecimal bd = new BigDecimal(resId);   
        resId = bd.toPlainString();
		String attachName = resId+"."+exam.getSuffix();
		String transPath=exam.getTransPath();
		if(mQuizAnalysisProcess.getmOnShowPicLinstener()!= null) {
			QuizAnalysisProcess.OnShowPicLinstener linstener = mQuizAnalysisProcess.getmOnShowPicLinstener();
			linstener.showPic(exam.getFileType(), resId, attachName,transPath==null?null:transPath);
		}
	}
	
	/**
	 * After removing | separators, each remaining character must be a single digit: 1|3 gives [1,
	 * 3] and 12 gives [1, 2]. Any other character throws NumberFormatException, and null input
	 * returns null.
	 */
	protected ArrayList<Integer> toIntegerArray(String answerStr) {
		ArrayList<Integer> integerArray = new ArrayList<Integer>();
		if(answerStr == null) return null;
		String answerFormat=answerStr.replace("|", "");//防止出现分割符
		char[] answerArray = answerFormat.toCharArray();
		int answerArraySize = answerArray.length;
		for (int i = 0; i < answerArraySize; i++) {
			integerArray.add(Integer.valueOf(String.valueOf((answerArray[i]))));
		}
		return integerArray;
	}

}
