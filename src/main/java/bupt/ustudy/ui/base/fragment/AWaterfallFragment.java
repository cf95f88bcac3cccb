package bupt.ustudy.ui.base.fragment;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.widget.pla.PLAMultiColumnListView;

import butterknife.BindView;

/**
 * Multi-column list screen (R.id.plaMultiColumnList); no screen of the app uses it.
 */
public abstract class AWaterfallFragment extends ABaseFragment {

    @BindView(R.id.plaMultiColumnList)
    PLAMultiColumnListView mPlaMultiColumnList;

}
