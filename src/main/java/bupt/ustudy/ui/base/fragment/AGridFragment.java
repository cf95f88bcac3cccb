package bupt.ustudy.ui.base.fragment;

/**
 * Base of grid screens; no screen of the app uses it.
 */
public abstract class AGridFragment extends ABaseFragment {
}
