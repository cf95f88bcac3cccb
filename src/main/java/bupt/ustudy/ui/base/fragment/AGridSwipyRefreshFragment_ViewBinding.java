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

    // Required lookup: a layout without R.id.swipyRefreshLayout fails here instead of leaving the
    // field null.
    target.swipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'", SwipyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind so the field can still be cleared afterwards.
    T target = this.target;

    super.unbind();

    target.swipyRefreshLayout = null;
  }
}
