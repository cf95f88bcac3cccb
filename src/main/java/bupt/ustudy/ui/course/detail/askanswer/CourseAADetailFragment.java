/*
 * Shows one question with its answers, taken from the list bean in the arguments, and lets the
 * learner send an answer. Sending runs ReplyQuestionTask in the background. On success it posts
 * RefreshAnswerListEvent, which this fragment itself receives on the main thread; that appends the
 * new answer row and raises the shown count. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, so the subscription spans the fragment's life, not just its view.
 */
package bupt.ustudy.ui.course.detail.askanswer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.RefreshAnswerListEvent;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.login.ReLogin;
import bupt.ustudy.utils.ToastUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答详情：提问者、时间、问题标题与内容、回答数及各条回答，来自列表传入的 "param_single_bean"；
 * 回答问题：发送成功后发布 RefreshAnswerListEvent，本页收到后把新回答加入列表
 */
public class CourseAADetailFragment extends ABaseFragment {

    private CourseAskAnswerBean.ListBean listBean;
    private LinearLayout answers;
    private TextView countText;
    private EditText answerText;
    /**
     * Local copy of the server's answer count, raised by one per answer event so the header stays
     * in step without a reload.
     */
    private int answerCount;

    /**
     * Shared failure handler for the reply task; its onFailure forwards each exception here.
     */
    private final ReLogin reLogin = new ReLogin(this);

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
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a bean no view is filled, answers stays null and no send listener is set, so
        // onRefreshAnswerListEvent ignores every event.
        if (listBean != null) {
            ((TextView) view.findViewById(R.id.tv_aa_name)).setText(listBean.getAccountName());
            ((TextView) view.findViewById(R.id.tv_aa_time)).setText(listBean.getAddTime());
            ((TextView) view.findViewById(R.id.tv_aa_title)).setText(listBean.getTitle());
            ((TextView) view.findViewById(R.id.tv_aa_content)).setText(listBean.getContent());
            countText = (TextView) view.findViewById(R.id.tv_aa_count);
            answerCount = listBean.getAnswerCount();
            // For example an answerCount of 3 shows as 3个回答.
            countText.setText(answerCount + "个回答");
            answers = (LinearLayout) view.findViewById(R.id.ll_aa_answers);
            // Existing answers are appended in list order, so answers that arrive later through
            // events go after them.
            for (ReplyQuestionBackBean answer : listBean.getAnswers()) {
                addAnswer(answer);
            }
            answerText = (EditText) view.findViewById(R.id.et_aa_answer);
            view.findViewById(R.id.btn_aa_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming makes whitespace-only input count as empty, so it gets the fill-in
                    // toast and no request is sent.
                    String content = answerText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showDiyToast(getActivity(), "请填写回答内容");
                    } else {
                        new ReplyQuestionTask(listBean.getId(), content).execute();
                    }
                }
            });
        }
    }

    /**
     * Needs answers to be set, as onViewCreated does. The row is inflated against answers for its
     * layout parameters but is not attached until addView.
     */
    private void addAnswer(ReplyQuestionBackBean answer) {
        // an answer row shows who answered, when, and the text
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_ask_answer, answers, false);
        ((TextView) row.findViewById(R.id.tv_aa_name)).setText(answer.getAccountName());
        ((TextView) row.findViewById(R.id.tv_aa_time)).setText(answer.getAddTime());
        ((TextView) row.findViewById(R.id.tv_aa_content)).setText(answer.getContent());
        answers.addView(row);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAnswerListEvent(RefreshAnswerListEvent event) {
        if (answers != null) {
            addAnswer(event.getpReplyQuestionBackBean());
            // The count is raised here, not in the task, so it changes once per delivered event.
            answerCount++;
            countText.setText(answerCount + "个回答");
        }
    }

    class ReplyQuestionTask extends WorkTask<Void, Void, CommonBean<ReplyQuestionBackBean>> {
        String pQuestionId;
        String pContent;

        ReplyQuestionTask(String questionId, String content) {
            pQuestionId = questionId;
            pContent = content;
        }

        @Override
        public CommonBean<ReplyQuestionBackBean> workInBackground(Void... voids) throws TaskException {
            return UStudySdk.getInstance().postReplyQuestion(pQuestionId, pContent);
        }

        @Override
        protected void onSuccess(CommonBean<ReplyQuestionBackBean> result) {
            super.onSuccess(result);
            // A non-200 status or a missing answer is an error. The dialog shows the server
            // message, or the word error when the message is empty.
            if (result.getStatus() != 200 || result.getResult() == null) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("错误")
                        .setContentText(TextUtils.isEmpty(result.getMessage()) ? "error" : result.getMessage())
                        .setConfirmText("OK")
                        .show();
            } else {
                ToastUtil.showDiyToast(getActivity(), "回答成功");
                // The input is cleared only on success, so a failed send keeps the typed text for
                // another try.
                answerText.setText("");
                //发布刷新回答列表事件
                EventBus.getDefault().post(new RefreshAnswerListEvent(result.getResult()));
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // Request exceptions go to reLogin instead of being shown here.
            reLogin.onFailure(exception);
        }
    }
}
