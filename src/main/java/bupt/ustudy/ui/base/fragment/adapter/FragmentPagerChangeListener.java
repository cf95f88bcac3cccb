/*
 * Receives a string tag through its instantiate and destroy callbacks.
 */
package bupt.ustudy.ui.base.fragment.adapter;

/**
 * FragmentPager状态改变监听
 * 
 */
public interface FragmentPagerChangeListener {
	
	public void instantiate(String tag);
	
	public void destroy(String tag);

}
