/*
 * Navigation and session helpers for the launcher screen. The to... methods build a fragment, pack
 * its arguments into a Bundle and hand it to LauncherActivity.onFragJump or to a
 * FragmentNavController. The login and logout helpers move between LoginActivity and
 * LauncherActivity and set or reset the shared AppClassClient and Const state: loginSuccessToMain
 * records the user, server address and license data, and teacherLogout undoes that state before
 * returning to login. jumpPendingFragmentIfNeeded acts on a pending jump stored on AppClassClient
 * and then clears it.
 */
package com.belterix.cloudclassroom.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.BaseActivity;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.LoginActivity;
import com.belterix.cloudclassroom.data.PendingJumpInfo;
import com.belterix.cloudclassroom.data.RoolCallStu;
import com.belterix.cloudclassroom.data.Subject;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.fragment.BaseFragment;
import com.belterix.cloudclassroom.fragment.CourseElementFragment;
import com.belterix.cloudclassroom.fragment.CropPictureFragment;
import com.belterix.cloudclassroom.fragment.FragmentNavController;
import com.belterix.cloudclassroom.fragment.TakePictureFragment;
import com.belterix.cloudclassroom.fragment.WebFragment;
import com.belterix.cloudclassroom.interfaces.CropPictureListener;
import com.belterix.cloudclassroom.interfaces.TakephotoHandler;
import com.belterix.cloudclassroom.popupwindows.BasePopupWindow;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.service.StudentClientManager;
import com.belterix.cloudclassroom.utils.download.DownloadManager;
import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.melrodex.core.settings.SettingsManager;

public class UIhelper {

