/*
 * Concrete binding for activity_daily_rewards: a static table places each of the eight view IDs in
 * a slot of the array that mapBindings fills, and the private constructor passes those slots to
 * the parent as typed views. The only variable, listener, arrives through setVariable when its id
 * equals BR.listener and is then stored by setListener. Pending work is tracked in mDirtyFlags,
 * which invalidateAll sets and executeBindings clears; executeBindings writes to no view, so the
 * stored listener is not attached to any view here.
 */
package com.talvemex.gamification.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.BR;
import com.talvemex.gamification.R;

import androidx.databinding.DataBindingComponent;

public class ActivityDailyRewardsBindingImpl extends ActivityDailyRewardsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is kept for the root ConstraintLayout, so the IDs take 1 to 8 and mapBindings
     * receives a count of 9.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.expiresText, 4);
        sViewsWithIds.put(R.id.expiryDate, 5);
        sViewsWithIds.put(R.id.dailyRewardsRecycler, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.noRewards, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDailyRewardsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDailyRewardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: close, listed first, is slot 2, and
        // title, listed last, is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the bit of value 2; executeBindings clears every bit whatever was set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.listener == variableId) {
            // A value that is not an OnClickListener throws ClassCastException here; null passes
            // the cast and clears the listener.
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            // false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setListener(android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
    }
}
