/*
 * Connects the fragment's three views to their fields by id and routes clicks on the ask area to
 * the fragment's onClick; unbind undoes all of it.
 */
package bupt.ustudy.ui.course.detail.askanswer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CourseAskAnswerTabFragment_ViewBinding<T extends CourseAskAnswerTabFragment>
        extends ARecycleViewSwipeRefreshFragment_ViewBinding<T> {
    private View layoutMakeaaView;

    @UiThread
    public CourseAskAnswerTabFragment_ViewBinding(final T target, View source) {
        super(target, source);

        // Each lookup throws if the layout lacks the id or the view has another type, so the
        // layout must contain all three views.
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'",
                LinearLayout.class);
        target.noAATip = Utils.findRequiredViewAsType(source, R.id.tv_no_course_aa_tip, "field 'noAATip'",
                TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_course_aa, "field 'progressBar'",
                ProgressBar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.layout_makeaa, "method 'onClick'");
        layoutMakeaaView = view;
        // The debouncing listener drops further clicks that arrive right after one, so a double
        // tap opens the new-question screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind so that its fields can still be cleared
        // afterwards.
        T target = this.target;

        super.unbind();

        target.layoutContent = null;
        target.noAATip = null;
        target.progressBar = null;

        layoutMakeaaView.setOnClickListener(null);
        layoutMakeaaView = null;
    }
}
