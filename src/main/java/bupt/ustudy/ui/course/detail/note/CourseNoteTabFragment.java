/*
 * Shows the current user's notes for one study item as a paged, swipe-refresh list. requestData
 * runs a RequestNoteTask: onPrepare swaps the list for a progress bar, workInBackground records
 * the page key and fetches that page through UStudySdk, and onSuccess or onFailure then choose
 * between the list, the no-note tip, an error dialog or a return to login. A
 * RefreshCourseNoteEvent posted on EventBus starts a fresh refresh, and the add-note area opens
 * MakeCourseNoteFragment with the same study id.
 */
package bupt.ustudy.ui.course.detail.note;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.RefreshCourseNoteEvent;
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
 * 笔记列表
 */

public class CourseNoteTabFragment extends ARecycleViewSwipeRefreshFragment<CourseNoteBean.ListBean,
        CommonBean<CourseNoteBean>, Serializable> {
    @BindView(R.id.pb_course_note)
    ProgressBar progressBar;
    @BindView(R.id.layoutContent)
    LinearLayout layoutContent;

    @BindView(R.id.tv_no_course_note_tip)
    TextView noNoteTip;

    /**
     * mStudyId and mRefId are read from the fragment arguments in onCreate and sent with every
     * note-list request.
     */
    private String mStudyId;
    private String mRefId;
    private SweetAlertDialog requestDialog = null;
    private SweetAlertDialog errorDialog = null;
    /**
     * Page key of the latest request, written in workInBackground and read in onSuccess to tell
     * the first page from later ones.
     */
    private String currentPage = null;
    /**
     * Once set it is never cleared in this class, so only the first login timeout in a fragment
     * instance shows the toast and schedules the redirect.
     */
    private boolean isNeedReLogin = false;

    private CourseStudyDetailBean courseStudyDetailBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        mStudyId = (String) getArguments().get("param_study_id");
        // getArguments() must be non-null here; a missing key just leaves the matching field null.
        mRefId = (String) getArguments().get("param_ref_id");
        courseStudyDetailBean = (CourseStudyDetailBean) getArguments().get("courseStudyDetailBean");
        // Registering here and unregistering in onDestroy ties event delivery to the fragment's
        // lifetime; without the unregister, the bus would keep calling a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseNoteEvent(RefreshCourseNoteEvent event) {
        // ThreadMode.MAIN makes EventBus deliver this on the main thread, so requestData starts
        // from there whichever thread posted the event.
        requestData(RefreshMode.refresh);
    }
    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_note;
    }


    @OnClick(R.id.layout_makenote)
    public void onClick(View view) {
        // Only layout_makenote is wired to this handler; the new screen receives the study id and
        // detail bean, but not mRefId.
        switch (view.getId()) {
            case R.id.layout_makenote:
                // 添加笔记
                FragmentArgs args = new FragmentArgs();
                args.add("param_study_id", mStudyId);
                args.add("courseStudyDetailBean", courseStudyDetailBean);
                FragmentContainerActivity.launch(getActivity(), MakeCourseNoteFragment.class, args);
                break;
        }
    }

    @Override
    protected IPaging<CourseNoteBean.ListBean, CommonBean<CourseNoteBean>> newPaging() {
        return new BasePage();
    }

    @Override
    public IItemViewCreator configItemViewCreator() {
        return new IItemViewCreator() {

            @Override
            public View newContentView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return inflater.inflate(R.layout.item_course_note, parent, false);
            }

            @Override
            public IITemView newItemView(View convertView, int viewType) {
                // Each row gets its own CourseNoteListItemtView wrapping the inflated
                // item_course_note view.
                return new CourseNoteListItemtView(getActivity(), convertView);
            }
        };
    }

    @Override
    public void requestData(RefreshMode mode) {
        // Every call builds a new task, so each refresh or load-more runs its own RequestNoteTask.
        new RequestNoteTask(mode).execute();
    }

    /**
     * An inner, non-static class, so it reads and updates the fragment's views and fields
     * directly.
     */
    class RequestNoteTask extends APagingTask<Void, Void, CommonBean<CourseNoteBean>> {

        public RequestNoteTask(RefreshMode mode) {
            super(mode);
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            // 加载进度条
            layoutContent.setVisibility(View.GONE);
            // The empty tip is hidden too, so the tip from an earlier empty result does not stay
            // up while loading.
            noNoteTip.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<CourseNoteBean.ListBean> parseResult(CommonBean<CourseNoteBean> result) {
            // A missing result body gives the base class a null list instead of throwing.
            return result.getResult() != null ? result.getResult().getList() : null;
        }

        @Override
        protected CommonBean<CourseNoteBean> workInBackground(RefreshMode mode, String previousPage, String nextPage, Void... params) throws TaskException {
            // Recorded before the request so onSuccess can tell whether this answer belongs to the
            // first page.
            currentPage = nextPage;
            // 获取笔记列表
            return UStudySdk.getInstance().postNoteList(nextPage, mRefId, "self", "", mStudyId);
        }

        @Override
        protected void onSuccess(CommonBean<CourseNoteBean> noteBeanCommonBean) {
            super.onSuccess(noteBeanCommonBean);
            // 停止进度条
            progressBar.setVisibility(View.GONE);
            // The list shows again whatever the answer; only an empty first page hides it.
            layoutContent.setVisibility(View.VISIBLE);
            // Any status other than 200, or a missing result, goes to the error branch.
            if (noteBeanCommonBean.getStatus() == 200 && noteBeanCommonBean.getResult() != null) {
                if (noteBeanCommonBean.getResult().getList() != null && !noteBeanCommonBean.getResult().getList().isEmpty()) {
                    // 正常显示笔记列表
                    layoutContent.setVisibility(View.VISIBLE);
                    noNoteTip.setVisibility(View.GONE);
                } else {
                     // The empty tip is shown only for the first page, meaning currentPage is null
                     // or "1"; an empty later page keeps the list with the rows it has.
                     if ((noteBeanCommonBean.getResult().getList() == null || noteBeanCommonBean.getResult().getList().isEmpty())
                             && (currentPage == null || currentPage.equals(String.valueOf(1)))
                             ) {
                        // 显示 还没有笔记的提示图片
                        layoutContent.setVisibility(View.GONE);
                        noNoteTip.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // 提示异常
                if (noteBeanCommonBean.getResult() == null && noteBeanCommonBean.getMessage() != null) {
                    // Built on the first error and then reused by later ones, with each one's message.
                    if (errorDialog == null) {
                        errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        errorDialog.setTitleText("错误");
                        errorDialog.showCancelButton(false);
                        errorDialog.setConfirmText("OK");
                        errorDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The listener dismisses the field, which holds the same dialog
                                // being confirmed.
                                errorDialog.dismiss();
                            }
                        });
                    }
                    // The message is set again on every error, so the reused dialog always shows
                    // the latest one; an error that still has a result body, or has no message,
                    // shows nothing.
                    errorDialog.setContentText(noteBeanCommonBean.getMessage());
                    errorDialog.show();
                }
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            progressBar.setVisibility(View.GONE);
            // The list is made visible again after a failure so rows loaded earlier stay on
            // screen.
            layoutContent.setVisibility(View.VISIBLE);
            // 凭证过期直接跳转到登录页面...
            if(TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
                // Reached only for a loginTimeout code; TaskError.valueOf needs the exception code
                // to match a constant name, otherwise it throws before this check.
                if (!isNeedReLogin) {
                    isNeedReLogin = true;
                    // 提示警告
                    ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                    PrHelper.removeRefreshToken();
                    // The redirect runs 500 ms later, and getActivity() is checked again because
                    // the fragment may be detached by then, in which case it returns null.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                // The same activity reference is used to launch LoginActivity
                                // right after finish is called on it.
                                getActivity().finish();
                                LoginActivity.launch(getActivity());
                            }
                        }
                    },500);
                }
            }
        }
    }
}
