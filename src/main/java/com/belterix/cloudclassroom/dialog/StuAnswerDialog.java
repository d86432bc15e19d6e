/*
 * Shows one student's answer to a quiz item in a dialog sized to five twelfths of the screen
 * height, turning the stored answer into display text according to the quiz type and listing any
 * attachments. The constructor runs initViews, which reads the answer and the attachment list from
 * the student map. Each attachment row goes through dealAnnexFile, which opens the file from the
 * local cache directory or else downloads it first. Download callbacks store sizes in fields and
 * post messages to MyHandler, which updates the shared progress dialog and opens the file through
 * OpenMedia once the download finishes.
 */
package com.belterix.cloudclassroom.dialog;

import Decoder.BASE64Decoder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.Annex;
import com.belterix.cloudclassroom.interfaces.OnLoadingProgressListener;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.utils.AwardManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroom.utils.ScreenParams;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroom.utils.bitmap.AttachAnnexDownlad;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class StuAnswerDialog extends BaseDialog {
	private int quizType;
	private TextView mTitle,mAnswers;
	private Map<String,String> mStuItem;
	private LauncherActivity activity;
	private LinearLayout llAnnex;
	private Dialog audioDialog;
	/**
	 * Holds this dialog only through WeakHandler, so pending download messages reach it through
	 * getOwner.
	 */
	private MyHandler mHandler=new MyHandler(this);
	private String[] panduanArr;
	private Button btnAward;

	/**
	 * Written by the download listener just before it posts message 103 or 104; the handler reads
	 * these fields, since those messages carry no data.
	 */
	private int totalFileLength;
	private int currentFileLength;

	/**
	 * Set by the most recent dealAnnexFile call and read again when a download finishes, to choose
	 * how the file is opened.
	 */
	private String suffix;
	private long playAudioId;
	
	public static final String TYPE_FILE = "file";
	public static final String TYPE_IMAGE = "image";
	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_AUDIO = "audio";
	public static final String TYPE_OFFICE = "office";
	public static final String TYPE_CONTENT = "content";
	/**
	 * The context must be a LauncherActivity, because it is cast here and used later to show
	 * toasts, dialogs and attached files.
	 */
	public StuAnswerDialog(Context context, int quizType, Map<String, String> stuItem, int theme) {
		super(context, theme);
		setContentView(R.layout.layout_scan_stu_answer);
		setCanceledOnTouchOutside(true);
		mStuItem = stuItem;
		this.quizType = quizType;
		activity = (LauncherActivity) context;
		panduanArr=context.getResources().getStringArray(R.array.quiz_judge);
		Window w=getWindow();
		WindowManager.LayoutParams lp=w.getAttributes();
		// For example, a screen 1920 pixels high gives 1920*5/12 = 800 pixels.
		lp.height=ScreenParams.getScreenHeight(activity)*5/12;
		w.setAttributes(lp);

		// A non-numeric answer in the single-choice or judge case stops initViews before the
		// answer text is set, leaving that view as the layout defines it.
		try {
			initViews(context);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	private void initViews(final Context context) throws NumberFormatException{
		mTitle = (TextView) findViewById(R.id.id_title);
		mAnswers = (TextView) findViewById(R.id.id_answers);
		btnAward = (Button) findViewById(R.id.btn_award);
		llAnnex = (LinearLayout) findViewById(R.id.ll_answer_annex);
		mAnswers.setMovementMethod(ScrollingMovementMethod.getInstance());
		mTitle.setText(StringUtil.replacePTag(mStuItem.get("name")));
		btnAward.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    AwardManager awardManager =  AwardManager.getInstance((LauncherActivity) context);
			    awardManager.giveQuizAnswerAward(mStuItem);
			}
		});
		// Stays empty for any quiz type the switch does not handle, so nothing is shown in that
		// case.
		String answer = "";
		String stuAnswer = "";
		Gson gson = new Gson();
		if(mStuItem.get("answer") instanceof String){
			stuAnswer = mStuItem.get("answer");
		}else{
			stuAnswer = gson.toJson(mStuItem.get("answer"));
			// Returning here also skips the attachment list and the answer text.
			if(stuAnswer == null || "null".equals(stuAnswer)) return;
			// A JSON-quoted string loses its surrounding quotes and every backslash, so its inner
			// JSON can be parsed below.
			if(stuAnswer.substring(0, 1).equals("\"")){
				stuAnswer = stuAnswer.substring(1);
				stuAnswer = stuAnswer.substring(0,stuAnswer.length()-1);
				stuAnswer = stuAnswer.replaceAll("\\\\", "");
			}
		}
		// Any parse failure in the attachment list is ignored, and rows already added stay
		// visible.
		if(mStuItem.get("attachmentList") != null){
			try {
				Type objectType = new TypeToken<List< Annex>>() {}.getType();  
				List<Annex> list = gson.fromJson(mStuItem.get("attachmentList"), objectType);
				if(list != null && list.size() > 0){
					llAnnex.setVisibility(View.VISIBLE);
					for(Annex annex : list){
						constructAnnexUI(annex,llAnnex);
					}
				}else{
					llAnnex.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		}else{
			llAnnex.setVisibility(View.GONE);
		}
		switch (quizType) {
		case 0://单选题
			if (!StringUtil.isError(stuAnswer)) {
				stuAnswer = StringUtil.replacePTag(stuAnswer);
				// Only NumberFormatException is caught by the constructor, so the answer must be
				// digits once paragraph tags are removed.
				int countNum = Integer.parseInt(stuAnswer);
				answer = StringUtil.Number2Alphabet(countNum);
			}
			break;
		case 1://多选题
			stuAnswer = StringUtil.replacePTag(stuAnswer);
			String[] answers = stuAnswer.split("|");
			String tempAns="";
			// Each piece that parses as an integer adds one letter line; pieces that don't parse
			// are skipped.
			for(String s: answers){
			try{
				int i=Integer.parseInt(s);
				tempAns+=StringUtil.Number2Alphabet(i)+"\n";
			}catch(Exception e){
				
			}
			}
			answer = tempAns;
			break;

		case 2:
			answer = StringUtil.replacePTag(stuAnswer);
			break;
		case 3://匹配题
		case 4://连线题
			// Both types parse the answer as a list of maps; case 4 is sorted by "value" first,
			// and case 3 keeps its stored order.
			Type objectType = new TypeToken<List< Map<String, Object>>>() {}.getType();  
			try {
				List<Map<String, Object>> list = gson.fromJson(stuAnswer, objectType);
				sort_MatchAnswer(list);
				if(list == null){
					answer = "";
					break;
				}
				int i = 0;
				for(Map<String, Object> map : list){
					if(4 == quizType){
						// A map with value "2" calls Number2Alphabet(1), followed by the link
						// marker and the text, with HTML breaks between entries.
						answer = answer + StringUtil.Number2Alphabet(Integer.parseInt(map.get("value").toString())-1)+"[连]"+StringUtil.replacePTagAndBR(map.get("text").toString())+";<br><br>";
					}else{
						// Matching answers are numbered from 1 in list order, for example "1、"
						// followed by the first entry's text.
						answer = answer + (i + 1) + "、"+Html.fromHtml(StringUtil.replacePTag(map.get("text").toString())) + "\n";
					}
					i++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5://完形判断
		    String ans = StringUtil.replacePTag(stuAnswer);
			if (!StringUtil.isError(ans)) {
				// The parsed number is used directly as an index into the quiz_judge string array,
				// so it must lie within that array.
				answer = panduanArr[Integer.parseInt(ans)];
			}
			break;
		default:
			break;
		}
		// Every case above ends here, so the chosen text goes through the HTML image helper
		// whatever its format.
		HtmlImageUtils.setHtmlText(mAnswers, answer);
	}
	
	private String format_Answer(String stuAnswer){
		try {
			BASE64Decoder decoder = new BASE64Decoder();  
			byte[] b = decoder.decodeBuffer(stuAnswer);  
			stuAnswer = new String(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stuAnswer;
	}
	
	/**
	 * 连线题的答案按value排序
	 */
	private void sort_MatchAnswer(List<Map<String, Object>> list){
		// Only the link type (4) is sorted, in ascending order of the numeric "value" entry, and
		// each map must hold a value that parses as an integer.
		if(4 == quizType && list != null && list.size() > 0){
			Collections.sort(list,new Comparator<Map<String,Object>>() {

				@Override
				public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
					int one=Integer.parseInt(lhs.get("value").toString());
					int two=Integer.parseInt(rhs.get("value").toString());
					// Compares directly instead of subtracting, so values far apart cannot
					// overflow the result.
					return (one>two)?1:((one==two)?0:-1);
				}
			});
		}
	}
	/**
	 * 构建资源页面
	 */
	private void constructAnnexUI(final Annex annex,LinearLayout llayout){
		View childll = LayoutInflater.from(activity).inflate(R.layout.layout_item_element,null);
		// The click listener reads the Annex back from this tag, rather than from the captured
		// parameter.
		childll.setTag(annex);		
		ImageView ivType = (ImageView) childll.findViewById(R.id.id_filetype_iv);
		TextView tvName = (TextView) childll.findViewById(R.id.id_filetype_tv);
		tvName.setLines(2);
		TextView tvSize = (TextView) childll.findViewById(R.id.id_filesize);
		tvSize.setVisibility(View.GONE);
		ImageView ivDownloaded = (ImageView) childll.findViewById(R.id.isdownloaded);
		ivDownloaded.setVisibility(View.GONE);
		
		ivType.setImageResource(getFileTypeResource(annex));
		tvName.setText(annex.getName());
		
		childll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Annex nex = (Annex) v.getTag();
				dealAnnexFile(nex);
			}
		});
		
		llayout.addView(childll);
	
	}
	
	/**
	 * Falls back to the generic file icon for the "file" type, for any unknown type, and for
	 * office files with an unrecognised suffix.
	 */
	private int getFileTypeResource(Annex annex){
		int i = R.drawable.elements_file;
		if(TYPE_IMAGE.equals(annex.getFileType())){
			i = R.drawable.elements_pic;
		}else if(TYPE_AUDIO.equals(annex.getFileType())){
			i = R.drawable.elements_audio;
		}else if(TYPE_OFFICE.equals(annex.getFileType())){
			String suffix = annex.getSuffix();
			String name = annex.getName();
			// With no suffix, a name such as "report.PDF" gives "PDF", which the case-insensitive
			// checks match to the pdf icon; a name without a dot is used whole.
			if(StringUtil.isEmpty(suffix)){
				if(name.indexOf(".") > -1){
					suffix = name.substring(name.lastIndexOf(".")+1);
				}else{
					suffix = name;
				}
			}
			if("pptx".equalsIgnoreCase(suffix) || "ppt".equalsIgnoreCase(suffix)){
				i = R.drawable.elements_ppt;
			}else if("xls".equalsIgnoreCase(suffix) || "xlsx".equalsIgnoreCase(suffix)){
				i = R.drawable.elements_xls;
			}else if("pdf".equalsIgnoreCase(suffix)){
				i = R.drawable.elements_pdf;
			}else if("doc".equalsIgnoreCase(suffix) || "docx".equalsIgnoreCase(suffix)){
				i = R.drawable.elements_doc;
			}
		}else if(TYPE_VIDEO.equals(annex.getFileType())){
			i = R.drawable.elements_video;
		}else if(TYPE_FILE.equals(annex.getFileType())){
		}
		return i;
	}
	/**
	 * 处理文件
	 * @param annex
	 */
	private void dealAnnexFile(final Annex annex){
		// Stored in a field because OpenMedia may run later from the handler, which passes only a
		// path and a type.
		playAudioId = annex.getId();
		suffix = annex.getSuffix();
		String name = annex.getName();
		// For a name like "notes.docx" with no suffix, the suffix becomes "docx"; a name without a
		// dot becomes the suffix itself.
		if (StringUtil.isEmpty(suffix)) {
			if (name.indexOf(".") > -1) {
				name = name.substring(name.lastIndexOf(".") + 1);
			}
			suffix = name;
		}
		String dirPath = FileUtils.getRoot() + "cloudclassroom/courseelement/tcr/";
		String fileType = annex.getFileType();
		// The cached file is named by annex id, for example id 42 gives "42.docx", so a second
		// click on the same annex finds it locally.
		String fileName = annex.getId() + "." + suffix;
		if(FileUtils.isfileExist(dirPath, fileName)){
			OpenMedia(dirPath + fileName, fileType, suffix);
		}else {
			long id = 0;
			try {
				// A missing or non-numeric resource id leaves 0, which is still passed to the
				// download.
				id = Long.parseLong(annex.getRid());
			} catch (Exception e) {}
			download(fileType, id, fileName, annex.getFilepath());
		}
	}
	/**
	 * 根据文件类型开启不同的浏览器
	 * @param filePath 文件的路径
	 * @param fileType 文件的类型
	 * @param suffix 文件的后缀
	 */
	private void OpenMedia(String filePath,String fileType,String suffix){
		if (TYPE_AUDIO.equals(fileType)) {
			showAudioDialog(playAudioId, filePath);
		} else {
			FileOpeningHelper.OpenLocalFile(filePath, suffix, activity);
		}
	}
	
	/**
	 * 播放音频
	 */
	private void showAudioDialog(final long id,final String filePath){
		AppClassClient.getInstance().startAudioService(1, String.valueOf(id), filePath);
		if(audioDialog == null){
			audioDialog = new Dialog(activity,R.style.Updatedialog);
			audioDialog.setContentView(R.layout.dialog_playing_audio);
			audioDialog.setCanceledOnTouchOutside(false);
		}
		// The listener is set again on every show so that the reused dialog stops the current id
		// and path, not those it was first built with.
		audioDialog.findViewById(R.id.btn_dialog_playing_audio_stop).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						AppClassClient.getInstance().startAudioService(4, String.valueOf(id), filePath);
						AppClassClient.getInstance().stopAudioService();
						audioDialog.dismiss();
					}
				});
		audioDialog.show();
	}
	/**
	 * 下载文件 在线浏览
	 */
	private void download(String type,long resourceId,String name,String transPath){
		// A file whose conversion failed is reported with a toast and never downloaded.
		if (FileOpeningHelper.isFileTransFail(name, transPath)) {
			CToast.showToast(activity, R.string.cannot_open_file);
			return;
		}
		AttachAnnexDownlad annexdownload=new AttachAnnexDownlad(resourceId, 0, name, type, transPath, mHandler);
		// These callbacks can arrive off the UI thread, so they only record sizes and post
		// messages, leaving the progress dialog to the handler.
		annexdownload.setOnLoadingProgressListener(new OnLoadingProgressListener() {
			@Override
			public void totalFileSize(int totalSize,long resourceId) {
				totalFileLength = totalSize;
				mHandler.sendEmptyMessage(103);
			}
			@Override
			public void currentFileSize(int currentSize,long resourceId) {
				currentFileLength = currentSize;
				mHandler.sendEmptyMessage(104);
			}
		});
		annexdownload.startDownload();
		LoadingProgressDialog progressDilaog = LoadingProgressDialog.getInstance(activity);
		// The progress dialog is given this task before it is shown, starting from zero progress.
		progressDilaog.setAnnexDownloadInstance(annexdownload);
		progressDilaog.setProgress(0);
		progressDilaog.show();
		// Keyed by resource id, the same key the failure branch removes.
		AppClassClient.getInstance().mapAnnexDownlad.put(resourceId, annexdownload);//缓存下载任务
	}
	
	private static class MyHandler extends WeakHandler<StuAnswerDialog>{
		
		public MyHandler(StuAnswerDialog owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			StuAnswerDialog sad = getOwner();
			switch(msg.what){
			case AttachAnnexDownlad.DOWNLOAD_FAIL://下载失败
				CToast.showToast(sad.activity, R.string.network_error);
				// The message object must be the Long resource id, matching the key used when the
				// task was cached.
				AppClassClient.getInstance().mapAnnexDownlad.remove((Long)msg.obj);
				break;
			case AttachAnnexDownlad.DOWNLOAD_FINISH:
				LoadingProgressDialog.getInstance(sad.activity).dismiss();
				//文件下载完毕，打开文件
				Bundle bundle=msg.getData();
				String filePath=bundle.getString("filePath");
				String fileType=bundle.getString("fileType");
				// The suffix comes from the field, because the finish message carries only the
				// path and type.
				sad.OpenMedia(filePath, fileType, sad.suffix);
				break;
			case 103://文件总长度
				LoadingProgressDialog.getInstance(sad.activity).setMaxProgress(sad.totalFileLength);
				break;
			case 104://文件当前长度
				LoadingProgressDialog.getInstance(sad.activity).setProgress(sad.currentFileLength);
				break;
			}
		}
	}
}
