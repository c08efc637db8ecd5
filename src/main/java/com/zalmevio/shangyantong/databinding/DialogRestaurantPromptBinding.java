/*
 * Binds a prompt dialog's layout by finding its content text, check box and button once and
 * keeping them as typed fields. mapBindings fills four slots, with the root in slot 0 and the
 * three ids in slots 1 to 3 per the static table, and the constructor casts each one. Nothing is
 * data-bound, so executeBindings just takes and clears the dirty mask.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.sytlilly.R;

public class DialogRestaurantPromptBinding extends ViewDataBinding {

    public final Button btnDialogPrompt;
    public final CheckBox cbDialogPrompt;
    public final TextView tvDialogPromptContent;
    private final LinearLayout rootLayout;
    /**
     * Nonzero means a binding pass is due; -1 keeps it nonzero until the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_dialog_prompt_content, 1);
        sViewsWithIds.put(R.id.cb_dialog_prompt, 2);
        sViewsWithIds.put(R.id.btn_dialog_prompt, 3);
    }

    public DialogRestaurantPromptBinding(DataBindingComponent bindingComponent, View root) {

        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange handles no ids.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnDialogPrompt = (Button) bindings[3];
        this.cbDialogPrompt = (CheckBox) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag from the root slot after mapping, before setRootTag attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);

        this.tvDialogPromptContent = (TextView) bindings[1];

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
            mDirtyFlags = 1;
        }
        // Asks the base class to schedule a pass, which later runs executeBindings and clears the
        // flag back to 0.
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

    public static DialogRestaurantPromptBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_restaurant_prompt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRestaurantPromptBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
