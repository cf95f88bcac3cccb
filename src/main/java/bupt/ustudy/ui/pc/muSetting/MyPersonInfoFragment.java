/*
 * Shows the signed-in user's profile: requestData starts an AccountTask that fetches account info
 * in the background. When the result has status 200 and a body, the avatar and login name are
 * written into the bound views. On a login-timeout failure it shows the error, drops the stored
 * refresh token and, half a second later, closes the screen and opens the login activity. The
 * isNeedReLogin flag makes that re-login path run at most once per fragment instance.
 */
package bupt.ustudy.ui.pc.muSetting;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.pc.ProfileBean;
import bupt.ustudy.utils.AppUtils;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

/**
 * 描述：设置，个人资料
 */

public class MyPersonInfoFragment extends ABaseFragment {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.icon)
    SimpleDraweeView icon;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_my_person_info;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MySettingActivity activity = (MySettingActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle("个人资料");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void requestData() {
        super.requestData();

        new AccountTask().execute();
    }

    /**
     * 设置资料
     *
     * @param profileBean
     */
    public void setDataToView(ProfileBean profileBean) {
        // The avatar URL is always applied, while the name is changed only when the login name is
        // non-empty, so an empty name keeps whatever text the layout shows.
        icon.setImageURI(AppUtils.getUrl(profileBean.getAvatar()));
        if (!TextUtils.isEmpty(profileBean.getLoginName())) {
            name.setText(profileBean.getLoginName());
        }

    }

    //任务
    private class AccountTask extends WorkTask<Void, Void, CommonBean<ProfileBean>> {
        @Override
        protected void onPrepare() {
            super.onPrepare();
        }

        @Override
        protected void onSuccess(CommonBean<ProfileBean> profileBeanCommonBean) {
            super.onSuccess(profileBeanCommonBean);

            // Any other status, or a missing result, leaves the views untouched and shows no
            // message.
            if (profileBeanCommonBean.getStatus() == 200 && profileBeanCommonBean.getResult() != null) {
                ProfileBean profileBean = profileBeanCommonBean.getResult();
                //设置基本信息
                setDataToView(profileBean);
            }
        }

        @Override
        protected void onFailure(TaskException e) {
            super.onFailure(e);
            //设置个人信息的时候判断登陆是否失效
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(e.getCode())) {
                if (!isNeedReLogin) {
                    isNeedReLogin = true;
                    ToastUtil.showDiyToast(getActivity(), e.getMessage());
                    PrHelper.removeRefreshToken();
                    //关闭当前activity
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().finish();
                                LoginActivity.launch(getActivity());
                            }
                        }
                    }, 500);
                }
            }
        }

        @Override
        public CommonBean<ProfileBean> workInBackground(Void... voids) throws TaskException {
            return UStudySdk.getInstance().getAccountInfo();
        }
    }


    /**
     * Set on the first login timeout and never reset, so later timeouts on this instance show no
     * second toast and schedule no second finish.
     */
    private boolean isNeedReLogin = false;
}
