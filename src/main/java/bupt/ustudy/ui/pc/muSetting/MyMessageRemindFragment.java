/*
 * Shows the message reminder settings screen: it titles the action bar and routes clicks from two
 * bound views through one handler. A tap on the course reminder row opens MyCourseRemindFragment
 * in a new MySettingActivity. A tap on the night mode switch only flips the switch image between
 * its two levels; the state lives only in the drawable and is not stored anywhere.
 */
package bupt.ustudy.ui.pc.muSetting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 描述：设置，消息提醒
 */

public class MyMessageRemindFragment extends ABaseFragment {

    @BindView(R.id.courseRemind_layout)
    RelativeLayout courseRemindLayout;

    @BindView(R.id.nightSetting_button)
    ImageView nightSettingButton;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_message_remind;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // As in the other settings screens, the cast requires MySettingActivity as host.
        MySettingActivity activity = (MySettingActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle("消息提醒");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Both ids share this handler; the switch on the view id picks the action.
     */
    @OnClick({R.id.courseRemind_layout, R.id.nightSetting_button})
    public void onClick(View view) {
        switch (view.getId()) {
            //课程提醒
            case R.id.courseRemind_layout:
                MySettingActivity.launch(getActivity(), MySettingActivity.class, MyCourseRemindFragment.class, null);
                break;
            //夜间模式
            case R.id.nightSetting_button:
                // Each click turns the switch image over: level 1 is on, level 0 off.
                nightSettingButton.setImageLevel(nightSettingButton.getDrawable().getLevel() == 1 ? 0 : 1);
                break;
        }
    }
}
