/*
 * Shows the details of one order handed in as a fragment argument. onCreate sets up the host
 * activity's action bar (up arrow and the order-detail title) and reads the order bean stored
 * under PARAM_BEAN, and onViewCreated then fills every bound view from that bean. setDataToView
 * relies on bean having been set in onCreate, so the arguments must carry the bean before the view
 * is created.
 */
package bupt.ustudy.ui.pc.myOrders;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.utils.AppUtils;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;

public class MyOrderItemDetailFragment extends ABaseFragment {
    
    public static String PARAM_BEAN = "param_bean";

    @BindView(R.id.course_icon)
    SimpleDraweeView courseIcon;
    @BindView(R.id.course_title)
    TextView courseTtile;
    @BindView(R.id.tv_order_id)
    TextView orderId;
    @BindView(R.id.course_teachers)
    TextView courseTeachers;
    @BindView(R.id.course_price)
    TextView coursePrice;
    @BindView(R.id.tv_actual_price)
    TextView orderPrice;
    @BindView(R.id.course_study_count)
    TextView courseStudyCount;
    
    private OrderBean.ListBean bean = null;

    private BaseActivity activity = null;
    private ActionBar ab = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host to be a BaseActivity, otherwise onCreate throws
        // ClassCastException.
        activity = (BaseActivity)getActivity();
        ab = activity.getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("订单详情");

        }

        // MyOrderItemView puts the bean into the arguments under this same key through
        // FragmentArgs before launching this fragment.
        bean = (OrderBean.ListBean) getArguments().get(PARAM_BEAN);

    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_myorder_item_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDataToView();
    }
    /**
     * 获取数据呈现在页面上
     */
    private void setDataToView(){
        courseIcon.setImageURI(Uri.parse(AppUtils.getUrl(bean.getPictureUrl())));
        courseTtile.setText(bean.getOrderName());
        orderId.setText("订单号：" + bean.getId());
        courseTeachers.setText(bean.getCourseTeachers());
        // The "0.00" pattern always gives two decimals, e.g. a total of 12.5 prints as "12.50",
        // and the one string feeds both the price and the actual-price fields.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String price = decimalFormat.format(bean.getTotal());
        coursePrice.setText("¥"+price);
        orderPrice.setText("¥"+price);
        courseStudyCount.setText(bean.getPersonNum() + "人学习");
    }
}
