/*
 * Binds CourseDetailIndexTabFragment's expandable list and no-index tip from the inflated layout
 * and keeps the fragment in target until unbind. unbind clears both fields and target, so a second
 * call throws IllegalStateException.
 */
package bupt.ustudy.ui.course.detail.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import bupt.ustudy.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CourseDetailIndexTabFragment_ViewBinding<T extends CourseDetailIndexTabFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CourseDetailIndexTabFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing from the layout or the
        // view has another type.
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
        target.noIndexTip = Utils.findRequiredViewAsType(source, R.id.tv_no_course_index_tip, "field 'noIndexTip'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mExpandableListView = null;
        target.noIndexTip = null;
        this.target = null;
    }
}
