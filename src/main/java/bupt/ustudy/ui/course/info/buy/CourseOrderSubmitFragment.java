/*
 * Shows an order summary for the course passed in the fragment arguments and, when the buy button
 * is pressed, submits an order through the SDK on a background WorkTask. If the submit result has
 * isIsPay set, a success toast is shown and the main screen opens shortly after. Otherwise the
 * returned order id goes into a second task that asks for a payment URL, then closes this screen
 * and opens that URL in a web page container. Both tasks share the fragment's dialog fields, which
 * are built on first use and reused on later clicks. A login-timeout failure during submission
 * clears the stored refresh token and sends the user to login, at most once per fragment instance.
 */
package bupt.ustudy.ui.course.info.buy;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.common.BaseAppcication;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.course.info.CourseInfoBean;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.web.WebFragment;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import org.aisen.android.common.utils.SystemUtils;
import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

public class CourseOrderSubmitFragment extends ABaseFragment {

    /**
     * Argument keys: PARAM_OCID is read as a String and sent as the order's reference id, and
     * PARAM_COURSE holds a Serializable CourseInfoBean that fills the summary views.
     */
    public static final String PARAM_OCID = "param_ocid";
    public static final String PARAM_COURSE = "param_course";

    @BindView(R.id.tv_name)
    TextView accountName;
    @BindView(R.id.tv_mobile)
    TextView mobile;

    @BindView(R.id.course_icon)
    SimpleDraweeView mCourseIcon;
    @BindView(R.id.course_title)
    TextView mCourseTitle;
    @BindView(R.id.course_des)
    TextView mCourseDes;
    @BindView(R.id.course_price)
    TextView mCoursePrice;

    @BindView(R.id.totalPrice)
    TextView mTotalPrice;

    private String mOcId;
    /**
     * Set from the submit response just before the payment task starts.
     */
    private String mOrderId;
    private CourseInfoBean mCourseInfoBean = null;

    /**
     * requestDialog1 is the progress dialog for order submission and requestDialog2 the one for
     * fetching the payment link; errorDialog1 shows submission errors that carry a server message.
     */
    private SweetAlertDialog requestDialog1 = null;
    private SweetAlertDialog requestDialog2 = null;
    private SweetAlertDialog errorDialog1 = null;
    private SweetAlertDialog errorDialog2 = null;

