/*
 * Binds the outline fragment's single text field after the base binding, and nulls it after the
 * base unbind.
 */
package bupt.ustudy.ui.course.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds the outline text view.
 */
public class CourseInfoOutlineFragment_ViewBinding<T extends CourseInfoOutlineFragment> extends ABaseFragment_ViewBinding<T> {
  @UiThread
  public CourseInfoOutlineFragment_ViewBinding(T target, View source) {
    super(target, source);

    // The field is bound to R.id.test, not to an id named after the field, so renaming that id in
    // the layout means changing this line too.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.test, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mContent = null;
  }
}
