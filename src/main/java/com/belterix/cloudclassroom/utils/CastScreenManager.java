/*
 * Runs casting from the teacher's device to display devices. It loads a cast plugin APK from
 * assets on an executor thread, starts the plugin's device search service and shows a popup
 * listing the devices that the DeviceListener callbacks keep in AppClassClient.castDevices. Screen
 * casting loops on an executor thread while the global IS_CAST_SCREEN flag is true, asking the
 * handler for fresh screenshots and pushing the bitmap through a CastScreenSocketManager. Course
 * files are cast by asking the chosen device to open a name, then uploading local files. A map
 * from student id to device host lets a teacher cast stop a student who holds the same device.
 */
package com.belterix.cloudclassroom.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.belterix.castscreen.entity.DeviceDisplay;
import com.belterix.castscreen.interfaces.DeviceListener;
import com.belterix.castscreen.interfaces.DeviceOperationCallback;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.data.YoyaWeikePlayUrl;
import com.belterix.cloudclassroom.interfaces.OnCallBackListener;
import com.belterix.cloudclassroom.popupwindows.CastScreenPopupWindow;
import com.belterix.cloudclassroom.popupwindows.CastVideoControlPopupWindow;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.utils.screenshot.ScreenShotUtils;
import com.belterix.cloudclassroomtcr.R;
import com.talvadex.dynamicload.internal.DLIntent;
import com.talvadex.dynamicload.internal.DLPluginManager;
import com.talvadex.dynamicload.internal.DLPluginPackage;
import com.talvadex.utils.DeviceManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Function: 投屏管理类
 */
public class CastScreenManager implements DeviceListener{

    /**
     * Shared instance created by getInstance(LauncherActivity); getInstance() returns null until
     * that call has run once.
     */
    public static CastScreenManager instance;

    /**
     * Message codes dispatched by MyHandler; the loader thread, the cast loop, the play-URL
     * request and the device callbacks each post their own code.
     */
    private static final int INIT_PLUGIN_SUCCESS = 1;
    private static final int INIT_PLUGIN_FAILED = 2;
    private static final int REFRESH_VIEW_CACHE = 3;
    private static final int DEVICE_ADD = 4;
    private static final int DEVICE_REMOVED = 5;
    private static final int GET_YOYA_PLAYURL_SUCCESS = 6;
    private static final int GET_YOYA_PLAYURL_FAILED = 7;
    private LauncherActivity activity;
    private DeviceDisplay curDeviceDisplay;

    /**
     * Maps student user id to the host of the device that student casts to; isDeviceCasting
     * searches its values, and entries are removed when a student's cast stops, is refused or is
     * displaced by a teacher cast.
     */
    private Map<String, String> cacheStudentCastMap = new HashMap<String, String>();

    /**
     * Stays null until loadApkPlugin loads the plugin; chooseDevice reads null as "not loaded yet"
     * and runs init instead of showing the popup.
     */
    private DLPluginPackage dlPluginPackage;

    /**
     * Ends with a separator, so apkPath + apkName is the full plugin file path.
     */
    private String apkPath;
    private String apkName = "CastScreenPlugin.apk";
    private MyHandler mHandler;
    /**
     * Latest screenshot, written by setBitmap and read by the startCast loop on its executor
     * thread.
     */
    private Bitmap bitmap;
    /**
     * True while setBitmap runs; the cast loop waits one second and checks again while it is set.
     */
    private boolean bitmapBuilding = false;
    ScreenShotUtils screenShotUtils = new ScreenShotUtils();
    private CastScreenPopupWindow castPopupWindow;
    /**
     * Handed to the popup on every show, so a listener set later takes effect the next time the
     * popup opens.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    private CastVideoControlPopupWindow controlWindow;
    /**
     * instanceId, name and uri are reset and refilled by each castCourseFile call; uri is read
     * again inside the upload runnable, so it holds whatever the most recent call stored when that
     * runnable runs.
     */
    private long instanceId;
    private String name;
    private String uri;

