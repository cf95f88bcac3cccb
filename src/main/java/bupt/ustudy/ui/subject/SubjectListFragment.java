/*
 * Shows the subjects as a list of pictures with course counts; tapping one opens its detail in
 * SubjectActivity. requestData starts RequestSubjectTask, whose onPrepare shows the progress bar.
 * Its onSuccess hides the bar, then installs a SubjectAdapter, shows the empty tip, or shows the
 * tip with an error dialog. The task reaches the views that onViewCreated looks up, and a failure
 * goes to reLogin.
 */
package bupt.ustudy.ui.subject;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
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
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.login.ReLogin;
import bupt.ustudy.ui.main.HomeSubjectBean;
import bupt.ustudy.utils.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

/**
 * 专题列表：点击进入专题详情
 */
public class SubjectListFragment extends ABaseFragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noSubjectTip;

    /**
     * Receives the exception whenever the request fails.
     */
    private final ReLogin reLogin = new ReLogin(this);

    @Override
    public int inflateContentView() {
        return R.layout.fragment_subject_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a BaseActivity, or this cast throws ClassCastException; the action bar
        // gets an up arrow and the subjects title.
        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("专题");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_subject);
        noSubjectTip = (TextView) view.findViewById(R.id.tv_nosubject_layout);
        // One layout manager serves the fragment's whole life; each load only sets a new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void requestData() {
        super.requestData();
        // Every call starts a fresh request, whose result replaces any adapter set before.
        new RequestSubjectTask().execute();
    }

    class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder> {

        private List<HomeSubjectBean> datas;

        SubjectAdapter(List<HomeSubjectBean> datas) {
            this.datas = datas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_subject, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The picture path goes through AppUtils.getUrl before loading.
            holder.icon.setImageURI(AppUtils.getUrl(datas.get(position).getPictureUrl()));
            // Example: a subject whose getNumber() is 5 shows "5课程".
            holder.count.setText(datas.get(position).getNumber() + "课程");
            // The listener is set on every bind; position is final so the anonymous class can
            // capture it, and the item is read again from datas on tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentArgs args = new FragmentArgs();
                    // Only the subject id is passed; the detail fetches everything else from it.
                    args.add(SubjectListItemDetailFragment.PARAM_SUBJECTID, datas.get(position).getId());
                    // The detail opens in SubjectActivity, which hosts it without an app bar.
                    SubjectActivity.launch(getActivity(), SubjectActivity.class, SubjectListItemDetailFragment.class, args);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            TextView count;

            ViewHolder(View itemView) {
                super(itemView);
                icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_subject);
                count = (TextView) itemView.findViewById(R.id.tv_subject);
            }
        }
    }

    class RequestSubjectTask extends WorkTask<Void, Void, CommonBean<List<HomeSubjectBean>>> {

        @Override
        protected void onPrepare() {
            super.onPrepare();
            // The bar shows before the background call starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public CommonBean<List<HomeSubjectBean>> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getHomeSubjectData();
        }

        @Override
        protected void onSuccess(CommonBean<List<HomeSubjectBean>> result) {
            super.onSuccess(result);
            progressBar.setVisibility(View.GONE);
            // Status 200 with an empty list shows the tip only, and a non-empty list installs the
            // adapter; any other status or a null result shows the tip and the dialog.
            if (result.getStatus() == 200 && result.getResult() != null) {
                if (result.getResult().isEmpty()) {
                    noSubjectTip.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setAdapter(new SubjectAdapter(result.getResult()));
                }
            } else {
                noSubjectTip.setVisibility(View.VISIBLE);
                // The dialog shows the server message, or "error" when that message is null or
                // empty.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("错误")
                        .setContentText(TextUtils.isEmpty(result.getMessage()) ? "error" : result.getMessage())
                        .setConfirmText("OK")
                        .show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // On failure only the progress bar hides; neither the tip nor a dialog shows.
            progressBar.setVisibility(View.GONE);
            reLogin.onFailure(exception);
        }
    }
}
