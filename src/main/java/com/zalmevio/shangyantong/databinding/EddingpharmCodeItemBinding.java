/*
 * Binds four variables, title, subtitle, icon and code, into one list row. Each setter stores its
 * value, marks its own bit and requests a rebind; executeBindings snapshots and clears the flags,
 * then writes only the views whose mask overlaps them. For example, setTitle followed by setIcon
 * before a pass leaves 0x5, which matches 0x11 and 0x14, so only tvTitle and ivIcon change.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zalmevio.sytlilly.BR;

/**
 * Binds title, subtitle, icon and code to one list item row. Each setter owns one dirty bit, and
 * 0x10 means "everything".
 */
public class EddingpharmCodeItemBinding extends ViewDataBinding {
  /**
   * Variables start null, and the first full pass pushes these nulls to all four views.
   */
  private String title;
  private String subtitle;
  private Drawable icon;
  private String code;

  private final RelativeLayout rootLayout;
  private final TextView tvCode;
  private final TextView tvSubtitle;
  private final TextView tvTitle;
  private final ImageView ivIcon;
  /**
   * -1 sets every bit, so the binding reports pending work until invalidateAll narrows the flags
   * to 0x10 and a pass clears them.
   */
  private long mDirtyFlags = -1;
  
  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  

  public EddingpharmCodeItemBinding(DataBindingComponent bindingComponent, View root) {
    
    super(bindingComponent, root, 0);
        // Five slots, root plus four tagged views. No id map is needed because every view is
        // reached through its binding tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.rootLayout = (RelativeLayout)bindings[0];
    // Slots follow the layout's binding tags: tvCode 1, tvSubtitle 2, tvTitle 3 and ivIcon 4. Each
    // tag is cleared once its view is captured.
    this.rootLayout.setTag(null);
    this.tvCode = (TextView)bindings[1];
    this.tvCode.setTag(null);
    this.tvSubtitle = (TextView)bindings[2];
    this.tvSubtitle.setTag(null);
    this.tvTitle = (TextView)bindings[3];
    this.tvTitle.setTag(null);
    this.ivIcon = (ImageView)bindings[4];
    this.ivIcon.setTag(null);

    setRootTag(root);
    // Schedules the first full pass, which fills every view.
    invalidateAll();
  }
 

  @Override
  public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

  public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the all-dirty bit. Every mask below includes it, so a full rebind refreshes
            // every view.
            mDirtyFlags = 16;
        }
        requestRebind();
    }


  @Override
  protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock keeps a bit set by a later setter for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
         // Copies the fields into locals once, so all views in this pass see the same values even
         // if a setter runs concurrently.
         final String tvpharmprocodetostringJavaLangString = title;
 final String tvpharmstocodetostringJavaLangString = subtitle;
 final Drawable pharmappdrawable = icon;
 final String codeString = code;
        // 0x18 is the code bit 0x8 plus the all bit 0x10. The other masks pair bits in the same
        // way: subtitle 0x2, title 0x1, icon 0x4.
        if ((dirtyFlags & 0x18L) != 0) {
            // A setCode call alone leaves 0x8; only this mask matches it, so the other three views
            // are left untouched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCode, codeString);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, tvpharmstocodetostringJavaLangString);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tvpharmprocodetostringJavaLangString);
        }
        // A null icon is passed on to setImageDrawable, which leaves the ImageView with no image.
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivIcon, pharmappdrawable);
        }
    }
  public static EddingpharmCodeItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // This tag belongs to the eddingpharm_code_item layout, not a layout named after this class.
    if (!"layout/eddingpharm_code_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
    }
    return new EddingpharmCodeItemBinding(bindingComponent, view);

  }
/**
 * Bit 0x1 refreshes tvTitle only.
 */
public void setTitle(String title) {
            this.title = title;
     synchronized(this) {
                // The bit value must match the mask in executeBindings that updates the view;
                // otherwise this setter will never refresh it.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR.title);
            super.requestRebind();
        }
/**
 * Bit 0x2 refreshes tvSubtitle only.
 */
public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
     synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR.subtitle);
            super.requestRebind();
        }
/**
 * Bit 0x4 refreshes ivIcon only.
 */
public void setIcon(Drawable icon) {
            this.icon = icon;
     synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(BR.icon);
            super.requestRebind();
        }
/**
 * Bit 0x8 refreshes tvCode only.
 */
public void setCode(String code) {
            this.code = code;
     synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(BR.code);
            super.requestRebind();
        }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes generic BR ids to the typed setters. A value of the wrong type throws a
        // ClassCastException at the cast, and unknown ids return false.
        switch(variableId) {
            case BR.title :
                setTitle((String) variable);
                return true;
            case BR.subtitle :
                setSubtitle((String) variable);
                return true;
            case BR.icon :
                setIcon((Drawable) variable);
                return true;
            case BR.code :
                setCode((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so field changes never trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
