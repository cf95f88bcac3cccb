package bupt.ustudy.ui.course.detail.work;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.widge.ReMeasureGridView;

import butterknife.BindView;

/**
 * Work answer screen: one question per page, last/next, mark, and the answer sheet (btn_submit);
 * btn_submit on the answer sheet hands the work in, then its review opens.
 */
public class WorkDetailFragment extends PaperFragment {

    /**
     * Key of the work id, a String.
     */
    public static final String PARAM_WORK_ID = "param_work_id";

    @BindView(R.id.ll_all_work)
    LinearLayout llAllWork;
    @BindView(R.id.rg_all_work)
    ReMeasureGridView rgAllWork;

    public WorkDetailFragment() {
        this("作业", false);
    }

    WorkDetailFragment(String title, boolean review) {
        super(title, PARAM_WORK_ID, review, "提交成功，得分：");
    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_work_detail;
    }

    @Override
    protected View sheet() {
        return llAllWork;
    }

    @Override
    protected GridView sheetGrid() {
        return rgAllWork;
    }

    @Override
    protected void onHandedIn() {
        FragmentArgs args = new FragmentArgs();
        args.add(PARAM_WORK_ID, mTestId);
        FragmentContainerActivity.launch(getActivity(), ShowWorkDetailFragment.class, args);
    }
}
