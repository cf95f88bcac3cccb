/*
 * Connects each of TrainDesTabFragment's ten TextView fields to its id in the inflated view after
 * the base fragment binding has run, and sets them all back to null in unbind.
 */
package bupt.ustudy.ui.train;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class TrainDesTabFragment_ViewBinding<T extends TrainDesTabFragment> extends ABaseFragment_ViewBinding<T> {
  /**
   * Annotated to run on the UI thread; source is the view searched for every id.
   */
  @UiThread
  public TrainDesTabFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if its id is absent or the view is not a TextView, with the quoted field
    // description in the error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSignUpTime = Utils.findRequiredViewAsType(source, R.id.tv_signup_time, "field 'tvSignUpTime'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvBelongTo = Utils.findRequiredViewAsType(source, R.id.tv_belongto, "field 'tvBelongTo'", TextView.class);
    target.tvNeededHour = Utils.findRequiredViewAsType(source, R.id.tv_needed_hour, "field 'tvNeededHour'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.train_description, "field 'description'", TextView.class);
    target.purpose = Utils.findRequiredViewAsType(source, R.id.train_purpose, "field 'purpose'", TextView.class);
    target.meaning = Utils.findRequiredViewAsType(source, R.id.train_meaning, "field 'meaning'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind(), then every bound field is nulled so the fragment
    // keeps no view references after unbinding.
    T target = this.target;

    super.unbind();

    target.tvName = null;
    target.tvSignUpTime = null;
    target.tvCourseTime = null;
    target.tvBelongTo = null;
    target.tvNeededHour = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
    target.description = null;
    target.purpose = null;
    target.meaning = null;
  }
}
