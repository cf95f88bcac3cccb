/*
 * Decides login state from the stored token on each onResume: with no token it shows a login
 * prompt and clears the org name and avatar, otherwise AccountTask fetches the profile and fills
 * name, organisation and avatar. Task failures go to a ReLogin helper. One click handler routes
 * the header and six menu rows; the header opens login or the personal info screen depending on
 * the token at click time, and the rows open their screens through container activities.
 */
package bupt.ustudy.ui.pc;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.login.ReLogin;
import bupt.ustudy.ui.pc.muSetting.MyPersonInfoFragment;
import bupt.ustudy.ui.pc.muSetting.MySettingActivity;
import bupt.ustudy.ui.pc.muSetting.MySettingFragment;
import bupt.ustudy.ui.pc.myDownload.MyDownloadActivity;
import bupt.ustudy.ui.pc.myDownload.MyDownloadFragment;
import bupt.ustudy.ui.pc.myMessage.MyMessageFragment;
import bupt.ustudy.ui.pc.myNote.MyNotesFragment;
import bupt.ustudy.ui.pc.myOrders.MyOrdersListActivity;
import bupt.ustudy.ui.pc.myOrders.MyOrdersListFragment;
import bupt.ustudy.ui.study.courseStudy.CourseStudyFragment;
import bupt.ustudy.utils.AppUtils;
import bupt.ustudy.utils.PrHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import org.aisen.android.network.task.TaskException;

/**
 * Person tab of the main screen: the logged-in account (or a login entry) and the entries to my
 * courses, orders, messages, notes, downloads and settings.
 */
public class PersonCenterFragment extends ABaseFragment {

    /**
     * Package-private so the ViewBinding class can assign these fields when the layout is bound
     * and null them on unbind.
     */
    @BindView(R.id.icon)
    SimpleDraweeView icon;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_org_name)
    TextView orgName;

    /**
     * Receives AccountTask failures; one instance per fragment.
     */
    private final ReLogin reLogin = new ReLogin(this, false);

    @Override
    public int inflateContentView() {
        return R.layout.fragment_person_center;
    }

    /**
     * Reloads on every return to the tab, so a login or logout made meanwhile shows at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // An empty or missing token counts as logged out, so no network request is made.
        if (TextUtils.isEmpty(PrHelper.getToken())) {
            showLoggedOut();
        } else {
            new AccountTask().execute();
        }
    }

    /**
     * Every listed id reaches this method through the binding class's click listeners; the switch
     * picks the screen by the clicked view's id.
     */
    @OnClick({R.id.title_layout, R.id.rl_my_course, R.id.rl_my_orders, R.id.rl_my_message,
            R.id.rl_my_notes, R.id.rl_my_download, R.id.rl_my_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout:
                // The token is checked at click time, so a login or logout since the last resume
                // is respected.
                if (TextUtils.isEmpty(PrHelper.getToken()))
                    LoginActivity.launch(getActivity());
                else
                    MySettingActivity.launch(getActivity(), MySettingActivity.class, MyPersonInfoFragment.class, null);
                break;
            case R.id.rl_my_course:
                FragmentContainerActivity.launch(getActivity(), CourseStudyFragment.class, null);
                break;
            case R.id.rl_my_orders:
                MyOrdersListActivity.launch(getActivity(), MyOrdersListActivity.class, MyOrdersListFragment.class, null);
                break;
            case R.id.rl_my_message:
                FragmentContainerActivity.launch(getActivity(), MyMessageFragment.class, null);
                break;
            case R.id.rl_my_notes:
                FragmentContainerActivity.launch(getActivity(), MyNotesFragment.class, null);
                break;
            case R.id.rl_my_download:
                MyDownloadActivity.launch(getActivity(), MyDownloadActivity.class, MyDownloadFragment.class, null);
                break;
            case R.id.rl_my_setting:
                MySettingActivity.launch(getActivity(), MySettingActivity.class, MySettingFragment.class, null);
                break;
        }
    }

    /**
     * Clears what a previous account may have filled in, so nothing stale remains after logout.
     */
    private void showLoggedOut() {
        tvAccountName.setText("点击登录");
        orgName.setText("");
        // Casting null to String picks the String overload; a bare null would be ambiguous with
        // the Uri overload.
        icon.setImageURI((String) null);
    }

    private class AccountTask extends ABaseTask<Void, Void, CommonBean<ProfileBean>> {

        AccountTask() {
            super("AccountTask");
        }

        @Override
        public CommonBean<ProfileBean> workInBackground(Void... params) throws TaskException {
            // One SDK call returning the status-wrapped profile that onSuccess receives.
            return UStudySdk.getInstance().getAccountInfo();
        }

        @Override
        protected void onSuccess(CommonBean<ProfileBean> profileBeanCommonBean) {
            super.onSuccess(profileBeanCommonBean);
            // Only status 200 with a non-null profile updates the views; any other result leaves
            // them as they were, with no message shown.
            if (profileBeanCommonBean.getStatus() == 200 && profileBeanCommonBean.getResult() != null) {
                ProfileBean profileBean = profileBeanCommonBean.getResult();
                tvAccountName.setText(profileBean.getLoginName());
                orgName.setText(profileBean.getInOrganizaName());
                // Turns the stored avatar value into a full URL with AppUtils.getUrl before
                // loading it.
                icon.setImageURI(AppUtils.getUrl(profileBean.getAvatar()));
            }
        }

        @Override
        protected void onFailure(TaskException e) {
            super.onFailure(e);
            // Passes the error on to ReLogin after the base handling.
            reLogin.onFailure(e);
        }
    }
}
