package bupt.ustudy.ui.pc.myOrders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ButterKnife binding for MyOrderItemView that looks up its nine row views by id and releases them
 * on unbind. The constructor stores the target and assigns each field; unbind nulls those fields
 * and then the stored target. Because of that, a second unbind finds no target and throws.
 */
public class MyOrderItemView_ViewBinding<T extends MyOrderItemView> implements Unbinder {
    protected T target;

    @UiThread
    public MyOrderItemView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view has another type, so
        // binding fails fast rather than leaving a null field.
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.course_order_time, "field 'orderTime'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.course_icon, "field 'icon'", SimpleDraweeView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'title'", TextView.class);
        target.teacher = Utils.findRequiredViewAsType(source, R.id.course_teacher, "field 'teacher'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'price'", TextView.class);
        target.numCount = Utils.findRequiredViewAsType(source, R.id.course_numcount, "field 'numCount'", TextView.class);
        target.toPay = Utils.findRequiredViewAsType(source, R.id.course_topay, "field 'toPay'", TextView.class);
        target.payDetail = Utils.findRequiredViewAsType(source, R.id.course_detail, "field 'payDetail'", TextView.class);
        target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.course_cancel, "field 'cancelOrder'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // this.target is cleared at the end of the first unbind, so calling unbind again always
        // reaches this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.orderTime = null;
        target.icon = null;
        target.title = null;
        target.teacher = null;
        target.price = null;
        target.numCount = null;
        target.toPay = null;
        target.payDetail = null;
        target.cancelOrder = null;

        // Clearing the target last makes this binding single-use and stops it keeping the item
        // view reachable.
        this.target = null;
    }
}
