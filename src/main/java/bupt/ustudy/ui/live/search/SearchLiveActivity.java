/*
 * Hosts the live-course search screen by running the base activity setup, then inflating
 * activity_search_live as its layout.
 */
package bupt.ustudy.ui.live.search;

import android.os.Bundle;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;

/**
 * @授课直播搜搜界面
 */
public class SearchLiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_live);
    }
}
