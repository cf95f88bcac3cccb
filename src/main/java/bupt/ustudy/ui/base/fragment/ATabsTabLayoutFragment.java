/*
 * Puts the pager's tabs into a TabLayout once the pager is filled. This happens in onViewCreated
 * by default, or later for subclasses whose setupTabLayoutOnViewCreated returns false.
 * getTablayout hands out the same view.
 */
package bupt.ustudy.ui.base.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;

import bupt.ustudy.R;

/**
 * ATabsFragment with the tab titles in a TabLayout (R.id.tabLayout) above the pager.
 */
public abstract class ATabsTabLayoutFragment extends ATabsFragment {

    private TabLayout mTabLayout;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_tabs_tablayout;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceState) {
        super.layoutInit(inflater, savedInstanceState);

        // Looked up by hand rather than bound; setupTabLayout is handed this field, so it must not
        // run before layoutInit.
        mTabLayout = (TabLayout) getContentView().findViewById(R.id.tabLayout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (setupTabLayoutOnViewCreated()) {
            setupTabLayout(savedInstanceState, mTabLayout);
        }
    }

    /**
     * False for subclasses that call setupTabLayout themselves, e.g. once their data is loaded.
     */
    protected boolean setupTabLayoutOnViewCreated() {
        return true;
    }

    protected void setupTabLayout(Bundle savedInstanceState, TabLayout tabLayout) {
        // The pager gets its adapter first because setupWithViewPager builds the tabs from the
        // adapter's page titles.
        setupViewPager(savedInstanceState);
        tabLayout.setupWithViewPager(mViewPager);
    }

    public TabLayout getTablayout() {
        return mTabLayout;
    }

}
