/*
 * Turns a list of groups, each holding study records, into an expandable list. Group rows show the
 * group name and child rows show the course name. Counts and rows are read straight from the list
 * passed in, by position. A tapped child builds FragmentArgs with the open-course id, the study id
 * and the open course's own id, then picks its screen from the open type.
 */
package bupt.ustudy.ui.study.studyCenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.detail.CourseDetailActivity;
import bupt.ustudy.ui.course.detail.CourseDetailFragment;
import bupt.ustudy.ui.study.LiveStudy.LiveListDetailFragment;
import bupt.ustudy.ui.study.courseStudy.StudyCourseNewBean;
import bupt.ustudy.ui.study.courseStudy.StudyingFragment;

import java.util.List;

/**
 * The user's trainings or subjects (groups) with their courses (children) in the study center. A
 * course opens as in NowAdapter: live courses (open type 3) the live detail, others the course detail.
 */
public class StudyGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Used both to inflate rows and to launch the detail screens.
     */
    private Activity activity;
    /**
     * Kept as given, not copied; every count and lookup reads it at call time.
     */
    private List<StudyGroupBean> groups;

    public StudyGroupAdapter(Activity activity, List<StudyGroupBean> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's list must be non-null, since its size is read directly.
        return groups.get(groupPosition).getList().size();
    }

    @Override
    public StudyGroupBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public StudyCourseNewBean.ListBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids; with hasStableIds false, the list does not rely on them across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; the row layout's root must be a TextView for the
        // cast to succeed.
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_study_group, parent, false));
        view.setText(getGroup(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_study_group_course, parent, false));
        final StudyCourseNewBean.ListBean entity = getChild(groupPosition, childPosition);
        // Needs the entry's open course and its course to be non-null.
        view.setText(entity.getOpenCourse().getVoCourse().getName());
        // The listener is set on every bind, so a reused row opens the entry it now shows, not the
        // one it was built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentArgs args = new FragmentArgs();
                args.add(StudyingFragment.PARAM_OC_ID, entity.getOcId());
                args.add(StudyingFragment.PARAM_STUDY_ID, entity.getId());
                args.add(StudyingFragment.PARAM_REF_ID, entity.getOpenCourse().getId());
                // Open type 3 opens LiveListDetailFragment in a plain container activity; every
                // other type opens the course detail in CourseDetailActivity, with the same three
                // arguments.
                if (entity.getOpenCourse().getOpenType() == 3) {
                    FragmentContainerActivity.launch(activity, LiveListDetailFragment.class, args);
                } else {
                    CourseDetailActivity.launch(activity, CourseDetailActivity.class, CourseDetailFragment.class, args);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
