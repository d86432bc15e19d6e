/*
 * Hosts a multi-page drawing board: a SketchPadView plus toolbars for pen, eraser, move, colours,
 * undo and redo, clearing, backgrounds, pictures, saving, pushing and screen recording.
 * onProvideView inflates the layout once. initViews wires the pad, and setNewPadToolBar binds the
 * toolbar buttons and creates the first page through addTab. Pages are Tab objects in m_tabs;
 * tabChangeHandle stores a snapshot on the page being left, asks the pad to reload the chosen page
 * by id, and keeps its 1-based position in mClickedTabIndex. Recording goes through VideoCapture,
 * with MediaProjection consent handled in onActivityResult from API 21 and the pad view recorded
 * directly below that, while a Timer feeds elapsed time to mHandler.
 */
package com.belterix.cloudclassroom.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.PushRecord;
import com.belterix.cloudclassroom.data.Tab;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.dialog.RecordVideoConfirmDialog;
import com.belterix.cloudclassroom.interfaces.TakephotoHandler;
import com.belterix.cloudclassroom.popupwindows.AlbumPopupWindow;
import com.belterix.cloudclassroom.popupwindows.DrawTypePopupWindow;
import com.belterix.cloudclassroom.sketchpadview.BackColorPopupWindow;
import com.belterix.cloudclassroom.sketchpadview.DrawType;
import com.belterix.cloudclassroom.sketchpadview.EraserPopupwindow;
import com.belterix.cloudclassroom.sketchpadview.MaterialAssignPopupWindow;
import com.belterix.cloudclassroom.sketchpadview.MaterialLibraryPopupWindow;
import com.belterix.cloudclassroom.sketchpadview.OnColorSizeChangedListener;
import com.belterix.cloudclassroom.sketchpadview.PictureResourcePopupWindow;
import com.belterix.cloudclassroom.sketchpadview.SketchPadMetric;
import com.belterix.cloudclassroom.sketchpadview.SketchPadView;
import com.belterix.cloudclassroom.sketchpadview.SubjectPopupWindow;
import com.belterix.cloudclassroom.sketchpadview.VideoListAdapter;
import com.belterix.cloudclassroom.ui.AutoChangeLineViewGroup;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.DateUtils;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.Encry;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroom.utils.VideoCapture;
import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroomtcr.R;
import com.lidroid.xutils.utils.PopupWindowHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements TakephotoHandler so the photo screen opened by UIhelper.toTakePhotoFragment can
 * return a file path to takephotoResultHandle; TAKEPHOTO_FUNCTION decides whether that picture
 * becomes the background or a movable widget.
 */
@SuppressLint("NewApi")
public class BlankBoardFragment extends BaseFragment implements TakephotoHandler
{
	
	/**
	 * Text field handed to the pad through setM_mark; it takes the current colour in
	 * setPadViewColor and is hidden and unfocused whenever a tool is switched or the board is
	 * cleared, undone or redone.
	 */
	private EditText m_mark;
	private Button btnMove;
	private InputMethodManager imm;
	
	/**
	 * Drawing surface for the page currently shown; all pages use this one view, whose contents
	 * reloadPadView switches by tab id.
	 */
	public SketchPadView mViewPad;
	private Button btnChangeBG;
	private Button btnTrash;
	private Button btnUndo;		//撤销
	private Button btnRedo;		//重做
	private Button btnDraw;			//画笔
	private Button btnEraser;			//橡皮
	private Button btnAddPic;			//添加
	private Button btnSave;			//保存
	private Button btnPush;			//推送
	private Button btnWeikeList;	//选课
	private Button btnAddTab;		//添加空白板
	
	private Button btnColorBlack;	//黑色
	private Button btnColorBlue;	//蓝色
	private Button btnColorGreen;	//绿色
	private Button btnColorYellow;	//黄色
	private Button btnColorRed;	//红色
	
	private ImageView btnStopRecord;    //停止录制

    private Button btnRecordVideo;
    private Button btnPauseRecord;   //  暂停录制
    private Button btnRestartRecord;  //  重新录制


    /**
     * Handler message code for refreshing the recording time label; the timer tasks send it once a
     * second.
     */
    public final int REFRESH_DISPLAY = 10086;
    /**
     * True from startRecord until stopRecordHandle; together with VideoCapture.isPaused and the
     * API level it picks what the record button does.
     */
    private boolean isRecording;
    /**
     * Set by handler message 3, posted 3000 ms after startRecord; while it is false, stopRecord
     * asks whether to keep the short recording instead of going straight to the save dialog.
     */
    private boolean isTimeUp=false;

    private TextView tvRecordTime;
    private Timer timer;
    private TimerTask timerTask;   //  计时

    /**
     * Save-name dialogs created on first use and then reused: dialog for the path below API 21,
     * dialog5 for the merge path on API 21 and above.
     */
    private RecordVideoConfirmDialog dialog,dialog5;   //  对话框
    private CommonSubmitDialog clearDialog;

	private RelativeLayout m_tab_layout;	//选项卡
	private AutoChangeLineViewGroup m_tabs_layout;
	private TextView m_tip_tv;				//页码提醒
	private Button m_add_tab;				//新建空白板按钮
	private RelativeLayout m_tabs_add_layout;//选项卡
	/**
	 * Pages in display order; at most 10, and once a page exists never fewer than one, since
	 * closing the last page is refused.
	 */
	private List<Tab> m_tabs = new ArrayList<Tab>();
	
	/**
	 * Counter used for new page ids and only ever increased, so ids stay unique after pages close;
	 * e.g. after creating tab0, tab1 and tab2 and closing tab1, the next page is tab3.
	 */
	private int m_tab_index = 0;
	/**
	 * 1-based position of the page being closed, read before it is removed from m_tabs.
	 */
	private int m_delete_tab_index = 0;
	/**
	 * 1-based position of the current page in m_tabs, as returned by getTabIndex; the previous and
	 * next arrows and the page tip read it.
	 */
	private int mClickedTabIndex;
	/**
	 * Page currently loaded in the pad; tabChangeHandle stores the pad snapshot on it before
	 * switching away.
	 */
	private Tab mClickedTab;
	
	private String[] metrics = new String[] {"直线","三角形","圆形","正方形","梯形","四边形","圆形"};
	
	private ImageView ivPrevious;//上一图标
	private ImageView ivNext;//下一图标
	
	BlackBoardPushFragment bbpf;
	
	
	public static final int TAKEPHOTO_FOR_BG = 2;
	public static final int TAKEPHOTO_FOR_TUYA = 3;
	public static final int ALBUM_FOR_BG = 1;
	public static final int RECORD = 3;
	
	/**
	 * Static, so shared by all instances: set to TAKEPHOTO_FOR_BG or TAKEPHOTO_FOR_TUYA just
	 * before the photo screen opens, and read by takephotoResultHandle when the path comes back.
	 */
	public static int TAKEPHOTO_FUNCTION = TAKEPHOTO_FOR_BG;
	public static int RESULT_LOAD_IMAGE = 5;
	
	private PopupWindowHelper windowHelper; //菜单弹窗帮助类
	
	Animation top_wipein_animation;
	Animation top_wipeout_animation;
	
	/**
	 * Current pen settings, passed to DrawTypePopupWindow.setStatus so the popup opens showing
	 * them; currColor also tints the draw button icon.
	 */
	private DrawType currType = DrawType.DEFAULT;
	private int currSize = 5;
	private int currAlpha = 0xff;
	private int currColor = 0xff000000;
	/**
	 * Operation button last chosen through setOperationBtnPressed; setBtnDrawBackground tints only
	 * when this is btnDraw.
	 */
	private Button currBtn;
	
