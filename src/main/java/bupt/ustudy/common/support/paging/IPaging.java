/*
 * The paging contract for a list. processData updates state after a first-page, refresh or
 * load-more result, and the getters return the next or previous page and the offset.
 */
package bupt.ustudy.common.support.paging;

import bupt.ustudy.ui.base.fragment.APagingFragment;

import java.io.Serializable;

/**
 * 分页接口
 * 
 */
public interface IPaging<T extends Serializable, Ts extends Serializable> extends Serializable {

    /**
     * 处理新的分页信息，第一页，刷新，或加载更多
     * 
     * @param newDatas
     * @param refreshMode
     */
    void processData(Ts newDatas, APagingFragment.RefreshMode refreshMode);
    
    /**
     * 返回下一页的地址
     * 
     * @return
     */
    String getNextPage();
    
    /**
     * 返回上一页的地址
     * 
     * @return
     */
    String getPreviousPage();

    /**
     * Lets callers overwrite the stored next page directly, outside processData.
     */
    void setNextPage(int page);

    int getPageOffset();
    
}
