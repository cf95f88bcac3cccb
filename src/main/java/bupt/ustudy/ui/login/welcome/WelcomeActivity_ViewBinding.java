/*
 * Connects WelcomeActivity's bound fields to views in source and routes clicks on the start and
 * skip buttons to its onClick method. Both button views are kept so that unbind can detach their
 * listeners and clear every field set in the constructor.
 */
package bupt.ustudy.ui.login.welcome;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> extends BaseActivity_ViewBinding<T> {
  private View welcomeStartView;
  private View btnSkipView;

  @UiThread
  public WelcomeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, so layout changes must keep these ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.welcome_start, "field 'welcomeStart' and method 'onClick'");
    target.welcomeStart = Utils.castView(view, R.id.welcome_start, "field 'welcomeStart'", Button.class);
    welcomeStartView = view;
    // Butter Knife's debouncing listener ignores a click that comes right after another bound
    // click. This stops a double tap from starting MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onClick'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.ll_indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
    target.circle1 = Utils.findRequiredViewAsType(source, R.id.circle_1, "field 'circle1'", ImageView.class);
    target.circle2 = Utils.findRequiredViewAsType(source, R.id.circle_2, "field 'circle2'", ImageView.class);
    target.circle3 = Utils.findRequiredViewAsType(source, R.id.circle_3, "field 'circle3'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so its fields can still be cleared
    // after the base binding has run.
    T target = this.target;

    super.unbind();

    target.viewPager = null;
    target.welcomeStart = null;
    target.btnSkip = null;
    target.indicatorLayout = null;
    target.circle1 = null;
    target.circle2 = null;
    target.circle3 = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity after
    // unbinding.
    welcomeStartView.setOnClickListener(null);
    welcomeStartView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
