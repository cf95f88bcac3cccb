/*
 * Looks up the note tab's content layout, empty-note tip and progress bar by id and stores them in
 * the fragment's fields, after the base class has bound its own views. It also routes clicks on
 * the make-note layout to the fragment's onClick. unbind() reverses both steps.
 */
package bupt.ustudy.ui.course.detail.note;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CourseNoteTabFragment_ViewBinding<T extends CourseNoteTabFragment>
    extends ARecycleViewSwipeRefreshFragment_ViewBinding<T> {
  private View layoutMakenoteView;

  @UiThread
  public CourseNoteTabFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // Each required lookup fails at bind time if its id is missing from the inflated layout,
    // instead of leaving the field null.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent,
        "field 'layoutContent'", LinearLayout.class);
    target.noNoteTip = Utils.findRequiredViewAsType(source, R.id.tv_no_course_note_tip,
        "field 'noNoteTip'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_course_note, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_makenote, "method 'onClick'");
    layoutMakenoteView = view;
    // The debouncing listener drops a rapid second tap, so one press triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held locally before the base unbind runs, so its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.layoutContent = null;
    target.noNoteTip = null;
    target.progressBar = null;

    // Removing the listener stops the view's anonymous listener from keeping the target reachable.
    layoutMakenoteView.setOnClickListener(null);
    layoutMakenoteView = null;
  }
}
