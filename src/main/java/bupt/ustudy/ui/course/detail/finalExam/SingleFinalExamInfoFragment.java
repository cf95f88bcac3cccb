/*
 * Shows one course exam's name, chapter and attempt count, and opens the answer screen for it.
 * onCreate reads the study id, ocId and list position from the arguments. requestData runs
 * GetFinalExamTask, which fetches the whole final work-or-exam list, picks the entry at that
 * position and keeps its test id in mTestId. The start button launches ExamDetailFragment with
 * that id, so the id is null until a load has shown an entry. A CourseExamExitMessage from the bus
 * runs the same load again, so the count follows a new attempt.
 */
package bupt.ustudy.ui.course.detail.finalExam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.CourseExamExitMessage;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.detail.AProgressFragment;
import bupt.ustudy.ui.course.detail.exam.ExamDetailFragment;
import bupt.ustudy.utils.ToastUtil;

import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单个课程考试信息：名称、所属章节、考试次数，开始考试进入答题。The exam is the one at the
 * passed position of the final exam list, so the list is loaded again in the same order.
 */
public class SingleFinalExamInfoFragment extends AProgressFragment {

    /**
     * Read once in onCreate and reused by every reload.
     */
    private String mStudyId = null;
    private String mOcId = null;
    /**
     * Index into the fetched list. The exam is found by its place in the list, not by its id, so
     * the list must come back in the same order as on the screen that passed it.
     */
    private int mPosition = 0;
    /**
     * Set by onLoaded from the chosen entry and read by the start button.
     */
    private String mTestId = null;

    private TextView tvTitle;
    private TextView tvSubName;
    private TextView tvTip;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_single_final_exam;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("课程考试");
        }
        mStudyId = (String) getArguments().get("param_study_id");
        mOcId = (String) getArguments().get("ocId");
        // The position arrives as a String and is parsed here; for example, "2" selects the third
        // entry of the list.
        mPosition = Integer.parseInt((String) getArguments().get(ExamDetailFragment.PARAM_CURRENT_POSITION));
    }

    /**
     * The exam screen closed after a hand-in: show the new attempt count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamExit(CourseExamExitMessage message) {
        // Reloads the whole list rather than patching the view, because the count comes only from
        // the server's test record.
        requestData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle = (TextView) view.findViewById(R.id.tv_work_title);
        tvSubName = (TextView) view.findViewById(R.id.tv_work_subName);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_final_exam);
        // mTestId is read when the button is clicked, not when the listener is set, so the id from
        // the latest load is used.
        view.findViewById(R.id.btn_start_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentArgs args = new FragmentArgs();
                args.add(ExamDetailFragment.PARAM_TEST_ID, mTestId);
                FragmentContainerActivity.launch(getActivity(), ExamDetailFragment.class, args);
            }
        });
    }

    @Override
    public void requestData() {
        super.requestData();
        new GetFinalExamTask().execute();
    }

    class GetFinalExamTask extends ProgressTask<List<AllWokOrExamBean>> {

        @Override
        public CommonBean<List<AllWokOrExamBean>> workInBackground(Void... voids) throws TaskException {
            // Fetches the full list on every load; onLoaded keeps only one entry.
            return UStudySdk.getInstance().getAllCourseFinalWorkOrExam(mStudyId, mOcId, "1");
        }

        @Override
        protected void onLoaded(CommonBean<List<AllWokOrExamBean>> result) {
            // Shows the entry only when the status is 200, the list exists and it is long enough
            // for mPosition. For example, a list of 3 with mPosition 3 falls to the else branch,
            // which toasts only when the server sent a message and leaves the old texts in place.
            if (result.getStatus() == 200 && result.getResult() != null && mPosition < result.getResult().size()) {
                AllWokOrExamBean bean = result.getResult().get(mPosition);
                mTestId = bean.getTest().getId();
                tvTitle.setText(bean.getTest().getName());
                tvSubName.setText(bean.getTest().getRefSubName());
                // A missing record and an attemptCount of 0 both read as not taken; an
                // attemptCount of 2 shows "已考试2次".
                int count = bean.getTestRecord() == null ? 0 : bean.getTestRecord().getAttemptCount();
                tvTip.setText(count == 0 ? "尚未参加考试" : "已考试" + count + "次");
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtil.showDiyToast(getActivity(), result.getMessage());
            }
        }
    }
}
