/*
 * Binds the spin-and-win screen's view tree to the superclass fields. A static id table gives each
 * view an array slot, and the constructor pulls the views out of that array. The dirty-flag
 * methods satisfy the binding lifecycle without writing any values. Construction goes from the
 * public constructor through mapBindings to the private constructor, then invalidateAll schedules
 * one executeBindings pass that only clears the flag.
 */
package com.talvemex.gamification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ActivitySpinAndWinBindingImpl extends ActivitySpinAndWinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mainContainer, 1);
        sViewsWithIds.put(R.id.backBtn, 2);
        sViewsWithIds.put(R.id.motionLayout, 3);
        sViewsWithIds.put(R.id.spinText, 4);
        sViewsWithIds.put(R.id.spinDescription, 5);
        sViewsWithIds.put(R.id.rippleImage, 6);
        sViewsWithIds.put(R.id.wheelPointer, 7);
        sViewsWithIds.put(R.id.spinWheel, 8);
        sViewsWithIds.put(R.id.buttonLayout, 9);
        sViewsWithIds.put(R.id.chancesText, 10);
        sViewsWithIds.put(R.id.spinBtn, 11);
        sViewsWithIds.put(R.id.confettiLottie, 12);
    }
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivitySpinAndWinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 13 slots: slot 0 for the root plus the twelve ids in the table, numbered 1
        // to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySpinAndWinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a slot fixed by the table above. For example, backBtn was put at 2, so
        // bindings[2] becomes the first ImageView argument; reordering either side would cast the
        // wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (rubikstudio.library.LuckyWheelView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root's existing tag before setRootTag attaches this binding to it.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
