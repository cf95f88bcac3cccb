/*
 * Hosts the settings screens: it sets its content layout after the container base class has done
 * its own creation, and it passes back clicks and configuration changes straight to the base
 * class.
 */
package bupt.ustudy.ui.pc.muSetting;

import android.content.res.Configuration;
import android.os.Bundle;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;

import butterknife.BindView;

import org.aisen.android.ui.widget.AsToolbar;

public class MySettingActivity extends FragmentContainerActivity {

	@BindView(R.id.toolbar)
	AsToolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaskanswer);
	}



	@Override
	public boolean onBackClick() {
		return super.onBackClick();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
