package bupt.ustudy.ui.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import bupt.ustudy.R;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aisen.android.support.bean.TabItem;

/**
 * Pages in a ViewPager (R.id.viewPager), one child fragment per tab of generateTabs().
 */
public abstract class ATabsFragment extends ABaseFragment {

    @Nullable
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private ArrayList<TabItem> mTabs = new ArrayList<>();

    // page fragments by tab title, once the pager has made them
    private final Map<String, Fragment> mFragments = new HashMap<>();

    protected abstract ArrayList<TabItem> generateTabs();

    /**
     * The page fragment of a tab.
     */
    protected abstract Fragment newFragment(TabItem bean);

    /**
     * Fills the pager with the tabs of generateTabs().
     */
    protected void setupViewPager(Bundle savedInstanceState) {
        mTabs = generateTabs();
        mViewPager.setAdapter(new TabsAdapter(getChildFragmentManager()));
    }

    /**
     * The page fragment at position, or null while the pager has not made it.
     */
    public Fragment getFragment(int position) {
        return position >= 0 && position < mTabs.size() ? getFragment(mTabs.get(position).getTitle()) : null;
    }

    /**
     * The page fragment of the tab with this title, or null while the pager has not made it.
     */
    public Fragment getFragment(String tabTitle) {
        return mFragments.get(tabTitle);
    }

    private class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return newFragment(mTabs.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.put(mTabs.get(position).getTitle(), fragment);

            return fragment;
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getTitle();
        }

    }

}
