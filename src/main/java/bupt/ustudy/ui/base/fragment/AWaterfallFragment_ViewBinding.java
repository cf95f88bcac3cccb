/*
 * Binds the required plaMultiColumnList view into the fragment after the base bindings, and clears
 * it on unbind after the parent bindings are released.
 */
package bupt.ustudy.ui.base.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.widget.pla.PLAMultiColumnListView;

import butterknife.internal.Utils;

public class AWaterfallFragment_ViewBinding<T extends AWaterfallFragment> extends ABaseFragment_ViewBinding<T> {
  @UiThread
  public AWaterfallFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if the view is missing or not a PLAMultiColumnListView.
    target.mPlaMultiColumnList = Utils.findRequiredViewAsType(source, R.id.plaMultiColumnList, "field 'mPlaMultiColumnList'", PLAMultiColumnListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mPlaMultiColumnList = null;
  }
}
