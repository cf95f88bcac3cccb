/*
 * Puts the layout's AsToolbar into MySettingActivity's toolbar field on construction, failing if
 * it is missing, and clears that field after the parent binding unbinds.
 */
package bupt.ustudy.ui.pc.muSetting;

import android.support.annotation.UiThread;
import android.view.View;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

import org.aisen.android.ui.widget.AsToolbar;

public class MySettingActivity_ViewBinding<T extends MySettingActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MySettingActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AsToolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Cleared after super.unbind(), through the target read before it.
    target.toolbar = null;
  }
}
