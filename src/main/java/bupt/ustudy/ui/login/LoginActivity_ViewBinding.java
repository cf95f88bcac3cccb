/*
 * Connects LoginActivity's name, password and forget-password fields to their layout views. It
 * also routes clicks on the forget-password link and the login button to the activity's onClick
 * through debouncing listeners. Both clickable views are kept in fields so that unbind can remove
 * their listeners. After the base unbind, unbind drops every reference it set.
 */
package bupt.ustudy.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  private View loginForgetPasswordView;
  private View loginBtnView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'loginUsername'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_forget_password, "field 'loginForgetPwd' and method 'onClick'");
    target.loginForgetPwd = Utils.castView(view, R.id.login_forget_password, "field 'loginForgetPwd'", TextView.class);
    loginForgetPasswordView = view;
    // The debouncing listener ignores a second click that arrives before the main thread has
    // re-enabled clicks after the first, so a quick double tap on login is dispatched once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.loginUsername = null;
    target.loginPassword = null;
    target.loginForgetPwd = null;

    // Clearing the listeners detaches the activity from views that can outlive the binding.
    loginForgetPasswordView.setOnClickListener(null);
    loginForgetPasswordView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
