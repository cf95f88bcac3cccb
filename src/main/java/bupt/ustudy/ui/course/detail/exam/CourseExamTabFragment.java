/*
 * Lists a course's chapter exams. requestData runs GetExamTask, which asks the SDK for the
 * course's works or exams of testType 2, using the study id and course id from the arguments. It
 * then either fills the ListView through ExamListAdapter or shows the no-exam tip. Each row's
 * arrow opens ExamDetailFragment in a FragmentContainerActivity with the exam's test id. A
 * RefreshWorkOrExamListEvent runs the same request again, so the attempt states are redrawn.
 */
package bupt.ustudy.ui.course.detail.exam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.RefreshWorkOrExamListEvent;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.detail.AProgressFragment;
import bupt.ustudy.ui.course.detail.finalExam.AllWokOrExamBean;

import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 章节考试Tab：列出课程的章节考试，箭头进入答题
 */
public class CourseExamTabFragment extends AProgressFragment {

    /**
     * testType of chapter exams in getAllCourseFinalWorkOrExam (the final exam tab uses "1").
     */
    private static final String TEST_TYPE_CHAPTER_EXAM = "2";

    private ListView listView;
    private TextView noExamTip;

    /**
     * Both ids are read from the arguments in onCreate; they are null until then, or when the
     * argument is missing.
     */
    private String mStudyId = null;
    private String mOcId = null;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_final_exam;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOcId = (String) getArguments().get("ocId");
        mStudyId = (String) getArguments().get("param_study_id");
    }

    /**
     * A work or exam was handed in: attempt counts changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshWorkOrExamListEvent event) {
        // Reloads the whole list, because handing in a work or exam changes which rows count as
        // attempted.
        requestData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.lv_exam);
        // progressBar belongs to AProgressFragment and is set here to this layout's bar.
        progressBar = (ProgressBar) view.findViewById(R.id.pb_final_exam);
        noExamTip = (TextView) view.findViewById(R.id.tv_no_course_exam_tip);
    }

    @Override
    public void requestData() {
        super.requestData();
        new GetExamTask().execute();
    }

    class ExamListAdapter extends BaseAdapter {

        private List<AllWokOrExamBean> pList;

        ExamListAdapter(List<AllWokOrExamBean> beanList) {
            pList = beanList;
        }

        @Override
        public int getCount() {
            return pList.size();
        }

        @Override
        public Object getItem(int position) {
            return pList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their old views, so every field and the click listener below are
            // set again on each call, which ties a reused row to its current bean.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_study_work_list, parent, false);
            }
            // Final, so the click listener captures the bean for this position. A null test record
            // shows level 1, like an attempted exam; only a record with attemptCount 0 shows level
            // 0.
            final AllWokOrExamBean bean = pList.get(position);
            // level 0: not attempted yet
            ((ImageView) convertView.findViewById(R.id.iv_work_choose)).setImageLevel(
                    bean.getTestRecord() != null && bean.getTestRecord().getAttemptCount() == 0 ? 0 : 1);
            ((TextView) convertView.findViewById(R.id.tv_work_title)).setText(bean.getTest().getName());
            ((TextView) convertView.findViewById(R.id.tv_work_subName)).setText(bean.getTest().getRefSubName());
            convertView.findViewById(R.id.iv_to_work_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentArgs args = new FragmentArgs();
                    // The test id goes under PARAM_TEST_ID, the key ExamDetailFragment passes to
                    // its base constructor.
                    args.add(ExamDetailFragment.PARAM_TEST_ID, bean.getTest().getId());
                    FragmentContainerActivity.launch(getActivity(), ExamDetailFragment.class, args);
                }
            });
            return convertView;
        }
    }

    /**
     * 获得章节考试
     */
    class GetExamTask extends ProgressTask<List<AllWokOrExamBean>> {

        @Override
        public CommonBean<List<AllWokOrExamBean>> workInBackground(Void... voids) throws TaskException {
            return UStudySdk.getInstance().getAllCourseFinalWorkOrExam(mStudyId, mOcId, TEST_TYPE_CHAPTER_EXAM);
        }

        @Override
        protected void onLoaded(CommonBean<List<AllWokOrExamBean>> result) {
            // A 200 status with at least one exam sets a new adapter. An error, a null result or
            // an empty list shows the tip instead.
            if (result.getStatus() == 200 && result.getResult() != null && !result.getResult().isEmpty()) {
                listView.setAdapter(new ExamListAdapter(result.getResult()));
            } else {
                noExamTip.setVisibility(View.VISIBLE);
            }
        }
    }
}
