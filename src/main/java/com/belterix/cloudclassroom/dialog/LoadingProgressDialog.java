/*
 * Progress dialog for an attachment download, with a round progress bar and a close button.
 * getInstance keeps one static dialog until it is dismissed; the dismiss listener then clears the
 * reference, so the next call builds a fresh one. The close button stops the download handed in
 * through setAnnexDownloadInstance, shows a toast and dismisses.
 */
package com.belterix.cloudclassroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.belterix.cloudclassroom.ui.RoundProgressBar;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.bitmap.AttachAnnexDownlad;
import com.belterix.cloudclassroomtcr.R;

public class LoadingProgressDialog extends BaseDialog {


    private RoundProgressBar p;
    
    private Button btnClose;
    
    private AttachAnnexDownlad aad;
    
    private static LoadingProgressDialog instance;
    /**
     * 单例
     * @param context
     * @return 生成dialog面板
     */
    public static LoadingProgressDialog getInstance(Context context){
    	
    	// The context is used only when no dialog is cached; a later call with another context
    	// still gets the first dialog.
    	if(instance == null){
    		instance = new LoadingProgressDialog(context);
    	}
    	return instance;
    }
   
    
	private LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private LoadingProgressDialog(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Builds a dialog outside the shared instance; passing false hides the close button.
     */
    public LoadingProgressDialog(Context context, boolean showClose) {
    	this(context);
    	if (btnClose != null && !showClose) {
    	    btnClose.setVisibility(View.GONE);
    	}
    }
     
    private LoadingProgressDialog(Context context) {
        super(context, R.style.DialogLoadingProgress);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_loading_progress);
        p = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        btnClose = (Button) findViewById(R.id.btn_progress_loading_close);
        //添加dismiss监听
        setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				 //单例置空
				flushDilaog();
			}
		});
        // Back press cannot cancel the dialog, so it closes only through the close button or a
        // dismiss call.
        setCancelable(false);
        btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no download attached, the button just dismisses.
				if (aad != null) {
					//完全退出的时候中断下载
					aad.stop();	
					CToast.showToast(btnClose.getContext(), R.string.download_interrupt);
				}
				dismiss();
			}
		});
    }
    /**
     * 设置下载任务
     * @param aad
     */
    public void setAnnexDownloadInstance(AttachAnnexDownlad aad) {
		this.aad = aad;
	}
    
    private void flushDilaog(){
    	// A dialog from the public constructor is never the shared one, so dismissing it leaves
    	// the cached instance untouched.
    	if (instance == this) {
			instance = null;
		}
    }
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    public void setProgress(int progress) {
    	if (p != null) {
			p.setProgress(progress);
		}
	}
    public void setMaxProgress(int total) {
    	if (p != null) {
    		// A new maximum also resets progress to zero, so call it before setProgress.
    		p.setMax(total);
    		p.setProgress(0);
    	}
    }
}
