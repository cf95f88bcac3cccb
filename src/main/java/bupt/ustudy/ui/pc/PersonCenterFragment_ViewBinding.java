/*
 * Connects PersonCenterFragment to its layout: the constructor looks up three views into the
 * fragment's fields and gives seven clickable views a listener that forwards to the fragment's one
 * onClick. Those seven views are kept in fields only so unbind can detach their listeners; unbind
 * then clears the fragment's view fields after the parent binding's unbind.
 */
package bupt.ustudy.ui.pc;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class PersonCenterFragment_ViewBinding<T extends PersonCenterFragment> extends ABaseFragment_ViewBinding<T> {
  /**
   * Held only so unbind can remove each listener; each is null after unbind.
   */
  private View titleLayoutView;
  private View myCourseView;
  private View myOrdersView;
  private View myMessageView;
  private View myNotesView;
  private View myDownloadView;
  private View mySettingView;

  @UiThread
  public PersonCenterFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // One local reused for each clickable view in turn.
    View view;
    // Throws IllegalStateException when the id is absent or the view has another type; the quoted
    // text names the member in that message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'orgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_layout, "method 'onClick'");
    titleLayoutView = view;
    // After one click, every debouncing listener ignores clicks until a runnable posted to the
    // view re-enables them, so a fast double tap launches only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_course, "method 'onClick'");
    myCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_orders, "method 'onClick'");
    myOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_message, "method 'onClick'");
    myMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_notes, "method 'onClick'");
    myNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_download, "method 'onClick'");
    myDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_setting, "method 'onClick'");
    mySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), so the clears below still have the fragment.
    T target = this.target;

    super.unbind();

    target.icon = null;
    target.tvAccountName = null;
    target.orgName = null;

    // Removing the listeners drops their captured reference to the fragment; unbind expects these
    // fields set, so it is meant to run once.
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;
    myCourseView.setOnClickListener(null);
    myCourseView = null;
    myOrdersView.setOnClickListener(null);
    myOrdersView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    myNotesView.setOnClickListener(null);
    myNotesView = null;
    myDownloadView.setOnClickListener(null);
    myDownloadView = null;
    mySettingView.setOnClickListener(null);
    mySettingView = null;
  }
}
