/*
 * Fills one approval list row: an icon, the name, address, status, applier and creation time, plus
 * a divider. Five setters each store a value, OR in their own bit and request a rebind.
 * executeBindings snapshots the flags and values and derives the status visibility from the badge.
 * It then applies each view group only when its bit or the all bit is set. A restaurant change
 * rewrites the five texts but leaves the icon, badge and colour as they were, so those must be set
 * for each row on their own.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

/**
 * Binds an approval list row from a RestaurantModel plus icon, icon visibility, badge and status
 * colour. Bits: visibility 0x1, icon 0x2, colour 0x4, badge 0x8, restaurant 0x10, all 0x20.
 */
public class ItemLillyApprovalBinding extends ViewDataBinding {
  
  private final LinearLayout rootLayout;
  private final ImageView ivIcon;
  private final TextView tvName;
  private final TextView tvAddress;
  private final TextView tvStatus;
  private final TextView tvApplier;
  private final TextView tvCreateTime;
  public final View viewLine;
  /**
   * Starts at all ones, but the constructor's invalidateAll replaces it with 0x20 before any pass
   * runs.
   */
  private long mDirtyFlags = -1;

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only the divider needs an id entry, and it is placed in slot 7 after the six tagged views.
    sViewsWithIds.put(R.id.v_line, 7);
  }

  public ItemLillyApprovalBinding(DataBindingComponent bindingComponent, View root) {

    super(bindingComponent, root, 0);
    // Eight slots: the root at 0, tagged views at 1 to 6, and the divider at 7.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    // The casts rely on the slot order: the root is a LinearLayout, and slots 1 to 6 are the icon
    // and then the five texts as listed.
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.ivIcon = (ImageView)bindings[1];
    this.ivIcon.setTag(null);
    this.tvName = (TextView)bindings[2];
    this.tvName.setTag(null);
    this.tvAddress = (TextView)bindings[3];
    this.tvAddress.setTag(null);
    this.tvStatus = (TextView)bindings[4];
    this.tvStatus.setTag(null);
    this.tvApplier = (TextView)bindings[5];
    this.tvApplier.setTag(null);
    this.tvCreateTime = (TextView)bindings[6];
    this.tvCreateTime.setTag(null);
    this.viewLine = (View)bindings[7];

    setRootTag(root);
    invalidateAll();
  }

  private Drawable icon;
  /**
   * Passed straight to setVisibility; the int default 0 is View.VISIBLE, so the icon shows until
   * this is set otherwise.
   */
  private int iconVisibility;
  private Drawable badge;
  /**
   * A colour int, not a resource id; left unset, the first pass applies 0, which is transparent.
   */
  private int textColor;
  private RestaurantModel restaurant;


  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // There are no child bindings, so the local flags alone decide.
      return mDirtyFlags != 0;
    }
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x20 sets every mask below, so the first pass fills the whole row.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  public static ItemLillyApprovalBinding bind(View view, DataBindingComponent bindingComponent) {
    // A null or different tag fails the check and throws.
    if (!"layout/item_lilly_approval_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
    }
    return new ItemLillyApprovalBinding(bindingComponent, view);

  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copied and zeroed under the lock, so a setter running during this pass marks its bit again
    // for the next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Locals fix the values for this pass, even if a setter runs during it.
    final int ivIconViewVISIBLE = iconVisibility;
 final Drawable tvNameandroidDrawableRightJavaLangObject = icon;
 final int tvStatusTextColorJavaLangObject = textColor;
 final Drawable tvstatusapprovalListStatusTextDrawableBage = badge;
 final RestaurantModel restaurantModel = restaurant;
 int tvstatusapprovalListStatusTextDrawableBageViewVISIBLEViewGONE;
    // 0x28 is the badge bit or the all bit, so the status visibility is worked out only after
    // setBadge or invalidateAll.
    if ((dirtyFlags & 0x28L) != 0) {
      // With no badge the status text is hidden; for example, a null badge gives 8 (GONE) and a
      // set one gives 0 (VISIBLE).
      boolean badgeIsNull = tvstatusapprovalListStatusTextDrawableBage == null;
      if ((dirtyFlags & 0x28L) != 0) {
        if (badgeIsNull) {
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x40L;
        }
      }
      // the status text is hidden (View.GONE) when no badge drawable is set
      tvstatusapprovalListStatusTextDrawableBageViewVISIBLEViewGONE = badgeIsNull ? 8 : 0;
    } else {
      // When the badge is clean, this value is still assigned but is only applied under mask 0x28.
      tvstatusapprovalListStatusTextDrawableBageViewVISIBLEViewGONE = 0;
    }
 String restaurantModelgetApprovalListStatusText = null;
 String restaurantapplierName = null;
 String restaurantaddress = null;
 String restaurantcreateTime = null;
 String restaurantname = null;

    // With a null restaurant all five strings stay null, which clears the texts.
    if ((dirtyFlags & 0x30L) != 0 && restaurantModel != null) {
      // read restaurant.approvalListStatusText
      restaurantModelgetApprovalListStatusText = restaurantModel.getApprovalListStatusText();
      // read restaurant.applierName
      restaurantapplierName = restaurantModel.applierName;
      // read restaurant.address
      restaurantaddress = restaurantModel.address;
      // read restaurant.createTime
      restaurantcreateTime = restaurantModel.createTime;
      // read restaurant.name
      restaurantname = restaurantModel.name;
    }
    if ((dirtyFlags & 0x22L) != 0) {
      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivIcon, tvNameandroidDrawableRightJavaLangObject);
    }
    // The icon's drawable (0x2) and its visibility (0x1) update separately.
    if ((dirtyFlags & 0x21L) != 0) {
      this.ivIcon.setVisibility(ivIconViewVISIBLE);
    }
    // The five texts come from the snapshot only when 0x10 or 0x20 is set. Editing a field of the
    // same RestaurantModel in place therefore changes nothing on screen until setRestaurant is
    // called again.
    if ((dirtyFlags & 0x30L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, restaurantname);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, restaurantaddress);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, restaurantModelgetApprovalListStatusText);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvApplier, restaurantapplierName);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateTime, restaurantcreateTime);
    }
    // The badge drawable and the status visibility are set together, so a hidden status never
    // keeps a stale badge.
    if ((dirtyFlags & 0x28L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvStatus, tvstatusapprovalListStatusTextDrawableBage);
      this.tvStatus.setVisibility(tvstatusapprovalListStatusTextDrawableBageViewVISIBLEViewGONE);
    }
    // The colour updates on its own bit, so a change to restaurant text leaves the colour as it
    // is.
    if ((dirtyFlags & 0x24L) != 0) {
      this.tvStatus.setTextColor(tvStatusTextColorJavaLangObject);
    }
  }
