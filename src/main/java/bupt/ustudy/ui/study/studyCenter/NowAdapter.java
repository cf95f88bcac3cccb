/*
 * Shows a caller-supplied list of study-course entries in RecyclerView rows built from
 * item_study_course_list: course name, a picture from a fixed upload host, progress as bar and
 * text, and the first teacher. onCreateViewHolder inflates the row, the ViewHolder caches its
 * views, and onBindViewHolder fills them for one position. Unlike a single-destination list, a tap
 * chooses its screen by the open course's type: open type 3 goes to LiveListDetailFragment in
 * FragmentContainerActivity, and any other type goes to CourseDetailFragment in
 * CourseDetailActivity.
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

public class NowAdapter extends RecyclerView.Adapter<NowAdapter.ViewHolder> {
    private Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list object, so the two are
     * shared and not copied. The list must not be null, because getItemCount reads its size.
     */
    private List<StudyCourseNewBean.ListBean>       datas   = new ArrayList<>();

    public NowAdapter(Activity context, List<StudyCourseNewBean.ListBean> data) {
        this.activity = context;
        this.datas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params to the row. attachToRoot is false because RecyclerView
        // attaches the row itself.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.item_study_course_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener is replaced on each bind. It reads the entry at the position captured at
        // bind time.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyCourseNewBean.ListBean entity = datas.get(position);
                // Only the exact value 3 takes the first branch. Every other open type, including
                // 0, uses the course-detail screen. Both branches pack the same three values under
                // the same keys; only the launched class differs.
                if(entity.getOpenCourse().getOpenType()==3) {
                    FragmentArgs args = new FragmentArgs();
                    args.add("ocId", entity.getOcId());
                    args.add("param_study_id", entity.getId());
                    args.add("param_ref_id", entity.getOpenCourse().getId());
                    FragmentContainerActivity.launch(activity, LiveListDetailFragment.class, args);
                }else{
                    FragmentArgs args = new FragmentArgs();
                    args.add("ocId", entity.getOcId());
                    args.add("param_study_id", entity.getId());
                    args.add("param_ref_id", entity.getOpenCourse().getId());
                    // Launches CourseDetailActivity hosting CourseDetailFragment, in contrast to
                    // the generic container used for type 3.
                    CourseDetailActivity.launch(activity, CourseDetailActivity.class, CourseDetailFragment.class, args);
                }
            }
        });

        holder.title.setText(datas.get(position).getOpenCourse().getVoCourse().getName());

        // The path is placed straight after the prefix. "/c/d.jpg" gives
        // ".../uploadfiles/c/d.jpg", and a null path appears as "null".
        holder.icon.setImageURI(Uri.parse(String.format("http://static.course-media.example/uploadfiles%s", datas.get(position).getOpenCourse().getVoCourse().getPictureUrl())));

        // One progress value feeds the bar and also the study_percent format resource as its
        // single argument.
        holder.percent_bar.setProgress(datas.get(position).getStudyProgress());
        holder.percent.setText(String.format(activity.getString(R.string.study_percent), datas.get(position).getStudyProgress()));

        // Only the first teacher's login name is shown. With no teachers, the text is cleared.
        if (datas.get(position).getOpenCourse().getVoCourse().getTeachers() != null &&
                !datas.get(position).getOpenCourse().getVoCourse().getTeachers().isEmpty()) {
            holder.teacher.setText(datas.get(position).getOpenCourse().getVoCourse().getTeachers().get(0).getLoginName());
        } else {
            holder.teacher.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the row's six views once per inflated row, so binding only changes content. The
     * casts require those ids in item_study_course_list to have these types.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView                       title;
        SimpleDraweeView               icon;
        TextView                       teacher;
        TextView                       percent;
        ProgressBar                    percent_bar;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
            title = (TextView) itemView.findViewById(R.id.study_title);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.study_icon);
            teacher = (TextView) itemView.findViewById(R.id.teacher);
            percent = (TextView) itemView.findViewById(R.id.study_percent);
            percent_bar = (ProgressBar) itemView.findViewById(R.id.study_percent_bar);
        }
    }
}
