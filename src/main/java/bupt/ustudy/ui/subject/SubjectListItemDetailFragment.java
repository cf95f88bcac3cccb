/*
 * Shows one subject's courses, each with its title, bought state, price and picture, under a line
 * with the course count and the subject price. It also offers a back button and a buy button.
 * onCreate reads the subject id from the arguments, and both SubjectCoursesTask and the buy button
 * use it. The task fetches a SubjectOrderSubmitBean through subjectSubmitOrder, then either fills
 * CoursesAdapter and the summary line or shows an error dialog.
 */
package bupt.ustudy.ui.subject;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.login.ReLogin;
import bupt.ustudy.ui.subject.buy.SubjectOrderSubmitBean;
import bupt.ustudy.ui.subject.buy.SubjectOrderSubmitFragment;
import bupt.ustudy.utils.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

/**
 * 专题详情：专题包含的课程（已购买/未购买）与价格，购买进入专题订单页
 */
public class SubjectListItemDetailFragment extends ABaseFragment {

    /**
     * SubjectListFragment stores the subject id under this key; the buy button passes it on under
     * SubjectOrderSubmitFragment's own key.
     */
    public static final String PARAM_SUBJECTID = "param_subjectId";

    /**
     * Stays null without arguments or without the key, and is then sent as it is to the request
     * and to the buy page.
     */
    private String subjectId = null;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView tvCourseCount;

    private final ReLogin reLogin = new ReLogin(this);

    @Override
    public int inflateContentView() {
        return R.layout.fragment_subject_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subjectId = getArguments().getString(PARAM_SUBJECTID);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_subject);
        tvCourseCount = (TextView) view.findViewById(R.id.tv_course_count);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The layout carries its own back button, which finishes the whole host activity.
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Buying needs only subjectId, so it works before the course list has loaded.
        view.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentArgs args = new FragmentArgs();
                args.add(SubjectOrderSubmitFragment.PARAM_SUBJECTID, subjectId);
                FragmentContainerActivity.launch(getActivity(), SubjectOrderSubmitFragment.class, args);
            }
        });
    }

    @Override
    public void requestData() {
        super.requestData();
        // Every call starts a fresh request, whose result replaces the adapter and the summary
        // line.
        new SubjectCoursesTask().execute();
    }

    class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.ViewHolder> {

        private List<SubjectOrderSubmitBean.ItemsBean> items;

        CoursesAdapter(List<SubjectOrderSubmitBean.ItemsBean> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_subject_courses, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Example: an item with buy false and price 99 shows "[未购买]" and "￥99".
            SubjectOrderSubmitBean.ItemsBean item = items.get(position);
            // A missing open course gives an empty title instead of a NullPointerException.
            holder.title.setText(item.getOcourse() == null ? "" : item.getOcourse().getTitle());
            holder.des.setText(item.isBuy() ? "[已购买]" : "[未购买]");
            holder.price.setText("￥" + item.getPrice());
            // The picture path goes through AppUtils.getUrl, as in the subject list.
            holder.icon.setImageURI(AppUtils.getUrl(item.getPicturUrl()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            TextView title;
            TextView des;
            TextView price;

            ViewHolder(View itemView) {
                super(itemView);
                icon = (SimpleDraweeView) itemView.findViewById(R.id.course_icon);
                title = (TextView) itemView.findViewById(R.id.course_title);
                des = (TextView) itemView.findViewById(R.id.course_des);
                price = (TextView) itemView.findViewById(R.id.course_price);
            }
        }
    }

    /**
     * 查询专题包含的课程
     */
    class SubjectCoursesTask extends WorkTask<Void, Void, CommonBean<SubjectOrderSubmitBean>> {

        @Override
        protected void onPrepare() {
            super.onPrepare();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public CommonBean<SubjectOrderSubmitBean> workInBackground(Void... params) throws TaskException {
            // The request is keyed only by subjectId.
            return UStudySdk.getInstance().subjectSubmitOrder(subjectId);
        }

        @Override
        protected void onSuccess(CommonBean<SubjectOrderSubmitBean> result) {
            super.onSuccess(result);
            progressBar.setVisibility(View.GONE);
            // Status 200, a result and its item list are all required; anything else shows the
            // error dialog and leaves the list as it was.
            if (result.getStatus() == 200 && result.getResult() != null && result.getResult().getItems() != null) {
                List<SubjectOrderSubmitBean.ItemsBean> items = result.getResult().getItems();
                // Example: 3 items and a show price of 199 give "共3门课程，专题价：￥199".
                tvCourseCount.setText("共" + items.size() + "门课程，专题价：￥" + result.getResult().getShowPrice());
                recyclerView.setAdapter(new CoursesAdapter(items));
            } else {
                // Each "<br/>" in the server message becomes a line break; a null or empty message
                // shows "error".
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("错误")
                        .setContentText(TextUtils.isEmpty(result.getMessage()) ? "error" : result.getMessage().replace("<br/>", "\n"))
                        .setConfirmText("OK")
                        .show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // On failure only the progress bar hides; the list and summary stay as they were, and
            // reLogin gets the exception.
            progressBar.setVisibility(View.GONE);
            reLogin.onFailure(exception);
        }
    }
}
