/*
 * Populates a RecyclerView from a shared list of study-course entries, using one row layout for
 * every item. onCreateViewHolder inflates item_study_course_list, the ViewHolder caches its title,
 * picture, teacher, percent text and progress bar, and onBindViewHolder fills them from the entry
 * at the given position. A row tap builds FragmentArgs from the entry's ids and opens
 * LiveListDetailFragment in FragmentContainerActivity.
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
import bupt.ustudy.ui.study.LiveStudy.LiveListDetailFragment;
import bupt.ustudy.ui.study.courseStudy.StudyCourseNewBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LiveNowAdapter extends RecyclerView.Adapter<LiveNowAdapter.ViewHolder> {
    private Activity activity;
    /**
     * The constructor assigns the caller's list in place of this empty one, with no copy made. The
     * caller and the adapter therefore see the same list, and it must be non-null because
     * getItemCount reads its size.
     */
    private List<StudyCourseNewBean.ListBean>       datas   = new ArrayList<>();

    public LiveNowAdapter(Activity context, List<StudyCourseNewBean.ListBean> data) {
        this.activity = context;
        this.datas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent for layout params, with attachToRoot false so RecyclerView can
        // add the row itself.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.item_study_course_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener is reset on each bind so a recycled row never opens a previous entry. It
        // looks up the entry at the position captured when the row was bound.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyCourseNewBean.ListBean entity = datas.get(position);
                FragmentArgs args = new FragmentArgs();
                // Passes three values: the entry's ocId, its id, and the id of its open course,
                // which must be non-null.
                args.add("ocId", entity.getOcId());
                args.add("param_study_id", entity.getId());
                args.add("param_ref_id", entity.getOpenCourse().getId());
                FragmentContainerActivity.launch(activity,LiveListDetailFragment.class, args);
            }
        });

        holder.title.setText(datas.get(position).getOpenCourse().getVoCourse().getName());

        // The picture path is concatenated directly after the upload prefix. A path like
        // "/p/q.jpg" gives ".../uploadfiles/p/q.jpg", and a null path is formatted as "null".
        holder.icon.setImageURI(Uri.parse(String.format("http://static.course-media.example/uploadfiles%s", datas.get(position).getOpenCourse().getVoCourse().getPictureUrl())));

        // The bar and the study_percent text share one progress value, which the resource's format
        // string takes as its argument.
        holder.percent_bar.setProgress(datas.get(position).getStudyProgress());
        holder.percent.setText(String.format(activity.getString(R.string.study_percent), datas.get(position).getStudyProgress()));

        // Only the first teacher is shown. With none, the teacher text is cleared.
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
     * Inner holder that finds the row's six views once by id so each bind only writes content.
     * Every cast depends on item_study_course_list declaring that id with that view type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView                       title;
        SimpleDraweeView     icon;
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
