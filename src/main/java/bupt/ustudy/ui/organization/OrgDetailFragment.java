/*
 * Fills the organisation screen from the fragment's argument Bundle: the name and id go into two
 * text views, and a non-empty path is loaded into the WebView as a page on the SDK's server. The
 * arguments must be set before the fragment's view is created.
 */
package bupt.ustudy.ui.organization;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

/**
 * The user's organisation: its name and id, and its home page under the org path.
 */
public class OrgDetailFragment extends ABaseFragment {

    /**
     * Argument keys under which callers put the org id, name and path.
     */
    public static final String PARAM_ORGID = "param_org_id";
    public static final String PARAM_ORGNAME = "param_org_name";
    public static final String PARAM_ORGPATH = "param_org_path";

    @Override
    public int inflateContentView() {
        return R.layout.fragment_org_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("我的机构");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_org_name)).setText(args.getString(PARAM_ORGNAME));
        ((TextView) view.findViewById(R.id.tv_org_id)).setText("机构码：" + args.getString(PARAM_ORGID));

        String orgPath = args.getString(PARAM_ORGPATH);
        // A null or empty path leaves the WebView blank.
        if (!TextUtils.isEmpty(orgPath)) {
            WebView webView = (WebView) view.findViewById(R.id.webview);
            // With a WebViewClient set, links open inside this WebView instead of being handed to
            // another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // The org path is a site path such as "/demo-tech".
            webView.loadUrl(Uri.parse(UStudySdk.serverBase()).buildUpon().encodedPath(orgPath).build().toString());
        }
    }
}
