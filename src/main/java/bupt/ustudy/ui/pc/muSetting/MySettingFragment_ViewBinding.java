/*
 * Wires four rows of the settings layout to MySettingFragment's one onClick, each through its own
 * debouncing listener, and keeps the rows only to detach those listeners in unbind. No fields of
 * the fragment are set here, so unbind has no target fields to clear.
 */
package bupt.ustudy.ui.pc.muSetting;

import android.support.annotation.UiThread;
import android.view.View;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MySettingFragment_ViewBinding<T extends MySettingFragment> extends ABaseFragment_ViewBinding<T> {
  /**
   * Non-null between construction and unbind.
   */
  private View myPersonInfoLayoutView;
  private View messageRemindLayoutView;
  private View cleanCacheLayoutView;
  private View quitUStudyLayoutView;

  @UiThread
  public MySettingFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each lookup throws if the id is not in the layout; the quoted text names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.myPersonInfo_layout, "method 'onClick'");
    myPersonInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked row is passed on so onClick can tell the four apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageRemind_layout, "method 'onClick'");
    messageRemindLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cleanCache_layout, "method 'onClick'");
    cleanCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quitUStudy_layout, "method 'onClick'");
    quitUStudyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // Removing each listener drops its reference to the fragment.
    myPersonInfoLayoutView.setOnClickListener(null);
    myPersonInfoLayoutView = null;
    messageRemindLayoutView.setOnClickListener(null);
    messageRemindLayoutView = null;
    cleanCacheLayoutView.setOnClickListener(null);
    cleanCacheLayoutView = null;
    quitUStudyLayoutView.setOnClickListener(null);
    quitUStudyLayoutView = null;
  }
}
