/*
 * Shows the user's orders as a paged list with swipe-to-refresh, using item_myorder rows bound by
 * MyOrderItemView. requestData starts FinishedPayOrderListTask, which calls postMyOrders with the
 * next page and the fixed value "5". parseResult returns the row list, or shows an error dialog
 * and returns null. A login-timeout failure clears the refresh token and moves to the login
 * screen, and the isNeedReLogin flag makes this happen only once.
 */
package bupt.ustudy.ui.pc.myOrders;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.Serializable;
import java.util.List;

import org.aisen.android.network.task.TaskException;

public class MyOrderFinishedPayTabFragment
		extends
			ARecycleViewSwipeRefreshFragment<OrderBean.ListBean, CommonBean<OrderBean>, Serializable> {

	/**
	 * Set on the first login timeout and never reset here, so repeated timeouts do not toast again
	 * or launch login twice.
	 */
	private boolean isNeedReLogin = false;

	@Override
	public IItemViewCreator<OrderBean.ListBean> configItemViewCreator() {
		return new IItemViewCreator<OrderBean.ListBean>() {
			@Override
			public View newContentView(LayoutInflater inflater, ViewGroup parent, int viewType) {
				return inflater.inflate(R.layout.item_myorder, parent, false);
			}

			@Override
			public IITemView<OrderBean.ListBean> newItemView(View convertView,
					int viewType) {
				return new MyOrderItemView(getActivity(), convertView);
			}
		};
	}

	@Override
	public void requestData(RefreshMode mode) {
		new FinishedPayOrderListTask(mode).execute();
	}

	@Override
	protected IPaging<OrderBean.ListBean, CommonBean<OrderBean>> newPaging() {
		return new BasePage<>();
	}

	class FinishedPayOrderListTask extends APagingTask<Void, Void, CommonBean<OrderBean>> {

		public FinishedPayOrderListTask(RefreshMode mode) {
			super(mode);
		}

		@Override
		protected List<OrderBean.ListBean> parseResult(CommonBean<OrderBean> orderBeanCommonBean) {
			List<OrderBean.ListBean> list = null;
			if (orderBeanCommonBean.getStatus() == 200 && orderBeanCommonBean.getResult() != null) {
				// A null list in the result stays null; otherwise the list is returned as given.
				list = orderBeanCommonBean.getResult().getList() == null ? null : orderBeanCommonBean.getResult().getList();
			} else {
				// Runs on a non-200 status or a missing result. The dialog shows the server
				// message, or "error" when it is empty; for example, status 500 with an empty
				// message shows "error". The method then returns null.
				String message = "error";
				if (!TextUtils.isEmpty(orderBeanCommonBean.getMessage())) {
					message = orderBeanCommonBean.getMessage();
				}
				new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
						.setTitleText("错误")
						.setContentText(message)
						.setConfirmText("OK")
						.show();
			}
			return list;
		}

		@Override
		protected CommonBean<OrderBean> workInBackground(RefreshMode mode, String previousPage, String nextPage, Void... params) throws TaskException {
			// Only nextPage and the literal "5" are sent; mode and previousPage are not used.
			return UStudySdk.getInstance().postMyOrders(nextPage,"5");
		}

		@Override
		protected void onFailure(TaskException exception) {
			super.onFailure(exception);
			// Only the loginTimeout code, matched by name through valueOf, leads to the re-login
			// steps below.
			if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
				if (!isNeedReLogin) {
					isNeedReLogin = true;
					ToastUtil.showDiyToast(getActivity(), exception.getMessage());
					PrHelper.removeRefreshToken();
					// Runs 500 ms later, so the toast is visible before this screen closes.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// If the fragment was detached during the delay, getActivity is null
							// and nothing happens; otherwise the finishing activity still launches
							// login.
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