    private CastScreenManager(LauncherActivity context) {
        this.activity = context;
        // Gives <filesDir>/cloudclassroom/teacher/cast/ as the directory the plugin APK is copied
        // to.
        apkPath = new File(context.getFilesDir(), "cloudclassroom/teacher/cast").getAbsolutePath() + File.separator;
        mHandler = new MyHandler(this);
        // Only the constructor registers, so the single instance is the one device listener set
        // here.
        DeviceManager.setDeviceListener(this);
    }

    /**
     * Holds the manager through WeakHandler and turns message codes into calls on it, so
     * background results reach the activity through this handler.
     */
    static class MyHandler extends WeakHandler<CastScreenManager> {

        public MyHandler(CastScreenManager owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CastScreenManager own = getOwner();
            switch (msg.what) {
                case INIT_PLUGIN_SUCCESS:
                    own.activity.hideloading();
                    // initPlugin reads dlPluginPackage, which loadApkPlugin set before this
                    // message was sent.
                    own.initPlugin();
                    break;
                case INIT_PLUGIN_FAILED:
                    own.activity.hideloading();
                    break;
                case REFRESH_VIEW_CACHE:
                    // The screenshot is taken here, on the handler, each time the startCast loop
                    // asks for one.
                    own.setBitmap();
                    break;
                case DEVICE_ADD:
                    own.onDeviceAdd();
                    break;
                case DEVICE_REMOVED:
                    own.onDeviceRemoved();
                    break;
                case GET_YOYA_PLAYURL_SUCCESS:
                    // msg.obj is the CourseElement whose play URL was just stored, so
                    // castCourseFile now takes the branch with a non-empty URL and always shows
                    // the control window.
                    own.castCourseFile((CourseElement) msg.obj, true);
                    break;
                case GET_YOYA_PLAYURL_FAILED:
                    own.activity.hideloading();
                    // msg.obj is either the server's message or the cast_yoya_failed string.
                    CToast.showException(own.activity, msg.obj.toString());
                    break;
            }
        }

    }

    /**
     * Later calls only swap in the new activity, so the handler, listener registration, plugin and
     * device state live on across activities.
     */
    public static CastScreenManager getInstance(LauncherActivity context) {
        if (instance == null) {
            instance = new CastScreenManager(context);
        } else {
            instance.activity = context;
        }


        return instance;
    }

    public static CastScreenManager getInstance() {
        return instance;
    }


    /**
     * First call loads the plugin in the background and shows the popup once INIT_PLUGIN_SUCCESS
     * reaches initPlugin; later calls show the popup at once.
     */
    public void chooseDevice() {
        if (dlPluginPackage == null) {
            init();
        } else {
            showCastScreenPopupWindow();
        }
    }

    /**
     * 教师端停止学生投屏
     *
     * @param userInfo
     */
    public void onStudentStopCast(UserInfo userInfo) {
        if (userInfo != null) {
            userInfo.setCasting(false);
            CommandSender.getIC().stopStudentCast(userInfo.getUserId(), null);
            if (getCacheStudentCastMap() != null) {
                getCacheStudentCastMap().remove(userInfo.getUserId());
            }
        }
    }

    /**
     * 学生拒绝投屏
     *
     * @param name
     * @param userId
     * @param msg
     */
    public void onStudentCastFailed(String name, String userId, String msg) {
        UserInfo userInfo = CacheStudents.getUserInfoById(userId);
        if (userInfo != null) {
            userInfo.setCasting(false);
            getCacheStudentCastMap().remove(userId);
            CToast.showException(activity, msg);
        }
    }

    public void onTeacherOffLine() {
        // Sends a stop command for each student id still in the map; the map entries themselves
        // are left in place.
        if (getCacheStudentCastMap() == null || getCacheStudentCastMap().size() <= 0) {
            return;
        }
        Iterator<String> iterable = getCacheStudentCastMap().keySet().iterator();
        while (iterable.hasNext()) {
            CommandSender.getIC().stopStudentCast(iterable.next(), null);
        }
    }

    /**
     * 有新设备加入回调，更新弹出框数据源
     */
    public void onDeviceAdd() {
        if (castPopupWindow != null) {
            castPopupWindow.setList(AppClassClient.getInstance().castDevices);
        }
    }

