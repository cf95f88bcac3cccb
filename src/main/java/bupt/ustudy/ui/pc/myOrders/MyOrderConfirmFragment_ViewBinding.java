/*
 * Connects MyOrderConfirmFragment's annotated fields and its click handler to views found in the
 * given source view, and undoes this in unbind. The constructor looks up each required view by id
 * with its expected type and assigns it to the target. The buy view gets a debouncing listener
 * that forwards to target.onClick. unbind clears every field and detaches the listener, so the
 * fragment keeps no view references afterwards.
 */
package bupt.ustudy.ui.pc.myOrders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyOrderConfirmFragment_ViewBinding<T extends MyOrderConfirmFragment> extends ABaseFragment_ViewBinding<T> {
    /**
     * Kept so unbind can detach the click listener from this same view.
     */
    private View toBuyView;

    @UiThread
    public MyOrderConfirmFragment_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is absent or the view is another type; the
        // quoted text names the field in that error.
        target.orderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'orderId'", TextView.class);
        target.courseTtile = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTtile'", TextView.class);
        target.courseIcon = Utils.findRequiredViewAsType(source, R.id.course_icon, "field 'courseIcon'", SimpleDraweeView.class);
        target.courseTeachers = Utils.findRequiredViewAsType(source, R.id.course_teachers, "field 'courseTeachers'", TextView.class);
        target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", TextView.class);
        target.courseStudyCount = Utils.findRequiredViewAsType(source, R.id.course_study_count, "field 'courseStudyCount'", TextView.class);
        target.orderPrice = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'orderPrice'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_to_buy, "method 'onClick'");
        toBuyView = view;
        // Clicks arriving before the listener re-enables itself on the main thread are dropped,
        // which limits how often a rapid double tap reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied before super.unbind, so the fields can still be cleared whatever the base class
        // does with this.target.
        T target = this.target;

        super.unbind();

        target.orderId = null;
        target.courseTtile = null;
        target.courseIcon = null;
        target.courseTeachers = null;
        target.coursePrice = null;
        target.courseStudyCount = null;
        target.orderPrice = null;

        toBuyView.setOnClickListener(null);
        toBuyView = null;
    }
}
