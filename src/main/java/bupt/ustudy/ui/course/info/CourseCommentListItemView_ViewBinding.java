/*
 * Finds the five views of a comment row in the given source view and assigns them to the item
 * view's fields. unbind sets those fields back to null once.
 */
package bupt.ustudy.ui.course.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import bupt.ustudy.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class CourseCommentListItemView_ViewBinding<T extends CourseCommentListItemView> implements Unbinder {
    /**
     * Kept so unbind can clear the fields; it is set to null once unbinding is done.
     */
    protected T target;

    @UiThread
    public CourseCommentListItemView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_commenter_name, "field 'name'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.iv_commenter_icon, "field 'icon'", SimpleDraweeView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb_comment_rating, "field 'ratingBar'", RatingBar.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'content'", TextView.class);
        target.commentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'commentTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields means the item view no longer holds references to the row's views.
        target.name = null;
        target.icon = null;
        target.ratingBar = null;
        target.content = null;
        target.commentTime = null;

        // Clearing target marks this binding as used up, which the check above relies on.
        this.target = null;
    }
}
