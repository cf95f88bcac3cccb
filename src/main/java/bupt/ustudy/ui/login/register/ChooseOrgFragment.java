/*
 * Lets the user pick an organization from a server-backed list and hands the choice back to the
 * hosting activity as its result. requestData starts one RequestOrgTask with a null name, and
 * every change to the search text starts another with the current text. Each task fetches through
 * the SDK in the background, then on success either shows the empty tip or refills
 * mOrgIdNameBeanList, which the adapter reads by reference. Tapping a row puts that bean into the
 * result Intent under PARAM_ORG_BEAN and finishes the activity; the cancel view finishes it
 * without setting a result.
 */
package bupt.ustudy.ui.login.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

public class ChooseOrgFragment extends ABaseFragment {

    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place; assigning a
     * new list here would leave the adapter showing the old rows.
     */
    private List<OrgIdNameBean> mOrgIdNameBeanList = new ArrayList<>();

    /**
     * Created on the first non-empty response, then reused and refreshed with
     * notifyDataSetChanged.
     */
    OrgListRecyclerAdapter adapter = null;

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.et_search_title)
    EditText etSearch;

    @BindView(R.id.tv_noorg_layout)
    TextView tip;

    /**
     * Key under which the selected bean goes into the result Intent's extras; the code that reads
     * the result must use the same key.
     */
    public static String PARAM_ORG_BEAN = "param_org_bean";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_choose_org;
    }

    @Override
    public void requestData() {
        super.requestData();
        // The initial load passes a null name, the same call the search box makes with its text.
        new RequestOrgTask(null).execute();
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial focus goes to the cancel view rather than the search field.
        tvCancel.requestFocus();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deleting down to an empty string, starts a new task;
                // nothing cancels the earlier ones, so the list shows whichever response completes
                // last.
                new RequestOrgTask(s.toString()).execute();
            }


        });
    }

    /**
     * Fetches organizations for one name off the UI thread, then updates the list, the tip and the
     * row click handler in onSuccess.
     */
    public class RequestOrgTask extends WorkTask<Void, Void, CommonBean<List<OrgIdNameBean>>> {

        private String pName;

        public RequestOrgTask(String name) {
            this.pName = name;
        }

        @Override
        public CommonBean<List<OrgIdNameBean>> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getRequestOrgId(pName);
        }

        @Override
        protected void onSuccess(CommonBean<List<OrgIdNameBean>> listCommonBean) {
            super.onSuccess(listCommonBean);
            // A status other than 200, a null result or an empty list all hide the list and show
            // the tip; the previous rows stay in mOrgIdNameBeanList but are not visible.
            if (listCommonBean.getStatus() != 200 || listCommonBean.getResult() == null || listCommonBean.getResult().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                tip.setVisibility(View.VISIBLE);
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);
            tip.setVisibility(View.GONE);
            if (!mOrgIdNameBeanList.isEmpty()) {
                mOrgIdNameBeanList.clear();
            }
            mOrgIdNameBeanList.addAll(listCommonBean.getResult());
            // A new LinearLayoutManager is set on every successful response.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (adapter == null) {
                adapter = new OrgListRecyclerAdapter(getActivity(), mOrgIdNameBeanList);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The listener is replaced on each success and reads the shared list at click time, so
            // the position indexes the data currently shown.
            adapter.setItemClickListener(new OrgListRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(PARAM_ORG_BEAN, mOrgIdNameBeanList.get(position));
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
    }
}
