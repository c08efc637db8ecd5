package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.sytlilly.R;

/**
 * Binding for the approval screen. One click listener is shared by the two tab containers, and the
 * text, lines and fragment holder are reached by id.
 */
public class ActivityApprovalBinding extends android.a.j {
    private static final android.a.j.b_2 sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout approvalFragment;
    public final TextView approvedText;
    public final LinearLayout waitApproveContainer;
    public final LinearLayout approvedContainer;
    public final View approvedLine;
    public final TextView waitApproveText;
    private View.OnClickListener clickListener;
    // one bit per variable; the highest bit requests a full rebind
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final View waitApproveLine;

    public ActivityApprovalBinding(android.a.d_2 bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Eight slots. Slots 1 and 2 are the clickable containers, and slots 3 to 7 are id-only
        // views.
        Object[] bindings = a(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.approvalFragment = (FrameLayout) bindings[7];
        this.waitApproveContainer = (LinearLayout) bindings[2];
        this.waitApproveContainer.setTag(null);
        this.approvedContainer = (LinearLayout) bindings[1];
        this.approvedContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.approvedText = (TextView) bindings[5];
        this.waitApproveText = (TextView) bindings[3];
        this.approvedLine = (View) bindings[6];
        this.waitApproveLine = (View) bindings[4];
        a(view);
        markAllDirty();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_wait_approve, 3);
        sViewsWithIds.put(R.id.v_wait_approve_line, 4);
        sViewsWithIds.put(R.id.tv_approved, 5);
        sViewsWithIds.put(R.id.v_approved_line, 6);
        sViewsWithIds.put(R.id.ll_approval_fragment, 7);
    }

    public static ActivityApprovalBinding bind(View view, android.a.d_2 bindingComponent) {
        // The tag must match this layout exactly, or a RuntimeException is thrown.
        if ("layout/activity_lilly_approval_0".equals(view.getTag())) {
            return new ActivityApprovalBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Sets only bit 1, so the next b() reassigns the listener on both containers.
            this.dirtyFlags |= 1;
        }
        a(24);
        super.e();
    }

    @Override
    protected void b() {
        long dirtyFlags;
        // The flags are copied and cleared atomically, so a setter racing with b() leaves its bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // 3 = listener bit 1 | full bit 2. Both containers always receive the same listener, null
        // included.
        if ((dirtyFlags & 3) != 0) {
            this.waitApproveContainer.setOnClickListener(clickListener);
            this.approvedContainer.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            // Bit 2 is part of mask 3, so a full rebind also reapplies the listener.
            this.dirtyFlags = 2;
        }
        e();
    }
}
