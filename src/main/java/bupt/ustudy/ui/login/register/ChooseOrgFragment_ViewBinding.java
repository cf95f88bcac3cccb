/*
 * Connects ChooseOrgFragment's annotated fields to views in the given root and routes cancel
 * clicks to its onClick. The constructor fails through Utils when a required id is missing or has
 * the wrong type, and unbind nulls the fields and removes the listener.
 */
package bupt.ustudy.ui.login.register;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChooseOrgFragment_ViewBinding<T extends ChooseOrgFragment> extends ABaseFragment_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View tvCancelView;

  @UiThread
  public ChooseOrgFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Debounced wrapper, so a rapid second tap is dropped before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_title, "field 'etSearch'", EditText.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tv_noorg_layout, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind runs; the fields below are cleared through this copy.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.tvCancel = null;
    target.etSearch = null;
    target.tip = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
