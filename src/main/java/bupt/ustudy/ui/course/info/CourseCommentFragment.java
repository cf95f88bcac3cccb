/*
 * Shows a paged, pull-to-refresh list of comments for one course, with an average-score and
 * comment-count header above it. onCreate takes the course id from the CourseInfoBean in the
 * fragment arguments and keeps it as refId. Each requestData call starts a CourseCommentTask. The
 * task fetches a page through UStudySdk, and parseResult fills the header and hands the rows to
 * the paging base, which builds them with CourseCommentListItemView. On a login-timeout failure
 * the task clears the stored refresh token and, after a short delay, closes the screen and opens
 * LoginActivity.
 */
package bupt.ustudy.ui.course.info;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.support.paging.IPaging;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.BasePage;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.fragment.APagingFragment;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment;
import bupt.ustudy.ui.base.fragment.itemview.IITemView;
import bupt.ustudy.ui.base.fragment.itemview.IItemViewCreator;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.widge.DividerItemDecoration;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.aisen.android.network.task.TaskException;

/**
 * 功能：课程评论
 */

public class CourseCommentFragment extends ARecycleViewSwipeRefreshFragment<CourseCommentBean.ListBean, CommonBean<CourseCommentBean>, Serializable> {

    /**
     * Header views, filled only from CourseCommentTask.parseResult; the fragment's view binding
     * class assigns them.
     */
    @BindView(R.id.tv_course_score)     TextView courseScore;
    @BindView(R.id.tv_comment_count)    TextView commentCount;

    /**
     * Course id sent with every comment request; it is set in onCreate, before any request can
     * run.
     */
    private String refId = null;
    private CourseInfoBean courseInfoBean = null;
    /**
     * Makes sure only the first login-timeout failure shows the toast and schedules the jump to
     * login. Nothing in this fragment resets it.
     */
    private boolean isNeedReLogin = false;


    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_comment;
    }

    @Override
    public IItemViewCreator configItemViewCreator() {
        // inflate passes attachToRoot false because the RecyclerView attaches the row itself;
        // newItemView then wraps that row view for binding.
        return new IItemViewCreator() {
            @Override
            public View newContentView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return inflater.inflate(R.layout.item_course_comment_list, parent, false);
            }

            @Override
            public IITemView newItemView(View convertView, int viewType) {
                return new CourseCommentListItemView(getActivity(), convertView);
            }
        };
    }

    @Override
    protected IPaging<CourseCommentBean.ListBean, CommonBean<CourseCommentBean>> newPaging() {
        return new BasePage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a CourseInfoBean under "courseInfoBean" with a non-null CourseNaBean; this line
        // and the next have no null checks.
        courseInfoBean = (CourseInfoBean)getArguments().get("courseInfoBean");
        refId = courseInfoBean.getCourseNaBean().getId();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置分割线
        getRefreshView().addItemDecoration(new DividerItemDecoration(getActivity(), 1, getResources().getColor(R.color.colorWhite2)));
    }

    @Override
    public void requestData(RefreshMode refreshMode) {
        // Each request builds a new task and passes the refresh mode on to the paging base.
        new CourseCommentTask(refreshMode).execute();
    }



    /**
     * Inner, non-static class, so the task can reach refId, the header views and isNeedReLogin of
     * its fragment.
     */
    public class CourseCommentTask extends APagingFragment<CourseCommentBean.ListBean, CommonBean<CourseCommentBean>, Serializable, RecyclerView>.APagingTask<Void, Void, CommonBean<CourseCommentBean>> {


        public CourseCommentTask(RefreshMode refreshMode) {
            super(refreshMode);
        }

        @Override
        protected CommonBean<CourseCommentBean> workInBackground(RefreshMode mode, String previousPage, String nextPage, Void... p) throws TaskException {
            // nextPage comes from the paging base and refId selects the course; the third argument
            // is the same fixed value on every call.
            return UStudySdk.getInstance().postCourseComment(nextPage, refId, "0");
        }

        @Override
        protected void onSuccess(CommonBean<CourseCommentBean> courseCommentBeanCommonBean) {
            super.onSuccess(courseCommentBeanCommonBean);
        }

        @Override
        protected List<CourseCommentBean.ListBean> parseResult(CommonBean<CourseCommentBean> result) {
            // Needs both status 200 and a non-null result. Otherwise the else branch below shows
            // the empty state and the "--" / "暂无评分" placeholders.
            if (result.getStatus() == 200 && result.getResult() != null) {
                if (result.getResult().getList() != null && !result.getResult().getList().isEmpty()) {
                    List<CourseCommentBean.ListBean> courseCommentBeanList = result.getResult().getList();

                    // 获取课程评分
                    double total = 0;
                    // Sums the scores of the rows in this response only. The list was checked
                    // non-empty above, so the division below never divides by zero.
                    for (CourseCommentBean.ListBean bean : courseCommentBeanList) {
                        total += bean.getScore();
                    }

                    // The "0.00" pattern gives two decimals. For example, scores 5, 4 and 4 give
                    // 13 / 3 = 4.333…, shown as "4.33"; scores 5 and 3 give "4.00".
                    courseScore.setText(new DecimalFormat("0.00").format(total/courseCommentBeanList.size()));
                    // The count comes from the response's count field, not from the size of this
                    // page's list.
                    commentCount.setText(String.format(getString(R.string.comment_count), result.getResult().getCount()));

                    return courseCommentBeanList;
                } else {
                    // An empty list is handled like a failed status: empty state plus placeholder
                    // texts, and this branch falls through to return null.
                    setContentEmpty(true);
                    courseScore.setText("--");
                    commentCount.setText("暂无评分");

                }
            } else {
                setContentEmpty(true);
                courseScore.setText("--");
                commentCount.setText("暂无评分");
            }
            return null;
        }

        @Override
        protected void onFailure(TaskException exception) {
            // The base failure handling runs first; the re-login steps below are added on top of
            // it.
            super.onFailure(exception);

            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode()) && !isNeedReLogin) {
                isNeedReLogin = true;
                // token过期
                ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                // The stored refresh token is removed before leaving, so the login screen opens
                // without it.
                PrHelper.removeRefreshToken();

                // The 500 ms delay gives the toast time to show. The Runnable checks getActivity
                // because the fragment may have detached during the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity()!= null) {
                            getActivity().finish();
                            LoginActivity.launch(getActivity());
                        }
                    }
                }, 500);

            }
        }

    }
}
