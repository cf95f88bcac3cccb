/*
 * Shows a subject's order details before purchase and takes the user through buying it in up to
 * three chained background tasks. requestData runs a query task that fills in the account name,
 * the count of unbought courses, the price and the course list. The buy button runs a save task. A
 * saved order with status 1 starts a pay task, and its returned URL opens in a web screen while
 * this activity closes. Status 5 instead shows a success toast and opens the main screen. The
 * tasks share refId, lazily built progress and error dialogs, and the isNeedReLogin flag.
 */
package bupt.ustudy.ui.subject.buy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import bupt.ustudy.ui.course.info.buy.MobilePayBean;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.web.WebFragment;
import bupt.ustudy.utils.AppUtils;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.aisen.android.common.utils.SystemUtils;
import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

public class SubjectOrderSubmitFragment extends ABaseFragment {

    /**
     * Argument key for the subject id; onCreate reads it into refId, which both the query task and
     * the save task send.
     */
    public static String PARAM_SUBJECTID = "params_subjectId";
    @BindView(R.id.tv_name)
    TextView accountName;
    @BindView(R.id.tv_mobile)
    TextView mobile;
    @BindView(R.id.root)
    RelativeLayout rootView;
    @BindView(R.id.lv_all_item_course)
    ListView coursesListView;
    @BindView(R.id.tv_course_count)
    TextView tvCourseCount;
    @BindView(R.id.tv_total_price)
    TextView actualPay;

    /**
     * Stays null when the fragment gets no arguments, and the tasks are then started with a null
     * id.
     */
    private String refId = null;

    /**
     * One progress dialog per task kind (query, save, pay), each built on its task's first
     * onPrepare and reused on later runs.
     */
    private SweetAlertDialog requestDialog1 = null;
    private SweetAlertDialog requestDialog2 = null;
    private SweetAlertDialog requestDialog3 = null;

    /**
     * Each error dialog is built once; the order and payment ones take each error's message when
     * shown, the query one (which closes the screen) keeps its first.
     */
    private SweetAlertDialog errorDialog1 = null;
    private SweetAlertDialog errorDialog2 = null;
    private SweetAlertDialog errorDialog3 = null;

    /**
     * Set by the first login-timeout failure in either the query or the save task, so a later
     * timeout does not schedule a second finish-and-login redirect.
     */
    private boolean isNeedReLogin = false;

