// Stand-in for the org.aisen Android framework: an action that runs only when no action up its
// parent chain interrupts it (for instance while a permission is being asked for).
package org.aisen.android.support.action;

import android.app.Activity;

public class IAction {

    private final Activity mContext;

    private final IAction mParent;

    private IAction mChild;

    public IAction(Activity context, IAction parent) {
        mContext = context;
        mParent = parent;
        if (parent != null) {
            parent.mChild = this;
        }
    }

    public void run() {
        if (!interrupt()) {
            doAction();
        }
    }

    /**
     * True stops the action; by default it stops when its parent does.
     */
    protected boolean interrupt() {
        return mParent != null && mParent.interrupt();
    }

    /**
     * The work of the action.
     */
    public void doAction() {
    }

    public Activity getContext() {
        return mContext;
    }

    /**
     * The action that this one is the parent of, or null.
     */
    protected IAction getChild() {
        return mChild;
    }

}
