/*
 * Binds one training entry to a list row: picture, name, signup count, a price or free label, and
 * a state label. The row's view tag is set to the entry id on every bind. A click listener
 * attached once per row can therefore read the id of whatever entry the row currently shows.
 */
package bupt.ustudy.ui.train;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.adapter.ARecycleViewItemView;
import bupt.ustudy.utils.AppUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;

/**
 * 培训列表元素。The row's tag holds the train id, which TrainListFragment.onItemClick reads.
 */
public class TrainListItemView extends ARecycleViewItemView<TrainCourseBean.TrainListEntity> {

    private Activity mContext;
    private SimpleDraweeView icon;
    private TextView name;
    private TextView count;
    private TextView price;
    private TextView state;

    public TrainListItemView(Activity context, View itemView) {
        super(context, itemView);
        mContext = context;
        icon = (SimpleDraweeView) itemView.findViewById(R.id.train_icon);
        name = (TextView) itemView.findViewById(R.id.train_name);
        count = (TextView) itemView.findViewById(R.id.train_count);
        price = (TextView) itemView.findViewById(R.id.train_price);
        state = (TextView) itemView.findViewById(R.id.train_state);
    }

    @Override
    public void onBindData(View convertView, TrainCourseBean.TrainListEntity data, int position) {
        convertView.setTag(data.getId());

        icon.setImageURI(AppUtils.getUrl(data.getPictureUrl()));
        name.setText(data.getName());
        count.setText("已报名" + data.getSignups() + "人");

        // Only an exact 0 counts as free and is shown in green; any other price is formatted to
        // two decimals, so 12.5 becomes ¥12.50, in red.
        if (data.getPrice() == 0) {
            price.setText("免费");
            price.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            price.setText("¥" + new DecimalFormat("0.00").format(data.getPrice()));
            price.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        }

        // 0 未开课, 1 进行中, 9 已结束
        if (data.getTrainState() == 0) {
            state.setText("未开课");
        } else if (data.getTrainState() == 1) {
            state.setText("进行中");
        } else if (data.getTrainState() == 9) {
            state.setText("已结束");
        } else {
            // Unknown state codes clear the label so a reused row does not keep the previous
            // entry's text.
            state.setText("");
        }
    }
}
