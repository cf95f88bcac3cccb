/*
 * Butter Knife binding for the order fragment: the constructor looks up each required view by id,
 * assigns it to the fragment's fields and wires the buy button to the fragment's onClick, while
 * unbind clears those fields and the listener.
 */
package bupt.ustudy.ui.course.info.buy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class CourseOrderSubmitFragment_ViewBinding<T extends CourseOrderSubmitFragment> extends ABaseFragment_ViewBinding<T> {

        /**
         * Kept so unbind can detach the click listener from the buy button.
         */
        private View courseBuyView;


        @UiThread
        public CourseOrderSubmitFragment_ViewBinding(final T target, View source) {
            super(target, source);

            // findRequiredViewAsType fails when the id is absent from the layout or the view has
            // another type, naming the field in its message.
            target.accountName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'accountName'", TextView.class);
            target.mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobile'", TextView.class);

            target.mCourseIcon = Utils.findRequiredViewAsType(source, R.id.course_icon, "field 'mCourseIcon'", SimpleDraweeView.class);
            target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'mCourseTitle'", TextView.class);
            target.mCourseDes = Utils.findRequiredViewAsType(source, R.id.course_des, "field 'mCourseDes'", TextView.class);
            target.mCoursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'mCoursePrice'", TextView.class);

            target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'mTotalPrice'", TextView.class);

            View view;
            courseBuyView = view = Utils.findRequiredView(source, R.id.course_buy, "method 'onClick'");
            // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // The local copy keeps the target usable for the field resets below, whatever
            // super.unbind() does to this.target.
            T target = this.target;

            super.unbind();

            target.accountName = null;
            target.mobile = null;

            target.mCourseIcon = null;
            target.mCourseTitle = null;
            target.mCourseDes = null;
            target.mCoursePrice = null;

            target.mTotalPrice = null;

            // Removing the listener and the reference lets the released view no longer hold the
            // fragment.
            courseBuyView.setOnClickListener(null);
            courseBuyView = null;
        }
}
