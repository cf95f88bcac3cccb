/*
 * Callbacks for a footer item view: one receives task state changes with any TaskException and the
 * refresh mode, and the other puts the footer into refreshing.
 */
package bupt.ustudy.ui.base.fragment.itemview;

import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.base.fragment.APagingFragment;

import org.aisen.android.network.task.TaskException;

/**
 * OnFooterViewListener
 * 
 */
public interface OnFooterViewListener {

    void onTaskStateChanged(AFooterItemView<?> footerItemView, ABaseFragment.ABaseTaskState taskState, TaskException e, APagingFragment.RefreshMode mode);
    
    void setFooterViewToRefreshing();
    
}
