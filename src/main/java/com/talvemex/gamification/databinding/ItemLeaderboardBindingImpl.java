/*
 * Concrete binding for item_leaderboard. The static table gives each view with an id a slot
 * number. The public constructor has mapBindings fill a seven-slot array from the inflated tree,
 * and the private constructor casts each slot into the superclass fields. There are no variables
 * to bind, so the dirty flag only tracks whether a pass is pending, and executeBindings just
 * clears it.
 */
package com.talvemex.gamification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ItemLeaderboardBindingImpl extends ItemLeaderboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because index 0 holds the root. For example, R.id.rank is slot 6, so
        // bindings[6] becomes the rank field.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.nameText, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.endContainer, 4);
        sViewsWithIds.put(R.id.points, 5);
        sViewsWithIds.put(R.id.rank, 6);
    }

    public ItemLeaderboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length: the root plus six registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemLeaderboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in bindings[0] becomes container. Each cast must match the layout's view type,
        // or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root's plain tag. setRootTag then attaches this binding so
        // DataBindingUtil.getBinding can find it.
        this.container.setTag(null);
        setRootTag(root);
        // Runs after the field initializers, so mDirtyFlags goes from all ones to 1 before the
        // first pass is scheduled.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change notification ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Writes nothing to the views. Clearing the flags makes hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
