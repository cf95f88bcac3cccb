package bupt.ustudy.ui.course.detail.work;

import android.os.Bundle;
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
import bupt.ustudy.common.bus.RefreshWorkOrExamListEvent;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.widge.ReMeasureGridView;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import org.greenrobot.eventbus.EventBus;

/**
 * Work answer screen: one question per page, last/next, mark, and the answer sheet (btn_submit);
 * btn_submit on the answer sheet hands the work in, then its review opens.
 */
public class WorkDetailFragment extends ABaseFragment {

    /**
     * Key of the work id, a String.
     */
    public static final String PARAM_WORK_ID = "param_work_id";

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
    @BindView(R.id.ll_all_work)
    LinearLayout llAllWork;
    @BindView(R.id.rg_all_work)
    ReMeasureGridView rgAllWork;
    @BindView(R.id.tv_num)
    TextView currentNum;
    @BindView(R.id.tv_time)
    TextView leftTime;
    @BindView(R.id.course_percent_bar)
    ProgressBar pbPercent;

    private int currentPosition = 0;    //当前题目
    private String mWorkId;
    private AnswerSheet mSheet;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_work_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("作业");
        }
        mWorkId = (String) getArguments().get(PARAM_WORK_ID);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSheet = new AnswerSheet(getActivity(), recyclerView, rgAllWork, false, new AdapterView.OnItemClickListener() {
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
                if (llAllWork.getVisibility() == View.VISIBLE) {
                    new SubmitTask().execute();
                } else {
                    llAllWork.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void showPosition() {
        int count = mSheet.getCount();
        llAllWork.setVisibility(View.GONE);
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
            return UStudySdk.getInstance().getTestQuestions(mWorkId);
        }

        @Override
        protected void onSuccess(CommonBean<TestPaperBean> result) {
            super.onSuccess(result);
            if (result.getStatus() == 200 && result.getResult() != null) {
                mSheet.setPaper(result.getResult());
                showPosition();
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
            return UStudySdk.getInstance().postSubmitTest(mWorkId, mSheet.getAnswers());
        }

        @Override
        protected void onSuccess(CommonBean<TestPaperBean> result) {
            super.onSuccess(result);
            if (result.getStatus() == 200 && result.getResult() != null) {
                ToastUtil.showDiyToast(getActivity(), "提交成功，得分：" + result.getResult().getScore());
                EventBus.getDefault().post(new RefreshWorkOrExamListEvent());
                FragmentArgs args = new FragmentArgs();
                args.add(PARAM_WORK_ID, mWorkId);
                FragmentContainerActivity.launch(getActivity(), ShowWorkDetailFragment.class, args);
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
