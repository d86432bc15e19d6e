/*
 * A fixed-size popup that asks the user to bind a license code, typed into the text field or
 * filled in through setQrCode. Pressing bind trims the input, shows a loading overlay and hands
 * the code to LicenseManager. On success the code is stored, the CallBack given to show() receives
 * it and the popup closes; on failure the overlay is hidden and any message is shown as a warning.
 * Cancel swaps the binding panel for a confirmation panel, from which the user either closes the
 * popup or returns to binding.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.BaseActivity;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.LicenseManager;
import com.belterix.cloudclassroomtcr.R;

public class NoLicensePopupWindow extends PopupWindow {

    /**
     * Used for resources, toasts, QR scanning and the window the popup is shown on; setActivity
     * replaces it so a later show() attaches to the new activity's window.
     */
    private BaseActivity activity;
    private View view;
    private TextView tvBinding, tvScan;
    private EditText etLicense;
    private TextView tvCancel, tvCancelConfirm, tvBindingContinue;
    private LinearLayout llBinding, llBindingCancel;
    private String qrCode;
    private RelativeLayout relloading;
    private ImageView ivLoading;
    private Button btnLoadClose;
    /**
     * Holds the drawable started by showloading so hideloading can stop it; it stays null until
     * the overlay is first shown.
     */
    private AnimationDrawable anim;

    public NoLicensePopupWindow(BaseActivity activity) {
        this.activity = activity;
        this.setFocusable(true);
        // The size comes from dimension resources, so the popup does not wrap its content.
        this.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.SIZE_500));
        this.setHeight(activity.getResources().getDimensionPixelSize(R.dimen.SIZE_300));
        view = View.inflate(activity, R.layout.popup_no_license, null);
        this.setContentView(view);
        initViews();
    }

    private void initViews() {
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancelConfirm = (TextView) view.findViewById(R.id.tv_cancel_confirm);
        tvBinding = (TextView) view.findViewById(R.id.tv_binding);
        tvBindingContinue = (TextView) view.findViewById(R.id.tv_binding_continue);
        llBinding = (LinearLayout) view.findViewById(R.id.ll_binding);
        llBindingCancel = (LinearLayout) view.findViewById(R.id.ll_binding_cancel);
        etLicense = (EditText) view.findViewById(R.id.et_license);
        relloading = (RelativeLayout) view.findViewById(R.id.rel_loading);
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        btnLoadClose = (Button) view.findViewById(R.id.btn_loading_close);
        // Hiding the overlay here only stops the animation and hides the view; a pending bind
        // request is not cancelled and its callback still runs.
        btnLoadClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideloading();
            }
        });

        // Scanning is handed entirely to the hosting activity.
        tvScan = (TextView) view.findViewById(R.id.tv_scan);
        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start scan qrcode
                activity.startScanQR();
            }
        });

        //取消绑定
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the binding panel's space in the layout while the confirmation
                // panel is shown.
                llBinding.setVisibility(View.INVISIBLE);
                llBindingCancel.setVisibility(View.VISIBLE);
            }
        });

        // 点击绑定
        tvBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty: "  " becomes "" and only
                // the warning appears, with no request sent.
                final String code = etLicense.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    CToast.showWarning(activity, R.string.license_empty);
                } else {
                    showloading();
                    LicenseManager.getInstance(activity).bindingLicense(code, new LicenseManager.BindingCallBack() {
                        @Override
                        public void onSuccess() {
                            // The code is stored before the caller's callback runs and before the
                            // popup is dismissed.
                            LicenseManager.getInstance(activity).setLicenseCode(code);
                            // callBack is set only by show(), and a null one is allowed.
                            if (callBack != null) {
                                callBack.onSuccess(code);
                            }
                            hideloading();
                            dismiss();
                        }

                        @Override
                        public void onFailed(String msg) {
                            hideloading();
                            // An empty failure message only hides the overlay, with no toast.
                            if (!TextUtils.isEmpty(msg))
                                CToast.showWarning(activity, msg);
                        }
                    });
                }
            }
        });

        // 点击确定取消
        tvCancelConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 点击继续绑定
        tvBindingContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBinding.setVisibility(View.VISIBLE);
                llBindingCancel.setVisibility(View.GONE);
            }
        });
    }

    private void showloading() {
        if (ivLoading != null) {
            // The image's background must be an AnimationDrawable for the cast to succeed;
            // stopping first makes a running animation restart from its first frame.
            relloading.setVisibility(View.VISIBLE);
            anim = (AnimationDrawable) ivLoading.getBackground();
            anim.stop();
            anim.start();
        }
    }

    private void hideloading() {
        if (anim != null)
            anim.stop();
        ivLoading.clearAnimation();
        relloading.setVisibility(View.GONE);
    }

    /**
     * Each show resets to the binding panel and clears the input, so text from an earlier show
     * does not carry over; if the activity window's token is no longer valid the exception is
     * swallowed and the popup is not shown.
     */
    public void show(CallBack callBack) {
        this.callBack = callBack;
        llBinding.setVisibility(View.VISIBLE);
        llBindingCancel.setVisibility(View.GONE);
        etLicense.setText("");
        try {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0,
                    0);
        } catch (WindowManager.BadTokenException e) {
            // 窗口令牌无效时忽略
        }

    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    private CallBack callBack;

    public interface CallBack {
        void onSuccess(String code);
    }

    /**
     * Because show() clears the field, a value set here stays visible only if it is set after
     * show().
     */
    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
        if (null != etLicense)
            etLicense.setText(qrCode);
    }

}
