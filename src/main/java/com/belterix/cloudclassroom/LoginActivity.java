/*
 * Runs the teacher login screen. On start it restores the saved username, password and checkbox
 * states from ShareUtils preferences. The login button checks the network and both fields, then
 * runs loginTask on the app executor so the network call stays off the UI thread. loginTask calls
 * OperateData.loginTeacher and reports the outcome to LoginHandler as a message code. The handler
 * saves credentials, hides the loading overlay, and then either shows an error toast or records
 * the charge flag, date and end time before moving on to the main screen. The userInfo field is
 * shared: loginTask writes it before sending a message, and the handler's follow-up methods read
 * it.
 */
package com.belterix.cloudclassroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.belterix.auth.AuthUtils;

import com.google.gson.JsonParseException;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.dialog.IPConfigDialog;
import com.belterix.cloudclassroom.popupwindows.LoginHistoryPopupWindow;
import com.belterix.cloudclassroom.system.vsersion.VersionManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.LicenseManager;
import com.belterix.cloudclassroom.utils.LoginHistoryManager;
import com.belterix.cloudclassroom.utils.ShareUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroom.utils.displayer.RoundedBitmapDisplayer;
import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.stat.StatService;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public class LoginActivity extends BaseActivity {

    private EditText userName = null;
    private EditText passWord = null;
    private Button   mLoginBtn;

    /**
     * When checked, saveUserNamePws stores the typed password. Unchecking it also unchecks
     * cbAutoLogin.
     */
    private CheckBox cbRemenberPsw; // 勾选记住密码

    private TextView tvVersion;

    /**
     * Its state is saved under "AUTOLOGIN" on every user change. Checking it also checks
     * cbRemenberPsw.
     */
    private CheckBox cbAutoLogin; // 自动登录

    private RelativeLayout relloading;
    private ImageView ivLoading;
    /**
     * Taken from ivLoading's background each time showloading runs. hideloading only stops it if
     * showloading has run at least once.
     */
    private AnimationDrawable anim;

    private ImageView ivLogo;
    private ImageView ivLicense;    //许可证解绑

    private ImageView ivPortrait;   //头像

    private ShareUtils shareUtils;

    /**
     * Result of the latest login attempt. loginTask writes it on a worker thread before sending
     * code 1 or -2. saveCurrDate, saveEndTime and checkUserConfigCharge use it without a null
     * check, so they are only reached through code 1.
     */
    private UserInfo userInfo = null;

    /**
     * Negative codes shared with LoginHandler: -4 and -5 come from the login button's validation,
     * while -1, -2, -3 and 1 come from loginTask.
     */
    private static final int USERNAME_EMPTY = -4;
    private static final int PASSWORD_EMPTY = -5;
    private VersionManager vm;

    private ImageView ivClearUsername, ivClearPassword;
    private ImageView ivLoginHistory;

    private LoginHistoryPopupWindow loginHistoryPopupWindow;

    /**
     * Turns each message code into a UI reaction, so views are only touched from handleMessage and
     * never from the worker running loginTask.
     */
    private static class LoginHandler extends WeakHandler<LoginActivity> {

        public LoginHandler(LoginActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity act = getOwner();

            switch (msg.what) {
                case PASSWORD_EMPTY:
                    CToast.showToast(act, R.string.password_empty);
                    break;
                case USERNAME_EMPTY:
                    CToast.showToast(act, R.string.name_empty);
                    break;
                // Sent when the response cannot be parsed as JSON. It shows the same network-error
                // toast as -1 but keeps its own code.
                case -3:
                    act.saveUserNamePws();
                    act.hideloading();
                    CToast.showToast(act, R.string.login_net_execption);
                    break;
                // The server answered, but userInfo or its role was null. This is reported as a
                // wrong username or password.
                case -2:
                    act.saveUserNamePws();
                    act.loginFailHandle();
                    break;
                case -1:
                    act.saveUserNamePws();
                    act.hideloading();
                    CToast.showToast(act, R.string.login_net_execption);
                    break;
                // Order matters: credentials are saved first, and the application's free-user flag
                // is set before loginSuccessHandle opens the main screen. The date and end time
                // are then stored from the same userInfo.
                case 1:
                    act.saveUserNamePws();
                    //根据用户配置判断是否为免费用户
                    act.checkUserConfigCharge();
                    act.loginSuccessHandle();
                    act.saveCurrDate();
                    act.saveEndTime();

                    break;
            }
        }
    }

    /**
     * Created during field initialization so it exists before onCreate wires the login button and
     * loginTask can post to it.
     */
    private LoginHandler handler = new LoginHandler(this);
    
    // 线程登录
    Runnable loginTask = new Runnable() {
        public void run() {
            try {
                userInfo = OperateData.loginTeacher(userName.getText()
                        .toString(), passWord.getText().toString(), LoginActivity.this);
                // A missing role counts as a failed login even when an object came back.
                if (userInfo != null && userInfo.getRole() != null) {
                    if (!StringUtil.isEmpty(userInfo.getUsername())) {
                        shareUtils.saveString("AYTONAME", String.valueOf(userInfo.getUsername()));
                    } else {
                        shareUtils.saveString("AYTONAME", String.valueOf(userName.getText()));
                    }
                    shareUtils.saveString("USERID", userInfo.getUserId());
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-2);
                }
                
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            } catch (JsonParseException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-3);
            } catch (HttpException e) {
                handler.sendEmptyMessage(-1);
                e.printStackTrace();
            }
        }
    };

    /**
     * Called for every outcome except the empty-field codes, so the typed username is kept even
     * after a failed login. Without remember-password, the saved password is overwritten with an
     * empty string, which setupCheckBoxStatue reads on the next start as "not remembered".
     */
    private void saveUserNamePws() {
        
        shareUtils.saveString("USERNAME", String.valueOf(userName.getText()));
        
        if (this.cbRemenberPsw.isChecked()) {
            shareUtils.saveString("PASSWORD", passWord.getText().toString());
        } else {
            shareUtils.saveString("PASSWORD", "");
        }
    }

    private void saveCurrDate() {
        shareUtils.saveString("CURRDATE", userInfo.getCurrDate());
    }

    /**
     * END_TIME is only written when configs are present. Otherwise the value from an earlier login
     * stays in preferences.
     */
    private void saveEndTime() {
        if (userInfo.getConfigs() != null) {
            shareUtils.saveString("END_TIME", userInfo.getConfigs().getEnd());
        }
    }

    private void loginFailHandle() {
        hideloading();
        CToast.showToast(LoginActivity.this, R.string.uesrNameOrPwdError);
    }

    /**
     * Only a charge value equal to "1" marks the user as paying. For example, "0", a null charge
     * or missing configs all set isFreeUser to true.
     */
    public void checkUserConfigCharge() {
        if (userInfo.getConfigs() != null
                && userInfo.getConfigs().getCharge() != null && "1".equals(userInfo.getConfigs().getCharge())) {
            AppClassClient acc = (AppClassClient)getApplication();
            acc.isFreeUser = false;
        } else {
            AppClassClient acc = (AppClassClient)getApplication();
            acc.isFreeUser = true;
        }
    }

    /**
     * Repeats the role check. Only the role "teacher" proceeds; any other role shows a role error
     * and stays on this screen. The trimmed login name, and the trimmed password only if it is
     * remembered, are copied into userInfo. Its id is set from userId before the user is added to
     * the history cache and handed to UIhelper.
     */
    private void loginSuccessHandle() {

        if (userInfo != null && userInfo.getRole() != null) {
            hideloading();
            if ("teacher".equals(userInfo.getRole())) {
                userInfo.setLoginName(userName.getText().toString().trim());
                if (cbRemenberPsw.isChecked()) {
                    userInfo.setLoginPwd(passWord.getText().toString().trim());
                } else {
                    userInfo.setLoginPwd("");
                }
                userInfo.setId(userInfo.getUserId());
                LoginHistoryManager.getInstance(this).addAUserToHistoryCache(userInfo);
                UIhelper.loginSuccessToMain(LoginActivity.this, userInfo);
            } else {
                CToast.showToast(LoginActivity.this, R.string.user_role_error);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_main);
        
        // Must be created before the USERNAME read below and before setupCheckBoxStatue, both of
        // which read preferences.
        shareUtils = new ShareUtils(getApplicationContext());
        
        ivLogo = (ImageView) findViewById(R.id.iv_login_logo);
        ivLicense = (ImageView) findViewById(R.id.iv_license);
        mLoginBtn = (Button) findViewById(R.id.id_login_btn_act_login);
        userName = (EditText) findViewById(R.id.id_login_et_usrname);
        passWord = (EditText) findViewById(R.id.id_login_et_pswrd);
        // Restored before the text watchers are attached, so filling the field here does not open
        // the history popup.
        userName.setText(shareUtils.getString("USERNAME",""));
        tvVersion = (TextView) findViewById(R.id.id_login_tv_version);

        relloading = (RelativeLayout) findViewById(R.id.rel_loading);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        cbRemenberPsw = (CheckBox) findViewById(R.id.cb_remenber_psw);
        cbAutoLogin = (CheckBox) findViewById(R.id.cb_auto_login);
        ivClearUsername = (ImageView) findViewById(R.id.iv_clear_username);
        ivClearPassword = (ImageView) findViewById(R.id.iv_clear_password);
        ivLoginHistory = (ImageView) findViewById(R.id.iv_login_history);
        // 根据渠道显示logo
        ivLogo.setVisibility(Const.IS_ETIANTIAN ? View.VISIBLE : View.GONE);
        // 设置密码框填充密码了，且勾选保存密码框
        setupCheckBoxStatue();
        ivLicense.setVisibility(View.GONE);
        // If a license code is stored, it is unbound while the loading overlay shows; on success
        // the stored code is cleared. Without a license, the no-license popup opens with an empty
        // message. The icon is hidden just above, so this only acts if it is shown elsewhere.
        ivLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LicenseManager licenseManager = LicenseManager.getInstance(LoginActivity.this);
                if (licenseManager.hasLicense()) {
                    String code = licenseManager.getLicenseCode();
                    showloading();
                    licenseManager.unBindingLicense(code, new LicenseManager.BindingCallBack() {
                        @Override
                        public void onSuccess() {
                            licenseManager.setLicenseCode(null);
                            hideloading();
                        }

                        @Override
                        public void onFailed(String msg) {
                            if (!TextUtils.isEmpty(msg)) CToast.showException(LoginActivity.this, msg);
                            hideloading();
                        }
                    });
                } else {
                    showNoLicensePopupWindow("", null);
                }
            }
        });

        ivPortrait = (ImageView)findViewById(R.id.id_login_iv_portrait);
        // Gives the portrait a measured width before layout, because showUserPortrait uses half of
        // it as the corner radius.
        ivPortrait.measure(0,0);

        // USERID is written by loginTask after a successful login. On a first run it is empty and
        // no portrait is requested.
        String userId = shareUtils.getString("USERID", "");
        showUserPortrait(userId);
        ivPortrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new IPConfigDialog().showDialog(LoginActivity.this);
                return true;
            }
        });

        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds text.
                if (hasFocus && !StringUtils.isEmpty(userName.getText())) {
                    ivClearUsername.setVisibility(View.VISIBLE);

                } else {
                    ivClearUsername.setVisibility(View.GONE);
                }
            }
        });
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit refilters the history popup. Empty text hides it; otherwise the
                // trimmed text is the filter keyword.
                if (StringUtils.isEmpty(s)) {
                    ivClearUsername.setVisibility(View.GONE);
                    hideLoginHistoryPopupWindow();
                } else {
                    ivClearUsername.setVisibility(View.VISIBLE);
                    showLoginHistoryWindow(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivClearUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName.setText("");
            }
        });
        passWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !StringUtils.isEmpty(passWord.getText())) {
                    ivClearPassword.setVisibility(View.VISIBLE);

                } else {
                    ivClearPassword.setVisibility(View.GONE);
                }
            }
        });
        passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s)) {
                    ivClearPassword.setVisibility(View.GONE);
                } else {
                    // Requiring focus keeps the clear icon hidden when the password is filled in
                    // code, as by setupCheckBoxStatue or a history selection.
                    if (passWord.hasFocus())
                        ivClearPassword.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivClearPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passWord.setText("");
            }
        });
        ivLoginHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus fires the password focus listener, which hides its clear icon
                // before the history list opens.
                passWord.clearFocus();
                showLoginHistoryWindow(" * ");
            }
        });

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The network is checked first, then the username, then the password. Only when
                // all three pass does loading show and the task get submitted.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();

                if (network != null && network.isConnectedOrConnecting()) {
                    if (StringUtil.isEmpty(userName.getText().toString())) {
                        handler.sendEmptyMessage(USERNAME_EMPTY);
                    } else {
                        if (StringUtil.isEmpty(passWord.getText().toString())) {
                            handler.sendEmptyMessage(PASSWORD_EMPTY);
                        } else {
                            showloading();
                            AppClassClient.getInstance().getExecutor().execute(loginTask);
                        }
                    }
                } else {
                    CToast.showException(LoginActivity.this,
                            R.string.no_net_connected);
                }
            }
        });

        // 记住密码勾选框事件
        cbRemenberPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking remember-password also unchecks auto login, and that box's listener
                // then saves AUTOLOGIN as false.
                cbRemenberPsw.setChecked(isChecked);
                if (!isChecked) {
                    cbAutoLogin.setChecked(isChecked);
                }

            }
        });

        // 自动登录勾选框事件
        cbAutoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking auto login forces remember-password on, so the password is saved on the
                // next login.
                shareUtils.saveBoolean("AUTOLOGIN", isChecked);
                if (isChecked) {
                    cbRemenberPsw.setChecked(isChecked);
                }
            }
        });

        // With the single sign-on flag, checkAuthAccount fills the fields and submits loginTask
        // directly. This skips the network and empty-field checks and does not show the loading
        // overlay.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean normal_sso = bundle.getBoolean(Const.KEY_NORMAL_SSO, false);
            if (normal_sso) {
                // 单点登录
                checkAuthAccount();
            }
            int logoutFlag = bundle.getInt(Const.KEY_LOGOUT_FLAG, Const.LOGOUT_NORMAL_FLAG);
            // This dialog has only a confirm button, which just closes it.
            if (logoutFlag == Const.LOGOUT_CONFLICT_FLAG) {// logged out by a login on another device
                final CommonSubmitDialog commonDialog = new CommonSubmitDialog(
                        LoginActivity.this);
                commonDialog.setTitle(R.string.notice_msg);
                commonDialog.setMessage(getString(R.string.device_conflict));
                commonDialog.setPositiveButton(R.string.sure).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonDialog.dismiss();
                            }
                        });
                commonDialog.setNegativeButton(R.string.cancel).setVisibility(View.GONE);
                commonDialog.show();
            }
        }
        vm = new VersionManager(this, HttpUtil.getInstance());
        // The label is the versionName string, then "V", then the local version.
        tvVersion.setText(getString(R.string.versionName) + "V" + vm.getLocalVersion());
        vm.checkLastestVersion(false);
    }

    /**
     * Builds the avatar URL from the user id and caches it in memory and on disk. Rounded corners
     * use half the measured width: a 96 px view gets a 48 px radius, which makes a square view a
     * circle. If loading fails, teacher_icon is shown; an empty id leaves the current image
     * unchanged.
     */
    private void showUserPortrait(String userId) {
        if (!StringUtil.isEmpty(userId)) {
            String url = ImageLoaderUtils.buildUserAvatarUrl(userId);
            DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .displayer(new RoundedBitmapDisplayer(ivPortrait.getMeasuredWidth() / 2))
                    .build();
            ImageLoader.getInstance().displayImage(url, ivPortrait, avatarOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    ivPortrait.setImageResource(R.drawable.teacher_icon);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }

    /**
     * Creates the popup once and registers a selection listener. Filling both fields from a chosen
     * entry fires the text watchers again, so the list is refiltered with that login name. The
     * popup opens only when filterKeyWord returns true, sized to the username underline. Any
     * exception while showing is caught and the popup hidden.
     */
    private void showLoginHistoryWindow(String keyWord) {
        if (loginHistoryPopupWindow == null) {
            loginHistoryPopupWindow = new LoginHistoryPopupWindow(this);
            loginHistoryPopupWindow.setItemOperationListener(new LoginHistoryPopupWindow.ItemOperationListener() {
                @Override
                public void onSelected(UserInfo userInfo) {
                    if (userInfo != null) {
                        userName.setText(userInfo.getLoginName());
                        passWord.setText(userInfo.getLoginPwd());
                        showUserPortrait(userInfo.getUserId());
                    }
                }
            });
        }
        if (loginHistoryPopupWindow.filterKeyWord(keyWord)) {
            if (!loginHistoryPopupWindow.isShowing()) {
                View lineUserName = findViewById(R.id.view_line_username);
                loginHistoryPopupWindow.setWidth(lineUserName.getWidth());
                try {
                    loginHistoryPopupWindow.showAsDropDown(lineUserName);
                } catch (Exception e) {
                    hideLoginHistoryPopupWindow();
                }
            }
        } else {
            if (loginHistoryPopupWindow.isShowing())
                hideLoginHistoryPopupWindow();
        }
    }
    /**
     * Dismiss errors are ignored, so hiding is harmless when the window is already gone.
     */
    private void hideLoginHistoryPopupWindow() {
        if (loginHistoryPopupWindow != null && loginHistoryPopupWindow.isShowing()) {
            try {
                loginHistoryPopupWindow.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The locals shadow the fields, which is why the fields are reached through this. An empty
     * value keeps the field's current text. Any exception is swallowed, leaving the screen ready
     * for manual login.
     */
    private void checkAuthAccount() {
        try {
            Map<String, String> map = AuthUtils.checkAuthAccount(this, Const.AUTH_KEY);
            if (map != null) {
                String userName = map.get("key_username");
                String passWord = map.get("key_password");
                if (!StringUtil.isEmpty(userName)) {
                    this.userName.setText(userName);
                }
                if (!StringUtil.isEmpty(passWord)) {
                    this.passWord.setText(passWord);
                }
                AppClassClient.getInstance().getExecutor().execute(loginTask);
            }
        } catch (Exception e) {
        }
    }

    /*
     * 根据保存的密码设置复选框的状态
     */
    private void setupCheckBoxStatue() {
        // An empty or whitespace-only saved password leaves remember-password unchecked. The raw
        // value is still put in the field.
        String psw = shareUtils.getString("PASSWORD", "");
        if (TextUtils.isEmpty(psw.trim())) {
            cbRemenberPsw.setChecked(false);
        } else {
            cbRemenberPsw.setChecked(true);
        }
        //将获取的密码显示到密码输入框中
        passWord.setText(psw);
        // 读取保存的自动登录状态
        cbAutoLogin.setChecked(shareUtils.getBoolean("AUTOLOGIN", false));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check means holding back opens the exit dialog only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitProgram();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for confirmation, then finishes the activity and ends its own process. Cancel only
     * closes the dialog.
     */
    private void exitProgram() {
        final CommonSubmitDialog dialog = new CommonSubmitDialog(LoginActivity.this);
        dialog.setTitle(R.string.exit);
        dialog.setMessage(R.string.exit_sure).setCancelable(false);
        dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /***
     * 加载动画
     */
    public void showloading() {
        // Stopping before starting restarts the animation from its first frame. The cast requires
        // ivLoading's background to be an AnimationDrawable.
        if (ivLoading != null) {
            relloading.setVisibility(View.VISIBLE);
            anim = (AnimationDrawable) ivLoading.getBackground();
            anim.stop();
            anim.start();
        }
    }

    /***
     * 隐藏动画
     */
    public void hideloading() {
        // Safe to call before any showloading because of the null check on anim.
        if (anim != null) {
            anim.stop();
        }
        ivLoading.clearAnimation();
        relloading.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Paired with trackEndPage in onPause under the same page name, so each visible period is
        // recorded as one page view.
        StatService.trackBeginPage(this, getString(R.string.login));
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatService.trackEndPage(this, getString(R.string.login));
        super.onPause();
    }
}
