/*
 * Binds one question to a list row. It looks up its four text views once in the constructor and
 * fills them on each bind.
 */
package bupt.ustudy.ui.course.detail.askanswer;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.adapter.ARecycleViewItemView;

/**
 * 功能：课程问答列表元素。The row's tag holds its ListBean, which the list's onItemClick reads.
 */
public class CourseAskAnswerListItemtView extends ARecycleViewItemView<CourseAskAnswerBean.ListBean> {

    private TextView name;
    private TextView time;
    private TextView content;
    private TextView count;

    public CourseAskAnswerListItemtView(Activity context, View itemView) {
        super(context, itemView);
        name = (TextView) itemView.findViewById(R.id.tv_aa_name);
        time = (TextView) itemView.findViewById(R.id.tv_aa_time);
        content = (TextView) itemView.findViewById(R.id.tv_aa_content);
        count = (TextView) itemView.findViewById(R.id.tv_aa_count);
    }

    @Override
    public void onBindData(View convertView, CourseAskAnswerBean.ListBean data, int position) {
        // Setting the tag on every bind keeps it matching the bound question when the row is
        // reused.
        convertView.setTag(data);

        name.setText(data.getAccountName());
        time.setText(data.getAddTime());
        // The row shows the question's title, not its body; the body appears only on the detail
        // screen.
        content.setText(data.getTitle());
        count.setText(data.getAnswerCount() + "个回答");
    }
}
