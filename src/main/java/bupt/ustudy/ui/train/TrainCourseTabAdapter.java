/*
 * Lists the courses of one training as RecyclerView rows. Each row is inflated from
 * item_course_list, and its ViewHolder looks up the cover, title, description and price views
 * once. onBindViewHolder then fills those views from the item at that position. Tapping a row
 * opens CourseInfoActivity hosting CourseInfoFragment with the course's ocId. The list passed to
 * the constructor is held rather than copied, so getItemCount reads its current size.
 */
package bupt.ustudy.ui.train;

import android.app.Activity;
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

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TrainCourseTabAdapter extends RecyclerView.Adapter<TrainCourseTabAdapter.ViewHolder>{

    /**
     * Activity used both to inflate rows and as the launch context for course details.
     */
    private Activity mContext;
    private List<TrainListItemDetailBean.ItemsBean> items;
    public TrainCourseTabAdapter(Activity context, List<TrainListItemDetailBean.ItemsBean> items){
        mContext = context;
        this.items = items;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_course_list,parent,false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.title.setText(items.get(position).getTitle());

        // A required flag of 1 shows the required-course label and 0 shows the elective label; any
        // other value leaves the view's text unchanged.
        if (1 == items.get(position).getRequired()) {
            holder.des.setText("必修课");
        }else if (items.get(position).getRequired() == 0){
            holder.des.setText("选修课");
        }

        holder.price.setText("￥" + items.get(position).getShowPrice());

        // The item's picture path is appended to a fixed media upload URL and loaded by the Fresco
        // view.
        holder.icon.setImageURI(Uri.parse(String.format("http://media.example/uploadfiles%s",items.get(position).getPictureUrl())));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured at bind time picks the item whose ocId is passed under the
                // "ocId" key.
                String courseId = items.get(position).getOcId();

                FragmentArgs args = new FragmentArgs();
                args.add("ocId", courseId);
                CourseInfoActivity.launch(mContext, CourseInfoActivity.class, CourseInfoFragment.class, args);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView icon; //课程封面
        TextView title; //课程标题
        TextView des; //课程描述
        TextView price; //价格
        LinearLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root);
            title = (TextView) itemView.findViewById(R.id.course_title);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.course_icon);
            des = (TextView) itemView.findViewById(R.id.course_des);
            price = (TextView) itemView.findViewById(R.id.course_price);
        }
    }
}
