/*
 * Builds the main screen: a three-tab host for the home, study center and personal center
 * fragments, plus a prompt before the back key exits. onCreate adds the tabs in a fixed order, and
 * that order sets the indices that onNewIntent later reads from PARAM_TAB_INDEX. When the stored
 * first-register flag is set, onCreate clears it and starts AccountTask. AccountTask fetches
 * account info in the background behind a progress dialog. On a 200 status with a result, it opens
 * the organization detail screen for the user's organization. The task's callbacks share the
 * dialog field, which is created only once.
 */
package bupt.ustudy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import bupt.ustudy.common.Constant;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.main.HomePageFragment;
import bupt.ustudy.ui.organization.OrgActivity;
import bupt.ustudy.ui.organization.OrgDetailFragment;
import bupt.ustudy.ui.pc.PersonCenterFragment;
import bupt.ustudy.ui.pc.ProfileBean;
import bupt.ustudy.ui.study.studyCenter.StudyCenterFragment;
import bupt.ustudy.ui.widge.FragmentTabHost;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.StatusUtils;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

public class MainActivity extends BaseActivity {

    /**
     * Extras key for a tab index: 0 is home, 1 is study and 2 is person, following the addTab
     * order in onCreate.
     */
    public final static String PARAM_TAB_INDEX = "param_tab_index";
    /**
     * Copies every extra in option into the intent; a null option starts the activity with no
     * extras.
     */
    public static void launch(Activity pActivity, Bundle option) {
        Intent intent = new Intent(pActivity, MainActivity.class);
        if (option != null)
            intent.putExtras(option);
        pActivity.startActivity(intent);
    }


    @BindView(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @BindView(android.R.id.tabs)
    TabWidget tabs;
    @BindView(R.id.navigation_section)
    FragmentTabHost tabHost;

    private SweetAlertDialog loadingAccountInfoDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusUtils.setStatusBar(this, false,true);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Setup gives the host its fragment manager and content container, and it must come before
        // any tab is added.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // These three calls fix the tab indices, so reordering them changes what each
        // PARAM_TAB_INDEX value selects.
        addTab(tabHost, layoutInflater, "tag_main", HomePageFragment.class, R.drawable.nav_found_selector, 0, R.string.navi_main);
        addTab(tabHost, layoutInflater, "tag_study", StudyCenterFragment.class, R.drawable.nav_study_selector, 0, R.string.navi_study);
        addTab(tabHost, layoutInflater, "tag_person", PersonCenterFragment.class, R.drawable.nav_me_selector, 0, R.string.navi_person);
        tabs.setDividerDrawable(android.R.color.transparent);

        // The flag is cleared before the request starts, so the fetch runs once per set flag, even
        // if it fails.
        if (PrHelper.getBoolean(Constant.isFirstRegister, false)) {
            PrHelper.putBoolean(Constant.isFirstRegister, false);
            new AccountTask().execute();
        }
    }


    /**
     * Fetches the profile through UStudySdk and routes the user to their organization; onSuccess
     * and onFailure both dismiss the dialog that onPrepare opened.
     */
    private class AccountTask extends WorkTask<Void,Void, CommonBean<ProfileBean>> {
        @Override
        public CommonBean<ProfileBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getAccountInfo();
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            // The dialog is built once and reused if the task runs again, and a touch outside does
            // not close it.
            if(loadingAccountInfoDialog==null){
                loadingAccountInfoDialog=new SweetAlertDialog(MainActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                loadingAccountInfoDialog.setTitleText("正在获取您的机构信息");
                loadingAccountInfoDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                loadingAccountInfoDialog.setCanceledOnTouchOutside(false);
            }
            loadingAccountInfoDialog.show();
        }

        @Override
        protected void onSuccess(CommonBean<ProfileBean> commonBean) {
            super.onSuccess(commonBean);
            if(loadingAccountInfoDialog!=null){
                loadingAccountInfoDialog.dismiss();
            }
            // A non-200 status or a missing result stops here without navigating; for example,
            // status 500 only closes the dialog.
            if(commonBean.getStatus()!=200||commonBean.getResult()==null){
                return;
            }
            ProfileBean profile=commonBean.getResult();
            FragmentArgs args = new FragmentArgs();
            // The organization id and name come from the profile, while the path comes from stored
            // preferences.
            args.add(OrgDetailFragment.PARAM_ORGID, profile.getInOrganiza());
            args.add(OrgDetailFragment.PARAM_ORGNAME, profile.getInOrganizaName());
            args.add(OrgDetailFragment.PARAM_ORGPATH, PrHelper.getOrgpath());
            OrgActivity.launch(MainActivity.this, OrgActivity.class, OrgDetailFragment.class, args);
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if(loadingAccountInfoDialog!=null){
                loadingAccountInfoDialog.dismiss();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle args = intent.getExtras();
        if (args != null) {
            // getInt returns 0 when the key is absent, so extras without PARAM_TAB_INDEX switch to
            // the home tab; onCreate never reads this key.
            int tabIndex = args.getInt(PARAM_TAB_INDEX);
            if(null!=tabHost)
            tabHost.setCurrentTab(tabIndex);
        }
    }

    private void addTab(FragmentTabHost tabHost, LayoutInflater layoutInflater, String tag, Class fragmentClass, int icon, int bg, int title) {
        // Each indicator is a freshly inflated view holding the title and the selector icon, and
        // the tab's fragment gets no arguments.
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.tab_navigation, null);
        TextView titleView=(TextView)layout.findViewById(R.id.nav_title);
        titleView.setText(title);
        ImageView iconView=(ImageView)layout.findViewById(R.id.nav_icon);
        iconView.setImageResource(icon);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(layout), fragmentClass, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity does not close directly; only
        // the confirm button calls finish, and cancel just closes the dialog.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText("确定要退出吗？")
                    .setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                        }
                    })
                    .setConfirmText("退出")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            MainActivity.this.finish();
                        }
                    })
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
