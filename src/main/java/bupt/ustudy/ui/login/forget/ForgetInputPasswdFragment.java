/*
 * Second step of password recovery: takes the phone number and verification code passed from
 * ForgetFragment, checks the new password typed twice, and sends it with a ResetPwdTask. The task
 * shows a shared progress dialog while it runs and dismisses it on success or failure; on success
 * it opens the login screen after a second. A login-timeout failure instead clears the refresh
 * token and restarts at the login screen, at most once per fragment.
 */
package bupt.ustudy.ui.login.forget;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.utils.ActivityUtil;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aisen.android.network.task.TaskException;

public class ForgetInputPasswdFragment extends ABaseFragment {

    @BindView(R.id.passWord)
    EditText mPassWordEditText;

    @BindView(R.id.passWordCheck)
    EditText mPassWordCheckEditTest;

    /**
     * Filled from the arguments in onCreate; both stay null if no arguments were supplied and are
     * passed to the task as they are.
     */
    private String mPhoneNum;
    private String mRegCode;

    /**
     * Built lazily on the first task run and reused by later ones.
     */
    private SweetAlertDialog mDialog = null;

    private boolean isNeedReLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();

        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("设置密码");
        }

        if (getArguments() != null) {
            mPhoneNum = getArguments().getString("phone");
            mRegCode = getArguments().getString("regCode");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_forget_register_passwd;
    }

    @OnClick(R.id.btn_finish)
    public void onClick() {
        String password = mPassWordEditText.getText().toString();
        String passwordCheck = mPassWordCheckEditTest.getText().toString();
        // matches() requires the whole password to be 6 to 20 ASCII letters or digits: abc123
        // passes, while abc12 (five characters) and abc_123 (underscore) fail.
        Pattern p = Pattern.compile("[0-9a-zA-Z]{6,20}");
        Matcher m = p.matcher(password);
        // Checks run in order: both fields non-empty, then equal, then format; only the first
        // failing check shows a toast.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordCheck)) {
            if (!password.equals(passwordCheck)) {
                Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                if (!m.matches()) {
                    Toast.makeText(getActivity(), "密码格式错误，支持6-20位数字字母组合", Toast.LENGTH_SHORT).show();
                } else {
                    // The password sent is the first field, which equals the confirmation at this
                    // point.
                    new ResetPwdTask(mPhoneNum, password, mRegCode).execute();
                }
            }
        } else {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Holds its own copies of phone, password and code, so the request uses the values captured
     * when the task was created.
     */
    private class ResetPwdTask extends ABaseTask<Void, Void, CommonBean<String>> {

        private String mPhoneNum;

        private String mPassword;

        private String mRegCode;

        public ResetPwdTask(String phoneNum, String password, String regCode) {
            super("ResetPwdTask");
            mPhoneNum = phoneNum;
            mPassword = password;
            mRegCode = regCode;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();

            // One dialog is reused; its bar color and title are set only when it is first created.
            if (mDialog == null) {
                mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                mDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                mDialog.setTitleText("正在找回密码");
            }

            mDialog.show();
        }

        @Override
        public CommonBean<String> workInBackground(Void... voids) throws TaskException {
            return UStudySdk.getInstance().postResetPwd(mPhoneNum, mPassword, mRegCode);
        }

        @Override
        protected void onSuccess(CommonBean<String> commonBean) {
            super.onSuccess(commonBean);
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // Same success rule as the code request: status 200 and a non-null result.
            if (commonBean.getStatus() == 200 &&
                    commonBean.getResult() != null) {
                // The 1000 ms delay keeps the toast visible before LoginActivity.launch is called
                // with true, and the callback skips the launch if the fragment has lost its
                // activity.
                ToastUtil.showDiyToast(getActivity(), "密码重置成功，请您牢记");
                //登陆
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            LoginActivity.launch(getActivity(), true);
                        }
                    }
                }, 1000);

            } else {
                // Falls back to the literal error when the server message is null or empty.
                String errorMsg = "error";
                if (!TextUtils.isEmpty(commonBean.getMessage())) {
                    errorMsg = commonBean.getMessage();
                }
                ToastUtil.showDiyToast(getActivity(), errorMsg);
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // The dialog is dismissed before the error check, so it closes on every failure and
            // not only on login timeouts.
            if (mDialog != null) {
                mDialog.dismiss();
            }

            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
                //登录超时则跳回登录页
                if (!isNeedReLogin) {
                    // The flag ensures only the first timeout clears the token and schedules the
                    // redirect.
                    isNeedReLogin = true;
                    ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                    PrHelper.removeRefreshToken();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                //结束所有的Activity
                                ActivityUtil.getInstance().finishAllActivity();
                                LoginActivity.launch(getActivity());
                            }
                        }
                    }, 500);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
