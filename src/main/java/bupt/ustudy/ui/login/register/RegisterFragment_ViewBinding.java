/*
 * Binds RegisterFragment's five view fields to views in the given root and sends clicks from the
 * fetch-code, agreement and next views to its single onClick, which tells them apart by id.
 * Required lookups fail through Utils when an id is missing or has the wrong type. Each clicked
 * view is kept in a field so unbind can detach its listener, and unbind nulls every field on the
 * fragment.
 */
package bupt.ustudy.ui.login.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> extends ABaseFragment_ViewBinding<T> {
  private View fetchCodeView;
  private View userAgreementView;
  private View btnNextView;

  @UiThread
  public RegisterFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'mPhoneNum'", EditText.class);
    // The code field is bound to the view with id passWord.
    target.mRegCode = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'mRegCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fetchCode, "field 'mFetchCode' and method 'onClick'");
    target.mFetchCode = Utils.castView(view, R.id.fetchCode, "field 'mFetchCode'", TextView.class);
    fetchCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRadioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'mRadioBtn'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mUserAgreement' and method 'onClick'");
    target.mUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mUserAgreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_next has no field on the fragment; only its click is bound, so btnNextView is the sole
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind runs; the fragment fields below are cleared through this copy.
    T target = this.target;
    super.unbind();

    target.mPhoneNum = null;
    target.mRegCode = null;
    target.mFetchCode = null;
    target.mRadioBtn = null;
    target.mUserAgreement = null;

    // Each listener is removed and each view reference dropped, so no clicks reach the fragment
    // after unbinding.
    fetchCodeView.setOnClickListener(null);
    fetchCodeView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
