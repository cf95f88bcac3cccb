/*
 * Lists the user's unpaid orders in a paged swipe-refresh list and carries out order
 * cancellations. requestData starts NoPayOrderListTask, which fetches a page and turns the
 * response into rows or an error dialog. Each row is a MyOrderItemView, and its cancel button
 * broadcasts the order id. CancelReceiver is registered only between onStart and onStop, and on
 * each broadcast it runs CancelOrderTask, which reloads the list on success. On a login timeout
 * both tasks clear the refresh token and send the user to login, at most once per fragment because
 * of isNeedReLogin.
 */
package bupt.ustudy.ui.pc.myOrders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import bupt.ustudy.utils.ActivityUtil;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

public class MyOrderNotPayTabFragment extends ARecycleViewSwipeRefreshFragment<OrderBean.ListBean, CommonBean<OrderBean>, Serializable> {

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    private List<OrderBean.ListBean> listBeans = new ArrayList<>();

    /**
     * Set to true on the first login timeout and never reset in this class, so the login redirect
     * runs at most once for this fragment instance.
     */
    private boolean isNeedReLogin = false;

    private CancelReceiver cancelReceiver = new CancelReceiver();
    /**
     * The action matches the one MyOrderItemView broadcasts when a cancel is confirmed.
     */
    private IntentFilter filter = new IntentFilter("UStudy.order.cancel");

    @Override
    public IItemViewCreator<OrderBean.ListBean> configItemViewCreator() {
        return new IItemViewCreator<OrderBean.ListBean>() {

            @Override
            public View newContentView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView attaches the row itself.
                return inflater.inflate(R.layout.item_myorder, parent, false);
            }

            @Override
            public IITemView<OrderBean.ListBean> newItemView(View convertView, int viewType) {
                return new MyOrderItemView(getActivity(), convertView);
            }

        };
    }

    @Override
    public void requestData(APagingFragment.RefreshMode mode) {
        new NoPayOrderListTask(mode).execute();
    }


    @Override
    protected IPaging<OrderBean.ListBean, CommonBean<OrderBean>> newPaging() {
        return new BasePage<>();
    }

    @Override
    public void onStart() {
        // The receiver is registered here and unregistered in onStop, so a cancel broadcast only
        // reaches this fragment while it is started.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(cancelReceiver, filter);
        super.onStart();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cancelReceiver);
        super.onStop();
    }

    class CancelReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the id that MyOrderItemView put under the "orderId" extra.
            String orderId = intent.getStringExtra("orderId");
            new CancelOrderTask(orderId).execute();
        }
    }

    class CancelOrderTask extends WorkTask<Void, Void, CommonBean<Boolean>> {
        private String pOrderId;
        public CancelOrderTask(String orderId){
            pOrderId = orderId;
        }
        @Override
        public CommonBean<Boolean> workInBackground(Void... voids) throws TaskException {
            Log.e("orderId", "workInBackground: ."+pOrderId );
            return UStudySdk.getInstance().postCancelOrder(pOrderId);
        }

        @Override
        protected void onSuccess(CommonBean<Boolean> stringCommonBean) {
            super.onSuccess(stringCommonBean);
            // Success needs both status 200 and a result that is Boolean true. A null result
            // counts as failure, so getResult() is null-checked before it is unboxed. The failure
            // path shows the server message in an error dialog.
            if (200 == stringCommonBean.getStatus() && stringCommonBean.getResult() != null
                    && stringCommonBean.getResult()){
                // Reloads the list so the rows reflect the cancellation.
                requestData();
                ToastUtil.showDiyToast(getActivity(),"取消订单成功");
            } else{
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("错误").setContentText(stringCommonBean.getMessage())
                .showCancelButton(false).setConfirmText("OK").show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // valueOf maps the exception code to a TaskError constant and throws
            // IllegalArgumentException if the code names none. Only loginTimeout leads to the
            // redirect; other failures get only the base handling.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
                if (!isNeedReLogin) {
                    isNeedReLogin = true;
                    ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                    PrHelper.removeRefreshToken();
                    // The redirect runs 500 ms later on the main thread, and getActivity() is
                    // checked because the fragment may be detached by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                // This path finishes every activity tracked by ActivityUtil before
                                // launching login.
                                ActivityUtil.getInstance().finishAllActivity();
                                LoginActivity.launch(getActivity());
                            }
                        }
                    }, 500);
                }
            }
        }
    }

    class NoPayOrderListTask extends APagingTask<Void, Void, CommonBean<OrderBean>> {

        public NoPayOrderListTask(APagingFragment.RefreshMode mode) {
            super(mode);
        }

        @Override
        protected List<OrderBean.ListBean> parseResult(CommonBean<OrderBean> orderBeanCommonBean) {

            List<OrderBean.ListBean> listBean = null;
            // When the status is 200 and a result is present, the page's list is returned as is,
            // possibly null. Otherwise an error dialog shows the server message, or "error" when
            // the message is empty, and null is returned.
            if(200 == orderBeanCommonBean.getStatus()&& orderBeanCommonBean.getResult()!=null){
                listBean = orderBeanCommonBean.getResult().getList()==null?null:orderBeanCommonBean.getResult().getList();
            }else {
                String msg = "error";
                if(!TextUtils.isEmpty(orderBeanCommonBean.getMessage())){
                    msg = orderBeanCommonBean.getMessage();
                }
                new SweetAlertDialog(getActivity(),SweetAlertDialog.ERROR_TYPE).setTitleText("错误").setContentText(msg).setConfirmText("OK").show();
            }
            return listBean;
        }

        @Override
        protected CommonBean<OrderBean> workInBackground(APagingFragment.RefreshMode mode, String previousPage, String nextPage, Void... voids) throws TaskException {
            // nextPage comes from the paging base class, and the second argument is fixed at "1"
            // for every page this tab loads.
            return UStudySdk.getInstance().postMyOrders(nextPage,"1");
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
                if (!isNeedReLogin) {
                    isNeedReLogin = true;
                    ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                    PrHelper.removeRefreshToken();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                // Unlike the cancel path, only the host activity is finished here
                                // before login is launched.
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
