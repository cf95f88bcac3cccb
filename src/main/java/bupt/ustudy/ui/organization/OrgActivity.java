package bupt.ustudy.ui.organization;

import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;

/**
 * Container activity of the organisation page (OrgDetailFragment).
 */
public class OrgActivity extends FragmentContainerActivity {
}
