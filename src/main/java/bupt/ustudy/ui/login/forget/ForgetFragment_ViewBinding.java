/*
 * Connects ForgetFragment's fields and click handling to its layout. The constructor looks up
 * phoneNum, passWord and fetchCode, casts them into the target's fields, and routes clicks on
 * fetchCode and btn_next to target.onClick through debouncing listeners. unbind reverses this by
 * nulling the fields and removing both listeners through the stored view references.
 */
package bupt.ustudy.ui.login.forget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetFragment_ViewBinding<T extends ForgetFragment> extends ABaseFragment_ViewBinding<T> {
  /**
   * Kept so unbind can detach the fetchCode listener; the btn_next view is held in the next field
   * for the same reason.
   */
  private View view2131820954;

  private View view2131820911;

  @UiThread
  public ForgetFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'mPhoneNum'", EditText.class);
    target.mRegCode = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'mRegCode'", EditText.class);
    // fetchCode is both a bound field and a click source, so it is found once as a plain View,
    // then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.fetchCode, "field 'mFetchCode' and method 'onClick'");
    target.mFetchCode = Utils.castView(view, R.id.fetchCode, "field 'mFetchCode'", TextView.class);
    view2131820954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_next has no field; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131820911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() so the clearing below does not read this.target
    // after the base class has unbound.
    T target = this.target;
    super.unbind();

    target.mPhoneNum = null;
    target.mRegCode = null;
    target.mFetchCode = null;

    view2131820954.setOnClickListener(null);
    view2131820954 = null;
    view2131820911.setOnClickListener(null);
    view2131820911 = null;
  }
}
