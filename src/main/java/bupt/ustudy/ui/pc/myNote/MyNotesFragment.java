/*
 * Builds the "我的笔记" screen as three tabs named by the title constants. The tab base class asks
 * generateTabs for the tab items and newFragment for each tab's page. Every tab gets a new
 * PublicNoteFragment, whatever TabItem it is given.
 */
package bupt.ustudy.ui.pc.myNote;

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

/**
 * @desription 我的笔记主界面，标签分为公开、私密、关注
 */
public class MyNotesFragment
		extends ATabsTabLayoutFragment {
	
	public static final String FRAGMENT_TITLE_1 = "公开";

	public static final String FRAGMENT_TITLE_2 = "私密";

	public static final String FRAGMENT_TITLE_3 = "关注";

	/**
	 * Array order sets tab order: 公开, 私密, 关注.
	 */
	private String[] titles = {FRAGMENT_TITLE_1, FRAGMENT_TITLE_2, FRAGMENT_TITLE_3};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Done in onCreate, so the host must already be a BaseActivity; a null action bar is
		// skipped.
		BaseActivity activity = (BaseActivity) getActivity();
		ActionBar ab = activity.getSupportActionBar();
		if (ab != null) {
			ab.setTitle("我的笔记");
			ab.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected ArrayList generateTabs() {
		ArrayList<TabItem> tabItemList = new ArrayList<>();
		for(String title : titles) {
			TabItem item = new TabItem();
			item.setTitle(title);
			tabItemList.add(item);
		}
		return tabItemList;
	}

	@Override
	protected Fragment newFragment(TabItem bean) {
		// The TabItem is not consulted, so all three pages are the same fragment type.
		return new PublicNoteFragment();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TabLayout tabLayout = getTablayout();
		// Unselected tab text is black; the selected tab uses colorPrimary.
		tabLayout.setTabTextColors(getResources().getColor(R.color.colorBlack),
				getResources().getColor(R.color.colorPrimary));
	}

}
