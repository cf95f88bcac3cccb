/*
 * Feeds an expandable list of course work, where each entry is a map whose "group" value is a
 * GroupBean and whose "child" value is the list of work items under it. Group rows show the title
 * and an expansion indicator. Child rows show a work item's name and whether it was attempted, and
 * their arrow icon opens either the answering or the review fragment in FragmentContainerActivity.
 * Row views are recycled through holders stored in their tags.
 */
package bupt.ustudy.ui.course.detail.work;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.detail.CourseCatalogsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorkListExpAdapter extends BaseExpandableListAdapter {
    /**
     * Overwritten by the constructor with the caller's list, which is kept by reference rather
     * than copied; each map must hold a "group" GroupBean and a "child" list of work items, or the
     * casts below throw.
     */
    List<Map<String,Object>> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity mActivity;

    public WorkListExpAdapter(Activity activity,  List<Map<String,Object>> data) {
        mActivity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
    }

    @Override
    public int getGroupCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's count is the size of its "child" list: three work items give 3, an empty list
        // gives 0.
        List<CourseCatalogsBean.ChildrenBean.WorkListBean> childs  = (List<CourseCatalogsBean.ChildrenBean.WorkListBean>) mData.get(groupPosition).get("child");
        return childs.isEmpty() ? 0 : childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition).get("group");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<CourseCatalogsBean.ChildrenBean.WorkListBean> childs  = (List<CourseCatalogsBean.ChildrenBean.WorkListBean>) mData.get(groupPosition).get("child");
        return childs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift when items move; hasStableIds returns false to
        // match.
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
        GroupHolder groupHolder = null;
        // Only a fresh row is inflated and has its subviews looked up; a recycled row takes the
        // holder saved in its tag, so the lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_course_work_group, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
            groupHolder.mIndicator = (ImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        if(mData != null){
            GroupBean groupBean = (GroupBean) mData.get(groupPosition).get("group");
            groupHolder.mTitle.setText(groupBean.getTitle());
            // The indicator's drawable level follows expansion, 1 when expanded and 0 when
            // collapsed, and it is set on every bind because a recycled row may carry the other
            // state.
            if (isExpanded) {
                groupHolder.mIndicator.setImageLevel(1);
            } else {
                groupHolder.mIndicator.setImageLevel(0);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_course_work_child, parent, false);
            childHolder = new ChildHolder();
            childHolder.ivWorkChoose = (ImageView) convertView.findViewById(R.id.iv_work_choose);
            childHolder.title = (TextView) convertView.findViewById(R.id.tv_work_title);
            childHolder.ivToWorkDetail = (ImageView) convertView.findViewById(R.id.iv_to_work_detail);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        if(mData != null){
            List<CourseCatalogsBean.ChildrenBean.WorkListBean> childs  = (List<CourseCatalogsBean.ChildrenBean.WorkListBean>) mData.get(groupPosition).get("child");
            final CourseCatalogsBean.ChildrenBean.WorkListBean child = childs.get(childPosition);
            // Exactly 0 attempts shows level 0; any other count, say 2, shows level 1, and the
            // same test picks the fragment on click.
            if (child.getAttemptCount() == 0){
                childHolder.ivWorkChoose.setImageLevel(0);
            } else{
                childHolder.ivWorkChoose.setImageLevel(1);
            }
            childHolder.title.setText(child.getName());
            // The listener is set on every bind rather than at inflation so a recycled row opens
            // the item it now shows; the final child is what the listener captures.
            childHolder.ivToWorkDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // not handed in yet: answer it, else review it
                    FragmentArgs args = new FragmentArgs();
                    // Only the work id is passed, under WorkDetailFragment's key, whichever
                    // fragment is launched.
                    args.add(WorkDetailFragment.PARAM_WORK_ID, child.getId());
                    FragmentContainerActivity.launch(mActivity, child.getAttemptCount() == 0
                            ? WorkDetailFragment.class : ShowWorkDetailFragment.class, args);
                }
            });

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so only the arrow icon's listener opens a work item.
        return false;
    }

    /**
     * Value stored under "group"; getGroupView shows only its title.
     */
    class GroupBean implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    class GroupHolder {
        TextView mTitle;
        ImageView mIndicator;
    }

    class ChildHolder {
        ImageView ivWorkChoose;
        TextView title;
        ImageView ivToWorkDetail;
    }
}
