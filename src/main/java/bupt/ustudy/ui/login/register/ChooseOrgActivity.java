/*
 * Shows the organization chooser screen by running the base activity setup and inflating its
 * layout; the activity adds no logic of its own.
 */
package bupt.ustudy.ui.login.register;

import android.os.Bundle;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;

public class ChooseOrgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_org);
    }
}
