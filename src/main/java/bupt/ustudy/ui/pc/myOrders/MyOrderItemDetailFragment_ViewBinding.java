/*
 * ButterKnife binding that fills the fields of MyOrderItemDetailFragment from its root view and
 * clears them on unbind. The constructor first lets the base binding handle inherited fields and
 * then looks up each view by id. unbind nulls the fragment's view fields so the fragment holds no
 * views after its view is gone.
 */
package bupt.ustudy.ui.pc.myOrders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyOrderItemDetailFragment_ViewBinding<T extends MyOrderItemDetailFragment> extends
        ABaseFragment_ViewBinding<T> {
    @UiThread
    public MyOrderItemDetailFragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, so the layout must contain all seven ids with these types.
        target.orderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'orderId'", TextView.class);
        target.courseTtile = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTtile'", TextView.class);
        target.courseIcon = Utils.findRequiredViewAsType(source, R.id.course_icon, "field 'courseIcon'", SimpleDraweeView.class);
        target.courseTeachers = Utils.findRequiredViewAsType(source, R.id.course_teachers, "field 'courseTeachers'", TextView.class);
        target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", TextView.class);
        target.courseStudyCount = Utils.findRequiredViewAsType(source, R.id.course_study_count, "field 'courseStudyCount'", TextView.class);
        target.orderPrice = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'orderPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local first because, in the ButterKnife pattern,
        // super.unbind() clears this.target, and the fields still need nulling afterwards.
        T target = this.target;

        super.unbind();

        target.orderId = null;
        target.courseTtile = null;
        target.courseIcon = null;
        target.courseTeachers = null;
        target.coursePrice = null;
        target.courseStudyCount = null;
        target.orderPrice = null;
    }
}
