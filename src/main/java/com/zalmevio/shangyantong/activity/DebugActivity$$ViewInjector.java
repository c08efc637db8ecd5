/*
 * Binds DebugActivity's views. inject finds each required view by id in the source, casts it and
 * stores it in the matching activity field, then attaches click listeners that all forward to the
 * activity's single onClick. reset clears only the eight view fields and leaves the listeners in
 * place. The activity's layout must already be inflated when inject runs, since every lookup is
 * for a required view.
 */
package com.zalmevio.shangyantong.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.sytlilly.R;

// Generated code from Butter Knife. Do not modify!
public class DebugActivity$$ViewInjector<T extends com.zalmevio.shangyantong.activity.DebugActivity> implements ButterKnife.Injector<T> {
  /**
   * Each descriptive string is used in the error reported when a required view is missing. A
   * layout lacking any of these ids therefore fails here, rather than later through a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view variable is reused for every lookup, so only its latest value matters at
    // each step.
    view = finder.findRequiredView(source, R.id.debug_api_edit_text, "field 'apiEditText'");
    // castView converts the found view to the declared field type, e.g. SwitchButton for
    // modeSwitchBtn, and reports a mismatch using the same description.
    target.apiEditText = finder.castView(view, R.id.debug_api_edit_text, "field 'apiEditText'");
    view = finder.findRequiredView(source, R.id.debug_mark_point_api_text, "field 'markPointApiText'");
    target.markPointApiText = finder.castView(view, R.id.debug_mark_point_api_text, "field 'markPointApiText'");
    view = finder.findRequiredView(source, R.id.debug_mode_img, "field 'modeSwitchBtn'");
    target.modeSwitchBtn = finder.castView(view, R.id.debug_mode_img, "field 'modeSwitchBtn'");
    view = finder.findRequiredView(source, R.id.debug_log_switch_btn, "field 'logSwitchBtn'");
    target.logSwitchBtn = finder.castView(view, R.id.debug_log_switch_btn, "field 'logSwitchBtn'");
    view = finder.findRequiredView(source, R.id.debug_log_mode_login, "field 'logModeLogin'");
    target.logModeLogin = finder.castView(view, R.id.debug_log_mode_login, "field 'logModeLogin'");
    view = finder.findRequiredView(source, R.id.et_debug_weex_api, "field 'edWeexApi'");
    target.edWeexApi = finder.castView(view, R.id.et_debug_weex_api, "field 'edWeexApi'");
    view = finder.findRequiredView(source, R.id.et_debug_web_api, "field 'edWebApi'");
    target.edWebApi = finder.castView(view, R.id.et_debug_web_api, "field 'edWebApi'");
    view = finder.findRequiredView(source, R.id.debug_weex_cache, "field 'weexCache'");
    target.weexCache = finder.castView(view, R.id.debug_weex_cache, "field 'weexCache'");
    // Seven ids are routed to target.onClick, which tells them apart by getId. The debouncing
    // listener drops repeat taps that arrive in quick succession, so a double tap opens one dialog
    // or screen.
    view = finder.findRequiredView(source, R.id.switch_api_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.debug_crash, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.debug_switch_mark_point_api_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_basic_info, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_weex, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_switch_weex_domain, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_switch_web_domain, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the fields assigned in inject so the activity no longer holds those views. The click
   * listeners attached in inject are not removed.
   */
  @Override public void reset(T target) {
    target.apiEditText = null;
    target.markPointApiText = null;
    target.modeSwitchBtn = null;
    target.logSwitchBtn = null;
    target.logModeLogin = null;
    target.edWeexApi = null;
    target.edWebApi = null;
    target.weexCache = null;
  }
}
