/*
 * ButterKnife binding that lets the swipe-refresh base binding bind its views and then binds the
 * RecyclerView field of MyOrderNotPayTabFragment. unbind clears that field after the base unbind,
 * using a target captured beforehand.
 */
package bupt.ustudy.ui.pc.myOrders;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment_ViewBinding;

import butterknife.internal.Utils;

public class MyOrderNotPayTabFragment_ViewBinding<T extends MyOrderNotPayTabFragment> extends ARecycleViewSwipeRefreshFragment_ViewBinding<T> {
    @UiThread
    public MyOrderNotPayTabFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if the layout has no RecyclerView with id recycleview.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.recyclerView = null;
    }
}
