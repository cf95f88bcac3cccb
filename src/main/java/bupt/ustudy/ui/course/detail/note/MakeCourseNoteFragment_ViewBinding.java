/*
 * Looks up the note-writing screen's catalog label and content field by id and stores them in the
 * fragment's fields. It sends clicks on the choose-catalog button to the fragment's onClick.
 * unbind() clears those fields and detaches the click listener.
 */
package bupt.ustudy.ui.course.detail.note;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MakeCourseNoteFragment_ViewBinding<T extends MakeCourseNoteFragment>
    extends ABaseFragment_ViewBinding<T> {
  private View chooseCatalogView;

  @UiThread
  public MakeCourseNoteFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.catalogName = Utils.findRequiredViewAsType(source, R.id.tv_catalog_name, "field 'catalogName'",
        TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.et_note_content, "field 'contentText'",
        EditText.class);
    View view;
    // The description string names the bound method in the error raised if the button id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ib_choose_catalog, "method 'onClick'");
    chooseCatalogView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap starts one catalog request rather
    // than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before the base unbind so its two fields can be nulled afterwards.
    T target = this.target;
    super.unbind();

    target.catalogName = null;
    target.contentText = null;

    chooseCatalogView.setOnClickListener(null);
    chooseCatalogView = null;
  }
}
