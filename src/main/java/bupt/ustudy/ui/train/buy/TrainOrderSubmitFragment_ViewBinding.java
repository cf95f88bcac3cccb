/*
 * Connects TrainOrderSubmitFragment to its layout. The constructor looks up each required view by
 * id and stores it in the matching target field. It also routes taps on the buy button to the
 * target's onClick, while unbind clears those fields and the listener. Each lookup names the field
 * or method it serves, so a missing view is reported under that name.
 */
package bupt.ustudy.ui.train.buy;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the order views and routes the buy button to onClick.
 */
public class TrainOrderSubmitFragment_ViewBinding<T extends TrainOrderSubmitFragment> extends ABaseFragment_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener from the buy button.
   */
  private View tvBuyView;

  @UiThread
  public TrainOrderSubmitFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'accountName'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobile'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_train_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
    target.actualPay = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'actualPay'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
    tvBuyView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so clearing the fields below does not rely on this.target
    // afterwards.
    T target = this.target;

    super.unbind();

    target.rootView = null;
    target.accountName = null;
    target.mobile = null;
    target.tip = null;
    target.recyclerView = null;
    target.tvCourseCount = null;
    target.actualPay = null;

    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
  }
}
