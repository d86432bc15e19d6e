/*
 * A full-screen, focusable control panel for a video being cast to a remote DeviceDisplay. It
 * shows the element's name and toggles play and pause through the device's operation callbacks.
 * The selected state of ivPlay tracks whether the video is playing, and it flips only when the
 * device reports success. On dismissal it stops the remote video, then either restarts the
 * teacher's screen casting or closes the device. dismiss() reads deviceDisplay and
 * isTeacherCasting, so their setters take effect only if called before it.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.castscreen.entity.DeviceDisplay;
import com.belterix.castscreen.interfaces.DeviceOperationCallback;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.interfaces.OnCallBackListener;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.CastScreenManager;
import com.belterix.cloudclassroom.utils.FileTypeFilter;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

/**
 * 视频投屏控制弹窗
 */
public class CastVideoControlPopupWindow extends BasePopupWindow {

    private ImageView ivClose, ivPlay;
    private TextView tvName;
    private View mView;
    private LauncherActivity activity;
    private CourseElement courseElement;
    private DeviceDisplay deviceDisplay;
    /**
     * Chooses the dismissal path: true restarts screen casting after the video stops, false closes
     * the device.
     */
    private boolean isTeacherCasting = false;

    public CastVideoControlPopupWindow(LauncherActivity activity, DeviceDisplay deviceDisplay, CourseElement courseElement) {
        this.activity = activity;
        this.deviceDisplay = deviceDisplay;
        this.courseElement = courseElement;
        super.setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mView = LayoutInflater.from(activity).inflate(R.layout.popup_cast_video_control, null);
        setContentView(mView);

        initViews();
    }

    private void initViews() {
        ivClose = (ImageView) mView.findViewById(R.id.iv_close);
        ivPlay = (ImageView) mView.findViewById(R.id.iv_play);
        tvName = (TextView) mView.findViewById(R.id.tv_name);

        String name = courseElement.getName();
        // Falls back to the "annex" label when the name is empty or contains the element id as
        // text. Example: id 42 with the name "42.mp4" shows the annex label.
        if (StringUtil.isEmpty(name) || name.contains("" + courseElement.getId())) {
            name = activity.getResources().getString(R.string.annex);
        }
        tvName.setText(name);

        // The panel opens as if the video is playing: a pause icon, and the selected state flipped
        // from the default false to true.
        ivPlay.setBackgroundResource(R.drawable.icon_pause);
        ivPlay.setSelected(!ivPlay.isSelected());
        // Link and YOYA elements get no play control; the play button is hidden and the close
        // button's margins are cleared.
        if (FileTypeFilter.FileType.LINK.check(courseElement.getType()) || FileTypeFilter.FileType.YOYA.check(courseElement.getType())) {
            ivPlay.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivClose.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            ivClose.setLayoutParams(layoutParams);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected means playing, so a tap pauses the video. On failure only the icon is
                // reset, and the selected state keeps matching the real playback state.
                if (ivPlay.isSelected()) {
                    if (deviceDisplay != null && deviceDisplay.getDeviceOperation() != null) {
                        deviceDisplay.getDeviceOperation().videoPause(new DeviceOperationCallback() {
                            @Override
                            public void onSuccess(DeviceDisplay deviceDisplay) {
                                ivPlay.setBackgroundResource(R.drawable.icon_play);
                                ivPlay.setSelected(!ivPlay.isSelected());
                            }

                            @Override
                            public void onFailed(DeviceDisplay deviceDisplay, String msg) {
                                ivPlay.setBackgroundResource(R.drawable.icon_pause);
                            }
                        });
                    }
                } else {
                    // Not selected means paused, so a tap resumes playback, with the same success
                    // and failure handling in reverse.
                    if (deviceDisplay != null && deviceDisplay.getDeviceOperation() != null) {
                        deviceDisplay.getDeviceOperation().videoPlay(new DeviceOperationCallback() {
                            @Override
                            public void onSuccess(DeviceDisplay deviceDisplay) {
                                ivPlay.setBackgroundResource(R.drawable.icon_pause);
                                ivPlay.setSelected(!ivPlay.isSelected());
                            }

                            @Override
                            public void onFailed(DeviceDisplay deviceDisplay, String msg) {
                                ivPlay.setBackgroundResource(R.drawable.icon_play);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        if (deviceDisplay != null && deviceDisplay.getDeviceOperation() != null) {
            // Stops the video without a callback; nothing waits for the result.
            deviceDisplay.getDeviceOperation().videoStop(null);

            if (isTeacherCasting) {
                // The flag stays true while casting. When startCast's listener later fires as the
                // cast ends, a still-true flag triggers the cast_closed_by_user message before the
                // flag is cleared.
                AppClassClient.IS_CAST_SCREEN = true;
                // The loading dialog stays up until the device answers the "Start" request, on
                // success or on failure.
                activity.showloadingNotClose();
                deviceDisplay.getDeviceOperation().castScreen("Start", new DeviceOperationCallback() {
                    @Override
                    public void onSuccess(DeviceDisplay deviceDisplay) {
                        activity.hideloading();
                        // Local screen capture starts only after the device accepts the "Start"
                        // request.
                        CastScreenManager.getInstance(activity).startCast(new OnCallBackListener<Boolean>() {
                            @Override
                            public void onAction(Boolean t) {
                                // Posting to the main looper keeps the toast and the fragment call
                                // on the UI thread, whatever thread invokes onAction.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (AppClassClient.IS_CAST_SCREEN) {
                                            CToast.showException(activity, R.string.cast_closed_by_user);
                                        }

                                        activity.stFrag.onStopCastScreen();
                                        AppClassClient.IS_CAST_SCREEN = false;
                                    }
                                });
                            }

                            @Override
                            public void onFailer(Exception e) {

                            }
                        });
                    }

                    @Override
                    public void onFailed(DeviceDisplay deviceDisplay, String msg) {
                        activity.hideloading();
                    }
                });
            } else {
                // Outside teacher casting, the device is closed with a zero id, an empty string
                // and no callback.
                deviceDisplay.getDeviceOperation().openOrCloseDevice(0L, "", "close", null);
            }
        }
        // Runs on every path right after the asynchronous requests are sent, so the panel closes
        // without waiting for the device.
        super.dismiss();
    }

    public void setDeviceDisplay(DeviceDisplay deviceDisplay) {
        this.deviceDisplay = deviceDisplay;
    }

    public boolean isTeacherCasting() {
        return isTeacherCasting;
    }

    public void setTeacherCasting(boolean teacherCasting) {
        isTeacherCasting = teacherCasting;
    }

}
