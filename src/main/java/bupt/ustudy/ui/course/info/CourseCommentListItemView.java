/*
 * Binds one course comment to a list row: commenter name, avatar, star rating, comment text and
 * time.
 */
package bupt.ustudy.ui.course.info;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.adapter.ARecycleViewItemView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 功能：课程评论列表元素
 */

public class CourseCommentListItemView extends ARecycleViewItemView<CourseCommentBean.ListBean> {

    @BindView(R.id.iv_commenter_icon)   SimpleDraweeView icon;
    @BindView(R.id.tv_commenter_name)   TextView name;
    @BindView(R.id.rb_comment_rating)   RatingBar ratingBar;
    @BindView(R.id.tv_comment_content)  TextView content;
    @BindView(R.id.tv_comment_time)     TextView commentTime;

    private Activity mContext = null;


    public CourseCommentListItemView(Activity context, View itemView) {
        super(context, itemView);
        mContext = context;
    }

    @Override
    public void onBindData(View convertView, CourseCommentBean.ListBean data, int position) {
        name.setText(data.getAccountName());

        // The avatar value is appended with %s to a fixed upload-path prefix to build the image
        // URI.
        icon.setImageURI(String.format("http://static.campus.example/uploadfiles%s", data.getAccountAvatar()));

        // The score is cast to float because RatingBar takes a float; the number of stars and the
        // step size come from the row layout.
        ratingBar.setRating((float)data.getScore());
        content.setText(data.getContent());
        // The time string is shown as supplied, with no date parsing.
        commentTime.setText(data.getAppraiseTime());
    }
}
