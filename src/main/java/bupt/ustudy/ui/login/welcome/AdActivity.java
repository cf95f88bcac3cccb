/*
 * Shows a full-screen splash for about half a second and then opens either the welcome pager on
 * first start or the main screen, closing itself afterwards. While the timer runs, it tries to
 * renew the saved login when a refresh token, user name and device id are all present. RetokenTask
 * sends those values to the SDK and writes the new access and refresh tokens back through
 * PrHelper. The timer and the renewal run at the same time, so the renewal result can arrive after
 * this screen has already finished.
 */
package bupt.ustudy.ui.login.welcome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.login.LoginBean;
import bupt.ustudy.utils.PrHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

public class AdActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ad);
        // 获取token
        PrHelper.getToken();
        String retoken = PrHelper.getPrRefreshToken();
        String username = PrHelper.getPrUserName();

        // sleep
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The delay runs on a plain background thread, so navigation does not wait for
                    // the renewal request. PrHelper's first-start flag decides the target, and
                    // WelcomeActivity clears that flag once the user leaves the pager.
                    Thread.sleep(500);
                    // 首次启动进入欢迎页，否则直接进入主页
                    if (PrHelper.getPrFirstStart()) {
                        WelcomeActivity.launch(AdActivity.this);
                    } else {
                        MainActivity.launch(AdActivity.this,null);
                    }
                    // Finishing here can happen before RetokenTask returns, which is why onSuccess
                    // checks isFinishing() before showing a dialog.
                    AdActivity.this.finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // If any of the three values is null or empty, no renewal request is sent and the stored
        // tokens stay as they are.
        String client_id = PrHelper.getPrDeviceId();

        // 更新token和retoken
        if (!TextUtils.isEmpty(retoken) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(client_id)){
            new RetokenTask(retoken, client_id).execute();
        }

    }

    private class RetokenTask extends WorkTask<Void, Void, CommonBean<LoginBean>> {

        /**
         * mToken holds the refresh token passed from onCreate, not the access token.
         */
        private String mToken, mClientId;

        public RetokenTask(String token, String clientId) {
            mToken = token;
            mClientId = clientId;
        }

        @Override
        public CommonBean<LoginBean> workInBackground(Void... params) throws TaskException {
            // The refresh token and the device id go to the SDK as a pair.
            return UStudySdk.getInstance().postRetokenLogin(mToken, mClientId);
        }

        @Override
        protected void onSuccess(CommonBean<LoginBean> loginBeanCommonBean) {
            super.onSuccess(loginBeanCommonBean);
            // Both tokens are replaced only on status 200 with a non-null result. Any other
            // response leaves them unchanged and shows an error dialog, unless the splash has
            // already closed.
            if (loginBeanCommonBean.getStatus() == 200 && loginBeanCommonBean.getResult() != null){
                PrHelper.setToken(loginBeanCommonBean.getResult().getAccess_token());
                PrHelper.setPrRefreshToken(loginBeanCommonBean.getResult().getRefresh_token());
            }else if (!isFinishing()) {
                // Falls back to "error" when the server message is null or empty.
                String text = "error";
                if (!TextUtils.isEmpty(loginBeanCommonBean.getMessage())) {
                    text = loginBeanCommonBean.getMessage();
                }
                SweetAlertDialog dialog = new SweetAlertDialog(AdActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("错误");
                dialog.setContentText(text);
                dialog.setConfirmText("OK");
                dialog.show();

            }

        }

        @Override
        protected void onFailure(TaskException exception) {
            // A failed request only reaches the base handler, so no dialog is shown and both
            // stored tokens are kept.
            super.onFailure(exception);
        }
    }
}