    /**
     * 有设备移除回调，更新弹出框数据源
     */
    public void onDeviceRemoved() {
        if (castPopupWindow != null) {
            castPopupWindow.setList(AppClassClient.getInstance().castDevices);
        }
        // When a screen cast is running and its device has left the list, the fragment is told and
        // the flag cleared, which also ends the startCast loop on its next check.
        if (AppClassClient.IS_CAST_SCREEN && (getCurDeviceDisplay() != null) && !AppClassClient.getInstance().castDevices.contains(getCurDeviceDisplay())) {
            activity.stFrag.onStopCastScreen();
            AppClassClient.IS_CAST_SCREEN = false;
        }
    }

    private void init() {
        if (dlPluginPackage == null) {
            activity.showloading();
            AppClassClient.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception, including an IOException from copying the asset, becomes
                        // INIT_PLUGIN_FAILED, which only hides the loading view.
                        loadApkPlugin(activity, apkPath, apkName);
                        mHandler.sendEmptyMessage(INIT_PLUGIN_SUCCESS);
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(INIT_PLUGIN_FAILED);
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Synchronized so two captures never overlap; SDK_INT 21 and above use getScreenshotBitmap5,
     * older levels getScreenshotBitmap.
     */
    private synchronized void setBitmap() {
        bitmapBuilding = true;
        if (Build.VERSION.SDK_INT >= 21) {
            bitmap = screenShotUtils.getScreenshotBitmap5(activity);
        } else {
            bitmap = screenShotUtils.getScreenshotBitmap(activity);
        }
        bitmapBuilding = false;
    }

    public void tearDownMediaProjection() {
        if (screenShotUtils != null) {
            screenShotUtils.tearDownMediaProjection();
        }
    }

    public void setMediaProjectionResultData(int resultCode, Intent resultData) {
        if (screenShotUtils != null) {
            screenShotUtils.setMediaProjectionResultData(resultCode, resultData);
        }
    }

    /**
     * The flag is set before the thread starts so the loop runs, and setBitmap is called here once
     * so a first frame exists before any upload.
     */
    public void startCast(final OnCallBackListener<Boolean> closeCallBackListener) {
        AppClassClient.IS_CAST_SCREEN = true;
        activity.stFrag.onStartCastScreen();
        if (castPopupWindow != null && castPopupWindow.isShowing()) {
            castPopupWindow.dismiss();
        }
        setBitmap();
        AppClassClient.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // One socket manager per session, bound to the device current when the thread
                // starts and stopped once the flag turns false.
                final CastScreenSocketManager sktmgr = new CastScreenSocketManager(getCurDeviceDisplay());
                while (AppClassClient.IS_CAST_SCREEN) {
                    if (bitmapBuilding) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    // At most one capture request stays queued; while one is pending the loop
                    // retries at once, and the bitmap sent may be the previous frame because
                    // capture runs later on the handler.
                    if (!mHandler.hasMessages(REFRESH_VIEW_CACHE)) {
                        mHandler.sendEmptyMessage(REFRESH_VIEW_CACHE);
                    } else {
                        continue;
                    }
                    Log.e("JF", "START UPLOAD");
                    sktmgr.updateEncodeScreenShoot(bitmap, closeCallBackListener);
                }
                sktmgr.stop();
            }
        });
    }

    /**
     * Clearing the flag makes the startCast loop exit and stop its socket manager; the device is
     * then sent a close with id 0 and an empty name.
     */
    public void stopCast() {
        AppClassClient.IS_CAST_SCREEN = false;
        if (getCurDeviceDisplay() != null && getCurDeviceDisplay().getDeviceOperation() != null) {
            getCurDeviceDisplay().getDeviceOperation().openOrCloseDevice(0, "", "close", null);
        }
        activity.stFrag.onStopCastScreen();
    }

    /**
     * 教师端开始投屏，先判断学生端是否在投屏，若有发送停止学生端投屏指令
     *
     * @param deviceDisplay
     */
    public void dealStuCastConflict(DeviceDisplay deviceDisplay) {
        // An empty string means no student in the map casts to this host.
        String studentId = isDeviceCasting(deviceDisplay.getDeviceHost());
        if (!("").equals(studentId)) {
            Log.e("JF", "device casting");
            CommandSender.getIC().stopStudentCast(studentId, true + "");
            getCacheStudentCastMap().remove(studentId);
            UserInfo userInfo = CacheStudents.getUserInfoById(studentId);
            if (userInfo != null) {
                userInfo.setCasting(false);
            }
        }
    }

    /**
     * 判断目标设备是否正在被投屏
     *
     * @param deviceHost
     * @return
     */
    public String isDeviceCasting(String deviceHost) {
        // Returns the first student id whose stored host equals deviceHost; e.g. map
        // {"s1":"hostA"} and host "hostA" give "s1", while a null or empty host gives "".
        if (StringUtil.isNotEmpty(deviceHost)) {
            Iterator<String> iterator = getCacheStudentCastMap().keySet().iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (deviceHost.equals(getCacheStudentCastMap().get(next))) {
                    return next;
                }
            }
        }
        return "";
    }

    private void initPlugin() {
        // The service class name is the plugin package name plus ".DevicesSearchService".
        DLPluginManager.getInstance(activity).startPluginService(activity,
                new DLIntent(dlPluginPackage.packageName,
                        dlPluginPackage.packageName + ".DevicesSearchService"));
        showCastScreenPopupWindow();
    }


    private void showCastScreenPopupWindow() {
        if (activity != null) {
            // The popup is built once and reused; listener and size (SIZE_400 by SIZE_500) are
            // applied again on every show, and a showing popup is dismissed before being shown
            // centred again.
            if (castPopupWindow == null) {
                castPopupWindow = new CastScreenPopupWindow(activity);
            }
            castPopupWindow.setListener(onItemClickListener);
            castPopupWindow.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.SIZE_400));
            castPopupWindow.setHeight(activity.getResources().getDimensionPixelSize(R.dimen.SIZE_500));
            if (castPopupWindow.isShowing()) {
                castPopupWindow.dismiss();
            }
            castPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * asset path: only copy file in asset folder to app private storage, not include dir
     */
    private void loadApkPlugin(Context context, String desPath, String fileName) throws IOException {
        File desDir = new File(desPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }

        // An existing file is loaded first; it is copied from assets again and reloaded when
        // loading gives no package or its versionName is not "1.1.0".
        File file = new File(desPath + fileName);
        if (file.exists()) {
            dlPluginPackage = DLPluginManager.getInstance(activity).loadApk(apkPath + apkName);
            if (dlPluginPackage == null || dlPluginPackage.packageInfo == null || (!"1.1.0".equals(dlPluginPackage.packageInfo.versionName))) {
                copyApkToSDcard(context, desPath, fileName);

                dlPluginPackage = DLPluginManager.getInstance(activity).loadApk(apkPath + apkName);
            }
        } else {
            copyApkToSDcard(context, desPath, fileName);

            dlPluginPackage = DLPluginManager.getInstance(activity).loadApk(apkPath + apkName);

        }

    }

    /**
     * 从assets目录中复制某文件内容到目标目录
     *
     * @param context  上下文
     * @param desPath  目标目录
     * @param fileName assets目录下的文件名，也是保存的文件名
     */

    private void copyApkToSDcard(Context context, String desPath, String fileName) throws IOException {
        // Streams the asset named fileName into desPath + fileName in 1024-byte chunks, replacing
        // any file already there.
        InputStream is;
        is = context.getResources().getAssets().open(fileName);
        byte[] buff = new byte[1024];
        FileWriter fw = new FileWriter(desPath + fileName);
        OutputStream out = new FileOutputStream(desPath + fileName);
        int len;
        while ((len = is.read(buff)) != -1) {
            out.write(buff, 0, len);
        }
        closeQuietly(out);
        closeQuietly(is);
        closeQuietly(fw);
    }

    /**
     * Swallows any Throwable from close, so closing never hides the copy's own result.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * Called when the device side closes; the work is posted to mHandler, the control window is
     * dismissed, and the cast flag is cleared and the fragment told if casting was still on or the
     * control window's show had replaced the teacher's screen cast.
     */
    private OnCallBackListener<Boolean> deviceCloseCallback = new OnCallBackListener<Boolean>() {

        @Override
        public void onFailer(Exception e) {

        }

        @Override
        public void onAction(Boolean result) {
            // Posted to mHandler so the window and fragment are touched on the handler's thread,
            // not the caller's.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (controlWindow != null && controlWindow.isShowing()) {
                        controlWindow.setDeviceDisplay(null);
                        controlWindow.dismiss();
                    }
                    if (AppClassClient.IS_CAST_SCREEN || controlWindow != null && controlWindow.isTeacherCasting()) {
                        AppClassClient.IS_CAST_SCREEN = false;
                        activity.stFrag.onStopCastScreen();
                    }
                }
            });
        }
    };

    public void castCourseFile(CourseElement courseElement, final boolean isShowControlWindow) {
        // Every early return below hides this loading view again.
        activity.showloadingNotClose();
        if (courseElement == null) {
            activity.hideloading();
            return;
        }
        instanceId = 0;
        name = "";
        uri = "";
        if (FileTypeFilter.FileType.LINK.check(courseElement.getType())) {
            instanceId = 456;
            uri = courseElement.getSource().replace("&", "*");
            name = uri;
        } else if (FileTypeFilter.FileType.YOYA.check(courseElement.getType())) {
            if (StringUtil.isEmpty(courseElement.getYoyaPlayUrl())) {
                // Without a stored URL the request runs in the background and returns;
                // GET_YOYA_PLAYURL_SUCCESS re-enters this method with the URL set.
                requestYoyaUrl4Cast(courseElement);
                return;
            } else {
                instanceId = 456;
                uri = courseElement.getYoyaPlayUrl().replace("&", "*");
                name = uri;
                // The URL is cleared after one use, so the next cast of this element requests a
                // new one.
                courseElement.setYoyaPlayUrl(null);
            }

        } else if (!StringUtil.isEmpty(courseElement.getPlayUrl())) {
            if (courseElement.getType() != null
                    && FileTypeFilter.AUDIO == FileTypeFilter.typeFilter(courseElement.getType())) {
                instanceId = 123;
            }
            uri = courseElement.getPlayUrl().replace("&", "*");
            name = uri;
        } else {
            if (FileOpeningHelper.isCourseExist(courseElement)) {
                String dirpath = null;
                try {
                    // A cached file lives at <sdcard
                    // root>cloudclassroom/courseelement/tcr/<id>.<trans type>, e.g. id 42 with
                    // type mp4 gives .../tcr/42.mp4.
                    dirpath = new FileUtils().getSDCardRoot() + "cloudclassroom/courseelement/tcr" + File.separator;
                } catch (FileUtils.NoSdcardException e) {
                    e.printStackTrace();
                    activity.hideloading();
                    return;
                }
                name = courseElement.getId() + "." + FileOpeningHelper.getTransFileType(courseElement);
                uri = dirpath + name;
            } else {
                // Falls back to the downloaded file path; without one the cast is refused with a
                // warning.
                if (courseElement.getDownloadStateInfo().getFilePath() == null) {
                    CToast.showWarning(activity, R.string.cast_video_failed);
                    activity.hideloading();
                    return;
                }
                name = courseElement.getName();
                uri = courseElement.getDownloadStateInfo().getFilePath();
            }
        }
        final DeviceDisplay deviceDisplay = getCurDeviceDisplay();
        if (deviceDisplay == null || deviceDisplay.getDeviceOperation() == null) {
            activity.hideloading();
            return;
        }

        // Stops any student casting to this device's host before the teacher opens it.
        dealStuCastConflict(deviceDisplay);
        controlWindow = new CastVideoControlPopupWindow(activity, deviceDisplay, courseElement);
        // A running screen cast is ended by clearing the flag, and the control window records it
        // so deviceCloseCallback and onFailed can tell the fragment.
        if (AppClassClient.IS_CAST_SCREEN) {
            controlWindow.setTeacherCasting(true);
            AppClassClient.IS_CAST_SCREEN = false;
        }

        // Only instanceId and name go with the open command; uri is used afterwards by the socket
        // manager.
        deviceDisplay.getDeviceOperation().openOrCloseDevice(instanceId, name, "open", new DeviceOperationCallback() {
            @Override
            public void onSuccess(DeviceDisplay deviceDisplay) {
                activity.hideloading();
                if (isShowControlWindow) {
                    controlWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                final CastScreenSocketManager sktmgr = new CastScreenSocketManager(deviceDisplay);
                AppClassClient.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or http(s) uri skips the upload and only listens for device
                        // responses through deviceCloseCallback.
                        if (!StringUtil.isEmpty(uri) && !uri.startsWith("http://") && !uri.startsWith("https://")) {
                            // 本地文件,先把文件传递给服务端,然后再打开视频
                            sktmgr.uploadLocalFile(uri, deviceCloseCallback);
                        } else {
                            sktmgr.setResponseListener(null, deviceCloseCallback);
                        }
                    }
                });
            }

            @Override
            public void onFailed(DeviceDisplay deviceDisplay, String msg) {
                activity.hideloading();
                // The flag was already cleared above, so only the fragment still needs to learn
                // the screen cast ended.
                if (controlWindow != null && controlWindow.isTeacherCasting()) {
                    activity.stFrag.onStopCastScreen();
                }
            }
        });
    }

    /**
     * 请求该微课对应的优芽的url
     *
     * @param courseElement
     */
    private void requestYoyaUrl4Cast(final CourseElement courseElement) {
        AppClassClient.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking request on the executor thread; the JSON reply is parsed with Gson,
                    // and any exception, including parse errors, is reported with the
                    // cast_yoya_failed string.
                    String data = OperateData.getYoyaPlayUrl(activity, courseElement.getId() + "", activity.getUserInfo().getUserId());
                    Gson gson = new Gson();
                    YoyaWeikePlayUrl yoyaWeikePlayUrl = gson.fromJson(data, YoyaWeikePlayUrl.class);
                    Message msg = new Message();
                    if (yoyaWeikePlayUrl.isSuccess()) {
                        courseElement.setYoyaPlayUrl(yoyaWeikePlayUrl.getUrl());
                        msg.what = GET_YOYA_PLAYURL_SUCCESS;
                        msg.obj = courseElement;
                    } else {
                        msg.what = GET_YOYA_PLAYURL_FAILED;
                        msg.obj = yoyaWeikePlayUrl.getMsg();
                    }
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = GET_YOYA_PLAYURL_FAILED;
                    msg.obj = activity.getString(R.string.cast_yoya_failed);
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
    }

    public DeviceDisplay getCurDeviceDisplay() {
        return curDeviceDisplay;
    }

    public void setCurDeviceDisplay(DeviceDisplay curDeviceDisplay) {
        this.curDeviceDisplay = curDeviceDisplay;
    }

    /**
     * Returns the live map; callers change it in place.
     */
    public Map<String, String> getCacheStudentCastMap() {
        return cacheStudentCastMap;
    }

    public void setCacheStudentCastMap(Map<String, String> cacheStudentCastMap) {
        this.cacheStudentCastMap = cacheStudentCastMap;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void deviceAdd(DeviceDisplay deviceDisplay) {
        // Removing first, then adding, keeps one entry per device as DeviceDisplay.equals sees it
        // and moves a re-announced device to the end with its new instance.
        AppClassClient.getInstance().castDevices.remove(deviceDisplay);
        AppClassClient.getInstance().castDevices.add(deviceDisplay);
        mHandler.sendEmptyMessage(DEVICE_ADD);
    }

    @Override
    public void deviceRemoved(DeviceDisplay deviceDisplay) {
        // The message lets the handler refresh the popup and stop a screen cast whose device is
        // gone.
        AppClassClient.getInstance().castDevices.remove(deviceDisplay);
        mHandler.sendEmptyMessage(DEVICE_REMOVED);
    }
}
