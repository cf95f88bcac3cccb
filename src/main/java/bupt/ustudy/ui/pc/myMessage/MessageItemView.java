/*
 * Binds one row of the message list: the injected title view shows the content text of the message
 * bean at that position.
 */
package bupt.ustudy.ui.pc.myMessage;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.adapter.ARecycleViewItemView;

import butterknife.BindView;

/**
 * @desription 我的消息列表Item
 */
public class MessageItemView extends ARecycleViewItemView<MessageBean.ListBean> {
    @BindView(R.id.title)
    TextView mTitle;

    public MessageItemView(Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void onBindData(View convertView, MessageBean.ListBean data, int position) {
        mTitle.setText(data.getContent());
    }

    @Override
    public void onBindView(View convertView) {
        // Only delegates to the base class, so view setup stays exactly as the base item view does
        // it.
        super.onBindView(convertView);
    }
}
