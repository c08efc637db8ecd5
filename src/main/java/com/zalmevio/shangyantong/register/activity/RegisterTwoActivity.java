/*
 * Runs the second step of registration, or profile completion, and posts the collected details to
 * the server. onCreate reads phone, password, verification code, token, email and job number from
 * the launching Intent, injects the views, and calls initViews, which shows or hides each field
 * according to ClientChannel flags. Picker rows open search, list or selector screens under
 * distinct request codes, and onActivityResult stores each returned model in a field and shows its
 * title. submitRegister checks the visible fields in a fixed order, builds one parameter map from
 * the inputs and stored models, and sends one POST whose callbacks return through the
 * RequestListener methods. In SAML binding mode a successful reply is handed on to
 * UserAccountManager, and its login callbacks end the screen.
 */
package com.zalmevio.shangyantong.register.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.AppLogger;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.activity.CostCenterListActivity;
import com.zalmevio.shangyantong.common.activity.SimpleListActivity;
import com.zalmevio.shangyantong.common.activity.SimpleSearchActivity;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.datamodel.SearchCityModel;
import com.zalmevio.shangyantong.home.activity.CitySelectorActivity;
import com.zalmevio.shangyantong.register.model.OrganizationModel;
import com.zalmevio.shangyantong.register.model.OrganizationSubModel;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;

/**
 * Plays four listener roles. It handles clicks for picker rows and buttons, tracks gender through
 * the radio group, receives the register request's callbacks, and receives UserAccountManager's
 * login outcome during SAML binding.
 */
