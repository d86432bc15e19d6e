/*
 * Holds one bitmap on the sketch pad and turns touches into a drawing Matrix plus a Rect moved in
 * step with it. Normally a down inside the transformed picture selects it through the listener,
 * one finger drags, and a second finger switches to pinch zoom and rotation until the next down; a
 * GestureDetector reports long presses. In advance mode the widget is selected on down, vertical
 * movement grows or shrinks the rect, and up leaves the mode. Drag, zoom and advance steps share a
 * 25 ms throttle, rotation has its own, and a listener must be set before touches arrive.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroom.utils.bitmap.Closer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 白板上可拖动、缩放、旋转的图片部件
 * 1.初始化时命中矩形为(startX, startY)和(startX + bitmap.width, startY + bitmap.height)
 * 	 通过onActionHandleListener接口与外部通信
 * 2.单指按下为拖动，双指按下为缩放和旋转
 * 3.推进模式下，根据手势y坐标的变化来缩放命中矩形
 */

public class SketchPadWidget implements GestureDetector.OnGestureListener {

	/**
	 * Wider pictures are scaled down to 1175 pixels at construction.
	 */
	private Bitmap bitmap;
	//判断是移动还是缩放
	private int mode; //0为drag 1为scale
	
	private GestureDetector mDetector;
	private Context mContext;
	//图片的命中矩形
	private Rect rect;

	//按下时的坐标
	private float startX;
	/**
	 * Pointer position at the last accepted step; drag and advance deltas are measured from it.
	 */
	private float startY;
	
	//上次平移、缩放的时间
	private long oldTime;
	
	//手势旋转前的旋转时间
	private long oldRotateTime;
	
	//长按、二指按下、图片点击
	private boolean isClicked = false;
	//判断 是否可以 触发 移动、缩放、长按
	private boolean isCanMove = true;
	
	//与外部通信的接口
	private onActionHandleListener listener;
	//SketchPadWidget中实现对图片的处理
	private Matrix matrix;
	
	//双指移动前的距离
	private float oldDistance;
	//双指移动前的角度
	private float oldDegree;
	/**
	 * Minimum milliseconds between accepted move steps.
	 */
	private long duration = 25;
	
	//是否开启推进模式
	public boolean is_advance = false;
	//标识是否允许拉伸
	private boolean isStretch = true;
	
	public SketchPadWidget(Context context, String file_name, float startX, float startY) {
		mContext = context;
		bitmap = getBitmapFromAssets(file_name);
		bitmap = getScaleBitmap(bitmap);
		init(startX, startY);
	}
	
	public SketchPadWidget(Bitmap bitmap, float startX, float startY) {
		this.bitmap = bitmap;
		this.bitmap = getScaleBitmap(this.bitmap);
		init(startX, startY);
	}
	
	public SketchPadWidget(String file_name, float startX, float startY) {
		bitmap = getBitmapFromSdcard(file_name);
		bitmap = getScaleBitmap(bitmap);
		init(startX, startY);
	}
	
	/**
	 * With isStretch false, pinch zoom is ignored and rotation turns freely about the top edge's
	 * midpoint.
	 */
	public SketchPadWidget(Bitmap bitmap, float startX, float startY, boolean isStretch){
		this(bitmap, startX, startY);
		this.isStretch = isStretch;
	}
	
	public SketchPadWidget(Context context, String file_name, float startX, float startY, boolean isStretch) {
		this(context, file_name, startX, startY);
		this.isStretch = isStretch;
	}
	
	private void init(float startX, float startY) {
		this.startX = startX;
		this.startY = startY;
		rect = new Rect();
		matrix = new Matrix();
		// Matrix and rect both start at (startX, startY), the rect sized to the bitmap.
		matrix.postTranslate(startX, startY);
		setRect(startX, startY);
		mDetector = new GestureDetector(this);
		mDetector.setIsLongpressEnabled(true);
	}
	
