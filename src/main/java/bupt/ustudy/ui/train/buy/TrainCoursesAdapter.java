/*
 * Lists the courses of a training on the order page, each with a checkbox. Selection lives in the
 * checked array, indexed by position and filled in the constructor, not in the views. Recycled
 * rows therefore restore the right state when bound. Each user toggle updates the array and
 * broadcasts the position, course id and old price under an add or reduce action.
 */
package bupt.ustudy.ui.train.buy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.train.TrainListItemDetailBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Courses of a train order. Checking or unchecking a course broadcasts ACTION.CHANGETOTAL.ADD or
 * ACTION.CHANGETOTAL.REDUCE so the order page can update its selection and total.
 */
public class TrainCoursesAdapter extends RecyclerView.Adapter<TrainCoursesAdapter.ViewHolder> {

    private Activity mContext;
    private List<TrainListItemDetailBean.ItemsBean> items;
    // Same default selection as the order page: required courses not bought yet.
    private boolean[] checked;

    public TrainCoursesAdapter(Activity context, List<TrainListItemDetailBean.ItemsBean> items) {
        mContext = context;
        this.items = items;
        // The array is sized once from the list, so it covers exactly the items present at
        // construction.
        checked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // For example, a required course not yet bought starts checked, while a bought or
            // optional one starts unchecked.
            checked[i] = 1 == items.get(i).getRequired() && !items.get(i).isBuy();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_train_courses, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TrainListItemDetailBean.ItemsBean item = items.get(position);

        holder.title.setText(item.getTitle());
        if (item.isBuy()) {
            holder.des.setText("已购买");
        } else if (1 == item.getRequired()) {
            holder.des.setText("必修课");
        } else {
            holder.des.setText("选修课");
        }
        // The old price is shown, the same value sent on toggle, concatenated as a double, so 30
        // shows as ￥30.0.
        holder.price.setText("￥" + item.getShowOldPrice());
        // The picture path is appended right after the upload prefix, so a path /a.jpg ends the
        // URL in uploadfiles/a.jpg.
        holder.icon.setImageURI(Uri.parse(String.format("http://media.example/uploadfiles%s", item.getPictureUrl())));

        // The listener is removed first so restoring a recycled row's state sends no broadcast.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checked[position]);
        // Bought courses cannot be toggled by the user, so they never send a broadcast.
        holder.checkBox.setEnabled(!item.isBuy());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked[position] = isChecked;
                // For example, checking row 2 with an old price of 30.0 sends
                // ACTION.CHANGETOTAL.ADD with id "2", its course id and addPrice 30.0; unchecking
                // sends REDUCE with reducePrice instead.
                Intent intent = new Intent(isChecked ? "ACTION.CHANGETOTAL.ADD" : "ACTION.CHANGETOTAL.REDUCE");
                intent.putExtra("id", String.valueOf(position));
                intent.putExtra("courseId", item.getOcId());
                intent.putExtra(isChecked ? "addPrice" : "reducePrice", item.getShowOldPrice());
                mContext.sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        SimpleDraweeView icon;
        TextView title;
        TextView des;
        TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_course);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.course_icon);
            title = (TextView) itemView.findViewById(R.id.course_title);
            des = (TextView) itemView.findViewById(R.id.course_des);
            price = (TextView) itemView.findViewById(R.id.course_price);
        }
    }
}