    /**
     * Holds the result of the last successful save; its total, id and order name become the pay
     * request's amount, order id and product name.
     */
    private SubjectOrderSaveBean saveBean;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_subject_order_submit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("专题订单明细");
        }
        if (getArguments() != null) {
            refId = (String) getArguments().get(PARAM_SUBJECTID);
        }
    }

    /**
     * Each click that reaches here starts a new save task with the current refId, whether or not
     * the query has finished.
     */
    @OnClick(R.id.tv_buy)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                new SubjectSaveTask(refId).execute();
                break;
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        // The query's outcome decides whether the root view is ever made visible.
        new SubjectOrderTask(refId).execute();
    }

    public void setDataToView(SubjectOrderSubmitBean data) {
        accountName.setText(PrHelper.getPrUserName());
        // Counts only items not yet bought; for items with isBuy true, false, false the count is
        // 2, and the same shown price is used in both price texts.
        int courseCount = 0;
        for (SubjectOrderSubmitBean.ItemsBean itemsBean : data.getItems()) {
            if (!itemsBean.isBuy()) {
                courseCount++;
            }
        }
        tvCourseCount.setText("共" + courseCount + "门未购买课程，合计：￥" + data.getShowPrice());
        actualPay.setText("¥" + data.getShowPrice());
        // A new adapter replaces any earlier one each time data arrives.
        coursesListView.setAdapter(new SubjectCoursesAdapter(data.getItems()));
    }

    /**
     * Lists every item, bought or not, and labels each row with its bought state.
     */
    class SubjectCoursesAdapter extends BaseAdapter {

        private List<SubjectOrderSubmitBean.ItemsBean> itemsBeanList;

        private SubjectCoursesAdapter(List<SubjectOrderSubmitBean.ItemsBean> itemsBeans) {
            this.itemsBeanList = itemsBeans;
        }

        @Override
        public int getCount() {
            return itemsBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemsBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call without reusing convertView, so every row's views
            // are looked up and filled from scratch.
            View itemView = LayoutInflater.from(getActivity()).
                    inflate(R.layout.item_subject_courses, parent, false);
            TextView title = (TextView) itemView.findViewById(R.id.course_title);
            title.setText(itemsBeanList.get(position).getOcourse().getTitle());

            TextView des = (TextView) itemView.findViewById(R.id.course_des);
            if (itemsBeanList.get(position).isBuy()) {
                des.setText("[已购买]");
            } else if (!itemsBeanList.get(position).isBuy()) {
                des.setText("[未购买]");
            }
            TextView price = (TextView) itemView.findViewById(R.id.course_price);
            price.setText("￥" + itemsBeanList.get(position).getPrice());

            SimpleDraweeView icon = (SimpleDraweeView) itemView.findViewById(R.id.course_icon);
            // The stored picture path goes through AppUtils.getUrl before the drawee view loads
            // it.
            icon.setImageURI(AppUtils.getUrl(itemsBeanList.get(position).getPicturUrl()));
            return itemView;
        }
    }

    /**
     * Loads the items of the subject order; it runs first, from requestData, and its result fills
     * the screen.
     */
    private class SubjectOrderTask extends WorkTask<Void, Void, CommonBean<SubjectOrderSubmitBean>> {
        private String mRefId;

        public SubjectOrderTask(String mRefId) {
            this.mRefId = mRefId;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            if (requestDialog1 == null) {
                requestDialog1 = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                requestDialog1.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                requestDialog1.setTitleText("正在查询专题订单包含的课程");
            }
            requestDialog1.show();
            // The root stays hidden while loading and is made visible again only on a successful
            // result.
            rootView.setVisibility(View.INVISIBLE);
        }

        @Override
        public CommonBean<SubjectOrderSubmitBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().subjectSubmitOrder(mRefId);
        }

        @Override
        protected void onSuccess(CommonBean<SubjectOrderSubmitBean> commonBean) {
            super.onSuccess(commonBean);
            if (requestDialog1 != null) {
                requestDialog1.dismiss();
            }
            // Success needs status 200 and a non-null result. Any other status with a message
            // shows errorDialog1; without a message, no dialog appears and the screen stays
            // hidden.
            if (commonBean.getStatus() == 200 && commonBean.getResult() != null) {
                rootView.setVisibility(View.VISIBLE);
                setDataToView(commonBean.getResult());
            } else {
                if (commonBean != null && commonBean.getMessage() != null) {
                    //在查询中谈错误框，一定要隐藏根View，防止出现空View
                    rootView.setVisibility(View.INVISIBLE);
                    if (errorDialog1 == null) {
                        errorDialog1 = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        errorDialog1.setTitleText("错误");
                        // Server messages may contain "<br/>" breaks; these become newlines for
                        // the dialog text.
                        errorDialog1.setContentText(commonBean.getMessage().replace("<br/>", "\n"));
                        errorDialog1.setConfirmText("OK");
                        errorDialog1.showCancelButton(false);
                        errorDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Confirming a query error closes the whole activity, since there
                                // is no order to show.
                                getActivity().finish();
                            }
                        });
                    }
                    errorDialog1.show();
                }
            }

        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (requestDialog1 != null) {
                requestDialog1.dismiss();
            }
            rootView.setVisibility(View.INVISIBLE);
            // The exception code is matched to a TaskError constant by name. Only loginTimeout,
            // and only while isNeedReLogin is still false, triggers the redirect; every other
            // failure just leaves the screen hidden.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode()) && !isNeedReLogin) {
                isNeedReLogin = true;
                ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                // The stored refresh token is dropped so the next login starts without it.
                PrHelper.removeRefreshToken();
                // Runs 500 ms later; if the fragment is no longer attached by then, the
                // getActivity check skips the redirect.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().finish();
                            // Finishes the activity and then launches login with that same
                            // activity as the context.
                            LoginActivity.launch(SubjectOrderSubmitFragment.this.getActivity());
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Submits the order for refId; on success, the save result's status decides between starting
     * payment and going straight to the main screen.
     */
    private class SubjectSaveTask extends WorkTask<Void, Void, CommonBean<SubjectOrderSaveBean>> {
        private String pRefId;

        public SubjectSaveTask(String mRefId) {
            this.pRefId = mRefId;
        }

        @Override
        public CommonBean<SubjectOrderSaveBean> workInBackground(Void... voids) throws TaskException {
            return UStudySdk.getInstance().subjectSaveOrder(pRefId);
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            if (requestDialog2 == null) {
                requestDialog2 = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                requestDialog2.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                requestDialog2.setTitleText("正在提交订单");
            }
            requestDialog2.show();
        }

        @Override
        protected void onSuccess(CommonBean<SubjectOrderSaveBean> commonBean) {
            super.onSuccess(commonBean);
            if (requestDialog2 != null) {
                requestDialog2.dismiss();
            }
            if (commonBean.getStatus() == 200 && commonBean.getResult() != null) {
                saveBean = commonBean.getResult();
                // Status 1 goes on to payment and status 5 shows a success toast; any other status
                // ends here, after the progress dialog has closed.
                if (saveBean.getStatus() == 1) {
                    // The amount is sent as the string form of getTotal.
                    String mount = "" + saveBean.getTotal();
                    String orderId = saveBean.getId();
                    // The device IP and the stored device id go with the pay request.
                    String userIp = SystemUtils.getIP(BaseAppcication.getInstance());
                    String terminalid = PrHelper.getPrDeviceId();
                    // The terminal type is the fixed value "0" on every pay request.
                    String terminaltype = "0";
                    String productName = saveBean.getOrderName();
                    new MobilePayTask(mount, orderId, userIp, terminalid, terminaltype, productName).execute();
                } else if (saveBean.getStatus() == 5) {
                    ToastUtil.showDiyToast(getActivity(), "购买成功，即将跳转到学习页面");
                    // The main screen opens after a one second delay, following the toast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle args = new Bundle();
                            // Opens the main screen on tab index 1, unless the user has left this
                            // screen by then. This activity is not finished here.
                            args.putInt("param_tab_index", 1);
                            if (getActivity() != null) {
                                MainActivity.launch(getActivity(), args);
                            }
                        }
                    }, 1000);
                }

            } else {
                // Failures without a message close the progress dialog silently.
                if (commonBean != null && commonBean.getMessage() != null) {
                    if (errorDialog2 == null) {
                        errorDialog2 = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        errorDialog2.setTitleText("错误");
                        errorDialog2.setConfirmText("OK");
                        errorDialog2.showCancelButton(false);
                        errorDialog2.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                errorDialog2.dismiss();
                            }
                        });
                    }
                    // The text is set on every show, so a reused dialog always carries the current
                    // message, with "<br/>" turned into newlines.
                    errorDialog2.setContentText(commonBean.getMessage().replace("<br/>", "\n"));
                    errorDialog2.show();
                }
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (requestDialog2 != null) {
                requestDialog2.dismiss();
            }
            // Same login-timeout handling as the query task, sharing isNeedReLogin, but the
            // screen's visibility is left alone.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode()) && !isNeedReLogin) {
                isNeedReLogin = true;
                ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                PrHelper.removeRefreshToken();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().finish();
                            LoginActivity.launch(SubjectOrderSubmitFragment.this.getActivity());
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Requests a payment link for a saved order; it is started only from the save task with values
     * taken from saveBean.
     */
    private class MobilePayTask extends WorkTask<Void, Void, CommonBean<MobilePayBean>> {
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
            if (requestDialog3 == null) {
                requestDialog3 = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                requestDialog3.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                requestDialog3.setTitleText("正在跳转到支付页");
            }
            requestDialog3.show();
        }

        @Override
        public CommonBean<MobilePayBean> workInBackground(Void... params) throws TaskException {
                // Sends all six values, in constructor order, to the SDK's mobilePay call.
                return UStudySdk.getInstance().mobilePay(mMount, mOrderId, mUserip, mTerminalid, mTerminaltype, mProductname);
        }

        @Override
        protected void onSuccess(CommonBean<MobilePayBean> commonBean) {
            super.onSuccess(commonBean);
            if (requestDialog3 != null) {
                requestDialog3.dismiss();
            }
            // Unlike the other two tasks, this one does not check the status; any non-null result
            // is used, and an empty or null payUrl only shows a toast.
            if (commonBean != null && commonBean.getResult() != null) {
                String payUrl = commonBean.getResult().getPayurl();
                if (TextUtils.isEmpty(payUrl)) {
                    ToastUtil.showDiyToast(getActivity(), "获取支付链接失败");
                } else {
                    FragmentArgs args = new FragmentArgs();
                    args.add("param_url", payUrl);
                    args.add("param_title", "订单支付");
                    // Closes the order screen and opens the pay URL in a web screen, using the
                    // same activity as the launch context.
                    getActivity().finish();
                    FragmentContainerActivity.launch(getActivity(), WebFragment.class, args);
                }
            } else if (commonBean != null && commonBean.getMessage() != null) {
                if (errorDialog3 == null) {
                    errorDialog3 = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    errorDialog3.setTitleText("错误");
                    errorDialog3.setConfirmText("OK");
                    errorDialog3.showCancelButton(false);
                    errorDialog3.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            errorDialog3.dismiss();
                        }
                    });
                }
                // The message is shown as received, without the "<br/>" replacement used by the
                // other dialogs.
                errorDialog3.setContentText(commonBean.getMessage());
                errorDialog3.show();
            }

        }

        @Override
        protected void onFailure(TaskException exception) {
            // On failure the progress dialog closes and the failure is shown. There is no
            // login-timeout handling here.
            super.onFailure(exception);
            if (requestDialog3 != null) {
                requestDialog3.dismiss();
            }
            // The exception's message is shown as a toast.
            ToastUtil.showDiyToast(getActivity(), exception.getMessage());
        }
    }
}
