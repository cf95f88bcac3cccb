/*
 * Binds the required swipyRefreshLayout view into the fragment on top of the grid fragment's
 * bindings. On unbind, the parent bindings are released first and then the field is cleared.
 */
package bupt.ustudy.ui.base.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.widget.swipyrefresh.SwipyRefreshLayout;

import butterknife.internal.Utils;

public class AGridSwipyRefreshFragment_ViewBinding<T extends AGridSwipyRefreshFragment> extends AGridFragment_ViewBinding<T> {
  @UiThread
  public AGridSwipyRefreshFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if the view is missing or not a SwipyRefreshLayout.
    target.swipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'", SwipyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local because the parent unbind may clear this.target.
    T target = this.target;

    super.unbind();

    target.swipyRefreshLayout = null;
  }
}
