/*
 * Lets the user type a course title, search live courses on the server and list the matches, or
 * leave through a cancel button. The view binding injects the views before onViewCreated sets the
 * listeners. Pressing the keyboard's search action hides the keyboard and starts a
 * SearchCourseTask with the trimmed text. The task shows a shared progress dialog, calls the SDK,
 * and then either installs a new SearchLiveAdapter or shows the empty-result label. On a login
 * timeout it clears the refresh token and sends the user to the login screen.
 */
package bupt.ustudy.ui.live.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.course.list.OpenCourseBean;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

/**
 * @授课直播搜索
 */
public class SearchLiveFragment extends ABaseFragment {

    @BindView(R.id.et_search_title)
    EditText searchEditText;

    @BindView(R.id.tv_cancel)
    TextView cancelBtn;

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.tv_nolivecourse_layout)
    TextView noLiveCourseLayout;

    /**
     * Created by the first search and reused by later ones, so every task shows and dismisses this
     * same dialog.
     */
    private SweetAlertDialog waitDialog;
    /**
     * Holds the last trimmed query and is overwritten each time the search key is pressed.
     */
    String searchTitleString = null;

    /**
     * Set when a login timeout starts the redirect, so a later timeout does not schedule a second
     * finish and login launch. Nothing in this fragment clears it.
     */
    private boolean isNeedReLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_live_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action is handled. Returning false leaves every action,
                // including search, to the editor's default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTitleString = searchEditText.getText().toString().trim();
                    // An empty or whitespace-only query shows a prompt dialog and sends no
                    // request.
                    if (TextUtils.isEmpty(searchTitleString)) {
                        SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                        alertDialog.setTitleText("提示");
                        alertDialog.setContentText("请输入课程名称搜索");
                        alertDialog.showCancelButton(false);
                        alertDialog.setConfirmText("OK");
                        alertDialog.show();
                    } else {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // This toggles the keyboard rather than hiding it directly, relying on the
                        // keyboard being open while the search key is pressed.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        // Each press starts a new task, and earlier tasks are not cancelled.
                        new SearchCourseTask(searchTitleString).execute();
                    }
                }
                return false;
            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes the hosting activity, not just this fragment.
                SearchLiveFragment.this.getActivity().finish();
            }
        });

    }


    /**
     * Runs one search for the title given at construction. onPrepare shows the progress dialog
     * before the SDK call in workInBackground, and both onSuccess and onFailure dismiss it.
     */
    class SearchCourseTask extends WorkTask<Void, Void, CommonBean<OpenCourseBean>> {

        private String pTitle;

        public SearchCourseTask(String title) {
            pTitle = title;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            if (waitDialog == null) {
                waitDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                waitDialog.setTitleText("正在搜索...");
            }
            waitDialog.show();
        }

        @Override
        public CommonBean<OpenCourseBean> workInBackground(Void... voids) throws TaskException {
            return UStudySdk.getInstance().postSearchLiveList(pTitle);
        }

        @Override
        protected void onSuccess(CommonBean<OpenCourseBean> openCourseBeanCommonBean) {
            super.onSuccess(openCourseBeanCommonBean);
            if (waitDialog != null) {
                waitDialog.dismiss();
            }

            // Results appear only when the status is 200, a result is present, and its list is
            // non-null and non-empty. A 200 with a null or empty list shows the no-course label
            // and no dialog. Any other status shows the label together with an error dialog.
            if (openCourseBeanCommonBean.getStatus() == 200 && openCourseBeanCommonBean.getResult() != null) {
                if (openCourseBeanCommonBean.getResult().getList() != null
                        && !openCourseBeanCommonBean.getResult().getList().isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noLiveCourseLayout.setVisibility(View.INVISIBLE);
                    // Every successful search sets a fresh layout manager and adapter, replacing
                    // the previous results.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    SearchLiveAdapter adapter = new SearchLiveAdapter(getActivity(), openCourseBeanCommonBean.getResult().getList());
                    recyclerView.setAdapter(adapter);
                } else {
                    recyclerView.setVisibility(View.INVISIBLE);
                    noLiveCourseLayout.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerView.setVisibility(View.INVISIBLE);
                noLiveCourseLayout.setVisibility(View.VISIBLE);
                // The dialog falls back to the literal "error" when the server message is empty.
                String error = "error";
                if (!TextUtils.isEmpty(openCourseBeanCommonBean.getMessage())) {
                    error = openCourseBeanCommonBean.getMessage();
                }

                SweetAlertDialog errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                errorDialog.setTitleText("错误")
                        .setContentText(error)
                        .setConfirmText("OK")
                        .show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            // Only the login-timeout code is handled here; any other failure just closes the
            // progress dialog. valueOf requires the exception's code to match the name of a
            // TaskError constant.
            if (TaskException.TaskError.valueOf(exception.getCode()) == TaskException.TaskError.loginTimeout) {
                if (!isNeedReLogin) {
                    isNeedReLogin = true;
                    ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                    // Removes the stored refresh token before the user is sent to log in again.
                    PrHelper.removeRefreshToken();
                    // The redirect runs after 500 ms. The null check skips it if the fragment has
                    // been detached by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().finish();
                                LoginActivity.launch(getActivity());
                            }

                        }
                    }, 500);
                }
            }
        }
    }

}
