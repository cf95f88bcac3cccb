/*
 * Tab fragment that only supplies the fragment_train_comment_tab layout for its base fragment to
 * inflate.
 */
package bupt.ustudy.ui.train;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

public class TrainCommentTabFragment extends ABaseFragment {

    @Override
    public int inflateContentView() {
        return R.layout.fragment_train_comment_tab;
    }

}