    /**
     * Broadcasts the file's URI to the media scanner so that the saved file gets indexed.
     */
    public static void scanPhoto(Context ctx, String fileName) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(fileName);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        ctx.sendBroadcast(mediaScanIntent);
    }

    public static void toCropPictureFragment(LauncherActivity activity, Bitmap bitmap, 
            boolean isFixedAspectRatio, CropPictureListener cropPictureListener) {
        if (activity != null) {
            CropPictureFragment cropPictureFragment = new CropPictureFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("bitmap", bitmap);
            bundle.putBoolean("isFixedAspectRatio", isFixedAspectRatio);
            cropPictureFragment.setArguments(bundle);
            // The bitmap travels as a Parcelable argument, while the listener is set directly on
            // the fragment rather than through the Bundle.
            cropPictureFragment.setCropPictureListener(cropPictureListener);
            activity.onFragJump(null, cropPictureFragment, "croppicture");
        }
    }
    
    /**
     * toTakePhotoFragment
     * @param activity
     * @param takephotoHandler
     */
    public static void toTakePhotoFragment(LauncherActivity activity, TakephotoHandler takephotoHandler) {
        // Passes -1 for both picture sizes and no fixed aspect ratio.
        toTakePhotoFragment(activity, takephotoHandler, -1, -1, false);
    }
    
    /**
     *  toTakePhotoFragment
     * @param activity
     * @param takephotoHandler
     * @param picWidth
     * @param picHeight
     */
    public static void toTakePhotoFragment(LauncherActivity activity, TakephotoHandler takephotoHandler, 
            int picWidth, int picHeight) {
        toTakePhotoFragment(activity, takephotoHandler, picWidth, picHeight, false);
    }
    
    /**
     * toTakePhotoFragment
     * @param activity
     * @param takephotoHandler
     * @param picWidth
     * @param picHeight
     * @param isFixedAspectRatio
     */
    public static void toTakePhotoFragment(LauncherActivity activity, TakephotoHandler takephotoHandler, 
            int picWidth, int picHeight, boolean isFixedAspectRatio) {
        if (activity != null) {
            // The handler goes to the constructor, while the sizes and the aspect flag go through
            // the arguments Bundle.
            TakePictureFragment takePictureFragment = new TakePictureFragment(takephotoHandler);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFixedAspectRatio", isFixedAspectRatio);
            bundle.putInt("picWidth", picWidth);
            bundle.putInt("picHeight", picHeight);
            takePictureFragment.setArguments(bundle);
            activity.onFragJump(null, takePictureFragment, "takephoto");
            
        }
    }

    public static void showRoolCallView(LauncherActivity activity, RoolCallStu stu){
        if (null != activity){
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.popupwindow_roolcall, null);
            ImageView iv = (ImageView) view.findViewById(R.id.roolcall_pop_iv);
            TextView tv = (TextView) view.findViewById(R.id.roolcall_pop_tv);
            ImageLoaderUtils.loadBigAvatar(stu.getId(), iv);
            tv.setText(stu.getName());
            final BasePopupWindow pop = new BasePopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A ColorDrawable with alpha 0 keeps the full-screen popup's background transparent.
            ColorDrawable cd = new ColorDrawable(0x0000000);
            pop.setBackgroundDrawable(cd);
            pop.setFocusable(true);
            pop.setTouchable(true);
            // Any touch dismisses the popup and is consumed by returning true, so it never reaches
            // the content views.
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event){
                    if(pop!=null && pop.isShowing()){
                        pop.dismiss();
                    }
                    return true;
                }
            });
            // Anchored to the decor view and centered, so the popup covers the whole activity
            // window.
            pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public static void toPayWebSite(LauncherActivity activity, String url) {
        if (activity != null) {
            WebFragment webFragment = new WebFragment();
            Bundle bundle = new Bundle();
            // The given url is wrapped by Const.buildPayUrl, and the fragment is marked as a
            // payment page through isWebForPay.
            String payurl = Const.buildPayUrl(url);
            bundle.putString("url", payurl);
            bundle.putBoolean("isWebForPay", true);
            webFragment.setArguments(bundle);
            activity.onFragJump(null, webFragment, "webpayfragment");
        }
    }
    
    public static void OpenHardware(LauncherActivity activity) {
        if (activity != null) {
            // The hardware acceleration flag is set only above HONEYCOMB_MR2, while keeping the
            // screen on applies on every version.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                // enable hardware accelerate
                activity.getWindow().setFlags(LayoutParams.FLAG_HARDWARE_ACCELERATED, LayoutParams.FLAG_HARDWARE_ACCELERATED );
            }
            // keep screen on
            activity.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        
    }

    public static void toLoginView(LauncherActivity activity,int logoutFlag) {
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // Starts LoginActivity in a new task with the logout reason as an extra and no
            // transition animation, then clears the image memory cache and finishes the launcher.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Const.KEY_LOGOUT_FLAG, logoutFlag);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            ImageLoader.getInstance().clearMemoryCache();
            activity.finish();
        }
    }
    
    public static void teacherLogout(LauncherActivity activity, int logoutFlags) {
        // The steps run in order: the MQTT link closes, an ongoing class stops, book settings and
        // downloads are cleared and the server is told of the logout; only then are the local
        // flags and caches reset and the login screen shown.
        if (AppClassClient.mqttHelper != null) {
            AppClassClient.mqttHelper.close();
        }
        if (AppClassClient.BEGINING_CLASS) {
            // Depends on BEGINING_CLASS still being true, so it must stay before that flag is
            // reset further down.
            StudentClientManager.getInstance().stopClass(AppClassClient.getInstance().getUserInfo(), null);
        }
        
        //clear download data
        SettingsManager.init(activity);
            SettingsManager.deleteAllBookSettings();
            DownloadManager.getInstance().stopAll();
        
        CommandSender.getIC().logOut();
        AppClassClient.getInstance().setLogin(false);
        AppClassClient.getInstance().clearClassIdsMap();
        if (AppClassClient.IS_CAST_SCREEN) {
            AppClassClient.IS_CAST_SCREEN = false;
        }
        
        CastScreenManager.getInstance(activity).onTeacherOffLine();
        //clear student data
        if (CacheStudents.getStudentGroupList().getList() != null) {
            CacheStudents.getStudentGroupList().getList().clear();
        }
        CacheStudents.getStuList().clear();
        
        AppClassClient.BEGINING_CLASS = false;
        AppClassClient.IS_SERVER_VERSION = false;
        // Undoes the server address set by loginSuccessToMain, together with the IS_SERVER_VERSION
        // reset just above.
        Const.setMqttServer(null);
        
        // close loading progress bar
        activity.hideloading();
        // back to login activity
        UIhelper.toLoginView(activity,logoutFlags);
    }
    
    public static void jumpPendingFragmentIfNeeded(LauncherActivity activity){
        PendingJumpInfo jumpInfo = AppClassClient.getInstance().getPendingJumpInfo();
        if(jumpInfo != null){
            // Acts only when the pending jump belongs to the logged-in user; the numeric id is
            // turned into a string by concatenation for the comparison.
            if(AppClassClient.getInstance().getUserInfo().getUserId().equals(jumpInfo.getUserId()+"")){
                // pending info without a source is left untouched
                if(PendingJumpInfo.From.NONE == jumpInfo.getFrom()){
                    return;
                }
                if(PendingJumpInfo.To.COURSE_ELEMENT == jumpInfo.getTo()){
                    // Builds a Subject from the stored resource id and name, calls toCourse, then
                    // nests a CourseElementFragment in the course fragment's container and makes
                    // it current.
                    Subject s = new Subject();
                    s.setId(jumpInfo.getResourceId());
                    s.setName(jumpInfo.getResourceName());
                    activity.toCourse();
                    CourseElementFragment cef = new CourseElementFragment();
                    activity.cFrag.setCourseCurrentFrag(cef);
                    activity.setSubject(s);
                    FragmentNavController fh = new FragmentNavController("courseElement");
                    fh.addChildFragment(activity.cFrag, cef, R.id.fragment_container);
                    activity.setCurrentFragment(cef);
                }
            }
            // Cleared whether or not a jump happened, so a jump for another user or another target
            // is dropped; only the From.NONE case returns earlier and keeps it pending.
            AppClassClient.getInstance().setPendingJumpInfo(null);
        }
    }

    public static BaseFragment toWebSite(LauncherActivity activity, String url, BaseFragment parentFragment,
            int containViewId) {
        // The fragment is created and returned even when activity is null, but in that case it is
        // never attached.
        WebFragment webFragment = new WebFragment();
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            webFragment.setArguments(bundle);
            FragmentNavController fh = new FragmentNavController("webcall");
            fh.addChildFragment(parentFragment, webFragment, containViewId);
        }
        return webFragment;
    }
    
    public static void loginSuccessToMain(BaseActivity activity, UserInfo userInfo) {
        // A null userInfo does nothing: no state changes and no navigation.
        if (userInfo != null) {
            AppClassClient.getInstance().setLogin(true);
            AppClassClient.getInstance().setUserInfo(userInfo);
                        
            // A configured IP marks a server deployment, so it becomes the MQTT server and
            // IS_SERVER_VERSION is set; otherwise the flag is cleared.
            if (userInfo != null && userInfo.getConfigs() != null
                    && StringUtils.isNotBlank(userInfo.getConfigs().getIp())) {
                Const.setMqttServer(userInfo.getConfigs().getIp());
                AppClassClient.IS_SERVER_VERSION = true;
            } else { // is not server version
                AppClassClient.IS_SERVER_VERSION = false;
            }
            
            ShareUtils sharedUtils = new ShareUtils(activity);
            // Stores the current date, the license end and the configured end time as strings in
            // shared preferences; END_TIME is written only when configs exist.
            sharedUtils.saveString("CURRDATE", userInfo.getCurrDate());
            sharedUtils.saveString("LICENSE_END_TIME", userInfo.getLicenseEndTime());
            if (userInfo.getConfigs() != null) {
                sharedUtils.saveString("END_TIME", userInfo.getConfigs().getEnd());
            }
            
            LicenseManager.getInstance(activity).setLicenseCode(userInfo.getLicenseCode());
            // go to activity home page
            Intent intent = new Intent(activity, LauncherActivity.class);
            // The user is passed to LauncherActivity as an intent extra before the login screen
            // finishes.
            intent.putExtra("user", userInfo);
            activity.startActivity(intent);
            activity.finish();
        }
    }
    
}
