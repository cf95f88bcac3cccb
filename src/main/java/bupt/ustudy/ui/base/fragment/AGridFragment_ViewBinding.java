/*
 * Binds an AGridFragment exactly as the base binding does, so only layoutEmpty is looked up and
 * cleared.
 */
package bupt.ustudy.ui.base.fragment;

import android.support.annotation.UiThread;
import android.view.View;

public class AGridFragment_ViewBinding<T extends AGridFragment> extends ABaseFragment_ViewBinding<T> {
  @UiThread
  public AGridFragment_ViewBinding(T target, View source) {
    super(target, source);
  }

  @Override
  public void unbind() {
    super.unbind();
  }
}