public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, RequestListener, UserAccountManager.LoginListener {
    /**
     * Injected fields are assigned by the generated view injector during ButterKnife.inject in
     * onCreate. They are null before that call and after the injector's reset.
     */
    @InjectView(R.id.register_two_BU_item_view)
    HorizontalItemView buItemView;
    @InjectView(R.id.register_two_company_layout)
    LinearLayout companyLayout;
    @InjectView(R.id.register_two_company_hint_text)
    TextView companyHintText;
    @InjectView(R.id.register_two_company_division_text)
    TextView companyDivisionText;
    @InjectView(R.id.register_two_company_text)
    TextView companyText;
    @InjectView(R.id.register_two_company_title)
    TextView titleText;
    @InjectView(R.id.register_two_agn_department_item_view)
    HorizontalItemView departmentItemView;

    @InjectView(R.id.item_view_register_cost_center)
    HorizontalItemView itemViewCostCenter;

    @InjectView(R.id.register_two_city_item_view)
    HorizontalItemView cityItemView;
    @InjectView(R.id.register_two_job_number_item_view)
    HorizontalItemView jobNumberItemView;
    @InjectView(R.id.register_two_name_item_view)
    HorizontalItemView nameItemView;
    @InjectView(R.id.rb_register_mister)
    RadioButton rbRegisterMister;
    @InjectView(R.id.rb_register_lady)
    RadioButton rbRegisterLady;
    @InjectView(R.id.rg_register)
    RadioGroup rgRegister;
    @InjectView(R.id.ll_register_two_name)
    LinearLayout llRegisterTwoName;
    @InjectView(R.id.register_two_invoice_title_item_view)
    HorizontalItemView invoiceTitleItemView;
    @InjectView(R.id.register_two_superior_title_text)
    TextView superiorTitleText;
    @InjectView(R.id.register_two_superior_name_item_view)
    HorizontalItemView superiorNameItemView;
    @InjectView(R.id.register_two_superior_email_item_view)
    HorizontalItemView superiorEmailItemView;
    @InjectView(R.id.register_two_TA_item_view)
    HorizontalItemView taItemView;

    @InjectView(R.id.register_two_bucode_item_view)
    HorizontalItemView buCodeItemView;
    @InjectView(R.id.register_two_sucode_item_view)
    HorizontalItemView suCodeItemView;
    @InjectView(R.id.register_two_regioncode_item_view)
    HorizontalItemView regionCodeItemView;

    @InjectView(R.id.choice_img)
    ImageView choiceImg;
    @InjectView(R.id.choice_text)
    TextView choiceText;
    @InjectView(R.id.agreement_text)
    TextView agreementText;

    @InjectView(R.id.tv_register_two_base_inform)
    TextView tvBaseInform;

    @InjectView(R.id.tv_register_two_base_hint)
    TextView tvBaseHint;
    @InjectView(R.id.register_two_email_item_view)
    HorizontalItemView emailItemView;

    /**
     * Toggled by the checkbox image and its label. submitRegister shows a blocking dialog instead
     * of sending while this is false.
     */
    private boolean agreementChecked = false;
    /**
     * Kept in a field so that the dialog's own button listener can dismiss it.
     */
    private AlertDialog dialog;

    //手机号
    private String phone;
    //密码
    private String password;
    //验证码
    private String verifyCode;
    //性别 2先生，1女士
    private int gender = 0;
    /**
     * Starts as the token Intent extra. In SAML mode with the therapeutic-area flag it is replaced
     * by the token in the register response, and in SAML mode it is also sent as a request
     * parameter.
     */
    private String token;
    //内部邮箱
    private String email;
    /**
     * The three code models are filled only by onActivityResult under request codes 1003, 1004 and
     * 1005. submitRegister reads their titleId once their rows show a value.
     */
    private SimpleModel buCode;
    private SimpleModel suCode;
    private SimpleModel regionCode;
    //工号
    private String jobNumber;
    /**
     * organization is set from request 1002 in division mode. subOrganization is set from 1000, or
     * from 1002 when the division flag is off, and several parameter branches read its titleId and
     * pid.
     */
    private OrganizationModel organization;
    private OrganizationSubModel subOrganization;
    private SimpleModel businessUnit;
    private SimpleModel therapeuticArea;
    /**
     * Set from request 1010, the department search used in branch or sector mode.
     */
    private SimpleModel sector;
    private SimpleModel invoiceTitle;
    private SimpleModel costCenter;

    /**
     * Chosen in initViews and reused as the toast text when the superior email is left empty, so
     * both places always show the same wording.
     */
    private String superiorEmailHint;

    /**
     * Built once when the activity is constructed, using the channel value at that moment. It is a
     * relative path that ApiUrls.resolveUrl expands when the agreement link is tapped.
     */
    String serviceTermsUrl = "/Appview/announcementView"
            + "/type/service_terms/company/"
            + ClientChannel.getInstance().getChannel();

    /**
     * Must run after ButterKnife.inject, because it dereferences injected views. It must also run
     * after the Intent extras are read, because it shows jobNumber and email.
     */
    public void initViews() {
        // These views are not in the @OnClick list, so the activity registers itself here. Their
        // taps then reach the same onClick switch as the injected ones.
        companyLayout.setOnClickListener(this);
        choiceImg.setOnClickListener(this);
        choiceText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        itemViewCostCenter.setOnClickListener(this);
        rgRegister.setOnCheckedChangeListener(this);

        // The three code rows are shown or hidden together. submitRegister checks them under the
        // same flag, so a hidden row is never required.
        if (ClientChannel.getInstance().needsOrganizationCodes()) {
            buCodeItemView.setVisibility(View.VISIBLE);
            suCodeItemView.setVisibility(View.VISIBLE);
            regionCodeItemView.setVisibility(View.VISIBLE);
        } else {
            buCodeItemView.setVisibility(View.GONE);
            suCodeItemView.setVisibility(View.GONE);
            regionCodeItemView.setVisibility(View.GONE);
        }

        if (ClientChannel.getInstance().needsJobNumber()) {
            jobNumberItemView.setVisibility(View.VISIBLE);
            // Sets the job number field to plain text input. The value from the Intent is
            // pre-filled only when the therapeutic-area flag is also on.
            jobNumberItemView.setValueEditInputType(InputType.TYPE_CLASS_TEXT);
            if (ClientChannel.getInstance().needsTherapeuticArea()) {
                jobNumberItemView.setValueText(jobNumber);
            }
        } else {
            jobNumberItemView.setVisibility(View.GONE);
        }
        // In complete-info mode the section heading changes and the email from the Intent is
        // pre-filled. Otherwise the email field starts empty.
        if (ClientChannel.getInstance().isCompleteInfoMode()) {
            tvBaseInform.setText("基本信息");
            emailItemView.setValueText(email);
            tvBaseHint.setVisibility(View.VISIBLE);
        } else {
            tvBaseHint.setVisibility(View.GONE);
        }

        if (ClientChannel.getInstance().needsGender()) {
            llRegisterTwoName.setVisibility(View.VISIBLE);
        } else {
            llRegisterTwoName.setVisibility(View.GONE);
        }

        if (ClientChannel.getInstance().needsTherapeuticArea()) {
            taItemView.setVisibility(View.VISIBLE);
        } else {
            taItemView.setVisibility(View.GONE);
        }

        // The company selector reuses the BU hint and title strings. The chosen company comes back
        // under request code 1000.
        if (ClientChannel.getInstance().showsCompanySelector()) {
            companyHintText.setHint(R.string.business_unit_hint);
            titleText.setText(getString(R.string.business_unit_title));
            companyLayout.setVisibility(View.VISIBLE);
        } else {
            companyLayout.setVisibility(View.GONE);
        }

        // Hidden by default. Only the division block or the branch or sector block below can show
        // it and give it a listener.
        departmentItemView.setVisibility(View.GONE);

        // In division mode a tap opens the business unit screen with type 1, and the result
        // returns under request code 1002.
        if (ClientChannel.getInstance().needsDivision()) {
            departmentItemView.setVisibility(View.VISIBLE);
            departmentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RegisterTwoActivity.this, BusinessUnitActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1002, 1);
                }
            });
        }

        // If the division flag is also on, this listener replaces the one set just above. Taps
        // then open the organization search with type "3" and return under request code 1010
        // instead.
        if (ClientChannel.getInstance().needsBranch() || ClientChannel.getInstance().needsSector()) {
            departmentItemView.setVisibility(View.VISIBLE);
            departmentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RegisterTwoActivity.this, SimpleSearchActivity.class);
                    intent.putExtra("api", "/tool/getOrganizationList");
                    intent.putExtra("title", "部门");
                    intent.putExtra("type", "3");
                    startActivityForResult(intent, 1010, 1);
                }
            });
        }

        // The wording depends on other flags. For example, with the branch flag on, the title and
        // hint use the line-manager phrasing, and that hint also becomes submitRegister's
        // empty-field message.
        if (ClientChannel.getInstance().needsSuperiorEmail()) {
            String superiorEmailTitle;
            superiorEmailItemView.setVisibility(View.VISIBLE);
            if (ClientChannel.getInstance().needsBranch() || ClientChannel.getInstance().needsTherapeuticArea()) {
                superiorEmailTitle = "直线经理邮箱";
                superiorEmailHint = "请输入您的直线经理邮箱";
            } else {
                superiorEmailTitle = "上司邮箱";
                superiorEmailHint = "请输入您上司的企业邮箱";
            }
            superiorEmailItemView.setTitleText(superiorEmailTitle);
            superiorEmailItemView.setValueHintText(superiorEmailHint);
        } else {
            superiorEmailItemView.setVisibility(View.GONE);
        }

        if (ClientChannel.getInstance().needsSuperiorName()) {
            superiorNameItemView.setVisibility(View.VISIBLE);
        } else {
            superiorNameItemView.setVisibility(View.GONE);
        }

        // The superior section header is visible whenever at least one of the two superior rows is
        // visible.
        if (ClientChannel.getInstance().needsSuperiorEmail() || ClientChannel.getInstance().needsSuperiorName()) {
            superiorTitleText.setVisibility(View.VISIBLE);
        } else {
            superiorTitleText.setVisibility(View.GONE);
        }

        if (ClientChannel.getInstance().needsCostCenter()) {
            itemViewCostCenter.setVisibility(View.VISIBLE);
        } else {
            itemViewCostCenter.setVisibility(View.GONE);
        }

        if (ClientChannel.getInstance().needsBusinessUnit()) {
            buItemView.setVisibility(View.VISIBLE);
        } else {
            buItemView.setVisibility(View.GONE);
        }
        if (ClientChannel.getInstance().needsInvoiceTitle()) {
            invoiceTitleItemView.setVisibility(View.VISIBLE);
        } else {
            invoiceTitleItemView.setVisibility(View.GONE);
        }
    }

    /**
     * The four request callbacks cast the generic request and response types and delegate to the
     * handle methods below.
     */
    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int bytesWrite, int totalSize) {
        handleRequestProgress((ApiRequest) request, bytesWrite, totalSize);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRegisterResult((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        showNetworkError((ApiRequest) request, (ApiResponse) response);
    }


    /**
     * Shows a progress dialog when the request starts. Every outcome path dismisses it, either
     * directly or through the login callbacks in SAML mode.
     */
    public void handleRequestStart(ApiRequest request) {
        showProgressDialog(true);
    }

    /**
     * Upload progress is received but ignored.
     */
    public void handleRequestProgress(ApiRequest request, int bytesWrite, int totalSize) {
    }

    /**
     * A result status of 0 means the registration succeeded. Any other status shows the server's
     * message and leaves the form in place for another try.
     */
    public void handleRegisterResult(ApiRequest request, ApiResponse response) {
        ResultModel result = response.getResultModel();
        if (result.status == 0) {
            if (ClientChannel.getInstance().usesSamlBinding()) {
                // The listener is added before onLoginSuccess is called, so the login outcome
                // callback can reach this activity, which then removes itself.
                UserAccountManager.getInstance().addLoginListener(this);
                if (ClientChannel.getInstance().needsTherapeuticArea()) {
                    // Only with the therapeutic-area flag is the token taken from the response's
                    // data object. Otherwise the token from the launching Intent is passed on
                    // unchanged.
                    token = result.data.getAsJsonObject().get("token").getAsString();
                }
                UserAccountManager.getInstance().onLoginSuccess(token);
            } else {
                dismissProgressDialog();
                // The success screen receives the password and phone from the original Intent,
                // with the phone stored under the key "name", and a status of 1.
                Intent intent = new Intent(RegisterTwoActivity.this, RegisterSuccessActivity.class);
                intent.putExtra("pwd", getIntent().getStringExtra("pwd"));
                intent.putExtra("name", getIntent().getStringExtra("phone"));
                intent.putExtra("status", 1);
                startActivity(intent);
            }
        } else {
            dismissProgressDialog();
            showToast(result.message);
        }
    }

    /**
     * Any transport failure shows the same generic network message. The response contents are not
     * inspected.
     */
    public void showNetworkError(ApiRequest request, ApiResponse response) {
        dismissProgressDialog();
        showToast(getString(R.string.network_abnormity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_two_activity);
        // Injection must follow setContentView, because the finder searches the activity's content
        // view for each id.
        ButterKnife.inject(this);
        getTitleBar().setTitle(ClientChannel.getInstance().isCompleteInfoMode() ? "完善信息" : "注册");
        // The title-bar button runs the same submitRegister path as the submit button handled in
        // onClick.
        getTitleBar().addRightTextButton("tag", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegister();
            }
        });

        // Extras are read before initViews because it displays email and jobNumber. Missing extras
        // leave these fields null.
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("pwd");
        verifyCode = getIntent().getStringExtra("code");
        token = getIntent().getStringExtra("token");
        email = getIntent().getStringExtra("email");
        jobNumber = getIntent().getStringExtra("job_num");
        initViews();
    }

    /**
     * Each request code is checked in its own if, and nothing happens unless the result is
     * RESULT_OK. The codes map as follows: 1000 company, 1001 city, 1002 department in division
     * mode, 1003 to 1005 the three codes, 1006 cost center, 1007 invoice, 1008 BU, 1009 TA and
     * 1010 department search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            SearchCityModel cityModel = data.getParcelableExtra("selected_city");
            if (cityModel != null) {
                cityItemView.setValueText(cityModel.cityName);
            }
        }
        // Hides the hint and shows the chosen sub-organization's parent name and title.
        // submitRegister later reads its titleId and pid.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            companyHintText.setVisibility(View.GONE);
            subOrganization = (OrganizationSubModel) data.getBundleExtra("bundle").get(
                    "organizationSubModel");
            companyDivisionText.setText(subOrganization.pname);
            companyText.setText(subOrganization.title);
        }

        // The bundle key read here depends on the same division flag that chose the launching
        // listener, so the model type matches the screen that replied.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (ClientChannel.getInstance().needsDivision()) {
                organization = (OrganizationModel) data.getBundleExtra("bundle").get(
                        "organizationModel");
                departmentItemView.setValueText(organization.title);
            } else {
                subOrganization = (OrganizationSubModel) data.getBundleExtra("bundle").get(
                        "organizationSubModel");
                departmentItemView.setValueText(subOrganization.title);
            }
        }

        // Codes 1003 to 1010 all return a SimpleModel under the "model" extra. Each is stored in
        // its own field and its title is shown in the matching row.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            buCode = data.getParcelableExtra("model");
            buCodeItemView.setValueText(buCode.title);
        }

        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            suCode = data.getParcelableExtra("model");
            suCodeItemView.setValueText(suCode.title);
        }

        if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            regionCode = data.getParcelableExtra("model");
            regionCodeItemView.setValueText(regionCode.title);
        }

        if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            costCenter = data.getParcelableExtra("model");
            itemViewCostCenter.setValueText(costCenter.title);
        }

        if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {
            invoiceTitle = data.getParcelableExtra("model");
            invoiceTitleItemView.setValueText(invoiceTitle.title);
        }

        if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            businessUnit = data.getParcelableExtra("model");
            buItemView.setValueText(businessUnit.title);
        }

        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            therapeuticArea = data.getParcelableExtra("model");
            taItemView.setValueText(therapeuticArea.title);
        }

        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            sector = data.getParcelableExtra("model");
            departmentItemView.setValueText(sector.title);
        }
    }

    /**
     * Both login outcomes dismiss the progress dialog, unregister this listener and return to the
     * login screen with CLEAR_TOP. Success also passes main as true.
     */
    @Override
    public void onLoginFailed(ResultModel result) {
        dismissProgressDialog();
        UserAccountManager.getInstance().removeLoginListener(this);
        Intent intent = new Intent(this, HomeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onLoginSuccess() {
        dismissProgressDialog();
        UserAccountManager.getInstance().removeLoginListener(this);
        Intent intent = new Intent(this, HomeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("main", true);
        startActivity(intent);
    }

    /**
     * Selecting the mister button sets gender to 2, and any other checked id sets it to 1. The
     * value stays 0 until the first change.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (rbRegisterMister.getId() == checkedId) {
            gender = 2;
        } else {
            gender = 1;
        }
    }

    @Override
    @OnClick({R.id.register_two_submit_btn, R.id.register_two_city_item_view,
            R.id.register_two_bucode_item_view,
            R.id.register_two_sucode_item_view, R.id.register_two_regioncode_item_view, R.id.register_two_invoice_title_item_view,
            R.id.register_two_BU_item_view, R.id.register_two_TA_item_view})
    public void onClick(View v) {
        // Each picker case launches a screen whose result comes back to onActivityResult under the
        // request code passed here.
        switch (v.getId()) {
            case R.id.register_two_BU_item_view:
                // The BU, TA and BUcode searches call the same API with type "2". They differ only
                // in title and request code, which decides which field stores the result.
                Intent buIntent = new Intent(this, SimpleSearchActivity.class);
                buIntent.putExtra("title", "BU");
                buIntent.putExtra("api", "/tool/getOrganizationList");
                buIntent.putExtra("type", "2");
                startActivityForResult(buIntent, 1008, 1);
                break;
            case R.id.register_two_TA_item_view:
                Intent taIntent = new Intent(this, SimpleSearchActivity.class);
                taIntent.putExtra("title", "TA(治疗领域)");
                taIntent.putExtra("api", "/tool/getOrganizationList");
                taIntent.putExtra("type", "2");
                startActivityForResult(taIntent, 1009, 1);
                break;
            case R.id.register_two_bucode_item_view:
                Intent buCodeIntent = new Intent(this, SimpleSearchActivity.class);
                buCodeIntent.putExtra("api", "/tool/getOrganizationList");
                buCodeIntent.putExtra("title", "BUcode");
                buCodeIntent.putExtra("type", "2");
                startActivityForResult(buCodeIntent, 1003, 1);
                break;
            case R.id.register_two_sucode_item_view:
                Intent suCodeIntent = new Intent(this, SimpleSearchActivity.class);
                suCodeIntent.putExtra("api", "/tool/getOrganizationList");
                suCodeIntent.putExtra("title", "SUcode");
                suCodeIntent.putExtra("type", "5");
                startActivityForResult(suCodeIntent, 1004, 1);
                break;
            case R.id.register_two_regioncode_item_view:
                Intent regionCodeIntent = new Intent(this, SimpleSearchActivity.class);
                regionCodeIntent.putExtra("api", "/tool/getOrganizationList");
                regionCodeIntent.putExtra("title", "Regioncode");
                regionCodeIntent.putExtra("type", "1");
                startActivityForResult(regionCodeIntent, 1005, 1);
                break;
            case R.id.item_view_register_cost_center:
                Intent intent = new Intent(this, CostCenterListActivity.class);
                startActivityForResult(intent, 1006, 1);
                break;
            case R.id.choice_text:
            case R.id.choice_img:
                // Each tap flips the flag and swaps between the unchecked and pressed drawables,
                // so the image always reflects agreementChecked.
                if (agreementChecked == true) {
                    agreementChecked = false;
                    choiceImg.setImageDrawable(getResources().getDrawable(R.drawable.choice));
                } else {
                    agreementChecked = true;
                    choiceImg.setImageDrawable(getResources().getDrawable(R.drawable.choice_pressed));
                }
                break;
            case R.id.register_two_city_item_view:
                Intent cityIntent = new Intent(this, CitySelectorActivity.class);
                startActivityForResult(cityIntent, 1001, 1);
                break;
            case R.id.agreement_text:
                startActivity(ClientChannel.getInstance().getChannel()+"://web?url="+ApiUrls.resolveUrl(serviceTermsUrl));
                break;
            case R.id.register_two_company_layout:
                // Sector-group and division modes both open the business unit screen with type 3,
                // and every other mode uses type 2. All three paths return under request code
                // 1000.
                if (ClientChannel.getInstance().usesSectorGroup()) {
                    Intent j_intent = new Intent(this, BusinessUnitActivity.class);
                    j_intent.putExtra("type", 3);
                    startActivityForResult(j_intent, 1000, 1);
                } else if (ClientChannel.getInstance().needsDivision()) {
                    Intent j_intent = new Intent(this, BusinessUnitActivity.class);
                    j_intent.putExtra("type", 3);
                    startActivityForResult(j_intent, 1000, 1);
                } else {
                    Intent o_intent = new Intent(this, BusinessUnitActivity.class);
                    o_intent.putExtra("type", 2);
                    startActivityForResult(o_intent, 1000, 1);
                }
                break;
            case R.id.register_two_submit_btn:
                submitRegister();
                break;
            case R.id.register_two_invoice_title_item_view:
                Intent invoiceIntent = new Intent(this,SimpleListActivity.class);
                invoiceIntent.putExtra("title","发票信息");
                invoiceIntent.putExtra("api","/tool/getInvoiceList");
                startActivityForResult(invoiceIntent,1007, 1);
                break;
        }
    }

    /**
     * The three code rows are checked first, each returning early on an empty value. The remaining
     * checks form a single else-if chain, so only the first failing check shows a message and
     * nothing is sent.
     */
    public void submitRegister() {
        if(ClientChannel.getInstance().needsOrganizationCodes()){
            if(TextUtils.isEmpty(buCodeItemView.getValueText())){
                showToast("请选择BUcode");
                return;
            };
            if(TextUtils.isEmpty(suCodeItemView.getValueText())){
                showToast("请选择SUcode");
                return;
            };
            if(TextUtils.isEmpty(regionCodeItemView.getValueText())){
                showToast("请选择Regioncode");
                return;
            };
        }

        // Checks run in a fixed order, so the user sees one message at a time. For example, an
        // empty BU row is reported before a missing city, even when both are empty.
        if (ClientChannel.getInstance().needsBusinessUnit() && TextUtils.isEmpty(buItemView.getValueText())) {
            showToast("请选择您所属的BU");
        } else if (ClientChannel.getInstance().needsInvoiceTitle() && TextUtils.isEmpty(invoiceTitleItemView.getValueText())) {
            showToast("请选择您的发票抬头");
        } else if (ClientChannel.getInstance().showsCompanySelector() && subOrganization == null) {
            showToast(getString(R.string.business_unit_hint));
        } else if (ClientChannel.getInstance().needsDivision() && organization == null) {
            showToast(getString(R.string.division_hint));
        } else if ((ClientChannel.getInstance().needsBranch() || ClientChannel.getInstance().needsSector())
                && sector == null) {
            showToast("请选择您所属的部门");
        } else if (ClientChannel.getInstance().needsCostCenter() && costCenter == null) {
            showToast("请选择成本中心");
        } else if (ClientChannel.getInstance().needsTherapeuticArea()&&TextUtils.isEmpty(taItemView.getValueText())) {
            showToast("请选择您所属的治疗领域");
        } else if (TextUtils.isEmpty(cityItemView.getValueText())) {
            showToast(getString(R.string.register_city_hint));
        } else if (ClientChannel.getInstance().needsJobNumber() && TextUtils.isEmpty(jobNumberItemView.getValueText())) {
            showToast(getString(R.string.register_account_hint));
        } else if (TextUtils.isEmpty(emailItemView.getValueText())) {
                    showToast("请输入您的企业邮箱");
        } else if (!ValidationUtils.isEmail(emailItemView.getValueText())) {
                        showToast("企业邮箱输入错误，请重新输入");

        } else if (TextUtils.isEmpty(nameItemView.getValueText())) {
            showToast(getString(R.string.register_name_hint));
        } else if (nameItemView.getValueText().length() == 1) {
            showToast("姓名长度有误，请重新输入");
        } else if (ClientChannel.getInstance().needsGender() && (!rbRegisterMister.isChecked()) && (!rbRegisterLady.isChecked())) {
            showToast("请选择您的性别");
        } else if (ClientChannel.getInstance().needsSuperiorName() && TextUtils.isEmpty(superiorNameItemView.getValueText())) {
            showToast("请输入您上司的姓名");
        } else if (ClientChannel.getInstance().needsSuperiorEmail() && TextUtils.isEmpty(superiorEmailItemView.getValueText())) {
            showToast(superiorEmailHint);
        } else if (ClientChannel.getInstance().needsSuperiorEmail() && !ValidationUtils.isEmail(superiorEmailItemView.getValueText())) {
            showToast("上司邮箱输入错误，请重新输入");
        } else if (!agreementChecked) {

            dialog = showAlertDialog("您必须同意商宴通服务协议才能\n进行下一步操作",
                    "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // Later puts replace earlier values under the same key, so branch order decides what
            // is sent. For example, with both the therapeutic-area and business-unit flags on,
            // businessunit_id ends up as businessUnit's titleId.
            HashMap<String, String> params = new HashMap<String, String>();
            if (ClientChannel.getInstance().needsOrganizationCodes()) {
                // These titleId values are put directly, while the organization branches below
                // wrap theirs in String.valueOf.
                params.put("businessunit_id",buCode.titleId);
                params.put("productgroup_id",suCode.titleId);
                params.put("region_id",regionCode.titleId);
            }
            if (ClientChannel.getInstance().needsBranch()
                || ClientChannel.getInstance().needsSector()) {
                params.put("sector_id", String.valueOf(sector.titleId));
            }
            // In division mode region_id is written from the selected organization. It replaces
            // any value set by the code rows above.
            if (ClientChannel.getInstance().needsDivision()) {
                params.put("region_id", String.valueOf(organization.titleId));
            }
            if (ClientChannel.getInstance().usesProductGroup() || ClientChannel.getInstance().usesBusinessUnitGroup()) {
                params.put("productgroup_id", String.valueOf(subOrganization.titleId));
                params.put("businessunit_id", String.valueOf(subOrganization.pid));
            }
            if (ClientChannel.getInstance().needsBranch()) {
                params.put("businessunit_id", String.valueOf(subOrganization.pid));
                params.put("branch_id", String.valueOf(subOrganization.titleId));
            }
            // In sector-group or division mode sector_id comes from the sub-organization's pid.
            // This replaces the value written by the branch or sector block above.
            if (ClientChannel.getInstance().usesSectorGroup() || ClientChannel.getInstance().needsDivision()) {
                params.put("productgroup_id", String.valueOf(subOrganization.titleId));
                params.put("sector_id", String.valueOf(subOrganization.pid));
            }
            if (ClientChannel.getInstance().needsTherapeuticArea()) {
                params.put("businessunit_id", therapeuticArea.titleId);
            }
            if (ClientChannel.getInstance().needsSuperiorEmail()) {
                params.put("superior_email", superiorEmailItemView.getValueText());
            }
            if (ClientChannel.getInstance().needsSuperiorName()) {
                params.put("superior_name", superiorNameItemView.getValueText());
            }
            if (ClientChannel.getInstance().needsJobNumber()) {
                params.put("job_num", jobNumberItemView.getValueText());
            }

            if (ClientChannel.getInstance().needsCostCenter()) {
                params.put("cost_center_id", costCenter.titleId);
            }

            // This is the last write to businessunit_id, so with this flag on the chosen BU wins
            // over every earlier source.
            if (ClientChannel.getInstance().needsBusinessUnit()) {
                params.put("businessunit_id", businessUnit.titleId);
            }
            if (ClientChannel.getInstance().needsInvoiceTitle()) {
                params.put("invoice_title",invoiceTitleItemView.getValueText());
            }

            // Mobile, code, city, realname and email are sent in every mode. Mobile and code come
            // from the Intent rather than the form.
            params.put("mobile", phone);
            // The password is sent twice, under password and repassword, and only outside
            // complete-info mode.
            if (!ClientChannel.getInstance().isCompleteInfoMode()) {
                params.put("repassword", password);
                params.put("password", password);
            }
            if (ClientChannel.getInstance().needsGender()) {
                params.put("gender", gender + "");
            }
            if (ClientChannel.getInstance().usesSamlBinding()) {
                params.put("token", token);
            }
            params.put("code", verifyCode);
            params.put("city", cityItemView.getValueText());
            params.put("realname", nameItemView.getValueText());
            params.put("email", emailItemView.getValueText());
            // SAML mode posts to the bind endpoint, and every other mode posts to the register
            // path.
            com.zalmevio.shangyantong.app.ApiRequest registerRequest = new com.zalmevio.shangyantong.app.ApiRequest(ClientChannel.getInstance().usesSamlBinding() ? "/saml/bind" : ApiUrls.registerPath, "POST");
            registerRequest.setParams(params);
            // Passing this activity as listener routes the request's start, finish and failure
            // back to the callbacks above.
            getApiService().exec(registerRequest, this);
            // only the keys are logged, the values hold passwords and tokens
            AppLogger.debug(params.keySet().toString());
        }
    }
}
