/*
 * Launch screen that runs startup through InitProcess and routes the user by the result code sent
 * back to it. onCreate records the launch intent as pending jump info, then does one of two
 * things: it finishes at once when another task already owns the app, or it shows the layout,
 * starts statistics and passes InitProcess a handler bound to this activity. StartHandler
 * dispatches on msg.what. LOGIN_SUCCESS sets the app's free-user flag and, for a teacher role,
 * moves on to the main screen. The three failure codes open LoginActivity after a toast, and 0
 * opens it without one.
 */
package com.belterix.cloudclassroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.process.InitProcess;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

/**
 * @describe 应用启动Acitivy
 */
public class StartActivity extends BaseActivity {
    /**
     * 登入异常
     */
    public static final int LOGIN_EXPTION = -1;
    /**
     * 用户名或密码错误
     */
    public static final int LOGIN_FAIL = -2;
    /**
     * LOGIN_DATA_EXCEPTION 登入成功，登入数据异常
     */
    public static final int LOGIN_DATA_EXCEPTION = -3;
    /**
     * 登入成功
     */
    public static final int LOGIN_SUCCESS = 1;
    private StartHandler mStartHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before the task-root check, so the launch intent is passed on even when this
        // instance finishes right away.
        AppClassClient.getInstance().setPendingJumpInfo(getIntent());
        // A launch into an existing task closes this copy instead of running startup again. That
        // is a launch where this activity is not the task root, or where the intent carries
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT.
        if (!isTaskRoot()
                || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.layout_start);
            // A failure to start the statistics service is only logged, so startup still
            // continues.
            try {
                StatService.startStatService(this, "YOUR_MTA_APP_KEY",
                        "2.3.0");
            } catch (Exception e) {
                Log.e("StartActivity", "MTA start failed.", e);
            }
            // Reports are sent every 180 minutes, debug output is off and uncaught exceptions are
            // captured.
            StatConfig.setSendPeriodMinutes(180);
            StatConfig.setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(true);

            // The handler reaches the activity through WeakHandler.getOwner, and handleMessage
            // drops any message that finds no owner.
            mStartHandler = new StartHandler(this);
            InitProcess initProcess = new InitProcess();
            initProcess.onCreate(this, mStartHandler);
        }
    }

    /**
     * Opens LoginActivity in a new task with KEY_NORMAL_SSO set to true and no transition
     * animation, then finishes this screen. msg is not read.
     */
    public void toLoginView(android.os.Message msg) {
        Intent mintent = new Intent(StartActivity.this, LoginActivity.class);
        mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mintent.putExtra(Const.KEY_NORMAL_SSO, true);
        startActivity(mintent);
        StartActivity.this.overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private static class StartHandler extends WeakHandler<StartActivity> {

        public StartHandler(StartActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            StartActivity act = getOwner();
            if (act == null) {
                return;
            }
            switch (msg.what) {
                // The free-user flag is set from the user's configs first, then the role decides
                // where to go.
                case LOGIN_SUCCESS:
                    act.checkUserConfigCharge((UserInfo) msg.obj);
                    act.loginSuccessHandle((UserInfo) msg.obj);
                    break;

                case LOGIN_FAIL: // 用户名或密码错误
                    CToast.showToast(act, R.string.uesrNameOrPwdError);
                    act.toLoginView(msg);
                    break;
                case LOGIN_DATA_EXCEPTION: // 登入成功，数据返回异常
                    CToast.showToast(act, R.string.login_net_execption);
                    act.toLoginView(msg);
                    break;
                case LOGIN_EXPTION:
                    CToast.showToast(act, R.string.login_net_execption);
                    act.toLoginView(msg);
                    break;
                // A result of 0 goes to login without a toast. Any other unlisted code is ignored
                // and leaves this screen open.
                case 0:
                    act.toLoginView(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only a charge value of exactly "1" makes isFreeUser false. Missing configs, a null charge or
     * any other value, for example "0", set it to true.
     */
    public void checkUserConfigCharge(UserInfo info) {
        if (info.getConfigs() != null && info.getConfigs().getCharge() != null
                 && "1".equals(info.getConfigs().getCharge())) {
            ((AppClassClient) getApplication()).isFreeUser=false;
        }else {
            ((AppClassClient) getApplication()).isFreeUser=true;
        }
    }

    /**
     * Only the role "teacher" goes on to the main screen, and any other non-null role shows an
     * error toast and stays here. A null info or a null role does nothing at all.
     */
    private void loginSuccessHandle(UserInfo info) {
        if (info != null && info.getRole() != null) {
            if ("teacher".equals(info.getRole())) {
                UIhelper.loginSuccessToMain(this, info);
            } else {
                CToast.showToast(this, R.string.user_role_error);
            }
        }
    }
}
