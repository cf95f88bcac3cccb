/*
 * Binding for MainHeaderView, which implements Unbinder directly instead of extending a base
 * binding. The constructor stores the target and fetches the banner and four text views. unbind
 * nulls those fields and then the target itself.
 */
package bupt.ustudy.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

public class MainHeaderView_ViewBinding<T extends MainHeaderView> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; protected so subclass bindings can reach it.
   */
  protected T target;

  /**
   * Each lookup fails with an exception naming the field if its id is missing or of another type.
   */
  @UiThread
  public MainHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mCourse = Utils.findRequiredViewAsType(source, R.id.course, "field 'mCourse'", TextView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubject'", TextView.class);
    target.mTtrain = Utils.findRequiredViewAsType(source, R.id.train, "field 'mTtrain'", TextView.class);
    target.mEvaluating = Utils.findRequiredViewAsType(source, R.id.evaluating, "field 'mEvaluating'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind may be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.mCourse = null;
    target.mSubject = null;
    target.mTtrain = null;
    target.mEvaluating = null;

    // Cleared last, after the fields, so the check above catches any repeated call.
    this.target = null;
  }
}
