/*
 * Links the twelve named views of the rewards layout to the fields of ActivityMyRewardsBinding.
 * mapBindings fills a 13-slot array using the id-to-slot table, and the private constructor casts
 * each slot into the superclass parameter order. A one-bit dirty flag drives the rebind cycle: it
 * is set on construction and by invalidateAll, reported by hasPendingBindings, and cleared by
 * executeBindings, which writes nothing to the views.
 */
package com.talvemex.gamification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ActivityMyRewardsBindingImpl extends ActivityMyRewardsBinding {

    /**
     * The layout includes no sub-layouts, so there are no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 12 are each used once; slot 0 is left for the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.backBtn, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.rewardsContainer, 4);
        sViewsWithIds.put(R.id.rewardsRecycler, 5);
        sViewsWithIds.put(R.id.redeemedExpiredLayout, 6);
        sViewsWithIds.put(R.id.redeemedOrExpiredLabel, 7);
        sViewsWithIds.put(R.id.hide, 8);
        sViewsWithIds.put(R.id.expiredRecyclerView, 9);
        sViewsWithIds.put(R.id.paginationLoader, 10);
        sViewsWithIds.put(R.id.progressLoader, 11);
        sViewsWithIds.put(R.id.noDataLayout, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityMyRewardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 13 covers slot 0 plus the highest table slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMyRewardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order, so each index is chosen by id. For example,
        // R.id.expiredRecyclerView maps to 9, and bindings[9] goes second, landing in the
        // expiredRecyclerView field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root is a ConstraintLayout held in slot 0.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with pending bindings and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests a rebind after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true until executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Holds no variables, so every id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to apply, so clearing the flag is all that happens.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
