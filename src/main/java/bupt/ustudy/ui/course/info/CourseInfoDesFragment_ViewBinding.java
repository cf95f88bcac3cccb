/*
 * Wires a CourseInfoDesFragment's fields to the views of its inflated layout, and clears them
 * again on unbind so the fragment keeps no references to a dead view. The constructor runs the
 * base binding first and then looks each view up by id. unbind runs the base unbind first and then
 * nulls the same nine fields.
 */
package bupt.ustudy.ui.course.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the teacher, title, time and price views and the three section containers.
 */
public class CourseInfoDesFragment_ViewBinding<T extends CourseInfoDesFragment> extends ABaseFragment_ViewBinding<T> {
  @UiThread
  public CourseInfoDesFragment_ViewBinding(T target, View source) {
    // Base-class fields are bound before this class's own, so a layout missing a base view fails
    // here first.
    super(target, source);

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type, so the layout must contain all six ids.
    target.mTeacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'mTeacherIcon'", SimpleDraweeView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mTeacherTitle = Utils.findRequiredViewAsType(source, R.id.teacher_title, "field 'mTeacherTitle'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    // The three section containers are bound as plain View, with no cast, so any view type fits
    // these ids.
    target.mCourseKnowledge = Utils.findRequiredView(source, R.id.course_knowledge, "field 'mCourseKnowledge'");
    target.mCourseDes = Utils.findRequiredView(source, R.id.course_des, "field 'mCourseDes'");
    target.mCourseFaq = Utils.findRequiredView(source, R.id.course_faq, "field 'mCourseFaq'");
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind(), so the nulling below does not depend on this.target
    // after the base unbind has run.
    T target = this.target;

    super.unbind();

    target.mTeacherIcon = null;
    target.mTeacherName = null;
    target.mTeacherTitle = null;
    target.mTitle = null;
    target.mTime = null;
    target.mPrice = null;
    target.mCourseKnowledge = null;
    target.mCourseDes = null;
    target.mCourseFaq = null;
  }
}
