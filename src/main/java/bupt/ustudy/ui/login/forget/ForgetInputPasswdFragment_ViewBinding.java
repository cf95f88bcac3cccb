/*
 * Connects ForgetInputPasswdFragment to its layout. The constructor binds the passWord and
 * passWordCheck edit texts to their fields and routes btn_finish clicks through a debouncing
 * listener to the no-argument target.onClick. unbind nulls both fields and removes the button
 * listener through the stored view.
 */
package bupt.ustudy.ui.login.forget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetInputPasswdFragment_ViewBinding<T extends ForgetInputPasswdFragment> extends ABaseFragment_ViewBinding<T> {
  /**
   * Held only so unbind can remove the btn_finish listener.
   */
  private View view2131820957;

  @UiThread
  public ForgetInputPasswdFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mPassWordCheckEditTest = Utils.findRequiredViewAsType(source, R.id.passWordCheck, "field 'mPassWordCheckEditTest'", EditText.class);
    target.mPassWordEditText = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'mPassWordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    view2131820957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mPassWordCheckEditTest = null;
    target.mPassWordEditText = null;

    view2131820957.setOnClickListener(null);
    view2131820957 = null;
  }
}
