package bupt.ustudy.ui.base.fragment;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.widget.swipyrefresh.SwipyRefreshLayout;

import butterknife.BindView;

/**
 * Grid screen with pull to refresh (R.id.swipyRefreshLayout); no screen of the app uses it.
 */
public abstract class AGridSwipyRefreshFragment extends AGridFragment {

    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;

}