	/**
	 * Mutually exclusive groups: selecting one button deselects the others in the same list.
	 */
	private List<Button> operationBtns = new ArrayList<Button>();
	private List<Button> colorBtns = new ArrayList<Button>();
	
	
	/**
	 * Request codes that tell onActivityResult whether the screen-capture consent was for a first
	 * start or for resuming a paused recording.
	 */
	private int RECORD_REQUEST_CODE = 10010;
    private int RECORD_REQUEST_CODE_01 = 10011;

	private MediaProjectionManager projectionManager;
	
	FragmentNavController fh = null;
	
	private View mainview ;
	private Bitmap bm;
	
	public BlankBoardFragment() 
	{
		// Synchronisation starts on; pushHandle turns it off while the push screen is shown.
		super();
		setSynchronize(true);
	}
	
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// The view is inflated and wired only once; later calls return the cached view, so
		// listeners and the first page are not created twice.
		if(mainview==null)
		{
			mainview = inflater.inflate(R.layout.sketchpad_layout,null);

			// initViews must come first because setNewPadToolBar ends with addTab, which reloads
			// the pad; onPenClick needs btnDraw, which setNewPadToolBar looks up.
			initViews();
			setNewPadToolBar();
			onPenClick();
			windowHelper = new PopupWindowHelper(base_act);
		}
		return mainview;
	}
	
	private void initViews()
	{
		m_mark = (EditText)mainview.findViewById(R.id.mark);

        mViewPad = (SketchPadView)mainview.findViewById(R.id.board_sketchpad);
		
		mViewPad.setParentActivity(base_act);
		
		mViewPad.setM_mark(m_mark);
		mViewPad.setBkColor(base_act.getResources().getColor(R.color.blackboard_color));
		// Any touch on the pad hands the highlight from the trash or push entry back to the entry
		// before it, through recovery.
		mViewPad.setTouchViewListener(new SketchPadView.OnTouchViewListener() {
            @Override
            public void onTouch() {
                //恢复工具栏状态
                recovery();
            }
        });

        // When a background bitmap is present the pad is sized to it and centred horizontally.
        if(bm!=null){
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(bm.getWidth(),bm.getHeight());
            parentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mViewPad.setLayoutParams(parentParams);
            mViewPad.setBkBitmap(bm);
        }
		// Starts in opaque black to match btnColorBlack, which setNewPadToolBar marks selected.
		setPadViewColor(0xff000000);
		
		ivPrevious = (ImageView)mainview.findViewById(R.id.iv_previous_blankboard);
		ivPrevious.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mClickedTabIndex is 1-based, so index - 2 is the previous page: on page 2 of 3
				// this opens m_tabs.get(0); on page 1 nothing happens.
				if(m_tabs != null && m_tabs.size()>0 && mClickedTabIndex>1){
					tabChangeHandle(m_tabs.get(mClickedTabIndex - 2));
				}				
			}
		});
		
		ivNext = (ImageView)mainview.findViewById(R.id.iv_next_blankboard);
		ivNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The 1-based index is also the 0-based position of the next page: on page 2 of 3
				// this opens m_tabs.get(2); on the last page the check fails.
				if(m_tabs != null && m_tabs.size()>0 && mClickedTabIndex < m_tabs.size()){
					tabChangeHandle(m_tabs.get(mClickedTabIndex));
				}				
			}
		});
	}

	//点击监听器，点击无反应，回到初始状态
	private void recovery(){
		// Acts only when the trash or push entry holds the highlight and an earlier entry exists;
		// the earlier entry is coloured again and becomes the current one.
		if ((btnTrash == last_pressed_ll || btnPush == last_pressed_ll) && last_but_two_ll != null){
			last_but_two_ll.setBackgroundColor(color);
			last_pressed_ll.setBackgroundColor(0x00000000);
			last_pressed_ll = last_but_two_ll;
		}
	}

	
	/**
	 * 上层工具栏初始化
	 */
	public void setNewPadToolBar()
	{
		btnRecordVideo = (Button)mainview.findViewById(R.id.btn_record_video);
		btnStopRecord   =(ImageView)mainview.findViewById(R.id.btn_stop_record);
		btnPauseRecord =(Button)mainview.findViewById(R.id.btn_pause_record);
		btnRestartRecord=(Button)mainview.findViewById(R.id.btn_restart_record);
		
		btnSave = (Button)mainview.findViewById(R.id.btn_save);
		btnPush = (Button)mainview.findViewById(R.id.btn_push);
		btnWeikeList = (Button)mainview.findViewById(R.id.btn_weike_list);
		btnAddTab = (Button)mainview.findViewById(R.id.btn_add_tab);
		
		btnDraw = (Button)mainview.findViewById(R.id.btn_draw);
		btnEraser = (Button)mainview.findViewById(R.id.btn_eraser);
		btnAddPic = (Button)mainview.findViewById(R.id.btn_add_pic);
		btnUndo = (Button)mainview.findViewById(R.id.btn_undo);
		btnRedo = (Button)mainview.findViewById(R.id.btn_redo);
		btnTrash = (Button)mainview.findViewById(R.id.btn_trash);
		btnMove = (Button)mainview.findViewById(R.id.btn_move);
		btnChangeBG = (Button)mainview.findViewById(R.id.btn_change_bg);
		
		btnColorBlack = (Button)mainview.findViewById(R.id.btn_color_black);
		btnColorBlue = (Button)mainview.findViewById(R.id.btn_color_blue);
		btnColorGreen = (Button)mainview.findViewById(R.id.btn_color_green);
		btnColorYellow = (Button)mainview.findViewById(R.id.btn_color_yellow);
		btnColorRed = (Button)mainview.findViewById(R.id.btn_color_red);
		
		tvRecordTime=(TextView)mainview.findViewById(R.id.tv_record_video_time);
		
		m_tab_layout = (RelativeLayout)mainview.findViewById(R.id.tab_layout);
		m_tabs_layout = (AutoChangeLineViewGroup)mainview.findViewById(R.id.tabs);
		m_tip_tv = (TextView)mainview.findViewById(R.id.tip);
		m_add_tab = (Button)mainview.findViewById(R.id.add_tab);
		m_tabs_add_layout = (RelativeLayout)mainview.findViewById(R.id.tabs_add_layout);

        //将相关btn加入btnlist
		operationBtns.add(btnDraw);
		operationBtns.add(btnEraser);
		operationBtns.add(btnMove);
		
		colorBtns.add(btnColorBlack);
		colorBtns.add(btnColorBlue);
		colorBtns.add(btnColorGreen);
		colorBtns.add(btnColorYellow);
		colorBtns.add(btnColorRed);

        //有背景图时隐藏侧边栏
        if(bm!=null){
            base_act.getSideBar().setVisibility(View.GONE);
        }

		btnColorBlack.setSelected(true);

        //颜色选择按钮，黑色按
        btnColorBlack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each colour button selects itself, applies its opaque ARGB colour to pen,
                // shapes, font and mark, then re-tints the draw icon with that colour if the pen
                // is the active tool.
                setColorBtnPressed(btnColorBlack);
                setPadViewColor(0xff000000);
                setBtnDrawBackground(currType);
            }
        });

        //蓝色按钮，按下
        btnColorBlue.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setColorBtnPressed(btnColorBlue);
                setPadViewColor(0xff0000ff);
                setBtnDrawBackground(currType);
            }
        });


        btnColorGreen.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				setColorBtnPressed(btnColorGreen);
				setPadViewColor(0xff00ff00);
				setBtnDrawBackground(currType);
			}
		});

		
		btnColorYellow.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				setColorBtnPressed(btnColorYellow);
				setPadViewColor(0xffffff00);
				setBtnDrawBackground(currType);
			}
		});

		
		btnColorRed.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				setColorBtnPressed(btnColorRed);
				setPadViewColor(0xffff0000);
				setBtnDrawBackground(currType);
			}
		});


		btnRecordVideo.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// The stop button is shown on every press, whichever branch runs below.
				btnStopRecord.setVisibility(View.VISIBLE);
				
				// Branches keyed on recording state, paused state and API level 21: not recording
				// starts, recording and running pauses, recording and paused resumes. Below 21 the
				// pad view is recorded directly; from 21 the screen is captured after user
				// consent.
				if(!isRecording && !VideoCapture.isPaused() && Build.VERSION.SDK_INT < 21)
				{
					btnRecordVideo.setSelected(true);
					startRecord(null);
				}
				else if(!isRecording && !VideoCapture.isPaused() && Build.VERSION.SDK_INT >= 21)
				{
					btnRecordVideo.setSelected(true);
                    // Recording does not start here; onActivityResult starts it with the granted
                    // projection once the user approves.
                    projectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    Intent captureIntent = projectionManager.createScreenCaptureIntent();
                    startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
				}
				else if(isRecording && !VideoCapture.isPaused() && Build.VERSION.SDK_INT >= 21)
				{
					btnRecordVideo.setSelected(false);
					// The counter is paused together with capture, so the elapsed time resumes
					// from the same value.
					VideoCapture.pause5(getActivity());
					pauseCounter();
				}
				else if(isRecording && !VideoCapture.isPaused() && Build.VERSION.SDK_INT < 21)
				{
					btnRecordVideo.setSelected(false);
					VideoCapture.pause();
					pauseCounter();
				}
				else if(isRecording && VideoCapture.isPaused() && Build.VERSION.SDK_INT >= 21)
                {
                    btnRecordVideo.setSelected(true);

                    projectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    Intent captureIntent = projectionManager.createScreenCaptureIntent();
                    // Resuming asks for consent again under a separate request code.
                    // onActivityResult then calls restart5, start5 with the new projection and
                    // restarts the counter once the user approves.
                    startActivityForResult(captureIntent, RECORD_REQUEST_CODE_01);
				}
				else if(isRecording && VideoCapture.isPaused() && Build.VERSION.SDK_INT < 21)
				{
					btnRecordVideo.setSelected(true);
					// Below 21 resuming needs no new consent, so capture and counter restart at
					// once.
					VideoCapture.restart();
					restartCounter();
				}
			}
		});
		
		btnPauseRecord.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Pauses capture through VideoCapture.pause and freezes the counter, keeping
				// COUNT_TIME.
				VideoCapture.pause();
				pauseCounter();
			}
		});
		
		btnRestartRecord.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Resumes capture and continues the counter from the kept COUNT_TIME.
				VideoCapture.restart();
				restartCounter();
			}
		});
		
		btnStopRecord.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Stopping is only possible while isRecording is set; otherwise a toast says
				// nothing is being recorded.
				if(isRecording)
				{
					stopRecord();
				}
				else
				{
					Toast.makeText(getActivity(), "当前没有视频在录制", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btnSave.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Writes a snapshot of the current page to storage, then confirms with a toast.
				saveSketchpadShot();
				CToast.showToast(base_act,base_act.getString(R.string.has_save_blackboard));
			}
		});


		btnDraw.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				// Selecting the pen first makes currBtn btnDraw, so later draw type changes
				// re-tint the icon.
				onPenClick();

				DrawTypePopupWindow popupWindow = new DrawTypePopupWindow(base_act, new DrawTypePopupWindow.DrawTypeChangeListener()
				{
                    /**
                     * 笔号大小
                     * @param size
                     */
					@Override
					public void onSizeChange(int size)
					{
						mViewPad.setStrokeSize(size, 1);
						currSize = size;
					}

					@Override
					public void onDrawTypeChange(DrawType type)
					{
						// The pad stroke type and the static SketchPadMetric.metricType both come
						// from the chosen DrawType, and the draw icon switches to that type's
						// picture.
						mViewPad.setStrokeType(type.getDrawType());
						SketchPadMetric.metricType = type.getMetricType();
						setBtnDrawBackground(type);
						currType = type;
					}

                    /**
                     * alpha
                     * @param alpha
                     */
					@Override
					public void onAlphaChange(int alpha) {
						mViewPad.setStrokeAlpha(alpha);
						currAlpha = alpha;
					}
				});

				popupWindow.setStatus(currType, currSize, currAlpha, currColor);

				int[] location= new int[2];
				btnDraw.getLocationInWindow(location);
				// The popup is placed above and to the left of the button, using offsets from
				// dimension resources measured from the button's position in the window.
				popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,  location[0]-getResources().getDimensionPixelOffset(R.dimen.SIZE_365),  location[1]-getResources().getDimensionPixelOffset(R.dimen.SIZE_125));
			}
		});

		btnEraser.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onEraseClick();
			}
		});

		btnEraser.setOnLongClickListener(new OnLongClickListener() 
		{
			@Override
			public boolean onLongClick(View arg0) 
			{
				setOperationBtnPressed(btnEraser);
				EraserPopupwindow eraserPopupwindow = new EraserPopupwindow(base_act, new OnColorSizeChangedListener()
				{
					@Override
					public void sizeChanged(int size)
					{
						mViewPad.setM_eraserSize(size);
						// Changing the size also switches the pad to stroke type 2, the same type
						// onEraseClick sets.
						mViewPad.setStrokeType(2);
					}

					@Override
					public void colorChanged(int color) {

					}
				});
				int[] location= new int[2];
				btnEraser.getLocationInWindow(location);
				eraserPopupwindow.showAtLocation(arg0, Gravity.NO_GRAVITY,location[0]-getResources().getDimensionPixelOffset(R.dimen.SIZE_385),  location[1]-20);	
				// Returning false leaves the long press unconsumed, so the normal click listener
				// may also run when the finger lifts.
				return false;
			}
		});
		
		btnAddPic.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				PictureResourcePopupWindow m_picture_resource_popupwindow = new PictureResourcePopupWindow(base_act);
				// The popup receives this fragment through setParent; the mark field is hidden as
				// it opens.
				m_picture_resource_popupwindow.setParent(BlankBoardFragment.this);
				int[] location= new int[2];			
				btnAddPic.getLocationInWindow(location);
				m_picture_resource_popupwindow.showAtLocation(arg0, Gravity.NO_GRAVITY,location[0]-getResources().getDimensionPixelOffset(R.dimen.SIZE_215),  location[1]-getResources().getDimensionPixelOffset(R.dimen.SIZE_75));
				m_mark.setVisibility(View.GONE);
			}
		});
		
		btnTrash.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
                // Clearing goes through a confirmation dialog; v is passed on so that cancelling
                // can re-enable it.
                showClearDialog(v);
			}
		});


		btnUndo.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				onUndoClick(v);
			}
		});


		btnRedo.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				onRedoClick(v);
			}
		});


		btnMove.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				onMoveClick();
			}
		});
		
		btnChangeBG.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				onBackColorPopup();
			}
		});
		
		btnPush.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				AppClassClient acc = (AppClassClient)base_act.getApplication();
				// Free users get a notice instead of the push screen.
				if (acc.isFreeUser) {
					CToast.showToast(base_act, R.string.free_title);
				} else {
					onPushClicked();
				}
			}
		});
		
		btnWeikeList.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
                // The page bar is hidden and the list fragment is added as a child into
                // fragment_container_bb and made the activity's current fragment.
                m_tab_layout.setVisibility(View.GONE);
				fh = new FragmentNavController("weikelistfragment");
				WeikeListFragment fragment = new WeikeListFragment();
				fh.addChildFragment(BlankBoardFragment.this, fragment, R.id.fragment_container_bb);
				base_act.setCurrentFragment(fragment);
			}
		});
		//新建空白板
		btnAddTab.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Toggles the add-page panel; opening it first stores a pad snapshot on the
				// current page.
				if (m_tabs_add_layout.getVisibility() == View.VISIBLE)
				{
					m_tabs_add_layout.setVisibility(View.GONE);
				}
				else
				{
					//为当前tab设置对应的bitmap	
					setCurrTabViewBitmap();
					m_tabs_add_layout.setVisibility(View.VISIBLE);
				}				
			}
		});
		
		m_add_tab.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				addTab();
			}
		});
		
		// Creates the first page, tab0, which loads the pad for it and sets the tip to 1/1.
		addTab();
	}

    /**
     * 录屏授权结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK starts or resumes; if the request is declined nothing starts.
		// projectionManager still holds the manager fetched when the request was made.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RECORD_REQUEST_CODE && resultCode == Activity.RESULT_OK)
		{
			MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
			startRecord(mediaProjection);
		}
        if(requestCode==RECORD_REQUEST_CODE_01&&resultCode==Activity.RESULT_OK){
            MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            // Resume on API 21 and above: VideoCapture is told to restart, capture starts again
            // with the new projection, and the counter continues from its paused value.
            VideoCapture.restart5();
            VideoCapture.start5(getActivity(),mediaProjection);
            restartCounter();
        }
	}

	//  开始录制
	private void startRecord(MediaProjection mediaProjection){
		
		// From API 21 a MediaProjection is required; below 21 the pad view itself is handed to
		// VideoCapture.
		if(Build.VERSION.SDK_INT >= 21){
			VideoCapture.start5(getActivity(),mediaProjection);
		} else {
			VideoCapture.start(mViewPad);
		}
		// isTimeUp is reset, then message 3 after 3000 ms marks the recording long enough;
		// stopping sooner leads to timeNotUpConfirm.
		isRecording=true;
		startCounter();
		isTimeUp=false;
		mHandler.sendEmptyMessageDelayed(3,3000);
	}

	//  停止录制
	private void stopRecord(){
		// The counter is cancelled first, which also resets COUNT_TIME to 0, before any dialog
		// appears.
		cancleCounter();
		if(isTimeUp)
		{
			// On API 21 and above capture stops before the save dialog opens; below 21 the dialog
			// is shown first and capture stops afterwards.
			if (Build.VERSION.SDK_INT >= 21){
				stopRecordHandle();
				showRecordVideoConfirmDialog5();
			} else {
				showRecordVideoConfirmDialog();
				stopRecordHandle();
			}
		} else {
			timeNotUpConfirm();
		}
	}
	
	private void setBtnDrawBackground(DrawType drawType)
	{
		// Only while the pen is the active tool: the type's icon is turned into a bitmap and
		// recoloured with currColor, so after choosing red the icon shows in red.
		if (currBtn == btnDraw)
		{
            //获取当前资源的drawable
			Drawable originDrawable = getResources().getDrawable(drawType.getBackgroundRecource());
            //drawable获取Bitmap
			Bitmap originBitmap = com.belterix.cloudclassroom.utils.bitmap.BitmapUtils.drawableToBitmap(originDrawable);
			Bitmap colordBitmap = com.belterix.cloudclassroom.utils.bitmap.BitmapUtils.getColoredBitmap(originBitmap, currColor);
			btnDraw.setBackground(new BitmapDrawable(getResources(),colordBitmap));
		}
		
	}

    /**
     * 设置当前按钮，并且其它按钮取消按钮，将此按钮设为按下
     * @param button
     */
	private void setOperationBtnPressed(Button button)
	{
		// currBtn is set before the loop so setBtnDrawBackground sees the new tool. When another
		// tool is chosen, btnDraw falls back to the untinted resource for currType.
		currBtn = button;
		if (operationBtns != null && button != null)
		{
			for (Button b : operationBtns)
			{
				if (b != null && button == b)
				{

					if (button == btnDraw) 
					{
						setBtnDrawBackground(currType);
					}
					else
					{
						btnDraw.setBackgroundResource(currType.getBackgroundRecource());
					}
					
					
					b.setSelected(true);
				}
				else
				{
					b.setSelected(false);
				}
			}
		}
	}

    /**
     * 颜色按钮
     * @param button
     */
	private void setColorBtnPressed(Button button)
	{
		// Marks only the given colour button as selected; null input leaves all buttons as they
		// are.
		if (colorBtns != null && button != null)
		{
			for (Button b : colorBtns)
			{
				if (b != null && button == b)
				{
					
					b.setSelected(true);
				}
				else
				{
					b.setSelected(false);
				}
			}
		}
	}


    //  设置画笔、标注和文字的颜色
	private void setPadViewColor(int color)
	{
		// A colour of 0 is ignored, leaving currColor and the pad unchanged; values are ARGB, e.g.
		// 0xff00ff00 is opaque green.
		if (color != 0)
		{
			currColor = color;
			mViewPad.setM_metricColor(color);
			mViewPad.setStrokeColor(color);
			mViewPad.setM_fontColor(color);
			m_mark.setTextColor(color);
		}
	}


	/**
	 * 为当前tab设置bitmap
	 */
	private void setCurrTabViewBitmap() 
	{
		if(mClickedTab != null && mViewPad != null)
		{
			// The drawing cache is turned off before each getCanvasSnapshot call in this class.
			// Nothing is stored while no page is current yet, as when the first page is created.
			mViewPad.setDrawingCacheEnabled(false);
			mClickedTab.setBlankBoardImg(mViewPad.getCanvasSnapshot());
		}		
	}


	private void saveSketchpadShot()
	{
		mViewPad.setDrawingCacheEnabled(false);
		Bitmap bitmap = mViewPad.getCanvasSnapshot();
		// Snapshots go to cloudclassroom/canvassnap/ under the SD card root, creating the folders
		// when missing.
		File dir = new File(FileUtils._getSDCardRoot() + "cloudclassroom/canvassnap/");
		if (!dir.exists()) dir.mkdirs();
		// The name is the current time in the pattern yyyy_MM_dd_HH_mm_ss plus .jpg, so saves in
		// different seconds get different names.
		String path = dir.getAbsolutePath() + File.separator +Encry.getCurrentTimeStamp("yyyy_MM_dd_HH_mm_ss")+".jpg";
		BitmapUtils.saveBitmapToSdcard(bitmap, path);
		UIhelper.scanPhoto(base_act, path);
	}

	//新增屏幕
	private void addTab() 
	{		
		// At most 10 pages; past that a toast is shown and nothing changes.
		if(m_tabs.size()<10)
		{			
			String id = "tab"+m_tab_index;
			Tab tab = new Tab(base_act, id, new Tab.onTabClickedListener() 
			{
				@Override
				public void onBtnTabClicked(Tab tab)
				{
					// Choosing a page closes the add panel before switching.
					m_tabs_add_layout.setVisibility(View.GONE);
					tabChangeHandle(tab);
				}
				
				@Override
				public void onBtnCloseClicked(Tab tab) 
				{
					//避免m_tabs数据出错
					if(m_tabs.size()>1)
					{
						// Closing is refused while only one page remains. The position is read
						// before removal; afterwards index - 1 is the page that moved into the
						// closed slot, or past the end if the last page closed, when index - 2
						// picks the new last page. E.g. with 3 pages, closing page 2 shows the old
						// page 3, and closing page 3 shows page 2.
						m_delete_tab_index = getTabIndex(tab);				
						
						m_tabs_layout.removeView(tab.getView());
						m_tabs.remove(tab);
						
						//关闭空白板，调整相应的索引顺序及当前索引的显示
						if(m_delete_tab_index <= m_tabs.size())
						{
							tabChangeHandle(m_tabs.get(m_delete_tab_index-1));
						}
						else
						{
							tabChangeHandle(m_tabs.get(m_delete_tab_index-2));
						}
					}
					else
					{
						CToast.showToast(base_act, R.string.cannot_delete);
					}
				}
				
				@Override
				public int getTabsCount() 
				{					
					// Reports m_tab_index, the number of pages ever created, not the current size
					// of m_tabs.
					return m_tab_index;
				}
			});
			
			// Inserted before the last child of m_tabs_layout, so that child stays at the end.
			m_tabs_layout.addView(tab.getView(), m_tabs_layout.getChildCount() - 1);
			m_tabs.add(tab);
			m_tabs_add_layout.setVisibility(View.GONE);
			tabChangeHandle(tab);
			// Incremented after tabChangeHandle, so ids run tab0, tab1 and so on.
			++m_tab_index;
			
		}
		else
		{
			CToast.showToast(base_act, R.string.cannot_add);
		}
	}
	
	private void changeTabViewParams()
	{
		for (Tab tab : m_tabs)
		{
			// Each page view gets an equal share of the SIZE_1015 width: with 4 pages each gets a
			// quarter.
			tab.getView().getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.SIZE_1015)/m_tabs.size();
		}
	}
	
	private void tabChangeHandle(Tab clickedTab) 
	{
		
		// Order matters: setCurrTabViewBitmap runs while mClickedTab is still the page being left,
		// so its snapshot is stored before reloadPadView replaces the pad contents; only then does
		// mClickedTab move to the new page.
		setTabClicked(clickedTab);
		setCurrTabViewBitmap();
		reloadTabResource(clickedTab.getM_tabId());
        mClickedTabIndex = getTabIndex(clickedTab);
		mClickedTab = clickedTab;
		
		// The tip shows the 1-based position over the count, e.g. 2/3.
		m_tip_tv.setText(mClickedTabIndex + "/" + m_tabs.size());
		mViewPad.setDrawingCacheEnabled(false);
    }

    /**
     * 得到 tab 的位置
     * @param tab
     * @return
     */
	private int getTabIndex(Tab tab) 
	{
        // Returns the 1-based position by matching ids: for [tab0, tab3, tab5], tab3 gives 2. A
        // tab not in the list gives size + 1.
        int index_tab = 0;
        for(Tab tempTab : m_tabs)
        {
            if(tempTab.getM_tabId().equals(tab.getM_tabId()) )
            	break;
            index_tab++;
        }

        return index_tab + 1;
    }

    /**
     * 设置点击的tab
     * @param tab
     */
	private void setTabClicked(Tab tab) 
	{
		// The clicked flag is cleared on every page first, so only the given page stays marked.
		for (Tab tab1 : m_tabs)
		{
			tab1.setClicked(false);
		}
		tab.setClicked(true);
	}


    /**
     * 重新加载tab对应的画板
     * @param tabId
     */
	private void reloadTabResource(String tabId) 
	{
		mViewPad.reloadPadView(tabId);
	}


	/**
	 * 推送界面删除
	 */
	public void popPushFragment()
	{
		// Acts only after pushHandle has created the push fragment and its controller.
		if (fh != null && bbpf != null)
			fh.popChildFragment(bbpf);
	}

    /**
     * 推送按钮
     * @param bitmaps
     */
	public void onPushClicked(Bitmap ... bitmaps)
	{
		Bitmap bitmap = null;
		// Only the first bitmap is used; with none, or null, pushHandle captures the pad instead.
		if (bitmaps != null && bitmaps.length>0) bitmap = bitmaps[0];
		if (isRecording)
		{
			// While recording, the user is first asked through stopRecordConfirm whether to stop.
			stopRecordConfirm(bitmap);
		}
		else
		{
			pushHandle(bitmap);
			// Drawing stays disabled while the push fragment is shown. setTabVisible turns it
			// back on.
			mViewPad.setDrawStrokeEnable(false);
		}
	}

    /**
     * 推送，bitmap为空就截取画板
     * @param bitmap
     */
	private void pushHandle(Bitmap bitmap) 
	{
		// With no bitmap given, the current pad contents are captured.
		if (bitmap == null)
		{
			mViewPad.setDrawingCacheEnabled(false);
			bitmap = mViewPad.getCanvasSnapshot();
		}
		m_tab_layout.setVisibility(View.GONE);
		bbpf = new BlackBoardPushFragment();
		mViewPad.setDrawingCacheEnabled(false);
		// Synchronisation is switched off while the push screen is up; the constructor turned it
		// on.
		setSynchronize(false);
		// The bitmap is handed to the activity, and the push fragment becomes the current fragment
		// of the activity and of this fragment before it is added as a child into
		// fragment_container_bb.
		base_act.setBlackboardBitmap(bitmap);
        base_act.setCurrentFragment(bbpf);
	    setBlackBoardCurrentFrag(bbpf);
        fh = new FragmentNavController("pushblackboard");
        fh.addChildFragment(this, bbpf, R.id.fragment_container_bb);
	}

   //点击推送列表，更新UI
	public void onPushListItemClicked(PushRecord recode)
	{
		// Needs bbpf from an earlier pushHandle.
		List<UserInfo> userInfos = recode.getUserInfos();
		bbpf.notifiyAdapter(userInfos);
	}

    //切换到画笔
	public void onPenClick()
	{
		// The null checks let this run before or after setup; it selects the pen, restores the
		// pen's current draw type and hides the mark field.
		if (btnDraw != null)
		{
			setOperationBtnPressed(btnDraw);
		}
		if (mViewPad != null)
		{
			mViewPad.setStrokeType(currType.getDrawType());
		}
		if (m_mark != null)
        {
            m_mark.clearFocus();
            m_mark.setVisibility(View.GONE);	
        }
	}

    /**
     * 橡皮擦
     */
	public void onEraseClick() {
		// Selects the eraser and puts the pad into stroke type 2.
		if (btnEraser != null)
			setOperationBtnPressed(btnEraser);
		if (mViewPad != null)
			mViewPad.setStrokeType(2);
		if  (m_mark != null)
		{
			m_mark.clearFocus();
            m_mark.setVisibility(View.GONE);
		}
			
	}
	
	//清空所有
	protected void onClearClick(View v) 
	{
		// Locked on the pad so widgets, strokes and the mark text are cleared as one step; v may
		// be null, as from addBackGround, and is not used.
		synchronized (mViewPad) {
			mViewPad.clearWidgets();
			mViewPad.clearAllStrokes();
			m_mark.getText().clear();
			m_mark.setVisibility(View.GONE);	
			mViewPad.invalidate();
		}
	}

    /**
     * 回退一步
     * @param v
     */
	protected void onUndoClick(View v)
	{
		// Undo and redo both hide the mark field after changing the pad.
		mViewPad.undo();
		m_mark.setVisibility(View.GONE);
	}

    /**
     * 重写一步
     * @param v
     */
	private void onRedoClick(View v)
	{
		mViewPad.redo();
		m_mark.setVisibility(View.GONE);	
	}


	public void onMoveClick()
	{
		if (btnMove != null) {
			setOperationBtnPressed(btnMove);
		}
		if (mViewPad != null) {
			// Stroke type 3 is the mode chosen with the move button; the picture-adding paths set
			// the same type.
			mViewPad.setStrokeType(3);
		}		

		if  (m_mark != null)
		{
			m_mark.clearFocus();
            m_mark.setVisibility(View.GONE);	
		}		 
	}
	
	public void changeMetricText(int metricType)
	{
		// Sets stroke type 5 whatever metricType is passed.
		mViewPad.setStrokeType(5);
	}
		
	
	public String getStrokeFileName()
    {
		String filename = null;
		
		// Calendar.MONTH is 0-based, so one is added, and HOUR_OF_DAY uses the 24-hour clock.
		Calendar rightNow = Calendar.getInstance();
		
		int year = rightNow.get(Calendar.YEAR);
		int month = rightNow.get(Calendar.MONTH) + 1;
		int date = rightNow.get(Calendar.DATE);
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		int minute = rightNow.get(Calendar.MINUTE);
		int second = rightNow.get(Calendar.SECOND);

	    // %02d only sets a minimum width, so the year keeps all its digits and month 3 becomes 03;
	    // the result is 14 digits followed by .jpg.
	    filename = String.format("%02d%02d%02d%02d%02d%02d.jpg",year, month, date,hour, minute, second);
	    
		return filename;
    }


    /**
     * 有背景图时恢复侧边栏
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the timer thread so no ticks arrive after the fragment is gone; the side bar
        // hidden for a background image is shown again.
        cancleCounter();
        if(bm!=null){
            base_act.getSideBar().setVisibility(View.VISIBLE);
        }
    }


    //默认选中的linearlayout,点击改变颜色
    private View last_pressed_ll;
	private View last_but_two_ll;
	/**
	 * Highlight colour for the pressed entry, also used by recovery.
	 */
	int color = Color.parseColor("#5b9223");
	/**
	 * Clears the previous highlight and colours ll; last_but_two_ll keeps the entry highlighted
	 * before, so recovery can go back to it. E.g. pressing A then B leaves last_pressed_ll = B and
	 * last_but_two_ll = A; after the first press both refer to A.
	 */
	public void setLinearPressed(LinearLayout ll){
		if(last_pressed_ll != null){
			last_pressed_ll.setBackgroundResource(0);
		}
		ll.setBackgroundColor(color);
		if(last_pressed_ll == null){
			last_but_two_ll = ll;
		}else{
			last_but_two_ll = last_pressed_ll;
		}
		last_pressed_ll = ll;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Handles no keys and returns false.
		return false;
	}


	@Override
	public boolean onSideBarBtnPressed(View view, int index) {
		
		return false;
	}

    /**
     * 从素材库添加
     * @param file_name
     */
	public void addWidgetFromMaterialLibrary(String file_name,boolean isStretch) {
		// Selects the move tool before adding the asset file as a widget.
		setOperationBtnPressed(btnMove);
		mViewPad.getWidgetFromAssets(base_act, file_name,isStretch);		
		mViewPad.invalidate();
	}


    /**
     * 通过bitmap添加
     * @param bitmap
     */
	public void addBitmapWidget(Bitmap bitmap) {
		if (mViewPad != null) {
			// Selects the move tool and its stroke type before the bitmap is added as a widget.
			onMoveClick();
			mViewPad.getWidgetFromBitmap(bitmap, false);
			mViewPad.invalidate();
		}		
	}


    /**
     * 通过bitmap添加背景
     * @param bitmap
     */
	public void addBackWidget(Bitmap bitmap) {
		// Sets the bitmap as a back widget and ends in move mode.
		mViewPad.getBackWidgetFromBitmap(bitmap);
		mViewPad.invalidate();
		onMoveClick();
	}


    /**
     * 添加背景
     * @param bitmap
     * @param isCleared
     */
	public void addBackGround(Bitmap bitmap, boolean isCleared) 
	{
		// With isCleared the board is wiped first, then the background is added and the pen
		// selected.
		if (isCleared)
			onClearClick(null);
		addBackGround(bitmap);
	}


    /**
     * 添加背景
     * @param bitmap
     */
	public void addBackGround(Bitmap bitmap) 
	{
		// Unlike addBackWidget, this ends with the pen selected rather than move.
		mViewPad.getBackWidgetFromBitmap(bitmap);
		mViewPad.invalidate();
		onPenClick();
	}

    //素材库弹窗
	public void onMaterialAssignPopup(){
		MaterialAssignPopupWindow popupWindow = new MaterialAssignPopupWindow(base_act);
		popupWindow.setParent(this);
		int[] location= new int[2];
		btnAddPic.getLocationInWindow(location);
		popupWindow.showAtLocation(btnAddPic, Gravity.NO_GRAVITY,location[0]-getResources().getDimensionPixelOffset(R.dimen.SIZE_335),  location[1]-getResources().getDimensionPixelOffset(R.dimen.SIZE_90));
	}

    BackColorPopupWindow popupWindow;
	//修改背景弹窗
	public void onBackColorPopup() {
		// The popup is built once and reused for later presses; its listener routes photo and
		// album requests to the background handlers.
		if(popupWindow==null)
		{
			popupWindow = new BackColorPopupWindow(base_act, new BackColorPopupWindow.onBackgroundChangeListener() {
				
				@Override
				public void backColorChange(Drawable drawable) 
				{
					// A BitmapDrawable becomes the background image; any other drawable is treated
					// as a ColorDrawable, whose colour is applied after the background image is
					// cleared.
					if(drawable instanceof BitmapDrawable)
					{
						BitmapDrawable bd = (BitmapDrawable)drawable;
						Bitmap bm = bd.getBitmap();
						mViewPad.setBkBitmap(bm);
					}
					else 
					{
						ColorDrawable cd = (ColorDrawable)drawable;
						int color = cd.getColor();
						mViewPad.setBkBitmap(null);
						mViewPad.setBkColor(color);
					}
				}
				
				@Override
				public void onTakephoto() 
				{
					onTakephotoForBg();
				}
				
				@Override
				public void onAlbum() 
				{
					onAlbumForBg();
				}
			});
		}
		
		int[] location= new int[2];
		btnAddPic.getLocationInWindow(location);
		popupWindow.showAtLocation(btnAddPic, Gravity.NO_GRAVITY,location[0]-getResources().getDimensionPixelOffset(R.dimen.SIZE_260),  location[1]-getResources().getDimensionPixelOffset(R.dimen.SIZE_300));
	}

	
	public void onCourseSelectPopup() {
		// Placed with fixed pixel offsets from the course list button rather than dimension
		// resources.
		SubjectPopupWindow popupWindow = new SubjectPopupWindow(base_act, VideoListAdapter.filepath);
		int[] location= new int[2];
		btnWeikeList.getLocationInWindow(location);
		popupWindow.showAtLocation(btnWeikeList, Gravity.NO_GRAVITY,location[0]-305,  location[1]-150);
	}
	
	public void onFromAssets(int type)
	{
		// Switches the pad to stroke type 3 before the material library opens below the picture
		// button.
		mViewPad.setStrokeType(3);
		MaterialLibraryPopupWindow popupWindow = new MaterialLibraryPopupWindow(base_act, type);
		popupWindow.setParent(this);
		popupWindow.show(btnAddPic);
	}
	
	@Override
	public void onResume() {

		super.onResume();
	}
	
	//从相册获取
	public void onAlbumForTuya() 
	{
		// Stroke type 3 is set first, as with the other picture sources.
		mViewPad.setStrokeType(3);

        AlbumPopupWindow albumPopupWindow = new AlbumPopupWindow(base_act, false);
        albumPopupWindow.setOnAlbumItemListener(new AlbumPopupWindow.onAlbumItemClickListener()
        {
            @Override
            public void onClick(String path)
            {

               // Loads through BitmapUtils; null means the file cannot be used and a toast is
               // shown, otherwise the picture is added as a widget with move selected.
               Bitmap bm = BitmapUtils.loadBitmapFromSdCard(path, base_act);
				if(bm!=null)
				{
					setOperationBtnPressed(btnMove);
					mViewPad.getWidgetFromBitmap(bm, false);
					mViewPad.invalidate();
				}
				else
				{
					CToast.showToast(base_act, R.string.pic_useless);
				}
            }
        });
        albumPopupWindow.showAtLocation(mViewPad, Gravity.RIGHT, getResources().getDimensionPixelSize(R.dimen.SIZE_100), 0);
	}

	//拍照
	public void onTakePhoto()
	{
		mViewPad.setStrokeType(3);
		// Marks the coming photo as a widget, not a background, for takephotoResultHandle.
		TAKEPHOTO_FUNCTION = TAKEPHOTO_FOR_TUYA;
		UIhelper.toTakePhotoFragment(base_act, BlankBoardFragment.this);
	}
	
	public BaseFragment getBlackBoardCurrentFrag() {
		// Falls back to this fragment when no push fragment has been set.
		return mBlackBoardCurrentFrag != null ? mBlackBoardCurrentFrag : this;
	}

	public void setBlackBoardCurrentFrag(BaseFragment mBlackBoardCurrentFrag) {
		this.mBlackBoardCurrentFrag = mBlackBoardCurrentFrag;
	}
	
	public void setTabVisible()
	{
		// Reverses the changes made for the push screen: drawing enabled again, page bar shown,
		// highlight restored.
		mViewPad.setDrawStrokeEnable(true);
		m_tab_layout.setVisibility(View.VISIBLE);
		recovery();
	}


	private BaseFragment mBlackBoardCurrentFrag;

	//播放视频
	public void onPlayVideo(String path)
	{
        // Asks another app to play the file as MP4 through a file Uri; if starting the activity
        // throws, a warning is shown instead.
        String type = "video/mp4";
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(new File(path));
            intent.setDataAndType(uri, type);
            startActivity(intent);
        } catch (Exception e) {
        	CToast.showWarning(base_act, R.string.open_file_exception);
            e.printStackTrace();
        }
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the fragment; ticks sent from the Timer thread are handled there, where the label
	 * can be updated.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
            case REFRESH_DISPLAY:{
	           // COUNT_TIME holds elapsed milliseconds, formatted by DateUtils for the label.
	           tvRecordTime.setText(DateUtils.formatCounterTimeStr(COUNT_TIME));
                break;
            }
			case 3:
			{
				isTimeUp=true;
				break;
			}
			// Any other code, such as 0 from hideLoading, hides the activity's loading indicator.
			default:
				base_act.hideloading();
			}
		}
	};
	
	
	/**
	 * 1秒钟后隐藏loading
	 */
	private void hideLoading()
	{
		// Sleeps on a separate thread so the UI thread is not blocked, then posts message 0.
		Thread t = new Thread()
		{
			@Override
			public void run() 
			{
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mHandler.sendEmptyMessage(0);
			}
		};
		t.start();
	}

	   /**
	    * Elapsed recording time in milliseconds: 1000 is added per tick, pauseCounter keeps it and
	    * cancleCounter resets it to 0.
	    */
	   private int COUNT_TIME=0;

    /**
     * Shown when push is pressed during recording. Confirming stops the counter and the recording
     * and opens the save dialog for the API level; cancelling leaves the recording running.
     */
    private void stopRecordConfirm(final Bitmap bitmap)
    {
        final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
        dialog.setTitle(R.string.notice_msg);
        dialog.setMessage(R.string.recording_push);
        dialog.setPositiveButton(R.string.sure).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
	        {
	        	cancleCounter();
	        	// On API 21 and above this returns before clearRecordFileNames; the names are left
	        	// for showRecordVideoConfirmDialog5, whose cancel button clears them.
	        	if (Build.VERSION.SDK_INT >= 21) {
	        		stopRecordHandle();
	        		showRecordVideoConfirmDialog5();
	        		dialog.dismiss();
	        		return;
	        	}
                showRecordVideoConfirmDialog();
	        	stopRecordHandle();
	        	VideoCapture.clearRecordFileNames();
	        	dialog.dismiss();
	  }
});
        dialog.setNegativeButton(R.string.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Asked when stopping within 3 seconds of starting. Confirming keeps the short recording and
     * opens the save dialog; cancelling stops capture, clears the names and deletes the recorded
     * file.
     */
    private void timeNotUpConfirm(){
        final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
        dialog.setTitle(R.string.notice_msg);
        dialog.setMessage(R.string.record_time_short);
        dialog.setPositiveButton(R.string.sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Build.VERSION.SDK_INT >= 21) {
                    stopRecordHandle();
                    showRecordVideoConfirmDialog5();
                    dialog.dismiss();
                    return;
                }
                showRecordVideoConfirmDialog();
                dialog.dismiss();
                stopRecordHandle();
                VideoCapture.clearRecordFileNames();
            }
        });
        dialog.setNegativeButton(R.string.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                stopRecordHandle();
                VideoCapture.clearRecordFileNames();
                try
                {
                    // The file is the record directory plus VideoCapture.filename; any exception
                    // is only printed.
                    File file = new File(DirManager.buildVideoRecordPath()+VideoCapture.filename);
                    file.delete();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    private void showRecordVideoConfirmDialog(){
        // The dialog object is reused, and its listeners are set again each time it is shown.
        if(dialog==null){
            dialog = new RecordVideoConfirmDialog(base_act);
        }
        dialog.setMessage(R.string.save).setPositiveButton(R.string.sure)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // An empty name keeps the dialog open with a warning.
                        if("".equals(dialog.getInput())){
                            CToast.showWarning(base_act,base_act.getString(R.string.save_video_name_hint));
                        }else {
                            try {
                                String newFilePath = DirManager.buildVideoRecordPath()+dialog.getInput()+".mp4";
                                File oldFile=new File(newFilePath);
                                if(oldFile.exists()){
                                    // On a name clash the minutes and seconds are appended from
                                    // the mmss pattern, e.g. input lesson with lesson.mp4 present
                                    // gives lesson-MMSS.mp4.
                                    newFilePath=DirManager.buildVideoRecordPath()+dialog.getInput()+"-"+Encry.getCurrentTimeStamp("mmss")+".mp4";

                                }
                                // The recorded file is found as the record directory plus
                                // VideoCapture.filename with temp replaced by mp4, then renamed to
                                // the chosen path; errors are printed and the dialog still closes.
                                FileUtils.renameFile((DirManager.buildVideoRecordPath()+VideoCapture.filename).replace("temp","mp4"), newFilePath);
                                UIhelper.scanPhoto(base_act, newFilePath);
                            }catch (Exception e){e.printStackTrace();}
                            hideSoftInput(dialog);
                            dialog.dismiss();
                        }
                    }
                });
        dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Cancel keeps the file under its generated name and only passes that path to
                // scanPhoto.
                UIhelper.scanPhoto(base_act, (DirManager.buildVideoRecordPath()+VideoCapture.filename).replace("temp","mp4"));
                hideSoftInput(dialog);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    

    private void showRecordVideoConfirmDialog5(){
        if(dialog5==null){
        	dialog5 = new RecordVideoConfirmDialog(base_act);
        }
        
        // Same name checks as showRecordVideoConfirmDialog, but the result goes through
        // VideoCapture.mergeVideo instead of a rename.
        dialog5.setMessage(R.string.save).setPositiveButton(R.string.sure)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if("".equals(dialog5.getInput())){
                            CToast.showWarning(base_act,base_act.getString(R.string.save_video_name_hint));
                        }else {
                            try {
                                String newFilePath = DirManager.buildVideoRecordPath()+dialog5.getInput()+".mp4";
                                File oldFile=new File(newFilePath);
                                if(oldFile.exists()){
                                    newFilePath=DirManager.buildVideoRecordPath()+dialog5.getInput()+"-"+Encry.getCurrentTimeStamp("mmss")+".mp4";
                                }
                                // If the merge throws, a warning is shown and the method returns,
                                // so the dialog stays open.
                                VideoCapture.mergeVideo(base_act,newFilePath);
                            }catch (Exception e){e.printStackTrace(); CToast.showWarning(base_act,R.string.save_video_failed); return;}
                            hideSoftInput(dialog5);
                            dialog5.dismiss();
                        }
                    }
                });
        dialog5.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener()
       {
            @Override
            public void onClick(View view) {
                UIhelper.scanPhoto(base_act, (DirManager.buildVideoRecordPath()+VideoCapture.filename).replace("temp","mp4"));
                // Cancel also clears the file names held by VideoCapture.
                VideoCapture.clearRecordFileNames();
                hideSoftInput(dialog5);
                dialog5.dismiss();
            }
        });
        dialog5.show();
    }
    
    private void stopRecordHandle(){
    	
    	// Stops capture for the API level, then resets the record UI: stop button hidden, label
    	// back to its default text, record button deselected, isRecording false.
    	if (Build.VERSION.SDK_INT >= 21) 
    	{
    		VideoCapture.stop5(getActivity());
	    }
		else 
		{
			VideoCapture.stop();
		}
        btnStopRecord.setVisibility(View.INVISIBLE);
        isRecording=false;
        tvRecordTime.setText(R.string.record_weike);
        btnRecordVideo.setSelected(false);
    }


	private void onTakephotoForBg() 
	{
		// Marks the coming photo as a background for takephotoResultHandle.
		TAKEPHOTO_FUNCTION = TAKEPHOTO_FOR_BG;
		UIhelper.toTakePhotoFragment(base_act, BlankBoardFragment.this);
	}


	/**
	 * 相册获取图片
	 */
	private void onAlbumForBg()
	{
		mViewPad.setStrokeType(3);
		AlbumPopupWindow albumPopupWindow = new AlbumPopupWindow(base_act, false);

		albumPopupWindow.setOnAlbumItemListener(new AlbumPopupWindow.onAlbumItemClickListener() {
			@Override
			public void onClick(String path) {
				// Decoded at full size, then fitted to the pad's current width and height before
				// becoming the background.
				Bitmap bm = loadPicture(path);
				if (bm != null) {
					bm = BitmapUtils.getCanvasBitmap(bm, mViewPad.getWidth(), mViewPad.getHeight());
					mViewPad.setBkBitmap(bm);
				} else {
					CToast.showToast(base_act, R.string.pic_useless);
				}
			}
		});

		// Shown at the right edge, 50 px in.
		albumPopupWindow.showAtLocation(mViewPad, Gravity.RIGHT, 50, 0);
	}


	@Override
	public void takephotoResultHandle(String path) {
		// An undecodable file ends with a toast; otherwise TAKEPHOTO_FUNCTION picks background or
		// widget, the widget path also selecting move.
		Bitmap bitmap = loadPicture(path);
		if ( bitmap == null ) {
			CToast.showToast(base_act, R.string.pic_useless);
			return;
		}
		if ( TAKEPHOTO_FUNCTION == TAKEPHOTO_FOR_BG ) 
		{
			mViewPad.setBkBitmap(bitmap);
		} else {
			setOperationBtnPressed(btnMove);
			mViewPad.getWidgetFromBitmap(bitmap, false);
			mViewPad.invalidate();
		}
	}

    /**
     * 从SD卡加载图片
     *
     * @return
     */
	private Bitmap loadPicture(String path) {
		// BitmapFactory.decodeFile returns null for a missing or undecodable file, which callers
		// turn into a pic_useless toast.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap;
	}
	
	private void showClearDialog(final View v){
		 // The dialog is reused, but its listeners are set again each time so they act on the
		 // latest v.
		 if(clearDialog==null){
			 clearDialog = new CommonSubmitDialog(base_act);
	 		}
	        clearDialog.setTitle(R.string.notice_msg);
	        clearDialog.setMessage(R.string.empty_tips).setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onClearClick(v);
					clearDialog.dismiss();
				}
			});
	        clearDialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					v.setEnabled(true);
					clearDialog.dismiss();
				}
			});
	        
	        clearDialog.show();
    }
    


    private void hideSoftInput(Dialog dialog){
        // The input manager is fetched once and cached in imm; the token comes from the dialog's
        // focused view, so the dialog must hold focus when this runs.
        if(imm==null){
            imm= (InputMethodManager)base_act.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 启动计数器
     */
    private void startCounter(){
        // Task and timer are created only when absent, so a second call while running adds no
        // second tick. The first tick comes after 16 ms, then one every 1000 ms.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (BlankBoardFragment.this) {
                        // A tick still running after the counter was cancelled leaves the count alone.
                        if (timerTask != this) return;
                        mHandler.sendEmptyMessage(REFRESH_DISPLAY);
                        COUNT_TIME = COUNT_TIME+1000;
                    }
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 16, 1000);
        }
    }

    /**
     * 取消计数器
     */
    private void cancleCounter(){
        // Count and task are reset under the same lock the tick takes, so a tick already running
        // either finishes first or finds a different task and returns.
        synchronized (this) {
            COUNT_TIME = 0;
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 暂停计数器
     */
    private void pauseCounter(){
        // Unlike cancleCounter, COUNT_TIME is kept so restartCounter continues from it.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Same as startCounter; a fresh task and Timer are needed because a cancelled Timer cannot
     * schedule again.
     */
    private void restartCounter(){
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (BlankBoardFragment.this) {
                        if (timerTask != this) return;
                        mHandler.sendEmptyMessage(REFRESH_DISPLAY);
                        COUNT_TIME = COUNT_TIME + 1000;
                    }
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 16, 1000);
        }
    }


}
