package bupt.ustudy.ui.course.detail.askanswer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

/**
 * 问答详情：提问者、时间、问题标题与内容、回答数及各条回答，来自列表传入的 "param_single_bean"
 */
public class CourseAADetailFragment extends ABaseFragment {

    private CourseAskAnswerBean.ListBean listBean;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_aa_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listBean = (CourseAskAnswerBean.ListBean) getArguments().getSerializable("param_single_bean");
        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("问答详情");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listBean != null) {
            ((TextView) view.findViewById(R.id.tv_aa_name)).setText(listBean.getAccountName());
            ((TextView) view.findViewById(R.id.tv_aa_time)).setText(listBean.getAddTime());
            ((TextView) view.findViewById(R.id.tv_aa_title)).setText(listBean.getTitle());
            ((TextView) view.findViewById(R.id.tv_aa_content)).setText(listBean.getContent());
            ((TextView) view.findViewById(R.id.tv_aa_count)).setText(listBean.getAnswerCount() + "个回答");
            LinearLayout answers = (LinearLayout) view.findViewById(R.id.ll_aa_answers);
            for (ReplyQuestionBackBean answer : listBean.getAnswers()) {
                // an answer row shows who answered, when, and the text
                View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_ask_answer, answers, false);
                ((TextView) row.findViewById(R.id.tv_aa_name)).setText(answer.getAccountName());
                ((TextView) row.findViewById(R.id.tv_aa_time)).setText(answer.getAddTime());
                ((TextView) row.findViewById(R.id.tv_aa_content)).setText(answer.getContent());
                answers.addView(row);
            }
        }
    }
}
