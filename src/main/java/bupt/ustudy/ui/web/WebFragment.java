/*
 * Shows a web page in a WebView, taking the URL and an optional action bar title from the
 * fragment's arguments. onCreate enables the up arrow and sets the title, then onViewCreated
 * configures the WebView and loads the page.
 */
package bupt.ustudy.ui.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

/**
 * Web page (e.g. order payment) opened on the "param_url" argument, titled with "param_title".
 */
public class WebFragment extends ABaseFragment {

    public static final String PARAM_URL = "param_url";
    public static final String PARAM_TITLE = "param_title";

    private WebView webView;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the hosting activity to be a BaseActivity; any other host makes
        // onCreate throw ClassCastException.
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // An empty or absent title leaves the action bar's current title unchanged.
            if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(PARAM_TITLE)))
                ab.setTitle(getArguments().getString(PARAM_TITLE));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.webview);
        // Links stay inside this WebView; pay pages need JavaScript.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getArguments() != null ? getArguments().getString(PARAM_URL) : null;
        // Without a URL argument, or with an empty one, the WebView stays blank.
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }
}
