/*
 * Fills the course-detail tab. The title comes at once from the course bean in the arguments. The
 * teachers, summary, prerequisites and FAQ come from CourseInfoTask, which requestData starts with
 * the "ocId" argument. Each of the three text sections is a reused layout whose title and des
 * views are filled by setSection, so one helper serves all three.
 */
package bupt.ustudy.ui.course.detail.des;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.course.info.CourseNaBean;
import bupt.ustudy.ui.login.ReLogin;
import bupt.ustudy.ui.study.subjectStudy.CourseStudyDetailBean;
import bupt.ustudy.utils.ToastUtil;

import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

/**
 * 课程学习"详情"Tab：课程标题与教师，课程信息、预备知识与常见问题
 */
public class CourseDetailDesTabFragment extends ABaseFragment {

    private String mOcId;
    private CourseStudyDetailBean courseStudyDetailBean;

    private TextView tvCourseTitle;
    private TextView tvTeacher;
    private View mCourseDes;
    private View mCourseKnowledge;
    private View mCourseFaq;

    private final ReLogin reLogin = new ReLogin(this);

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_detail_des;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOcId = (String) getArguments().get("ocId");
        // Both arguments are read in onCreate, so they are ready for the view setup and for the
        // task.
        courseStudyDetailBean = (CourseStudyDetailBean) getArguments().get("courseStudyDetailBean");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvCourseTitle = (TextView) view.findViewById(R.id.tv_course_title);
        tvTeacher = (TextView) view.findViewById(R.id.teacher_name);
        mCourseDes = view.findViewById(R.id.course_des);
        mCourseKnowledge = view.findViewById(R.id.course_knowledge);
        mCourseFaq = view.findViewById(R.id.course_faq);

        // Without a bean or an open course, the title view keeps its layout text.
        if (courseStudyDetailBean != null && courseStudyDetailBean.getOpenCourse() != null) {
            tvCourseTitle.setText(courseStudyDetailBean.getOpenCourse().getTitle());
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        new CourseInfoTask().execute();
    }

    /**
     * HTML is turned into plain text, dropping the tags; a null or empty value shows 暂无.
     */
    private void setSection(View section, String title, String html) {
        ((TextView) section.findViewById(R.id.title)).setText(title);
        ((TextView) section.findViewById(R.id.des)).setText(!TextUtils.isEmpty(html) ? Html.fromHtml(html).toString() : "暂无");
    }

    private void setDataToView(CourseNaBean courseNaBean) {
        List<CourseNaBean.TeachersEntity> teachers = courseNaBean.getTeachers();
        // With no teachers, the teacher view is left untouched.
        if (teachers != null && !teachers.isEmpty()) {
            StringBuilder names = new StringBuilder("授课教师：");
            for (int i = 0; i < teachers.size(); i++) {
                // The separator goes before every name but the first, so teachers A and B give
                // 授课教师：A、B.
                names.append(i == 0 ? "" : "、").append(teachers.get(i).getLoginName());
            }
            tvTeacher.setText(names.toString());
        }
        setSection(mCourseDes, "课程信息", courseNaBean.getSummary());
        setSection(mCourseKnowledge, "预备知识", courseNaBean.getPropaedeutics());
        setSection(mCourseFaq, "常见问题", courseNaBean.getFaq());
    }

    /**
     * 查询课程信息
     */
    class CourseInfoTask extends WorkTask<Void, Void, CommonBean<CourseNaBean>> {

        @Override
        public CommonBean<CourseNaBean> workInBackground(Void... params) throws TaskException {
            // The course info is looked up by the ocId taken from the arguments.
            return UStudySdk.getInstance().getCourseInfo(mOcId);
        }

        @Override
        protected void onSuccess(CommonBean<CourseNaBean> result) {
            super.onSuccess(result);
            // Only a 200 status with a body fills the views. Otherwise the server message is
            // toasted when it has text, and nothing is shown when it is empty.
            if (result.getStatus() == 200 && result.getResult() != null) {
                setDataToView(result.getResult());
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtil.showDiyToast(getActivity(), result.getMessage());
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // Request exceptions are passed to reLogin rather than shown here.
            reLogin.onFailure(exception);
        }
    }
}
