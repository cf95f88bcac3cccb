/*
 * Supplies the fragment_public_note layout for its base class to inflate, adding no other
 * behaviour.
 */
package bupt.ustudy.ui.pc.myNote;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

public class PublicNoteFragment extends ABaseFragment {
    @Override
    public int inflateContentView() {
        return R.layout.fragment_public_note;
    }
}
