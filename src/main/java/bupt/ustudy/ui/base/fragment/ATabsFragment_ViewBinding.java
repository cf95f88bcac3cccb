/*
 * Adds the viewPager view to the base fragment bindings and clears it on unbind once the parent
 * bindings are released.
 */
package bupt.ustudy.ui.base.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import bupt.ustudy.R;

import butterknife.internal.Utils;

public class ATabsFragment_ViewBinding<T extends ATabsFragment> extends ABaseFragment_ViewBinding<T> {
  @UiThread
  public ATabsFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Optional lookup, so a layout without this id leaves mViewPager null.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mViewPager = null;
  }
}
