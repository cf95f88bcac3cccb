/*
 * Extends the swipe-refresh fragment binding to attach TrainListFragment's name TextView and four
 * tab TextViews, and clears those five fields after the base unbind.
 */
package bupt.ustudy.ui.train;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment_ViewBinding;

import butterknife.internal.Utils;

public class TrainListFragment_ViewBinding<T extends TrainListFragment> extends ARecycleViewSwipeRefreshFragment_ViewBinding<T> {
  @UiThread
  public TrainListFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if its id is missing from source or is not a TextView, citing the quoted
    // field name.
    target.name = Utils.findRequiredViewAsType(source, R.id.classity1_name, "field 'name'", TextView.class);
    target.item1 = Utils.findRequiredViewAsType(source, R.id.classity1_item1, "field 'item1'", TextView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.classity1_item2, "field 'item2'", TextView.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.classity1_item3, "field 'item3'", TextView.class);
    target.item4 = Utils.findRequiredViewAsType(source, R.id.classity1_item4, "field 'item4'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Nulling the fields leaves the fragment holding none of these views once unbound.
    target.name = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
  }
}
