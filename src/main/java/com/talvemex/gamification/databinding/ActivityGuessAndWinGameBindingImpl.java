/*
 * Concrete binding for activity_guess_and_win_game with no variables: a static table assigns each
 * of the ten view IDs a slot in the array that mapBindings fills from the view tree, and the
 * private constructor casts those slots into the parent's typed fields. mDirtyFlags records
 * pending work: invalidateAll sets it and requests a rebind, and executeBindings only clears it.
 */
package com.talvemex.gamification.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

import androidx.databinding.DataBindingComponent;

public class ActivityGuessAndWinGameBindingImpl extends ActivityGuessAndWinGameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backBtn, 1);
        sViewsWithIds.put(R.id.guessText, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        // The view ID is logo_image while the parent's field is logoImage; slot 4 links the two.
        sViewsWithIds.put(R.id.logo_image, 4);
        sViewsWithIds.put(R.id.time, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.maskView, 7);
        sViewsWithIds.put(R.id.guessIndicator, 8);
        sViewsWithIds.put(R.id.maskIndicatorView, 9);
        // With slot 0 taken by the root ScrollView, these ten IDs use 1 to 10 and the array needs
        // 11 slots.
        sViewsWithIds.put(R.id.progressLoader, 10);
    }
    // views
    private final android.widget.ScrollView rootLayout;

    public ActivityGuessAndWinGameBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityGuessAndWinGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ordered by the parent's parameters, not by slot: guessIndicator, second there, comes
        // from slot 8, and viewPager, last, from slot 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        // Unlike the other activity layouts in these files the root is a ScrollView, and this cast
        // must change if the layout's root element changes.
        this.rootLayout = (android.widget.ScrollView) bindings[0];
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any variable id returns true with nothing stored.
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
