/*
 * Connects MyMessageRemindFragment to its layout: the constructor finds the course reminder row
 * and the night mode switch by id, casts them into the fragment's fields and attaches click
 * listeners that forward to the fragment's onClick. It keeps its own references to both views so
 * that unbind can detach those listeners as well as clear the fragment fields.
 */
package bupt.ustudy.ui.pc.muSetting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyMessageRemindFragment_ViewBinding<T extends MyMessageRemindFragment> extends ABaseFragment_ViewBinding<T> {
    /**
     * Held only so that unbind can remove the click listener from the same view.
     */
    private View courseRemindLayoutView;
    private View nightSettingButtonView;

    @UiThread
    public MyMessageRemindFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.courseRemind_layout, "field 'courseRemindLayout' and method 'onClick'");
        target.courseRemindLayout = Utils.castView(view, R.id.courseRemind_layout, "field 'courseRemindLayout'", RelativeLayout.class);
        courseRemindLayoutView = view;
        // The debouncing listener drops repeated clicks arriving in quick succession, so a double
        // tap does not open the reminder screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nightSetting_button, "field 'nightSettingButton' and method 'onClick'");
        target.nightSettingButton = Utils.castView(view, R.id.nightSetting_button, "field 'nightSettingButton'", ImageView.class);
        nightSettingButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so its fields can still be
        // cleared after the parent binding has released its state.
        T target = this.target;

        super.unbind();

        target.courseRemindLayout = null;
        target.nightSettingButton = null;

        // Removing the listeners stops the views from calling back into a fragment that has
        // already been unbound.
        courseRemindLayoutView.setOnClickListener(null);
        courseRemindLayoutView = null;
        nightSettingButtonView.setOnClickListener(null);
        nightSettingButtonView = null;

    }


}
