/*
 * Looks up the RecyclerView with id recycleview and stores it in StudyingFragment.recyclerView
 * after the base binding has bound its own views, and clears it again on unbind.
 */
package bupt.ustudy.ui.study.courseStudy;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment_ViewBinding;

import butterknife.internal.Utils;

public class StudyingFragment_ViewBinding<T extends StudyingFragment> extends ARecycleViewSwipeRefreshFragment_ViewBinding<T> {
    @UiThread
    public StudyingFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the field is cleared on the same fragment even if super.unbind()
        // resets this.target.
        T target = this.target;

        super.unbind();

        target.recyclerView = null;
    }
}
