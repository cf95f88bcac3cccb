/*
 * Lists a course's work in an expandable list, grouped by section. requestData runs
 * CourseIndexTask, which fetches the course catalog for the study id. setDataToList then walks the
 * chapters, keeps each section that has work as a group and refreshes the adapter, which reads the
 * same mData list. A RefreshWorkOrExamListEvent triggers a full reload, so attempt counts follow a
 * hand-in. onViewCreated has to run before a load finishes, because setDataToList uses the adapter
 * and the tip view it creates.
 */
package bupt.ustudy.ui.course.detail.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.RefreshWorkOrExamListEvent;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.course.detail.AProgressFragment;
import bupt.ustudy.ui.course.detail.CourseCatalogsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aisen.android.network.task.TaskException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 章节作业Tab：按小节分组列出课程目录中的作业
 */
public class CourseWorkTabFragment extends AProgressFragment {

    private ExpandableListView expandableListView;
    private TextView noWorkTip;

    private String mStudyId = null;
    /**
     * The adapter holds this same list object. It is cleared and refilled in place, never
     * replaced, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<Map<String, Object>> mData = new ArrayList<>();
    private WorkListExpAdapter mAdapter;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_work;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStudyId = (String) getArguments().get("param_study_id");
    }

    /**
     * A work or exam was handed in: attempt counts changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshWorkOrExamListEvent event) {
        requestData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_course_work);
        noWorkTip = (TextView) view.findViewById(R.id.tv_no_course_work_tip);
        mAdapter = new WorkListExpAdapter(getActivity(), mData);
        expandableListView.setAdapter(mAdapter);
    }

    @Override
    public void requestData() {
        super.requestData();
        new CourseIndexTask().execute();
    }

    /**
     * Each section with work becomes a group ("group" its name, "child" its work list).
     */
    private void setDataToList(List<CourseCatalogsBean> catalogs) {
        // Cleared first so that a reload replaces the rows instead of appending to them.
        mData.clear();
        if (catalogs != null) {
            for (CourseCatalogsBean catalog : catalogs) {
                // Chapters with no sections are skipped. Only sections become groups; chapters
                // themselves never appear as rows.
                if (catalog.getChildren() == null) {
                    continue;
                }
                for (CourseCatalogsBean.ChildrenBean child : catalog.getChildren()) {
                    if (child.getWorkList() != null && !child.getWorkList().isEmpty()) {
                        // GroupBean is an inner class of the adapter, so it has to be created
                        // through an adapter instance.
                        WorkListExpAdapter.GroupBean group = mAdapter.new GroupBean();
                        group.setTitle(child.getCatalogName());
                        Map<String, Object> map = new HashMap<>();
                        map.put("group", group);
                        map.put("child", child.getWorkList());
                        mData.add(map);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // The tip shows whenever no section has work, including after a failed load.
        noWorkTip.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class CourseIndexTask extends ProgressTask<List<CourseCatalogsBean>> {

        @Override
        public CommonBean<List<CourseCatalogsBean>> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getCourseIndex(mStudyId);
        }

        @Override
        protected void onLoaded(CommonBean<List<CourseCatalogsBean>> info) {
            // A non-200 status is treated as an empty catalog: the list empties and the tip shows.
            setDataToList(info.getStatus() == 200 ? info.getResult() : null);
        }
    }
}
