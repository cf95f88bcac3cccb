/*
 * Signs a user in with a name and password, stores the returned tokens, and can open the main
 * screen afterwards. Callers start it through launch, which puts a boolean into the intent extras.
 * onCreate, or onNewIntent when the instance is reused, reads that boolean into mStartMain.
 * Tapping login first obtains a client device id, asking for phone-state permission on Android M
 * and later. It then runs LoginTask in the background behind a progress dialog. Both the back
 * action and a successful login check mStartMain to decide whether MainActivity is launched.
 */
package bupt.ustudy.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.common.support.PhoneStatePermission;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.basic.BaseActivityHelper;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.login.forget.ForgetFragment;
import bupt.ustudy.ui.login.register.RegisterActivity;
import bupt.ustudy.ui.login.register.RegisterFragment;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.aisen.android.common.utils.SystemUtils;
import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import org.aisen.android.support.action.IAction;

public class LoginActivity extends BaseActivity {

    /**
     * Opens the login screen without launching the main screen after login or on back.
     */
    public static void launch(Activity from) {
        launch(from, false);
    }

    public static void launch(Activity from, boolean startMain) {
        Intent intent = new Intent(from, LoginActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_START_MAIN, startMain);
        intent.putExtras(bundle);

        from.startActivity(intent);
    }

    public static final String PARAM_USR_NAME = "name";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_CLIENT_ID = "client_id";
    public static final String PARAM_START_MAIN = "param_start_main";

    @BindView(R.id.login_username)
    EditText loginUsername;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_forget_password)
    TextView loginForgetPwd;

    /**
     * When true, a successful login or a back press launches MainActivity before this activity
     * finishes.
     */
    private boolean mStartMain = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The flag is read again here because getIntent on a reused instance still returns the
        // intent it was first created with.
        Bundle args = intent.getExtras();
        if (args != null) {
            mStartMain = args.getBoolean(PARAM_START_MAIN, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHelper(BaseActivityHelper.class);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("登录");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.icon_login_bar);
        }

        Bundle args = getIntent().getExtras();
        if (args != null) {
            mStartMain = args.getBoolean(PARAM_START_MAIN, false);
        }

        // A user name saved by the last successful login is prefilled and focus moves to the
        // password field. Otherwise the name field gets focus.
        String prUserName = PrHelper.getPrUserName();
        if (!TextUtils.isEmpty(prUserName)) {
            loginUsername.setText(prUserName);
            loginPassword.requestFocus();
        } else {
            loginUsername.requestFocus();
        }
    }

    /**
     * Returns the stored device id, creating and storing one if none exists. On M and later the id
     * is saved only when the phone-state permission action is not interrupted. In that case the
     * value read back can still be empty, and the login click then sends nothing.
     */
    private String getClientDeviceId() {
        String deviceId = PrHelper.getPrDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 权限申请-电话
                new IAction(this, new PhoneStatePermission(this, null) {

                    @Override
                    protected boolean interrupt() {
                        boolean interrupt = super.interrupt();
                        if (!interrupt) {   // 未被拦截时保存ClientId
                            PrHelper.setPrDeviceId(SystemUtils.getClientId());
                        }

                        return interrupt;
                    }

                }) {}.run();
            } else {
                PrHelper.setPrDeviceId(SystemUtils.getClientId());
            }

            // Reads the id back from storage so the result reflects whether it was actually saved
            // in either branch.
            deviceId = PrHelper.getPrDeviceId();
        }

        return deviceId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the register item opens a screen, yet every item returns true and so counts as
        // consumed.
        switch (item.getItemId()) {
            case R.id.menu_register:
                RegisterActivity.launch(this, RegisterActivity.class, RegisterFragment.class, null);
                break;
            default:
                break;
        }

        return true;
    }

    private SweetAlertDialog mDialog;

    /**
     * Both the login button and the forget-password link are routed here by the view binding.
     */
    @OnClick({
            R.id.login_btn,
            R.id.login_forget_password
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                String clientId = getClientDeviceId();
                if (!TextUtils.isEmpty(clientId)) {
                    String name = loginUsername.getText().toString();
                    String passwd = loginPassword.getText().toString();
                    // The task starts before the progress dialog is shown. The dialog is created
                    // once, reused, and dismissed in both onSuccess and onFailure.
                    new LoginTask(name, passwd, clientId).execute();

                    if (mDialog == null) {
                        mDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                        mDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                        mDialog.setTitleText("正在登录...");
                        // The dialog cannot be cancelled, so it stays up until the task dismisses
                        // it.
                        mDialog.setCancelable(false);
                    }
                    mDialog.show();
                }
                break;
            case R.id.login_forget_password:
                FragmentContainerActivity.launch(this, ForgetFragment.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackClick() {
        boolean back = true;
        if (mStartMain) {
            MainActivity.launch(this, null);
            finish();
        } else {
            back = super.onBackClick();
        }

        return back;
    }

    /**
     * Sends the name, password and client id through the SDK in workInBackground and reports the
     * outcome back to the activity.
     */
    private class LoginTask extends WorkTask<Void, Void, CommonBean<LoginBean>> {
        private String mName;
        private String mPasswd;
        private String mClientId;

        public LoginTask(String name, String passwd, String clientId) {
            this.mName = name;
            this.mPasswd = passwd;
            this.mClientId = clientId;
        }



        @Override
        public CommonBean<LoginBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().postLogin(mName, mPasswd, mClientId);
        }

        @Override
        protected void onSuccess(CommonBean<LoginBean> commonBean) {
            super.onSuccess(commonBean);

            if (mDialog != null) {
                mDialog.dismiss();
            }

            // On status 200 with a result, it saves the access and refresh tokens, the org path
            // and the typed user name before closing; the saved name prefills this form next time.
            // Any other status shows the server message, or "error" if that message is empty.
            if (commonBean.getStatus() == 200 && commonBean.getResult() != null) {
                LoginBean loginBean = commonBean.getResult();
                if (loginBean != null) {
                    PrHelper.setToken(loginBean.getAccess_token());
                    PrHelper.setPrRefreshToken(loginBean.getRefresh_token());
                    PrHelper.setOrgPath(loginBean.getOrgPath());
                    PrHelper.setPrUserName(mName);
                    // MainActivity opens only when requested, but the login screen finishes either
                    // way.
                    if (mStartMain)
                        MainActivity.launch(LoginActivity.this, null);
                    LoginActivity.this.finish();
                }
                ToastUtil.showDiyToast(LoginActivity.this, "登录成功");
            }else {
                String error = "error";
                if (!TextUtils.isEmpty(commonBean.getMessage())) {
                    error = commonBean.getMessage();
                }
                SweetAlertDialog errorDialog = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE);
                errorDialog.setTitleText("错误")
                        .setContentText(error)
                        .setConfirmText("OK")
                        .show();
            }

        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);

            if (mDialog != null) {
                mDialog.dismiss();
            }

            // Any task failure shows the wrong-account-or-password toast; the exception itself is
            // passed only to the base class.
            ToastUtil.showDiyToast(LoginActivity.this, "账号或密码不正确");
        }

    }

}
