/*
 * Shows a picture-text or document courseware page in a WebView. The URL, type and title are read
 * from the fragment arguments in onCreate and used later in onViewCreated, so onCreate must have
 * run first. JavaScript is always on; only documents (type 3) get the wide-viewport, overview and
 * zoom settings.
 */
package bupt.ustudy.ui.course.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

/**
 * 图文、文档课件学习页：arguments "type" (2 picture-text, 3 document), "url" and "name" (the
 * catalog name, shown as title).
 */
public class WebStudyFragment extends ABaseFragment {

    private int mType;
    private String mUrl;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mType stays 0 and mUrl stays null, so no document settings are applied
        // and nothing is loaded.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mUrl = getArguments().getString("url");
        }
        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("name"))) {
                ab.setTitle(getArguments().getString("name"));
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView webView = (WebView) view.findViewById(R.id.webview);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (mType == 3) {
            // documents are wide pages: fit them to the screen and allow zooming
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
        }
        // An empty or missing URL leaves the WebView blank.
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
    }
}
