/*
 * Drives a fan-out menu of three image buttons that spread from a start corner and collapse back,
 * and runs the class, roll-call or quick-answer function when one is clicked. Each spread or
 * collapse starts one AnimationThread per button. The threads post per-frame offsets to
 * animationHandler, which moves the views and keeps one bit per button in state while that button
 * moves. Clicks and new moves are ignored until state returns to zero, and isSpreadEnable makes
 * spread and collapse alternate. A class list is fetched off the calling thread and shown in a
 * popup through mHandler.
 */
package com.belterix.cloudclassroom.process;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.ScanStuListAdapter;
import com.belterix.cloudclassroom.data.Student;
import com.belterix.cloudclassroom.popupwindows.ScanStuPopupWindow;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.Contants;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.LogManager;
import com.belterix.cloudclassroom.utils.ScreenParams;
import com.belterix.cloudclassroomtcr.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;

public class RollingButtonAnimationProcess {
	/**
	 * Sleep per animation frame in milliseconds; a 150-pixel move takes 22 frames.
	 */
	public final int TIME_FPS_DURING = 15;
	public final int TIME_SPAN = 200;
	
	/**
	 * Per-button codes packed into each button's tag by _mark: 0 is idle and unpressed, 1 is
	 * moving, 2 is idle and pressed.
	 */
	public final int MARK_ANMEND_UNCLICKED = 0;
	public final int MARK_ANMING_UNCLICKED = 1;
	public final int MARK_ANMEND_CLICKED = 2;
	/**
	 * Type codes passed to AnimationListener.onAnimationEnd.
	 */
	public final int ANIMATION_TYPE_SPREAD = 23;
	public final int ANIMATION_TYPE_COLLAPSE = 22;
	
	public final int MARK_MASK = 3;
	public final int ANIMATION_END = 0;
	/**
	 * ANIMATION_MASK has one bit for each of the three buttons; ANIMATION_END is the value of
	 * state when none is moving.
	 */
	public final int ANIMATION_MASK = 7;
	
	private ScanStuPopupWindow stuPopupWindow  = null;

	List<View> btns;
	LauncherActivity base_act;

	int startX;
	int startY;

	int MARGIN;													// 按钮距离屏幕边框初始距离
	int RADIO;
	/**
	 * Direction of each button's path, measured from the y axis because x = r·sin and y = r·cos;
	 * the index matches the button index.
	 */
	double[] XITA;
	/**
	 * Image resources in pairs per button: the even entry is unpressed, the odd entry is pressed.
	 */
	int[] GUI;

	// 每一位对应一个按钮，置位表示该按钮正在动画中
	int state = 0;
	
	String DOMAIN = "LauncherActivity";
	double PI = Math.PI;
	boolean isOnCreate = false;

	RelativeLayout mContainer;

	/**
	 * True while the buttons are gathered and the next allowed move is spread; spread clears it
	 * and collapse sets it.
	 */
	boolean isSpreadEnable = true;

	/**
	 * Animation End Listener
	 */
	AnimationListener listener = null;

	public static interface AnimationListener {
		public void onAnimationEnd(int type);
	}
	
	/**
	 * Requires a LauncherActivity that holds a RelativeLayout with id id_launcher_rl_bg; the
	 * buttons start MARGIN pixels from the left and bottom screen edges.
	 */
	public RollingButtonAnimationProcess(FragmentActivity fragmentActivity) {
		isOnCreate = true;
		this.base_act = (LauncherActivity) fragmentActivity;

		GUI = new int[] {
				R.drawable.choose_class_normal, R.drawable.choose_class_pressed,
				R.drawable.checkname_normal, R.drawable.checkname_pressed,
				R.drawable.quick_answer_normal, R.drawable.quick_answer_pressed };

		XITA = new double[] {
				// 动画开始的角度
				PI * 5 / 12 + PI / 30,
				PI / 4 + PI / 30,
				PI / 12 + PI / 30 };

		RADIO = 150;
		MARGIN = 50;
		btns = new ArrayList<View>();
		
		startX = MARGIN;
		startY = ScreenParams.getScreenHeight(fragmentActivity) -
				MARGIN;

		mContainer = (RelativeLayout) fragmentActivity.findViewById(R.id.id_launcher_rl_bg);
		initBtns();
		
		resizeDegree();
	}

	/**
	 * 屏幕高度为736时调整按钮角度
	 */
	private void resizeDegree() {
		// Each of buttons 1 and 2 is placed π/5 from the previous button's angle.
		if(Contants.screenHeight == 736){
			XITA[1] = XITA[0] - Math.PI / 5;
			XITA[2] = XITA[1] - Math.PI / 5;
		}
	}

