/*
 * Attaches RegisterUserCheckFragment to its layout. The organization text, the check button and
 * the skip button are each looked up by id, cast to the declared field type and kept for later.
 * Each gets a debouncing listener that passes the clicked view to target.onClick, which then
 * switches on the view's id. All three listeners lead to that one method. unbind nulls the three
 * fragment fields, then clears each stored view's listener and reference.
 */
package bupt.ustudy.ui.login.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterUserCheckFragment_ViewBinding<T extends RegisterUserCheckFragment> extends ABaseFragment_ViewBinding<T> {
  private View tvInOrganizaView;

  private View btnCheckView;

  private View btnSkipView;

  @UiThread
  public RegisterUserCheckFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails when the id is missing and castView fails when the view is not the
    // field's type; the description strings name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_inOrganiza, "field 'tv_inOrganiza' and method 'onClick'");
    target.tv_inOrganiza = Utils.castView(view, R.id.tv_inOrganiza, "field 'tv_inOrganiza'", TextView.class);
    tvInOrganizaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClick picks the action from its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onClick'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", Button.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btn_skip' and method 'onClick'");
    target.btn_skip = Utils.castView(view, R.id.btn_skip, "field 'btn_skip'", Button.class);
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields below are cleared on the same target
    // after the base class unbinds.
    T target = this.target;
    super.unbind();

    target.tv_inOrganiza = null;
    target.btn_check = null;
    target.btn_skip = null;

    // Clearing each listener drops the anonymous listener's hold on target, so none of the three
    // views still reaches the fragment after unbind.
    tvInOrganizaView.setOnClickListener(null);
    tvInOrganizaView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
