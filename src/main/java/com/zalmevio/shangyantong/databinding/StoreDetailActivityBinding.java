/*
 * Binds the store detail screen: it maps 41 views, gives one click listener to eleven of them, and
 * exposes the remaining text, image, layout and loading views for code to fill. setClickListener()
 * stores the listener, sets bit 0x1 and requests a rebind. executeBindings() reads and clears the
 * flags under the lock and installs the listener on all eleven views when the listener bit or the
 * all-bit 0x2 is set. Since the constructor ends with invalidateAll(), the first pass installs the
 * listener even if no setter has run yet.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.shangyantong.widget.QCScrollView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class StoreDetailActivityBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings() receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 29 id-only views take slots 12 to 40. Slots 1 to 11 are the eleven views that get
        // the listener, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_store_detail, 12);
        sViewsWithIds.put(R.id.iv_store_detail_image, 13);
        sViewsWithIds.put(R.id.tv_store_detail_store_name, 14);
        sViewsWithIds.put(R.id.tv_store_detail_cook_style, 15);
        sViewsWithIds.put(R.id.tv_store_detail_consume, 16);
        sViewsWithIds.put(R.id.tv_store_detail_discount_info, 17);
        sViewsWithIds.put(R.id.tv_store_detail_address, 18);
        sViewsWithIds.put(R.id.v_store_detail_announcements_line, 19);
        sViewsWithIds.put(R.id.ll_store_detail_announcements, 20);
        sViewsWithIds.put(R.id.ll_store_detail_takeaway, 21);
        sViewsWithIds.put(R.id.tv_store_detail_takeaway_delivery_titme, 22);
        sViewsWithIds.put(R.id.tv_store_detail_takeaway_delivery_explain, 23);
        sViewsWithIds.put(R.id.ll_store_detail_basic_message, 24);
        sViewsWithIds.put(R.id.tv_store_detail_box_num, 25);
        sViewsWithIds.put(R.id.tv_store_detail_service_consume, 26);
        sViewsWithIds.put(R.id.tv_store_detail_box_consume, 27);
        sViewsWithIds.put(R.id.tv_store_detail_park, 28);
        sViewsWithIds.put(R.id.ll_store_detail_assessment, 29);
        sViewsWithIds.put(R.id.tv_store_detail_assessment_total_hint, 30);
        sViewsWithIds.put(R.id.loading_view_store_detail_part, 31);
        sViewsWithIds.put(R.id.ll_store_detail_btn, 32);
        sViewsWithIds.put(R.id.tv_store_detail_takeaway_btn_shipping_fee, 33);
        sViewsWithIds.put(R.id.store_detail_title_layout, 34);
        sViewsWithIds.put(R.id.v_store_detail_title_background, 35);
        sViewsWithIds.put(R.id.tv_store_detail_title, 36);
        sViewsWithIds.put(R.id.ll_store_detail_discount, 37);
        sViewsWithIds.put(R.id.tv_store_detail_discount_discount_message, 38);
        sViewsWithIds.put(R.id.tv_store_detail_discount_discount_info, 39);
        sViewsWithIds.put(R.id.loading_view_store_detail_all, 40);
    }

    // views
    public final Button btnBack;
    public final LinearLayout btnLayout1;
    public final ImageView storeCoverIcon;
    public final NetworkImageView storeImage;
    public final LinearLayout basicLayout;
    public final LinearLayout announcementsLayout;
    public final LinearLayout assessmentLayout;
    public final LinearLayout infoLayout;
    public final LinearLayout basicMessageLayout;
    public final LinearLayout btnLayout;
    public final LinearLayout discountLayout;
    public final TextView phoneText;
    public final FrameLayout frameLayout;
    public final VerticalLineLayout verticalLine;
    public final LinearLayout takeawayLayout;
    public final QCLoadingView loadingAllView;
    public final QCLoadingView loadingPartView;
    /**
     * This field is private, so callers reach the root through getRoot().
     */
    private final RelativeLayout rootLayout;
    public final RelativeLayout bodyLayout;
    public final ImageView arrowIcon;
    public final ImageView shareIcon;
    public final RelativeLayout titleLayout;
    public final QCScrollView scrollView;
    public final TextView addressText;
    public final TextView assessmentTotalHint;
    public final TextView boxConsumeText;
    public final TextView boxNumText;
    public final TextView consumeText;
    public final TextView cookStyleText;
    public final TextView discountInfoText;
    public final TextView discountMessageText;
    public final TextView discountSummaryText;
    public final TextView parkText;
    public final TextView serviceConsumeText;
    public final TextView storeNameText;
    public final TextView shippingFeeText;
    public final TextView deliveryExplainText;
    public final TextView deliveryTitleText;
    public final TextView titleText;
    public final View announcementsLine;
    public final View titleBackground;
    // variables
    private View.OnClickListener clickListener;

    public StoreDetailActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 41 slots are the root at 0, the eleven listener views at 1 to 11 and the 29 id-only
        // views at 12 to 40. A slot that does not hold the cast type makes the constructor throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds);
        this.btnBack = (Button) bindings[7];
        // Views in slots 1 to 11 carried binding tags and have them cleared. Views in slots 12 to
        // 40, such as storeImage, keep their tags.
        this.btnBack.setTag(null);
        this.btnLayout1 = (LinearLayout) bindings[8];
        this.btnLayout1.setTag(null);
        this.storeCoverIcon = (ImageView) bindings[10];
        this.storeCoverIcon.setTag(null);
        // This is an id-only view: no tag is cleared and this class sets no listener on it.
        this.storeImage = (NetworkImageView) bindings[13];
        this.basicLayout = (LinearLayout) bindings[3];
        this.basicLayout.setTag(null);
        this.announcementsLayout = (LinearLayout) bindings[20];
        this.assessmentLayout = (LinearLayout) bindings[29];
        this.infoLayout = (LinearLayout) bindings[4];
        this.infoLayout.setTag(null);
        this.basicMessageLayout = (LinearLayout) bindings[24];
        this.btnLayout = (LinearLayout) bindings[32];
        this.discountLayout = (LinearLayout) bindings[37];
        this.phoneText = (TextView) bindings[6];
        this.phoneText.setTag(null);
        this.frameLayout = (FrameLayout) bindings[2];
        this.frameLayout.setTag(null);
        this.verticalLine = (VerticalLineLayout) bindings[5];
        this.verticalLine.setTag(null);
        this.takeawayLayout = (LinearLayout) bindings[21];
        this.loadingAllView = (QCLoadingView) bindings[40];
        this.loadingPartView = (QCLoadingView) bindings[31];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyLayout = (RelativeLayout) bindings[1];
        this.bodyLayout.setTag(null);
        this.arrowIcon = (ImageView) bindings[9];
        this.arrowIcon.setTag(null);
        this.shareIcon = (ImageView) bindings[11];
        this.shareIcon.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[34];
        // The scroll view at slot 12 is id-only too and gets no listener.
        this.scrollView = (QCScrollView) bindings[12];
        this.addressText = (TextView) bindings[18];
        this.assessmentTotalHint = (TextView) bindings[30];
        this.boxConsumeText = (TextView) bindings[27];
        this.boxNumText = (TextView) bindings[25];
        this.consumeText = (TextView) bindings[16];
        this.cookStyleText = (TextView) bindings[15];
        this.discountInfoText = (TextView) bindings[39];
        this.discountMessageText = (TextView) bindings[38];
        this.discountSummaryText = (TextView) bindings[17];
        this.parkText = (TextView) bindings[28];
        this.serviceConsumeText = (TextView) bindings[26];
        this.storeNameText = (TextView) bindings[14];
        this.shippingFeeText = (TextView) bindings[33];
        this.deliveryExplainText = (TextView) bindings[23];
        this.deliveryTitleText = (TextView) bindings[22];
        this.titleText = (TextView) bindings[36];
        this.announcementsLine = (View) bindings[19];
        this.titleBackground = (View) bindings[35];
        setRootTag(root);
        // This comes after every field is assigned, and the pass it schedules calls
        // setOnClickListener on eleven of them.
        invalidateAll();
    }

    /**
     * This overwrites the flags rather than OR-ing into them, which still works because 0x2 alone
     * passes the 0x3 test.
     */
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the "all" bit and clickListener owns 0x1, which is why executeBindings() tests 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one lock means a setter running during the pass keeps its
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // For example, a later setClickListener() leaves 0x1, and 0x1 & 0x3 = 1, so all eleven
        // views are rebound. A flag value of 0 skips them all.
        if ((dirtyFlags & 0x3L) != 0) {

            // All eleven views share one listener, which receives the clicked View and has to tell
            // the views apart from it. Passing null removes the listener from all eleven at once.
            this.btnBack.setOnClickListener(clickListener);
            this.btnLayout1.setOnClickListener(clickListener);
            this.storeCoverIcon.setOnClickListener(clickListener);
            this.basicLayout.setOnClickListener(clickListener);
            this.infoLayout.setOnClickListener(clickListener);
            this.phoneText.setOnClickListener(clickListener);
            this.frameLayout.setOnClickListener(clickListener);
            this.verticalLine.setOnClickListener(clickListener);
            this.bodyLayout.setOnClickListener(clickListener);
            this.arrowIcon.setOnClickListener(clickListener);
            this.shareIcon.setOnClickListener(clickListener);
        }
    }
    /**
     * This starts as all ones, so hasPendingBindings() is true from construction until the first
     * pass clears it. Bits above 0x3 are never tested.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static StoreDetailActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout string. A null or different tag throws, naming the
        // tag found.
        if (!"layout/activity_store_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StoreDetailActivityBinding(bindingComponent, view);
    }

    /**
     * The views keep their old listener until the scheduled pass runs.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding under BR.clickListener before the rebind is
        // requested.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.clickListener, and any other id returns false. The cast throws
        // ClassCastException for a value of another type.
        switch(variableId) {
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }
}
