/*
 * RecyclerView adapter that shows a caller-supplied list of course study items in
 * item_study_course_list rows, each with the course name, picture, first teacher and progress. The
 * list given to the constructor is used as is, not copied, so the caller must notify the adapter
 * after changing it. Tapping a row opens LiveListDetailFragment for open type 3 and the course
 * detail screen for any other type, using the same argument keys that StudyingFragment defines.
 */
package bupt.ustudy.ui.study.studyCenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.detail.CourseDetailActivity;
import bupt.ustudy.ui.course.detail.CourseDetailFragment;
import bupt.ustudy.ui.study.LiveStudy.LiveListDetailFragment;
import bupt.ustudy.ui.study.courseStudy.StudyCourseNewBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习课程列表的adapter
 */
public class AgoAdapter extends RecyclerView.Adapter<AgoAdapter.ViewHolder>{

    private Activity activity;
    /**
     * This empty list is replaced by whatever the constructor receives.
     */
    private List<StudyCourseNewBean.ListBean> datas = new ArrayList<>();

    public AgoAdapter(Activity activity, List<StudyCourseNewBean.ListBean> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the activity's inflater service; attachToRoot is false because RecyclerView adds
        // the row to its parent itself.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_study_course_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new listener is set on every bind and captures the position given at bind time, so a
        // recycled row opens the item it was last bound to.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyCourseNewBean.ListBean entity = datas.get(position);
                if (entity.getOpenCourse().getOpenType() == 3) {
                    FragmentArgs args = new FragmentArgs();
                    // These literal keys equal the values of StudyingFragment's PARAM_OC_ID,
                    // PARAM_STUDY_ID and PARAM_REF_ID, so both entry points send identically keyed
                    // arguments.
                    args.add("ocId", entity.getOcId());
                    args.add("param_study_id", entity.getId());
                    args.add("param_ref_id", entity.getOpenCourse().getId());
                    FragmentContainerActivity.launch(activity, LiveListDetailFragment.class, args);
                } else {
                    FragmentArgs args = new FragmentArgs();
                    args.add("ocId", entity.getOcId());
                    args.add("param_study_id", entity.getId());
                    args.add("param_ref_id", entity.getOpenCourse().getId());
                    CourseDetailActivity.launch(activity, CourseDetailActivity.class, CourseDetailFragment.class, args);
                }
            }
        });
        holder.title.setText(datas.get(position).getOpenCourse().getVoCourse().getName());
        // The picture path is appended directly after the fixed upload prefix.
        holder.icon.setImageURI(Uri.parse(String.format("http://static.courses.example/uploadfiles%s", datas.get(position).getOpenCourse().getVoCourse().getPictureUrl())));
        holder.percent_bar.setProgress(datas.get(position).getStudyProgress());
        // One progress value drives both the bar and the text formatted with study_percent.
        holder.percent.setText(String.format(activity.getString(R.string.study_percent), datas.get(position).getStudyProgress()));
        // Shows the first teacher only. With an empty or null list the text is cleared.
        if (datas.get(position).getOpenCourse().getVoCourse().getTeachers() != null && !datas.get(position).getOpenCourse().getVoCourse().getTeachers().isEmpty()) {
            holder.teacher.setText(datas.get(position).getOpenCourse().getVoCourse().getTeachers().get(0).getLoginName());
        } else {
            holder.teacher.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current size of the supplied list.
        return datas.size();
    }

    /**
     * Holds the row's six views, looked up once when the row is created so that binding does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        SimpleDraweeView icon;
        TextView teacher;
        TextView percent;
        LinearLayout rootLayout;
        ProgressBar percent_bar;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view with id root must be a LinearLayout or this cast fails; it is the view that
            // receives the row's click listener.
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
            title = (TextView) itemView.findViewById(R.id.study_title);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.study_icon);
            teacher = (TextView) itemView.findViewById(R.id.teacher);
            percent = (TextView) itemView.findViewById(R.id.study_percent);
            percent_bar = (ProgressBar) itemView.findViewById(R.id.study_percent_bar);

        }
    }
}
