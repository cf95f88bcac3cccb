/*
 * Sets MyPersonInfoFragment's name and icon fields from its layout, each lookup throwing if the
 * view is missing or of another type; unbind runs the parent's unbind and then clears both fields.
 */
package bupt.ustudy.ui.pc.muSetting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyPersonInfoFragment_ViewBinding<T extends MyPersonInfoFragment> extends ABaseFragment_ViewBinding<T> {
  @UiThread
  public MyPersonInfoFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // The fragment holds no views after this.
    target.name = null;
    target.icon = null;
  }
}