    /**
     * Set on the first login-timeout failure so later failures do not repeat the toast, the token
     * removal or the redirect.
     */
    private boolean isNeedReLogin = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Casts the host activity to BaseActivity, so this fragment must be hosted by one.
        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("课程订单明细");
        }

        // Without arguments both fields stay null; the views then keep their layout defaults and
        // the buy click does nothing.
        if (getArguments() != null) {
            mOcId = (String) getArguments().get(PARAM_OCID);
            mCourseInfoBean = (CourseInfoBean) getArguments().getSerializable(PARAM_COURSE);
        }

    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_order_submit;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The mobile view is bound but not filled here.
        accountName.setText(PrHelper.getPrUserName());
        if (mCourseInfoBean != null && mCourseInfoBean.getCourseNaBean() != null) {
            // The bean's picture path is appended to a fixed static-file prefix with String.format
            // before Fresco loads it.
            mCourseIcon.setImageURI(Uri.parse(String.format("http://static.course-host.example/uploadfiles%s", mCourseInfoBean.getCourseNaBean().getPictureUrl())));
            mCourseTitle.setText(mCourseInfoBean.getCourseOpenBean().getTitle());
            mCourseDes.setText(mCourseInfoBean.getCourseNaBean().getOrgName());
            // String.valueOf on the float price gives the item line and the total the same text,
            // e.g. 99.0 becomes "99.0" and "¥99.0".
            mCoursePrice.setText(String.valueOf(mCourseInfoBean.getCourseOpenBean().getOcPrice()));
            mTotalPrice.setText("¥"+String.valueOf(mCourseInfoBean.getCourseOpenBean().getOcPrice()));
        }

    }

    @OnClick(R.id.course_buy)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_buy:
                if (mCourseInfoBean != null && mCourseInfoBean.getCourseOpenBean() != null) {
                    String accountName = PrHelper.getPrUserName();
                    // The float is turned into the order total by string concatenation, so a price
                    // of 99 is sent as "99.0".
                    float price = mCourseInfoBean.getCourseOpenBean().getOcPrice();
                    String courseName = mCourseInfoBean.getCourseNaBean().getName();
                    // Repeat taps while a request runs are held back by the non-cancelable
                    // progress dialog from onPrepare and by the debouncing listener set up in the
                    // binding.
                    new CourseBuyTask(mOcId, courseName, accountName, "" + price).execute();
                }
                break;
        }
    }

    /*课程订单后获取支付连接*/
    private class MobilePayTask extends WorkTask<Void, Void, CommonBean<MobilePayBean>> {

        /**
         * Each value is passed unchanged to mobilePay.
         */
        private String mMount;
        private String mOrderId;
        private String mUserip;
        private String mTerminalid;
        private String mTerminaltype;
        private String mProductname;

        public MobilePayTask(String mMount, String mOrderId, String mUserip, String mTerminalid, String mTerminaltype, String mProductname) {
            this.mMount = mMount;
            this.mOrderId = mOrderId;
            this.mUserip = mUserip;
            this.mTerminalid = mTerminalid;
            this.mTerminaltype = mTerminaltype;
            this.mProductname = mProductname;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();

            if (requestDialog2 == null) {
                requestDialog2 = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                requestDialog2.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                requestDialog2.setTitleText("正在跳转到支付页");
            }
            requestDialog2.show();
        }

        @Override
        public CommonBean<MobilePayBean> workInBackground(Void... voids) throws TaskException {
            // Runs off the main thread; a TaskException thrown here is delivered to onFailure
            // instead of onSuccess.
            return UStudySdk.getInstance().mobilePay(mMount, mOrderId, mUserip, mTerminalid, mTerminaltype, mProductname);
        }

        @Override
        protected void onSuccess(CommonBean<MobilePayBean> mobilePayBeanCommonBean) {
            super.onSuccess(mobilePayBeanCommonBean);
            if (requestDialog2 != null) {
                requestDialog2.dismiss();
            }

            // Needs both status 200 and a result; a result without a payurl only gets a toast.
            if (mobilePayBeanCommonBean.getStatus() == 200 && mobilePayBeanCommonBean.getResult() != null) {
                String payUrl = mobilePayBeanCommonBean.getResult().getPayurl();
                if (payUrl != null) {
                    FragmentArgs args = new FragmentArgs();
                    args.add("param_url", payUrl);
                    args.add("param_title", "订单支付");
                    // finish() only schedules closing, so getActivity() on the next line still
                    // returns the activity that serves as the launch context, and the order screen
                    // is no longer there to return to from the payment page.
                    getActivity().finish();
                    FragmentContainerActivity.launch(getActivity(), WebFragment.class, args);
                } else {
                    ToastUtil.showDiyToast(getActivity(), "获取订单链接失败");
                }
            } else {
                // Falls back to the literal "error" when the server message is null or empty.
                String error = "error";
                if (!TextUtils.isEmpty(mobilePayBeanCommonBean.getMessage())) {
                    error = mobilePayBeanCommonBean.getMessage();
                }
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("错误")
                        .setContentText(error)
                        .setConfirmText("OK")
                        .show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (requestDialog2 != null) {
                requestDialog2.dismiss();
            }

            // Unlike order submission, a failure here gets no re-login handling.
            ToastUtil.showDiyToast(getActivity(), exception.getMessage());

        }
    }

    /*课程订单提交*/
    private class CourseBuyTask extends WorkTask<Void, Void, CommonBean<CourseOrderSubmitBean>> {

        /**
         * Values passed unchanged to courseSubmitOrder.
         */
        private String mRefId;
        private String courseName;
        private String mAccountName;
        private String mTotal;

        public CourseBuyTask(String mRefId, String courseName, String mAccountName, String mTotal) {
            this.mRefId = mRefId;
            this.courseName = courseName;
            this.mTotal = mTotal;
            this.mAccountName = mAccountName;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();

            if (requestDialog1 == null) {
                requestDialog1 = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                requestDialog1.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                requestDialog1.setTitleText("正在提交订单");
                // Not cancelable, so the back key cannot hide the dialog while the order is being
                // submitted.
                requestDialog1.setCancelable(false);
            }
            requestDialog1.show();
        }

        @Override
        public CommonBean<CourseOrderSubmitBean> workInBackground(Void... voids) throws TaskException {
            return UStudySdk.getInstance().courseSubmitOrder(mRefId, courseName, mAccountName, mTotal);
        }

        @Override
        protected void onSuccess(CommonBean<CourseOrderSubmitBean> commonBean) {
            super.onSuccess(commonBean);

            if (requestDialog1 != null) {
                requestDialog1.dismiss();
            }
            // The three branches below split on isIsPay once status is 200 and a result exists:
            // true means purchase done, false means payment still needed.
            if (commonBean.getStatus() == 200 && commonBean.getResult() != null && commonBean.getResult().isIsPay()) {
                ToastUtil.showDiyToast(getActivity(), "购买成功，即将跳转到学习页面");
                // The one-second delay leaves the success toast visible before the main screen
                // opens with tab index 1. A user who has left the screen by then (getActivity() is
                // null) is not taken there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle args = new Bundle();
                        args.putInt("param_tab_index", 1);
                        if (getActivity() != null) {
                            MainActivity.launch(getActivity(), args);
                        }
                    }
                }, 1000);
            } else if (commonBean.getStatus() == 200 && commonBean.getResult() != null && !commonBean.getResult().isIsPay()) {
                CourseOrderSubmitBean submitBean = commonBean.getResult();
                // Kept in the field and also passed on directly to the payment task.
                mOrderId = submitBean.getOrderId();

                // The amount is taken again from the course price, giving the same text that was
                // sent as the order total.
                String mount = "" + mCourseInfoBean.getCourseOpenBean().getOcPrice();
                String orderId = mOrderId;
                // The client IP and stored device id are sent along with the payment request.
                String userIp = SystemUtils.getIP(BaseAppcication.getInstance());
                String terminalid = PrHelper.getPrDeviceId();
                String terminaltype = "0";
                String productName = mCourseInfoBean.getCourseNaBean().getName();

                new MobilePayTask(mount, orderId, userIp, terminalid, terminaltype, productName).execute();

            } else if (commonBean != null && commonBean.getMessage() != null) {
                // The dialog is built once and reused; each error sets its own message.
                if (errorDialog1 == null) {
                    errorDialog1 = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    errorDialog1.setTitleText("错误");
                    errorDialog1.setConfirmText("OK");
                    errorDialog1.showCancelButton(false);
                    errorDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            errorDialog1.dismiss();
                        }
                    });
                }

                errorDialog1.setContentText(commonBean.getMessage());
                errorDialog1.show();
            } else {
                // Reached only when the message is null, so the isEmpty check keeps the fallback
                // text.
                String error = "error";
                if (!TextUtils.isEmpty(commonBean.getMessage())) {
                    error = commonBean.getMessage();
                }
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("错误")
                        .setContentText(error)
                        .setConfirmText("OK")
                        .show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);

            if (requestDialog1 != null) {
                requestDialog1.dismiss();
            }

            // valueOf maps the exception's code string onto the TaskError enum; only loginTimeout
            // triggers the re-login path, and other failures just close the progress dialog.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode()) && !isNeedReLogin) {
                isNeedReLogin = true;
                ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                // Removing the refresh token before redirecting means the login screen starts
                // without the old session.
                PrHelper.removeRefreshToken();

                Handler handler = new Handler();
                // The half-second delay lets the toast show; the screen is closed and login opened
                // only if the fragment is still attached.
                handler.postDelayed(new Runnable() {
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
