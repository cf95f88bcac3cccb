/*
 * Shows the user's messages as a paged list with swipe-to-refresh. The base fragment calls
 * requestData with a refresh mode, which starts MyMessageTask. The task fetches a page from the
 * SDK, and parseResult pulls the row list out of the response for the base class to show. Rows are
 * inflated from item_message_list and bound by MessageItemView. On a login-timeout failure, the
 * shared isNeedReLogin flag makes the toast, the token removal and the switch to the login screen
 * happen just once.
 */
package bupt.ustudy.ui.pc.myMessage;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bupt.ustudy.R;
import bupt.ustudy.common.support.paging.IPaging;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.BasePage;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.APagingFragment;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment;
import bupt.ustudy.ui.base.fragment.itemview.IITemView;
import bupt.ustudy.ui.base.fragment.itemview.IItemViewCreator;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.widge.DividerItemDecoration;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.aisen.android.network.task.TaskException;

public class MyMessageFragment extends
        ARecycleViewSwipeRefreshFragment<MessageBean.ListBean, CommonBean<MessageBean>, Serializable> {

    /**
     * Set on the first login timeout and never reset here, so a later timeout from another request
     * does not toast again or schedule a second login launch.
     */
    private boolean isNeedReLogin = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws a colorWhite2 divider between message rows.
        getRefreshView().addItemDecoration(new DividerItemDecoration(getActivity(), 1, getResources().getColor(R.color.colorWhite2)));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a BaseActivity. The action bar can be null, for example
        // under a theme without one, hence the check.
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("我的消息");
        }
    }

    @Override
    public IItemViewCreator configItemViewCreator() {
        return new IItemViewCreator<MessageBean.ListBean>() {
            @Override
            public View newContentView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return inflater.inflate(R.layout.item_message_list, parent, false);
            }

            @Override
            public IITemView<MessageBean.ListBean> newItemView(View convertView, int viewType) {
                return new MessageItemView(getActivity(), convertView);
            }
        };
    }

    @Override
    public void requestData(RefreshMode mode) {
        // Each refresh or load-more starts a new task; the mode is handed on so the paging task
        // knows which kind of load it is.
        new MyMessageTask(mode).execute();
    }

    @Override
    protected IPaging<MessageBean.ListBean, CommonBean<MessageBean>> newPaging() {
        return new BasePage<>();
    }

    class MyMessageTask extends APagingTask<Void, Void, CommonBean<MessageBean>> {

        public MyMessageTask(RefreshMode mode) {
            super(mode);
        }

        @Override
        protected List<MessageBean.ListBean> parseResult(CommonBean<MessageBean> messageBeanCommonBean) {
            // Stays null unless status is 200 and a result exists; for example, status 401, or
            // status 200 with a null result, yields null instead of a list.
            List<MessageBean.ListBean> list = null;
            if (messageBeanCommonBean.getStatus() == 200 && messageBeanCommonBean.getResult() != null) {
                list = messageBeanCommonBean.getResult().getList();
            }
            return list;
        }

        @Override
        protected CommonBean<MessageBean> workInBackground(RefreshMode mode, String previousPage, String nextPage, Void... p) throws TaskException {
            // Only nextPage goes to the server; mode and previousPage are not used.
            return UStudySdk.getInstance().postMyMessage(nextPage);
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // valueOf maps the exception's code to a TaskError constant by name; only loginTimeout
            // triggers the re-login path.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
                if (!isNeedReLogin) {
                    isNeedReLogin = true;
                    ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                    // Clears the stored refresh token before the user is sent to log in again.
                    PrHelper.removeRefreshToken();
                    // Runs 500 ms later, so the toast is visible before this screen closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached during the delay; then
                            // getActivity is null and nothing is done. The finishing activity is
                            // still used to start the login screen.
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
