/*
 * Binds BannerWebActivity's WebView field from R.id.webview after the base activity binding, and
 * clears it after the base unbind.
 */
package bupt.ustudy.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class BannerWebActivity_ViewBinding<T extends BannerWebActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BannerWebActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Cleared so the activity keeps no reference to the WebView once unbound.
    target.webView = null;
  }
}
