/*
 * Adapts a list of remind-time strings for a list widget, one text row per string, reading the
 * caller's list directly so its changes show after notifyDataSetChanged.
 */
package bupt.ustudy.ui.pc.muSetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bupt.ustudy.R;

import java.util.List;

/**
 * Rows of the course reminder list: one remind time per row.
 */
public class MyCourseremindAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mRemindTimes;

    public MyCourseremindAdapter(Context context, List<String> remindTimes) {
        mContext = context;
        mRemindTimes = remindTimes;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so no row is requested.
        return mRemindTimes != null ? mRemindTimes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mRemindTimes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row; otherwise inflates one without attaching it, since the list does
        // that.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_remind, parent, false);
        }
        TextView time = (TextView) convertView.findViewById(R.id.time);
        time.setText(mRemindTimes.get(position));
        return convertView;
    }
}
