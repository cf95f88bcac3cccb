/*
 * Binds TrainCourseTabFragment's list and empty-text fields to views in the given layout after the
 * base fragment binding has run, and clears both fields again on unbind.
 */
package bupt.ustudy.ui.train;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class TrainCourseTabFragment_ViewBinding<T extends TrainCourseTabFragment> extends ABaseFragment_ViewBinding<T> {
  @UiThread
  public TrainCourseTabFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if either id is missing or not of the requested type, naming the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
    target.emptyText = null;
  }
}
