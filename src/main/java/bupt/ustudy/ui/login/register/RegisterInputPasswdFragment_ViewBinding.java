/*
 * Connects RegisterInputPasswdFragment to its layout. The constructor looks up both password
 * fields by id and fails if either is absent or not an EditText. It also wires the finish button
 * to target.onClick through a debouncing listener. unbind undoes this, so the fragment and the
 * button stop referencing each other.
 */
package bupt.ustudy.ui.login.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterInputPasswdFragment_ViewBinding<T extends RegisterInputPasswdFragment> extends ABaseFragment_ViewBinding<T> {
  private View btnFinishView;

  @UiThread
  public RegisterInputPasswdFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.mPassWordCheckEditTest = Utils.findRequiredViewAsType(source, R.id.passWordCheck, "field 'mPassWordCheckEditTest'", EditText.class);
    target.mPassWordEditText = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'mPassWordEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    btnFinishView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap on finish
    // does not run the validation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields below are cleared on the same target
    // object after the base class has done its own unbinding.
    T target = this.target;
    super.unbind();

    target.mPassWordCheckEditTest = null;
    target.mPassWordEditText = null;

    // Removing the listener releases the anonymous class's reference to target.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
