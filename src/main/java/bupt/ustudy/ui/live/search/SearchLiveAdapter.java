/*
 * Binds a list of open-course entries into RecyclerView rows built from item_course_list. Each row
 * shows the entry's picture, title, organisation name and price, and tapping it opens the course
 * detail screen. The constructor keeps the activity and the list as given and takes the inflater
 * from that activity once. onCreateViewHolder inflates a row and the ViewHolder looks up its
 * views. onBindViewHolder then fills those views by position from the same list that getItemCount
 * measures.
 */
package bupt.ustudy.ui.live.search;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.course.info.CourseInfoActivity;
import bupt.ustudy.ui.course.info.CourseInfoFragment;
import bupt.ustudy.ui.course.list.OpenCourseBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @recycleview 适配器
 */
public class SearchLiveAdapter extends RecyclerView.Adapter<SearchLiveAdapter.ViewHolder> {
    private Activity mContext;
    private List<OpenCourseBean.ListEntity> datas;
    private LayoutInflater inflater;

    public SearchLiveAdapter(Activity context, List<OpenCourseBean.ListEntity> data) {
        this.mContext = context;
        this.datas = data;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_course_list, parent, false);

        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The entry's picture path is inserted directly after the uploadfiles segment with no
        // separator added, and the resulting URI is handed to the drawee view to load.
        holder.mCourseIcon.setImageURI(Uri.parse(String.format("http://static.course-site.example/uploadfiles%s", datas.get(position).getPictureUrl())));
        holder.mTitle.setText(datas.get(position).getTitle());
        holder.mDes.setText(datas.get(position).getOrgName());
        // The price is cast to float and compared with 0. A zero price shows the free label in
        // green; any other value shows ¥ followed by the float in red, so a price of 12 prints
        // ¥12.0.
        if (0 == (float) datas.get(position).getOcPrice()) {
            holder.mPrice.setText("免费");
            holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.green));

        } else {
            holder.mPrice.setText("¥" + (float) datas.get(position).getOcPrice());
            holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.colorRed));

        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentArgs args = new FragmentArgs();
                // Only the entry's ocId is handed on, under the key "ocId", which the detail
                // fragment reads through FragmentArgs.
                args.add("ocId", datas.get(position).getOcId());
                CourseInfoActivity.launch(mContext, CourseInfoActivity.class, CourseInfoFragment.class, args);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, so the adapter shows exactly
        // the entries it was built with.
        return datas.size();
    }

    /**
     * Holds one row's icon, title, description and price views plus the clickable root layout, so
     * binding a row does not search its view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mCourseIcon;
        TextView mTitle;
        TextView mDes;
        TextView mPrice;
        LinearLayout rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            mCourseIcon = itemView.findViewById(R.id.course_icon);
            mTitle = itemView.findViewById(R.id.course_title);
            mDes = itemView.findViewById(R.id.course_des);
            mPrice = itemView.findViewById(R.id.course_price);
            rootView = itemView.findViewById(R.id.root);
        }

    }
}
