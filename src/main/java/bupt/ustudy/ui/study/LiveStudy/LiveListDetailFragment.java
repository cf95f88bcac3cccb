/*
 * Loads one study record by the id passed under StudyingFragment.PARAM_STUDY_ID and shows its
 * course cover, title, period, open mode and progress. onCreate reads the id and sets the action
 * bar, onViewCreated finds the views, and requestData starts StudyDetailTask, whose good result
 * goes to setDataToView. A server result without status 200, a result or an open course opens an
 * error dialog instead, and a failed task is handed to ReLogin.
 */
package bupt.ustudy.ui.study.LiveStudy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.login.ReLogin;
import bupt.ustudy.ui.study.courseStudy.StudyingFragment;
import bupt.ustudy.ui.study.subjectStudy.CourseStudyDetailBean;
import bupt.ustudy.utils.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

/**
 * 直播课程学习详情：封面、标题、期数、模式与学习进度
 */
public class LiveListDetailFragment extends ABaseFragment {

    /**
     * Null when there are no arguments or the key is absent; it is passed to the SDK as is.
     */
    private String mStudyId;

    private SimpleDraweeView icon;
    private TextView tvCourseTitle;
    private TextView tvCourseTimes;
    private TextView tvCourseMode;
    private ProgressBar pbCoursePercentBar;
    private TextView tvCoursePercent;

    /**
     * Receives task failures from StudyDetailTask.
     */
    private final ReLogin reLogin = new ReLogin(this);

    @Override
    public int inflateContentView() {
        return R.layout.fragment_live_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("直播详情");
        }
        if (getArguments() != null) {
            mStudyId = getArguments().getString(StudyingFragment.PARAM_STUDY_ID);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        icon = (SimpleDraweeView) view.findViewById(R.id.study_icon);
        tvCourseTitle = (TextView) view.findViewById(R.id.tv_course_title);
        tvCourseTimes = (TextView) view.findViewById(R.id.tv_course_times);
        tvCourseMode = (TextView) view.findViewById(R.id.tv_course_mode);
        pbCoursePercentBar = (ProgressBar) view.findViewById(R.id.pb_course_percent_bar);
        tvCoursePercent = (TextView) view.findViewById(R.id.tv_course_percent);
    }

    @Override
    public void requestData() {
        super.requestData();
        new StudyDetailTask().execute();
    }

    /**
     * Called only after onSuccess has checked that bean and its open course are non-null.
     */
    private void setDataToView(CourseStudyDetailBean bean) {
        CourseStudyDetailBean.OpenCourseBean openCourse = bean.getOpenCourse();
        // The course object is optional; without it the cover view keeps whatever it showed.
        if (openCourse.getVoCourse() != null) {
            icon.setImageURI(AppUtils.getUrl(openCourse.getVoCourse().getGuidePicture()));
        }
        tvCourseTitle.setText(openCourse.getTitle());
        // E.g. periods 3 gives 【第3期开课】.
        tvCourseTimes.setText("【第" + openCourse.getPeriods() + "期开课】");
        // Open types 1, 2 and 3 each have a label; any other value leaves the mode text unchanged.
        if (openCourse.getOpenType() == 1) {
            tvCourseMode.setText("【自主模式】");
        } else if (openCourse.getOpenType() == 2) {
            tvCourseMode.setText("【随堂模式】");
        } else if (openCourse.getOpenType() == 3) {
            tvCourseMode.setText("【直播模式】");
        }
        // One progress value drives bar and text, e.g. 45 sets the bar to 45 and the text to 45%.
        pbCoursePercentBar.setProgress(bean.getStudyProgress());
        tvCoursePercent.setText(bean.getStudyProgress() + "%");
    }

    /**
     * 查询课程学习详情
     */
    class StudyDetailTask extends WorkTask<Void, Void, CommonBean<CourseStudyDetailBean>> {

        @Override
        public CommonBean<CourseStudyDetailBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getStudyDetail(mStudyId);
        }

        @Override
        protected void onSuccess(CommonBean<CourseStudyDetailBean> result) {
            super.onSuccess(result);
            // The open course is checked here because setDataToView dereferences it.
            if (result.getStatus() == 200 && result.getResult() != null && result.getResult().getOpenCourse() != null) {
                setDataToView(result.getResult());
            } else {
                // Shows the server message, or "error" when it is empty or null.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("错误")
                        .setContentText(TextUtils.isEmpty(result.getMessage()) ? "error" : result.getMessage())
                        .setConfirmText("OK")
                        .show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // ReLogin gets the exception after the base task handling.
            reLogin.onFailure(exception);
        }
    }
}
