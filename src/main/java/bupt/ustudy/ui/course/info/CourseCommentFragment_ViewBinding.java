/*
 * Connects CourseCommentFragment to its layout by looking up the score and count TextViews, on top
 * of the views the swipe-refresh base binds. unbind releases those two fields again.
 */
package bupt.ustudy.ui.course.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment_ViewBinding;

import butterknife.internal.Utils;

public class CourseCommentFragment_ViewBinding<T extends CourseCommentFragment> extends ARecycleViewSwipeRefreshFragment_ViewBinding<T> {
    @UiThread
    public CourseCommentFragment_ViewBinding(T target, View source) {
        // The base binding runs first, then the two header fields are found in the same source
        // view.
        super(target, source);

        target.courseScore = Utils.findRequiredViewAsType(source, R.id.tv_course_score, "field 'courseScore'", TextView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'commentCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind, so the two fields below are still
        // cleared through it whatever the base does to its own reference.
        T target = this.target;

        super.unbind();

        target.courseScore = null;
        target.commentCount = null;
    }
}
