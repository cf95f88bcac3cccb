/*
 * Connects a ShowWorkDetailFragment to its inflated layout using ButterKnife helpers. The
 * constructor finds each view in source, casts it to the field's type and stores it on the
 * fragment, and it routes clicks on four views to the fragment's single onClick. The clicked views
 * are also kept here so unbind can detach their listeners and null every reference, which lets the
 * fragment's views be released. unbind must follow construction at most once.
 */
package bupt.ustudy.ui.course.detail.work;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;
import bupt.ustudy.ui.widge.ReMeasureGridView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShowWorkDetailFragment_ViewBinding<T extends ShowWorkDetailFragment> extends ABaseFragment_ViewBinding<T> {
  /**
   * Held only so unbind can remove listeners; llMarkView has no matching field on the fragment.
   */
  private View btnLastView;
  private View btnNextView;
  private View btnSubmitView;
  private View llMarkView;

  @UiThread
  public ShowWorkDetailFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // A missing id or a view of another class throws at bind time, naming the quoted field in the
    // message instead of leaving a null to fail later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_last, "field 'btnLast' and method 'onClick'");
    target.btnLast = Utils.castView(view, R.id.btn_last, "field 'btnLast'", TextView.class);
    btnLastView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap reaches onClick once; onClick tells the four views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivIsMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivIsMark'", ImageView.class);
    target.btnMark = Utils.findRequiredViewAsType(source, R.id.btn_mark, "field 'btnMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", ImageView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llAllWork = Utils.findRequiredViewAsType(source, R.id.ll_all_work, "field 'llAllWork'", LinearLayout.class);
    target.rgAllWork = Utils.findRequiredViewAsType(source, R.id.rg_all_work, "field 'rgAllWork'", ReMeasureGridView.class);
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'currentNum'", TextView.class);
    target.leftTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'leftTime'", TextView.class);
    target.pbPercent = Utils.findRequiredViewAsType(source, R.id.course_percent_bar, "field 'pbPercent'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_mark, "method 'onClick'");
    llMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the local still points at the fragment whatever the base class
    // does to its own reference.
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
    target.btnLast = null;
    target.ivIsMark = null;
    target.btnMark = null;
    target.btnNext = null;
    target.btnSubmit = null;
    target.rlContent = null;
    target.llAllWork = null;
    target.rgAllWork = null;
    target.currentNum = null;
    target.leftTime = null;
    target.pbPercent = null;

    // Removing the anonymous listeners breaks their hold on the fragment; a second unbind would
    // hit these nulled views, so it must not happen.
    btnLastView.setOnClickListener(null);
    btnLastView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llMarkView.setOnClickListener(null);
    llMarkView = null;
  }
}
