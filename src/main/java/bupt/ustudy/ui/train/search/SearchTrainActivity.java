/*
 * Searches trainings by name: the keyboard's search key requests the first page of trainings
 * matching the trimmed text, with a progress dialog shown while it runs. Results appear in a list
 * whose rows open the training detail screen with the row's id. An empty result shows the
 * no-training text instead, and a non-200 status also shows an error dialog. A login timeout
 * removes the stored refresh token and, half a second later, closes this screen and opens login.
 */
package bupt.ustudy.ui.train.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.train.TrainActivity;
import bupt.ustudy.ui.train.TrainCourseBean;
import bupt.ustudy.ui.train.TrainListFragment;
import bupt.ustudy.ui.train.TrainListItemDetailFragment;
import bupt.ustudy.ui.train.TrainListItemView;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

/**
 * 培训班搜索：按名称搜索培训班，点击进入培训班详情
 */
public class SearchTrainActivity extends BaseActivity {

    private EditText searchEditText;
    private RecyclerView recyclerView;
    private TextView noTrainLayout;

    private SweetAlertDialog waitDialog;
    /**
     * Set once a login timeout has been handled and never cleared, so later failures in this
     * activity do not start a second login flow.
     */
    private boolean isNeedReLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_train);

        searchEditText = (EditText) findViewById(R.id.et_search_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        noTrainLayout = (TextView) findViewById(R.id.tv_notrain_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored, and the listener returns false in every case,
                // leaving the event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String title = searchEditText.getText().toString().trim();
                    // Blank or whitespace-only input only prompts for a name; no request is made.
                    if (TextUtils.isEmpty(title)) {
                        SweetAlertDialog alertDialog = new SweetAlertDialog(SearchTrainActivity.this, SweetAlertDialog.NORMAL_TYPE);
                        alertDialog.setTitleText("提示");
                        alertDialog.setContentText("请输入培训班名称搜索");
                        alertDialog.showCancelButton(false);
                        alertDialog.setConfirmText("OK");
                        alertDialog.show();
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard's state, so a shown keyboard is
                        // hidden here.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        new SearchTrainTask(title).execute();
                    }
                }
                return false;
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Wraps one result page; each row is bound by TrainListItemView, which also stores the train
     * id in the row's tag.
     */
    class TrainAdapter extends RecyclerView.Adapter<TrainListItemView> {

        private List<TrainCourseBean.TrainListEntity> datas;

        TrainAdapter(List<TrainCourseBean.TrainListEntity> datas) {
            this.datas = datas;
        }

        @Override
        public TrainListItemView onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(SearchTrainActivity.this).inflate(R.layout.item_train_list, parent, false);
            // The listener is attached once per created row; reading the tag at click time gives
            // the id of the entry the row shows now, even after recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's tag holds the train id, set when the row is bound.
                    FragmentArgs args = new FragmentArgs();
                    args.add(TrainListItemDetailFragment.PARAM_TRAINID, (String) v.getTag());
                    TrainActivity.launch(SearchTrainActivity.this, TrainActivity.class, TrainListItemDetailFragment.class, args);
                }
            });
            return new TrainListItemView(SearchTrainActivity.this, itemView);
        }

        @Override
        public void onBindViewHolder(TrainListItemView holder, int position) {
            holder.onBindData(holder.itemView, datas.get(position), position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    class SearchTrainTask extends WorkTask<Void, Void, CommonBean<TrainCourseBean>> {

        /**
         * A fresh parameter object per task, so each search carries only its own name.
         */
        private TrainListFragment.CourseParam param = new TrainListFragment.CourseParam();

        SearchTrainTask(String name) {
            param.setName(name);
            param.setQueryState("");
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            // The dialog is created on the first search and reused afterwards.
            if (waitDialog == null) {
                waitDialog = new SweetAlertDialog(SearchTrainActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                waitDialog.setTitleText("正在搜索...");
            }
            waitDialog.show();
        }

        @Override
        public CommonBean<TrainCourseBean> workInBackground(Void... params) throws TaskException {
            // Always asks for page "1", so only the first page of matches is shown.
            return UStudySdk.getInstance().postTrainCourseList("1", param);
        }

        @Override
        protected void onSuccess(CommonBean<TrainCourseBean> result) {
            super.onSuccess(result);
            // Dismissed before the result is checked, so it closes on every outcome.
            waitDialog.dismiss();

            // All four checks must pass to show the list; for example, status 200 with an empty
            // list shows the no-training text without an error dialog.
            if (result.getStatus() == 200 && result.getResult() != null
                    && result.getResult().getList() != null && !result.getResult().getList().isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                // INVISIBLE hides the view but keeps its space in the layout, unlike GONE.
                noTrainLayout.setVisibility(View.INVISIBLE);
                recyclerView.setAdapter(new TrainAdapter(result.getResult().getList()));
            } else {
                recyclerView.setVisibility(View.INVISIBLE);
                noTrainLayout.setVisibility(View.VISIBLE);
                if (result.getStatus() != 200) {
                    // The dialog text falls back to "error" when the reply has no message.
                    new SweetAlertDialog(SearchTrainActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("错误")
                            .setContentText(TextUtils.isEmpty(result.getMessage()) ? "error" : result.getMessage())
                            .setConfirmText("OK")
                            .show();
                }
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // Dismissed on failure too, since onPrepare showed it.
            waitDialog.dismiss();
            // Only a login timeout is handled here, and only the first time; other failures just
            // close the dialog.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode()) && !isNeedReLogin) {
                isNeedReLogin = true;
                ToastUtil.showDiyToast(SearchTrainActivity.this, exception.getMessage());
                // The refresh token is removed right away, before the delayed switch to login.
                PrHelper.removeRefreshToken();

                // The Handler binds to the looper of the thread running onFailure, so run()
                // executes there 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        LoginActivity.launch(SearchTrainActivity.this);
                    }
                }, 500);
            }
        }
    }
}
