/*
 * Shows a course's main details from the CourseInfoBean in the fragment arguments: title, start
 * time and hours, price, the first teacher, and three text sections (prerequisites, course
 * information, FAQ). If the bean is missing, a dialog asks the user to confirm and then closes the
 * hosting activity.
 */
package bupt.ustudy.ui.course.info;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.utils.AppUtils;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import bupt.ustudy.ui.base.fragment.ABaseFragment;

public class CourseInfoDesFragment extends ABaseFragment {

    @BindView(R.id.teacher_icon)
    SimpleDraweeView mTeacherIcon;
    @BindView(R.id.teacher_name)
    TextView mTeacherName;
    @BindView(R.id.teacher_title)
    TextView mTeacherTitle;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.course_knowledge)
    View mCourseKnowledge;
    @BindView(R.id.course_des)
    View mCourseDes;
    @BindView(R.id.course_faq)
    View mCourseFaq;

    /**
     * Set only from the arguments in onViewCreated; initView reads it.
     */
    private CourseInfoBean mCourseInfoBean;

    /**
     * Kept so that running onViewCreated again on the same instance does not open a second error
     * dialog.
     */
    private SweetAlertDialog errorDialog = null;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_info_des;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments at all, nothing is filled in and no dialog is shown.
        if (getArguments() != null) {
            CourseInfoBean courseInfoBean = (CourseInfoBean) getArguments().getSerializable("courseInfoBean");
            if (courseInfoBean != null) {
                mCourseInfoBean = courseInfoBean;
                initView();
            } else {
                if (errorDialog == null) {
                    errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                    errorDialog.setTitleText("提示");
                    errorDialog.setContentText("课程资源加载错误");
                    errorDialog.showCancelButton(false);
                    errorDialog.setConfirmText("OK");
                    errorDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Confirming the dialog closes the whole hosting activity, not just
                            // this fragment.
                            getActivity().finish();
                        }
                    });
                    errorDialog.show();
                }
            }
        }

    }

    private void initView() {
        // Without a CourseOpenBean nothing is filled in, including the teacher and the three
        // sections, which stay as inflated.
        if (mCourseInfoBean != null && mCourseInfoBean.getCourseOpenBean() != null) {
            CourseOpenBean courseOpenBean = mCourseInfoBean.getCourseOpenBean();

            mTitle.setText(courseOpenBean.getTitle());
            // Logs the hours at error level every time the view is filled.
            Log.e("getHours", "getHours: "+courseOpenBean.getHours());
            mTime.setText(String.format("开课时间 %s / 学时 %d", courseOpenBean.getStartTime(), courseOpenBean.getHours()));

            // Exact comparison with zero. A zero price shows "免费" in green; any other value shows
            // "¥ " followed by the price's default string form, in red.
            if(courseOpenBean.getOcPrice() == 0.f) {
                mPrice.setText("免费");
                mPrice.setTextColor(getResources().getColor(R.color.green));
            } else {
                mPrice.setText("¥ " + courseOpenBean.getOcPrice());
                mPrice.setTextColor(getResources().getColor(R.color.colorRed));
            }

            CourseNaBean courseNaBean = mCourseInfoBean.getCourseNaBean();
            // Each section view has its own title and des TextViews. Html.fromHtml then toString
            // keeps only the plain text of the HTML, and an empty or null value shows "暂无".
            if (courseNaBean != null) {
                List<CourseNaBean.TeachersEntity> teacherList = courseNaBean.getTeachers();
                if (teacherList != null && !teacherList.isEmpty()) {
                    // 只显示第一位老师
                    CourseNaBean.TeachersEntity teacher = teacherList.get(0);
                    // A null first entry leaves the teacher icon and name as inflated.
                    if (teacher != null) {
                        // The avatar value goes through AppUtils.getUrl before it is parsed into a
                        // Uri.
                        mTeacherIcon.setImageURI(Uri.parse(AppUtils.getUrl(teacher.getAvatar())));
                        mTeacherName.setText(teacher.getLoginName());
                    }
                }

                ((TextView)mCourseKnowledge.findViewById(R.id.title)).setText("预备知识");
                ((TextView)mCourseKnowledge.findViewById(R.id.des)).setText(!TextUtils.isEmpty(courseNaBean.getPropaedeutics()) ? Html.fromHtml(courseNaBean.getPropaedeutics()).toString() : "暂无");
                ((TextView)mCourseKnowledge.findViewById(R.id.des)).setTextColor(getActivity().getResources().getColor(R.color.colorBlack1));

                ((TextView)mCourseDes.findViewById(R.id.title)).setText("课程信息");
                ((TextView)mCourseDes.findViewById(R.id.des)).setText(!TextUtils.isEmpty(courseNaBean.getSummary()) ? Html.fromHtml(courseNaBean.getSummary()).toString() : "暂无");
                ((TextView)mCourseDes.findViewById(R.id.des)).setTextColor(getActivity().getResources().getColor(R.color.colorBlack1));

                ((TextView)mCourseFaq.findViewById(R.id.title)).setText("常见问题");
                ((TextView)mCourseFaq.findViewById(R.id.des)).setText(!TextUtils.isEmpty(courseNaBean.getFaq()) ? Html.fromHtml(courseNaBean.getFaq()).toString() : "暂无");
                ((TextView)mCourseFaq.findViewById(R.id.des)).setTextColor(getActivity().getResources().getColor(R.color.colorBlack1));
            }

        }
    }
}
