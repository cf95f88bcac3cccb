/*
 * Binds one order row in the orders list and wires its buttons by order status. Rows with status 1
 * show pay and cancel buttons, and all other statuses show a detail button. Pay opens
 * MyOrderConfirmFragment and detail opens MyOrderItemDetailFragment, each inside
 * MyOrdersListActivity with the row's bean as argument. Cancel asks for confirmation and then
 * sends the local broadcast "UStudy.order.cancel" carrying the order id, which
 * MyOrderNotPayTabFragment receives to call the server.
 */
package bupt.ustudy.ui.pc.myOrders;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.fragment.adapter.ARecycleViewItemView;
import bupt.ustudy.utils.AppUtils;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyOrderItemView extends ARecycleViewItemView<OrderBean.ListBean> {

    @BindView(R.id.course_icon)
    SimpleDraweeView icon;
    @BindView(R.id.course_order_time)
    TextView orderTime;
    @BindView(R.id.course_title)
    TextView title;
    @BindView(R.id.course_teacher)
    TextView teacher;
    @BindView(R.id.course_price)
    TextView price;
    @BindView(R.id.course_numcount)
    TextView numCount;
    @BindView(R.id.course_topay)
    TextView toPay;
    @BindView(R.id.course_detail)
    TextView payDetail;
    @BindView(R.id.course_cancel)
    TextView cancelOrder;

    /**
     * Kept as an Activity because the dialog and MyOrdersListActivity.launch both need it.
     */
    private Activity mContext;

    public MyOrderItemView(Activity context, View itemView) {
        super(context, itemView);
        mContext = context;
    }

    @Override
    public void onBindData(View convertView, final OrderBean.ListBean data, int position) {
        // Both branches set the visibility of all three buttons, so a recycled row never keeps
        // buttons left over from a previous order with another status.
        if (1 == data.getStatus()) {
            payDetail.setVisibility(View.GONE);
            toPay.setVisibility(View.VISIBLE);
            toPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentArgs args = new FragmentArgs();
                    // data is final, so each listener captures the bean of the row it was bound
                    // for.
                    args.add(MyOrderConfirmFragment.PARAM_BEAN, data);
                    MyOrdersListActivity.launch(mContext, MyOrdersListActivity.class, MyOrderConfirmFragment.class, args);
                }
            });
            cancelOrder.setVisibility(View.VISIBLE);
            cancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
                    dialog.setTitleText("提示");
                    dialog.setContentText("确定要取消订单吗？");
                    dialog.setCancelText("再想想");
                    dialog.setConfirmText("确定");
                    dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dialog.cancel();
                        }
                    });
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dialog.cancel();
                            String orderId = data.getId();
                            // The row does not call the server itself. This action string must
                            // match the IntentFilter in MyOrderNotPayTabFragment, or the cancel is
                            // never sent.
                            Intent intent = new Intent("UStudy.order.cancel");
                            intent.putExtra("orderId", orderId);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                    });
                    dialog.show();
                }
            });
        }
        else {
            toPay.setVisibility(View.GONE);
            cancelOrder.setVisibility(View.GONE);
            payDetail.setVisibility(View.VISIBLE);
            payDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentArgs args = new FragmentArgs();
                    args.add(MyOrderItemDetailFragment.PARAM_BEAN, data);
                    MyOrdersListActivity.launch(mContext, MyOrdersListActivity.class, MyOrderItemDetailFragment.class, args);
                }
            });
        }
        icon.setImageURI(Uri.parse(AppUtils.getUrl(data.getPictureUrl())));
        orderTime.setText("下单时间 " + data.getOrderTime());
        teacher.setText(data.getCourseTeachers());
        // The total is concatenated as is here, without the two-decimal formatting used on the
        // detail page.
        price.setText("¥" + data.getTotal());
        numCount.setText(data.getPersonNum() + "人学习");
        title.setText(data.getOrderName());
    }

    @Override
    public void onBindView(View convertView) {
        super.onBindView(convertView);
    }
}
