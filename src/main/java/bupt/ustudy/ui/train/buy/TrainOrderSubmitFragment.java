/*
 * Drives the order screen for buying a training class: it loads which of the class's courses the
 * user already owns, preselects the rest of the required ones, lets the list adapter add or remove
 * courses through broadcasts, and submits the chosen course ids as an order. requestData starts
 * TrainOrderTask, whose success fills allCourseIds and calls setDataToView. The buy button starts
 * TrainSaveTask. A saved, unpaid order chains into MobilePayTask, which opens the payment page in
 * a WebFragment. The selection list, the running total and the re-login flag are fields that the
 * receivers and all three tasks share.
 */
package bupt.ustudy.ui.train.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.common.BaseAppcication;
import bupt.ustudy.common.Constant;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.course.info.buy.MobilePayBean;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.train.TrainListItemDetailBean;
import bupt.ustudy.ui.web.WebFragment;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.aisen.android.common.utils.SystemUtils;
import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

public class TrainOrderSubmitFragment extends ABaseFragment {

    /**
     * Argument key for the training class id; onCreate reads it and passes it to both the order
     * query and the order save.
     */
    public static String PARAM_TRAINID = "param_trainId";
    /**
     * Argument key for the serialized TrainListItemDetailBean whose items become allCoursesList.
     */
    public static String PARAM_BEAN = "param_bean";

    @BindView(R.id.root)
    RelativeLayout rootView;
    @BindView(R.id.tv_name)
    TextView accountName;
    @BindView(R.id.tv_mobile)
    TextView mobile;
    @BindView(R.id.tv_tip)
    TextView tip;

    @BindView(R.id.lv_train_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_course_count)
    TextView tvCourseCount;
    @BindView(R.id.tv_total_price)
    TextView actualPay;

    /**
     * Courses currently chosen for purchase; its size drives the course count text, and its course
     * ids form the order detail in onClick.
     */
    private List<TrainCourse> currentSelectCourse = new ArrayList<>();
    /**
     * Running sum of prices for the chosen courses. It is seeded from getShowOldPrice in
     * setDataToView, then moved by the addPrice and reducePrice amounts carried in broadcasts.
     */
    private double currentSelectTotal ;
    private TrainOrderSaveBean saveBean;
    private String trainId = null;
    private List<TrainListItemDetailBean.ItemsBean> allCoursesList = null;
    private SweetAlertDialog nullAddDialog = null;
    /**
     * Ocid of every course in allCoursesList, in the same order, so index i here matches index i
     * in allCoursesList.
     */
    private List<String> currentCourseIds = new ArrayList<>();
    /**
     * Ids of courses the user already owns, split from the server's "|"-separated ocourses string.
     */
    private List<String> allCourseIds = new ArrayList<>();
    /**
     * Progress and error dialogs are numbered after the task that uses them: 1 for TrainOrderTask,
     * 2 for TrainSaveTask, 3 for MobilePayTask. Most are built lazily and then reused.
     */
    private SweetAlertDialog requestDialog1 = null;
    private SweetAlertDialog requestDialog2 = null;
    private SweetAlertDialog requestDialog3 = null;

    private SweetAlertDialog errorDialog1 = null;
    private SweetAlertDialog errorDialog2 = null;
    private SweetAlertDialog errorDialog3 = null;

    /**
     * Shared by TrainOrderTask and TrainSaveTask so that only the first login timeout shows the
     * toast, clears the refresh token and sends the user to login.
     */
    private boolean isNeedReLogin = false;

    /**
     * Both receivers are created with the fragment but are registered only between onStart and
     * onStop.
     */
    private AddReceiver addReceiver = new AddReceiver();
    private ReduceReceiver reduceReceiver = new ReduceReceiver();

    @Override
    public int inflateContentView() {
        return R.layout.fragment_train_order_submit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final BaseActivity activity = (BaseActivity) getActivity();
        final ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("培训班订单明细");
        }

