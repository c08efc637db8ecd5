/*
 * Binds the views of the second registration screen to the fields of a RegisterTwoActivity and
 * routes clicks on eight of those views to the activity's onClick method. inject runs one step per
 * binding: it finds the view by id in the source, casts it to the field's type, assigns it, and
 * attaches a click listener where the id is bound to onClick. Clicks on the company layout, cost
 * center row, agreement views and the gender group are not wired here. reset later clears the
 * fields, so they are only valid between inject and reset.
 */
package com.zalmevio.shangyantong.register.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.sytlilly.R;

/**
 * The type parameter lets the same injector fill a RegisterTwoActivity or any subclass, since
 * every assignment goes through the target's package-visible fields.
 */
public class RegisterTwoActivity$$ViewInjector<T extends RegisterTwoActivity> implements ButterKnife.Injector<T> {
  /**
   * One local view variable is reused for every binding. Each binding looks up the id, casts and
   * assigns it, and for clickable ids attaches a listener to that same view before moving on.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, using the quoted description
    // in its error, so the inflated layout must contain every id bound in this method.
    view = finder.findRequiredView(source, R.id.register_two_bucode_item_view, "field 'buCodeItemView' and method 'onClick'");
    // castView converts the found view to the declared field type, here a HorizontalItemView. A
    // layout element of another class makes this binding fail.
    target.buCodeItemView = finder.castView(view, R.id.register_two_bucode_item_view, "field 'buCodeItemView'");
    // ButterKnife's debouncing listener drops a second tap that arrives before the first has been
    // handled. It then passes the clicked view to the target's onClick, whose switch tells the
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_two_sucode_item_view, "field 'suCodeItemView' and method 'onClick'");
    target.suCodeItemView = finder.castView(view, R.id.register_two_sucode_item_view, "field 'suCodeItemView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_two_regioncode_item_view, "field 'regionCodeItemView' and method 'onClick'");
    target.regionCodeItemView = finder.castView(view, R.id.register_two_regioncode_item_view, "field 'regionCodeItemView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The company layout, hint, division and title views get fields only. The layout's click
    // listener is set by the activity in initViews, not here.
    view = finder.findRequiredView(source, R.id.register_two_company_layout, "field 'companyLayout'");
    target.companyLayout = finder.castView(view, R.id.register_two_company_layout, "field 'companyLayout'");
    view = finder.findRequiredView(source, R.id.register_two_company_hint_text, "field 'companyHintText'");
    target.companyHintText = finder.castView(view, R.id.register_two_company_hint_text, "field 'companyHintText'");
    view = finder.findRequiredView(source, R.id.register_two_company_division_text, "field 'companyDivisionText'");
    target.companyDivisionText = finder.castView(view, R.id.register_two_company_division_text, "field 'companyDivisionText'");
    view = finder.findRequiredView(source, R.id.register_two_company_text, "field 'companyText'");
    target.companyText = finder.castView(view, R.id.register_two_company_text, "field 'companyText'");
    view = finder.findRequiredView(source, R.id.register_two_company_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.register_two_company_title, "field 'titleText'");
    // The department row gets no listener here. The activity picks its listener at runtime from
    // the channel flags.
    view = finder.findRequiredView(source, R.id.register_two_agn_department_item_view, "field 'departmentItemView'");
    target.departmentItemView = finder.castView(view, R.id.register_two_agn_department_item_view, "field 'departmentItemView'");
    // The cost center row is bound without a listener. Its clicks reach onClick only because
    // initViews registers the activity as its listener.
    view = finder.findRequiredView(source, R.id.item_view_register_cost_center, "field 'itemViewCostCenter'");
    target.itemViewCostCenter = finder.castView(view, R.id.item_view_register_cost_center, "field 'itemViewCostCenter'");
    view = finder.findRequiredView(source, R.id.register_two_city_item_view, "field 'cityItemView' and method 'onClick'");
    target.cityItemView = finder.castView(view, R.id.register_two_city_item_view, "field 'cityItemView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_two_job_number_item_view, "field 'jobNumberItemView'");
    target.jobNumberItemView = finder.castView(view, R.id.register_two_job_number_item_view, "field 'jobNumberItemView'");
    view = finder.findRequiredView(source, R.id.register_two_name_item_view, "field 'nameItemView'");
    target.nameItemView = finder.castView(view, R.id.register_two_name_item_view, "field 'nameItemView'");
    // The two radio buttons and their group are plain bindings. Gender changes arrive through the
    // group's check listener, which the activity sets in initViews.
    view = finder.findRequiredView(source, R.id.rb_register_mister, "field 'rbRegisterMister'");
    target.rbRegisterMister = finder.castView(view, R.id.rb_register_mister, "field 'rbRegisterMister'");
    view = finder.findRequiredView(source, R.id.rb_register_lady, "field 'rbRegisterLady'");
    target.rbRegisterLady = finder.castView(view, R.id.rb_register_lady, "field 'rbRegisterLady'");
    view = finder.findRequiredView(source, R.id.rg_register, "field 'rgRegister'");
    target.rgRegister = finder.castView(view, R.id.rg_register, "field 'rgRegister'");
    view = finder.findRequiredView(source, R.id.ll_register_two_name, "field 'llRegisterTwoName'");
    target.llRegisterTwoName = finder.castView(view, R.id.ll_register_two_name, "field 'llRegisterTwoName'");
    view = finder.findRequiredView(source, R.id.register_two_invoice_title_item_view, "field 'invoiceTitleItemView' and method 'onClick'");
    target.invoiceTitleItemView = finder.castView(view, R.id.register_two_invoice_title_item_view, "field 'invoiceTitleItemView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_two_email_item_view, "field 'emailItemView'");
    target.emailItemView = finder.castView(view, R.id.register_two_email_item_view, "field 'emailItemView'");
    view = finder.findRequiredView(source, R.id.register_two_superior_title_text, "field 'superiorTitleText'");
    target.superiorTitleText = finder.castView(view, R.id.register_two_superior_title_text, "field 'superiorTitleText'");
    view = finder.findRequiredView(source, R.id.register_two_superior_name_item_view, "field 'superiorNameItemView'");
    target.superiorNameItemView = finder.castView(view, R.id.register_two_superior_name_item_view, "field 'superiorNameItemView'");
    view = finder.findRequiredView(source, R.id.register_two_superior_email_item_view, "field 'superiorEmailItemView'");
    target.superiorEmailItemView = finder.castView(view, R.id.register_two_superior_email_item_view, "field 'superiorEmailItemView'");
    // The BU and TA rows below follow the same find, cast, listener pattern as the code rows
    // above, each forwarding to the shared onClick.
    view = finder.findRequiredView(source, R.id.register_two_BU_item_view, "field 'buItemView' and method 'onClick'");
    target.buItemView = finder.castView(view, R.id.register_two_BU_item_view, "field 'buItemView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_two_TA_item_view, "field 'taItemView' and method 'onClick'");
    target.taItemView = finder.castView(view, R.id.register_two_TA_item_view, "field 'taItemView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement checkbox image, its label and the agreement link are bound as fields only.
    // Their clicks are registered in initViews.
    view = finder.findRequiredView(source, R.id.choice_img, "field 'choiceImg'");
    target.choiceImg = finder.castView(view, R.id.choice_img, "field 'choiceImg'");
    view = finder.findRequiredView(source, R.id.choice_text, "field 'choiceText'");
    target.choiceText = finder.castView(view, R.id.choice_text, "field 'choiceText'");
    view = finder.findRequiredView(source, R.id.agreement_text, "field 'agreementText'");
    target.agreementText = finder.castView(view, R.id.agreement_text, "field 'agreementText'");
    view = finder.findRequiredView(source, R.id.tv_register_two_base_inform, "field 'tvBaseInform'");
    target.tvBaseInform = finder.castView(view, R.id.tv_register_two_base_inform, "field 'tvBaseInform'");
    view = finder.findRequiredView(source, R.id.tv_register_two_base_hint, "field 'tvBaseHint'");
    target.tvBaseHint = finder.castView(view, R.id.tv_register_two_base_hint, "field 'tvBaseHint'");
    // The submit button has no field, so only a listener is attached, and reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.register_two_submit_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets all 29 bound fields back to null, in the order inject assigned them. The listeners
   * attached in inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.buCodeItemView = null;
    target.suCodeItemView = null;
    target.regionCodeItemView = null;
    target.companyLayout = null;
    target.companyHintText = null;
    target.companyDivisionText = null;
    target.companyText = null;
    target.titleText = null;
    target.departmentItemView = null;
    target.itemViewCostCenter = null;
    target.cityItemView = null;
    target.jobNumberItemView = null;
    target.nameItemView = null;
    target.rbRegisterMister = null;
    target.rbRegisterLady = null;
    target.rgRegister = null;
    target.llRegisterTwoName = null;
    target.invoiceTitleItemView = null;
    target.emailItemView = null;
    target.superiorTitleText = null;
    target.superiorNameItemView = null;
    target.superiorEmailItemView = null;
    target.buItemView = null;
    target.taItemView = null;
    target.choiceImg = null;
    target.choiceText = null;
    target.agreementText = null;
    target.tvBaseInform = null;
    target.tvBaseHint = null;
  }
}
