/*
 * Fills one row of the studying list from a StudyCourseNewBean.ListBean: the course name, the
 * course picture, the first teacher's login name, and the study progress shown both as a bar and
 * as formatted text. StudyingItemView_ViewBinding stores the row's views in the fields, and
 * StudyingFragment creates one instance per row view.
 */
package bupt.ustudy.ui.study.courseStudy;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.adapter.ARecycleViewItemView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 学习课程列表的item
 */
public class StudyingItemView extends ARecycleViewItemView<StudyCourseNewBean.ListBean> {

    @BindView(R.id.study_title)
    TextView title;
    @BindView(R.id.study_icon)
    SimpleDraweeView icon;
    @BindView(R.id.teacher)
    TextView teacher;
    @BindView(R.id.study_percent)
    TextView percent;
    @BindView(R.id.study_percent_bar)
    ProgressBar percent_bar;
    /**
     * Held for getString when the percent text is formatted.
     */
    private Context mContext;

    public StudyingItemView(Activity context, View itemView) {
        super(context, itemView);
        mContext = context;
    }

    @Override
    public void onBindData(View convertView, StudyCourseNewBean.ListBean data, int position) {
        // A null item returns early and leaves the row showing whatever it was last bound to.
        if (data == null)
            return;
        StudyCourseNewBean.OpenCourseBean courseEntity = data.getOpenCourse();
        title.setText(courseEntity.getVoCourse().getName());
        // The course's picture path is appended directly after the fixed upload prefix, so a path
        // such as "/a.png" ends up right after "uploadfiles".
        icon.setImageURI(Uri.parse(String.format("http://static.courses.example/uploadfiles%s", courseEntity.getVoCourse().getPictureUrl())));
        percent_bar.setProgress(data.getStudyProgress());
        // The same progress value that drives the bar is inserted into the study_percent format
        // string.
        percent.setText(String.format(mContext.getString(R.string.study_percent), data.getStudyProgress()));
        // Only the first teacher's login name is shown. With no teachers, the text is cleared.
        if (data.getOpenCourse().getVoCourse().getTeachers() != null && !data.getOpenCourse().getVoCourse().getTeachers().isEmpty()) {
            teacher.setText(data.getOpenCourse().getVoCourse().getTeachers().get(0).getLoginName());
        } else {
            teacher.setText("");
        }
    }
}
