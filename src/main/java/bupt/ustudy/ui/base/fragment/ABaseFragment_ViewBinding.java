/*
 * Sets the fragment's layoutEmpty view from the inflated layout and clears it on unbind; subclass
 * bindings run this constructor first and this unbind before clearing their own fields.
 */
package bupt.ustudy.ui.base.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bupt.ustudy.R;

import butterknife.Unbinder;

public class ABaseFragment_ViewBinding<T extends ABaseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ABaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookup: layouts without R.id.layoutEmpty leave it null.
    target.layoutEmpty = source.findViewById(R.id.layoutEmpty);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutEmpty = null;

    this.target = null;
  }
}
