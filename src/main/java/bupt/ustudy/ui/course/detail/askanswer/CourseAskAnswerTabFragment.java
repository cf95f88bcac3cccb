/*
 * Shows a paged, pull-to-refresh list of a course's questions and answers, loading each page
 * through RequestAskAnswerTask, which calls the SDK with the course id and the page chosen by
 * BasePage. The task's callbacks switch between a progress bar, the list, an empty-list tip and an
 * error dialog, using the page stored in currentPage to tell a first page from a later one.
 * Tapping a row opens its detail screen, and tapping the ask area opens the form for a new
 * question. A RefreshCourseAAEvent posted on the event bus reloads the list, and a login-timeout
 * failure clears the stored refresh token and replaces this screen with the login screen.
 */
package bupt.ustudy.ui.course.detail.askanswer;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.RefreshCourseAAEvent;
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
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.study.subjectStudy.CourseStudyDetailBean;
import bupt.ustudy.ui.widge.DividerItemDecoration;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.Serializable;
import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：课程问答tab
 */
public class CourseAskAnswerTabFragment
        extends ARecycleViewSwipeRefreshFragment<CourseAskAnswerBean.ListBean, CommonBean<CourseAskAnswerBean>, Serializable> {


    /**
     * Both ids come from the fragment arguments in onCreate; mStudyId is only passed on to the
     * new-question screen, while mCourseId goes into every list request.
     */
    private String mStudyId = null;
    private String mCourseId=null;

    private SweetAlertDialog requestDialog=null;
    private SweetAlertDialog errorDialog=null;

    @BindView(R.id.layoutContent)
    LinearLayout layoutContent;
    @BindView(R.id.tv_no_course_aa_tip)
    TextView noAATip;
    @BindView(R.id.pb_course_aa)
    ProgressBar progressBar;

    /**
     * Passed on unchanged to both the new-question and the detail screens.
     */
    private CourseStudyDetailBean courseStudyDetailBean;

    /**
     * Page value of the latest request, written in workInBackground and read in onSuccess; null or
     * "1" counts as the first page.
     */
    private String currentPage=null;
    //是否需要重新登陆
    private boolean isNeedReLogin=false;


    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_askanswer;
    }

    @OnClick({R.id.layout_makeaa})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_makeaa:

                FragmentArgs args = new FragmentArgs();
                args.add("param_study_id", mStudyId);
                args.add("courseStudyDetailBean",courseStudyDetailBean);
                FragmentContainerActivity.launch(getActivity(), MakeCourseAskAnswerFragment.class, args);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The casts expect these keys to hold a String, a String and a CourseStudyDetailBean; an
        // absent key gives null.
        mStudyId = (String) getArguments().get("param_study_id");
        mCourseId=(String)getArguments().get("param_course_id");
        courseStudyDetailBean=(CourseStudyDetailBean)getArguments().get("courseStudyDetailBean");

        // Paired with unregister in onDestroy, so the bus holds no reference to the fragment once
        // it is destroyed.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseAAEvent(RefreshCourseAAEvent event){
        // Delivered on the main thread, so the task it starts touches views from the UI thread; it
        // asks for a refresh, not the next page.
        requestData(APagingFragment.RefreshMode.refresh);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 间隔线
        getRefreshView().addItemDecoration(new DividerItemDecoration(getActivity(), 1,
                getResources().getColor(R.color.colorWhite2)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        FragmentArgs args = new FragmentArgs();
        args.add("param_course_study_detail",courseStudyDetailBean);
        // The row view's tag must hold its ListBean; any other tag type makes this cast throw
        // ClassCastException.
        args.add("param_single_bean", (CourseAskAnswerBean.ListBean) view.getTag());
        FragmentContainerActivity.launch(getActivity(), CourseAADetailFragment.class, args);
    }

    @Override
    public IItemViewCreator<CourseAskAnswerBean.ListBean> configItemViewCreator() {
        return new IItemViewCreator<CourseAskAnswerBean.ListBean>() {
            @Override
            public View newContentView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return inflater.inflate(R.layout.item_course_ask_answer, parent, false);
            }

            @Override
            public IITemView newItemView(View convertView, int viewType) {
                return new CourseAskAnswerListItemtView(getActivity(), convertView);
            }
        };
    }

    @Override
    public void requestData(RefreshMode mode) {
        // Each call starts a new task with the given mode; the page it asks for comes from the
        // paging object made by newPaging.
        new RequestAskAnswerTask(mode).execute();
    }

    @Override
    protected IPaging<CourseAskAnswerBean.ListBean, CommonBean<CourseAskAnswerBean>> newPaging() {
        return new BasePage();
    }


    class RequestAskAnswerTask extends APagingTask<Void, Void, CommonBean<CourseAskAnswerBean>> {


        public RequestAskAnswerTask(RefreshMode mode) {
            super(mode);
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();

            // Every request, including a pull-to-refresh or next page, hides the list and the tip
            // until onSuccess decides what to show, or onFailure shows the list again.
            layoutContent.setVisibility(View.GONE);
            noAATip.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<CourseAskAnswerBean.ListBean> parseResult(CommonBean<CourseAskAnswerBean> result) {
            // A null result body gives a null list instead of an exception.
            return result.getResult() != null ? result.getResult().getList() : null;
        }

        @Override
        protected CommonBean<CourseAskAnswerBean> workInBackground(RefreshMode mode, String previousPage, String nextPage,
                                                                   Void... p) throws TaskException {

            // Stored before the call so that onSuccess can decide whether an empty answer belongs
            // to the first page.
            currentPage=nextPage;

            return UStudySdk.getInstance().postGetCourseAskAnswer(nextPage, "1","","","",mCourseId);
        }

        @Override
        protected void onSuccess(CommonBean<CourseAskAnswerBean> result) {
            super.onSuccess(result);

            progressBar.setVisibility(View.GONE);
            // The list shows again whatever the answer; only an empty first page hides it.
            layoutContent.setVisibility(View.VISIBLE);

            // A status other than 200 with a non-null result matches neither branch; for example,
            // status 500 with an empty body list shows only the list, with no tip and no dialog.
            if (result.getStatus() == 200 && result.getResult() != null) {

                // An empty later page shows the list again with the rows it already has; only an
                // empty first page shows the tip.
                if (result.getResult().getList() != null && !result.getResult().getList().isEmpty()) {

                    layoutContent.setVisibility(View.VISIBLE);
                    noAATip.setVisibility(View.GONE);

                }else if ((result.getResult().getList() == null || result.getResult().getList().isEmpty())
                        && (currentPage==null || currentPage.equals(String.valueOf(1)))){

                    // Example: a nextPage of null or "1" with an empty list hides the list and
                    // shows the tip.
                    layoutContent.setVisibility(View.GONE);
                    noAATip.setVisibility(View.VISIBLE);
                }

            } else if (result.getResult() == null && result.getMessage() != null) {
                // The dialog is built on the first error only and shows each error's message.
                if (errorDialog == null) {
                    errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    errorDialog.setTitleText("错误");
                    errorDialog.showCancelButton(false);
                    errorDialog.setConfirmText("OK");
                    errorDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Dismisses the shared dialog so it can be shown again on the next
                            // error.
                            errorDialog.dismiss();
                        }
                    });
                }
                errorDialog.setContentText(result.getMessage());
                errorDialog.show();

            }


        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);

            progressBar.setVisibility(View.GONE);
            // The list comes back after a failure, so rows that are already loaded stay visible.
            layoutContent.setVisibility(View.VISIBLE);

            // The exception code is matched by name against the TaskError values; only a login
            // timeout leads to the re-login steps below.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())
                    && !isNeedReLogin){

                isNeedReLogin=true;

                ToastUtil.showDiyToast(getActivity(),exception.getMessage());

                // Removes the stored refresh token before the move to the login screen.
                PrHelper.removeRefreshToken();

                // The 500 ms delay leaves time for the toast to appear; the null check skips
                // everything if the fragment has been detached by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity()!=null){
                            getActivity().finish();

                            LoginActivity.launch(getActivity());
                        }
                    }
                },500);
            }
        }
    }


}
