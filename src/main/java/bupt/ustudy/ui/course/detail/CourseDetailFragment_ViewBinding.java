/*
 * Looks up each header view of the course page by id and type and stores it in the fragment,
 * failing at bind time if one is missing. Clickable views are also kept in this binding's own
 * fields so unbind can detach their listeners. The super calls bind and clear the pager views
 * first.
 */
package bupt.ustudy.ui.course.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ATabsFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the course header, the resource buttons and the back icon on top of the pager binding; the
 * three clicks go to onClick.
 */
public class CourseDetailFragment_ViewBinding<T extends CourseDetailFragment> extends ATabsFragment_ViewBinding<T> {
  /**
   * Kept only to detach the listener in unbind; the fragment's docLayout points to the same view.
   */
  private View btnDocView;

  private View btnPicTextView;

  /**
   * The back icon has no fragment field, so this is the only reference to it.
   */
  private View ivBackView;

  @UiThread
  public CourseDetailFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseTimes = Utils.findRequiredViewAsType(source, R.id.tv_course_times, "field 'tvCourseTimes'", TextView.class);
    target.tvCourseMode = Utils.findRequiredViewAsType(source, R.id.tv_course_mode, "field 'tvCourseMode'", TextView.class);
    target.pbCoursePercentBar = Utils.findRequiredViewAsType(source, R.id.pb_course_percent_bar, "field 'pbCoursePercentBar'", ProgressBar.class);
    target.tvCoursePercent = Utils.findRequiredViewAsType(source, R.id.tv_course_percent, "field 'tvCoursePercent'", TextView.class);
    target.tvCatalogTitle = Utils.findRequiredViewAsType(source, R.id.tv_catalog_title, "field 'tvCatalogTitle'", TextView.class);
    View view;
    // The view is found once, then cast to TextView for docLayout and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_doc, "field 'docLayout' and method 'onClick'");
    target.docLayout = Utils.castView(view, R.id.btn_doc, "field 'docLayout'", TextView.class);
    btnDocView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share this onClick, which must tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pic_text, "field 'picTextLayout' and method 'onClick'");
    target.picTextLayout = Utils.castView(view, R.id.btn_pic_text, "field 'picTextLayout'", TextView.class);
    btnPicTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noResourceLayout = Utils.findRequiredViewAsType(source, R.id.btn_no_resource, "field 'noResourceLayout'", TextView.class);
    target.rlTextContent = Utils.findRequiredViewAsType(source, R.id.rl_text_content, "field 'rlTextContent'", RelativeLayout.class);
    target.rlVideoLayout = Utils.findRequiredViewAsType(source, R.id.app_video_box, "field 'rlVideoLayout'", RelativeLayout.class);
    target.textContentBg = Utils.findRequiredViewAsType(source, R.id.rl_text_content_bg, "field 'textContentBg'", SimpleDraweeView.class);
    // The back icon only needs a listener, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taken before super.unbind(), which clears this.target and throws if unbind already ran, so a
    // second call never reaches the listener removals.
    T target = this.target;

    super.unbind();

    target.tvCourseTitle = null;
    target.tvCourseTimes = null;
    target.tvCourseMode = null;
    target.pbCoursePercentBar = null;
    target.tvCoursePercent = null;
    target.tvCatalogTitle = null;
    target.docLayout = null;
    target.picTextLayout = null;
    target.noResourceLayout = null;
    target.rlTextContent = null;
    target.rlVideoLayout = null;
    target.textContentBg = null;

    // Detaching the listeners stops a late click from calling onClick on a fragment whose view
    // fields are now null.
    btnDocView.setOnClickListener(null);
    btnDocView = null;
    btnPicTextView.setOnClickListener(null);
    btnPicTextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
