package bupt.ustudy.ui.course.detail.exam;

import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.CourseExamExitMessage;
import bupt.ustudy.ui.course.detail.work.PaperFragment;
import bupt.ustudy.ui.course.detail.work.TestPaperBean;
import bupt.ustudy.ui.widge.ReMeasureGridView;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

/**
 * Exam answer screen (PARAM_TEST_ID): one question per page, last/next, mark, the answer sheet
 * (btn_submit; btn_submit on the sheet hands the exam in) and the time left, at whose end the exam
 * is handed in.
 */
public class ExamDetailFragment extends PaperFragment {

    /**
     * Key of the exam's position in the exam list, passed as a String.
     */
    public static final String PARAM_CURRENT_POSITION = "param_current_position";

    /**
     * Key of the exam's test id, a String.
     */
    public static final String PARAM_TEST_ID = "param_test_id";

    @BindView(R.id.ll_all_exam)
    LinearLayout llAllExam;
    @BindView(R.id.rg_all_exam)
    ReMeasureGridView rgAllExam;

    private int secondsLeft;
    private final Handler timer = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            leftTime.setText(String.format("%02d:%02d", secondsLeft / 60, secondsLeft % 60));
            if (secondsLeft-- > 0) {
                timer.postDelayed(this, 1000);
            } else {
                handIn();
            }
        }
    };

    public ExamDetailFragment() {
        super("考试", PARAM_TEST_ID, false, "交卷成功，得分：");
    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_exam_detail;
    }

    @Override
    protected View sheet() {
        return llAllExam;
    }

    @Override
    protected GridView sheetGrid() {
        return rgAllExam;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.removeCallbacks(tick);
    }

    @Override
    protected void onSheetSubmit() {
        timer.removeCallbacks(tick);
        handIn();
    }

    @Override
    protected void onPaper(TestPaperBean paper) {
        if (paper.getLimitTime() > 0) {
            secondsLeft = paper.getLimitTime() * 60;
            tick.run();
        }
    }

    @Override
    protected void onHandedIn() {
        EventBus.getDefault().post(new CourseExamExitMessage());
    }
}
