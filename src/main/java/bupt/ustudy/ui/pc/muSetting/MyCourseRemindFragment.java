/*
 * Shows the course reminder settings screen: once the hosting activity exists it titles the action
 * bar, copies the remindTimes string array into a list and shows that list through
 * MyCourseremindAdapter in the bound ListView.
 */
package bupt.ustudy.ui.pc.muSetting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：设置，课程提醒
 */

public class MyCourseRemindFragment extends ABaseFragment {

    @BindView(R.id.courseRemind_listView)
    ListView courseRemindListView;

    /**
     * Backing data for the adapter; each entry is one reminder time label, in the same order as
     * the resource array.
     */
    private List<String> remindTimeList=new ArrayList<String>();

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_remind;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast assumes the fragment is hosted by MySettingActivity; any other host throws
        // ClassCastException here.
        MySettingActivity activity = (MySettingActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle("课程提醒");
        actionBar.setDisplayHomeAsUpEnabled(true);


        // 获得课程提醒数据
        String[] times = getActivity().getResources().getStringArray(R.array.remindTimes);
        for(int i=0;i<times.length;i++) {
            remindTimeList.add(times[i]);
        }

        // list
        MyCourseremindAdapter adapter = new MyCourseremindAdapter(getActivity(), remindTimeList);
        courseRemindListView.setAdapter(adapter);
        courseRemindListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


}
