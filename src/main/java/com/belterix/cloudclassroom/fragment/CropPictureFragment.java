/*
 * Crops a bitmap passed in the fragment arguments under the keys bitmap and isFixedAspectRatio.
 * The bitmap is scaled to fit the screen before it is shown. On submit, the crop is saved to a
 * fixed JPEG path, that path is passed to the listener's onSuccess, and the fragment navigates
 * back with the tag croppicture. On failure the listener gets a message and the screen stays open.
 * The listener must be set before submit is pressed, or results are dropped.
 */
package com.belterix.cloudclassroom.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belterix.cloudclassroom.cropper.CropImageView;
import com.belterix.cloudclassroom.interfaces.CropPictureListener;
import com.belterix.cloudclassroom.utils.Contants;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroomtcr.R;

public class CropPictureFragment extends BaseFragment {

	private CropImageView cropImageView;
	
	private View view;
	private Bitmap bitmap;
	private Button btnSubmit;
	private Button btnCancel;
	private boolean isFixedAspectRatio = false;
	private int degree = 0;
	
	private CropPictureListener cropPictureListener;
	
	/**
	 * Each successful crop overwrites this same file.
	 */
	private String defaultCropPicturePath = DirManager.buildContactPhotoPath()+"crop_picture.jpg";

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_crop, null);
		
		Bundle bundle = getArguments();
		if(bundle!=null){
			bitmap =  (Bitmap) getArguments().getParcelable("bitmap");
			isFixedAspectRatio = getArguments().getBoolean("isFixedAspectRatio");
		}
		
		initViews();
		
		return view;
	}

	/**
	 * Uses the smaller of the width and height ratios so the whole image fits, enlarging small
	 * images too. For example, a 1280x800 screen and a 2560x1200 bitmap give ratios 0.5 and 0.667;
	 * 0.5 is chosen, giving 1280x600. Rotation applies only when degree is positive, and nothing
	 * in this class changes degree from 0.
	 */
	private Bitmap getScaleBitmap(Bitmap bitmap){
		float w_ratio = 1.0f*Contants.screenWidth/bitmap.getWidth();
		float h_ratio = 1.0f*Contants.screenHeight/bitmap.getHeight();
		// fit the whole bitmap on screen
		float ratio = w_ratio>h_ratio?h_ratio:w_ratio;
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		if(degree>0){
			matrix.postRotate(degree);
		}
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bitmap;
	}
	
	private void initViews(){
		cropImageView = (CropImageView)view.findViewById(R.id.iv_crop);
		if(bitmap!=null){
			bitmap = getScaleBitmap(bitmap);
			cropImageView.setImageBitmap(bitmap);
		}
		cropImageView.setFixedAspectRatio(isFixedAspectRatio);
		btnSubmit = (Button)view.findViewById(R.id.submit);
		btnCancel = (Button)view.findViewById(R.id.cancel);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no source bitmap there is nothing to crop, so only onFailed is reported.
				if(bitmap!=null){
					Bitmap cropBitmap = cropImageView.getCroppedImage();
					if(cropBitmap!=null){
						BitmapUtils.saveBitmapToSdcard(cropBitmap, defaultCropPicturePath);
						if(cropPictureListener!=null){
							cropPictureListener.onSuccess(defaultCropPicturePath);
						}
						
						// Navigates back only after a successful save; a failed crop leaves the
						// user on the crop screen to retry or cancel.
						base_act.onFragBackwards("croppicture");
					}else{
						if(cropPictureListener!=null){
							cropPictureListener.onFailed("Crop image failed");
						}
					}
				}else{
					if(cropPictureListener!=null){
						cropPictureListener.onFailed("Invalid original image");
					}
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				base_act.onFragBackwards("croppicture");
			}
		});
	}
	
	@Override
	public boolean onSideBarBtnPressed(View v, int id) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public CropPictureListener getCropPictureListener() {
		return cropPictureListener;
	}

	public void setCropPictureListener(CropPictureListener cropPictureListener) {
		this.cropPictureListener = cropPictureListener;
	}

}
