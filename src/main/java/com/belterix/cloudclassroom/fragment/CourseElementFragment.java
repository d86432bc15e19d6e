/*
 * Teacher-side course screen for one subject. It lists the subject's resources in up to four type
 * groups, a quiz list, a homework child fragment, and the two textbook PDFs, which can be
 * annotated with an overlaid sketch pad. Network work (lists, sharing, textbook metadata, uploads)
 * runs on worker threads that hand their results to mHandler, which updates the views on its
 * looper. Downloads go through the bound download service and are reported back through the
 * receiver helper, with each job named by a viewId string that getDownloadingAndVisableView maps
 * back to a view. A clicked resource is remembered in shared fields (item, view, index1, index2,
 * viewId) that the option popups, open() and startDownloadElement read later.
 */
package com.belterix.cloudclassroom.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.CourseElementAdapter;
import com.belterix.cloudclassroom.adapter.QuizListAdapter;
import com.belterix.cloudclassroom.album.ImageItem;
import com.belterix.cloudclassroom.bean.QuizBean;
import com.belterix.cloudclassroom.data.BookMark;
import com.belterix.cloudclassroom.data.BookMarkList;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.data.ExaminationItem;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.Option;
import com.belterix.cloudclassroom.data.Subject;
import com.belterix.cloudclassroom.data.TeachingMaterials;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.interfaces.OnProgressChangedListener;
import com.belterix.cloudclassroom.interfaces.TakephotoHandler;
import com.belterix.cloudclassroom.order.OrderDecoder;
import com.belterix.cloudclassroom.popupwindows.AlbumPicPopupWindow;
import com.belterix.cloudclassroom.popupwindows.BookGalleryWindow;
import com.belterix.cloudclassroom.popupwindows.BookProgressWindow;
import com.belterix.cloudclassroom.popupwindows.BookmarkWindow;
import com.belterix.cloudclassroom.popupwindows.ListPopupWindow;
import com.belterix.cloudclassroom.popupwindows.UploadCoursePopupWindow;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.sketchpadview.EraserPopupwindow;
import com.belterix.cloudclassroom.sketchpadview.FontPopupWindow;
import com.belterix.cloudclassroom.sketchpadview.MetricPopupwindow;
import com.belterix.cloudclassroom.sketchpadview.OnColorSizeChangedListener;
import com.belterix.cloudclassroom.sketchpadview.SketchPadMetric;
import com.belterix.cloudclassroom.sketchpadview.SketchPadView;
import com.belterix.cloudclassroom.sketchpadview.TextPopupWindow;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.tasks.BaseTask;
import com.belterix.cloudclassroom.tasks.GetBookMarkTask;
import com.belterix.cloudclassroom.ui.MyGridView;
import com.belterix.cloudclassroom.ui.TouchViewGroup;
import com.belterix.cloudclassroom.ui.UploadPopupWindow;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.CastScreenManager;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.FileTypeFilter;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroom.utils.UploadUtil;
import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroom.utils.download.DownloadInfo;
import com.belterix.cloudclassroom.utils.download.DownloadReceiverHelper;
import com.belterix.cloudclassroom.utils.download.DownloadServiceHelper;
import com.belterix.cloudclassroom.utils.download.DownloadStateInfo;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;
import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;
import org.melrodex.core.BaseDocumentView;
import org.melrodex.core.IViewActivityImpl;
import org.melrodex.core.PageIndex;
import org.melrodex.core.SinglePageDocumentView;
import org.melrodex.core.events.CurrentPageListener;

/**
 * Acts as the click and long-click listener for the tabs, the annotation toolbar and the textbook
 * buttons. As a TakephotoHandler it also receives camera results, which then follow the same
 * picture-upload path as album picks.
 */
public class CourseElementFragment extends BaseFragment implements OnClickListener, OnLongClickListener, TakephotoHandler {
	
	static final int FLAG_REMARK = 1;
	static final int FLAG_SUBJECT = 0;
	
	public static String ACTION_UPDATE = "update";
	public static String ACTION_FINISHED  = "finished";
	public static String EXCEPITON  = "exception";
	
	/**
	 * Message codes for mHandler. The two upload codes are sent from m_listener on the upload
	 * thread, so the button and progress bar are reset on the handler's thread.
	 */
	public static int UPLOAD_ENDED = 101;
	public static int UPLOAD_ERROR = 102;
	
	public static int DOWNLOADED = 103;
	public static int UPDATE_PROGRESS = 104;
	public static int DOWNLOAD_ERROR = 105;
	
	public static int REQUEST_JC_URL = 106;
	
	/**
	 * The decimal strings of these two values ("-123" and "-124") are the viewIds of the regular
	 * and supplementary textbook downloads. The same numbers are passed to cancelDownload, and
	 * initJC uses them as the DownloadInfo ids.
	 */
	private final int DOWNLOAD_NORMAL_JC = -123;
	private final int DOWNLOAD_SUPPLEMENTARY_JC = -124;
	private final int TO_DOWNLOAD = 2;
	private final int NET_ERROR = -1;

	/**
	 * Group containers for the resource grid. Each holds a title TextView at child 0 and a grid at
	 * child 1, and initCourseView fills them by their position in layouts.
	 */
	private LinearLayout layout_share;
	private LinearLayout layout_media;
	private LinearLayout layout_doc;
	private LinearLayout layout_other;
	
	private TextView tv_title;
	private TextView tv_quiz;
	private TextView tv_with;
	private TextView tv_element;
	View mainview;
	
	private View viewWith;
	private View view;
	private View viewElement;
	private View viewQuiz;
	private View viewJC;
	private View viewRemark;
	
	private View saveV;
	private View toBlackboardBtn;
	private View bookmarkBtn;
	private View listBtn;
    private View reload;
	private View toolbar;
	private View toolHandler;
	private EditText m_mark;
	private TextView mPrompt;

	ImageButton ib_assignment;
	ImageButton ib_blackBoard;
	ImageButton ib_courseware;
	ImageButton ib_practice;
	ImageButton ib_stuTerminal;
	RelativeLayout rl_documents;
	RelativeLayout rl_multimedium;
	RelativeLayout rl_tutorbook;
	ViewPager vp;
	Dialog quizDialog;
	ListView quizListView;

	/** 显示PDF的view */
	private BaseDocumentView pdfView;
	/** 画线的view */
	private SketchPadView mViewPad;
	
	private AlbumPicPopupWindow m_albumPopupWindow;
	private UploadPopupWindow m_uploadPopupWindow;
	private CommonSubmitDialog clearDialog;
	private IViewActivityImpl ivViewImpl;
	private ScrollView course_layout;

	
	/**
	 * True while a textbook PDF is on screen. The back button then returns to the textbook list
	 * instead of leaving the fragment, and every tab switch resets it.
	 */
	private boolean hidePDFView;
	/** 一共有多少页 */
	int maxPageSize;
	/** 当前显示的页数 */
	int curPdfIndex;
	/** 记录涂鸦时索引 */
	int saveIndex = -1;
	
	private LayoutInflater inflater;
	private TextView tipsView;
	private ProgressBar progressbar;
	
	/**
	 * LOAD_DATA_FAIL only hides the loading indicator. OPEN_PDF_PATH carries a viewId as msg.obj,
	 * used as a key into mapCourses.
	 */
	private static final int LOAD_DATA_FAIL = -1;
	/**
	 * Possible values of Sift_FLAG. They tell the refresh button whether to reload the resource
	 * list or the quiz list; switchPager sets them.
	 */
	private static final int SUBJECT_FLAG = 1002;
	private static final int TEST_FLAG = 1003;
	private static final int OPEN_PDF_PATH = 1004;
	private Button btnRefresh;
	private Button btnUpload;
	private BookmarkWindow markWindow;
	/**
	 * Offsets for placing the bookmark window, read again from dimension resources each time
	 * popBookMarkWindow shows it.
	 */
	int markHeightOffet;
	int markWidthOffet;
	public long subjectId;
	/**
	 * Textbook metadata parsed by requestJCUrl on a worker thread. It stays null until a request
	 * succeeds, and initJC does nothing while it is null.
	 */
	private TeachingMaterials JCModel;
	private AppClassClient app;
	List<View> viewList = new ArrayList<View>();
	List<ViewHolder> btnViewList = new ArrayList<ViewHolder>();
	private ListView course_list = null;
	/** 存放View用于存放一些需要的对象 */
	private Map<String, View> viewMap = new HashMap<String, View>();
	/**
	 * Each downloaded element is stored twice, under its id string and under its viewId.
	 * downloadElement4VServer finds it by id, and the OPEN_PDF_PATH message finds it by viewId.
	 */
	private Map<String, CourseElement> mapCourses = new HashMap<String, CourseElement>();
//----记录课程资源下载的View-----//
	private ArrayList<LinearLayout> layouts = new ArrayList<LinearLayout>();
	/**
	 * Parallel lists rebuilt by initCourseView. The title at index i belongs to the items at index
	 * i, and both are copied from courseRegroup in its insertion order.
	 */
	List<String> filterTitle = new ArrayList<String>();
	List<List<CourseElement>> filterCourseList = new ArrayList<List<CourseElement>>();
	List<CourseElement> courseEleList;
	/**
	 * LinkedHashMap created lazily in regroup. Its insertion order (documents, media, other,
	 * shared) decides which container each group lands in.
	 */
	private Map<String, List<CourseElement>> courseRegroup;
	List<ExaminationItem> examItems = new ArrayList<ExaminationItem>();
	private int Sift_FLAG = SUBJECT_FLAG;
	Subject subject = null;
	