	private Bitmap getBitmapFromAssets(String file_name) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = mContext.getAssets().open(file_name);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Closer.close(is);
		}
		return bitmap;
	}
	
	
	private Bitmap getBitmapFromSdcard(String file_name) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = new FileInputStream(file_name);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			// No widget without its picture: the cause goes to the caller.
			throw new IllegalArgumentException(file_name, e);
		} finally {
			Closer.close(is);
		}
		return bitmap;
	}
	
	private Bitmap getScaleBitmap(Bitmap bitmap) {
		// Example: width 2350 gives factor 0.5, passed to BitmapUtils.zoom.
		if(bitmap.getWidth() > 1175) {
			float scaleWidth = 1175f / (bitmap.getWidth() * 1.0f) ;
			bitmap = BitmapUtils.zoom(bitmap, scaleWidth);
		}
		return bitmap;
	}
	
	/**
	 * 
	 * @param event
	 * @return 如果消耗了触摸事件则返回true; 否则返回false
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the event to other handlers.
		if(!isCanMove) {//禁止移动
			return false;
		}
	    if (!is_advance) { //非推进模式
	        switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:
	            // Tests against the matrix-transformed picture, not the rect fields.
	            boolean isIn = rect.isClicked(event);
	            //存在命中矩形内，且当前没有图片被选中
	            if (isIn && !listener.isHaveWidgetClicked() ) {
	            	isClicked = true;
	            	listener.setClickedWidget(this);
	            	listener.procedure();
	            	listener.refreshView();
	            }
	            
	            if (!isClicked) {
	            	return false;
	            }
	            //设置触摸事件的坐标系，传入的为event，返回MotionEvent中的X
	            setStartAxis(event.getX(), event.getY());
	            //拖动
	            mode = 0;
	            break;
	        case MotionEvent.ACTION_UP:
	        	if(!isClicked) {
	        		return false;
	        	}
	        	isClicked = false;
	        	//清空点击图片
	        	listener.clearClickedWidget();
	            break;
	        case MotionEvent.ACTION_MOVE:
	            if (!isClicked) {
	            	return false;
	            }
	            if(mode == 0) { //拖动
	            	startDrag(event);
	            } else if (mode == 1) { //缩放
	            	startZoom(event);
	            	startRotate(event);
	            }
	            if (listener != null){
	            	listener.refreshView();
	            }
	            break;
	        // Lifting one finger does not reset mode, so zoom and rotate continue until the next
	        // down.
	        case MotionEvent.ACTION_POINTER_UP: 
	        	break;
	        case MotionEvent.ACTION_POINTER_DOWN: //第二根手指按下
            	if (!isClicked) {
            		return false;
            	}
            	mode = 1;
            	// Baselines for the first zoom and rotate steps.
            	setOldDistance(event);
            	setOldDegree(event);
	        	break;
	        }
	        //长按
	        mDetector.onTouchEvent(event); 
	    } else { //推进模式，图片跟着手指跑
	    	// The action is not masked here, so pointer down/up events match no case.
	    	switch (event.getAction()) {  
	    	case MotionEvent.ACTION_DOWN:  
	    		if(is_advance) {
	    			listener.setClickedWidget(this);
	    			// Shifts matrix and rect by the raw touch coordinates, adding to the current
	    			// position.
	    			matrix.postTranslate(event.getX(), event.getY());
	    			invalidateRect(event.getX(), event.getY());
	    			setStartAxis(event.getX(), event.getY());
	    		}
	    		break;  
	    	case MotionEvent.ACTION_MOVE:  
	    		startAdavance(event);
	    		break;  
	    	case MotionEvent.ACTION_UP: 
	    		is_advance = false;
	    		//清空点击图片
	    		listener.clearClickedWidget();
	    		break;  
	        }
			if (listener != null) {
				listener.refreshView();
			}
	    }
		// Every event that reaches here counts as consumed.
		return true;
	}
	
	/**
	 * Uses the bitmap size, not the matrix, so any scale or rotation is dropped from the rect.
	 */
	public void setRect(float left, float top) {
		//width和height是图片的宽高,left和top是图片左上角坐标（View的坐标系）
		invalidateRect(left, top, bitmap.getWidth() + left, 
				bitmap.getHeight() + top);  
	}
	
	public void invalidateRect(float left, float top, float right, 
			float bottom) {
		rect.left = left;
		rect.top = top;
		rect.right = right;
		rect.bottom = bottom;
	}
	
	/**
	 * 平移后计算新的命中矩形
	 */
	public void invalidateRect(float distanceX, float distanceY) {
		rect.left += distanceX;
		rect.top += distanceY;
		rect.right += distanceX;
		rect.bottom += distanceY;
	}
	
	/**
	 * 第三个invalidateRect 对于缩放 计算命中矩形
	 * @param scale 缩放倍数
	 */
	private void invalidateRect(float scale) {
		// Grows about the center. For example, width 100 and factor 1.2 give growX 20, so left moves
		// -10 and right +10.
		float growX = (rect.right - rect.left) * (scale - 1.0F);
		float growY = (rect.bottom - rect.top) * (scale - 1.0F);

		rect.left -= growX / 2.0F;
		rect.right += growX / 2.0F;
		rect.top -= growY / 2.0F;
		rect.bottom += growY / 2.0F;
	}
	
	/**
	 * 按x、y方向倍数缩放 计算命中矩形
	 * @param scaleX 缩放x倍数
	 * @param scaleY 缩放y倍数
	 */
	private void invalidateRectByScale(float scaleX, float scaleY) {
		float growX = (rect.right - rect.left) * (scaleX - 1.0F);
		float growY = (rect.bottom - rect.top) * (scaleY - 1.0F);

		rect.left -= growX / 2.0F;
		rect.right += growX / 2.0F;
		rect.top -= growY / 2.0F;
		rect.bottom += growY / 2.0F;
	}
	
	/**
	 * 推进模式 根据手势y坐标的变化 来线性推进图片
	 */
	private void startAdavance(MotionEvent event) {
		
		long nowTime = System.currentTimeMillis();
		if (nowTime - oldTime > duration) {
		
			// Only the rect changes: dy 10 gives factor 1.1 on both axes about its center, and
			// upward moves shrink it.
			float dy = event.getY() - startY;
			
			invalidateRectByScale( 1.0F + dy / 100.0F, 1.0F + dy / 100.0F);
			
			startX = event.getX();
			startY = event.getY();
			
			oldTime = nowTime;
		}
	}
	
	/**
	 * 拖动图片——主要改变命中矩的x和y坐标
	 */
	private void startDrag(MotionEvent event) { 
		long nowTime = System.currentTimeMillis();
		if (nowTime - oldTime > duration) {
			// Moves inside the throttle window leave startX/startY alone, so their motion is added
			// at the next accepted step.
			float dx = event.getX() - startX;
			float dy = event.getY() - startY;
			matrix.postTranslate(dx, dy);
			invalidateRect(dx, dy);
			startX = event.getX();
			startY = event.getY();
			oldTime = nowTime;
		}
	}
	
	/**
	 * 缩放图片——加入stretch标志位 是否可以拉伸图片
	 */
	private void startZoom(MotionEvent event) {
		if(!isStretch) //加入图片拉伸功能，isStretch是否允许拉伸
			return;
		
		long nowTime = System.currentTimeMillis();
		if (nowTime - oldTime > duration) {
			float newDistance = reckonDistance(event);
			// Distance is -1 when fewer than two pointers are down.
			if (newDistance != -1 && oldDistance != -1) {
				// Example: fingers from 100 to 120 apart give scale 1.2 about the rect center.
				float scale = newDistance / oldDistance;
				float centerX = (rect.left + rect.right) / 2.0F; 
				float centerY = (rect.top + rect.bottom) / 2.0F;
				matrix.postScale(scale, scale, centerX, centerY);
				oldDistance = newDistance;
				invalidateRect(scale);
				oldTime = nowTime;
			}
		}
	}
	
	/**
	 * 计算双指距离
	 */
	private float reckonDistance(MotionEvent event) {
		int count = event.getPointerCount();
		if(count > 1) {
			return (float) Math.sqrt( (event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)) + (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)) );
		}
		return -1.0F;
	}
	
	/**
	 * 旋转图片
	 */
	public void startRotate(MotionEvent event){
		long nowTime = System.currentTimeMillis();
		// Throttled on its own clock, so rotation and zoom can both apply in one move.
		if (nowTime - oldRotateTime <= duration)
			return;
	
		float newDegree = reckonDegree(event);
		if (newDegree == -1 || oldDegree == -1){
			return;
		}
	
		float centerX = (rect.left + rect.right) / 2.0F; 
		float centerY = (rect.top + rect.bottom) / 2.0F; 
		if(!isStretch){ //不允许拉伸 则绕对象上边中点旋转
			centerY = rect.top;
		}
		
		float rotate = newDegree-oldDegree;
		// atan lies between -π/2 and π/2, so when the finger line passes vertical the angle jumps
		// by about π; negating the old angle turns 1.5 to -1.5 into a change of 0 instead of -3.
		if(Math.abs(rotate)>1){ //从第一个象限转到第四象限时，翻转初始角度
			oldDegree = -oldDegree;
			rotate = newDegree-oldDegree;
		}
		
		// Angles are in radians: a change of at least 0.3 turns by exactly 30 degrees in its
		// sign's direction, and smaller changes keep oldDegree so they build up.
		if(isStretch && (Math.abs(rotate*100)>=30)){ //允许拉伸功能，30为角度阀值，可以自己根据手机感觉调整
			rotate = rotate/Math.abs(rotate)*30;
			matrix.postRotate(rotate, centerX, centerY);
			oldDegree = newDegree;
			oldRotateTime = nowTime;
		}else if(!isStretch){ //不允许拉伸功能
			// Radians times 100 are used as degrees, so a change of 0.05 turns 5 degrees.
			matrix.postRotate(rotate*100, centerX, centerY);
			oldDegree = newDegree;
			oldRotateTime = nowTime;
		}
	}
	
	/**
	 * 计算双指角度
	 */
	private float reckonDegree(MotionEvent event){
		int count = event.getPointerCount();
		float newDegree = -1.0F;
		if(count > 1){
			// A vertical finger line divides by zero, giving an infinite slope and an angle of
			// ±π/2.
			float slope = (event.getY(1)-event.getY(0))/(event.getX(1)-event.getX(0));
			newDegree = (float) Math.atan(slope);
		}
		return newDegree;
	}
	
	public void setStartAxis(float left, float top) {
		startX = left;
		startY = top;
	}
	
	private void setOldDistance(MotionEvent event) {
		oldDistance = reckonDistance(event);
	}
	
	//计算二指连线与x轴(向右为正方向)之间的角度
	private void setOldDegree(MotionEvent event){
		oldDegree = reckonDegree(event);
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public Rect getRect() {
		return rect;
	}
	
	public float getStartX() {
		return startX;
	}
	
	public float getStartY() {
		return startY;
	}
	
	public Matrix getMatrix() {
		return matrix;
	}
	
	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}
	
	/**
	 * 设置与外部通信的接口
	 */
	public void setOnActionMoveListener(onActionHandleListener listener) {
		this.listener = listener;
	}
	
	/**
	 * SketchPad 多个Widget通信接口
	 *
	 */
	public interface  onActionHandleListener {
		public void setClickedWidget(SketchPadWidget clickWidget);

		public boolean isHaveWidgetClicked();
		public void clearClickedWidget();
		public void refreshView();
		public void onLongPressHandle(SketchPadWidget clickWidget);
		public void procedure();
	}

	public boolean onDown(MotionEvent e){  
        return true;  
    }  
  
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
            float velocityY) {  
        return false;  
    }  
  
    public void onLongPress(MotionEvent e) {  
    	if (mode == 0){ //判定长按为移动时，有触发长按动作
    		listener.onLongPressHandle(this);
    	}
    }  
  
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,  
            float distanceY) {  
        return false;  
    }  
  
    public void onShowPress(MotionEvent e) {  
    }  
  
    public boolean onSingleTapUp(MotionEvent e) {  
        return false;  
    } 
    
    /**
     * 克隆当前widget，副本向右偏移50
     */
    @Override
    public SketchPadWidget clone(){
    	// The copy gets the same bitmap and stretch flag, then the original's matrix and rect
    	// shifted 50 pixels right.
    	SketchPadWidget sketchPadWidget = new SketchPadWidget(getBitmap(), 0f, 0f, isStretch);
		Matrix widgetMatrix = new Matrix();
		widgetMatrix.set(getMatrix());//复制原图矩阵的变换状态
		widgetMatrix.postTranslate(50, 0);
		
		sketchPadWidget.setMatrix(widgetMatrix);
		sketchPadWidget.invalidateRect(rect.left + 50, rect.top + 0, rect.right + 50, rect.bottom + 0);
		sketchPadWidget.setOnActionMoveListener(listener);
	    return sketchPadWidget;
    }

    /**
     * 命中矩形
     * 点击判断按变换后的图片区域进行
     */
	private class Rect{
		float left;
		float top;
		float right;
		float bottom;
		
		/**
		 * The rect fields play no part; the hit test uses the bitmap size and the current matrix.
		 */
		public boolean isClicked(MotionEvent event){
			float mx = event.getX();
			float my = event.getY();
			Bitmap bitmap = getBitmap();
			if(bitmap==null){
				return false;
			}
			return isPointInsideGeometry(mx, my, bitmap.getWidth(), bitmap.getHeight());
		}
	}
	
	/**
	 * 设置Widget移动性质 改变私有成员isCanMove
	 */
	public void setCanMove(boolean isCanMove){
		this.isCanMove = isCanMove;
	}
	
	/**
	 * 计算触摸点(mx, my)是否在经矩阵变换后的矩形(width, height)内
	 */
	public boolean isPointInsideGeometry(float mx, float my, int width, int height) {
		// Corners (0,0), (0,h), (w,h), (w,0) are mapped, and the point must lie on the inner side
		// of every edge line. Unrotated, the first edge gives A = -h, B = 0, C = 0, so points with
		// mx < 0 fail.
		float[] ltrb = {0, 0, 0, height, width, height, width, 0}; //坐标系以图像矩形起点(0,0)ltrb
		Matrix matrix = getMatrix();
		if (matrix != null) {
			matrix.mapPoints(ltrb);
			for(int i=0; i<4; ++i){
				float A = -(ltrb[(i*2+3)%8] - ltrb[i*2+1]);
				float B = ltrb[(i+1)*2%8] - ltrb[i*2];
				float C = - (A*ltrb[i*2] + B*ltrb[i*2+1]);
				if(A*mx + B*my + C > 0){
					return false;
				}
			}
			return true;
		}
		return false;
	}
}
