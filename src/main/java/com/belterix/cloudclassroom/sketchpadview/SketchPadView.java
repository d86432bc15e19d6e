/*
 * Implements a drawing surface that layers a background colour, a stretched background bitmap,
 * movable image widgets and an off-screen foreground bitmap that pen, eraser, measuring and
 * text-mark tools paint into. Touches either go to the widgets (STROKE_TUYA) or drive the current
 * tool, which is rebuilt on every ACTION_DOWN and pushed onto the nested undo stack when it has
 * drawn. Undo, redo, tab reload and orientation change all rebuild the foreground from a base copy
 * and replay the recorded tools into m_canvas. Per-tab state is parked in padviews by savePadView
 * and restored by reloadPadView, and snapshots render the whole view to a JPEG under the SD card
 * root.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belterix.cloudclassroom.data.PadViewRecord;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Contants;
import com.belterix.cloudclassroom.utils.Encry;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroomtcr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SketchPadView extends View implements IUndoCommand {

	public static final int STROKE_NONE = 0;
	public static final int STROKE_PEN = 1;
	public static final int STROKE_ERASER = 2;
	public static final int STROKE_TUYA = 3;
	public static final int STROKE_MARK = 4;
	public static final int STROKE_METRIC = 5;

	/**
	 * Capacity passed to every SketchPadUndoStack this view creates.
	 */
	public static final int UNDO_SIZE = 20;

	private boolean 			m_isEnableDraw = true;				// 是否启用绘图
	/**
	 * Set by strokes and clears and reported through isDirty.
	 */
	private boolean 			m_isDirty = false;					// 控件中有没有东西
	/**
	 * Cleared at the start of each drawing touch event and set on ACTION_UP, so onDraw stops
	 * painting the live tool preview once the stroke has been committed into the foreground
	 * bitmap.
	 */
	private boolean 			m_isTouchUp = false;				// 画笔抬起
	/**
	 * Set by setForeBitmap so that the next onSizeChanged keeps the supplied foreground instead of
	 * replacing it with a blank bitmap.
	 */
	private boolean 			m_isSetForeBmp = false;                //前景是否已设置
	private int 				m_bkColor = Color.WHITE;			// 控件背景
	private int 				m_strokeType = STROKE_PEN;			// 画笔类型
	private int 				m_strokeColor = Color.WHITE;		// 画笔颜色
	private int 				m_strokeAlpha = 255;
	private int 				m_fontColor = Color.WHITE;		//字体颜色
	private int 				m_metricColor = Color.WHITE;		//量度工具颜色
	private int 				m_penSize = 7;						// 笔触大小
	private int 				m_eraserSize =10;                           //橡皮大小
	private int 				m_textSize =20;                              //字体大小
	private int 				m_canvasWidth = 100;				// 笔触画布
	private int 				m_canvasHeight = 100;
	/**
	 * Gates clearAllStrokes: a clear sets it false, and drawing, a new foreground bitmap or a tab
	 * reload set it true again, so repeated clears with nothing new drawn do nothing.
	 */
	private boolean             m_canClear =true;
	private Paint				m_bitmapPaint = null;
	private Paint               mPaint;
	/**
	 * Working foreground that m_canvas targets; strokes are rasterised here and onDraw copies it
	 * over the widgets.
	 */
	private Bitmap 				m_foreBitmap = null;				// 笔触内容
	private	SketchPadUndoStack  m_undoStack = null;					// 撤销层
	/**
	 * Untouched base copy of the last supplied foreground; undo, redo and tab reload duplicate it
	 * to start a rebuild, so the strokes never land on it.
	 */
	private Bitmap 				m_tempForeBitmap = null;			// 前景图副本
	private Bitmap 				m_bkBitmap = null;					// 背景内容
	private Canvas 				m_canvas = null;					// 笔触画布
	private ISketchPadTool 		m_curTool = null;					// 当前画笔
	private ISketchPadCallback 	m_callback = null;		
	private SketchPadWidget     mClickedWidget;
	private List<SketchPadWidget> widgets = new ArrayList<SketchPadWidget>();
	private Map<String, PadViewRecord> padviews = new HashMap<String, PadViewRecord>();
	private String current_tabId = "tab1";
	private EditText m_mark;
	private Activity activity;
	private OnTouchViewListener mTouchListener;
	private Context context;
	private SketchPadWidget mAdvanceWidget;
	
	/**
	 * Callbacks handed to each widget so it can repaint the view, open the copy/delete dialog on
	 * long press and track which widget holds the current touch.
	 */
	private SketchPadWidget.onActionHandleListener mListener = new SketchPadWidget.onActionHandleListener() {	
            @Override
            public void refreshView() {
                invalidate();   
            }           

            @Override
            public void onLongPressHandle(SketchPadWidget widget) {
                showDialog(widget);                
            }

            @Override
            public void setClickedWidget(SketchPadWidget widget) {
                mClickedWidget = widget;                
            }

            @Override
            public boolean isHaveWidgetClicked() {    
                return mClickedWidget != null;
            }   
            
            @Override
            public void clearClickedWidget() {
                mClickedWidget = null;
            }

            // Moves the clicked widget to the end of the list, which makes drawWidgets paint it
            // last (on top) and widgetsOnTouchEvent offer it touches first.
            @Override
            public void procedure() {
                widgets.remove(mClickedWidget);
                widgets.add(mClickedWidget);
            }
        };

       /**
        * Orientation at construction time; onLayout compares against it to detect a rotation and
        * replay strokes.
        */
       private int orientation = getResources().getConfiguration().orientation;
	
	
	public SketchPadView(Context context) {
		this(context, null);
	}
	
	public SketchPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

	public SketchPadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initialize();
	}
	
	@Override
	public boolean isDirty() {
		return m_isDirty;
	}
	
	public void setDrawStrokeEnable(boolean isEnable) {
		m_isEnableDraw = isEnable;
	}
	
	public void setBkColor(int color) {
		if (m_bkColor != color) {
			m_bkColor = color;
			invalidate();
		}
	}
	
	/**
	 * Ignores null and the bitmap already installed. The old foreground is recycled, then two
	 * separate duplicates are kept: one as the drawing surface bound to m_canvas and one as the
	 * base for later rebuilds.
	 */
	public void setForeBitmap(Bitmap foreBitmap) {
	    
		if (foreBitmap != m_foreBitmap && foreBitmap != null) {
			if (m_foreBitmap != null) {
				synchronized (m_foreBitmap) {
					m_foreBitmap.recycle();
				}
			}
	        m_isSetForeBmp = true;
			m_tempForeBitmap = BitmapUtils.duplicateBitmap(foreBitmap);
			m_foreBitmap = BitmapUtils.duplicateBitmap(foreBitmap);
			if (m_foreBitmap != null && m_canvas != null) {
				m_canvas.setBitmap(m_foreBitmap);
			}
			m_canClear = true;
			invalidate();
		}
	}
	
	public Bitmap getForeBitmap() {
		return m_foreBitmap;
	}
	
	public void setBkBitmap(Bitmap bmp) {
		if (m_bkBitmap != bmp) {
			m_bkBitmap = bmp;
			invalidate();
		}
	}
	
	public Bitmap getBkBitmap() {
		return m_bkBitmap;
	}
	
	/**
	 * Builds a new tool instance from the current size, colour and alpha settings, so onTouchEvent
	 * calling this on every ACTION_DOWN gives each stroke its own object for the undo stack.
	 * STROKE_NONE, STROKE_TUYA and unknown types keep the previous tool but still record the type.
	 */
	public void setStrokeType(int type) {
		 // 销毁未绑定新的tool时widget
            mAdvanceWidget = null;   
		switch (type) {
		case STROKE_PEN:
			m_curTool = new SketchPadPen(m_penSize, m_strokeColor,getStrokeAlpha());
			break;
		case STROKE_MARK:
		    // The mark tool receives the text box and a hook that lets it push itself onto the
		    // undo stack when its text is committed, because ACTION_UP does not draw a mark.
		    m_curTool = new SketchPadMark(m_textSize, m_fontColor,getWidth(),m_mark,new SketchPadMark.OnPushCurToolListener() {
			@Override
		         public void pushCurTool() {
		            //添加一个状态到undo中
			       m_undoStack.push(m_curTool);
	                }
			},context);
		    break;
		case  STROKE_METRIC:
		    m_curTool = new SketchPadMetric(m_penSize, m_metricColor,getStrokeAlpha());
		    break;
		case STROKE_ERASER:
			m_curTool = new SketchPadEraser(m_eraserSize);
			break;
		case STROKE_NONE:
			break;
		default:
			break;
		}
		m_strokeType = type;
	}
	
	/**
	 * Only pen and eraser sizes are stored; other types are ignored. The new size applies once
	 * setStrokeType runs again, which happens at the next ACTION_DOWN.
	 */
	public void setStrokeSize(int size,int type) {
	    switch (type) {
            case STROKE_PEN:
                m_penSize = size;
                break;
            case STROKE_ERASER:
                m_eraserSize = size;
                break;
        }
	}
	
	public void setStrokeColor(int color) {
		m_strokeColor = color;
	}
	
	public int getStrokeSize() {
		return m_penSize;
	}

	public int getStrokeColor() {
		return m_strokeColor;
	}
	
	/**
	 * Drops all undo and redo history, recycles the base copy so later rebuilds start from a blank
	 * bitmap, and installs a fresh transparent foreground of the current canvas size.
	 */
	public void clearAllStrokes() {
	         if(m_canClear){
		m_undoStack.clearAll();
		if (m_tempForeBitmap != null) {
			synchronized (m_tempForeBitmap) {
				m_tempForeBitmap.recycle();
				m_tempForeBitmap = null;
			}
		}
		createStrokeBitmap(m_canvasWidth, m_canvasHeight);
		invalidate();
		m_isDirty = true;
		m_canClear = false;
	         }
	}
	
	/**
	 * Renders the complete view (background, widgets, foreground and any live preview) into a new
	 * ARGB_8888 bitmap of the view's size, so the view must already be laid out with a non-zero
	 * width and height, or Bitmap.createBitmap throws.
	 */
	public synchronized Bitmap getCanvasSnapshot() {
		  Bitmap bitmap =  Bitmap.createBitmap(getWidth(),getHeight(),Bitmap.Config.ARGB_8888 );
		  Canvas canvas = new Canvas(bitmap);    
		this.draw(canvas);
		return bitmap;
	}
	
	public void setCallback(ISketchPadCallback callback) {
		m_callback = callback;
	}
	
	public ISketchPadCallback getCallback() {
		return m_callback;
	}
	
	@Override
	public void onDeleteFromRedoStack() {
		
	}

	@Override
	public void onDeleteFromUndoStack() {	
	}

	@Override
	public void redo() {
		if (m_undoStack != null) {
			m_undoStack.redo();
		}
	}

	@Override
	public void undo() {
		if (m_undoStack != null) {
			m_undoStack.undo();
		}
	}

	@Override
	public boolean canUndo() {
		return m_undoStack != null ? m_undoStack.canUndo() : false;
	}

	@Override
	public boolean canRedo() {
		return m_undoStack != null ? m_undoStack.canRedo() : false;
	}
	
	/**
	 * The touch listener and the down/up callbacks fire even while drawing is disabled; only the
	 * stroke handling below depends on m_isEnableDraw.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled() == false) return false;
		if (mTouchListener != null)
		    mTouchListener.onTouch();
		if (m_callback != null) {
			int action  = event.getAction(); 
			if(action == MotionEvent.ACTION_DOWN){
				m_callback.onTouchDown(this, event); 
			} else if (MotionEvent.ACTION_UP == action) {
				m_callback.onTouchUp(this, event); 
			}
		}
		
		if (m_isEnableDraw) {
		     // In widget mode the event goes only to the widgets and never reaches the stroke
		     // tool.
		     if (STROKE_TUYA == m_strokeType) {
	                    widgetsOnTouchEvent(event);
	                    return true;
                    }
		    // 控制 MotionEvent.ACTION_UP 是否被连续执行，否则可能导致程序崩溃
			m_isTouchUp = false;

			switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recreates the tool so the stroke begins with the current settings and is a
                // separate object from strokes already on the undo stack.
                setStrokeType(m_strokeType);
                m_curTool.touchDown(event.getX(), event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                m_curTool.touchMove(event.getX(), event.getY());
                // The eraser is applied straight into the foreground bitmap while moving, because
                // onDraw never previews it.
                if (STROKE_ERASER == m_strokeType) {
                    m_curTool.draw(m_canvas);
                }
                invalidate();
                m_isDirty = true;
                m_canClear = true;
                break;
            case MotionEvent.ACTION_UP:
                m_isTouchUp = true;
                // hasDraw is checked before touchUp, so a tap that drew nothing is not recorded
                // for undo.
                if(m_curTool.hasDraw()){
                    m_undoStack.push(m_curTool);
                }
                m_curTool.touchUp(event.getX(), event.getY());
                // A text mark is not painted here; it is drawn into the canvas when the text box
                // loses focus.
                if(!(m_curTool instanceof SketchPadMark)){
                    m_curTool.draw(m_canvas);                    
                }
                invalidate();
                m_isDirty = true;
                m_canClear = true;

            default:
                break;

			}
		}
		return true;
	}
	
	/**
	 * Widgets made by these helpers get the shared listener and are appended, so they appear on
	 * top of those already present.
	 */
	public void getWidgetFromAssets(Context context,String file_name,boolean isStretch){
	    SketchPadWidget widget = new SketchPadWidget(context,file_name,0f,100f,isStretch);
	    addInWidgets(widget);
	}
	
	public void getWidgetFromSdcard(String path){
	    SketchPadWidget widget = new SketchPadWidget(path,0f,100f);
	    addInWidgets(widget);
	}
	
	/**
	 * The widget is held as pending rather than listed; widgetsOnTouchEvent adds it at the next
	 * touch in widget mode, and setStrokeType discards it if the tool changes first.
	 */
	public void getWidgetFromBitmap(Bitmap bitmap){
	    SketchPadWidget widget = new SketchPadWidget(bitmap,0f,100f);
	    //增加一个拖动事件
            widget.setOnActionMoveListener(mListener);
            //将为true，则设置为可以绘制状态
	    widget.is_advance = true;
	    mAdvanceWidget = widget;
	}
	
	public void getWidgetFromBitmap(Bitmap bitmap,boolean is_advance){
        SketchPadWidget widget = new SketchPadWidget(bitmap,0f,100f);
        //增加一个拖动事件
        widget.setOnActionMoveListener(mListener);
        addInWidgets(widget);
}
	
	public void getBackWidgetFromBitmap(Bitmap bitmap){
	    SketchPadWidget widget = new SketchPadWidget(bitmap,0f,0f);
	    widget.setOnActionMoveListener(mListener);
	    addInWidgets(widget);
	}
	
	public  void clearWidgets(){
	    widgets.clear();
	}
	
	private void addInWidgets(SketchPadWidget widget){
	    widget.setOnActionMoveListener(mListener);
            widgets.add(widget);
	}
	
	/**
	 * Offers the event to every widget from last to first, matching the top-down order in which
	 * drawWidgets stacks them.
	 */
	private void widgetsOnTouchEvent(MotionEvent event) {
	    //过工具模板，将绘制的控件加入到list中
	    if(mAdvanceWidget != null){
	        widgets.add(mAdvanceWidget);
	        mAdvanceWidget = null;
	    }
        for (int i = 0; i < widgets.size(); i++) {
             SketchPadWidget widget = widgets.get(widgets.size()-1-i);  
            widget.onTouchEvent(event);            
        }    
    }
	
	/**
	 * Draws each widget bitmap through its own matrix in list order with mPaint, whose alpha was
	 * set from m_strokeAlpha during initialize.
	 */
	private synchronized void drawWidgets(Canvas canvas){
	    if(widgets != null){
                synchronized (widgets) {
                    for (int i = 0; i < widgets.size();i++) {
                        SketchPadWidget widget = widgets.get(i);     
                        canvas.drawBitmap(widget.getBitmap(), widget.getMatrix(), mPaint);
                    }
                }
	    }
	}
	
	/**
	 * Long-press menu for a widget: the positive button duplicates it, the negative button removes
	 * it from the list, and any exception thrown by show is discarded.
	 */
	private void showDialog(final SketchPadWidget widget){
	    CommonSubmitDialog dialog = new CommonSubmitDialog(getContext());
	    dialog.setCanceledOnTouchOutside(true);
            dialog.setMessage(R.string.oper);
            final CommonSubmitDialog dialog2 = dialog;
            dialog.setPositiveButton(R.string.copy).setOnClickListener(new OnClickListener() {                
                @Override
                public void onClick(View v) {
                    cloneWidget(widget);
                    dialog2.dismiss(); 
                }
            });
            dialog.setNegativeButton(R.string.delete).setOnClickListener(new OnClickListener() {                
                @Override
                public void onClick(View v) {
                    widgets.remove(widget);
                    invalidate();
                    dialog2.dismiss(); 
                }
            });
            try {				
                         dialog.show();
             } catch (Exception e) {
             }
	}

	/**
	 * The clone is appended, so it is drawn above and hit-tested before the widget it was copied
	 * from.
	 */
	private void cloneWidget(SketchPadWidget widget){
	    SketchPadWidget clone_widget = widget.clone();
            widgets.add(clone_widget);
            invalidate();
	}
	
	/**
	 * Recreates the foreground only for positive sizes that differ from the current one, which
	 * also discards whatever was drawn on it.
	 */
	protected void setCanvasSize(int width, int height) {
		if (width > 0 && height > 0 && (m_canvasWidth != width || m_canvasHeight != height)){
			m_canvasWidth = width;
			m_canvasHeight = height;
			createStrokeBitmap(m_canvasWidth, m_canvasHeight);
		}
	}
	
	/**
	 * Paint order: solid background, background bitmap stretched from its full size to the view
	 * rectangle, widgets, foreground strokes at the origin, then the in-progress tool while a
	 * non-eraser stroke is active.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

			canvas.drawColor(m_bkColor);
		if (m_bkBitmap != null) {
			RectF dst = new RectF(0, 0, getWidth(), getHeight());
			Rect rst = new Rect(0, 0, m_bkBitmap.getWidth(), m_bkBitmap.getHeight());
			canvas.drawBitmap(m_bkBitmap, rst, dst, m_bitmapPaint);
		}
        drawWidgets(canvas);	
		if (m_foreBitmap != null) {
			canvas.drawBitmap(m_foreBitmap, 0, 0, m_bitmapPaint);
		}
		if (m_curTool != null && STROKE_ERASER != m_strokeType && !m_isTouchUp) {//橡皮擦
			m_curTool.draw(canvas);  			
		}	
	}
	
	/**
	 * When a foreground was just supplied it is kept through this size change; the flag is then
	 * reset so the next size change creates a blank canvas of the new size.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(!m_isSetForeBmp)
	           setCanvasSize(w, h);
		m_canvasWidth = w;
		m_canvasHeight = h;
		m_isSetForeBmp = false;
	}
	
	/**
	 * After a rotation, every recorded tool is redrawn onto the current foreground and the new
	 * orientation is stored so the replay happens once per change.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
	    super.onLayout(changed, left, top, right, bottom);
	    if(orientation != getResources().getConfiguration().orientation){
	        for (int i = 0; i < m_undoStack.m_undoStack.size(); i++) {
                    ISketchPadTool tool =  m_undoStack.m_undoStack.get(i);
                    tool.draw(m_canvas);                    
                }
	        invalidate();
	        orientation = getResources().getConfiguration().orientation;
	    }
	}
	
	/**
	 * Replaces the working foreground with a duplicate of the given bitmap, leaving the argument
	 * itself unmodified so it can serve as the base again; null is ignored.
	 */
	protected void setTempForeBitmap(Bitmap tempForeBitmap) {
		if (tempForeBitmap != null) {
			if (m_foreBitmap != null) {
				synchronized (m_foreBitmap) {
					m_foreBitmap.recycle();
				}
			}
			m_foreBitmap = BitmapUtils.duplicateBitmap(tempForeBitmap);
			if (m_foreBitmap != null && m_canvas != null) {
				m_canvas.setBitmap(m_foreBitmap);
				invalidate();  
			}
		}
	}
	
	/**
	 * The canvas has no bitmap until onSizeChanged or setForeBitmap supplies one; the undo stack
	 * is created before the first tool because the mark tool's hook pushes onto it.
	 */
	protected void initialize() {
		m_canvas = new Canvas();
		m_bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint = new Paint();
		mPaint.setAlpha(m_strokeAlpha);
		m_undoStack  = new SketchPadUndoStack(this, UNDO_SIZE);
		
		setStrokeType(STROKE_PEN);
	}
	
	/**
	 * Allocates a transparent ARGB_8888 bitmap of the given size and points m_canvas at it,
	 * replacing previous strokes on screen.
	 */
	protected void createStrokeBitmap(int w, int h) {
		m_canvasWidth = w;
		m_canvasHeight = h;
		Bitmap bitmap = Bitmap.createBitmap(m_canvasWidth, m_canvasHeight, Bitmap.Config.ARGB_8888);
		if (bitmap != null) {
			m_foreBitmap = bitmap;
			m_canvas.setBitmap(m_foreBitmap);
		}
	}
	
	/**
	 * Wires the text box used by the mark tool: losing focus commits its text, dragging
	 * repositions it and the text is held under ten lines.
	 */
	public void setM_mark(EditText m_mark) {
		this.m_mark = m_mark;
		this.m_mark.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // TextView 失去焦点后开始绘制状态
                    if (m_curTool instanceof SketchPadMark) {
                        SketchPadMark mark = (SketchPadMark) m_curTool;
                        mark.drawText(m_canvas);
                    }

                }
            }
        });
		this.m_mark.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                switch (event.getAction())
                {
                    // Dragging moves the box to its current position plus the touch offset,
                    // ignoring moves below the allowed height, left of zero or within 40 pixels of
                    // the right edge.
                    case MotionEvent.ACTION_MOVE: // 移动
                        hideSoftKeyboard();
                        int width = 0;
                        int height = 0;
                        width = getWidth();
                        // The bottom limit subtracts 62 pixels on API levels above 15 and 42 on
                        // older ones.
                        if (Build.VERSION.SDK_INT > 15) {
                            height = Contants.screenHeight - 62;
                        }else {
                            height = Contants.screenHeight - 42;
                        }
                        float x = view.getX() + event.getX();
                        float y = view.getY() + event.getY();
                        if (y > height){
                            break;
                        }
                        if (x < 0){
                            break;
                        }
                        if (x > width - 40){
                          break;
                        }
                        // 动态调节
                        // Note：EditText高度根据字体大小确定，宽度调节时可变
                        //3个参数，当前位置x,y,sketchPad宽度width
                        int LINE_WIDTH = SketchPadMark.DEFAULT_WIDTH;
                        // The box width is capped to the room left to the right, e.g. view width
                        // 800 at x 700 leaves at most 100, and the same width is passed to
                        // SketchPadMark for line wrapping.
                        LINE_WIDTH = Math.min((int) (width - x), LINE_WIDTH);
                        RelativeLayout.LayoutParams params =
                                (RelativeLayout.LayoutParams) view.getLayoutParams();
                        params.width = LINE_WIDTH;
                        params.leftMargin = (int) x;
                        params.topMargin = (int) y;
                        view.setLayoutParams(params);
                        SketchPadMark mark = (SketchPadMark) m_curTool;
                        SketchPadMark.setLINE_WIDTH(LINE_WIDTH);
                        break;
                    case MotionEvent.ACTION_UP:// 弹起
                        break;
                    default:
                        break;
                }
                // Returning false lets the text box go on to handle the touch itself.
                return false;
            }
        });
        this.m_mark.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the box reaches ten lines, one character is removed: the one before a
                // collapsed cursor sitting inside the text, for example "abc" with the cursor at 2
                // becomes "ac"; otherwise the last character is removed.
                if (m_mark.getLineCount() >= 10) {
                    String str = s.toString();
                    // 光标所在位置
                    int cursorStart = m_mark.getSelectionStart();
                    int cursorEnd = m_mark.getSelectionEnd();
                    if (cursorStart == cursorEnd && cursorStart < str.length()
                            && cursorStart >= 1) {
                        str = str.substring(0, cursorStart - 1) + str.substring(cursorStart);
                    } else {
                        // 这里的1默认指的最后一个字符
                        str = str.substring(0, s.length() - 1);
                    }

                    // 这里没有触发afterTextChanged的死循环，但这段代码确实会触发TextWatcher多次：
                    // remove时调用beforeTextChanged，onTextChanged和afterTextChanged三次
                    // set时调用onTextChanged和afterTextChanged两次
                    // 再者，这段代码其实不完美：一个TextView在满行情况下，按行输入字符时（此时并没有超过总行数），
                    // 也会总是触发这个Warning
                    m_mark.setText(str);
                    // 设置新光标所在的位置
                    m_mark.setSelection(m_mark.getText().length());
                    CToast.showToast(getContext(), R.string.exceed_line);
                }

            }
        });
	}

	/**
	 * Stores the current widgets list, undo list, background bitmap and colour under the current
	 * tab, then gives the view a new list and a new undo stack so later edits cannot change the
	 * stored objects, and resets the foreground to blank.
	 */
	public synchronized void savePadView(){	        
	        PadViewRecord viewRecord = new PadViewRecord();
	        viewRecord.setWidgets(widgets);
	        viewRecord.setM_undoStack(m_undoStack.m_undoStack);
	        viewRecord.setBkBitmap(m_bkBitmap);
	        viewRecord.setBkColor(m_bkColor);
	        padviews.put(current_tabId, viewRecord);
	        //清空控件
	        widgets = new ArrayList<SketchPadWidget>();
	        //清空undo操作，上面的view已经缓存住了控件
	        m_undoStack = new SketchPadUndoStack(this, UNDO_SIZE);
		if (m_tempForeBitmap != null) {
			synchronized (m_tempForeBitmap) {
				m_tempForeBitmap.recycle();
				m_tempForeBitmap = null;
			}
		}
		
		createStrokeBitmap(m_canvasWidth, m_canvasHeight);
		invalidate();
	}
	
	/**
	 * Saves the current tab first, then restores the requested tab's widgets, strokes and
	 * background, or starts it empty on the blackboard colour. Redo history is not restored,
	 * because the undo stack object is the fresh one that savePadView created.
	 */
	public synchronized void reloadPadView(String tabId){
	        savePadView();
	        if(padviews.containsKey(tabId)){
                    PadViewRecord viewRecord = padviews.get(tabId);
                    widgets = viewRecord.getWidgets();
                    m_undoStack.m_undoStack =  viewRecord.getM_undoStack();
                    m_bkBitmap =  viewRecord.getBkBitmap();
                    m_bkColor =  viewRecord.getBkColor();
	        }else {
	                m_bkBitmap = null;
                        m_bkColor = getResources().getColor(R.color.blackboard_color);
                        widgets.clear();
                        m_undoStack.clearAll();
                }
	        current_tabId = tabId;
	        // The foreground is rebuilt from the base copy when one exists, otherwise as a blank
	        // bitmap, and the restored strokes are replayed onto it.
	        if (m_tempForeBitmap != null) {
                        setTempForeBitmap(m_tempForeBitmap);
                }else {
                        createStrokeBitmap(m_canvasWidth, m_canvasHeight);
                }
	        for (ISketchPadTool sketchPadTool : m_undoStack.m_undoStack) {
                    sketchPadTool.draw(m_canvas);
                }
	      m_canClear = true;
	      invalidate();
    	}
	public void setM_eraserSize(int m_eraserSize) {
	    this.m_eraserSize = m_eraserSize;
	}
	
	public void setM_textSize(int m_textSize) {
            this.m_textSize = m_textSize;
        }
    
    public void setParentActivity(Activity act) {
        activity = act;
    }
    
    /**
     * Hides the input method using the parent activity's decor view; nothing happens until
     * setParentActivity has been called.
     */
    private void hideSoftKeyboard() {
        if (activity != null) {
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager)activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
    
    public void setTouchViewListener(OnTouchViewListener listener) {
        mTouchListener = listener;
    }
    
    public void setM_fontColor(int m_fontColor) {
        this.m_fontColor = m_fontColor;
    }
    
    public void setM_metricColor(int m_metricColor) {
        this.m_metricColor = m_metricColor;
    }
    
    /**
     * Writes a full-view snapshot as a timestamped JPEG under the canvassnap folder of the SD card
     * root, creating the folder if needed, then has the media scanner index it.
     */
    public void saveSketchpadShot(){
        Bitmap bitmap = getCanvasSnapshot();
        File file = new File(FileUtils._getSDCardRoot()+"cloudclassroom/canvassnap/");
        if (!file.exists())
            file.mkdirs();
        String path = file.getAbsolutePath() + File.separator
                    + Encry.getCurrentTimeStamp("yyyy_MM_dd_HH_mm_ss")+".jpg";
        BitmapUtils.saveBitmapToSdcard(bitmap, path);
            UIhelper.scanPhoto(context, path);
            setDrawingCacheEnabled(false);    
    }
    /**
     * Same file naming and scanning as saveSketchpadShot, but for a bitmap supplied by the caller.
     */
    public void saveSketchView(Bitmap bm){
        File file = new File(FileUtils._getSDCardRoot()+"cloudclassroom/canvassnap/");
        if (!file.exists())
            file.mkdirs();
        // 保存一份截屏到本地已参数
        String path = file.getAbsolutePath() + File.separator
                + Encry.getCurrentTimeStamp("yyyy_MM_dd_HH_mm_ss")+".jpg";
        BitmapUtils.saveBitmapToSdcard(bm, path);
        UIhelper.scanPhoto(context, path);
    }
    
    public interface OnPreDrawListener {
        public void onPreDraw();
      }
    
    public interface OnTouchViewListener {
        public void onTouch();
      }
    
	public int getStrokeAlpha() {
		return m_strokeAlpha;
	}
	
	public void setStrokeAlpha(int alpha) {
		this.m_strokeAlpha = alpha;
	}	  
	
	/**
	 * Stroke history for the enclosing view. Both lists keep the newest item last; undo and redo
	 * move one tool between them, rebuild the foreground from the base copy or as a blank bitmap,
	 * then replay m_removedStack followed by m_undoStack. Example: with strokes A, B and C, undo
	 * leaves redo [C] and draws A then B; redo moves C back and draws all three.
	 */
	public class SketchPadUndoStack {

		private int m_stackSize = 0;
		private SketchPadView m_sketchPad = null;
		
		// 最近的操作放在后面
		private ArrayList<ISketchPadTool> m_undoStack = new ArrayList<ISketchPadTool>();
		private ArrayList<ISketchPadTool> m_redoStack = new ArrayList<ISketchPadTool>();
		
		// 重绘时先于 m_undoStack 绘制
		private ArrayList<ISketchPadTool> m_removedStack = new ArrayList<ISketchPadTool>();
		
		public  SketchPadUndoStack(SketchPadView sketchPad, int stackSize) {
			m_sketchPad = sketchPad;
			m_stackSize = stackSize;
		}
		
		/**
		 * Null is ignored.
		 */
		public void push(ISketchPadTool sketchPadTool) {
			if (sketchPadTool != null) {
				m_undoStack.add(sketchPadTool);
			}
		}
		
		public void clearAll() {
                    m_redoStack.clear();
                    m_undoStack.clear();
                    m_removedStack.clear();
                }
		
		/**
		 * Runs while holding the view's lock, the same lock held by the view's synchronized
		 * methods such as savePadView and getCanvasSnapshot.
		 */
		public void undo() {
			if (canUndo() && m_sketchPad != null) {
                synchronized (m_sketchPad) {
                    ISketchPadTool item = m_undoStack.get(m_undoStack.size() - 1);
                    m_redoStack.add(item);   //这儿里面实际是要撤销的操作
                    m_undoStack.remove(m_undoStack.size() - 1);

                    // The base copy is duplicated, not drawn on, so it stays usable for later
                    // rebuilds.
                    if (m_tempForeBitmap != null) {
                        m_sketchPad.setTempForeBitmap(m_sketchPad.m_tempForeBitmap);
                    } else {
                        m_sketchPad.createStrokeBitmap(m_sketchPad.m_canvasWidth, m_sketchPad.m_canvasHeight);
                    }

                    Canvas canvas = m_sketchPad.m_canvas;

                    for (ISketchPadTool sketchPadTool : m_removedStack) {
                        sketchPadTool.draw(canvas);
                    }

                    for (ISketchPadTool sketchPadTool : m_undoStack) {
                        sketchPadTool.draw(canvas);
                    }

                    m_sketchPad.invalidate();
                }		
			}
		}
		
		/**
		 * Mirrors undo: the newest redo item becomes the newest undo item before the replay.
		 */
		public void redo() {
			if (canRedo() && m_sketchPad != null) {
					ISketchPadTool item = m_redoStack.get(m_redoStack.size() - 1);
					m_undoStack.add(item);
					m_redoStack.remove(m_redoStack.size() - 1);
					if (m_tempForeBitmap != null) {
						m_sketchPad.setTempForeBitmap(m_sketchPad.m_tempForeBitmap);
					}
					else {
						m_sketchPad.createStrokeBitmap(m_sketchPad.m_canvasWidth, m_sketchPad.m_canvasHeight);
					}
					
					Canvas canvas = m_sketchPad.m_canvas;
					for (ISketchPadTool sketchPadTool : m_removedStack) {
						sketchPadTool.draw(canvas);
					}
					for (ISketchPadTool sketchPadTool : m_undoStack) {
						sketchPadTool.draw(canvas);
					}
					m_sketchPad.invalidate();
			}
		}

		public boolean canUndo() {
			return m_undoStack.size() > 0;
		}
		
		public boolean canRedo() {
			return m_redoStack.size() > 0;
		}
	}


}