	/**
	 * Format is subjectId#group#position. For example, subject 42, second group, fourth item gives
	 * "42#1#3". It is set on each grid click and read by startDownloadElement and openPathPdf.
	 */
	private String viewId = ""; //正在下载文件对应的viewId
	private RelativeLayout rlNormalJC;
	private RelativeLayout rlSupplementaryJC;
	/**
	 * Set by openPathPdf when a PDF copy must be fetched first. When onEnded reports this viewId,
	 * OPEN_PDF_PATH reopens the element and the field is reset to "".
	 */
	private String downloadingPdfId = ""; //正在下载PDF对应的viewId
	private DownloadServiceHelper mServiceHelper;
	DownloadReceiverHelper mreceiverHelp;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the fragment. Worker threads send their results here so the list, quiz and upload
	 * views are changed on that thread.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// what 1 means requestCourseEleList has fetched and sorted courseEleList, so the grids
			// can be rebuilt.
			if(1 == msg.what ){
				initCourseView();
			}else if(2 == msg.what) {
				List<QuizBean> quizList = OrderDecoder.decodeQuizList((String) msg.obj);
				QuizListAdapter quizAdapter = new QuizListAdapter(CourseElementFragment.this, quizList);
				course_list.setAdapter(quizAdapter);
				base_act.hideloading();
			}else if (msg.what == 0) {
				FragmentNavController fh = new FragmentNavController("courseElement");
				fh.popChildFragment(CourseElementFragment.this);
			}else if (LOAD_DATA_FAIL == msg.what) {
				base_act.hideloading();
			}else if (1 == msg.what){
				CToast.showToast(base_act, "ok");
			}else if (UPLOAD_ENDED == msg.what){
			    m_pb.setVisibility(View.GONE);  
			    resetBtnUpload();
			    CToast.showToast(base_act, R.string.uploadfinish);
			    //上传成功之后，重新获取资源列表
			    requestCourseEleList(subjectId);
			}else if(UPLOAD_ERROR == msg.what) {
				m_pb.setVisibility(View.GONE);
			    resetBtnUpload();
				CToast.showToast(base_act, R.string.network_error);
			}else if (OPEN_PDF_PATH == msg.what) {
				openPathPdf(mapCourses.get(msg.obj));
			}else if (msg.what == REQUEST_JC_URL) {
				openJcResourse();
			}
		};
	};
	
	int tempIndex = 0;
	
	
	private TouchViewGroup remarkContainer;
	private TextView beikTv;
	private Animation upAnim;
	private Animation downAnim;

	private ProgressBar m_pb;
	private boolean hasNotCourse;
	private View progressLayout;

	/**
	 * Receives upload progress from UploadUtil on the thread started by uploadFile. Progress goes
	 * straight to m_pb, while the end and error events are routed through mHandler.
	 */
	private OnProgressChangedListener m_listener = new OnProgressChangedListener( )
	{
	    public void onProgressChanged( int progress )
	    {
	        m_pb.setProgress( progress );
	    }

        public void onEnded( )
        {
            mHandler.sendEmptyMessage( UPLOAD_ENDED );
        }

        @Override
        public void onError()
        {
            mHandler.sendEmptyMessage( UPLOAD_ERROR );
        }
	};
	
	/**
	 * Hides the loading indicator. It reveals the textbook tab only when the metadata has a
	 * regular or a supplementary textbook URL; with neither, the tab keeps whatever state the
	 * layout gave it.
	 */
	private void openJcResourse() {
		base_act.hideloading();
		if (JCModel != null && (!StringUtil.isEmpty(JCModel.getUrl()) || !StringUtil.isEmpty(JCModel.getTeacherbook_url()))) {
			beikTv.setVisibility(View.VISIBLE);
			beikTv.setOnClickListener(this);
		}
	}

	/**
	 * Rebuilds the grouped grids from courseEleList. regroup buckets the items, every container is
	 * hidden, and each non-empty group is shown in the container at the same index with a fresh
	 * adapter. regroup makes at most four groups, the number of containers that onProvideView
	 * registers.
	 */
	private void initCourseView() {
		base_act.hideloading();
		regroup();
		hasNotCourse = false;
		// An empty result shows the prompt and sets hasNotCourse. switchPager uses that flag to
		// restore the prompt when the resources tab is selected again.
		if (courseRegroup.size() == 0) {
			mPrompt.setVisibility(View.VISIBLE);
			hasNotCourse = true;
		}
		// Hide every container first, so a group that has vanished since the last load does not
		// stay on screen.
		for (int i = 0; i < layouts.size(); i++) {
			layouts.get(i).setVisibility(View.GONE);
		}
		
		if(null == courseRegroup || courseRegroup.isEmpty()){
			return;
		}
		
		filterTitle.clear();
		filterCourseList.clear();
		for(Iterator<Entry<String, List<CourseElement>>> it=courseRegroup.entrySet().iterator();it.hasNext();){
			Entry<String, List<CourseElement>> item = it.next();
			filterTitle.add(item.getKey());
			filterCourseList.add(item.getValue());
		}
		
		int courseSize = filterCourseList.size();
		if(courseSize<=0 || layouts.size()<courseSize){
			return;
		}
		
		for(int i = 0; i < courseSize; ++ i)
		{
		    tempIndex = i;
			final LinearLayout layout = layouts.get(i);
			// The group index is kept in the tag, so the click listener reads the index of its own
			// container when it builds the viewId.
			layout.setTag(i);
			layout.setVisibility(View.VISIBLE);
			// Child 0 must be the title and child 1 the grid. getDownloadingAndVisableView reads
			// the grid at the same index.
			TextView categoryView = (TextView)layout.getChildAt(0); //第一个要显示的类型
			MyGridView courseView = (MyGridView)layout.getChildAt(1);
			categoryView.setText(filterTitle.get(i) + ">");
			
			final CourseElementAdapter adapter = new CourseElementAdapter(base_act, filterCourseList.get(i));
			courseView.setAdapter(adapter);
			adapter.setOnItemClickListener(new CourseElementAdapter.ItemClickListener() {
				
				@Override
				public void onItemClick(int position, View view, Object item) {
					// Checks run in order. Paid items open the payment window, items whose
					// conversion failed only show a toast, and the rest record the click in shared
					// fields before being opened. Videos, LINK and YOYA items are cast while
					// screen casting is on; shared LINK or YOYA items start the container screen
					// directly; other media items get the option popup. All remaining types go to
					// openFileOrDownload, with the cell tagged by its viewId.
					final CourseElement target = (CourseElement) item;
					if (target.isNeedPay()) {
						base_act.showNeedPayWindow(target);
					} else if (FileOpeningHelper.isFileTransFail(target)) {
						CToast.showToast(base_act, R.string.cannot_open_file);
					} else {
						viewId = subjectId + "#" + (Integer) layout.getTag() + "#" + position;
						
						// onVideoOptionPopup, onFileOptionPopup, open() and startDownloadElement
						// read these fields later, so they must be set before any of those runs.
						CourseElementFragment.this.index1 = (Integer) layout.getTag();
						CourseElementFragment.this.index2 = position;
						CourseElementFragment.this.view = view;
						CourseElementFragment.this.item = item;
	
						int type = FileTypeFilter.typeFilter(target.getType());
	
						if (target.getFileType().equals("video") || FileTypeFilter.YOYA == type || FileTypeFilter.LINK == type) {
						    if( AppClassClient.IS_CAST_SCREEN )
		                    {
		                        CastScreenManager.getInstance( base_act ).castCourseFile( target, true );
		                    }
						    else
						    {

						        if( ( FileTypeFilter.YOYA == type || FileTypeFilter.LINK == type ) && 1 == target.getShared() )
						        {
						            Intent intent = new Intent();
						            Bundle b = new Bundle();
						            b.putSerializable("CourseElement", target);
						            intent.putExtras(b);
						            intent.setClass(base_act, ContainFragment.class);
						            startActivity(intent);
						        }else
						        {
					                onVideoOptionPopup(view);
						        }
						        
						    }
						} else {
							view.setTag(viewId);
							openFileOrDownload(target, base_act, viewId);
						}
					}
				}
			});
		}
	}

	/**
	 * Builds the option menu for video-like items from the element in the shared item field, not
	 * from the view argument. Open appears only when a local copy exists and the type is neither
	 * LINK nor YOYA. Download is hidden for LINK and YOYA or when the element is not downloadable,
	 * and is relabelled as re-download when a copy exists. Share is hidden once the element is
	 * shared. With no SD card the method returns before any menu is shown.
	 */
	private void onVideoOptionPopup( View view )
    {
	    final CourseElement target = (CourseElement) item;
	    //显示打开的窗口
        boolean showOnlinePlayOption = true;
        boolean showOpenOption = true;
        boolean showDownloadOption = true;
        boolean showShareToStuOption = true;
        boolean showCastOption = false;
	    
        String dir = "cloudclassroom/courseelement/tcr";
        String dowloadTitle = base_act.getResources().getString(R.string.download);
        FileUtils fu = null;
        try
        {
            fu = new FileUtils();
        }
        catch( FileUtils.NoSdcardException e1 )
        {
            e1.printStackTrace();
            return ;
        }
        // The local name is the id plus mp4 when FileOpeningHelper.isFileTransDownload says so,
        // otherwise the id plus the element's own type, e.g. 77.mp4 or 77.wmv.
        String fileName = target.getId() + "." + (FileOpeningHelper.isFileTransDownload(target) ? "mp4" : target.getType());

        boolean isFileExist = fu.isFileExist(fileName, dir);  
        //如果文件不存在，且原文件是视频，则禁用打开功能
        int type = FileTypeFilter.typeFilter(target.getType());
        if (!isFileExist || FileTypeFilter.LINK == type || FileTypeFilter.YOYA == type)
        {
            showOpenOption = false;
        }
        //判断目录下是否有此文件， 
        if ( FileTypeFilter.LINK == type || FileTypeFilter.YOYA == type)
        {
            //原文件是视频，则禁用下载选项
            showDownloadOption = false;
        } else
        {
            if (!target.isDownLoad())
            {
                showDownloadOption = false;
            } else
            {
                if (isFileExist)
                {
                    dowloadTitle = base_act.getResources().getString(R.string.redownload);
                }
            }
        }
        // 设置共享到学生状态
        if (target.getShared() == 1)
        {
            showShareToStuOption = false;
        }
        
        List<Option> operationsList = new ArrayList<Option>();
        if (showOnlinePlayOption) {
        	Option option = new Option() {
				@Override
				public void onOptionClick() {
					if (AppClassClient.IS_CAST_SCREEN)
                    {
                        CToast.showException(base_act, R.string.casting_play_video_exception);
                    }
                    else
                    {
                        // A video without a play URL cannot be streamed, so only a toast is shown.
                        if (target.getType().equals( "video")&& StringUtil.isEmpty( target.getPlayUrl()))
                        {
                            CToast.showToast( base_act, R.string.cannot_open_file);
                        }else {
                            Intent intent = new Intent();
                            Bundle b = new Bundle();
                            b.putSerializable("CourseElement", target);
                            intent.putExtras(b);
                            intent.setClass(base_act, ContainFragment.class);
                            base_act.startActivity(intent);
                        }
                        
                    }
                    
                    
				}
			};
			option.setTitle(base_act.getResources().getString(R.string.online_play));
			operationsList.add(option);
		}
        if (showOpenOption) {
        	Option option = new Option() {
				@Override
				public void onOptionClick() {
					if (AppClassClient.IS_CAST_SCREEN)
                    {
                        CToast.showException( base_act, R.string.casting_play_video_exception );
                    }
                    else
                    {
                        open();
                    }
                }
			};
			option.setTitle(base_act.getResources().getString(R.string.open));
			operationsList.add(option);
		}
        if (showDownloadOption) {
        	Option option = new Option() {
				@Override
				public void onOptionClick() {
					startDownloadElement(target, view);
				}
			};
			option.setTitle(dowloadTitle);
			operationsList.add(option);
		}
        if (showShareToStuOption) {
        	Option option = new Option() {
				@Override
				public void onOptionClick() {
					// Sharing runs on the shared executor. On success the list is fetched again on
					// the handler's thread, so the element moves into the shared group. On failure
					// LOAD_DATA_FAIL hides the loading indicator.
					base_act.showloading();
		            AppClassClient.getExecutorService().execute(new Runnable() {
                        
                        @Override
                        public void run()
                        {
                            try
                            {
                                OperateData.shareToStu( target.getId(), base_act.getUserInfo().getUserId(), subjectId, target.getModuleType(), base_act );
                                mHandler.post( new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        requestCourseEleList( subjectId );
                                    }
                                } );
                            }
                            catch( HttpException e )
                            {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage( LOAD_DATA_FAIL );
                            }
                            catch( IOException e )
                            {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage( LOAD_DATA_FAIL );
                            }
                        }
                    } );
				}
			};
			option.setTitle(base_act.getResources().getString(R.string.shareToStu));
			operationsList.add(option);
		}
        if (showCastOption) {
        	Option option = new Option() {
				@Override
				public void onOptionClick() {
					CastScreenManager.getInstance(base_act).castCourseFile(target, true);
				}
			};
			option.setTitle(base_act.getResources().getString(R.string.cast_screen_lable));
			operationsList.add(option);
		}
        
        ListPopupWindow window = new ListPopupWindow(base_act, operationsList);
        window.showWindow(view);
    }

	 /**
	  * Click state recorded by the grid listener: the group index, the position within the group,
	  * and the CourseElement. open() rebuilds the viewId from the two indexes.
	  */
	 private int index1;
	 private int index2;
	 private Object item;
	 
	    /**
	     * Builds the option menu for documents, images, audio and other files; open and
	     * re-download are offered for every element. Push is hidden for free users, images, video,
	     * audio and zip. Send-to-blackboard is offered only for images. Share is hidden once
	     * shared. Open-as-PDF needs a converted PDF path on a non-PDF element and is hidden for
	     * audio and zip. The chosen option reads the element from item at the moment it runs.
	     */
	    private void onFileOptionPopup( View view )
	    {
	        // 打开选项
	        final CourseElement element = (CourseElement) item;
	        boolean showOpenOption = true;
	        boolean showPushOption = true; // 是否推送
	        boolean showSendOption = true; // 是否发送到黑板
	        boolean showShareOption = true;// 是否共享
	        if (( (AppClassClient) base_act.getApplication() ).isFreeUser)
            {
                showPushOption = false;
            }
	        int type = FileTypeFilter.typeFilter(element.getType());

            if (type != FileTypeFilter.IMAGE)
            {
                showSendOption = false;
            } else
            {
                showPushOption = false;
            }
	        
	        if (type == FileTypeFilter.VIDEO || type == FileTypeFilter.AUDIO ||  type == FileTypeFilter.ZIP ){
	            showPushOption = false; 
	        }
	        
	        if (element.getShared() == 1) {
	            showShareOption = false;
	        }
	        
	        boolean showCastOption = false; // 是否可以投屏

	        // 是否可以用pdf打开
	        boolean showOpenByPDFOption ;			
    	    if (!StringUtil.isEmpty( element.getPdfPath() ) && !"pdf".equalsIgnoreCase( element.getType() ))
            {
                showOpenByPDFOption = true;
            }else{
                showOpenByPDFOption = false;
            }
    	    
    	    if(type == FileTypeFilter.AUDIO || type ==FileTypeFilter.ZIP){
    	        showOpenByPDFOption = false;
    	    } 
	        
	        boolean showRedownloadOption = true;// 是否重新下载
	        List<Option> operationsList = new ArrayList<Option>();
	        if (showOpenOption)
	        {
	            Option option = new Option()
	            {
	                @Override
	                public void onOptionClick()
	                {
	                    // Opening directly or as PDF first clears isStartPushPdf on the activity;
	                    // the push option leaves it untouched.
	                    base_act.isStartPushPdf = false;
	                    open();
	                }
	            };
	            option.setTitle( base_act.getString( R.string.open ) );
	            operationsList.add( option );
	        }
	        if (showPushOption)
	        {
	            Option option = new Option()
	            {
	                @Override
	                public void onOptionClick()
	                {
	                    // Pushing needs a started class and a live connection. With no cached
	                    // online students only a toast appears. The student fragment's unlock
	                    // status is reset whenever the class check passes.
	                    if (AppClassClient.BEGINING_CLASS && AppClassClient.CONNECTED)
	                    {
	                        if( CacheStudents.getStuList().size() > 0 )
	                        {
	                            CourseElement element = (CourseElement) item; 
	                            CommandSender.getIC().startCourseElementAll( element, base_act );
	                            open();
	                        }else
	                        {
	                            CToast.showToast( base_act, R.string.noOnlineStudent );
	                        }
	                        
	                        if (base_act.stFrag != null)
	                        {
	                            base_act.stFrag.setUnlockStatue();
	                        }
	                    }else
	                    {
	                        CToast.showToast( base_act, R.string.no_begin_warning );
	                    }
	                }
	            };
	            option.setTitle( base_act.getString( R.string.pushToStudent ) );
	            operationsList.add( option );
	        }
	        if (showSendOption)
	        {
	            Option option = new Option()
	            {
	                @Override
	                public void onOptionClick()
	                {
	                    // 发送到黑板（如果是图片类型，则发送到黑板进行编辑）
	                    CourseElement element = (CourseElement) item;
	                    if( element != null )
	                    {
	                        try
                            {
                                // The image is read from the same download folder, named id.type,
                                // e.g. 77.png. Once it loads, the blackboard fragment is created
                                // if needed, pushed and shown, and then handed the bitmap, in that
                                // order.
                                String dirpath = (new FileUtils().getSDCardRoot()) + "cloudclassroom/courseelement/tcr" + File.separator;
                                String filepath = dirpath + element.getId() + "." + element.getType();
                                Bitmap bm = BitmapUtils.loadBitmapFromSdCard( filepath, base_act );
                                if( bm != null )
                                {
                                    if( base_act.bbFrag == null )
                                    {
                                        base_act.bbFrag = new BlankBoardFragment();
                                    }
                                    if(base_act.bbFrag.mViewPad != null){
                                        base_act.bbFrag.mViewPad.setDrawStrokeEnable( true );
                                    }
                                    base_act.bbFrag.popPushFragment();
                                    base_act.toBlankBoard();
                                    base_act.backFromCourse( bm );
                                }
                            }
                            catch( FileUtils.NoSdcardException e )
                            {
                                e.printStackTrace();
                            }
	                    }

	                }
	            };
	            option.setTitle( base_act.getString( R.string.sendToBlankBoard ) );
	            operationsList.add( option );
	        }
	        if (showShareOption)
	        {
	            Option option = new Option()
	            {
	                @Override
	                public void onOptionClick()
	                {
	                    // 共享到学生
	                    base_act.showloading();
	                    // Same share request as in the video menu, run on its own thread. Success
	                    // refreshes the list on the handler's thread.
	                    new Thread() {
	                        public void run() {
	                            final CourseElement element = (CourseElement) item;
	                                try {
	                                    OperateData.shareToStu(element.getId(),
	                                            base_act.getUserInfo().getUserId(), subjectId,
	                                            element.getModuleType(),base_act);
	                                    mHandler.post(new Runnable() {
	                                        @Override
	                                        public void run() {
	                                            requestCourseEleList(subjectId);
	                                        }
	                                    });
	                                } catch (HttpException e) {
	                                    e.printStackTrace();
	                                    mHandler.sendEmptyMessage(LOAD_DATA_FAIL);
	                                } catch (IOException e) {
	                                    e.printStackTrace();
	                                    mHandler.sendEmptyMessage( LOAD_DATA_FAIL );
	                                }
	                        }
	                    }.start();
	                }
	            };
	            option.setTitle( base_act.getString( R.string.shareToStu ) );
	            operationsList.add( option );
	        }
	        if (showCastOption)
	        {
	            Option option = new Option()
	            {
	                @Override
	                public void onOptionClick()
	                {
	                    // 投屏
	                    if( type == FileTypeFilter.IMAGE )
	                    {
	                        CastScreenManager.getInstance( base_act ).castCourseFile( element, false );
	                    }
	                    else
	                    {
	                        CastScreenManager.getInstance( base_act ).castCourseFile( element, true );
	                    }
	                }
	            };
	            option.setTitle( base_act.getString( R.string.cast_screen_lable ) );
	            operationsList.add( option );
	        }
	        if (showOpenByPDFOption)
	        {
	            Option option = new Option()
	            {
	                @Override
	                public void onOptionClick()
	                {
	                    base_act.isStartPushPdf = false;
	                    openPathPdf( (CourseElement) item );
	                }
	            };
	            option.setTitle( base_act.getString( R.string.open_by_pdf ) );
	            operationsList.add( option );
	        }
	        if (showRedownloadOption)
	        {
	            Option option = new Option()
	            {
	                @Override
	                public void onOptionClick()
	                {
	                    CourseElement element = (CourseElement) item;
	                    startDownloadElement(element, view);
	                }
	            };
	            option.setTitle( base_act.getString( R.string.redownload ) );
	            operationsList.add( option );
	        }
	        ListPopupWindow window = new ListPopupWindow(base_act, operationsList);
	        window.showWindow(view);
    }

    /**
     * Tags the remembered cell with its viewId and opens the remembered element through
     * FileOpeningHelper. The viewId is rebuilt from index1 and index2, so it matches the key used
     * when the download started. For video types it also records a play-history entry on the
     * executor; any failure there is only printed.
     */
    private void open() {
		String viewId = subjectId + "#" + index1 + "#" +index2;
		final CourseElement element = (CourseElement) item;
		view.setTag(viewId);
		FileOpeningHelper.getInstance(base_act).openFileActionAccordingType(element,CourseElementFragment.this);
		FileOpeningHelper.getInstance(base_act);
		if (FileOpeningHelper.isVideo(element.getType())) {
			final CourseElement videoElement = element;
			AppClassClient.getInstance().getExecutor().execute(new Runnable() {
				
				@Override
				public void run() {
					String resourceModuleId = videoElement.getId() + "";
					if(StringUtil.isNotEmpty(resourceModuleId)){
						try {
							OperateData.saveVideoPlayHistory(AppClassClient.getInstance().getUserInfo().getUserId(), StringUtil.getUUID(), resourceModuleId, 0, base_act);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (HttpException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	public void setCourseElementVisible() {
		relOther.setVisibility(View.VISIBLE);
	}

	public void setCourseElementGone() {
		relOther.setVisibility(View.GONE);
	}
	
	private RelativeLayout relOther;
	/**
	 * Releases what initHelper set up: the download service binding and the broadcast receiver. It
	 * also releases the PDF viewer if a textbook was opened.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mServiceHelper.unbindService();
		mreceiverHelp.unregister();
		if(ivViewImpl!=null){
			ivViewImpl.onDestroy();
		}
	}
	/**
	 * A subject passed in the arguments wins and is pushed to the activity; otherwise the
	 * activity's current subject is used. Without either, subjectId keeps its default of 0. The
	 * download helpers are created here, before any view exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = AppClassClient.getInstance();
		if(getArguments()!=null && getArguments().getSerializable("subject")!=null){
			subject = (Subject) getArguments().getSerializable("subject");
			base_act.setSubject(subject);
		}else{
			subject = base_act.getSubject();
		}
		if(subject!=null){
			subjectId = subject.getId();
		}
		
		initHelper();
	}
	public void onResumeDo() {}
	
	/**
	 * The receiver listener routes each download event by its viewId string. The two textbook ids
	 * toggle their cancel icons and status text. The plain subject id drives progressLayout and
	 * the reload button. Resource ids are resolved to grid cells through getView. The service
	 * helper is bound here and unbound in onDestroy.
	 */
	private void initHelper(){
		mreceiverHelp = new DownloadReceiverHelper(base_act, new DownloadReceiverHelper.OnDownloadListener() {
			@Override
			public void onStarted(String viewId) {
				//课本下载状态在这里更新
				if(viewId.equals(DOWNLOAD_NORMAL_JC + "")){
					getView(viewId).findViewById(R.id.iv_normal_jc_cancel).setVisibility(View.VISIBLE);
				}else if(viewId.equals(DOWNLOAD_SUPPLEMENTARY_JC + "")){
					getView(viewId).findViewById(R.id.iv_supplementary_jc_cancel).setVisibility(View.VISIBLE);
				}
			}
			
			// Re-resolves the view on every call through getDownloadingAndVisableView, which
			// empties viewMap first. The result reflects the current layout and can be null when
			// the grid has no child at that position.
			@Override
			public View getView(String viewId) {
				getDownloadingAndVisableView(viewId);
				return viewMap.get(viewId);
			}
			
			@Override
			public void onException(Exception e, String viewId) {
				// A failure of the job named by the plain subject id clears the app's loading flag
				// for the subject and shows the reload button.
				if (viewId.equals(subjectId + "")) {
					app.setLoadingStatus(subjectId, false);
					reload.setVisibility(View.VISIBLE);
				}else if (viewId.equals(DOWNLOAD_NORMAL_JC + "")) {
					getView(viewId).findViewById(R.id.iv_normal_jc_cancel).setVisibility(View.GONE);
					((TextView)getView(viewId).findViewById(R.id.tv_normal_jc_filesize)).setText(R.string.network_error);
				}else if (viewId.equals(DOWNLOAD_SUPPLEMENTARY_JC + "")) {
					getView(viewId).findViewById(R.id.iv_supplementary_jc_cancel).setVisibility(View.GONE);
					((TextView)getView(viewId).findViewById(R.id.tv_supplementary_jc_filesize)).setText(R.string.network_error);
				}
			}
			
			@Override
			public void onEnded(String viewId) {
				// A pending PDF copy is checked first. It posts OPEN_PDF_PATH so openPathPdf runs
				// again and now finds the file, and it clears downloadingPdfId so later downloads
				// are not reopened as PDFs.
				if (downloadingPdfId != null && viewId.equals(downloadingPdfId)) {
					Message msg = new Message();
					msg.what = OPEN_PDF_PATH;
					msg.obj = viewId;
					mHandler.sendMessage(msg);
					downloadingPdfId = "";
				}else if(viewId.equals(subjectId+"")){
					app.setLoadingStatus(subjectId, false);
					progressLayout.setVisibility(View.GONE);
				}else if (viewId.equals(DOWNLOAD_NORMAL_JC + "")) {
					getView(viewId).findViewById(R.id.is_normal_jc_downloaded).setVisibility(View.GONE);
					getView(viewId).findViewById(R.id.iv_normal_jc_cancel).setVisibility(View.GONE);
				}else if (viewId.equals(DOWNLOAD_SUPPLEMENTARY_JC + "")) {
					getView(viewId).findViewById(R.id.is_supplementary_jc_downloaded).setVisibility(View.GONE);
					getView(viewId).findViewById(R.id.iv_supplementary_jc_cancel).setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onCanceled(String viewId) {
				if(viewId.equals(DOWNLOAD_NORMAL_JC + "")){
					getView(viewId).findViewById(R.id.iv_normal_jc_cancel).setVisibility(View.GONE);
				}else if(viewId.equals(DOWNLOAD_SUPPLEMENTARY_JC + "")){
					getView(viewId).findViewById(R.id.iv_supplementary_jc_cancel).setVisibility(View.GONE);
				}
			}
		});
		
		mServiceHelper = new DownloadServiceHelper(base_act, new DownloadServiceHelper.OnServiceConnectedListener() {
			@Override
			public void connect() {}
		});
		mServiceHelper.bindService();
	}

	/**
	 * The layout is inflated once and cached in mainview, so later calls skip the first-time block
	 * and only re-check the textbook state. The first pass binds the views, registers the four
	 * group containers, wires the tabs and buttons, starts the resource request, and sets up the
	 * PDF and annotation widgets.
	 */
	@Override
	public View onProvideView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		
		if(null== mainview){
		this.inflater = inflater;
		mainview = inflater.inflate(R.layout.layout_course_element, null, false);
		// 初始化我们windows的整体布局
		tv_element = (TextView) mainview
				.findViewById(R.id.id_lable_tv_element);
		viewElement = mainview.findViewById(R.id.view_element);
		tv_quiz = (TextView) mainview.findViewById(R.id.id_lable_tv_quiz);
		viewQuiz = mainview.findViewById(R.id.view_quiz);
		tv_with = (TextView) mainview.findViewById(R.id.id_lable_tv_with);
		viewWith = mainview.findViewById(R.id.view_with);
		viewRemark = mainview.findViewById(R.id.view_remark);

		course_list = (ListView) mainview.findViewById(R.id.course_list);
		relOther = (RelativeLayout) mainview.findViewById(R.id.rel_other);

		btnRefresh = (Button) mainview.findViewById(R.id.bt_element_refresh);
		btnUpload = (Button) mainview.findViewById(R.id.bt_upload);
		m_pb = (ProgressBar) mainview.findViewById( R.id.pb );
		mPrompt = (TextView) mainview.findViewById(R.id.prompt);
		m_pb.setVisibility( View.GONE );
		m_pb.setMax( 100 );
		
        viewJC = mainview.findViewById(R.id.view_teachingmaterials);
		course_list = (ListView) mainview.findViewById(R.id.course_list);
		course_layout = (ScrollView) mainview.findViewById(R.id.course_layout);
		course_layout.setVisibility(View.VISIBLE);
		
		layout_share = (LinearLayout) mainview.findViewById(R.id.layout_share);
		layout_media = (LinearLayout) mainview.findViewById(R.id.layout_media);
		layout_doc = (LinearLayout) mainview.findViewById(R.id.layout_doc);
		layout_other = (LinearLayout) mainview.findViewById(R.id.layout_other);
		
		// Group i of courseRegroup is shown in layouts.get(i) whatever the container's id, so this
		// order fixes where each group appears. When documents are present, for example, they land
		// in layout_share.
		layouts.add(layout_share);
		layouts.add(layout_media);
		layouts.add(layout_doc);
		layouts.add(layout_other);
		
		
		fragmentContainer = (FrameLayout) mainview
				.findViewById(R.id.home_work_fragment_container);
		tv_title = (TextView) mainview.findViewById(R.id.tv_course_title);
		if (subject != null && subject.getName() != null) {
			tv_title.setText(subject.getName());
		}
		// Refresh reloads whichever list Sift_FLAG names. The handler hides the loading indicator
		// when the result or the failure arrives.
		btnRefresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			    base_act.showloading();
				if (SUBJECT_FLAG == Sift_FLAG) {
					requestCourseEleList(subjectId);
				} else if (TEST_FLAG == Sift_FLAG) {
					requestQuizList();
				}

			}
		});
		btnUpload.setOnClickListener( new OnClickListener( )
		    {
                @Override
                public void onClick( View v )
		        {
                    // The upload popup learns whether the user is an assistant of the subject. It
                    // gets this fragment as parent so it can call back into it.
                    UploadCoursePopupWindow popupWindow = new UploadCoursePopupWindow(base_act, isAssistent(subject));
		            popupWindow.setParent(CourseElementFragment.this);
		            popupWindow.showAsDropDown(v, -v.getWidth() / 2, 0);  
		        }
		    } );
		tv_element.setOnClickListener(this);
		tv_quiz.setOnClickListener(this);
		tv_with.setOnClickListener(this);

		View back = mainview.findViewById(R.id.bt_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a PDF open, back returns to the textbook list and hides the viewer's
				// buttons. Otherwise it restores the course fragment's current child and posts
				// what 0 to pop this fragment.
				if (hidePDFView) {
					setTitle(0);
					mPrompt.setVisibility( View.GONE );
					listBtn.setVisibility(View.GONE);
					bookmarkBtn.setVisibility(View.GONE);
					toBlackboardBtn.setVisibility(View.GONE);
					remarkContainer.setVisibility(View.GONE);
					toolbar.setVisibility(View.GONE);
					toolHandler.setVisibility(View.GONE);
					viewJC.setVisibility(View.VISIBLE);
					hidePDFView = false;
				} else {
					if (base_act.cFrag != null) {
						base_act.cFrag
								.setCourseCurrentFrag(base_act.cFrag);
					}
					mHandler.sendEmptyMessage(0);
				}
			}
		});
		
        base_act.showloading();
		requestCourseEleList(subjectId);
		// initRemarkView binds beikTv and the toolbar views. It must therefore run before the
		// textbook check below and before any tab switch touches those views.
		initRemarkView();
		}
		// If the app already reports the textbook as loading for this subject, the tab is shown at
		// once instead of requesting the metadata again.
		if(!app.isLoadingJc(subjectId)){
			requestJCUrl();
		}else{
			beikTv.setVisibility(View.VISIBLE);
			beikTv.setOnClickListener(this);
		}
		return mainview;
	}

	/**
	 * The homework child fragment is created and added once, with type "with". Later calls only
	 * make its container visible and hide every other part of the screen, including the toolbar
	 * and the PDF buttons.
	 */
	private void showHomeWork() {
		if (getHomeWorkFragment() == null) {
			setHomeWorkFragment(new HomeWorkFragment());
			Bundle b = new Bundle();
			b.putString("type", "with");
			getHomeWorkFragment().setArguments(b);

			FragmentNavController fh = new FragmentNavController(
					"homeworkfragment");
			fh.addChildFragment(this, getHomeWorkFragment(),
					R.id.home_work_fragment_container);
		}
		fragmentContainer.setVisibility(View.VISIBLE);
		viewJC.setVisibility(View.GONE);
		btnRefresh.setVisibility(View.GONE);
        btnUpload.setVisibility(View.GONE);
		toolbar.setVisibility(View.GONE);
		toolHandler.setVisibility(View.GONE);
		toolHandler.clearAnimation();
		m_mark.setVisibility(View.GONE);
		remarkContainer.setVisibility(View.GONE);
		listBtn.setVisibility(View.GONE);
		bookmarkBtn.setVisibility(View.GONE);
		toBlackboardBtn.setVisibility(View.GONE);
		course_list.setVisibility(View.GONE);
		course_layout.setVisibility(View.GONE);
		mPrompt.setVisibility( View.GONE );
		tv_title.setText("");
		hidePDFView = false;
		viewElement.setVisibility(View.INVISIBLE);
		viewQuiz.setVisibility(View.INVISIBLE);
		viewWith.setVisibility(View.VISIBLE);
		viewRemark.setVisibility(View.INVISIBLE);
	}

	private void hideHomeWork() {
		fragmentContainer.setVisibility(View.GONE);
	}

	/**
	 * Each tab hides the other panels, shows its own indicator, and sets Sift_FLAG where it has a
	 * refresh target. The quiz list is fetched only on the first visit, and the homework tab is
	 * refused for free users. The textbook tab rebuilds its rows through initJC.
	 */
	private void switchPager(int id) {
		switch (id) {
		case R.id.id_lable_tv_element:
			viewJC.setVisibility(View.GONE);
			listBtn.setVisibility(View.GONE);
			m_mark.setVisibility(View.GONE);
			toolbar.setVisibility(View.GONE);
			toolHandler.setVisibility(View.GONE);
			toolHandler.clearAnimation();
			bookmarkBtn.setVisibility(View.GONE);
			toBlackboardBtn.setVisibility(View.GONE);
			course_list.setVisibility(View.GONE);
			remarkContainer.setVisibility(View.GONE);

			hideHomeWork();
			setTitle(0);
			btnRefresh.setVisibility(View.VISIBLE);
			btnUpload.setVisibility(View.VISIBLE);
			course_layout.setVisibility(View.VISIBLE);
			hidePDFView = false;
			if (hasNotCourse)
			{
			    mPrompt.setVisibility( View.VISIBLE );
			}else
			{
			    mPrompt.setVisibility( View.GONE );
			}
			Sift_FLAG = SUBJECT_FLAG;
			viewElement.setVisibility(View.VISIBLE);
			viewQuiz.setVisibility(View.INVISIBLE);
			viewWith.setVisibility(View.INVISIBLE);
			viewRemark.setVisibility(View.INVISIBLE);
			
			break;
		case R.id.id_lable_tv_quiz:
			viewJC.setVisibility(View.GONE);
			setTitle(0);
			btnRefresh.setVisibility(View.GONE);
			btnUpload.setVisibility(View.GONE);
			toolbar.setVisibility(View.GONE);
			toolHandler.setVisibility(View.GONE);
			toolHandler.clearAnimation();
			m_mark.setVisibility(View.GONE);
			remarkContainer.setVisibility(View.GONE);
			listBtn.setVisibility(View.GONE);
			bookmarkBtn.setVisibility(View.GONE);
			toBlackboardBtn.setVisibility(View.GONE);
			course_list.setVisibility(View.VISIBLE);
			course_layout.setVisibility(View.GONE);
			mPrompt.setVisibility( View.GONE );
			hideHomeWork();
			hidePDFView = false;
			Sift_FLAG = TEST_FLAG;
			viewElement.setVisibility(View.INVISIBLE);
			viewQuiz.setVisibility(View.VISIBLE);
			viewWith.setVisibility(View.INVISIBLE);
			viewRemark.setVisibility(View.INVISIBLE);
			
			// The tag marks the quiz list as already requested, so later visits rely on the
			// refresh button.
			if(tv_quiz.getTag() == null){
				tv_quiz.setTag("loaded");
				base_act.showloading();
				requestQuizList();
			}
			break;
		case R.id.id_lable_tv_with:
			if(AppClassClient.getInstance().isFreeUser){
				CToast.showToast(base_act, R.string.free_title);
				break;
			}
			showHomeWork();
			break;
		case R.id.id_lable_tv_remark:
			setTitle(0);
			btnRefresh.setVisibility(View.GONE);
            btnUpload.setVisibility(View.GONE);
			course_list.setVisibility(View.GONE);
            course_layout.setVisibility(View.GONE);
			mPrompt.setVisibility( View.GONE );
			hideHomeWork();
			viewJC.setVisibility(View.VISIBLE);
			viewElement.setVisibility(View.INVISIBLE);
			viewQuiz.setVisibility(View.INVISIBLE);
			viewWith.setVisibility(View.INVISIBLE);
			viewRemark.setVisibility(View.VISIBLE);
			
				initJC();
			hidePDFView = false;
			break;
		}
	}

	private final int PREVIEW_TYPE_NORMAL = 0;
	private final int PREVIEW_TYPE_SUPPLEMENTARY = 1;
	/**
	 * Holds PREVIEW_TYPE_NORMAL or PREVIEW_TYPE_SUPPLEMENTARY, set when a textbook row is tapped.
	 * Bookmarks and the gallery pick the matching book id from it.
	 */
	private int PREVIEW_JC_TYPE = 0;
	/**
	 * Fills the regular and supplementary textbook rows from JCModel, returning early while the
	 * view or the metadata is missing. A row without a URL is hidden. Otherwise its PDF lives in
	 * FileOpeningHelper.getJCPath() as resourceId.pdf: a tap opens the file when present or starts
	 * a download under the textbook's viewId, and the cancel icon cancels that job. Listeners are
	 * bound again on every call.
	 */
	private void initJC(){
		
		if(mainview == null || JCModel == null)return;
		// Both rows show the same label, built from the level, grade, subject and version names.
		String strName = JCModel.getLevelName() + JCModel.getGradeName() + JCModel.getSubjectName() + JCModel.getVersionName();
		String filePath = FileOpeningHelper.getJCPath();
		
		rlNormalJC = (RelativeLayout)mainview.findViewById(R.id.rl_normal_jc);
		final String normalUrl = JCModel.getUrl();
		if(StringUtil.isEmpty(normalUrl)){
			rlNormalJC.setVisibility(View.GONE);
		}else{
			final File normalJCFile = new File(filePath, JCModel.getResourceId() + ".pdf");
			if(normalJCFile.exists()){
				mainview.findViewById(R.id.is_normal_jc_downloaded).setVisibility(View.GONE);
			}
			ImageView ivNormalFileType = (ImageView) mainview.findViewById(R.id.iv_normal_jc_filetype);
			TextView tvNormalFileSize = (TextView) mainview.findViewById(R.id.tv_normal_jc_filesize);
			TextView tvNormalFileName = (TextView) mainview.findViewById(R.id.tv_normal_jc_filename);
			ImageView ivNormalCancel = (ImageView) mainview.findViewById(R.id.iv_normal_jc_cancel);
			if(!StringUtil.isEmpty(JCModel.getTextbookImg())){
				ImageLoader.getInstance().displayImage(JCModel.getTextbookImg(), ivNormalFileType);  
			}
			tvNormalFileName.setText(strName);
			ivNormalCancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mServiceHelper.getService().cancelDownload(DOWNLOAD_NORMAL_JC);
				}
			});
			rlNormalJC.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PREVIEW_JC_TYPE = PREVIEW_TYPE_NORMAL;
					// Existence is checked at tap time, so a download that finished after initJC
					// ran opens directly.
					if(normalJCFile.exists()){
						loadNativePdf(normalJCFile.getAbsolutePath());
						listBtn.setVisibility(View.VISIBLE);
						bookmarkBtn.setVisibility(View.VISIBLE);
						toBlackboardBtn.setVisibility(View.VISIBLE);
						remarkContainer.setVisibility(View.VISIBLE);
						setTitle(1);
						hidePDFView = true;
					}else{
						// The DownloadInfo id matches DOWNLOAD_NORMAL_JC, the value the cancel
						// icon passes to cancelDownload.
						DownloadInfo info = new DownloadInfo();
						info.setId(-123L);
						info.setUrl(normalUrl);
						info.setFilePath(FileOpeningHelper.getJCPath());
						info.setFileName(JCModel.getResourceId() + ".pdf");
						mServiceHelper.getService().startDownload(base_act, info, DOWNLOAD_NORMAL_JC+"");
					}
				}
			});
		}
		
		rlSupplementaryJC = (RelativeLayout)mainview.findViewById(R.id.rl_supplementary_jc);
		final String supplementaryUrl = JCModel.getTeacherbook_url();
		if(StringUtil.isEmpty(supplementaryUrl)){
			rlSupplementaryJC.setVisibility(View.GONE);
		}else{
			final File supplementaryJCFile = new File(filePath, JCModel.getTeacherbookResourceId() + ".pdf");
			if(supplementaryJCFile.exists()){
				mainview.findViewById(R.id.is_supplementary_jc_downloaded).setVisibility(View.GONE);
			}
			ImageView ivSupplementaryFileType = (ImageView) mainview.findViewById(R.id.iv_supplementary_jc_filetype);
			TextView tvSupplementaryFileSize = (TextView) mainview.findViewById(R.id.tv_supplementary_jc_filesize);
			TextView tvSupplementaryFileName = (TextView) mainview.findViewById(R.id.tv_supplementary_jc_filename);
			ImageView ivSupplementaryCancel = (ImageView) mainview.findViewById(R.id.iv_supplementary_jc_cancel);
			if(!StringUtil.isEmpty(JCModel.getTeacherbookImg())){
				ImageLoader.getInstance().displayImage(JCModel.getTeacherbookImg(), ivSupplementaryFileType);  
			}
			tvSupplementaryFileName.setText(strName);
			ivSupplementaryCancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mServiceHelper.getService().cancelDownload(DOWNLOAD_SUPPLEMENTARY_JC);
				}
			});
			rlSupplementaryJC.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PREVIEW_JC_TYPE = PREVIEW_TYPE_SUPPLEMENTARY;
					if(supplementaryJCFile.exists()){
						loadNativePdf(supplementaryJCFile.getAbsolutePath());
						listBtn.setVisibility(View.VISIBLE);
						bookmarkBtn.setVisibility(View.VISIBLE);
						toBlackboardBtn.setVisibility(View.VISIBLE);
						remarkContainer.setVisibility(View.VISIBLE);
						setTitle(1);
						hidePDFView = true;
					}else{
						DownloadInfo info = new DownloadInfo();
						info.setId(-124L);
						info.setUrl(supplementaryUrl);
						info.setFilePath(FileOpeningHelper.getJCPath());
						info.setFileName(JCModel.getTeacherbookResourceId() + ".pdf");
						mServiceHelper.getService().startDownload(base_act, info, DOWNLOAD_SUPPLEMENTARY_JC+"");
					}
				}
			});
		}
	}
	
	/**
	 * Binds the PDF viewer and the annotation layer laid over it. The sketch pad gets a
	 * transparent background so the page shows through, black defaults for pen, text and metric
	 * colours, and the mark EditText for typed text. widthOffet, read here, is the horizontal
	 * shift used to place the tool popups.
	 */
	private void initRemarkView() {

		toolbar = mainview.findViewById(R.id.linear_toolbar);
		toolHandler = mainview.findViewById(R.id.tool_handler);
        toolHandler.setOnClickListener( this );
		tipsView = (TextView) mainview.findViewById(R.id.id_filesize);
        reload = mainview.findViewById(R.id.reload);
        reload.setOnClickListener(this);
        
		progressbar = (ProgressBar) mainview.findViewById(R.id.pb_fileprogress);
		progressLayout = mainview.findViewById(R.id.progress_layout);
		
        remarkContainer = (TouchViewGroup) mainview.findViewById( R.id.remark_container );
        remarkContainer.setSingleTabListener( new TouchViewGroup.SingleTabListener( )
		{
			public boolean onSingleTapUp( MotionEvent e )
            {
			    // A single tap opens or closes the page gallery only while the sketch pad is
			    // hidden, so taps meant for drawing do not toggle it.
			    if( mViewPad.getVisibility() != View.VISIBLE )
			    {
			        switchGallery(remarkContainer);
			    }
                return true;
            }
		} );

		m_mark = (EditText) mainview.findViewById(R.id.mark);
        beikTv = (TextView) mainview.findViewById( R.id.id_lable_tv_remark );
		toBlackboardBtn = mainview.findViewById(R.id.btn_to_blackboard);
		bookmarkBtn = mainview.findViewById(R.id.btn_bookmark);
		listBtn = mainview.findViewById(R.id.btn_list);
		

        toBlackboardBtn.setOnClickListener( this );
        bookmarkBtn.setOnClickListener( this );
		listBtn.setOnClickListener( this );

		pdfView = (BaseDocumentView) mainview.findViewById(R.id.pdfView);
		
		mViewPad = (SketchPadView)mainview.findViewById(R.id.board_sketchpad);
		mViewPad.setParentActivity(base_act);

        mViewPad.setBkColor( Color.TRANSPARENT );
		mViewPad.setM_fontColor(  Color.BLACK );
		mViewPad.setM_metricColor( Color.BLACK );
		mViewPad.setStrokeColor(  Color.BLACK );
		mViewPad.setM_mark(m_mark);
		
		mainview.findViewById( R.id.btn_draw ).setOnClickListener( this );
		mainview.findViewById( R.id.btn_eraser ).setOnClickListener( this );
		mainview.findViewById( R.id.btn_word ).setOnClickListener( this );
        mainview.findViewById(R.id.btn_undo).setOnClickListener(this);
        mainview.findViewById( R.id.btn_redo ).setOnClickListener( this );
		mainview.findViewById( R.id.btn_move ).setOnClickListener( this );
        mainview.findViewById( R.id.btn_trash ).setOnClickListener( this );
        mainview.findViewById( R.id.btn_save ).setOnClickListener( this );

		mainview.findViewById( R.id.btn_draw ).setOnLongClickListener( this );
        mainview.findViewById( R.id.btn_word ).setOnLongClickListener( this );
        mainview.findViewById( R.id.btn_eraser ).setOnLongClickListener( this );
        
        widthOffet = getResources().getDimensionPixelSize(R.dimen.SIZE_40);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	/**
	 * Fetches the quiz list for the subject on the executor and passes the raw response to the
	 * handler as what 2. Failures send LOAD_DATA_FAIL.
	 */
	public void requestQuizList() {
		
		AppClassClient.getInstance().getExecutor().execute( new Runnable( )
        {
            
            @Override
            public void run()
            {
                try 
                {
                    final String raw = OperateData.getQuizList(subjectId, base_act.getUserInfo().getUserId(),base_act); 
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = raw;
                    mHandler.sendMessage( msg );
                } catch (HttpException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage( LOAD_DATA_FAIL );
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage( LOAD_DATA_FAIL );
                }
            }
        } );
	}
	
	public void reLoad(){
        base_act.showloading();
		requestCourseEleList(subjectId);
	}

	/**
	 * Clears viewMap and the prompt on the calling thread, then loads and sorts the subject's
	 * resources on the executor and sends what 1. courseEleList is written on the worker and read
	 * by regroup only after that message arrives, so the message is the hand-off point. Every
	 * caught failure only hides the loading indicator and keeps the current grids.
	 */
	public void requestCourseEleList(final long planId) {
		viewMap.clear();
		mPrompt.setVisibility(View.GONE);
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					courseEleList = OperateData.getTutorialList(planId, base_act.getUserInfo().getUserId(), base_act);
					reorder();
					mHandler.sendEmptyMessage(1);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOAD_DATA_FAIL);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOAD_DATA_FAIL);
				} catch (IllegalStateException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOAD_DATA_FAIL);
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOAD_DATA_FAIL);
				} catch (HttpException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOAD_DATA_FAIL);
				}
			}
		});
	}
	
	/**
	 * Parses the textbook metadata with Gson into JCModel and sends REQUEST_JC_URL. Any exception
	 * sends LOAD_DATA_FAIL, which only hides the loading indicator.
	 */
	public void requestJCUrl() {
		base_act.showloading();
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					String result = OperateData.getJCResources(subjectId,base_act);
					Gson gson = new Gson();
					Type objectType = new TypeToken<TeachingMaterials>() {}.getType();
					JCModel = gson.fromJson(result, objectType);
					mHandler.sendEmptyMessage(REQUEST_JC_URL);
				} catch (HttpException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOAD_DATA_FAIL);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOAD_DATA_FAIL);
				}
			}
		});
	}

	/**
	 * Orders by the trimmed type string, e.g. "doc" before "pdf". Collections.sort is stable, so
	 * items of the same type keep the server's order.
	 */
	class CourseEleComparator implements Comparator<CourseElement> {
		@Override
		public int compare(CourseElement elel, CourseElement eler) {
			return elel != null ? elel.getType().trim().compareTo(eler.getType().trim()) : 0;
		}

	}

	private void reorder() {
		Collections.sort(courseEleList, new CourseEleComparator());
	}
	
	/**
	 * 按资源类型进行分组
	 */
	private void regroup() {
		// Buckets courseEleList by FileTypeFilter type. Unshared items go to the document, media
		// or other lists. Shared items go into per-type lists that are joined in a fixed order:
		// pdf, word, ppt, excel, image, video, audio, txt, html, flash, other. Groups are added
		// only when non-empty, in the order documents, media, other, shared.
		if(courseRegroup == null){
			courseRegroup = new LinkedHashMap<String, List<CourseElement>>();
		}
		
		courseRegroup.clear();
		List<CourseElement> docList = new ArrayList<CourseElement>();
        List<CourseElement> mediaList = new ArrayList<CourseElement>();
        List<CourseElement> otherList = new ArrayList<CourseElement>();
        List<CourseElement> sharedList = new ArrayList<CourseElement>();
        List<CourseElement> shareWordList = new ArrayList<CourseElement>();
        List<CourseElement> shareExcelList = new ArrayList<CourseElement>();
        List<CourseElement> sharePdfList = new ArrayList<CourseElement>();
        List<CourseElement> sharePptList = new ArrayList<CourseElement>();        
        List<CourseElement> shareTxtList = new ArrayList<CourseElement>();
        List<CourseElement> shareHtmlList = new ArrayList<CourseElement>();
        List<CourseElement> shareImageList = new ArrayList<CourseElement>();
        List<CourseElement> shareVideoList = new ArrayList<CourseElement>();
        List<CourseElement> shareAudioList = new ArrayList<CourseElement>();
        List<CourseElement> shareFlashList = new ArrayList<CourseElement>();
        List<CourseElement> shareOtherList = new ArrayList<CourseElement>();
        
        for (CourseElement ce : courseEleList) {
            boolean isShared = false;
            if (ce.getShared() == 1) {
                isShared = true;
            } 
            // Trimmed and lower-cased before filtering, so " PDF" and "pdf" fall into the same
            // bucket.
            String type = ce.getType().trim().toLowerCase();
            switch (FileTypeFilter.typeFilter(type)){
            // Video, LINK and YOYA share the media list, and their shared forms share one list.
            case FileTypeFilter.VIDEO: //视频
            case FileTypeFilter.LINK: //微课
            case FileTypeFilter.YOYA: //折叠分组
                if (isShared){
                    shareVideoList.add(ce);
                }else{
                    mediaList.add(ce);
                }
                break;
            case FileTypeFilter.WORD: //word
                if (isShared){
                    shareWordList.add(ce);
                }else{
                    docList.add(ce);
                }
                break;
            case FileTypeFilter.EXCEL: //excel和csv
                if (isShared){
                    shareExcelList.add(ce);
                }else{
                    docList.add(ce);
                }
                break;
            case FileTypeFilter.PPT: //ppt
                if (isShared){
                    sharePptList.add(ce);
                }else{
                    docList.add(ce);
                }
                break;
            case FileTypeFilter.AUDIO: //音频
                if (isShared){
                    shareAudioList.add(ce);
                }else{
                    mediaList.add(ce);
                }
                break;
            case FileTypeFilter.TXT: //txt
                if (isShared){
                    shareTxtList.add(ce);
                }else{
                    docList.add(ce);
                }
                break;
            case FileTypeFilter.HTML: //html格式
                if (isShared){
                    shareHtmlList.add(ce);
                }else{
                    docList.add(ce);
                }
                break;
            case FileTypeFilter.IMAGE: //图片
                if(isShared){
                    shareImageList.add(ce);
                }else{
                    mediaList.add(ce);
                }
                break;
            case FileTypeFilter.FLASH: //flash
                if(isShared){
                    shareFlashList.add(ce);
                }else{
                    mediaList.add(ce);
                }
                break;            
            case FileTypeFilter.PDF: //pdf
                if (isShared){
                    sharePdfList.add(ce);
                }else{
                    docList.add(ce);
                }
                break;
            // Unshared zip files join the documents; shared ones go to the other list at the end
            // of the shared group.
            case FileTypeFilter.ZIP:
                if(isShared){
                    shareOtherList.add(ce);
                }else{
                    docList.add(ce);
                }
                break;
            default:
                if(isShared){
                    shareOtherList.add(ce);
                }else{
                    otherList.add(ce);
                }
            }   
		}
		
        if(!courseRegroup.containsKey(base_act.getString(R.string.course_doc)) && docList.size()>0){
            courseRegroup.put(base_act.getString(R.string.course_doc), docList);
        }
        
        if(!courseRegroup.containsKey(base_act.getString(R.string.course_media)) && mediaList.size()>0){
            courseRegroup.put(base_act.getString(R.string.course_media), mediaList);
        }
        
        if(!courseRegroup.containsKey(base_act.getString(R.string.course_other)) && otherList.size()>0){
            courseRegroup.put(base_act.getString(R.string.course_other), otherList);
        }
        
        if(!courseRegroup.containsKey(base_act.getString(R.string.course_shared))){
            //组合
            sharedList.addAll(sharePdfList);
            sharedList.addAll(shareWordList);
            sharedList.addAll(sharePptList);
            sharedList.addAll(shareExcelList);
            sharedList.addAll(shareImageList);
            sharedList.addAll(shareVideoList);
            sharedList.addAll(shareAudioList);
            sharedList.addAll(shareTxtList);
            sharedList.addAll(shareHtmlList);
            sharedList.addAll(shareFlashList);
            sharedList.addAll(shareOtherList);
            
            // With no shared items the method returns without adding the shared group; the other
            // groups are already in place.
            if(sharedList.size()==0){
                return;
            }
            
            courseRegroup.put(base_act.getString(R.string.course_shared), sharedList);
        }
	}
	
	

	/**
	 * HTML resources open as an in-app web page built from the online resource URL. For other
	 * types with a local copy, shared video and flash open at once, audio is cast while casting is
	 * on, and anything else gets the file option menu. Without a local copy the download starts.
	 */
	private void openFileOrDownload(CourseElement element, LauncherActivity base_act, String viewId) {
	    if (FileTypeFilter.FileType.HTML.check(element.getType())){
		    UIhelper.toWebSite(base_act, Const.buildOnlineResourceUrl(element.getId()+""), this,R.id.fragment_container);
		}else{
		    if(FileOpeningHelper.isCourseExist(element)) {
		            int type = FileTypeFilter.typeFilter(element.getType());
		            if((type==FileTypeFilter.VIDEO || type==FileTypeFilter.FLASH) && element.getShared()==1){ //视频或者flash
		                open();
		            }else{ 
        		        if (type == FileTypeFilter.AUDIO) {
        		            if (AppClassClient.IS_CAST_SCREEN)
                            {
                                CastScreenManager.getInstance(base_act).castCourseFile(element, true);
                            }else
                            {
                                onFileOptionPopup(view);
                            }
        				}else {
        				    onFileOptionPopup(view);
        				}
		            }
			}else {
			    startDownloadElement(element, view);
			}
		}
		
	}

    @Override
    public boolean onSideBarBtnPressed(View view, int index) {
        return false;
    }
    
    /**
     * Album picker in single-video mode: only the first chosen path is passed on, and an empty
     * choice does nothing. The popup is anchored to the title bar with a negative y offset equal
     * to the bar's measured height, so it starts at the bar's top.
     */
    public void onChooseVideoPopup() {
		AlbumPicPopupWindow popupWindow = new AlbumPicPopupWindow(base_act, new AlbumPicPopupWindow.ChoosePicCallback() {
					@Override
					public void updateChoosePic(List<ImageItem> list) {
						if(list == null || list.size() <= 0)return;
						toUploadWeikeFragment(list.get(0).imagePath);
					}

					@Override
					public void setCameraPic(String photoPath) {}

					@Override
					public int getHasChoosePicsSize() {
						return 0;
					}
				}, true, false);
		popupWindow.setFullScreen();
		popupWindow.setChooseLimit(1);
		View view = mainview.findViewById(R.id.title_layout);
		popupWindow.showAsDropDown(view, 0, -view.getMeasuredHeight());
	}

	public void onChoosePicPopup(final List<String> imagePaths) {
		m_albumPopupWindow = new AlbumPicPopupWindow(base_act, new AlbumPicPopupWindow.ChoosePicCallback() {
					@Override
					public void updateChoosePic(List<ImageItem> list) {
						toUploadPicFragment(list, false);
					}

					// Counts the images already chosen from imagePaths, where the last entry can
					// be the empty add-placeholder. Nine entries give 8 when the last is "" and 9
					// otherwise; any other size counts all but one entry, e.g. [a, b, ""] gives 2.
					// A null list counts as 0.
					@Override
					public int getHasChoosePicsSize() {
						if (imagePaths == null) {
							return 0;
						}
						int size = imagePaths.size();
						if (size == 9) {
							String tag = imagePaths.get(size - 1);
							return "".equals(tag) ? 8 : 9;
						} else {
							return size - 1;
						}
					}

					@Override
					public void setCameraPic(String photoPath) {}
				}, false, true);
		m_albumPopupWindow.setFullScreen();
		View view = mainview.findViewById(R.id.title_layout);
		m_albumPopupWindow.showAsDropDown(view, 0, -view.getMeasuredHeight());
	}

	/**
	 * A camera result is wrapped as a one-item list and sent to the picture-upload screen with
	 * isTakePhoto set.
	 */
	@Override
	public void takephotoResultHandle(String path) {
		ImageItem imageItem = new ImageItem();
		imageItem.imagePath = path;
		List<ImageItem> list = new ArrayList<ImageItem>();
		list.add(imageItem);
		toUploadPicFragment(list, true);
	}

	/**
	 * Hands the chosen video path to UploadCourseWeikeFragment under the "video" key.
	 */
	private void toUploadWeikeFragment(String videoPath) {
		UploadCourseWeikeFragment fragment = new UploadCourseWeikeFragment();
		Bundle b = new Bundle();
		b.putString("video", videoPath);
		fragment.setArguments(b);

		base_act.onFragJump(this, fragment, "uploadweike");
	}

	/**
	 * Copies the image paths into an ArrayList for the bundle, so UploadCoursePictureFragment can
	 * read them together with the isTakePhoto flag.
	 */
	private void toUploadPicFragment(List<ImageItem> list, boolean isTakePhoto) {
		UploadCoursePictureFragment fragment = new UploadCoursePictureFragment();
		ArrayList<String> files = new ArrayList<String>();
		for (ImageItem item : list) {
			files.add(item.imagePath);
		}
		Bundle b = new Bundle();
		b.putStringArrayList("files", files);
		b.putBoolean("isTakePhoto", isTakePhoto);
		fragment.setArguments(b);

		base_act.onFragJump(this, fragment, "uploadpic");
	}
	
	public void uploadFile(final List<String> paths, final String description) {
	    // The upload button stays disabled until m_listener reports the end or an error through
	    // the handler, which calls resetBtnUpload.
	    btnUpload.setEnabled(false);
	    btnUpload.setText(R.string.uploading);
	    btnUpload.setBackgroundResource(R.color.grey_white);
	    m_pb.setVisibility(View.VISIBLE);
	    m_pb.setProgress(0);
	    
	    new Thread()
        {
            public void run()
            {
                // The form fields are the course id, isCanView "1" and the description; progress
                // and the outcome return through m_listener.
                String url = Const.SERVER + "/services/lexin/course/" + base_act
                        .getUserInfo().getUserId() + "/uploadSmallClass";
                Map<String, Object> mapParams = new HashMap<String, Object>();
                mapParams.put("courseId", subjectId);
                mapParams.put("isCanView", "1");
                mapParams.put("description", description);

                // Attachments are keyed by path in insertion order, so a path listed twice is
                // uploaded once.
                LinkedHashMap<String, File> attachments = new LinkedHashMap<String, File>();
                for( String str : paths )
                {
                    attachments.put( str, new File(str) );
                }

                UploadUtil.uploadFile(base_act, url, mapParams, attachments, m_listener);
            }
        }.start( );
	        
	}
	
	/**
	 * Undoes the busy state set by uploadFile. The handler calls it on both upload end and upload
	 * error.
	 */
	public void resetBtnUpload(){
	    btnUpload.setEnabled(true);
        btnUpload.setText(base_act.getString(R.string.upload));
        btnUpload.setBackgroundResource(R.drawable.first_answer);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Resolves a viewId to the view to update and stores it as the only entry of viewMap. For
	 * subject 42, "42#1#3" picks child 3 of the grid in layouts.get(1), while ids of another
	 * subject add nothing. The plain subject id maps to progressLayout, and the two textbook ids
	 * map to their rows.
	 */
	private void getDownloadingAndVisableView(String viewId) {
		viewMap.clear();
		String downloadingSubjectId = "";
		if(viewId.contains("#")){
			downloadingSubjectId = viewId.split("#")[0];
		}
		if (downloadingSubjectId.equals(subjectId+"")) {
			String[] strs = viewId.split("#");
			int index = Integer.parseInt(strs[1]);
			if (layouts.size() != 0) {
				GridView gridView = (GridView) layouts.get(index).getChildAt(1);
				if (gridView != null) {
					int j = Integer.parseInt(strs[2]);
					View childView = gridView.getChildAt(j);
					if (childView != null
						&& !viewMap.containsKey(viewId)) {
						viewMap.put(viewId, childView);
					}
				}
			}
		}else if (viewId.equals(subjectId+"")) {
			viewMap.put(viewId, progressLayout);
		}else if (viewId.equals(DOWNLOAD_NORMAL_JC + "")) {
			viewMap.put(viewId, rlNormalJC);
		}else if (viewId.equals(DOWNLOAD_SUPPLEMENTARY_JC + "")) {
			viewMap.put(viewId, rlSupplementaryJC);
		}
	}
	
	/**
	 * 服务器版本更新通知，如果成功设备收到通知后，从服务器下载文件到本地
	 * @param map
	 */
	public void downloadElement4VServer( final Map<String, Object> map )
    {
        // Handles a server notice whose map carries downloadId, filePath and state. A suffix such
        // as "77_pdf" is cut to "77", and parsing to long normalises the key, e.g. "077" to "77",
        // before the element registered by startDownloadElement is looked up. State 2 starts the
        // download under the element's viewId, -1 broadcasts a failure, and other states are only
        // recorded. A missing or non-numeric value ends in the catch.
        try
        {
            String downloadId = (String) map.get( "downloadId" );
			if (!StringUtil.isEmpty(downloadId)) {
				if (downloadId.indexOf("_pdf") > -1) {
					downloadId = downloadId.split("_")[0];
				}
			}
            CourseElement element = mapCourses.get( String.valueOf( Long.parseLong( downloadId ) ) );
            if( element != null )
            {
                String filePath = (String) map.get( "filePath" );
                int state = Integer.parseInt( StringUtil.cutPoint( (String) map.get( "state" ) ) );
                element.setDownloadStateInfo( new DownloadStateInfo( downloadId, filePath, state ) );
                if( 2 == state )
                {
                    //文件已准备完成，下载文件
                    mServiceHelper.getService().startDownload(base_act, element, element.getViewId());
                } else if (-1 == state)
                {
                    // 检测出来是文件下载失败，则发送下载失败广播
                    DownloadUtil.sendExceptionBroadCast( base_act, element.getViewId() );
                }
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the element's converted PDF. If id.pdf is already in the download folder, it is opened
     * as a pdf. Otherwise the current viewId is stored in downloadingPdfId and the element is
     * flagged forcePdf and downloaded; the onEnded callback later brings control back here through
     * OPEN_PDF_PATH.
     */
    private void openPathPdf(CourseElement element) {
    	if (element != null) {
    		String fileName = element.getId() + "." + "pdf";
			FileUtils fu = null;
			try {
				fu = new FileUtils();
			} catch (FileUtils.NoSdcardException e) {
				e.printStackTrace();
			}
    		String dir = null;
    		try {
				dir = fu.getSDCardRoot() + "cloudclassroom/courseelement/tcr";
			} catch (FileUtils.NoSdcardException e) {
				e.printStackTrace();
			}
    		final File file = new File(dir, fileName);
    		if (file.exists()) {
    			FileOpeningHelper.getInstance(base_act).openFileActionAccordingType("pdf", element,CourseElementFragment.this);
			}else {
				downloadingPdfId = viewId;
				element.setForcePdf(true);
				
				startDownloadElement(element, view);
			}
		}
	}
    
	// 查询progress的layout和找到view
	public void showFileProgressbar(CourseElement element) {
		// Works on the shared view field, the cell clicked last. It shows the element's formatted
		// size and resets that cell's bar to 0.
		TextView fizesize = (TextView) view.findViewById(R.id.id_filesize);
		fizesize.setText(StringUtil.getFileSizeFormat(element.getSize()));
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_fileprogress);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Most drawing tools select their button first, but the pen switches mode before
		// selecting. Trash asks for confirmation only while the pad is visible. The bookmark
		// button uses the book id of the textbook being previewed.
		switch (v.getId()) {
		case R.id.btn_word:
        {
		    
		        updateSelectState( v );
		    inputBoardText();
        }
			break;
		case R.id.btn_to_blackboard: {
			jumoToBlackboard();
			break;
        }
        case R.id.btn_save:
            onSaveClick();
        break;
        case R.id.btn_undo:
            onUndoClick();
        break;
        case R.id.btn_redo:

            onRedoClick();
        break;
        
        case R.id.btn_trash:
            if (mViewPad.getVisibility() == View.VISIBLE)
            {
                showClearDialog(v);
            }
            break;
            
        case R.id.btn_draw:
            onPenClick();
            updateSelectState( v );
            break;
        case R.id.btn_eraser:
            updateSelectState( v );
            onEraseClick();
            break;
        case R.id.btn_move:
        {
            updateSelectState( v );
            onMoveClick();
            break;
        }
        case R.id.id_lable_tv_element:
        case R.id.id_lable_tv_quiz:
        case R.id.id_lable_tv_with:
        case R.id.id_lable_tv_remark:
            switchPager(v.getId());
            break;
        case R.id.btn_bookmark:
            String id;
            if(PREVIEW_JC_TYPE==PREVIEW_TYPE_NORMAL){
                id = JCModel.getBookId(); 
            }else {
                id = JCModel.getTeacherBookId();
            }
            popBookMarkWindow(v, id);
            break;
        case R.id.btn_list:
            popBpWindow(v);
            break;
        case R.id.tool_handler:
            switchToolBar(v);
            break;
        default:
            break;
        }
	}
	
	BookGalleryWindow gallery;
	
	/**
	 * Toggles the page gallery: it hides the gallery while it is shown, and otherwise builds a new
	 * one.
	 */
	private void switchGallery(TouchViewGroup v) {
	    if ( gallery != null && gallery.isVisibility())
        {
	        hideBookGallery();
        }else{
            showBookGallery(v);
        }
    }

    /**
     * A new gallery is created on each show for the book being previewed, backed by the current
     * viewer.
     */
    private void showBookGallery(View v) {
        String id;
        if(PREVIEW_JC_TYPE==PREVIEW_TYPE_NORMAL){
            id = JCModel.getBookId(); 
        }else {
            id = JCModel.getTeacherBookId();
        }
        gallery = new BookGalleryWindow(base_act, id,ivViewImpl);
        gallery.show(v,true);
    }
    
    private void hideBookGallery(){
        if(gallery != null){
            gallery.hide();
        }
    }

    /**
     * The handle rotates from 0 to 180 degrees before the toolbar hides, and back from 180 before
     * it shows. Visibility changes only at the end of each 200 ms animation, so a tap during the
     * run still sees the old state.
     */
    private void switchToolBar(View v ) {
	    if ( toolbar.getVisibility() == View.VISIBLE )
        {
            v.startAnimation( getRoteUpAnim() );
        }else
        {
            v.startAnimation( getRoteDownAnim() );
        }
    }
	
	private Animation getRoteUpAnim( )
    {
        if ( upAnim == null )
        {
            // Created once and reused; fillAfter keeps the handle rotated after the animation
            // ends.
            upAnim = new RotateAnimation( 0, 180, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
            upAnim.setDuration( 200 );
            upAnim.setFillAfter( true );
            upAnim.setAnimationListener( new Animation.AnimationListener( )
            {
                
                @Override
                public void onAnimationStart( Animation animation )
                {
                }
                
                @Override
                public void onAnimationRepeat( Animation animation )
                {
                }
                
                @Override
                public void onAnimationEnd( Animation animation )
                {
                    toolbar.setVisibility( View.GONE );
                }
            } );
        }
        return upAnim;
    }

    private Animation getRoteDownAnim()
    {
        if (downAnim == null)
        {
            downAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            downAnim.setDuration( 200 );
            downAnim.setFillAfter( true );
            downAnim.setAnimationListener( new Animation.AnimationListener( )
            {

                @Override
                public void onAnimationStart( Animation animation )
                {
                }

                @Override
                public void onAnimationRepeat( Animation animation )
                {
                }

                @Override
                public void onAnimationEnd( Animation animation )
                {
                    toolbar.setVisibility( View.VISIBLE );
                }
            } );
        }
        return downAnim;
    }

    /**
     * Loads the bookmarks asynchronously. No marks gives a toast, even before success is checked;
     * a failed result shows its message. Otherwise the window, created once and reused, lists the
     * marks near the button. Bookmark pages count from 1 and the viewer from 0, so a mark on page
     * 5 goes to index 4.
     */
    private void popBookMarkWindow(View v, String id) {
        base_act.showloading();

        final GetBookMarkTask getBookMark = new GetBookMarkTask();
        getBookMark.setTaskListener( new BaseTask.TaskListener<BookMarkList>( )
        {
            @Override
            public void onSuccess( BookMarkList result )
            {
                base_act.hideloading();
                
                if (result == null|| result.getMarks() == null || result.getMarks().size() == 0){
                    CToast.showToast(base_act,  R.string.not_exist_bookmark);
                }else{
                    if( !result.isSuccess() )
                    {
                        CToast.showException( base_act, result.getMsg() );

                    }
                    else
                    {
                        if( markWindow == null )
                        {
                            markWindow = new BookmarkWindow( base_act );
                            markWindow.setOnItemClickListener( new AdapterView.OnItemClickListener( )
                            {
                                @Override
                                public void onItemClick( AdapterView<?> parent, View view, int position, long id )
                                {
                                    BookMark mark = (BookMark) parent.getAdapter().getItem(position);
                                    ((SinglePageDocumentView) ivViewImpl.getDocumentController()).goToPage(mark.getPage() - 1);
                                    if(markWindow.isShowing()){
                                        markWindow.dismiss();
                                    }
                                }
                            } );
                        }
                        markHeightOffet = CourseElementFragment.this.getResources().getDimensionPixelSize(R.dimen.SIZE_40);
                        markWidthOffet = CourseElementFragment.this.getResources().getDimensionPixelSize(R.dimen.SIZE_45);
                        markWindow.setMaxHeight(CourseElementFragment.this.getResources().getDimensionPixelSize(R.dimen.SIZE_360));
                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        markWindow.refreshList( result.getMarks() );
                        markWindow.showAtLocation( v, Gravity.NO_GRAVITY, location[0] - markWindow.getWidth() / 2 + markWidthOffet, location[1] + markHeightOffet );
                    }
                }
                   
            }

            @Override
            public void onFailed( Exception exception )
            {
                base_act.hideloading();
                CToast.showException( base_act, exception.getMessage() );
            }
        } );
        getBookMark.execute(id, base_act.getUserInfo().getUserId());
    }
	
	/**
	 * Shows the pad in stroke type 4, the same type the font popup sets.
	 */
	private void inputBoardText() {
		mViewPad.setVisibility(View.VISIBLE);
		mViewPad.setStrokeType( 4 );
	}

    private void onLineShapeClick() {
        m_mark.clearFocus();
		mViewPad.setStrokeType( 5 );
        m_mark.setVisibility(View.GONE);

        mViewPad.setVisibility( View.VISIBLE );
	}

	/**
	 * Shows the pad, then copies the container's drawing cache, which holds the page and its
	 * annotations. The copy is made before the cache is turned off, since turning it off discards
	 * the cached bitmap. The pad stores the copy.
	 */
	private void onSaveClick() {
        mViewPad.setVisibility( View.VISIBLE );

		remarkContainer.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(remarkContainer.getDrawingCache());
        remarkContainer.setDrawingCacheEnabled(false);

        if( bm != null )
        {
            mViewPad.saveSketchView(bm);
        }
        CToast.showToast(base_act, base_act.getString(R.string.has_save_blackboard));
    }

    private void onUndoClick() {

        mViewPad.undo();
        m_mark.setVisibility(View.GONE);
        mViewPad.setVisibility( View.VISIBLE );
    }

    private void onRedoClick() {
        mViewPad.redo();
        m_mark.setVisibility(View.GONE);
        mViewPad.setVisibility( View.VISIBLE );
    }

    private void onPenClick() {
        m_mark.clearFocus();
        mViewPad.setStrokeType(1);
        m_mark.setVisibility(View.GONE);
        mViewPad.setVisibility( View.VISIBLE );
    }

    private void onEraseClick() {
        m_mark.clearFocus();
        mViewPad.setStrokeType(2);
        m_mark.setVisibility(View.GONE);
        mViewPad.setVisibility( View.VISIBLE );
    }

    /**
     * Removes every stroke, widget and typed text and resets saveIndex, so no page keeps
     * annotations.
     */
    private void onClearClick() {
        saveIndex = -1;
        mViewPad.clearWidgets();
        mViewPad.clearAllStrokes();
        m_mark.getText().clear();
        m_mark.setVisibility(View.GONE);
        mViewPad.invalidate();
        mViewPad.setVisibility( View.VISIBLE );
    }

	/**
	 * Pins the current annotations to this page and disables the pad. switchTuyaStatus then hides
	 * them on other pages and restores them here.
	 */
	private void onMoveClick() {
		saveIndex = curPdfIndex;
		mViewPad.setEnabled(false);
	}

    /**
     * With the pad visible, the copy includes the annotations; otherwise the viewer's own
     * screenshot is used. Either bitmap is handed over on the main looper after switching to the
     * blackboard.
     */
    private void jumoToBlackboard() {
        if (mViewPad.getVisibility() == View.VISIBLE )
        {
            remarkContainer.setDrawingCacheEnabled(true);
            final Bitmap bm = Bitmap.createBitmap(remarkContainer.getDrawingCache());
            remarkContainer.setDrawingCacheEnabled(false);
            if( bm != null )
            {
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    public void run()
                    {
                        base_act.toBlankBoard();
                        base_act.backFromBlackBoard(bm);
                                
                    }
                });
            }
        } else
        {
            final Bitmap bm = pdfView.screenShot(null);
            if( bm != null )
            {
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    public void run()
                    {
                        base_act.toBlankBoard();
                        base_act.backFromBlackBoard(bm);
                    }
                });
            }
        }
    }

	int widthOffet;
	int heightOffet = 5;
	/**
	 * Sets stroke type 5 whatever metricType is.
	 */
	public void changeMetricText(int metricType) {
		
		mViewPad.setStrokeType(5);
	}

	/**
	 * Keeps one tool button selected. Choosing a tool other than move, trash or save while
	 * annotations are pinned to another page clears them first, so drawing starts fresh on the
	 * current page. The pad is re-enabled afterwards, which undoes onMoveClick.
	 */
	private void updateSelectState( View v )
    {
		if (saveV != null && saveV != v) {
			saveV.setSelected(false);
		}
		
		v.setSelected(true);
		saveV = v;
        if (saveIndex != -1 && saveIndex != curPdfIndex && v.getId() != R.id.btn_move && v.getId() != R.id.btn_trash&& v.getId() != R.id.btn_save)
        {
            onClearClick();
            saveIndex = -1;
        }
        mViewPad.setEnabled(true);
	}

	int metricWindowWidth, metricWindowHeight;
	int fontWindowWidth, fontWindowHeight;
	int eraserWindowWidth, eraserWindowHeight;
	int textWindowHeight, textWindowWidth;
	/**
	 * A long press selects the tool and opens its settings: word opens font size and colour, draw
	 * opens pen size and colour, and eraser opens eraser size. Returning false leaves the long
	 * press unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		updateSelectState(v);
		switch (v.getId()) {
		case R.id.btn_word:
			popFontWindow(v);
			break;
		case R.id.btn_draw:
			popTextWindow(v);
			break;
		case R.id.btn_eraser:
			popEraserwindow(v);
		default:
			break;
		}
		return false;
	}

	/**
	 * The window is centred on the button, shifted by widthOffet, and raised above it by its
	 * height plus heightOffet. With the button at x 300, a 200 px window and widthOffet 40, x is
	 * 300 - 100 + 40 = 240. Sizes are measured on first use; a width of 0 means not yet measured.
	 */
	private void popMetricWindow(View v) {
		MetricPopupwindow metricWindow = new MetricPopupwindow(base_act,
				new OnColorSizeChangedListener() {
					public void sizeChanged(int size) {

					}

					@Override
					public void colorChanged(int color) {
						if (color != 0){
                            mViewPad.setM_metricColor(color);
						}
					}
				}, new MetricPopupwindow.OnMetricTypeSelectedListener() {

					@Override
					public void onSelected(int pos) {
						SketchPadMetric.metricType = pos;
						changeMetricText(pos);
					}
				});
		metricWindow.setBackgroundResource(R.drawable.popupwindow_bottom_bg);
		int[] location = new int[2];
		v.getLocationInWindow(location);
		if (metricWindowWidth == 0) {
			calMetricWindowSize(metricWindow);
		}
		metricWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
				- metricWindowWidth / 2 + widthOffet, location[1]
				- metricWindowHeight - heightOffet);
	}

	private void calMetricWindowSize(MetricPopupwindow metricWindow) {
		metricWindowWidth = metricWindow.getWidth();
		metricWindowHeight = metricWindow.getMeasureHeight();
	}

	/**
	 * Font size and colour changes go to both the pad's text settings and the mark field, so typed
	 * text and pad text match.
	 */
	private void popFontWindow(View v) {
		FontPopupWindow fontWindow = new FontPopupWindow(base_act,
				new OnColorSizeChangedListener() {
					public void sizeChanged(int size) {
                        mViewPad.setM_textSize(size);
                        mViewPad.setStrokeType( 4 );
						m_mark.setTextSize(size);
					}

					@Override
					public void colorChanged(int color) {
						if (color != 0){
                            mViewPad.setM_fontColor(color);
                            mViewPad.setStrokeType( 4 );
	    					m_mark.setTextColor(color);
						}
					}
				});
		fontWindow.setBackgroundResource(R.drawable.popupwindow_bottom_bg);
		int[] location = new int[2];
		v.getLocationInWindow(location);
		if (fontWindowWidth == 0) {
			calFrontWindowSize(fontWindow);
		}
		// y is the button's top minus the window height plus heightOffet, so the window overlaps
		// the button by 5 px.
		fontWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
                - fontWindowWidth / 2 + widthOffet, location[1]
                - fontWindowHeight + heightOffet);
	}

	private void calFrontWindowSize(FontPopupWindow fontWindow) {
		fontWindowHeight = fontWindow.getMeasureHeight();
		fontWindowWidth = fontWindow.getWidth();
	}

	/**
	 * Eraser size changes also switch the pad to stroke type 2, the type onEraseClick sets; the
	 * colour callback is ignored.
	 */
	private void popEraserwindow(View v) {
		EraserPopupwindow eraserWindow = new EraserPopupwindow(base_act,
				new OnColorSizeChangedListener() {
					public void sizeChanged(int size) {
                        mViewPad.setM_eraserSize(size);
                        mViewPad.setStrokeType(2);

					}

					@Override
					public void colorChanged(int color) {
					}
				});
		eraserWindow.setBackgroundResource(R.drawable.popupwindow_bottom_bg);
		int[] location = new int[2];
		v.getLocationInWindow(location);
		if (eraserWindowWidth == 0) {
			calEraserWindowSize(eraserWindow);
		}
		eraserWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
                - eraserWindowWidth / 2 + widthOffet, location[1]
                - eraserWindowHeight + heightOffet);
	}

	private void calEraserWindowSize(EraserPopupwindow eraserWindow) {
		eraserWindowWidth = eraserWindow.getWidth();
		eraserWindowHeight = eraserWindow.getMeasureHeight();
	}

	/**
	 * Pen settings: the size goes to setStrokeSize, and a non-zero colour becomes the stroke
	 * colour; colour 0 is ignored.
	 */
	private void popTextWindow(View v) {
		TextPopupWindow textWindow = new TextPopupWindow(base_act,
				new OnColorSizeChangedListener() {
					public void sizeChanged(int size) {
                        mViewPad.setStrokeSize(size, 1);
					}

					@Override
					public void colorChanged(int color) {
						if (color != 0)
							mViewPad.setStrokeColor(color);
					}
				});
		textWindow.setBackgroundResource(R.drawable.popupwindow_bottom_bg);
		int[] location = new int[2];
		v.getLocationInWindow(location);
		if (textWindowWidth == 0) {
			calTextWindowSize(textWindow);
		}
		textWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
                - textWindowWidth / 2 + widthOffet, location[1]
                - textWindowHeight + heightOffet);
	}
	
	/**
	 * Page slider for the open PDF, started at curPdfIndex with the document's page count. Moving
	 * it calls goToPage with the new value. It needs a loaded viewer and opens SIZE_40 below the
	 * button.
	 */
	private void popBpWindow(View v) {
		
		int heigtOffet = CourseElementFragment.this.getResources().getDimensionPixelSize(R.dimen.SIZE_40);
		BookProgressWindow bpWindow = new BookProgressWindow(base_act, ivViewImpl.getDocumentModel().getPageCount(),curPdfIndex);
		bpWindow.setOnProgressListener(new BookProgressWindow.OnProgressListener() {
			@Override
			public void onProgressChanged(int newProgress) {
				((SinglePageDocumentView)ivViewImpl.getDocumentController()).goToPage(newProgress);
			}
		});
		int[] location = new int[2];
		v.getLocationInWindow(location);
		bpWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + widthOffet - bpWindow.getWidth()/2, location[1]  + heigtOffet);
	}

	private void calTextWindowSize(TextPopupWindow textWindow) {
		textWindowWidth = textWindow.getWidth();
		textWindowHeight = textWindow.getMeasureHeight();
	}

	/**
	 * Confirm clears all annotations; cancel re-enables the trash button that was passed in.
	 */
	private void showClearDialog(final View view) {
		clearDialog = new CommonSubmitDialog(base_act);
		clearDialog.setTitle(R.string.notice_msg);
		clearDialog.setMessage(R.string.empty_tips).setPositiveButton(R.string.sure)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onClearClick();
						clearDialog.dismiss();
					}
				});

		clearDialog.setNegativeButton(R.string.cancel).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						view.setEnabled(true);
						clearDialog.dismiss();
					}
				});
		clearDialog.show();
	}
	
	/**
	 * Creates a new viewer for each file and shows the toolbar. Its page listener keeps
	 * curPdfIndex 1-based, so viewIndex 0 becomes page 1. The listener also refreshes the title as
	 * "page/total" and re-checks whether the pinned annotations belong on the new page.
	 */
	private void loadNativePdf(String filePath) {
		listBtn.setEnabled(true);
		toBlackboardBtn.setEnabled(true);
		toolbar.setVisibility(View.VISIBLE);
		toolHandler.setVisibility(View.VISIBLE);
		pdfView.setVisibility(View.VISIBLE);
		ivViewImpl =  new IViewActivityImpl(base_act, pdfView);
		ivViewImpl.setPageListener(new CurrentPageListener() {
			public void currentPageChanged(PageIndex oldIndex, PageIndex newIndex) {
				curPdfIndex = newIndex.viewIndex+1;
				maxPageSize = ivViewImpl.getDocumentModel().getPageCount();
				setTitle(1);
				switchTuyaStatus();
			}
		});
		
		ivViewImpl.startDecoding(filePath, "");
	}

	/**
	 * On the pinned page the annotations return. On any other page the pad and text field are
	 * hidden, but their content is kept.
	 */
	private void switchTuyaStatus() {
		if (saveIndex == curPdfIndex) {
			showTuyaMark();
		}else {
		    mViewPad.setVisibility( View.GONE);
			m_mark.setVisibility(View.GONE);
		}
	}

	/**
	 * The text field is shown only when it holds text. The pad is re-enabled in pen mode, and the
	 * draw button becomes the selected tool without the clearing check of updateSelectState.
	 */
	private void showTuyaMark() {
		if (!TextUtils.isEmpty(m_mark.getText().toString())) {
			m_mark.setVisibility(View.VISIBLE);
		}
		mViewPad.setVisibility( View.VISIBLE);
        mViewPad.setEnabled(true);
        onPenClick();
        View v = mainview.findViewById( R.id.btn_draw );
		if (saveV != null && saveV != v) {
			saveV.setSelected(false);
		}
		
		v.setSelected(true);
		saveV = v;
	}
	
	/**
	 * Flag 1 shows the page counter, e.g. "3/120". Any other flag shows the subject name, and a
	 * missing name leaves the title unchanged.
	 */
	private void setTitle(int flag) {
		if(flag == 1){
			tv_title.setText(curPdfIndex + "/" + maxPageSize);
		}else {
			if (subject != null && subject.getName() != null) {
				tv_title.setText(subject.getName()+"");
			}
		}
	}

	private HomeWorkFragment homeWorkFragment;
	FrameLayout fragmentContainer;

	public HomeWorkFragment getHomeWorkFragment() {
		return homeWorkFragment;
	}

	public void setHomeWorkFragment(HomeWorkFragment homeWorkFragment) {
		this.homeWorkFragment = homeWorkFragment;
	}
	
	//开始下载资源
	public void startDownloadElement(CourseElement element, View view) {
		
		// Uses the viewId field from the last click, not one derived from element. The view and
		// element are registered under that key, and the element also under its id. Nothing new is
		// queued when the service already holds a task for the id. On a server build the service
		// first checks the server copy, and the element keeps the viewId so
		// downloadElement4VServer can start the download under the same key.
		showFileProgressbar(element);
		viewMap.put(viewId, view);
		mapCourses.put(String.valueOf(element.getId()), element);
		mapCourses.put(viewId, element);
		
		//判断当前任务队列中没有该课程元素
		if(!mServiceHelper.getService().isExistTask(element.getId())){
			if(AppClassClient.IS_SERVER_VERSION){//如果是服务器版本，则先检测服务器中该文件是否已准备好
				element.setViewId(viewId);
				mServiceHelper.getService().checkServerFile(base_act, element,viewId);
			}else{
				//开始下载文件
				mServiceHelper.getService().startDownload(base_act, element, viewId);
			}
		}
	}

	private boolean isAssistent(Subject subject){
		// True when the current user id equals the uid of any assistant of the subject; a null
		// subject or an empty assistant list gives false.
		boolean isAss = false;
		if(subject!=null && subject.getAssistant()!=null && subject.getAssistant().size()>0){
			for(int i=0;i<subject.getAssistant().size();i++){
				if(subject.getAssistant().get(i).getUid().equals(AppClassClient.getInstance().getUserInfo().getUserId())){
					isAss = true;
				}
			}
		}
		return isAss;
	}
	
	public class ViewHolder {
		public View view;
		public CourseElement element;
	}
	

}
