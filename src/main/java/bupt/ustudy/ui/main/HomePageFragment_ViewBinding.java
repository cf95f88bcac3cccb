/*
 * Attaches HomePageFragment's home-screen view fields to views found in source, and clears the
 * same fields on unbind. Every lookup is required and type-checked, so a missing id or a view of a
 * different type fails at bind time instead of later causing a null or cast error. The base class
 * handles the binding shared by all fragments, and this class adds only the home page's scroll
 * view, banner, section grids, progress bars, "more" buttons and labels.
 */
package bupt.ustudy.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;
import bupt.ustudy.ui.widge.ReMeasureGridView;

import butterknife.internal.Utils;

import com.youth.banner.Banner;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> extends ABaseFragment_ViewBinding<T> {
  @UiThread
  public HomePageFragment_ViewBinding(T target, View source) {
    super(target, source);

    // The scroll view wraps the whole home page.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.homepage_scrollView, "field 'mScrollView'", ScrollView.class);
    // The banner has its own progress bar, mPb_banner, bound a few lines below.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // The recommend, live, subject and train sections each get a ReMeasureGridView paired with a
    // ProgressBar.
    target.mGv_reconmend = Utils.findRequiredViewAsType(source, R.id.gv_reconmend, "field 'mGv_reconmend'", ReMeasureGridView.class);
    target.mPb_reconmend = Utils.findRequiredViewAsType(source, R.id.pb_reconmend, "field 'mPb_reconmend'", ProgressBar.class);
    target.mGv_live = Utils.findRequiredViewAsType(source, R.id.gv_live, "field 'mGv_live'", ReMeasureGridView.class);
    target.mPb_live = Utils.findRequiredViewAsType(source, R.id.pb_live, "field 'mPb_live'", ProgressBar.class);
    target.mPb_banner = Utils.findRequiredViewAsType(source, R.id.pb_banner, "field 'mPb_banner'", ProgressBar.class);
    target.mPb_subject = Utils.findRequiredViewAsType(source, R.id.pb_subject, "field 'mPb_subject'", ProgressBar.class);
    target.mGv_subject = Utils.findRequiredViewAsType(source, R.id.gv_subject, "field 'mGv_subject'", ReMeasureGridView.class);
    target.mPb_train = Utils.findRequiredViewAsType(source, R.id.pb_train, "field 'mPb_train'", ProgressBar.class);
    target.mGv_train = Utils.findRequiredViewAsType(source, R.id.gv_train, "field 'mGv_train'", ReMeasureGridView.class);
    // There are five "more" buttons. The uteacher one has no grid or progress bar bound in this
    // class.
    target.mBtn_reconmend_more = Utils.findRequiredViewAsType(source, R.id.btn_reconmend_more, "field 'mBtn_reconmend_more'", ImageButton.class);
    target.mBtn_live_more = Utils.findRequiredViewAsType(source, R.id.btn_live_more, "field 'mBtn_live_more'", ImageButton.class);
    target.mBtn_subject_more = Utils.findRequiredViewAsType(source, R.id.btn_subject_more, "field 'mBtn_subject_more'", ImageButton.class);
    target.mBtn_train_more = Utils.findRequiredViewAsType(source, R.id.btn_train_more, "field 'mBtn_train_more'", ImageButton.class);
    target.mBtn_uteacher_more = Utils.findRequiredViewAsType(source, R.id.btn_uteacher_more, "field 'mBtn_uteacher_more'", ImageButton.class);
    // These labels are bound only as TextViews here. No click handlers are attached in this class.
    target.mCourse = Utils.findRequiredViewAsType(source, R.id.course, "field 'mCourse'", TextView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubject'", TextView.class);
    target.mTrain = Utils.findRequiredViewAsType(source, R.id.train, "field 'mTrain'", TextView.class);
    target.mEevaluating = Utils.findRequiredViewAsType(source, R.id.evaluating, "field 'mEevaluating'", TextView.class);
    target.mTvUstudy = Utils.findRequiredViewAsType(source, R.id.tv_ustudy, "field 'mTvUstudy'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind(), so its fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    // Every field set in the constructor is cleared here, so any field added above also needs a
    // matching null assignment.
    target.mScrollView = null;
    target.mBanner = null;
    target.mGv_reconmend = null;
    target.mPb_reconmend = null;
    target.mGv_live = null;
    target.mPb_live = null;
    target.mPb_banner = null;
    target.mPb_subject = null;
    target.mGv_subject = null;
    target.mPb_train = null;
    target.mGv_train = null;
    target.mBtn_reconmend_more = null;
    target.mBtn_live_more = null;
    target.mBtn_subject_more = null;
    target.mBtn_train_more = null;
    target.mBtn_uteacher_more = null;
    target.mCourse = null;
    target.mSubject = null;
    target.mTrain = null;
    target.mEevaluating = null;
    target.mTvUstudy = null;
  }
}
