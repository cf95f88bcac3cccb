/*
 * Connects the fragment's annotated fields and its click handler to the views in its layout, and
 * undoes this in unbind. The constructor looks up each field's view by id and wires the buy button
 * to the fragment's onClick; unbind clears the fields and removes that listener.
 */
package bupt.ustudy.ui.subject.buy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubjectOrderSubmitFragment_ViewBinding<T extends SubjectOrderSubmitFragment> extends
		ABaseFragment_ViewBinding<T> {
	private View tvBuyView;

	@UiThread
	public SubjectOrderSubmitFragment_ViewBinding(T target, View source) {
		super(target, source);
		// Each required lookup throws if the id is missing or the view has the wrong type, and the
		// error names the field.
		target.accountName = Utils.findRequiredViewAsType(source, R.id.tv_name,
				"field 'accountName'", TextView.class);
		target.mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile,
				"field 'mobile'", TextView.class);
		target.rootView = Utils.findRequiredViewAsType(source, R.id.root,
				"field 'rootView'", RelativeLayout.class);
		target.coursesListView = Utils.findRequiredViewAsType(source,
				R.id.lv_all_item_course, "field 'coursesListView'", ListView.class);
		target.tvCourseCount = Utils.findRequiredViewAsType(source,
				R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
		target.actualPay = Utils.findRequiredViewAsType(source, R.id.tv_total_price,
				"field 'actualPay'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
		// The button is kept in a field so unbind can remove its listener.
		tvBuyView = view;
		// The debouncing listener drops a click that arrives before the previous one has been
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// The target is read into a local before super.unbind runs, and its fields are cleared
		// through that local afterwards.
		T target = this.target;

		super.unbind();

		target.accountName = null;
		target.mobile = null;
		target.rootView = null;
		target.coursesListView = null;
		target.tvCourseCount = null;
		target.actualPay = null;

		// Removing the listener stops the button from keeping a reference to the fragment.
		tvBuyView.setOnClickListener(null);
		tvBuyView = null;
	}
}
