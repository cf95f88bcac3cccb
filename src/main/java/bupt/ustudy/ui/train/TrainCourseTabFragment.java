/*
 * Course tab of a training: in onViewCreated it takes the TrainListItemDetailBean stored in its
 * arguments under TrainListItemDetailFragment.PARAM_ITEMDETAIL and shows its items in a vertical
 * list through TrainCourseTabAdapter. If no bean is stored, it hides the list and shows the empty
 * text instead.
 */
package bupt.ustudy.ui.train;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

import butterknife.BindView;

public class TrainCourseTabFragment extends ABaseFragment {

    private TrainListItemDetailBean itemDetailBean;

    @BindView(R.id.emptyText)
    TextView emptyText;

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_train_course_tab;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null here; only the presence of the serialized bean is
        // checked.
        if (getArguments().getSerializable(TrainListItemDetailFragment.PARAM_ITEMDETAIL) != null) {
            itemDetailBean = (TrainListItemDetailBean) getArguments().getSerializable(TrainListItemDetailFragment.PARAM_ITEMDETAIL);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            TrainCourseTabAdapter adapter = new TrainCourseTabAdapter(getActivity(), itemDetailBean.getItems());
            recyclerView.setAdapter(adapter);
        }else {
            // Without a bean the list is hidden and the emptyText view is shown in its place.
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
