/*
 * Shows an unpaid order and lets the user continue to payment. onCreate reads the order bean from
 * the arguments, and onViewCreated fills the bound views from it. A buy click collects the amount,
 * order id, device IP and device id, starts MobilePayTask and shows a progress dialog that cannot
 * be cancelled. The task asks the SDK for a payment URL. With a URL, it closes this screen and
 * opens a WebFragment on it; otherwise it shows the server's error text or a generic failure
 * toast. The dialog field is shared by the click handler and both task callbacks.
 */
package bupt.ustudy.ui.pc.myOrders;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.BaseAppcication;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.course.info.buy.MobilePayBean;
import bupt.ustudy.ui.web.WebFragment;
import bupt.ustudy.utils.AppUtils;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;

import org.aisen.android.common.utils.SystemUtils;
import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

/**
 * @desription 跳转支付的确认订单页面
 */

public class MyOrderConfirmFragment extends ABaseFragment {
    /**
     * Callers must put an OrderBean.ListBean into the arguments under this key; onCreate reads it
     * unconditionally and every later step uses it.
     */
    public static String PARAM_BEAN = "param_bean";

    @BindView(R.id.tv_order_id)
    TextView orderId;
    @BindView(R.id.course_title)
    TextView courseTtile;
    @BindView(R.id.course_icon)
    SimpleDraweeView courseIcon;
    @BindView(R.id.course_teachers)
    TextView courseTeachers;
    @BindView(R.id.course_price)
    TextView coursePrice;
    @BindView(R.id.course_study_count)
    TextView courseStudyCount;
    @BindView(R.id.tv_actual_price)
    TextView orderPrice;

    /**
     * Created on the first buy click and reused for later clicks; both task callbacks dismiss it.
     */
    private SweetAlertDialog mDialog = null;
    private ActionBar ab;
    private BaseActivity activity;
    private OrderBean.ListBean bean = null;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_myorder_confirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("继续支付");
        }
        // Read in onCreate, which runs before onViewCreated, so setDataToView always sees it set.
        bean = (OrderBean.ListBean) getArguments().get(PARAM_BEAN);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDataToView();
    }

    private void setDataToView() {
        courseIcon.setImageURI(Uri.parse(AppUtils.getUrl(bean.getPictureUrl())));
        courseTtile.setText(bean.getOrderName());
        orderId.setText("订单号：" + bean.getId());
        courseTeachers.setText(bean.getCourseTeachers());
        // The pattern gives exactly two decimals, e.g. a total of 9.5 shows "9.50" and 12 shows
        // "12.00". The same string fills both the course price and the actual price.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String price = decimalFormat.format(bean.getTotal());
        coursePrice.setText("¥" + price);
        orderPrice.setText("¥" + price);
        // E.g. a person count of 42 shows "42人学习".
        courseStudyCount.setText(bean.getPersonNum() + "人学习");
    }

    @OnClick(R.id.tv_to_buy)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_buy:
                // The amount sent is the plain string form of getTotal, not the two-decimal
                // display string.
                String mount = bean.getTotal() + "";
                String orderid = bean.getId();
                String userip = SystemUtils.getIP(BaseAppcication.getInstance());
                String terminalid = PrHelper.getPrDeviceId();
                String terminaltype = "0";
                String productname = bean.getOrderName();
                new MobilePayTask(mount, orderid, userip, terminalid, terminaltype, productname).execute();
                // Because setCancelable(false) is set, back cannot close the dialog; only the
                // task's success or failure callback dismisses it.
                if (mDialog == null) {
                    mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                    mDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                    mDialog.setTitleText("正在跳转到支付页");
                    mDialog.setCancelable(false);
                }
                mDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * An inner class, so its callbacks read the fragment's mDialog, bean and getActivity directly.
     */
    private class MobilePayTask extends WorkTask<Void, Void, CommonBean<MobilePayBean>> {
        private String mMount;
        private String mOrderId;
        private String mUserip;
        private String mTerminalid;
        private String mTerminaltype;
        private String mProductname;

        /**
         * Holds the payment values captured at click time, so the background call uses exactly
         * what the click collected.
         */
        public MobilePayTask(String mMount, String mOrderId, String mUserip, String mTerminalid, String mTerminaltype,
                             String mProductname) {
            this.mMount = mMount;
            this.mOrderId = mOrderId;
            this.mUserip = mUserip;
            this.mTerminalid = mTerminalid;
            this.mTerminaltype = mTerminaltype;
            this.mProductname = mProductname;
        }

        @Override
        public CommonBean<MobilePayBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().mobilePay(mMount, mOrderId, mUserip, mTerminalid, mTerminaltype, mProductname);
        }

        @Override
        protected void onSuccess(CommonBean<MobilePayBean> mobilePayBeanCommonBean) {
            super.onSuccess(mobilePayBeanCommonBean);
            // Dismissed before branching, so every success outcome closes the dialog.
            if (mDialog != null)
                mDialog.dismiss();
            // There are three outcomes. Status 200 with a payurl opens the payment page. Status
            // 200 with an error_msg but no payurl shows that message. Anything else, such as a
            // non-200 status or a null result, shows "获取支付链接失败". A payurl wins even if error_msg
            // is also set.
            if (mobilePayBeanCommonBean.getStatus() == 200 && mobilePayBeanCommonBean.getResult() != null && mobilePayBeanCommonBean.getResult().getPayurl() != null) {
                String payUrl = mobilePayBeanCommonBean.getResult().getPayurl();
                FragmentArgs args = new FragmentArgs();
                // The URL and order name are passed under the literal keys param_url and
                // param_title.
                args.add("param_url", payUrl);
                args.add("param_title", bean.getOrderName());
                // This screen is finished first, so backing out of the payment page does not
                // return here; the still-attached activity is used to start the container.
                getActivity().finish();
                FragmentContainerActivity.launch(getActivity(), WebFragment.class, args);
            } else if (mobilePayBeanCommonBean.getStatus() == 200 && mobilePayBeanCommonBean.getResult() != null
                    && mobilePayBeanCommonBean.getResult().getError_msg() != null) {
                ToastUtil.showDiyToast(getActivity(), mobilePayBeanCommonBean.getResult().getError_msg());
            } else {
                ToastUtil.showDiyToast(getActivity(), "获取支付链接失败");
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // On failure the dialog is closed, which makes the buy button usable again, and the
            // failure is shown.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            ToastUtil.showDiyToast(getActivity(), exception.getMessage());
        }
    }
}
