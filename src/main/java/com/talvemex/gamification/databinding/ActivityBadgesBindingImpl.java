/*
 * Concrete binding for activity_badges with no variables or expressions: its static table gives
 * each view ID a slot in the array that mapBindings fills, and the constructor hands those slots
 * to the abstract parent as typed views. Pending work is tracked by the single mDirtyFlags word,
 * which invalidateAll sets and executeBindings clears without touching any view.
 */
package com.talvemex.gamification.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

import androidx.databinding.DataBindingComponent;

public class ActivityBadgesBindingImpl extends ActivityBadgesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view ID to its index in the bindings array; index 0 is left for the root
     * ConstraintLayout, so the five IDs take 1 to 5 and mapBindings is asked for 6 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.closeIcon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.badgesRecycler, 3);
        sViewsWithIds.put(R.id.noDataLayout, 4);
        sViewsWithIds.put(R.id.progressLoader, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityBadgesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityBadgesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: badgesRecycler comes
        // first and is read from slot 3, the index R.id.badgesRecycler was given in sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Returns true for any id and stores nothing, since this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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
}
