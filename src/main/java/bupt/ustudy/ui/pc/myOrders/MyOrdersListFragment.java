/*
 * Shows the user's orders as two tabs, unpaid and paid, inside a TabLayout. generateTabs builds
 * one TabItem per entry of titles, and newFragment maps a tab back to its fragment by comparing
 * the tab's title with the same array. onCreate sets the action bar title and up arrow, and
 * onViewCreated sets the tab text colors.
 */
package bupt.ustudy.ui.pc.myOrders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ATabsTabLayoutFragment;

import java.util.ArrayList;

import org.aisen.android.support.bean.TabItem;

public class MyOrdersListFragment extends ATabsTabLayoutFragment {

    private BaseActivity activity = null;
    private ActionBar ab = null;
    /**
     * These strings drive both tab creation and fragment selection, so the first entry must stay
     * the unpaid tab and the second the paid tab.
     */
    private String[] titles = new String[]{"未付款","已付款"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (BaseActivity)getActivity();
        ab = activity.getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("我的订单");
        }
    }

    @Override
    protected ArrayList generateTabs() {
        ArrayList<TabItem> mTabs = new ArrayList<>();
        for(int i=0;i<titles.length;i++){
            TabItem tab = new TabItem();
            tab.setTitle(titles[i]);
            mTabs.add(tab);
        }
        return mTabs;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置TabLayout文字的颜色（默认 未选中颜色，选中颜色）
        TabLayout tab = getTablayout();
        // The first color is for unselected tabs and the second for the selected tab, and they are
        // applied after super.onViewCreated has run.
        tab.setTabTextColors(getResources().getColor(R.color.colorBlack),getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected Fragment newFragment(TabItem bean) {
        Fragment fragment = null;
        // Matching is by title text. A TabItem whose title equals neither entry gets null, and
        // each created fragment receives no arguments.
        if (titles[0].equals(bean.getTitle())) {
            return fragment = Fragment.instantiate(getActivity(), MyOrderNotPayTabFragment.class.getName(),null);
        }
        else if (titles[1].equals(bean.getTitle())) {
            return fragment = Fragment.instantiate(getActivity(), MyOrderFinishedPayTabFragment.class.getName(),null);
        }
        return fragment;
    }
}