	/**
	 * Rebuilds all three buttons at the start point with unpressed images and tags; it runs again
	 * after each collapse, which drops any earlier rotation and pressed look.
	 */
	private void initBtns() {
		mContainer.removeAllViews();
		btns.clear();
		for (int i = 0; i < 3; i++) {
			ImageView ib_func = new ImageView(base_act);
			ib_func.setLayoutParams(new ViewGroup.LayoutParams(base_act.getResources().getDimensionPixelOffset(R.dimen.SIZE_65), base_act
					.getResources().getDimensionPixelOffset(R.dimen.SIZE_65)));
			ib_func.setImageResource(GUI[i * 2]);
			ib_func.setTag(_mark(i, MARK_ANMEND_UNCLICKED));
			ib_func.setOnClickListener(new MyBtnClicked());
			mContainer.addView(ib_func);
			ib_func.setX(startX);
			ib_func.setY(startY);
			btns.add(ib_func);
		}
	}

	/**
	 * Splits a step length r into x and y parts along angle xita; update applies the signs from
	 * the message. Example: r 10 and xita π/2 give (10, 0).
	 */
	private PointF _calPoint(double r, double xita) {
		PointF p = new PointF();
		p.x = (float) (r * Math.sin(xita));
		// y轴向下，不需要作减法
		p.y = (float) (r * Math.cos(xita));
		return p;
	}

