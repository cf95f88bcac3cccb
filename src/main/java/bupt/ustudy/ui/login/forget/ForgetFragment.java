/*
 * Drives the first step of password recovery: the user enters a phone number, requests a
 * verification code, then moves on with phone and code to ForgetInputPasswdFragment. fetchCode
 * starts a 60-second TimeCount and a fetchCodeTask together. The timer disables and relabels
 * mFetchCode until it finishes or cancleTimeCount resets it. Moving to the next step or destroying
 * the view cancels the timer, and both click targets arrive through onClick, wired by the view
 * binding.
 */
package bupt.ustudy.ui.login.forget;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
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

public class ForgetFragment extends ABaseFragment {

    @BindView(R.id.phoneNum)
    EditText mPhoneNum;

    @BindView(R.id.passWord)
    EditText mRegCode;

    @BindView(R.id.fetchCode)
    TextView mFetchCode;

    /**
     * Created in onViewCreated, so it is null before the view exists; cancleTimeCount checks for
     * that.
     */
    private TimeCount mTimeCount;

    /**
     * Set on the first login-timeout failure so later failures do not repeat the toast, token
     * removal and redirect.
     */
    private boolean isNeedReLogin = false;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_forget_passwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("获取验证码");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 60000 ms with a 1000 ms interval gives about sixty ticks, each showing the remaining
        // whole seconds.
        mTimeCount = new TimeCount(60000, 1000);
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before teardown so onTick and onFinish no longer write to the label.
        cancleTimeCount();
        super.onDestroyView();
    }

    @OnClick({R.id.btn_next, R.id.fetchCode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                gotoInputPasswdFragment();
                break;
            case R.id.fetchCode:
                fetchCode();
                break;
        }
    }


    private void gotoInputPasswdFragment() {
        String regCode = mRegCode.getText().toString();
        // Both fields must be non-empty; no format check is made on either here.
        if (!TextUtils.isEmpty(regCode) && !TextUtils.isEmpty(mPhoneNum.getText().toString())) {
            FragmentArgs args = new FragmentArgs();
            // The keys phone and regCode are read back by ForgetInputPasswdFragment.onCreate, so
            // renaming one side breaks the handoff.
            args.add("phone", mPhoneNum.getText().toString());
            args.add("regCode", regCode);
            FragmentContainerActivity.launch(getActivity(), ForgetInputPasswdFragment.class, args);
            // Cancelling the timer and clearing the code means that on return the fetch button is
            // usable again and the code has to be entered again.
            cancleTimeCount();
            mRegCode.setText("");
        } else {
            Toast.makeText(getActivity(), "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchCode() {
        String phoneNum = mPhoneNum.getText().toString();

        // Only length is checked: any non-empty string of 11 or more characters passes, for
        // example a 12-digit entry.
        if (!TextUtils.isEmpty(phoneNum)
                && phoneNum.length() >= 11) {
            // The countdown starts before the request, so the button stays locked for the full 60
            // seconds whatever the request outcome.
            mTimeCount.start();
            new fetchCodeTask(phoneNum).execute();
        } else {
            Toast.makeText(getActivity(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
        }
    }

    private void cancleTimeCount() {
        // Android's CountDownTimer.cancel does not call onFinish, so the label and clickability
        // are restored here by hand; the mFetchCode check skips this once the binding has cleared
        // the field.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            if (mFetchCode != null) {
                mFetchCode.setText("获取验证码");
                mFetchCode.setClickable(true);
            }
        }
    }

    /**
     * 倒计时
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mFetchCode.setText("获取验证码");
            mFetchCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mFetchCode.setClickable(false);
            // Integer division truncates: with 42700 ms left the label shows 42秒.
            mFetchCode.setText(millisUntilFinished / 1000 + "秒");
        }

    }

    public class fetchCodeTask extends ABaseTask<Void, Void, CommonBean<String>> {

        private String mPhoneNum;

        public fetchCodeTask(String phoneNum) {
            super("fetchCodeTask");
            mPhoneNum = phoneNum;
        }

        @Override
        public CommonBean<String> workInBackground(Void... voids) throws TaskException {
            return UStudySdk.getInstance().postForgetRegCode(mPhoneNum);
        }

        @Override
        protected void onSuccess(CommonBean<String> commonBean) {
            super.onSuccess(commonBean);
            // Success needs both status 200 and a non-null result; otherwise the server message is
            // shown, or the literal error when that message is empty.
            if (commonBean.getStatus() == 200 &&
                    commonBean.getResult() != null) {
                ToastUtil.showDiyToast(getActivity(), "验证码已发送");

            } else {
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
            // Only the login-timeout error gets handling here; any other failure gets nothing
            // beyond the base class.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
                //登录超时则跳回登录页
                if (!isNeedReLogin) {
                    isNeedReLogin = true;
                    ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                    PrHelper.removeRefreshToken();
                    // The 500 ms delay lets the toast appear before all activities are finished
                    // and the login screen opens; getActivity is checked again because the
                    // fragment may be detached by then.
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
    }
}
