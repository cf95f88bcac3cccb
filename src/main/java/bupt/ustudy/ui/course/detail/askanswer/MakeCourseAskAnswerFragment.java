/*
 * Lets the learner ask a course question. The typed title and text are checked when the finish
 * menu item is pressed, and SaveCourseAskTask then sends them with the open course's course id and
 * id. The course comes from the "courseStudyDetailBean" argument, read in onCreate. On a good
 * reply the fragment notifies listeners through EventBus and closes its activity; on a bad one it
 * shows an error dialog and stays open with the text intact.
 */
package bupt.ustudy.ui.course.detail.askanswer;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.RefreshCourseAAEvent;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.login.ReLogin;
import bupt.ustudy.ui.study.subjectStudy.CourseStudyDetailBean;
import bupt.ustudy.utils.ToastUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import org.greenrobot.eventbus.EventBus;

/**
 * 提问：标题与内容。A successful save posts RefreshCourseAAEvent, so the question list reloads, and
 * closes the host activity.
 */
public class MakeCourseAskAnswerFragment extends ABaseFragment {

    private EditText titleText;
    private EditText contentText;
    /**
     * Read from the arguments in onCreate. When it or its open course is null, even a valid
     * question is not sent.
     */
    private CourseStudyDetailBean courseStudyDetailBean;

    private final ReLogin reLogin = new ReLogin(this);

    @Override
    public int inflateContentView() {
        return R.layout.fragment_make_course_aa;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseStudyDetailBean = (CourseStudyDetailBean) getArguments().get("courseStudyDetailBean");
        // Without this call onCreateOptionsMenu is not invoked for the fragment, so the finish
        // item would not appear.
        setHasOptionsMenu(true);
        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("提问");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = (EditText) view.findViewById(R.id.et_aa_title);
        contentText = (EditText) view.findViewById(R.id.et_aa_content);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The note-making menu is reused for its menu_finish item.
        inflater.inflate(R.menu.makenote_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_finish:
                // Trimmed so that input of only spaces fails the checks below.
                String title = titleText.getText().toString().trim();
                String content = contentText.getText().toString().trim();
                // The title is checked before the content, so when both are empty only the title
                // toast shows.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showDiyToast(getActivity(), "请填写问题标题");
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtil.showDiyToast(getActivity(), "请填写问题内容");
                } else if (courseStudyDetailBean != null && courseStudyDetailBean.getOpenCourse() != null) {
                    // the question list is queried by course id; refId is the open course
                    new SaveCourseAskTask(title, content, courseStudyDetailBean.getOpenCourse().getCourseId(),
                            courseStudyDetailBean.getOpenCourse().getId()).execute();
                }
                // The item counts as handled in every branch, including a failed check or a
                // missing course.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    class SaveCourseAskTask extends WorkTask<Void, Void, CommonBean<String>> {
        String pTitle;
        String pContent;
        String pCourseId;
        String pRefId;

        SaveCourseAskTask(String title, String content, String courseId, String refId) {
            pTitle = title;
            pContent = content;
            pCourseId = courseId;
            pRefId = refId;
        }

        @Override
        public CommonBean<String> workInBackground(Void... voids) throws TaskException {
            return UStudySdk.getInstance().postSaveCourseAsk(pTitle, pContent, pCourseId, pRefId);
        }

        @Override
        protected void onSuccess(CommonBean<String> result) {
            super.onSuccess(result);
            // Any status other than 200, or a null result, is an error; an empty message is shown
            // as error.
            if (result.getStatus() != 200 || result.getResult() == null) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("错误")
                        .setContentText(TextUtils.isEmpty(result.getMessage()) ? "error" : result.getMessage())
                        .setConfirmText("OK")
                        .show();
            } else {
                ToastUtil.showDiyToast(getActivity(), "提问成功");
                //发布刷新问答列表事件
                EventBus.getDefault().post(new RefreshCourseAAEvent());
                getActivity().finish();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // Request exceptions go to reLogin; no dialog is shown for them here.
            reLogin.onFailure(exception);
        }
    }
}
