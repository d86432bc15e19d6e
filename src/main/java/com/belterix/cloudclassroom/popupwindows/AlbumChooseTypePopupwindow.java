/*
 * Shows a small popup above an anchor view that offers two ways to get images: pick from the
 * album, or take a photo with the camera. The album choice opens an AlbumPicPopupWindow for
 * pictures only. That window is built on first use and reused afterwards. The camera choice opens
 * a take-photo fragment and passes this window as the TakephotoHandler. Both paths end in
 * ChoosePicCallback.updateChoosePic. The album window forwards the callback itself, and the camera
 * path wraps the one photo path in a single-item list. show must run before the album option is
 * tapped, because it stores the anchor that the album window is placed against.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.album.ImageItem;
import com.belterix.cloudclassroom.fragment.BaseFragment;
import com.belterix.cloudclassroom.interfaces.TakephotoHandler;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片选择执行方式Popupwindow
 */
public class AlbumChooseTypePopupwindow extends
		BasePopupWindow implements TakephotoHandler{

	private Context context;			//上下文
	private View pushTypeView;
	/**
	 * Null until the album option is first tapped. After that the same instance is refreshed and
	 * shown again instead of being rebuilt.
	 */
	private AlbumPicPopupWindow popuppic;
	private AlbumPicPopupWindow.ChoosePicCallback mCallback;  //选择图片回调
	/**
	 * Anchor saved by show and reused to position the album window. It stays null if the album
	 * option is tapped before show was ever called.
	 */
	private View parent;

	public AlbumChooseTypePopupwindow(Context context,AlbumPicPopupWindow.ChoosePicCallback callback,BaseFragment fragment) {
		super();

		this.context = context;
		mCallback  = callback;
		setOutsideTouchable(true);
		// A non-null background goes with setOutsideTouchable, so a touch outside the window can
		// dismiss it on platform versions that need a background for that.
		setBackgroundDrawable(new ColorDrawable());
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pushTypeView = LayoutInflater.from(context).inflate(
				R.layout.popup_image_choose_type, null);
		setContentView(pushTypeView);

		pushTypeView.findViewById(R.id.tv_homework_choose_images).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The chooser closes before the album window opens at the same anchor, so
						// the two popups are never up together.
						dismiss();
						showPopupChoosePic(parent);
					}
				});

		pushTypeView.findViewById(R.id.tv_homework_choose_camera).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The context must be a LauncherActivity, or this cast throws
						// ClassCastException. Passing this window as the handler routes the
						// captured photo path back to takephotoResultHandle.
						UIhelper.toTakePhotoFragment((LauncherActivity) context, AlbumChooseTypePopupwindow.this);
						dismiss();
					}
				});
	}
	
	public void show(View parent){
		this.parent = parent;
		// The content is measured with no constraints so its width and height are known before the
		// window is shown. The offsets below need them.
		pushTypeView.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		pushTypeView.measure(0,0);
		int height = pushTypeView.getMeasuredHeight();
		int width = pushTypeView.getMeasuredWidth();
		//计算parent的位置
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// Worked example: an anchor at screen (300, 800) and content measuring 250x120 give x =
		// 300 - 100 + 10 = 210 and y = 800 - 120 - 10 = 670. The popup's bottom edge ends 10 px
		// above the anchor's top.
		showAtLocation(parent, Gravity.NO_GRAVITY, location[0]-(int) (width / 2.5)+10, location[1] - height-10);
	}
	
	/**
	 * 上传相册图片
	 */
	private void showPopupChoosePic(View parent){
		// The first call builds the window, and its constructor loads the buckets. Later calls use
		// update() to reload the buckets and return to the bucket grid before showing.
		if(null == popuppic)
			popuppic = new AlbumPicPopupWindow(context, mCallback,false);
		else
			popuppic.update();
		popuppic.show(parent);
	}


	/* (non-Javadoc)
	 * @see com.belterix.cloudclassroom.interfaces.TakephotoHandler#takephotoResultHandle(java.lang.String)
	 */
	@Override
	public void takephotoResultHandle(String mCurrentPhotoPath) {
		// The camera yields one file, so the result is a one-item list. Its path is passed as
		// given, with no check for null or empty.
		List<ImageItem> list = new ArrayList<ImageItem>();
		ImageItem item = new ImageItem();
		item.imagePath= mCurrentPhotoPath;
		list.add(item);
		mCallback.updateChoosePic(list);
	}

}
