/*
 * Container activity that hosts the order fragments chosen by MyOrdersListActivity.launch, such as
 * the confirm and detail pages opened from MyOrderItemView. The onBackClick and
 * onConfigurationChanged overrides only delegate to the base class.
 */
package bupt.ustudy.ui.pc.myOrders;

import android.content.res.Configuration;
import android.os.Bundle;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;

import butterknife.BindView;

import org.aisen.android.ui.widget.AsToolbar;

public class MyOrdersListActivity extends FragmentContainerActivity{

    @BindView(R.id.toolbar)
    AsToolbar toolbar;
    public boolean isNeedReLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set after super.onCreate and uses the activity_myorders layout,
        // which must provide the toolbar id bound above.
        setContentView(R.layout.activity_myorders);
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
