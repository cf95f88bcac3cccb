/*
 * Binds one note row: ButterKnife fills the annotated view fields from the item layout, and for
 * each position the recycler view shows, onBindData copies that note's title, add time and content
 * into them.
 */
package bupt.ustudy.ui.course.detail.note;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.adapter.ARecycleViewItemView;

import butterknife.BindView;

import com.ms.square.android.expandabletextview.ExpandableTextView;

public class CourseNoteListItemtView extends ARecycleViewItemView<CourseNoteBean.ListBean> {
    @BindView(R.id.tv_note_from)
    TextView tvNoteFrom;
    @BindView(R.id.tv_note_time)
    TextView tvNoteTime;
    @BindView(R.id.expand_text_view)
    ExpandableTextView tvContent;
    @BindView(R.id.tv_note_like)
    TextView tvLike;
    @BindView(R.id.tv_note_message)
    TextView tvmessage;

    private Activity mContext;

    public CourseNoteListItemtView(Activity context, View itemView) {
        super(context, itemView);
        mContext = context;
    }

    @Override
    public void onBindData(View convertView, CourseNoteBean.ListBean data, int position) {
        tvNoteFrom.setText(data.getTitle());
        tvNoteTime.setText(data.getAddTime());
        tvContent.setText(data.getContent());
    }

}
