/*
 * Binds MainActivity's frame, tab widget and tab host fields to their views by id. Each lookup
 * casts the view to the field's type and fails with the quoted field name if the view is missing
 * or of another type.
 */
package bupt.ustudy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import bupt.ustudy.ui.base.activity.basic.BaseActivity_ViewBinding;
import bupt.ustudy.ui.widge.FragmentTabHost;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.navigation_section, "field 'tabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.tabcontent = null;
    target.tabs = null;
    target.tabHost = null;
  }
}
