package bupt.ustudy.ui.course.detail.work;

/**
 * Read-only view of the last handed-in answers of a work (WorkDetailFragment.PARAM_WORK_ID), its
 * score and the right answers, with the same paging, mark and answer sheet as WorkDetailFragment;
 * btn_submit only shows and hides the sheet.
 */
public class ShowWorkDetailFragment extends WorkDetailFragment {

    public ShowWorkDetailFragment() {
        super("查看作业", true);
    }

    @Override
    protected void onSheetSubmit() {
        showSheet(false);
    }

    @Override
    protected void onPaper(TestPaperBean paper) {
        leftTime.setText("得分：" + paper.getScore());
    }
}
