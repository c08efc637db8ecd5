/*
 * Butter Knife injector for JNJApplicantActivity. inject looks up the view with id realtabcontent
 * in the given source, casts it to FrameLayout and stores it in contentFrameLayout; reset sets the
 * field back to null. findRequiredView fails if that id is missing, so the activity's layout must
 * be in place before inject runs.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalmevio.weex.R;

// Generated code from Butter Knife. Do not modify!
public class JNJApplicantActivity$$ViewInjector<T extends com.zalmevio.shangyantong.approve.jnj.activity.JNJApplicantActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.realtabcontent, "field 'contentFrameLayout'");
    target.contentFrameLayout = (FrameLayout) finder.castView(view, R.id.realtabcontent, "field 'contentFrameLayout'");
  }

  @Override public void reset(T target) {
    target.contentFrameLayout = null;
  }
}
