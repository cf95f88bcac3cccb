/*
 * Wires the search fragment's four view fields to the views with matching ids in the inflated
 * layout. Each lookup fails with the quoted field name if its view is missing or has the wrong
 * type. unbind clears all four fields again.
 */
package bupt.ustudy.ui.live.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.Utils;

/**
 * @授课直播搜索
 */
public class SearchLiveFragment_ViewBinding<T extends SearchLiveFragment> extends ABaseFragment_ViewBinding<T> {
  @UiThread
  public SearchLiveFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search_title, "field 'searchEditText'", EditText.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelBtn'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.noLiveCourseLayout = Utils.findRequiredViewAsType(source, R.id.tv_nolivecourse_layout, "field 'noLiveCourseLayout'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // The base unbind runs first. The fields are then nulled so the fragment no longer holds views
    // that have been torn down.
    super.unbind();

    target.searchEditText = null;
    target.cancelBtn = null;
    target.recyclerView = null;
    target.noLiveCourseLayout = null;
  }
}
