/*
 * Binds the ten annotated view fields of a TakeawayMenuActivity to views found by resource id in a
 * given source, and clears them again. inject looks each view up through the ButterKnife Finder as
 * a required view and casts it to the field's declared type; reset sets every one of those fields
 * back to null. The quoted field description passed with each lookup is what the Finder uses to
 * name the field when it reports a problem with that view.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

public class TakeawayMenuActivity$$ViewInjector<T extends com.zalmevio.shangyantong.takeaway.activity.TakeawayMenuActivity> implements ButterKnife.Injector<T> {

  /**
   * Reuses one local for every lookup; flNotice is assigned with a plain cast rather than castView
   * because its field is declared as View, while the other nine fields take the type castView
   * returns for their declaration.
   */
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_takeaway_menu_notice, "field 'flNotice'");
    target.flNotice = (View) view;
    view = finder.findRequiredView(source, R.id.tv_takeaway_menu_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_takeaway_menu_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.img_takeaway_menu_notice_indicator, "field 'imgNoticeIndicator'");
    target.imgNoticeIndicator = finder.castView(view, R.id.img_takeaway_menu_notice_indicator, "field 'imgNoticeIndicator'");
    view = finder.findRequiredView(source, R.id.lv_takeaway_menu_classify, "field 'classifyListView'");
    target.classifyListView = finder.castView(view, R.id.lv_takeaway_menu_classify, "field 'classifyListView'");
    view = finder.findRequiredView(source, R.id.lv_takeaway_menu_menu, "field 'lvMenu'");
    target.lvMenu = finder.castView(view, R.id.lv_takeaway_menu_menu, "field 'lvMenu'");
    view = finder.findRequiredView(source, R.id.tv_takeaway_menu_classify_name, "field 'tvClassifyName'");
    target.tvClassifyName = finder.castView(view, R.id.tv_takeaway_menu_classify_name, "field 'tvClassifyName'");
    view = finder.findRequiredView(source, R.id.tv_takeaway_menu_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_takeaway_menu_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_takeaway_menu_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_takeaway_menu_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.btn_takeaway_menu_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_takeaway_menu_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.loading_view_takeaway_menu, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view_takeaway_menu, "field 'loadingView'");
  }

  /**
   * Clears exactly the fields inject sets, so the activity keeps no view references after reset; a
   * field added to inject also needs a line here.
   */
  @Override 
  public void reset(T target) {
    target.flNotice = null;
    target.tvNotice = null;
    target.imgNoticeIndicator = null;
    target.classifyListView = null;
    target.lvMenu = null;
    target.tvClassifyName = null;
    target.tvCount = null;
    target.tvMoney = null;
    target.btnOk = null;
    target.loadingView = null;
  }
}
