/*
 * Captures six tagged views and copies five variables into them through dirty bits. Each setter
 * stores its value, marks its bit and requests a rebind; executeBindings snapshots and clears the
 * flags, then touches only the views whose mask overlaps them. For example, calling setTitle alone
 * leaves 0x4, and of the masks 0x28, 0x22, 0x24, 0x30 and 0x21 only 0x24 matches, so only tvTitle
 * is rewritten.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zalmevio.sytlilly.BR;

/**
 * Binds content, click listener, title, subtitle and subtitle visibility on the order confirm
 * screen. Bits 0x1 to 0x10 belong to the setters, and 0x20 marks everything.
 */
public class ActivityGskOrderConfirmBinding extends ViewDataBinding {
  
  public final Button btnConfirm;
  public final Button btnCancel;
  private final ScrollView scrollView;
  private final TextView tvTitle;
  private final TextView tvSubtitle;
  private final TextView tvContent;
  /**
   * -1 sets every bit, so the binding reports pending work before invalidateAll narrows the flags
   * to 0x20.
   */
  private long mDirtyFlags = -1;

  private static final IncludedLayouts sIncludes = null;
  /**
   * Null means no view is found by id alone; all six views come from binding tags.
   */
  private static final SparseIntArray sViewsWithIds = null;

  public ActivityGskOrderConfirmBinding(DataBindingComponent bindingComponent, View root) {

    super(bindingComponent, root, 0);
    // Six tagged slots with no id map: the scroll root at 0, then title, subtitle, content,
    // confirm and cancel.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.btnConfirm = (Button)bindings[4];
    this.btnConfirm.setTag(null);
    this.btnCancel = (Button)bindings[5];
    this.btnCancel.setTag(null);
    this.scrollView = (ScrollView)bindings[0];
    this.scrollView.setTag(null);
    this.tvTitle = (TextView)bindings[1];
    this.tvTitle.setTag(null);
    this.tvSubtitle = (TextView)bindings[2];
    this.tvSubtitle.setTag(null);
    this.tvContent = (TextView)bindings[3];
    this.tvContent.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  /**
   * All variables start null, and the first full pass applies them: the texts are set from null,
   * both buttons get no listener, and the visibility unboxes to 0.
   */
  private String content;
  private View.OnClickListener clickListener;
  private String title;
  private Integer visibility;
  private String subtitle;


  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from any setter or invalidateAll until the next executeBindings.
      return mDirtyFlags != 0;
    }
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x20 is the all bit that every mask below includes, so the first pass sets every view.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and clearing under one lock means that a bit set by a setter after this point
      // survives for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Snapshots the fields so one pass uses a consistent set of values.
    final String tvcontentJavaLangString = content;
    final View.OnClickListener btnClickJavaLangObject = clickListener;
    // Defaults to 0 (View.VISIBLE) when the visibility bit is clean; it is only applied under the
    // same 0x28 mask.
    int brandVisibilityViewVISIBLE = 0;
    final String tvnameJavaLangString = title;
    final Integer brandVisibilityJavaLangInteger = visibility;
    final String tvbrandJavaLangString = subtitle;
    // Combined example: setVisibility(View.GONE) plus setSubtitle leaves 0x18, which matches 0x28
    // and 0x30, so the subtitle gets both its new text and its new visibility and nothing else
    // changes.
    if ((dirtyFlags & 0x28L) != 0) {
      // safeUnbox turns a null Integer into 0, so an unset visibility shows the subtitle instead
      // of throwing.
      brandVisibilityViewVISIBLE = safeUnbox(brandVisibilityJavaLangInteger);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      // Both buttons share one listener, so the listener must tell them apart by view.
      this.btnConfirm.setOnClickListener(btnClickJavaLangObject);
      this.btnCancel.setOnClickListener(btnClickJavaLangObject);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tvnameJavaLangString);
    }
    // The subtitle text (0x10) and its visibility (0x8) refresh independently.
    if ((dirtyFlags & 0x30L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, tvbrandJavaLangString);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      this.tvSubtitle.setVisibility(brandVisibilityViewVISIBLE);
    }
    // The content bit 0x1 is paired with the all bit, and a null content is passed to the adapter
    // as is.
    if ((dirtyFlags & 0x21L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, tvcontentJavaLangString);
    }
  }

  public static ActivityGskOrderConfirmBinding bind(View view, DataBindingComponent bindingComponent) {
    // The expected tag is activity_gsk_order_confirm; views of any other layout are rejected.
    if (!"layout/activity_gsk_order_confirm_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
    }
    return new ActivityGskOrderConfirmBinding(bindingComponent, view);

  }
/**
 * Writes the field first and marks bit 0x1 under the lock; requestRebind then schedules the pass
 * that copies the value to tvContent.
 */
public void setContent(String content) {
            this.content = content;
     synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR.content);
            super.requestRebind();
        }
/**
 * Bit 0x2 reassigns the listener on both buttons, and passing null later removes it from both.
 */
public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
     synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR.clickListener);
            super.requestRebind();
        }
/**
 * Bit 0x4 refreshes tvTitle only.
 */
public void setTitle(String title) {
            this.title = title;
     synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(BR.title);
            super.requestRebind();
        }
/**
 * The Integer is applied directly to View.setVisibility, so it should be VISIBLE, INVISIBLE or
 * GONE; null counts as VISIBLE.
 */
public void setVisibility(Integer visibility) {
            this.visibility = visibility;
     synchronized(this) {
                // Bit 0x8 drives only the subtitle visibility, through mask 0x28.
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(BR.visibility);
            super.requestRebind();
        }
/**
 * Bit 0x10 rewrites the subtitle text but leaves its visibility as last set.
 */
public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
     synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(BR.subtitle);
            super.requestRebind();
        }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Routes generic BR ids to the typed setters and returns true; a value of the wrong
            // type throws a ClassCastException at the cast.
            case BR.content :
                setContent((String) variable);
                return true;
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
            case BR.title :
                setTitle((String) variable);
                return true;
            case BR.visibility :
                setVisibility((Integer) variable);
                return true;
            case BR.subtitle :
                setSubtitle((String) variable);
                return true;
        }
        // Unknown ids return false, so the caller can tell that the variable is not in this
        // layout.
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
