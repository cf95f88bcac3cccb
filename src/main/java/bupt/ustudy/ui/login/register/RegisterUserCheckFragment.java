/*
 * Runs the final registration step: it takes the phone, registration code and password from the
 * arguments and submits a register request in the background. Tapping the organization text starts
 * ChooseOrgActivity for a result; onActivityResult stores the chosen OrgIdNameBean, shows its name
 * and keeps its id in mInOrganiza. The skip button registers with an empty organization string and
 * the check button with mInOrganiza. Both start RegisterTask, which shows the progress dialog
 * built in onViewCreated while the SDK call runs. On status 200 with a result, it records the
 * first-register flag and finishes the activity after one second; otherwise it shows the server
 * message.
 */
package bupt.ustudy.ui.login.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import bupt.ustudy.R;
import bupt.ustudy.common.Constant;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.utils.PrHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.aisen.android.network.task.TaskException;

public class RegisterUserCheckFragment extends ABaseFragment {

    @BindView(R.id.tv_inOrganiza)
    TextView tv_inOrganiza;
    @BindView(R.id.btn_check)
    Button btn_check;
    @BindView(R.id.btn_skip)
    Button btn_skip;

    private SweetAlertDialog mDialog;               // 加载Dialog
    public static final int REQUEST_CODE_CHOOSE_ORG = 1;

    /**
     * Set only by a successful chooser result; its id goes into mInOrganiza, which the check
     * button sends, so both stay null until an organization is chosen.
     */
    private OrgIdNameBean currentOrg = null;
    private String mInOrganiza;

    private String mPhoneNum;
    private String mRegCode;
    private String mPassWord;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_register_check;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPhoneNum = getArguments().getString("phone");
            mRegCode = getArguments().getString("regCode");
            mPassWord = getArguments().getString("passWord");
        }

        // Closes any soft keyboard still open on the activity window when this step starts.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built once per fragment instance, so the same dialog survives view recreation; it is not
        // cancelable, so it stays up until RegisterTask dismisses it in onSuccess or onFailure.
        if (mDialog == null) {
            mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            mDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
            mDialog.setTitleText("正在注册...");
            mDialog.setCancelable(false);
        }
    }

    @OnClick({R.id.btn_skip, R.id.tv_inOrganiza, R.id.btn_check})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_skip:
                // Skipping sends an empty string, not null, as the organization.
                new RegisterTask(mPhoneNum, mRegCode, mPassWord, "").execute();
                break;
            case R.id.tv_inOrganiza:
                Intent intent = new Intent(getActivity(), ChooseOrgActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_ORG);
                break;
            case R.id.btn_check:
                // mInOrganiza is empty until onActivityResult stores an id, so tapping check
                // without choosing an organization only shows an error toast.
                if (TextUtils.isEmpty(mInOrganiza)) {
                    Toast.makeText(getActivity(), "机构码获取错误", Toast.LENGTH_SHORT).show();
                } else {
                   new RegisterTask(mPhoneNum, mRegCode, mPassWord, mInOrganiza).execute();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_ORG:
                // A cancelled chooser, or any result code other than RESULT_OK, leaves the
                // previous selection unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundleOrg = data.getExtras();
                    // The chooser must return the bean in its extras under
                    // ChooseOrgFragment.PARAM_ORG_BEAN, since it is read and cast to OrgIdNameBean
                    // from that key.
                    currentOrg = (OrgIdNameBean) bundleOrg.get(ChooseOrgFragment.PARAM_ORG_BEAN);
                    tv_inOrganiza.setText(currentOrg.getName());

                    mInOrganiza = currentOrg.getId();
                }
                break;
        }
    }

    // 注册
    private class RegisterTask extends ABaseTask<Void, Void, CommonBean<String>> {

        /**
         * Copied at construction, so later changes to the fragment's fields do not alter a task
         * already created.
         */
        private String PhoneNum;
        private String Password;
        private String RegCode;
        private String InOrganiza;

        public RegisterTask(String phoneNum, String regCode, String password, String InOrg) {
            super("RegisterTask");
            PhoneNum = phoneNum;
            RegCode = regCode;
            Password = password;
            InOrganiza = InOrg;
        }

        @Override
        public CommonBean<String> workInBackground(Void... params) throws TaskException {
            // The one password value is sent for both password parameters, since the previous step
            // already checked that the two entries were equal.
            return UStudySdk.getInstance().postRegister(PhoneNum, Password, Password, RegCode, InOrganiza);
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            // mDialog is created in onViewCreated, so a task must not be executed before the
            // fragment's view exists.
            mDialog.show();
        }

        @Override
        protected void onSuccess(CommonBean<String> commonBean) {
            super.onSuccess(commonBean);
            if(mDialog!=null){
                mDialog.dismiss();
            }
            // Success needs both status 200 and a non-null result; a 200 with a null result falls
            // through to the error toast.
            if(commonBean.getStatus() == 200 && commonBean.getResult() != null){
                PrHelper.putBoolean(Constant.isFirstRegister, true);
                Toast.makeText(getActivity(), "注册成功，即将跳转到登录界面", Toast.LENGTH_SHORT).show();
                // The one-second delay gives the toast time to show before the activity closes;
                // the null check covers the fragment detaching during the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity()!=null){
                            getActivity().finish();
                        }
                    }
                }, 1000);
            }else{
                // Falls back to the literal "error" when the response message is null or empty.
                String error = "error";
                if(!TextUtils.isEmpty(commonBean.getMessage())){
                    error = commonBean.getMessage();
                }

                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if(mDialog!=null){
                mDialog.dismiss();
            }
            // The dialog is dismissed before this toast, so a failed request does not leave the
            // screen blocked.
            Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
