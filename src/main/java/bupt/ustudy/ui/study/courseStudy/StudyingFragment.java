/*
 * Shows a pull-to-refresh, paged list of the user's courses, filtered by a study type taken from
 * the fragment arguments. requestData starts a CourseTask. Its background step asks UStudySdk for
 * the page that the BasePage paging state names, using the stored study type, and parseResult
 * turns the response into rows or shows an error dialog. Each row is drawn by a StudyingItemView,
 * and a tap opens either a live-list screen or a course detail screen with the row's ids. A
 * login-timeout failure shows a toast, removes the stored refresh token and, half a second later,
 * closes this screen and opens login, at most once per fragment instance.
 */
package bupt.ustudy.ui.study.courseStudy;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.LoginEventMessage;
import bupt.ustudy.common.support.paging.IPaging;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.BasePage;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.APagingFragment;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment;
import bupt.ustudy.ui.base.fragment.itemview.IITemView;
import bupt.ustudy.ui.base.fragment.itemview.IItemViewCreator;
import bupt.ustudy.ui.course.detail.CourseDetailActivity;
import bupt.ustudy.ui.course.detail.CourseDetailFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.study.LiveStudy.LiveListDetailFragment;
import bupt.ustudy.ui.widge.DividerItemDecoration;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.Serializable;
import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyingFragment extends ARecycleViewSwipeRefreshFragment<StudyCourseNewBean.ListBean, CommonBean<StudyCourseNewBean>, Serializable> {

    /**
     * Argument keys handed to the detail screens opened from onItemClick. The study-center
     * adapters write the same literal strings, so a change here must be matched there.
     */
    public static final String PARAM_OC_ID = "ocId";
    public static final String PARAM_REF_ID = "param_ref_id";
    public static final String PARAM_STUDY_ID = "param_study_id";
    public static final String PARAM_COURSE_ID = "param_course_id";
    /**
     * Key under which callers supply the study type; the value stored under it is sent as-is with
     * every course list request.
     */
    public static final String PARAM_STUDY_TYPE = "param_study_type";
    public static final String PARAM_STUDY_TYPE_STUDYING = "1";
    public static final String PARAM_STUDY_TYPE_FINISH = "2";
    public static final String PARAM_STUDY_TYPE_UNSTUDY = "0";
    /**
     * Read once in onCreate; it stays null when the fragment has no arguments and is then passed
     * through unchanged to each page request.
     */
    private String mStudyType;
    /**
     * Set on the first login-timeout failure and never reset in this class, so later timeouts from
     * refreshes or further pages do not repeat the toast and redirect.
     */
    private boolean isNeedReLogin = false;

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStudyType = getArguments().getString(PARAM_STUDY_TYPE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds a colorWhite2 divider between rows once the base class has created the refresh view
        // that getRefreshView() returns.
        getRefreshView().addItemDecoration(new DividerItemDecoration(getActivity(),
                1,
                getResources().getColor(R.color.colorWhite2)));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public IItemViewCreator configItemViewCreator() {
        // Every row, whatever its view type, inflates item_studying_list and is bound through a
        // StudyingItemView.
        return new IItemViewCreator() {
            @Override
            public View newContentView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return inflater.inflate(R.layout.item_studying_list, parent, false);
            }

            @Override
            public IITemView newItemView(View convertView, int viewType) {
                return new StudyingItemView(getActivity(), convertView);
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // position indexes the adapter's current item list, which holds every page loaded so far.
        StudyCourseNewBean.ListBean entity = getAdapterItems().get(position);
        // Open type 3 goes to LiveListDetailFragment inside FragmentContainerActivity, and any
        // other value goes to CourseDetailActivity with CourseDetailFragment. Both branches pass
        // the same three values: the open-course id, the study record id and the open course's own
        // id.
        if (entity.getOpenCourse().getOpenType() == 3) {
            FragmentArgs args = new FragmentArgs();
            args.add(PARAM_OC_ID, entity.getOcId());
            args.add(PARAM_STUDY_ID, entity.getId());
            args.add(PARAM_REF_ID, entity.getOpenCourse().getId());
            FragmentContainerActivity.launch(getActivity(), LiveListDetailFragment.class, args);
        } else {
            FragmentArgs args = new FragmentArgs();
            args.add(PARAM_OC_ID, entity.getOcId());
            args.add(PARAM_STUDY_ID, entity.getId());
            args.add(PARAM_REF_ID, entity.getOpenCourse().getId());
            CourseDetailActivity.launch(getActivity(), CourseDetailActivity.class, CourseDetailFragment.class, args);
        }
    }

    @Override
    public void requestData(RefreshMode mode) {
        // A fresh task runs for each request; mode tells the paging base whether this is a refresh
        // or a load of further pages.
        new CourseTask(mode).execute();
    }

    @Override
    protected IPaging<StudyCourseNewBean.ListBean, CommonBean<StudyCourseNewBean>> newPaging() {
        // BasePage keeps the page tokens that the task later receives as previousPage and
        // nextPage.
        return new BasePage();
    }

    /**
     * Handles one page request; the paging base class calls workInBackground, then parseResult and
     * the success or failure callbacks.
     */
    public class CourseTask extends APagingFragment<StudyCourseNewBean.ListBean, CommonBean<StudyCourseNewBean>, Serializable, RecyclerView>.APagingTask<Void, Void, CommonBean<StudyCourseNewBean>> {

        public CourseTask(RefreshMode mode) {
            super(mode);
        }

        @Override
        protected CommonBean<StudyCourseNewBean> workInBackground(RefreshMode mode, String previousPage, String nextPage, Void... params) throws TaskException {
            // Sends nextPage together with the study type chosen in onCreate.
            return UStudySdk.getInstance().getNewSoCourseList(nextPage, mStudyType);
        }

        @Override
        protected void onSuccess(CommonBean<StudyCourseNewBean> studyCourseNewBeanCommonBean) {
            super.onSuccess(studyCourseNewBeanCommonBean);
        }

        @Override
        protected List<StudyCourseNewBean.ListBean> parseResult(CommonBean<StudyCourseNewBean> studyCourseBeanCommonBean) {
            List list = null;
            // Rows are taken only when the status is 200 and a result exists. For example, status
            // 200 with a null result still takes the error branch.
            if (studyCourseBeanCommonBean.getStatus() == 200 && studyCourseBeanCommonBean.getResult() != null) {
                list = studyCourseBeanCommonBean.getResult().getList();
            } else {
                // Falls back to "error" when the server message is null or empty, so a status 500
                // response with no message shows a dialog reading "error".
                String msg = "error";
                if (!TextUtils.isEmpty(studyCourseBeanCommonBean.getMessage())) {
                    msg = studyCourseBeanCommonBean.getMessage();
                }
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("错误")
                        .setContentText(msg)
                        .setConfirmText("OK")
                        .show();
            }
            // Returns null on the error branch, after the dialog has been shown.
            return list;
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // Only a loginTimeout code acts here, and only while isNeedReLogin is still false;
            // every other failure gets just the handling in super.onFailure.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode()) && !isNeedReLogin) {
                isNeedReLogin = true;
                ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                // Removes the stored refresh token before the user is sent to login.
                PrHelper.removeRefreshToken();
                // The redirect runs 500 ms later through a Handler on the calling thread's Looper,
                // so the toast appears first.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The fragment may have been detached during the delay; getActivity() is
                        // then null and nothing happens.
                        if (getActivity() != null) {
                            getActivity().finish();
                            LoginActivity.launch(getActivity());
                        }
                    }
                }, 500);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEventMessage messageEvent) {
    }
}
