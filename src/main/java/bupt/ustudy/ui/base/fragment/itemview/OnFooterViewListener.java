package bupt.ustudy.ui.base.fragment.itemview;

import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.base.fragment.APagingFragment;

import org.aisen.android.network.task.TaskException;

/**
 * OnFooterViewListener
 * 
 */
public interface OnFooterViewListener {

    /**
     * The wildcard AFooterItemView<?> lets one listener serve footers of any item type.
     */
    void onTaskStateChanged(AFooterItemView<?> footerItemView, ABaseFragment.ABaseTaskState taskState, TaskException e, APagingFragment.RefreshMode mode);
    
    void setFooterViewToRefreshing();
    
}
