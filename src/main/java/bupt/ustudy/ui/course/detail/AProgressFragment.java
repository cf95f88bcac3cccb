package bupt.ustudy.ui.course.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import bupt.ustudy.model.CommonBean;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.login.ReLogin;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import org.greenrobot.eventbus.EventBus;

/**
 * A course page that is on the EventBus while it exists (subclasses have @Subscribe methods) and
 * loads with ProgressTasks: progressBar, found by the subclass, shows while one runs, and an
 * expired session goes to re-login.
 */
public abstract class AProgressFragment extends ABaseFragment {

    protected ProgressBar progressBar;
    private final ReLogin reLogin = new ReLogin(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public abstract class ProgressTask<T> extends WorkTask<Void, Void, CommonBean<T>> {

        /** The answer, once progressBar is hidden. */
        protected abstract void onLoaded(CommonBean<T> result);

        @Override
        protected void onPrepare() {
            super.onPrepare();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onSuccess(CommonBean<T> result) {
            super.onSuccess(result);
            progressBar.setVisibility(View.GONE);
            onLoaded(result);
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            progressBar.setVisibility(View.GONE);
            reLogin.onFailure(exception);
        }
    }
}
