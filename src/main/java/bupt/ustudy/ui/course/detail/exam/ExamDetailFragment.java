package bupt.ustudy.ui.course.detail.exam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.widge.ReMeasureGridView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Exam answer screen: one question per page, last/next, mark, and the answer sheet (btn_submit).
 * Loading the questions needs a server call the app does not show yet.
 */
public class ExamDetailFragment extends ABaseFragment {

    /**
     * Key of the exam's position in the exam list, passed as a String.
     */
    public static final String PARAM_CURRENT_POSITION = "param_current_position";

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
    private int questionCount = 0;      //题目总数
    private boolean isMarked = false;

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
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        showPosition();
    }

    @OnClick({R.id.btn_last, R.id.btn_next, R.id.btn_submit, R.id.ll_mark})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_last:
                if (currentPosition > 0) {
                    currentPosition--;
                    showPosition();
                }
                break;
            case R.id.btn_next:
                if (currentPosition < questionCount - 1) {
                    currentPosition++;
                    showPosition();
                }
                break;
            case R.id.ll_mark:
                isMarked = !isMarked;
                ivIsMark.setImageLevel(isMarked ? 1 : 0);
                btnMark.setText(isMarked ? "取消标记" : "标记");
                break;
            case R.id.btn_submit:
                // 切换答题卡
                boolean showSheet = llAllExam.getVisibility() != View.VISIBLE;
                llAllExam.setVisibility(showSheet ? View.VISIBLE : View.GONE);
                rlContent.setVisibility(showSheet ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showPosition() {
        currentNum.setText(questionCount == 0 ? "0/0" : (currentPosition + 1) + "/" + questionCount);
        pbPercent.setProgress(questionCount == 0 ? 0 : (currentPosition + 1) * 100 / questionCount);
        recyclerView.scrollToPosition(currentPosition);
    }
}
