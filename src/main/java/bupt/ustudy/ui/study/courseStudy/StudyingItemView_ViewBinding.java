/*
 * Looks up the five row views of a StudyingItemView by id and stores them in its fields;
 * findRequiredViewAsType fails when a view is missing or has another type. unbind clears those
 * fields and then the target reference, so a second call to unbind throws IllegalStateException.
 */
package bupt.ustudy.ui.study.courseStudy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class StudyingItemView_ViewBinding<T extends StudyingItemView> implements Unbinder {
    protected T target;

    @UiThread
    public StudyingItemView_ViewBinding(T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.study_title, "field 'title'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.study_icon, "field 'icon'", SimpleDraweeView.class);
        target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", TextView.class);
        target.percent = Utils.findRequiredViewAsType(source, R.id.study_percent, "field 'percent'", TextView.class);
        target.percent_bar = Utils.findRequiredViewAsType(source, R.id.study_percent_bar, "field 'percent_bar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null at its end, which is what makes this check catch a
        // repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.icon = null;
        target.teacher = null;
        target.percent = null;
        target.percent_bar = null;

        this.target = null;
    }
}
