package bupt.ustudy.ui.course.detail.exam;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.CourseExamExitMessage;
import bupt.ustudy.common.bus.RefreshWorkOrExamListEvent;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.course.detail.work.AnswerSheet;
import bupt.ustudy.ui.course.detail.work.TestPaperBean;
import bupt.ustudy.ui.widge.ReMeasureGridView;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import org.greenrobot.eventbus.EventBus;

/**
 * Exam answer screen (PARAM_TEST_ID): one question per page, last/next, mark, the answer sheet
 * (btn_submit; btn_submit on the sheet hands the exam in) and the time left, at whose end the exam
 * is handed in.
 */
public class ExamDetailFragment extends ABaseFragment {

    /**
     * Key of the exam's position in the exam list, passed as a String.
     */
    public static final String PARAM_CURRENT_POSITION = "param_current_position";

    /**
     * Key of the exam's test id, a String.
     */
    public static final String PARAM_TEST_ID = "param_test_id";

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.btn_last)
    TextView btnLast;
    @BindView(R.id.iv_mark)
    ImageView ivIsMark;
    @BindView(R.id.btn_mark)
    TextView btnMark;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.btn_submit)
    ImageView btnSubmit;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.ll_all_exam)
    LinearLayout llAllExam;
    @BindView(R.id.rg_all_exam)
    ReMeasureGridView rgAllExam;
    @BindView(R.id.tv_num)
    TextView currentNum;
    @BindView(R.id.tv_time)
    TextView leftTime;
    @BindView(R.id.course_percent_bar)
    ProgressBar pbPercent;

    private int currentPosition = 0;    //当前题目
    private String mTestId;
    private AnswerSheet mSheet;
    private int secondsLeft;
    private final Handler timer = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            leftTime.setText(String.format("%02d:%02d", secondsLeft / 60, secondsLeft % 60));
            if (secondsLeft-- > 0) {
                timer.postDelayed(this, 1000);
            } else {
                new SubmitTask().execute();
            }
        }
    };

    @Override
    public int inflateContentView() {
        return R.layout.fragment_exam_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("考试");
        }
        mTestId = (String) getArguments().get(PARAM_TEST_ID);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSheet = new AnswerSheet(getActivity(), recyclerView, rgAllExam, false, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                currentPosition = position;
                showPosition();
            }
        });
        showPosition();
    }

    @Override
    public void requestData() {
        super.requestData();
        new PaperTask().execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.removeCallbacks(tick);
    }

    @OnClick({R.id.btn_last, R.id.btn_next, R.id.btn_submit, R.id.ll_mark})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_last:
                if (currentPosition > 0) {
                    currentPosition--;
                }
                showPosition();
                break;
            case R.id.btn_next:
                if (currentPosition < mSheet.getCount() - 1) {
                    currentPosition++;
                }
                showPosition();
                break;
            case R.id.ll_mark:
                mSheet.toggleMark(currentPosition);
                showPosition();
                break;
            case R.id.btn_submit:
                // 答题卡，答题卡上再点交卷
                if (llAllExam.getVisibility() == View.VISIBLE) {
                    timer.removeCallbacks(tick);
                    new SubmitTask().execute();
                } else {
                    llAllExam.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void showPosition() {
        int count = mSheet.getCount();
        llAllExam.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        currentNum.setText(count == 0 ? "0/0" : (currentPosition + 1) + "/" + count);
        pbPercent.setProgress(count == 0 ? 0 : (currentPosition + 1) * 100 / count);
        recyclerView.scrollToPosition(currentPosition);
        ivIsMark.setImageLevel(mSheet.isMarked(currentPosition) ? 1 : 0);
        btnMark.setText(mSheet.isMarked(currentPosition) ? "取消标记" : "标记");
    }

    class PaperTask extends WorkTask<Void, Void, CommonBean<TestPaperBean>> {

        @Override
        public CommonBean<TestPaperBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getTestQuestions(mTestId);
        }

        @Override
        protected void onSuccess(CommonBean<TestPaperBean> result) {
            super.onSuccess(result);
            if (result.getStatus() == 200 && result.getResult() != null) {
                mSheet.setPaper(result.getResult());
                showPosition();
                if (result.getResult().getLimitTime() > 0) {
                    secondsLeft = result.getResult().getLimitTime() * 60;
                    tick.run();
                }
            } else {
                ToastUtil.showDiyToast(getActivity(), result.getMessage());
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            ToastUtil.showDiyToast(getActivity(), exception.getMessage());
        }
    }

    class SubmitTask extends WorkTask<Void, Void, CommonBean<TestPaperBean>> {

        @Override
        public CommonBean<TestPaperBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().postSubmitTest(mTestId, mSheet.getAnswers());
        }

        @Override
        protected void onSuccess(CommonBean<TestPaperBean> result) {
            super.onSuccess(result);
            if (result.getStatus() == 200 && result.getResult() != null) {
                ToastUtil.showDiyToast(getActivity(), "交卷成功，得分：" + result.getResult().getScore());
                EventBus.getDefault().post(new RefreshWorkOrExamListEvent());
                EventBus.getDefault().post(new CourseExamExitMessage());
                getActivity().finish();
            } else {
                ToastUtil.showDiyToast(getActivity(), result.getMessage());
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            ToastUtil.showDiyToast(getActivity(), exception.getMessage());
        }
    }
}
