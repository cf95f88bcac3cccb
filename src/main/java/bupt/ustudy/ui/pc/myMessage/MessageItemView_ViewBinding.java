/*
 * Sets MessageItemView's mTitle from the source view, throwing if it is missing; unbind clears
 * that field and the stored target.
 */
package bupt.ustudy.ui.pc.myMessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MessageItemView_ViewBinding<T extends MessageItemView> implements Unbinder {
  protected T target;

  @UiThread
  public MessageItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;

    this.target = null;
  }
}
