/*
 * Runs the test-paper screen that the work and exam subclasses share. Each subclass fixes the
 * title, the argument key for the test id and the review mode, and supplies the sheet view and its
 * grid. onCreate reads the test id, onViewCreated builds the AnswerSheet on the bound views, and
 * requestData runs PaperTask, which fetches the questions or the review, loads them into the sheet
 * and calls onPaper. currentPosition is the single page index that last/next, the grid and mark
 * all act on, and showPosition brings the page, counter, progress bar and mark state in line with
 * it. SubmitTask posts the answers, toasts the score, posts RefreshWorkOrExamListEvent, calls
 * onHandedIn and finishes the activity.
 */
package bupt.ustudy.ui.course.detail.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.RefreshWorkOrExamListEvent;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import org.greenrobot.eventbus.EventBus;

/**
 * Base of the work and exam screens: loads the paper of the test id (its review when review is
 * set), shows one question per page with last/next, mark and the answer sheet (btn_submit), and
 * hands the answers in. The views both layouts share are bound here; the fields are public because
 * the subclasses' view bindings, in other packages too, set them.
 */
public abstract class PaperFragment extends ABaseFragment {

    @BindView(R.id.recycleview)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_last)
    public TextView btnLast;
    @BindView(R.id.iv_mark)
    public ImageView ivIsMark;
    @BindView(R.id.btn_mark)
    public TextView btnMark;
    @BindView(R.id.btn_next)
    public TextView btnNext;
    @BindView(R.id.btn_submit)
    public ImageView btnSubmit;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    @BindView(R.id.tv_num)
    public TextView currentNum;
    @BindView(R.id.tv_time)
    public TextView leftTime;
    @BindView(R.id.course_percent_bar)
    public ProgressBar pbPercent;

    /**
     * Set once by the subclass constructor. review selects the review call and makes the sheet
     * read-only.
     */
    private final String title;
    private final String idKey;
    private final boolean review;
    private final String handedInTip;
    private int currentPosition = 0;    //当前题目
    /**
     * Protected so that subclasses can pass it on; WorkDetailFragment opens the review with it.
     */
    protected String mTestId;
    /**
     * Created in onViewCreated, so showPosition, the clicks and both tasks need the view to exist
     * first.
     */
    private AnswerSheet mSheet;

    /**
     * title: the action bar's; idKey: the argument holding the test id; handedInTip: the toast
     * before the score after a hand-in.
     */
    protected PaperFragment(String title, String idKey, boolean review, String handedInTip) {
        this.title = title;
        this.idKey = idKey;
        this.review = review;
        this.handedInTip = handedInTip;
    }

    /** The answer sheet, shown instead of the questions. */
    protected abstract View sheet();

    /** The sheet's grid of question numbers. */
    protected abstract GridView sheetGrid();

    /** btn_submit while the sheet is shown: hands the paper in. */
    protected void onSheetSubmit() {
        handIn();
    }

    /** The paper has been loaded and shown. */
    protected void onPaper(TestPaperBean paper) {
    }

    /** The paper was handed in and scored; the screen closes next. */
    protected void onHandedIn() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(title);
        }
        mTestId = (String) getArguments().get(idKey);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on a grid number sets currentPosition to that question's index, and showPosition
        // then also hides the sheet.
        mSheet = new AnswerSheet(getActivity(), recyclerView, sheetGrid(), review, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                currentPosition = position;
                showPosition();
            }
        });
        // Shows "0/0" and zero progress until the paper arrives.
        showPosition();
    }

    @Override
    public void requestData() {
        super.requestData();
        new PaperTask().execute();
    }

    @OnClick({R.id.btn_last, R.id.btn_next, R.id.btn_submit, R.id.ll_mark})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_last:
                // Clamped at both ends: last on the first page, or next on the last page, only
                // redraws.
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
                // Redraws so that the mark icon and its label follow the toggle.
                showPosition();
                break;
            case R.id.btn_submit:
                // 答题卡，答题卡上再点见 onSheetSubmit
                if (sheet().getVisibility() == View.VISIBLE) {
                    onSheetSubmit();
                } else {
                    showSheet(true);
                }
                break;
            default:
                break;
        }
    }

    protected void showSheet(boolean show) {
        sheet().setVisibility(show ? View.VISIBLE : View.GONE);
        rlContent.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showPosition() {
        int count = mSheet.getCount();
        // Every page change hides the sheet, so picking a number on the grid returns to the
        // questions.
        showSheet(false);
        currentNum.setText(count == 0 ? "0/0" : (currentPosition + 1) + "/" + count);
        // Percent through the paper with integer division: page 3 of 8 gives 300 / 8 = 37.
        pbPercent.setProgress(count == 0 ? 0 : (currentPosition + 1) * 100 / count);
        recyclerView.scrollToPosition(currentPosition);
        ivIsMark.setImageLevel(mSheet.isMarked(currentPosition) ? 1 : 0);
        btnMark.setText(mSheet.isMarked(currentPosition) ? "取消标记" : "标记");
    }

    protected void handIn() {
        new SubmitTask().execute();
    }

    class PaperTask extends WorkTask<Void, Void, CommonBean<TestPaperBean>> {

        @Override
        public CommonBean<TestPaperBean> workInBackground(Void... params) throws TaskException {
            // In review mode the review call is used, which also brings the correct answers, the
            // last attempt's answers and its score.
            return review ? UStudySdk.getInstance().getTestReview(mTestId) : UStudySdk.getInstance().getTestQuestions(mTestId);
        }

        @Override
        protected void onSuccess(CommonBean<TestPaperBean> result) {
            super.onSuccess(result);
            if (result.getStatus() == 200 && result.getResult() != null) {
                // setPaper resets answers and marks, so loading again discards the learner's
                // choices.
                mSheet.setPaper(result.getResult());
                showPosition();
                onPaper(result.getResult());
            } else {
                // A non-200 result or a missing paper only toasts, and the sheet stays empty.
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
            // Sends an entry for every question, with "" for those left unanswered.
            return UStudySdk.getInstance().postSubmitTest(mTestId, mSheet.getAnswers());
        }

        @Override
        protected void onSuccess(CommonBean<TestPaperBean> result) {
            super.onSuccess(result);
            if (result.getStatus() == 200 && result.getResult() != null) {
                // The score is appended to the subclass's tip; for the work screen, "提交成功，得分："
                // followed by 80.
                ToastUtil.showDiyToast(getActivity(), handedInTip + result.getResult().getScore());
                // Posted before the screen closes so that lists such as the work tab reload their
                // attempt counts.
                EventBus.getDefault().post(new RefreshWorkOrExamListEvent());
                // onHandedIn runs before finish, so a subclass can still launch a next screen from
                // this activity.
                onHandedIn();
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
