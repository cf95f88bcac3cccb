/*
 * Default one-based paging with a page offset of 10. The index starts at 1, reset or refresh sets
 * it to 2, and other loads add one. getNextPage returns it as text, and there is never a previous
 * page.
 */
package bupt.ustudy.sdk;

import bupt.ustudy.common.support.paging.IPaging;
import bupt.ustudy.ui.base.fragment.APagingFragment;

import java.io.Serializable;

/**
 * 实现默认的分页功能
 * 
 */
public class BasePage<T extends Serializable, Ts extends Serializable> implements IPaging<T, Ts> {
	
    public static final int PAGE_OFFSET = 10;

	private int mPageOffset = PAGE_OFFSET;
    private int index = 1;

	@Override
	public void processData(Serializable newDatas, APagingFragment.RefreshMode mode) {
        // 默认的分页逻辑，不用修改nextpage
        if (mode == APagingFragment.RefreshMode.reset || mode == APagingFragment.RefreshMode.refresh) {
            // The first page has just loaded, so the next request is page 2 (for example, after a
            // refresh "1" has been fetched and "2" comes next).
            index = 2;
        }
        else {
            index++;
        }
	}

    @Override
    public String getPreviousPage() {
        return null;
    }

	@Override
	public String getNextPage() {
		return String.valueOf(index);
	}

    @Override
    public void setNextPage(int page) {
        this.index = page;
    }

	@Override
	public int getPageOffset() {
		return mPageOffset;
	}

}