        // trainListItemDetailBean is cast without a null check, so PARAM_BEAN must be present
        // whenever arguments exist. Otherwise allCoursesList stays null and setDataToView would
        // fail.
        if (getArguments() != null) {
            trainId = (String) getArguments().get(PARAM_TRAINID);
            TrainListItemDetailBean trainListItemDetailBean = (TrainListItemDetailBean) getArguments().getSerializable(PARAM_BEAN);
            allCoursesList = trainListItemDetailBean.getItems();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts initial focus on the tip view when the layout is shown.
        tip.requestFocus();
    }

    @Override
    public void requestData() {
        super.requestData();
        //获取培训班购买详情列表
        new TrainOrderTask(trainId).execute();
    }

    /**
     * Must run after allCourseIds is filled, because it marks owned courses by comparing against
     * that list. It appends to currentCourseIds and currentSelectCourse without clearing them, so
     * each call adds to what earlier calls left.
     */
    private void setDataToView() {
        accountName.setText(PrHelper.getPrUserName());

        // 设置课程列表的默认状态
        for (int i = 0; i < allCoursesList.size(); i++) {
            currentCourseIds.add(allCoursesList.get(i).getOcId());
        }

        for (int i = 0; i < currentCourseIds.size(); i++) {
            for (int j = 0; j < allCourseIds.size(); j++) {
                // An item is marked bought when its ocid appears among the owned ids; index i is
                // shared by currentCourseIds and allCoursesList.
                if (currentCourseIds.get(i).equals(allCourseIds.get(j))) {
                    allCoursesList.get(i).setBuy(true);
                }
            }
        }

        // 设置默认数据集
        for (int i = 0; i < allCoursesList.size(); i++) {
            // Only required courses (getRequired() == 1) that are not already bought are
            // preselected. The TrainCourse id is the item's position as a string, which the
            // receivers match on later.
            if (1 == allCoursesList.get(i).getRequired() && !allCoursesList.get(i).isBuy()) {
                TrainCourse course = new TrainCourse();
                course.setId(String.valueOf(i));
                course.setCourseId(allCoursesList.get(i).getOcId());
                currentSelectCourse.add(course);
                currentSelectTotal += allCoursesList.get(i).getShowOldPrice();
            }
        }

        // When every course is selected, the sum of the current prices (getShowPrice) is charged,
        // and the gap to the old-price total is shown as the discount. For example, old prices 100
        // and 50 with show prices 80 and 40 give a charge of ￥120 and a discount of ￥30.
        if (currentSelectCourse.size() == allCoursesList.size()){
            double totalPrice = 0.0 ;
            for (TrainListItemDetailBean.ItemsBean itemsBean : allCoursesList){
                totalPrice += itemsBean.getShowPrice() ;
            }
            actualPay.setText("￥" + totalPrice);
            tvCourseCount.setText("共" + currentSelectCourse.size() + "门课程，合计：￥" + totalPrice + "（折扣优惠￥：" + (currentSelectTotal - totalPrice) + "）");
        } else {
            // With a partial selection, the old-price sum is shown as both the payable amount and
            // the total.
            actualPay.setText("￥" + currentSelectTotal);
            tvCourseCount.setText("共" + currentSelectCourse.size() + "门课程，合计：￥" + currentSelectTotal);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        TrainCoursesAdapter adapter = new TrainCoursesAdapter(getActivity(), allCoursesList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        //注册广播接收add和reduce
        getActivity().registerReceiver(addReceiver, new IntentFilter("ACTION.CHANGETOTAL.ADD"));
        getActivity().registerReceiver(reduceReceiver, new IntentFilter("ACTION.CHANGETOTAL.REDUCE"));
    }

    @Override
    public void onStop() {
        super.onStop();
        //解注册广播接收add和reduce
        getActivity().unregisterReceiver(addReceiver);
        getActivity().unregisterReceiver(reduceReceiver);
    }

    @OnClick(R.id.tv_buy)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_buy:{
                String detail = null;
                // Joins the selected course ids with commas, for example "c1,c2,c3". detail stays
                // null only when nothing is selected.
                for (int i = 0; i < currentSelectCourse.size(); i ++){
                    if (i == 0){
                        detail = currentSelectCourse.get(i).getCourseId();
                    } else {
                        detail = detail + "," + currentSelectCourse.get(i).getCourseId();
                    }
                }

                if (null != detail){
                    new TrainSaveTask(trainId, detail).execute() ;
                } else {
                    // The empty-selection prompt is built once and reused on later taps.
                    if (nullAddDialog == null){
                        nullAddDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                        nullAddDialog.setTitleText("提示");
                        nullAddDialog.setContentText("请先选择课程");
                        nullAddDialog.showCancelButton(false);
                        nullAddDialog.setConfirmText("OK");
                    }
                    nullAddDialog.show();
                }
                break;
            }

        }
    }

