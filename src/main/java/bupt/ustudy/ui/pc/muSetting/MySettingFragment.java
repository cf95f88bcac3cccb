/*
 * Shows the top settings menu and handles its four rows through one click handler. Two rows open
 * MyPersonInfoFragment or MyMessageRemindFragment in a new MySettingActivity. The cache row
 * measures the cache and either reports that there is nothing to clear or asks for confirmation,
 * clears it and turns the same dialog into a success message. The quit row asks for confirmation,
 * then offers either the login screen or a plain exit; both choices remove the stored tokens and
 * finish the activities tracked by ActivityUtil.
 */
package bupt.ustudy.ui.pc.muSetting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.utils.ActivityUtil;
import bupt.ustudy.utils.CacheCleanUtil;
import bupt.ustudy.utils.PrHelper;

import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 描述：设置，目录项
 */

public class MySettingFragment extends ABaseFragment {

    @Override
    public int inflateContentView() {
        return R.layout.fragment_mysetting;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MySettingActivity, because the action bar is taken from it.
        MySettingActivity activity = (MySettingActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle("设置");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Each of the four ids is bound to this method; the switch on the view id decides which action
     * runs.
     */
    @OnClick({R.id.myPersonInfo_layout, R.id.messageRemind_layout, R.id.cleanCache_layout, R.id.quitUStudy_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            //个人资料
            case R.id.myPersonInfo_layout:
                MySettingActivity.launch(getActivity(), MySettingActivity.class, MyPersonInfoFragment.class, null);
                break;
            //消息提醒
            case R.id.messageRemind_layout:
                MySettingActivity.launch(getActivity(), MySettingActivity.class, MyMessageRemindFragment.class, null);
                break;

            //清除缓存
            case R.id.cleanCache_layout:
                try {
                    // The size comes back as a display string, so an empty cache is recognised by
                    // matching the exact text "0K"; any other text leads to the confirmation
                    // dialog.
                    final String cacheSize = CacheCleanUtil.getTotalCacheSize(getActivity());
                    if ("0K".equals(cacheSize)){
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("清除缓存")
                                .setContentText("暂无缓存 不需清理")
                                .showCancelButton(false)
                                .show();
                    }else {
                            // cacheSize is final so the confirm listener can show the same figure
                            // after clearing; the size is not measured again.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText(String.format(getString(R.string.cache_size),cacheSize))
                                    .setTitleText("清除缓存")
                                    .setConfirmText("清除缓存")
                                    .setCancelText("稍后")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                            // Clearing runs on the main thread inside the confirm
                                            // click, and then the open dialog is reused: its type
                                            // changes to success, the cancel button is hidden and
                                            // confirm is rewired to only close it.
                                            CacheCleanUtil.clearAllCache(getActivity());
                                            sweetAlertDialog.setTitleText("成功")
                                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                            sweetAlertDialog.setContentText(cacheSize + "已清除！");
                                            sweetAlertDialog.setConfirmText("干得漂亮！");
                                            sweetAlertDialog.showCancelButton(false);
                                            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.cancel();
                                                }
                                            });
                                        }
                                    })
                                    .show();

                        }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            //退出当前账号
            case R.id.quitUStudy_layout:
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("确定要退出当前账户吗？")
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmText("退出")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                // The confirm dialog turns into the result dialog in place and is
                                // made non-cancelable, so the user must pick one of its two
                                // buttons.
                                sDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                sDialog.setCancelable(false);
                                sDialog.setTitleText("已退出该账户")
                                        .setContentText("是否重新跳转到登录页？")
                                        .setConfirmText("是")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // Both tokens are removed before the activities are
                                                // finished, so the login screen starts without them.
                                                PrHelper.removeToken();
                                                PrHelper.removeRefreshToken();
                                                ActivityUtil.getInstance().finishAllActivity();
                                                // getActivity still returns the activity after
                                                // finishAllActivity, because finishing an activity
                                                // does not detach its fragment at once.
                                                LoginActivity.launch(getActivity(), true);
                                            }
                                        })
                                        .setCancelText("不，直接退出")
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // Same token removal and finishing as the other
                                                // button, but nothing is launched afterwards.
                                                PrHelper.removeToken();
                                                PrHelper.removeRefreshToken();
                                                ActivityUtil.getInstance().finishAllActivity();
                                            }
                                        });
                            }
                        })
                        .show();
                break;
        }
    }

}
