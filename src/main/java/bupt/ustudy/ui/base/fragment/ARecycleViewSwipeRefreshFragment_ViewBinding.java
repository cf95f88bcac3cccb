/*
 * Adds the list's views to the base binding. The RecyclerView is required, so a missing or wrongly
 * typed view fails at bind time, while the refresh layout may be absent.
 */
package bupt.ustudy.ui.base.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bupt.ustudy.R;

import butterknife.internal.Utils;

public class ARecycleViewSwipeRefreshFragment_ViewBinding<T extends ARecycleViewSwipeRefreshFragment> extends ABaseFragment_ViewBinding<T> {
  @UiThread
  public ARecycleViewSwipeRefreshFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleView'", RecyclerView.class);
    // Optional lookup: a list without R.id.swipeRefreshLayout has no pull to refresh.
    target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind(), which clears this.target and throws on a second call
    // before these fields are touched.
    T target = this.target;

    super.unbind();

    target.mRecycleView = null;
    target.swipeRefreshLayout = null;
  }
}
