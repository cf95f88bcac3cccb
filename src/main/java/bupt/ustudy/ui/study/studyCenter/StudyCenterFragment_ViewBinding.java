package bupt.ustudy.ui.study.studyCenter;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;
import bupt.ustudy.ui.widge.CustomExpandableListView;
import bupt.ustudy.ui.widge.ReMeasureRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Connects a StudyCenterFragment to the views of its layout. The constructor finds each required
 * view by id, casts it to the field's type and stores it on the fragment. It also routes clicks on
 * the four "more" buttons to the fragment's onClick through debouncing listeners. The four button
 * views are kept in this object so that unbind, which must run only after the constructor, can
 * remove those listeners and then null every view field it set on the fragment.
 */
public class StudyCenterFragment_ViewBinding<T extends StudyCenterFragment> extends ABaseFragment_ViewBinding<T> {
  /**
   * Each of these four fields keeps one "more" button (course, subject, train and live, in order
   * of assignment) only so unbind can clear its listener.
   */
  private View view2131821126;

  private View view2131820970;

  private View view2131820974;

  private View view2131820966;

  @UiThread
  public StudyCenterFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'orgName'", TextView.class);
    target.gotoOrg = Utils.findRequiredViewAsType(source, R.id.ib_goto_org, "field 'gotoOrg'", ImageButton.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.mscrollView = Utils.findRequiredViewAsType(source, R.id.scv_study_center, "field 'mscrollView'", ScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_recyclerView, "field 'mRecyclerView'", ReMeasureRecyclerView.class);
    target.noCourseTip = Utils.findRequiredViewAsType(source, R.id.tv_nocourse_layout, "field 'noCourseTip'", TextView.class);
    // This button needs both a field and a click handler. It is first found as a plain View, then
    // cast for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_course_more, "field 'moreCourseBtn' and method 'onClick'");
    target.moreCourseBtn = Utils.castView(view, R.id.btn_course_more, "field 'moreCourseBtn'", ImageButton.class);
    view2131821126 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. doClick forwards the tapped view, so onClick can tell the four buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.courseProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_course, "field 'courseProgressBar'", ProgressBar.class);
    target.trainExpListView = Utils.findRequiredViewAsType(source, R.id.train_expandableListView, "field 'trainExpListView'", CustomExpandableListView.class);
    target.subjectExpListView = Utils.findRequiredViewAsType(source, R.id.subject_expandableListView, "field 'subjectExpListView'", CustomExpandableListView.class);
    target.liveRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_recyclerView, "field 'liveRecyclerView'", ReMeasureRecyclerView.class);
    target.noTrainTip = Utils.findRequiredViewAsType(source, R.id.tv_notrain_layout, "field 'noTrainTip'", TextView.class);
    target.noSubjectTip = Utils.findRequiredViewAsType(source, R.id.tv_nosubject_layout, "field 'noSubjectTip'", TextView.class);
    target.noLiveTip = Utils.findRequiredViewAsType(source, R.id.tv_nolive_layout, "field 'noLiveTip'", TextView.class);
    target.subjectProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_subject, "field 'subjectProgressBar'", ProgressBar.class);
    target.trainProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_train, "field 'trainProgressBar'", ProgressBar.class);
    target.liveProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_live, "field 'liveProgressBar'", ProgressBar.class);
    target.llLiveContent = Utils.findRequiredViewAsType(source, R.id.ll_live_content, "field 'llLiveContent'", LinearLayout.class);
    target.llCourseContent = Utils.findRequiredViewAsType(source, R.id.ll_course_content, "field 'llCourseContent'", LinearLayout.class);
    target.llSubjectContent = Utils.findRequiredViewAsType(source, R.id.ll_subject_content, "field 'llSubjectContent'", LinearLayout.class);
    target.llTrainContent = Utils.findRequiredViewAsType(source, R.id.ll_train_content, "field 'llTrainContent'", LinearLayout.class);
    // The subject, train and live "more" buttons have no field on the fragment. They are found
    // only to attach the shared onClick, and are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_subject_more, "method 'onClick'");
    view2131820970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_train_more, "method 'onClick'");
    view2131820974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live_more, "method 'onClick'");
    view2131820966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so the clears below use the
    // fragment captured at that point.
    T target = this.target;
    super.unbind();
    target.titleLayout = null;
    target.orgName = null;
    target.gotoOrg = null;
    target.icon = null;
    target.tvAccountName = null;
    target.mscrollView = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.noCourseTip = null;
    target.moreCourseBtn = null;
    target.courseProgressBar = null;
    target.trainExpListView = null;
    target.subjectExpListView = null;
    target.liveRecyclerView = null;
    target.noTrainTip = null;
    target.noSubjectTip = null;
    target.noLiveTip = null;
    target.subjectProgressBar = null;
    target.trainProgressBar = null;
    target.liveProgressBar = null;
    target.llLiveContent = null;
    target.llCourseContent = null;
    target.llSubjectContent = null;
    target.llTrainContent = null;

    // Listeners are removed from the kept button views before those references are dropped.
    // Because of this, a later tap on a view that is still attached cannot call onClick on the
    // unbound fragment.
    view2131821126.setOnClickListener(null);
    view2131821126 = null;
    view2131820970.setOnClickListener(null);
    view2131820970 = null;
    view2131820974.setOnClickListener(null);
    view2131820974 = null;
    view2131820966.setOnClickListener(null);
    view2131820966 = null;
  }
}
