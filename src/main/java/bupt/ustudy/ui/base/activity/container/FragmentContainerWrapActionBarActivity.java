/*
 * A container activity that, after the base onCreate, sets a layout which wraps the fragment
 * container with a toolbar.
 */
package bupt.ustudy.ui.base.activity.container;

import android.os.Bundle;

import bupt.ustudy.R;

/**
 * 
 * FragmentContainerActivity 外层包裹toolbar
 * 
 */
public class FragmentContainerWrapActionBarActivity extends FragmentContainerActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fragment_container_wrap_actionbar);
	}
	
}
