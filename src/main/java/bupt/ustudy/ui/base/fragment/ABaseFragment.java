package bupt.ustudy.ui.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bupt.ustudy.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aisen.android.network.task.WorkTask;

/**
 * Base of the fragments: inflates inflateContentView(), binds the ButterKnife fields, calls
 * layoutInit and, once the view is ready, requestData().
 */
public abstract class ABaseFragment extends Fragment {

    public enum ABaseTaskState {
    }

    /**
     * Optional view shown by setContentEmpty(true).
     */
    @Nullable
    @BindView(R.id.layoutEmpty)
    View layoutEmpty;

    private View rootView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // Running ABaseTasks by task id.
    private final Map<String, ABaseTask<?, ?, ?>> mTasks = new HashMap<>();

    public abstract int inflateContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(inflateContentView(), container, false);

        ButterKnife.bind(this, rootView);
        layoutInit(inflater, savedInstanceState);

        return rootView;
    }

    /**
     * Runs once the content view is inflated and bound (getContentView() is set).
     */
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requestData();
    }

    /**
     * Loads the fragment's data; called each time its view has been created.
     */
    public void requestData() {
    }

    public View getContentView() {
        return rootView;
    }

    /**
     * True when the fragment handles the back press itself.
     */
    public boolean onBackClick() {
        return false;
    }

    /**
     * Runs r on the main thread after delayMillis, unless the fragment has left its activity by
     * then.
     */
    public void runUIRunnable(final Runnable r, long delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    r.run();
                }
            }
        }, delayMillis);
    }

    public void setContentEmpty(boolean empty) {
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // results of tasks started for this view have nowhere to go
        for (ABaseTask<?, ?, ?> task : new ArrayList<>(mTasks.values())) {
            task.cancel(true);
        }
        mTasks.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A task of this fragment: a new task cancels a running one with the same id, and all are
     * cancelled with the fragment's view.
     */
    public abstract class ABaseTask<Params, Progress, Result> extends WorkTask<Params, Progress, Result> {

        public ABaseTask(String taskId) {
            super(taskId);
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();

            ABaseTask<?, ?, ?> running = mTasks.put(getTaskId(), this);
            if (running != null && running != this) {
                running.cancel(true);
            }
        }

        @Override
        protected void onFinished() {
            super.onFinished();

            if (mTasks.get(getTaskId()) == this) {
                mTasks.remove(getTaskId());
            }
        }

    }

}