    /**
     * Pairs a list position (id) with a course id; both fields must match for ReduceReceiver to
     * drop an entry.
     */
    class TrainCourse implements Serializable {
        private String id ;
        private String courseId ;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }
    }

    /**
     * Handles a course being deselected. It removes the entry whose position and course id both
     * match, then subtracts the broadcast reducePrice from the running total. It always shows the
     * plain total and never the discounted one.
     */
    class ReduceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(Constant.TAG, "onCheckedChanged: 收到reduce广播");
            Bundle bundle = intent.getExtras();
            String id = bundle.getString("id");
            String courseId = bundle.getString("courseId");
            for (int i = 0; i < currentSelectCourse.size(); i ++){
                if (id.equals(currentSelectCourse.get(i).getId())
                        && courseId.equals(currentSelectCourse.get(i).getCourseId())){
                    currentSelectCourse.remove(currentSelectCourse.get(i));
                }
            }

            // If "reducePrice" is missing, the default of 0.0 leaves the total unchanged.
            Double reducePrice = bundle.getDouble("reducePrice", 0.0);
            currentSelectTotal = currentSelectTotal - reducePrice ;

            actualPay.setText("￥" + currentSelectTotal);
            tvCourseCount.setText("共" + currentSelectCourse.size() + "门课程，合计：￥" + currentSelectTotal);
        }
    }

    /**
     * Handles a course being selected. It appends a new TrainCourse built from the broadcast's id
     * and courseId without checking for an existing entry, then adds addPrice to the total.
     */
    class AddReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(Constant.TAG, "onCheckedChanged: 收到add广播");
            Bundle bundle = intent.getExtras();
            String id = bundle.getString("id");
            String courseId = bundle.getString("courseId");
            TrainCourse course = new TrainCourse();
            course.setId(id);
            course.setCourseId(courseId);
            currentSelectCourse.add(course);

            Double addPrice = bundle.getDouble("addPrice", 0.0);
            currentSelectTotal = currentSelectTotal + addPrice;

            // 判断是否全选了
            if (currentSelectCourse.size() == allCoursesList.size()){
                double totalPrice = 0.0 ;
                for (TrainListItemDetailBean.ItemsBean itemsBean : allCoursesList){
                    totalPrice += itemsBean.getShowPrice() ;
                }
                actualPay.setText("￥" + totalPrice);
                tvCourseCount.setText("共" + currentSelectCourse.size() + "门课程，合计：￥" + totalPrice + "（折扣优惠￥：" + (currentSelectTotal - totalPrice) + "）");
            } else {
                actualPay.setText("￥" + currentSelectTotal);
                tvCourseCount.setText("共" + currentSelectCourse.size() + "门课程，合计：￥" + currentSelectTotal);
            }
        }
    }

    /**
     * Queries the order details for the training class, including the courses the user already
     * owns, and reveals the screen only when the query succeeds.
     */
    private class TrainOrderTask extends WorkTask<Void, Void, CommonBean<TrainOrderSubmitBean>>{

        private String mRefId;

        public TrainOrderTask(String mRefId) {
            this.mRefId = mRefId;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            // The content stays hidden until a successful result arrives, so a failed query never
            // shows an empty form.
            rootView.setVisibility(View.INVISIBLE);
            if (requestDialog1 == null){
                requestDialog1 = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                requestDialog1.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                requestDialog1.setTitleText("正在查询培训班订单包含的课程");
            }
            requestDialog1.show();
        }

        @Override
        public CommonBean<TrainOrderSubmitBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().trainSubmitOrder(mRefId);
        }

        @Override
        protected void onSuccess(CommonBean<TrainOrderSubmitBean> result) {
            super.onSuccess(result);
            if (requestDialog1 != null){
                requestDialog1.dismiss();
            }
            // On status 200 with a result, ocourses is split on "|". For example, "a1|b2" yields
            // owned ids "a1" and "b2". An empty string leaves allCourseIds empty, so nothing is
            // marked bought.
            if (result.getStatus() == 200 && result.getResult() != null){
                rootView.setVisibility(View.VISIBLE);
                String buyedCourseString = result.getResult().getOcourses();
                if (!TextUtils.isEmpty(buyedCourseString)){
                    String[] allCoursesId = buyedCourseString.split("\\|");
                    for (int i = 0; i < allCoursesId.length; i ++){
                        allCourseIds.add(allCoursesId[i]);
                    }
                }
                setDataToView();
            } else if (result != null && result.getMessage() != null){
                rootView.setVisibility(View.INVISIBLE);
                // This error dialog's confirm button closes the whole activity, because the screen
                // cannot work without the course data. Its message text is set only when the
                // dialog is first built.
                if (errorDialog1 == null){
                    errorDialog1 = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    errorDialog1.setTitleText("错误");
                    errorDialog1.setContentText(result.getMessage().replace("<br/>", "\n"));
                    errorDialog1.setConfirmText("OK");
                    errorDialog1.showCancelButton(false);
                    errorDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            getActivity().finish();
                        }
                    });
                }
                errorDialog1.show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (requestDialog1 != null){
                requestDialog1.dismiss();
            }
            rootView.setVisibility(View.INVISIBLE);

            // Only a loginTimeout code triggers re-login; any other failure just leaves the
            // content hidden.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
                if (!isNeedReLogin) {
                    isNeedReLogin = true;
                    ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                    PrHelper.removeRefreshToken();
                    // After 500 ms the activity is finished and login is launched, and only if the
                    // fragment is still attached.
                    new Handler().postDelayed(new Runnable() {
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

    /**
     * Saves an order for the class, with pDetail as the comma-separated course ids, then branches
     * on the saved order's status.
     */
    private class TrainSaveTask extends WorkTask<Void, Void, CommonBean<TrainOrderSaveBean>>{

        private String pRefId ;
        private String pDetail ;

        public TrainSaveTask(String mRefId, String detail) {
            this.pRefId = mRefId;
            this.pDetail = detail ;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            if (requestDialog2 == null){
                requestDialog2 = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                requestDialog2.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                requestDialog2.setTitleText("正在提交订单");
            }
            requestDialog2.show();
        }

        @Override
        public CommonBean<TrainOrderSaveBean> workInBackground(Void... voids) throws TaskException {
            // pRefId is the training class id and pDetail is the comma-joined course ids from
            // onClick.
            return UStudySdk.getInstance().trainSaveOrder(pRefId, pDetail);
        }

        @Override
        protected void onSuccess(CommonBean<TrainOrderSaveBean> result) {
            super.onSuccess(result);
            if (requestDialog2 != null){
                requestDialog2.dismiss();
            }
            if (result.getStatus() == 200 && result.getResult() != null){
                saveBean = result.getResult() ;
                // Status 1 chains into MobilePayTask with the order total, order id, device IP,
                // device id, terminal type "0" and order name. Status 5 is handled as already
                // purchased. Any other status gets no feedback.
                if (saveBean.getStatus() == 1){
                    // 提交成功，发起支付
                    String mMount = "" + saveBean.getTotal();
                    String mOrderId = saveBean.getId();
                    String mUserip = SystemUtils.getIP(BaseAppcication.getInstance());
                    String mTerminalid = PrHelper.getPrDeviceId();
                    String mTerminaltype = "0";
                    String mProductname = saveBean.getOrderName();
                    new MobilePayTask(mMount, mOrderId, mUserip, mTerminalid, mTerminaltype, mProductname).execute() ;

                } else if (saveBean.getStatus() == 5){
                    ToastUtil.showDiyToast(getActivity(), "购买成功，即将跳转到学习页面");
                    // After 1000 ms, MainActivity opens with param_tab_index 1, provided the
                    // fragment is still attached.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle args = new Bundle();
                            args.putInt("param_tab_index", 1);
                            if (getActivity() != null) {
                                MainActivity.launch(getActivity(), args);
                            }
                        }
                    }, 1000) ;

                }
            } else if (result != null && result.getMessage() != null){
                // A new error dialog is built for each failure, and confirm only dismisses it,
                // leaving the user on the order screen to retry.
                errorDialog2 = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                errorDialog2.setTitleText("错误");
                errorDialog2.setContentText(result.getMessage().replace("<br/>", "\n"));
                errorDialog2.setConfirmText("OK");
                errorDialog2.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        errorDialog2.dismiss();
                    }
                });
                errorDialog2.show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (requestDialog2 != null){
                requestDialog2.dismiss();
            }

            // Uses the same login-timeout handling as TrainOrderTask, guarded by the shared
            // isNeedReLogin flag.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
                if (!isNeedReLogin) {
                    isNeedReLogin = true;
                    ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                    PrHelper.removeRefreshToken();
                    new Handler().postDelayed(new Runnable() {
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

    /**
     * Requests a payment link for a saved order and hands it to a WebFragment. All six values are
     * passed unchanged to UStudySdk.mobilePay.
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
            requestDialog3.show() ;
        }

        @Override
        public CommonBean<MobilePayBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().mobilePay(mMount, mOrderId, mUserip, mTerminalid, mTerminaltype, mProductname);
        }

        @Override
        protected void onSuccess(CommonBean<MobilePayBean> result) {
            super.onSuccess(result);
            if (requestDialog3 != null){
                requestDialog3.dismiss();
            }

            if (result.getStatus() == 200 && result.getResult() != null){
                String payUrl = result.getResult().getPayurl();
                // An empty pay URL only shows a toast, so the user stays on the order screen.
                if (TextUtils.isEmpty(payUrl)) {
                    ToastUtil.showDiyToast(getActivity(), "获取支付链接失败");
                } else {
                    FragmentArgs args = new FragmentArgs();
                    args.add("param_url", payUrl);
                    args.add("param_title", "订单支付");
                    // The order screen is finished before the payment page is launched, so going
                    // back from payment does not return here.
                    getActivity().finish();
                    FragmentContainerActivity.launch(getActivity(), WebFragment.class, args);
                }
            } else if (result != null && result.getMessage() != null){
                if (errorDialog3 == null){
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
                // The message is set on every failure rather than only at creation, so the reused
                // dialog always shows the latest server message.
                errorDialog3.setContentText(result.getMessage());
                errorDialog3.show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (requestDialog3 != null){
                requestDialog3.dismiss();
            }
            // Unlike the other two tasks, any failure here, including a login timeout, shows only
            // the exception message as a toast.
            ToastUtil.showDiyToast(getActivity(), exception.getMessage());
        }
    }
}
