/*
 * Maps the landing layout's seven views that have ids into the ActivitySurveyWinLandingBinding
 * fields and keeps the root ScrollView. A dirty flag records only whether a rebind is pending.
 * Construction fills an eight-slot array via mapBindings, casts each slot, tags the root, then
 * invalidates to schedule one binding pass that sets no values.
 */
package com.talvemex.gamification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ActivitySurveyWinLandingBindingImpl extends ActivitySurveyWinLandingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.backBtn, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.buttonLayout, 5);
        sViewsWithIds.put(R.id.chancesText, 6);
        sViewsWithIds.put(R.id.guessNowBtn, 7);
    }
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    private long mDirtyFlags = -1L;

    public ActivitySurveyWinLandingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root in slot 0 and table entries 1 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySurveyWinLandingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read in the superclass parameter order; for example, chancesText, the
        // third argument, is slot 6 from the table.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root's existing tag before setRootTag attaches this binding.
        this.rootScrollView.setTag(null);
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
            // Any set bit, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variable fields there is nothing to store, and every call returns true.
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
}
