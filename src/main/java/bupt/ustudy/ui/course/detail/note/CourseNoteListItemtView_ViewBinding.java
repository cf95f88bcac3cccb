/*
 * ButterKnife view binding for the note row: the constructor finds each annotated field's view by
 * id in the row and assigns it to the target, and unbind clears those fields so the row holder no
 * longer references the views.
 */
package bupt.ustudy.ui.course.detail.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.square.android.expandabletextview.ExpandableTextView;

public class CourseNoteListItemtView_ViewBinding<T extends CourseNoteListItemtView> implements Unbinder {
    protected T target;

    @UiThread
    public CourseNoteListItemtView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // inflated layout or the view is not of the named class.
        target.tvNoteFrom = Utils.findRequiredViewAsType(source, R.id.tv_note_from, "field 'tvNoteFrom'", TextView.class);
        target.tvNoteTime = Utils.findRequiredViewAsType(source, R.id.tv_note_time, "field 'tvNoteTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'tvContent'", ExpandableTextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_note_like, "field 'tvLike'", TextView.class);
        target.tvmessage = Utils.findRequiredViewAsType(source, R.id.tv_note_message, "field 'tvmessage'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding fails here, because the first one already set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNoteFrom = null;
        target.tvNoteTime = null;
        target.tvContent = null;
        target.tvLike = null;
        target.tvmessage = null;

        this.target = null;
    }
}
