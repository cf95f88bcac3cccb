/*
 * Connects MyCourseRemindFragment to its layout: the constructor looks up the reminder ListView by
 * id and stores it in the fragment, and unbind clears that field after the parent binding has run.
 */
package bupt.ustudy.ui.pc.muSetting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class MyCourseRemindFragment_ViewBinding<T extends MyCourseRemindFragment> extends ABaseFragment_ViewBinding<T> {

    @UiThread
    public MyCourseRemindFragment_ViewBinding(T target, View source) {
        super(target, source);

        // A missing or wrongly typed view fails here, and the field name appears in the error.
        target.courseRemindListView = Utils.findRequiredViewAsType(source, R.id.courseRemind_listView, "field 'courseRemindListView'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.courseRemindListView = null;
    }

}