	class MyBtnClicked implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Ignores clicks while any button is still moving.
			if (state == 0) {
				int mark = (Integer) v.getTag();
				Point p = _getMark(mark);
				switch (p.y) {
				case MARK_ANMEND_UNCLICKED:
					((ImageView) v).setImageResource(GUI[(p.x * 2) + 1]);
					v.setTag(_mark(p.x, MARK_ANMEND_CLICKED));
					break;
				case MARK_ANMEND_CLICKED:
					((ImageView) v).setImageResource(GUI[p.x * 2]);
					v.setTag(_mark(p.x, MARK_ANMEND_UNCLICKED));
					break;
				}
				
				// 执行按钮对应功能
				switch (p.x) {
				case 0:
					// 选班
					collapse();
					// The popup must exist before the download starts, because mHandler shows it
					// when the list arrives.
					stuPopupWindow = new ScanStuPopupWindow(base_act);
					downloadData();//下载班级数据
					break;
				case 1:
					// 点名
					collapse();
					base_act.clearSideBar();
					base_act.mHandler.sendEmptyMessage(Const.ROOL_CALL);
					break;
				case 2:
					collapse();
					base_act.clearSideBar();
					base_act.mHandler.sendEmptyMessage(Const.FAST_ASK);
					break;
				}
			}
		}
	}

	/**
	 * Sends the result to mHandler with what 5 when the list is null or empty, and what 0 with the
	 * list otherwise; a null body, JSON syntax error or HttpException posts nothing.
	 */
	private void downloadData() {
		new Thread() {

			@Override
			public void run() {
				String url = Const.SERVER + "/services/lexin/teacher/" + base_act.userInfo.getUserId() + "/classes";

				try {
					String s = HttpUtil.getInstance().httpGetForString(base_act, url);
					
					if (s != null) {
						Gson gson = new Gson();
						Type objectType = new TypeToken<List<Student>>() {
						}.getType();
						try {
							List<Student> classes = gson.fromJson(s, objectType);
							if (classes == null || classes.size() == 0) {
								mHandler.sendEmptyMessage(5);
							} else {
								Message msg = new Message();
								msg.obj = classes;
								mHandler.sendMessage(msg);
							}

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				} catch (HttpException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Bound to the looper of the thread that builds this object, so the toast and popup run there
	 * rather than on the download thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.what == 5) {
				CToast.showToast(base_act, "没有班级");
			} else {
				List<Student> clazzes = (List<Student>) msg.obj;
				ScanStuListAdapter adapter = new ScanStuListAdapter(base_act, clazzes);
				stuPopupWindow.setListViewAdapter(adapter, clazzes);
				stuPopupWindow.showAtLocation(mContainer, Gravity.CENTER, 0, 0);
			}
		};
	};

	/**
	 * Packs a button index and a state code into one int. Example: button 2 pressed gives 2*3+2 =
	 * 8.
	 */
	private int _mark(int index, int mark) {
		return index * 3 + mark;
	}

	/**
	 * Reverse of _mark: 8 gives x 2 (the index) and y 2 (the code).
	 */
	private Point _getMark(int mark) {
		Point p = new Point();
		p.x = mark / 3;
		p.y = mark % 3;
		return p;
	}

	Handler animationHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Point p = _getMark(msg.what);
			int pow = (int) Math.pow(2, p.x);

			// Clears this button's bit, then sets it again when the code is 1 (moving). Example:
			// button 1, pow 2, state 7 and code 0 give (7 & 5) | 0 = 5.
			state = (state & (ANIMATION_MASK - pow)) | (p.y * pow);

			switch (p.y) {
			case MARK_ANMEND_UNCLICKED:
				LogManager.d("DTO", "state:" + state);
				// 最后一个按钮的动画结束时，判断展开或折叠动画是否结束
				if (p.x == 2) {
					// arg1 -1 marks a collapse and 1 marks a spread.
					if (msg.arg1 == -1) {
						if (listener != null) {
							listener.onAnimationEnd(ANIMATION_TYPE_COLLAPSE);
						}
						setVisibility(View.GONE);
						initBtns();
						LogManager.d("DTO", "Animation Collapse End");
					} else if (msg.arg1 == 1) {
						if (listener != null) {
							listener.onAnimationEnd(ANIMATION_TYPE_SPREAD);
						}
						LogManager.d("DTO", "Animation Spread End");
					}
				}
				break;
			case MARK_ANMING_UNCLICKED:
				update(p.x, msg);
				break;
			}
		};
	};

	/**
	 * Applies one frame: it moves the view by x times arg1 and y times arg2, and sets an absolute
	 * rotation from the bundle.
	 */
	public void update(int index, Message msg) {
		PointF pf = (PointF) msg.obj;
		View v = btns.get(index);
		v.setX(v.getX() + msg.arg1 * pf.x);
		v.setY(v.getY() + msg.arg2 * pf.y);
		float degree = msg.getData().getFloat("degree");
		v.setRotation(degree);
	}

	/**
	 * Moves one button distance pixels along xita with a step that speeds up and then slows down,
	 * sending one frame message per step.
	 */
	public class AnimationThread extends Thread {
		double running = 0;
		/**
		 * 各更新周期内变位步长
		 */
		double step = 1;
		/**
		 * 移动距离
		 */
		double distance;
		int index;
		double xita;
		boolean isConverse;
		
		public AnimationThread(double distance, double xita, int index, boolean isConverse) {
			this.distance = distance;
			this.index = index;
			this.xita = xita;
			this.isConverse = isConverse;
		}

		@Override
		public void run() {

			// The step grows by 1 until 3/5 of the distance, then shrinks, and past the target it
			// moves back 1 at a time. For 150, steps 2..13 reach 90, steps 12..6 reach 153, and
			// three steps of -1 end at 150.
			for (int i = 0; Math.abs(running - distance) > 0.5; i++) {
				if (running < distance * 3 / 5) {
					step += 1;
				} else if (running < distance) {
					// A step of -1 here means the button went back under the target, so it moves
					// forward again at 1.
					if (step == -1) {
						step = 1;
					} else {
						step -= 1;
					}
				} else if (running > distance) {
					step = -1;
				}
				running += step;
				try {
					sleep(TIME_FPS_DURING);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = _mark(index, MARK_ANMING_UNCLICKED);
				// Spread moves +x and -y (right and up, since y grows downward); collapse reverses
				// both.
				msg.arg1 = isConverse ? -1 : 1;
				msg.arg2 = isConverse ? 1 : -1;
				Bundle bundle = new Bundle();
				bundle.putFloat("degree", i * 34.285f);
				msg.setData(bundle);
				// The offset uses the signed step, so the overshoot correction moves the button
				// back.
				msg.obj = _calPoint(step, xita);
				animationHandler.sendMessage(msg);
			}
			// The end marker with code 0 clears this button's bit, and arg1 tells the handler
			// which move ended.
			Message msg = new Message();
			msg.what = _mark(index, MARK_ANMEND_UNCLICKED);
			msg.arg1 = isConverse ? -1 : 1;
			animationHandler.sendMessage(msg);
		}
	}

	/**
	 * Returns false and does nothing unless no button is moving and the menu is gathered.
	 */
	public boolean spread() {
		if (state == ANIMATION_END && isSpreadEnable) {
			setVisibility(View.VISIBLE);

			new Thread() {

				@Override
				public void run() {
					isSpreadEnable = false;
					for (int i = 0; i < 3; i++) {
						new AnimationThread(RADIO, XITA[i], i, false).start();
					}
				}
			}.start();

			return true;
		} else {
			return false;
		}
	}
	/**
	 * Mirror of spread: it needs an idle, spread menu and runs each button back along the same
	 * angle.
	 */
	public boolean collapse() {
		if (state == ANIMATION_END && !isSpreadEnable) {
			new Thread() {

				@Override
				public void run() {
					isSpreadEnable = true;
					for (int i = 0; i < 3; i++) {
						new AnimationThread(RADIO, XITA[i], i, true).start();
					}
				}

			}.start();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The parameter is a View visibility constant for the whole container.
	 */
	public void setVisibility(int state) {
		if (mContainer != null)
			mContainer.setVisibility(state);
	}

	/**
	 * Moves the current buttons to the new point; later rebuilds in initBtns use it as well.
	 */
	public void setStartPoint(Point p) {
		startX = p.x;
		startY = p.y;
		for (View btn : btns) {
			btn.setX(startX);
			btn.setY(startY);
		}
	}

	public void setAnimationListener(AnimationListener listener) {
		this.listener = listener;
	}
}
