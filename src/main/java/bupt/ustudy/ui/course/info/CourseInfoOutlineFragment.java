/*
 * Shows a course's outline as plain text. The HTML from CourseNaBean has its markup dropped, and a
 * placeholder is shown when the outline is empty.
 */
package bupt.ustudy.ui.course.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;

import butterknife.BindView;

import bupt.ustudy.ui.base.fragment.ABaseFragment;

/**
 * 功能：课程大纲展示
 */

public class CourseInfoOutlineFragment extends ABaseFragment {

    @BindView(R.id.test)    TextView mContent;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_info_outline;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unlike the description fragment, this reads the arguments without a null check.
        CourseInfoBean courseInfoBean = (CourseInfoBean)getArguments().getSerializable("courseInfoBean");

        // A missing bean or CourseNaBean leaves the TextView as inflated.
        if (courseInfoBean != null && courseInfoBean.getCourseNaBean() != null) {
            String outLine = courseInfoBean.getCourseNaBean().getOutline();
            if (!TextUtils.isEmpty(outLine)) {
                // toString on the Spanned result drops the styling, so only the text of the HTML
                // is shown.
                Spanned spanned = Html.fromHtml(outLine);
                mContent.setText(spanned.toString());
            } else {
                mContent.setText("暂无课程目录");
            }
        }

    }
}