/**
 * Bit 0x2 reapplies the icon drawable only, not its visibility.
 */
public void setIcon(Drawable icon) {
            this.icon = icon;
     synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR.icon);
            super.requestRebind();
        }
/**
 * Bit 0x1 reapplies only the icon visibility; the value is expected to be View.VISIBLE, INVISIBLE
 * or GONE.
 */
public void setIconVisibility(int iconVisibility) {
            this.iconVisibility = iconVisibility;
     synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR.iconVisibility);
            super.requestRebind();
        }
/**
 * Bit 0x8 reapplies both the badge drawable and the status visibility, which depends on whether
 * this badge is null.
 */
public void setBadge(Drawable badge) {
            this.badge = badge;
     synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(BR.badge);
            super.requestRebind();
        }
/**
 * Bit 0x4 reapplies only the status text colour.
 */
public void setTextColor(int textColor) {
            this.textColor = textColor;
     synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(BR.textColor);
            super.requestRebind();
        }
public void setRestaurant(RestaurantModel restaurant) {
            this.restaurant = restaurant;
     synchronized(this) {
                // One bit covers all five restaurant fields, so setting a new model refreshes all
                // of them together.
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(BR.restaurant);
            super.requestRebind();
        }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.icon :
                setIcon((Drawable) variable);
                return true;
            case BR.iconVisibility :
                setIconVisibility((Integer) variable);
                return true;
            case BR.badge :
                setBadge((Drawable) variable);
                return true;
            case BR.textColor :
                setTextColor((Integer) variable);
                return true;
            case BR.restaurant :
                setRestaurant((RestaurantModel) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is not observed, so changes made inside it never arrive here and the result is
        // always false.
        switch (localFieldId) {
        }
        return false;
    }
}
