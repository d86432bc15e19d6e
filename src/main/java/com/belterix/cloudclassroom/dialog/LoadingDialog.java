/*
 * Loading dialog whose image background plays a frame animation; getinStance shares it, so one box
 * is reused per Context. Showing restarts the animation from its first frame, and dismissing stops
 * it.
 */
package com.belterix.cloudclassroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.belterix.cloudclassroomtcr.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends BaseDialog {

    private ImageView ivloading;
    private AnimationDrawable anim;
    /**
     * The shared instance keeps the Context from the latest getinStance call that created it.
     */
    private static LoadingDialog inStance;
    private Context ownerContext;
    
    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    private LoadingDialog(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_loading);
        ivloading = (ImageView) findViewById(R.id.iv_dialog_loading);
    }
    /**
     * 为了只显示一个loading框
     */
    public static LoadingDialog getinStance(Context context){
    	// A different Context, compared by reference, replaces the cached dialog with a new one.
    	if (inStance == null || inStance.ownerContext != context) {
    		inStance = new LoadingDialog(context);
    		inStance.ownerContext = context;
		}
    	return inStance;
    }
    
    @Override
    public void show() {
    	// A dialog that is already visible is dismissed before it is shown again, which also stops
    	// the running animation.
    	if (isShowing()) {
			dismiss();
		}
        super.show();
        // Null for the private constructors, which bind no layout.
        if (ivloading != null) {
            anim = (AnimationDrawable) ivloading.getBackground();
            // The background must be an AnimationDrawable; stop before start makes it replay from
            // the first frame, since start has no effect while it is running.
            anim.stop();
            anim.start();
        }
    }

    @Override
    public void dismiss() {
        if (anim != null) {
            anim.stop();
        }
        super.dismiss();
    }
    
}
