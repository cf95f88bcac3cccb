/*
 * Binds CourseFinalExamTabFragment's four annotated view fields from the inflated layout on top of
 * the base fragment binding, and sets them back to null on unbind.
 */
package bupt.ustudy.ui.course.detail.finalExam;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class CourseFinalExamTabFragment_ViewBinding<T extends CourseFinalExamTabFragment> extends ABaseFragment_ViewBinding<T> {

    @UiThread
    public CourseFinalExamTabFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup fails with the quoted field name if the id is missing from the layout or the
        // view has another type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_exam, "field 'listView'", ListView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_final_exam, "field 'progressBar'", ProgressBar.class);

        target.tvNoPassTip = Utils.findRequiredViewAsType(source, R.id.no_pass_tip, "field 'tvNoPassTip'", TextView.class);
        target.noCourseExamTip = Utils.findRequiredViewAsType(source, R.id.tv_no_course_exam_tip, "field 'noCourseExamTip'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy of target is kept so the fields can still be cleared after super.unbind()
        // has run.
        T target = this.target;

        super.unbind();
        target.listView = null;
        target.progressBar = null;

        target.tvNoPassTip = null;
        target.noCourseExamTip = null;
    }
}
