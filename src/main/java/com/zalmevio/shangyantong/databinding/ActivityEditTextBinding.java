/*
 * Gives typed fields for the views of an edit layout: a save button, a ClearEditText, an arrow
 * image and the row holding them. The constructor passes the root to the base class's mapBindings,
 * which fills a slot array according to the static id table, and casts each slot to its field. No
 * variables or observable fields are bound, so a binding pass only clears the dirty mask under the
 * object's lock.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.sytlilly.R;

public class ActivityEditTextBinding extends ViewDataBinding {

    public final Button btnSave;
    public final ClearEditText etValue;
    public final ImageView ivArrow;
    public final LinearLayout llValueLayout;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set so hasPendingBindings is true from construction; invalidateAll
     * then narrows it to 1.
     */
    private long mDirtyFlags = -1;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_value_layout, 1);
        sViewsWithIds.put(R.id.et_value, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
        sViewsWithIds.put(R.id.btn_save, 4);
    }

    public ActivityEditTextBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);
        // Slot 0 holds the root and the table supplies slots 1 to 4, hence a size of 5; for
        // example R.id.et_value maps to slot 2, which becomes etValue.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnSave = (Button) bindings[4];
        this.etValue = (ClearEditText) bindings[2];
        this.ivArrow = (ImageView) bindings[3];
        this.llValueLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // This class uses one flag bit; invalidateAll only needs hasPendingBindings to become
            // true until the next pass.
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityEditTextBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly this string throws here rather than reaching the casts
        // in the constructor.
        if (!"layout/activity_edit_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditTextBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // Every variable id is refused, since the class declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
