/*
 * Binds a caller-supplied list of StudyCourseNewBean.ListBean items to item_study_course_list rows
 * showing the course name, picture, first teacher's login name and study progress. The adapter
 * works on the list object it was given rather than a copy, so the caller must notify it after any
 * change to that list. A row tap opens LiveListDetailFragment in FragmentContainerActivity for
 * open type 3 and CourseDetailActivity for other types, passing the same keys that
 * StudyingFragment uses.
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
public class BeforeAdapter extends RecyclerView.Adapter<BeforeAdapter.ViewHolder>{

    private Activity activity;
    /**
     * The constructor overwrites this empty list with its argument.
     */
    private List<StudyCourseNewBean.ListBean> datas = new ArrayList<>();

    public BeforeAdapter(Activity activity, List<StudyCourseNewBean.ListBean> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout parameters but without attaching, since RecyclerView
        // attaches the row itself.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_study_course_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener is replaced on each bind and keeps the position passed to that bind, so the
        // tap uses the item the row was last bound to.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyCourseNewBean.ListBean entity = datas.get(position);
                if (entity.getOpenCourse().getOpenType() == 3) {
                    FragmentArgs args = new FragmentArgs();
                    // The keys match the values of StudyingFragment's PARAM_OC_ID, PARAM_STUDY_ID
                    // and PARAM_REF_ID, so either entry point sends the same argument names.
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
        // The course's picture path is joined straight onto the fixed upload prefix with no
        // separator added.
        holder.icon.setImageURI(Uri.parse(String.format("http://static.courses.example/uploadfiles%s", datas.get(position).getOpenCourse().getVoCourse().getPictureUrl())));
        holder.percent_bar.setProgress(datas.get(position).getStudyProgress());
        // The study progress fills both the bar and the study_percent format string.
        holder.percent.setText(String.format(activity.getString(R.string.study_percent), datas.get(position).getStudyProgress()));
        // Only the first teacher's login name is used. When there are no teachers, the text is
        // cleared.
        if (datas.get(position).getOpenCourse().getVoCourse().getTeachers() != null && !datas.get(position).getOpenCourse().getVoCourse().getTeachers().isEmpty()) {
            holder.teacher.setText(datas.get(position).getOpenCourse().getVoCourse().getTeachers().get(0).getLoginName());
        } else {
            holder.teacher.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the supplied list's size at the moment RecyclerView asks for it.
        return datas.size();
    }

    /**
     * Caches the row's six views found by id, so each bind reuses them instead of searching the
     * layout.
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
            // The cast requires the view with id root to be a LinearLayout; it is the view that
            // gets the click listener.
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
            title = (TextView) itemView.findViewById(R.id.study_title);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.study_icon);
            teacher = (TextView) itemView.findViewById(R.id.teacher);
            percent = (TextView) itemView.findViewById(R.id.study_percent);
            percent_bar = (ProgressBar) itemView.findViewById(R.id.study_percent_bar);

        }
    }
}
