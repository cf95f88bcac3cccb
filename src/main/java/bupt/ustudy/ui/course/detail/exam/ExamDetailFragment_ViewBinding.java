/*
 * Binds the exam detail screen's views from an inflated layout onto the fragment's fields and
 * sends clicks on four of them to the fragment's single onClick method. The constructor looks up
 * each id in source; Butter Knife's Utils throws if a required view is missing or has the wrong
 * type, and the message names the quoted field. The four clickable views are also kept in private
 * fields, so unbind can detach their listeners after it has cleared the fragment's references.
 */
package bupt.ustudy.ui.course.detail.exam;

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

public class ExamDetailFragment_ViewBinding<T extends ExamDetailFragment> extends ABaseFragment_ViewBinding<T> {
  /**
   * Kept apart from the target's fields so the listeners can still be removed in unbind after
   * those fields are set to null.
   */
  private View btnLastView;

  private View btnNextView;

  private View btnSubmitView;

  private View llMarkView;

  @UiThread
  public ExamDetailFragment_ViewBinding(final T target, View source) {
    // The base binding runs first; only the exam-specific views are added here.
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Found as a plain View first, so the same reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_last, "field 'btnLast' and method 'onClick'");
    target.btnLast = Utils.castView(view, R.id.btn_last, "field 'btnLast'", TextView.class);
    btnLastView = view;
    // DebouncingOnClickListener ignores repeated clicks fired in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIsMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivIsMark'", ImageView.class);
    target.btnMark = Utils.findRequiredViewAsType(source, R.id.btn_mark, "field 'btnMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    // Cast to ImageView, so btn_submit in the layout must be an ImageView or binding fails here.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", ImageView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llAllExam = Utils.findRequiredViewAsType(source, R.id.ll_all_exam, "field 'llAllExam'", LinearLayout.class);
    target.rgAllExam = Utils.findRequiredViewAsType(source, R.id.rg_all_exam, "field 'rgAllExam'", ReMeasureGridView.class);
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'currentNum'", TextView.class);
    target.leftTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'leftTime'", TextView.class);
    target.pbPercent = Utils.findRequiredViewAsType(source, R.id.course_percent_bar, "field 'pbPercent'", ProgressBar.class);
    // ll_mark gets no field on the fragment; only its click is wired.
    view = Utils.findRequiredView(source, R.id.ll_mark, "method 'onClick'");
    llMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind, so the fragment's fields can still be cleared through
    // it below.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.btnLast = null;
    target.ivIsMark = null;
    target.btnMark = null;
    target.btnNext = null;
    target.btnSubmit = null;
    target.rlContent = null;
    target.llAllExam = null;
    target.rgAllExam = null;
    target.currentNum = null;
    target.leftTime = null;
    target.pbPercent = null;

    // Unbind must run only once, since a second call would dereference these nulled fields.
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
