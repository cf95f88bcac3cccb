/*
 * Runs the first registration step: entering a phone number, requesting a verification code from
 * the server, and moving on to the password step. fetchCode starts a 60-second countdown that
 * locks the fetch button and runs fetchCodeTask, which stores the returned code in mLastRegCode.
 * The next button compares the typed code with that stored value and checks the agreement box
 * before asking RegisterActivity to show the password step. On a login-timeout failure the refresh
 * token is removed, all activities are finished and the login screen opens, guarded by
 * isNeedReLogin so this happens once.
 */
package bupt.ustudy.ui.login.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.utils.ActivityUtil;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import org.aisen.android.network.task.TaskException;

/**
 * 注册主页
 */
public class RegisterFragment extends ABaseFragment {


    @BindView(R.id.phoneNum)
    EditText mPhoneNum;

    @BindView(R.id.passWord)
    EditText mRegCode;

    @BindView(R.id.fetchCode)
    TextView mFetchCode;

    @BindView(R.id.radioBtn)
    RadioButton mRadioBtn;

    @BindView(R.id.tv_user_agreement)
    TextView mUserAgreement;

    private TimeCount mTimeCount;

    /**
     * Code returned by the last successful fetch; it stays null until then, so the match check in
     * gotoInputPasswdFragment fails before any fetch succeeds.
     */
    private String mLastRegCode;

    /**
     * Set on the first login timeout and never reset, so later timeouts from this fragment are
     * ignored.
     */
    private boolean isNeedReLogin = false;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_register;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 60000 ms in steps of 1000 ms, so the button counts down from about 60 seconds to 1
        // before onFinish enables it again.
        mTimeCount = new TimeCount(60000, 1000);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views are torn down so no later tick writes to mFetchCode.
        cancleTimeCount();
        super.onDestroyView();
    }

    @OnClick({R.id.btn_next, R.id.fetchCode, R.id.tv_user_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                gotoInputPasswdFragment();
                break;

            case R.id.fetchCode:
                fetchCode();
                break;

            case R.id.tv_user_agreement:
                FragmentArgs args = new FragmentArgs();
                FragmentContainerActivity.launch(getActivity(), UserAgreementFragment.class, args);
                break;
        }
    }

    private void gotoInputPasswdFragment() {
        String regCode = mRegCode.getText().toString();
        if (TextUtils.isEmpty(regCode) || TextUtils.isEmpty(mPhoneNum.getText().toString())) {
            Toast.makeText(getActivity(), "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The typed code is matched on the device against the one the server returned; a null
        // mLastRegCode never equals it.
        if (!regCode.equals(mLastRegCode)) {
            Toast.makeText(getActivity(), "验证码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mRadioBtn != null) {
            if (!mRadioBtn.isChecked()) {
                Toast.makeText(getActivity(), "请确认是否勾选用户使用协议", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // After navigating, the timer is reset and the code field cleared, so going back shows an
        // empty code field and a clickable fetch button.
        gotoInputPasswd();
        cancleTimeCount();
        mRegCode.setText("");
    }

    private void gotoInputPasswd() {
        if (getActivity() instanceof RegisterActivity) {
            RegisterActivity activity = (RegisterActivity) getActivity();
            activity.gotoInputPasswd(mPhoneNum.getText().toString(), mLastRegCode);
        }
    }

    private void fetchCode() {
        String phoneNum = mPhoneNum.getText().toString();
        // Only emptiness and a length below 11 are rejected; the content itself is not checked
        // here.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            Toast.makeText(getActivity(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts before the request, so the button stays locked even if the request
        // then fails.
        mTimeCount.start();
        new fetchCodeTask(phoneNum).execute();
    }

    /**
     * 获取验证码
     */
    public class fetchCodeTask extends ABaseTask<Void, Void, CommonBean<String>> {

        /**
         * Holds the phone number string and hides the outer mPhoneNum EditText inside this task.
         */
        private String mPhoneNum;

        public fetchCodeTask(String phoneNum) {
            super("fetchCodeTask");
            this.mPhoneNum = phoneNum;
        }

        @Override
        public CommonBean<String> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().postRegCode(mPhoneNum);
        }

        @Override
        protected void onSuccess(CommonBean<String> commonBean) {
            super.onSuccess(commonBean);
            // A status other than 200 or a null result shows the server message, or "error" when
            // it is empty, and leaves mLastRegCode unchanged.
            if (commonBean.getStatus() != 200 || commonBean.getResult() == null) {
                String error = "error";
                if (!TextUtils.isEmpty(commonBean.getMessage())) {
                    error = commonBean.getMessage();
                }
                ToastUtil.showDiyToast(getActivity(), error);
                return;
            }
            mLastRegCode = commonBean.getResult();
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // Only the loginTimeout error gets handling here; valueOf throws
            // IllegalArgumentException if the code names no TaskError constant.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
                if (isNeedReLogin) {
                    return;
                }
                isNeedReLogin = true;
                ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                PrHelper.removeRefreshToken();
                // After 500 ms, if the fragment is still attached, all activities are finished and
                // the login screen is launched with that activity as context.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            ActivityUtil.getInstance().finishAllActivity();
                            LoginActivity.launch(getActivity());
                        }
                    }
                }, 500);
            }
        }
    }


    /**
     * 验证码时间统计
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mFetchCode.setText("获取验证码");
            mFetchCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickable is set false on each tick and restored only by onFinish or
            // cancleTimeCount; for example 45300 ms left shows "45秒".
            mFetchCode.setClickable(false);
            mFetchCode.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    /**
     * Stops the countdown and restores the button at once; mFetchCode is checked for null because
     * the views may already be unbound.
     */
    private void cancleTimeCount() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            if (mFetchCode != null) {
                mFetchCode.setText("获取验证码");
                mFetchCode.setClickable(true);
            }
        }
    }
}
