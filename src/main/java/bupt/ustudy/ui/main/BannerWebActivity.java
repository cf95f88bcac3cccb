/*
 * Shows a full-screen, zoomable WebView with JavaScript enabled for the address passed in the
 * "url" intent extra. If the extra is missing or empty, it shows an error dialog, and confirming
 * that dialog closes the activity.
 */
package bupt.ustudy.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.utils.StatusUtils;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class BannerWebActivity extends BaseActivity {


    @BindView(R.id.webview)
    WebView webView;

    /**
     * Created on first use and then reused, so a second show does not build another dialog.
     */
    private SweetAlertDialog nullUrlDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtils.setStatusBar(this, false, true);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web);
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" the same.
        String url = getIntent().getStringExtra("url");

        // The WebView is looked up directly here, so it does not depend on any earlier binding.
        webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps page links inside this WebView instead of handing them to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        // An initial scale of 100 shows the page at 100 percent instead of letting the WebView
        // pick a fit-to-width scale.
        webView.setInitialScale(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        if(!TextUtils.isEmpty(url))
            webView.loadUrl(url);
        else {
            // 加载错误弹窗
            if (nullUrlDialog == null) {
                nullUrlDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                nullUrlDialog.setTitleText("错误");
                nullUrlDialog.setContentText("加载错误");
                nullUrlDialog.showCancelButton(false);
                nullUrlDialog.setConfirmText("OK");
                nullUrlDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Confirming the error is the only way out offered by the dialog, since
                        // the cancel button is hidden.
                        finish();
                    }
                });
            }
            nullUrlDialog.show();

        }
    }

}
