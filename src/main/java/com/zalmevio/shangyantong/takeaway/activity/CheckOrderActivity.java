/*
 * Runs the takeaway order check-and-submit screen. onCreate binds the views, loads the intent
 * extras and cached dishes, adds the approval sections the client channel asks for, then requests
 * delivery info for the restaurant. That response fills in the invoice, fees, total, time picker
 * and delivery mode, and enables submit. A submit tap runs checkInput, may show a hint dialog and
 * a notice page, and then posts the order; the result opens a success page, a toast or a dialog.
 * Sub-pages are opened with request codes 1000 to 1007, and their results come back through
 * onActivityResult into fields that submitOrder reads.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.AppLogger;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.activity.FellowListActivity;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.barcode.CaptureActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.SessionStore;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.anim.SlideAnimation;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.ConsumptionTypeModel;
import com.zalmevio.shangyantong.datamodel.DeliverTimeModel;
import com.zalmevio.shangyantong.datamodel.MenuDishesModel;
import com.zalmevio.shangyantong.datamodel.TakeoutOrderMenuListModel;
import com.zalmevio.shangyantong.offstaff.activity.ApproveArcCodeActivity;
import com.zalmevio.shangyantong.order.activity.ConsumptionTypeActivity;
import com.zalmevio.shangyantong.order.activity.SubmitSuccessActivity;
import com.zalmevio.shangyantong.order.adapter.OrderHintAdapter;
import com.zalmevio.shangyantong.order.model.OrderHintModel;
import com.zalmevio.shangyantong.takeaway.adapter.TakeoutMenuAdapter;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.shangyantong.widget.NumberPickerDialog;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.BottomSheetDialog;
import com.zalmevio.widget.MeasuredListView;
import com.zalmevio.widget.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, radio-group, number-picker and network listener. Every click,
 * whether bound by the injector or set up by hand, lands in the one onClick switch. Both network
 * requests land in handleRequestFinish and are told apart by object identity.
 */
public class CheckOrderActivity extends BaseActivity implements OnClickListener, OnValueChangeListener, OnCheckedChangeListener, RequestListener {
    @InjectView(R.id.order_loading_view)
    QCLoadingView loadingView;

    @InjectView(R.id.check_order_message_layout)
    LinearLayout messageLayout;
    @InjectView(R.id.check_order_message_text)
    TextView messageText;

    @InjectView(R.id.ll_standard_configuration)
    VerticalLineLayout llStandardConfiguration;

    @InjectView(R.id.check_order_username_item_view)
    HorizontalItemView userNameItemView;
    @InjectView(R.id.check_order_phone_item_view)
    HorizontalItemView phoneItemView;

    @InjectView(R.id.check_order_address_item_view)
    HorizontalItemView addressItemView;
    @InjectView(R.id.check_order_invoice_item_view)
    HorizontalItemView companyInvoiceEntranceView;

    @InjectView(R.id.check_order_person_number_item_view)
    HorizontalItemView personNumberItemView;

    @InjectView(R.id.check_order_time_item_view)
    HorizontalItemView timeItemView;

    @InjectView(R.id.check_order_delivery_radio_group)
    RadioGroup deliveryRadioGroup;
    @InjectView(R.id.check_order_at_once_radio_btn)
    RadioButton atOnceRadioBtn;
    @InjectView(R.id.check_order_reservation_radio_btn)
    RadioButton reservationRadioBtn;

    @InjectView(R.id.check_order_claim_edit_text)
    EditText claimEditText;
    @InjectView(R.id.check_order_list_view)
    MeasuredListView menuListView;

    @InjectView(R.id.check_order_money_text)
    TextView takeoutMoneyText;
    @InjectView(R.id.check_order_money_hint_text)
    TextView moneyHintText;
    @InjectView(R.id.check_order_submit_text)
    TextView takeoutSubmitText;

    /**
     * Built on the first tap of the time item and reused afterwards. Its content is
     * timeChooseView.
     */
    private BottomSheetDialog timePickerDialog;
    private AlertDialog dialog;
    private NumberPickerDialog personNumberDialog;
    /**
     * Stays null until a delivery-info response returns at least one date. While it is null,
     * tapping the time item shows a toast instead of the picker.
     */
    private View timeChooseView = null;
    private NumberPicker datePicker;
    private NumberPicker timePicker;
    /**
     * Non-null only when showOrderHint found hints. In that case a submit tap first shows a
     * confirmation dialog built from this view.
     */
    private View hintView;

    // 发票说明文字
    private TextView invoiceExplainText;

    // intent传递的参数存储
    private TakeoutAddressModel addressModel;
    /**
     * Rows for the menu list: one per cached dish from loadIntentData, then the fee rows appended
     * by addDeliveryFeeMenus.
     */
    private ArrayList<TakeoutOrderMenuListModel> menuList;
    /**
     * Head count from the intent extra (0 when missing). It is sent only with the delivery-info
     * request, not with the order.
     */
    private int personCount;
    private double takeoutMoney;
    /**
     * 0 means a reserved delivery with a picked time, 1 means immediate delivery. It is set by the
     * radio group and by the delivery-info response, and sent as is_delivery.
     */
    private int deliveryType = 0;
    /**
     * These are static, so they keep their values across instances of this activity until
     * overwritten. The time picker's OK button sets them, and checkInput sets them for immediate
     * delivery; submitOrder sends them as date and time.
     */
    public static String selectedDate = "";
    public static String selectedTime = "";
    /**
     * Sent as id in the delivery-info request, as rid in the order, and passed to the address
     * page.
     */
    private String restaurantId = "";
    /**
     * JSON array text built in loadIntentData and sent unchanged as menu_list.
     */
    private String menuListJson = "";
    /**
     * Stays empty unless an agent is picked on the fellow list (request 1002). It is cleared
     * whenever the agent switch's slide ends.
     */
    public String agentUid = "";
    //税务登记号
    private String taxIdentificationNumber;
    //用户信息
    UserProfileModel userProfile;
    /**
     * Stays null until the delivery-info request succeeds. Later reads of needOrderHint, the dates
     * and the time lists all depend on it.
     */
    private DeliverTimeModel mDeliverTimeModel;

    /**
     * Immediate-delivery time split on a single space. Index 0 is later used as the date and index
     * 1 as the time.
     */
    private String[] deliveryTimeParts;

    /**
     * Groups thousands and keeps up to two decimals. For example, 1234.5 gives "1,234.5" and 107.0
     * gives "107".
     */
    Format priceFormat = new DecimalFormat("###,###,###.##");

    // 获取预计配送时间
    private ApiRequest deliveryTimeRequest;
    /**
     * Kept so handleRequestFinish can recognise the order response by identity.
     */
    private ApiRequest orderRequest;

    /**
     * Slides the notice bar in when the delivery-info response carries a notice.
     */
    private TranslateAnimation messageAnimation;


    private SwitchButton approveSwitch;
    private LinearLayout approveCodeLayout;


    // 审批号、ARC code 及代订相关控件
    private LinearLayout arcCodeLayout;
    private TextView arcCodeText;
    private ClearEditText approveCodeEditText;
    private SwitchButton arcCodeSwitch;
    private SwitchButton agentSwitch;
    private ImageView scanImage;
    private LinearLayout agentOrderCodeLayout;
    private HorizontalItemView agentItemView;

    private HorizontalItemView approveCodeItemView;
    private HorizontalItemView consumptionTypeItemView;
    private ConsumptionTypeModel consumptionType;
    // CN号
    private HorizontalItemView cnCodeItemView;
    // code
    private HorizontalItemView codeItemView;
    // EMS审批号
    private HorizontalItemView emsItemView;

    @Override
    public String getPageName() {
        return "page_takeway_fill_order";
    }

    /**
     * Sets the title and a back handler that logs an event, hides the keyboard and finishes. It
     * also prepares the notice animation.
     */
    private void initViews() {
        getTitleBar().setTitle("核对订单");
        getTitleBar().setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(CheckOrderActivity.this, "btn_takeaway_fill_order_back");
                hideKeyboard(userNameItemView);
                finish();
            }
        });

        // The Y offset runs from minus one of the view's own height to zero, so the bar moves down
        // from just above its resting place over 300 ms.
        messageAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        messageAnimation.setDuration(300);
    }

    /**
     * Each channel feature appends its own section to the configuration layout. Fields for
     * features that are off stay null, so every later use is guarded by the same ClientChannel
     * check or by a null check.
     */
    private void initApproveLayouts() {
        // 初始化配置菜单
        VerticalLineLayout configurationLayout = (VerticalLineLayout) findViewById(R.id.add_takeaway_order_configuration_layout);

        if (ClientChannel.getInstance().needsEsmApproveCode()) {
            // The section is inflated without a parent and then attached. Only after that can the
            // activity's findViewById reach the ids inside it.
            configurationLayout.addView(LayoutInflater.from(this).inflate(R.layout.order_approve_layout, null));
            approveCodeLayout = (LinearLayout) findViewById(R.id.approve_code_layout);
            approveCodeLayout.setVisibility(View.VISIBLE);
            approveSwitch = (SwitchButton) findViewById(R.id.approve_switch_button);
            // Starts checked. The change listener is registered only afterwards, so the slide does
            // not run when the screen is built.
            approveSwitch.setCheckedImmediately(true);
            approveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    approveCodeLayout.setVisibility(View.VISIBLE);
                    // Passing 0 for both specs means UNSPECIFIED with size 0, so the measured
                    // height is the section's natural height even if its margin currently
                    // collapses it.
                    approveCodeLayout.measure(0, 0);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) approveCodeLayout.getLayoutParams();
                    // Checked sets the bottom margin to minus the measured height, unchecked sets
                    // it to 0. For example, a 120 px section gets -120 when checked.
                    // SlideAnimation then runs on the section for 300 ms.
                    param.bottomMargin = isChecked ? -approveCodeLayout.getMeasuredHeight() : 0;
                    SlideAnimation slideAnimation = new SlideAnimation(approveCodeLayout, 300);
                    approveCodeLayout.startAnimation(slideAnimation);
                    // The switch is not clickable while the slide runs, so it cannot be toggled
                    // again mid-animation. When the slide ends, in either direction, the typed
                    // approval code is cleared.
                    slideAnimation.setCallback(new SlideAnimation.AnimationCallback() {
                        @Override
                        public void onStart() {
                            approveSwitch.setClickable(false);
                        }

                        @Override
                        public void onEnd() {
                            approveSwitch.setClickable(true);
                            approveCodeEditText.setText("");
                        }
                    });
                }
            });


            approveCodeEditText = (ClearEditText) findViewById(R.id.approve_code_edit_text);
            scanImage = (ImageView) findViewById(R.id.scan_image);
            scanImage.setOnClickListener(this);

        }
        // The ARC section also starts checked. Tapping it opens ApproveArcCodeActivity (request
        // 1004), whose result fills arcCodeText; the slide end clears that text again.
        if (ClientChannel.getInstance().needsArcCode()) {
            configurationLayout.addView(LayoutInflater.from(this).inflate(R.layout.order_arc_code_layout, null));
            arcCodeLayout = (LinearLayout) findViewById(R.id.arc_code_layout);
            arcCodeLayout.setVisibility(View.VISIBLE);
            arcCodeLayout.setOnClickListener(this);
            arcCodeText = (TextView) findViewById(R.id.arc_code_text);
            arcCodeSwitch = (SwitchButton) findViewById(R.id.arc_code_check_box);
            arcCodeSwitch.setCheckedImmediately(true);
            arcCodeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    arcCodeLayout.setVisibility(View.VISIBLE);
                    arcCodeLayout.measure(0, 0);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) arcCodeLayout.getLayoutParams();
                    param.bottomMargin = isChecked ? -arcCodeLayout.getMeasuredHeight() : 0;
                    SlideAnimation slideAnimation = new SlideAnimation(arcCodeLayout, 300);
                    arcCodeLayout.startAnimation(slideAnimation);
                    slideAnimation.setCallback(new SlideAnimation.AnimationCallback() {
                        @Override
                        public void onStart() {
                            arcCodeSwitch.setClickable(false);
                        }

                        @Override
                        public void onEnd() {
                            arcCodeSwitch.setClickable(true);
                            arcCodeText.setText("");
                        }
                    });
                }
            });
        }
        // The agent section starts hidden and unchecked. Tapping it opens the fellow list (request
        // 1002), which returns a uid and a name. The slide end resets both, whichever way the
        // switch moved.
        if (ClientChannel.getInstance().supportsAgentOrder()) {
            configurationLayout.addView(LayoutInflater.from(this).inflate(R.layout.item_agent_order_layout, null));
            agentOrderCodeLayout = (LinearLayout) findViewById(R.id.agent_order_code_layout);
            agentOrderCodeLayout.setVisibility(View.GONE);
            agentOrderCodeLayout.setOnClickListener(this);
            agentItemView = (HorizontalItemView) findViewById(R.id.item_view_agent);
            agentSwitch = (SwitchButton) findViewById(R.id.agent_order_check_box);
            agentSwitch.setCheckedImmediately(false);
            agentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    agentOrderCodeLayout.setVisibility(View.VISIBLE);
                    agentOrderCodeLayout.measure(0, 0);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) agentOrderCodeLayout.getLayoutParams();
                    param.bottomMargin = isChecked ? -agentOrderCodeLayout.getMeasuredHeight() : 0;
                    SlideAnimation slideAnimation = new SlideAnimation(agentOrderCodeLayout, 300);
                    agentOrderCodeLayout.startAnimation(slideAnimation);
                    slideAnimation.setCallback(new SlideAnimation.AnimationCallback() {

                        @Override
                        public void onStart() {
                            agentSwitch.setClickable(false);
                        }

                        @Override
                        public void onEnd() {
                            agentSwitch.setClickable(true);
                            agentUid = "";
                            agentItemView.setValueText("");
                        }
                    });
                }
            });
        }
        // The approval-code row stays hidden until a consumption type that needs a code is chosen
        // (request 1006).
        if (ClientChannel.getInstance().needsConsumptionType()) {
            configurationLayout.addView(LayoutInflater.from(this).inflate(R.layout.agn_consumption_type_layout, null));
            consumptionTypeItemView = (HorizontalItemView) findViewById(R.id.agn_consumption_type_item_view);
            approveCodeItemView = (HorizontalItemView) findViewById(R.id.agn_approve_code_item_view);
            approveCodeItemView.setVisibility(View.GONE);
            consumptionTypeItemView.setOnClickListener(this);
        }
        if (ClientChannel.getInstance().needsCnNumber()) {
            // entrance_layout can be inflated up to three times with the same inner id. The item
            // is therefore looked up inside this copy's root, not through the activity, which
            // would return the first copy.
            View entranceView = LayoutInflater.from(this).inflate(R.layout.entrance_layout, null);
            configurationLayout.addView(entranceView);
            cnCodeItemView = (HorizontalItemView) entranceView.findViewById(R.id.default_horizontal_entrance_view);
            cnCodeItemView.setType(0);
            cnCodeItemView.setValueEditInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            cnCodeItemView.setTitleText("CN号");
            cnCodeItemView.setValueHintText("请输入您的CN号");
            cnCodeItemView.setPadding(0, 0, DensityUtil.dip2px(this, 15.0f), 0);
            cnCodeItemView.setHideArrow(true);
            cnCodeItemView.setValueDigits("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
        }
        if (ClientChannel.getInstance().needsCodeSelection()) {
            View entranceView = LayoutInflater.from(this).inflate(R.layout.entrance_layout, null);
            configurationLayout.addView(entranceView);
            // Unlike the CN and EMS entries, this value is not typed in. It is filled from the
            // code list page's result (request 1007).
            codeItemView = (HorizontalItemView) entranceView.findViewById(R.id.default_horizontal_entrance_view);
            codeItemView.setType(1);
            codeItemView.setTitleText("code");
            codeItemView.setValueHintText("请选择您的code");
            codeItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CheckOrderActivity.this, EddingpharmCodeListActivity.class);
                    startActivityForResult(intent, 1007);
                }
            });

        }
        if (ClientChannel.getInstance().needsEmsApproveCode()) {
            View entranceView = LayoutInflater.from(this).inflate(R.layout.entrance_layout, null);
            configurationLayout.addView(entranceView);
            emsItemView = (HorizontalItemView) entranceView.findViewById(R.id.default_horizontal_entrance_view);
            emsItemView.setType(0);
            emsItemView.setValueEditInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            emsItemView.setHideArrow(true);
            emsItemView.setTitleText("EMS审批号");
            emsItemView.setValueHintText("请输入EMS审批号");
            emsItemView.setPadding(0, 0, DensityUtil.dip2px(this, 15.0f), 0);
        }
        deliveryRadioGroup.setOnCheckedChangeListener(this);

        // Keeps the embedded menu list from taking focus away from the form fields.
        menuListView.setFocusable(false);
        menuListView.setFocusableInTouchMode(false);

        invoiceExplainText = (TextView) findViewById(R.id.check_orders_invoice_explain_txt);

        // Any editor action hides the keyboard and drops focus. Returning true consumes the action
        // so the default handling does not run.
        claimEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard(v);
                claimEditText.clearFocus();
                return true;
            }
        });

        // The chosen count is shown as "N人". submitOrder strips the "人" before sending people_num.
        personNumberDialog = new NumberPickerDialog(this);
        personNumberDialog.setSelectListener(new NumberPickerDialog.OnNumberSelectListener() {
            @Override
            public void onNumberSelected(int count) {
                personNumberItemView.setValueText(count + "人");
            }
        });

        // The loading view covers the page until the delivery-info response. After a failure,
        // tapping it calls requestDeliveryTime again, which builds a new request.
        loadingView.showLoadingView();
        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                requestDeliveryTime();
            }
        });

        // Prefills the contact name and phone from the account profile.
        UserProfileModel userProfile = UserAccountManager.getInstance().getUserProfile();
        userNameItemView.setValueText(userProfile.realName);
        phoneItemView.setValueText(userProfile.mobile);
        if (addressModel != null) {
            addressItemView.setValueText(addressModel.landmark.title + addressModel.address);
        }
        showOrderHint();
    }

    // 加载入口参数，请求参数
    private void loadIntentData() {

        // Kept in a field so the submit tap can compare the final name and phone against the
        // profile for tracking.
        userProfile = UserAccountManager.getInstance().getUserProfile();
        userNameItemView.setValueText(userProfile.realName);
        phoneItemView.setValueText(userProfile.mobile);
        Intent intent = getIntent();
        restaurantId = intent.getStringExtra("id");
        // Missing extras fall back to 0 for count and money. addressModel becomes null if no
        // address_model was passed.
        personCount = intent.getIntExtra("count", 0);
        addressModel = intent.getParcelableExtra("address_model");
        takeoutMoney = intent.getDoubleExtra("money", 0);
        // Shows the dishes total before fees. handleRequestFinish replaces it with the total
        // including fees.
        takeoutMoneyText.setText("￥" + priceFormat.format(takeoutMoney));

        menuList = new ArrayList<TakeoutOrderMenuListModel>();
        // Every cached value is cast to MenuDishesModel. Each entry produces one display row and
        // one JSON object, in the map's iteration order.
        Map<String, Object> cachedMap = SessionStore.getInstance().getData();
        Iterator<Map.Entry<String, Object>> iterator = cachedMap.entrySet().iterator();
        StringBuffer menuListBuffer = new StringBuffer();
        menuListBuffer.append("[");
        int i = 0;
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
            MenuDishesModel menuDishesModel = (MenuDishesModel) entry.getValue();
            TakeoutOrderMenuListModel takeoutOrderMenuListModel = new TakeoutOrderMenuListModel();
            takeoutOrderMenuListModel.menuName = menuDishesModel.menuName;
            takeoutOrderMenuListModel.count = menuDishesModel.getCount();
            // An empty price is copied as is. Otherwise the unit price times the count is stored
            // as text, for example "12.5" with count 2 gives "25.0".
            if (TextUtils.isEmpty(menuDishesModel.price)) {
                takeoutOrderMenuListModel.price = menuDishesModel.price;
            } else {
                takeoutOrderMenuListModel.price = String.valueOf(Double.parseDouble(menuDishesModel.price) * menuDishesModel.getCount());
            }
            menuList.add(takeoutOrderMenuListModel);

            // The JSON is assembled by hand and menu_id is appended without quotes. A comma
            // follows every object except the one where i reaches the map size. For example, ids 7
            // and 9 with counts 1 and 3 give [{"menu_id":7,"count":1},{"menu_id":9,"count":3}],
            // and an empty cache gives "[]".
            menuListBuffer.append("{\"menu_id\":" + menuDishesModel.menuId + ",");
            i++;
            if (cachedMap.size() == i) {
                menuListBuffer.append("\"count\":" + menuDishesModel.getCount() + "}");
            } else {
                menuListBuffer.append("\"count\":" + menuDishesModel.getCount() + "},");
            }
        }
        menuListBuffer.append("]");
        // Appended to the field's current value, which starts out empty.
        menuListJson += menuListBuffer;
    }

    // 请求预计配送时间
    private void requestDeliveryTime() {
        // Sends the restaurant id, the dishes total and the head count. The reference is kept so
        // the callback can be matched by identity, and it is nulled after handling.
        deliveryTimeRequest = new ApiRequest("/Waimai/getDeliveryTime", "POST");
        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("id", restaurantId);
        mapParams.put("money", String.valueOf(takeoutMoney));
        mapParams.put("count", personCount + "");
        deliveryTimeRequest.setParams(mapParams);
        getApiService().exec(deliveryTimeRequest, this);
    }

    // 构建下单前的提示视图
    public void showOrderHint() {
        // 加载列表数据
        List<OrderHintModel> hintModelList = OrderHintModel.getHintList();
        // The hint view is built only when there are hints. Its content area is 70% of the screen
        // height, so a 2000 px screen gives 1400 px. A 25 dp blank footer pads the end of the
        // list.
        if (hintModelList.size() != 0) {
            hintView = LayoutInflater.from(this).inflate(R.layout.add_order_roche_hitn_layout, null);
            RelativeLayout contentLayout = (RelativeLayout) hintView.findViewById(R.id.content_layout);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenHeight(this) * 0.7));
            linearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(linearParams);
            ListView listView = (ListView) hintView.findViewById(R.id.list_view);
            listView.setAdapter(new OrderHintAdapter(this, hintModelList));
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(CheckOrderActivity.this, 25.0f));
            View view = new View(this);
            view.setLayoutParams(params);
            listView.addFooterView(view);
        }
    }

    // isConfirm 为 1 时直接提交，否则在需要时先展示下单须知
    private void confirmOrderWithHint(int isConfirm) {
        // 1 comes from the "continue" button of the 33025 dialog and skips the notice page, so the
        // order goes out with confirm_order 1. Otherwise, when needOrderHint is 1, the notice page
        // opens with request 1003, and a RESULT_OK there calls submitOrder(0).
        if (isConfirm == 1) {
            // 直接提交订单
            submitOrder(isConfirm);
        } else {
            if (mDeliverTimeModel.needOrderHint == 1) {
                Intent intent = new Intent(CheckOrderActivity.this, TakeawayOrderNoticeActivity.class);
                intent.putExtra("url", mDeliverTimeModel.orderHintUrl);
                startActivityForResult(intent, 1003, 1);
            } else {
                // 直接提交订单
                submitOrder(isConfirm);
            }
        }
    }


    // 提交订单的请求数据拼接
    public void submitOrder(int confirm) {
        String city = CityManager.getInstance().getCityName();
        // Builds the order form from the current state of the screen. The response is handled in
        // handleRequestFinish through orderRequest.
        orderRequest = new ApiRequest("/Waimai/orderBook", "POST");
        HashMap<String, String> mapParams = new HashMap<String, String>();

        // Several channel branches can put approval_code. HashMap.put replaces the earlier value,
        // so when more than one branch applies, the last one in this order wins.
        if (ClientChannel.getInstance().needsArcCode()) {
            if (arcCodeSwitch.isChecked()) {
                mapParams.put("approval_code", arcCodeText.getText().toString().trim());
            }
        }
        if (ClientChannel.getInstance().needsEsmApproveCode()) {
            mapParams.put("approval_code", approveCodeEditText.getText().toString());
        }
        if (ClientChannel.getInstance().needsConsumptionType()) {
            mapParams.put("consumption_type", consumptionTypeItemView.getValueText());
            // The code is sent only when the row holds more than the consumption type's prefix.
            if (!approveCodeItemView.getValueText().equals(consumptionType.codePrefix)) {
                mapParams.put("approval_code", approveCodeItemView.getValueText());
            }
        }
        if (ClientChannel.getInstance().needsCnNumber()) {
            mapParams.put("approval_code", cnCodeItemView.getValueText());
        }
        if (ClientChannel.getInstance().needsCodeSelection()) {
            mapParams.put("approval_code", codeItemView.getValueText());
        }
        if (ClientChannel.getInstance().needsEmsApproveCode()) {
            mapParams.put("approval_code", emsItemView.getValueText());
        }
        mapParams.put("invoice_title", companyInvoiceEntranceView.getValueText());
        mapParams.put("tax_identification_number", taxIdentificationNumber);
        mapParams.put("address_id", String.valueOf(addressModel.addressId));
        mapParams.put("agent_uid", agentUid);
        // For immediate delivery these were just copied from deliveryTimeParts by checkInput. For
        // a reserved delivery they come from the time picker's OK button.
        mapParams.put("date", selectedDate);
        mapParams.put("time", selectedTime);
        mapParams.put("rid", restaurantId);
        mapParams.put("is_delivery", String.valueOf(deliveryType));
        mapParams.put("address", addressItemView.getValueText());
        mapParams.put("linkman_phone", phoneItemView.getValueText());
        mapParams.put("linkman_name", userNameItemView.getValueText());
        // Removes the display suffix, so "4人" is sent as "4".
        mapParams.put("people_num", personNumberItemView.getValueText().replace("人", ""));
        mapParams.put("menu_list", menuListJson);
        mapParams.put("message", claimEditText.getText().toString().trim());
        mapParams.put("confirm_order", String.valueOf(confirm));
        mapParams.put("city", city);

        AppLogger.debug("date", mapParams.toString());
        orderRequest.setParams(mapParams);
        getApiService().exec(orderRequest, this);
        // The progress dialog is dismissed in handleRequestFinish or handleRequestFailed,
        // whichever runs for this request.
        showProgressDialog(true);
    }

    public void handleRequestStart(HttpRequest apiRequest) {
    }

    public void handleRequestProgress(HttpRequest apiRequest, int i, int i2) {
    }

    /**
     * Responses are matched to the request fields by identity; a request that matches neither is
     * ignored.
     */
    public void handleRequestFinish(HttpRequest request, ApiResponse response) {
        ResultModel result = response.getResultModel();

        if (request == deliveryTimeRequest) {
            if (result.status == 0) {
                mDeliverTimeModel = JsonHelper.parseElement(result.data, DeliverTimeModel.class);


                //企业信息默认自动填充
                if (!TextUtils.isEmpty(mDeliverTimeModel.companyInvoiceTitle)) {
                    companyInvoiceEntranceView.setValueText(mDeliverTimeModel.companyInvoiceTitle);
                    taxIdentificationNumber = mDeliverTimeModel.companyIdentifyNumber;
                }

                //配送提示
                TextView orderPromptTxt = (TextView) findViewById(R.id.order_prompt_txt);
                if (TextUtils.isEmpty(mDeliverTimeModel.prompt)) {
                    orderPromptTxt.setVisibility(View.GONE);
                    orderPromptTxt.setText("");
                } else {
                    orderPromptTxt.setText(mDeliverTimeModel.prompt);
                    orderPromptTxt.setVisibility(View.VISIBLE);
                }
                // 更新配送费和包装费
                addDeliveryFeeMenus(mDeliverTimeModel.shippingFee, mDeliverTimeModel.packingBoxFee);

                // 发票提示
                invoiceExplainText.setText(mDeliverTimeModel.invoiceExplain);

                // 可选的配送时间
                if (mDeliverTimeModel.getDates().size() != 0) {
                    showTimePicker(mDeliverTimeModel.getDates(), mDeliverTimeModel.getMap());
                }

                // 是否可以立即配送
                if (TextUtils.isEmpty(mDeliverTimeModel.deliveryTime)) {
                    deliveryType = 0;
                    atOnceRadioBtn.setChecked(false);
                    reservationRadioBtn.setChecked(true);
                    atOnceRadioBtn.setEnabled(false);
                    atOnceRadioBtn.setTextColor(getResources().getColor(R.color.input_text_color));
                    timeItemView.setVisibility(View.VISIBLE);
                } else {
                    // Immediate delivery becomes the default. The time is trimmed and split on a
                    // single space, so "A B" gives {"A","B"}, which checkInput reads later.
                    deliveryType = 1;
                    deliveryTimeParts = mDeliverTimeModel.deliveryTime.trim().split(" ");
                    timeItemView.setVisibility(View.GONE);
                }

                // 配送提示消息
                if (!TextUtils.isEmpty(mDeliverTimeModel.notice)) {
                    messageLayout.setVisibility(View.VISIBLE);
                    messageLayout.startAnimation(messageAnimation);
                    messageText.setText(mDeliverTimeModel.notice);
                }

                //状态：提示展示
                if (!"0".equals(mDeliverTimeModel.shippingFee) && "0".equals(mDeliverTimeModel.packingBoxFee)) {
                    moneyHintText.setVisibility(View.VISIBLE);
                    moneyHintText.setText("(含配送费" + mDeliverTimeModel.shippingFee + "元)");
                }
                if ("0".equals(mDeliverTimeModel.shippingFee) && !"0".equals(mDeliverTimeModel.packingBoxFee)) {
                    moneyHintText.setVisibility(View.VISIBLE);
                    moneyHintText.setText("(含餐盒费" + mDeliverTimeModel.packingBoxFee + "元)");
                }
                if (!"0".equals(mDeliverTimeModel.shippingFee) && !"0".equals(mDeliverTimeModel.packingBoxFee)) {
                    moneyHintText.setVisibility(View.VISIBLE);
                    DecimalFormat moneyFormat = new DecimalFormat("##,###.##");
                    String deliveryAndBoxFee = moneyFormat.format(Double.parseDouble(mDeliverTimeModel.packingBoxFee) + Double.parseDouble(mDeliverTimeModel.shippingFee));
                    moneyHintText.setText("(含配送、餐盒费" + deliveryAndBoxFee + "元)");
                }
                // For example, 100 plus "5" plus "2" gives 107.0, shown as "￥107".
                // Double.parseDouble throws on a null or non-numeric fee.
                double allMoney = takeoutMoney + Double.parseDouble(mDeliverTimeModel.shippingFee) + Double.parseDouble(mDeliverTimeModel.packingBoxFee);
                String payMoney = priceFormat.format(allMoney);
                takeoutMoneyText.setText("￥" + payMoney);
                // This is the only place the submit button is enabled and recoloured, so it
                // happens only after a successful delivery-info response.
                takeoutSubmitText.setEnabled(true);
                takeoutSubmitText.setBackgroundColor(getResources().getColor(R.color.color_FE8019));
                loadingView.dismiss();
            } else {
                loadingView.showLoadingFailure();
            }
            // Cleared so that a later callback cannot match it, and so a retry uses a fresh
            // request.
            deliveryTimeRequest = null;
        }
        if (request == orderRequest) {
            dismissProgressDialog();
            if (result.status == 0) {
                // The success page's message depends on the CN review mode.
                String content ="";
                if (ClientChannel.getInstance().isCnReviewMode()) {
                    content = "餐悦达会立即核对您的CN号和菜品价格\n一小时内会以短信通知您预订结果";
                } else {
                    content = "餐悦达将即刻通知商户接单并以\n短信通知您预订结果";
                }
                // The order id is read from the oid member of the result data and passed to the
                // success page as id.
                String  data = result.data.getAsJsonObject().get("oid").getAsString();
                Intent intent = new Intent(this, SubmitSuccessActivity.class);
                intent.putExtra("text", content);
                intent.putExtra("id", data);
                intent.putExtra("status", "CheckOrderActivity");
                startActivity(intent, 1);
            } else {
                // Codes 33121 to 33126, except 33124, only show the server message. 33124 offers
                // another restaurant or a new address. 33025 asks for confirmation, 33026 only
                // informs, and any other code shows a toast.
                switch (result.status) {
                    case 33121:
                    case 33122:
                    case 33123:
                    case 33125:
                    case 33126:
                        showToast(result.message);
                        break;
                    case 33124:
                        View dialogView = LayoutInflater.from(CheckOrderActivity.this).inflate(R.layout.dialog_title, null);
                        ((TextView) dialogView.findViewById(R.id.dialog_title_txt)).setText("温馨提示");
                        ((TextView) dialogView.findViewById(R.id.dialog_content_txt)).setText(result.message);
                        // The dialog is kept in a field so both button listeners can dismiss it.
                        dialog = showAlertDialog(dialogView,
                                R.id.dialog_ok_but, "选择其他餐厅", new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens the takeaway list for the current address, passing
                                        // its title, coordinates and type 1, and finishes this
                                        // page.
                                        Intent intent = new Intent(CheckOrderActivity.this, TakeawayListActivity.class);
                                        intent.putExtra("title", addressModel.landmark.title);
                                        intent.putExtra("address", addressModel.address);
                                        intent.putExtra("lat", addressModel.landmark.location.lat);
                                        intent.putExtra("lng", addressModel.landmark.location.lng);
                                        intent.putExtra("type", 1);
                                        startActivity(intent);
                                        dialog.dismiss();
                                        finish();
                                    }
                                }, R.id.dialog_cancel_btn, "修改地址", new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Uses the same request code 1000 as the address item, so
                                        // onActivityResult updates the address in the same way.
                                        Intent intent = new Intent(CheckOrderActivity.this, TakeoutAddressActivity.class);
                                        intent.putExtra("rid", restaurantId);
                                        startActivityForResult(intent, 1000, 1);
                                        dialog.dismiss();
                                    }
                                });
                        break;
                    case 33025:
                        String noText = "取消下单";
                        String yesText = "继续下单";
                        // "Continue" calls confirmOrderWithHint(1), which resubmits with
                        // confirm_order 1. In CN review mode there is only a "确认" button with no
                        // listener, so nothing is resubmitted.
                        OnClickListener yesListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmOrderWithHint(1);
                                closeDialog();
                            }
                        };
                        if (ClientChannel.getInstance().isCnReviewMode()) {
                            noText = null;
                            yesText = "确认";
                            yesListener = null;
                        }

                        DialogUtils.showIconDialog(CheckOrderActivity.this, R.drawable.icon_add_ordder_hint_money,
                                null, result.message, noText, null, yesText, yesListener);
                        break;
                    case 33026:
                        // A single button with no listener: the order is not resubmitted.
                        DialogUtils.showIconDialog(CheckOrderActivity.this, R.drawable.icon_add_ordder_hint_money,
                                null, result.message, null, null, "确定", null);
                        break;
                    default:
                        showToast(result.message);
                        break;
                }
            }
        }
    }

    /**
     * Any failed request dismisses the progress dialog and shows the network toast. Only a
     * delivery-info failure also switches the loading view to its retry state.
     */
    public void handleRequestFailed(HttpRequest request, ApiResponse response) {
        if (request == deliveryTimeRequest) {
            loadingView.showLoadingFailure();
            deliveryTimeRequest = null;
        }
        dismissProgressDialog();
        showToast(getString(R.string.network_abnormity));
    }

    /**
     * The shipping row is always added, even at "0". The box row is added only when the fee is not
     * "0". Both rows use count 0, and the adapter is rebuilt over the whole list.
     */
    private void addDeliveryFeeMenus(String shipping, String packingBox) {
        TakeoutOrderMenuListModel shippingFeeModel = new TakeoutOrderMenuListModel();
        shippingFeeModel.price = shipping;
        shippingFeeModel.menuName = "配送费";
        shippingFeeModel.count = 0;

        menuList.add(shippingFeeModel);

        if (!"0".equals(packingBox)) {
            TakeoutOrderMenuListModel packingBoxFeeModel = new TakeoutOrderMenuListModel();
            packingBoxFeeModel.price = packingBox;
            packingBoxFeeModel.menuName = "餐盒费";
            packingBoxFeeModel.count = 0;

            menuList.add(packingBoxFeeModel);
        }

        menuListView.setAdapter(new TakeoutMenuAdapter(this, menuList));
    }

    // 校验下单信息，通过时返回 true
    public boolean checkInput() {
        // The checks run in a fixed order and the first failure returns false, so the user sees
        // one toast at a time: channel fields first, then name, phone, invoice, address, head
        // count and delivery time.
        if (ClientChannel.getInstance().needsEsmApproveCode()) {
            // The null check is needed because approveSwitch exists only when that section was
            // inflated.
            if (approveSwitch != null && approveSwitch.isChecked()) {
                if (TextUtils.isEmpty(approveCodeEditText.getText().toString())) {
                    showToast("ESM审批号不能为空");
                    return false;
                }
            }
        }

        if (ClientChannel.getInstance().needsArcCode() && arcCodeSwitch != null && arcCodeSwitch.isChecked() && TextUtils.isEmpty(arcCodeText.getText().toString().trim())) {
            showToast("请选择您的 ARC code");
            return false;
        }
        if (ClientChannel.getInstance().supportsAgentOrder() && agentSwitch != null && agentSwitch.isChecked() && TextUtils.isEmpty(agentUid)) {
            showToast("请选择实际用餐人");
            return false;
        }
        if (ClientChannel.getInstance().needsConsumptionType()) {
            if (consumptionType == null) {
                showToast("请选择您的消费类型");
                return false;
            }
            // A type with needCode 1 needs more than its prefix in the row. For example, prefix
            // "AB" with the value "AB" fails, while "AB12" passes.
            if (consumptionType.needCode == 1 && (TextUtils.isEmpty(approveCodeItemView.getValueText()) || approveCodeItemView.getValueText().equals(consumptionType.codePrefix))) {
                showToast("请输入您的审批编码");
                return false;
            }
        }

        if (ClientChannel.getInstance().needsCnNumber() && TextUtils.isEmpty(cnCodeItemView.getValueText())) {
            showToast("请输入您的CN号");
            return false;
        }

        if (ClientChannel.getInstance().needsCodeSelection() && TextUtils.isEmpty(codeItemView.getValueText())) {
            showToast("请选择您的code");
            return false;
        }

        if (ClientChannel.getInstance().needsEmsApproveCode()) {
            if (TextUtils.isEmpty(emsItemView.getValueText())) {
                showToast("请输入EMS审批号");
                return false;
            } else {
                // The check ignores case. "EMS123" becomes "ems123" and passes, "B-EMS9" passes,
                // and "XEMS" fails.
                String payCode = emsItemView.getValueText().toLowerCase();
                if (!payCode.startsWith("ems") && !payCode.startsWith("b-ems")) {
                    showToast("EMS审批号输入错误");
                    return false;
                }
            }
        }

        if (TextUtils.isEmpty(userNameItemView.getValueText())) {
            showToast("姓名不能为空");
            return false;

        } else if (TextUtils.isEmpty(phoneItemView.getValueText())) {
            showToast("电话不能为空");
            return false;

        } else if (!ValidationUtils.isMobile(phoneItemView.getValueText())) {
            showToast("电话填写错误");
            return false;

        } else if (TextUtils.isEmpty(companyInvoiceEntranceView.getValueText())) {
            showToast("发票信息不能为空");
            return false;

        } else if (TextUtils.isEmpty(addressItemView.getValueText())) {
            showToast("请填写送餐地址");
            return false;

        } else if (TextUtils.isEmpty(personNumberItemView.getValueText())) {
            showToast("用餐人数不能为空");
            return false;

        } else if (deliveryType == 0) {
            if (TextUtils.isEmpty(timeItemView.getValueText())) {
                showToast("请选择配送时间");
                return false;
            }
        } else {
            selectedDate = deliveryTimeParts[0];
            selectedTime = deliveryTimeParts[1];
        }

        return true;


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.check_order_at_once_radio_btn:
                Analytics.logEvent(this, "btn_takeaway_fill_order_distribution");
                deliveryType = 1;
                timeItemView.setVisibility(View.GONE);
                break;
            case R.id.check_order_reservation_radio_btn:
                Analytics.logEvent(this, "btn_takeaway_fill_order_reservation");
                deliveryType = 0;
                timeItemView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    @OnClick({R.id.check_order_address_item_view, R.id.check_order_invoice_item_view,
            R.id.check_order_person_number_item_view, R.id.check_order_time_item_view,
            R.id.check_order_submit_text})
    public void onClick(View v) {
        // One switch for every click on the page. The first five ids come from the injector; the
        // others are listeners set by hand in initApproveLayouts and showTimePicker.
        switch (v.getId()) {
            case R.id.check_order_address_item_view:
                Analytics.logEvent(this, "btn_takeaway_fill_order_adress");
                Intent addressIntent = new Intent(CheckOrderActivity.this, TakeoutAddressActivity.class);
                addressIntent.putExtra("rid", restaurantId);
                startActivityForResult(addressIntent, 1000, 1);
                break;
            case R.id.check_order_invoice_item_view:
                Analytics.logEvent(this, "btn_takeaway_fill_order_company");
                //weex发票
                Intent intent = new Intent(this, WeexActivity.class);
                Map<String, String> data = new HashMap<>();
                data.put("type", "userInvoice");
                intent.putExtra("data", JsonHelper.toJson(data));
                intent.putExtra("url", "userCenter/companyInvoiceList.weex.js");
                startActivityForResult(intent, 1005, 1);
                break;
            case R.id.check_order_person_number_item_view:
                Analytics.logEvent(this, "btn_takeaway_fill_order_number");
                personNumberDialog.show();
                break;
            case R.id.check_order_time_item_view:
                Analytics.logEvent(this, "btn_takeaway_fill_order_reservation_time");
                // The bottom sheet is created once around timeChooseView and reused on later taps.
                if (timeChooseView != null) {
                    if (timePickerDialog == null) {
                        timePickerDialog = new BottomSheetDialog(this);
                        timePickerDialog.setContent(timeChooseView);
                    }
                    timePickerDialog.show();
                } else {
                    showToast("该餐厅暂不能配送，请联系客服");
                }
                break;
            // cancelBtn and okBtn live in timeChooseView and reach this switch through
            // showTimePicker.
            case R.id.cancelBtn:
                if (timePickerDialog != null && timePickerDialog.isShowing()) {
                    timePickerDialog.dismiss();
                }
                break;
            case R.id.okBtn:
                Analytics.logEvent(this, "btn_takeaway_fill_order_submit");
                // The picker values are indices. The date index picks from getDates, and the time
                // index picks from that date's list in getMap.
                int dateIndex = datePicker.getValue();
                selectedDate = mDeliverTimeModel.getDates().get(dateIndex);
                int timeIndex = timePicker.getValue();
                selectedTime = mDeliverTimeModel.getMap().get(selectedDate).get(timeIndex);
                timeItemView.setValueText(selectedDate + " " + selectedTime);
                timePickerDialog.dismiss();
                break;
            case R.id.check_order_submit_text:

                // These comparisons only log tracking events when the invoice title, phone or name
                // differ from the stored values. They do not affect submission.
                if (!companyInvoiceEntranceView.getValueText().equals(UserAccountManager.getInstance().getInvoiceTitle())) {
                    AnalysisLogger.track("订外卖", "点击事件", "核对订单", "修改发票信息", null);
                }
                if (!phoneItemView.getValueText().equals(userProfile.mobile)) {
                    AnalysisLogger.track("订外卖", "点击事件", "核对订单", "修改联系号码", null);
                }
                if (!userNameItemView.getValueText().equals(userProfile.realName)) {
                    AnalysisLogger.track("订外卖", "点击事件", "核对订单", "修改姓名", null);
                }
                // Order of events: validate, then an optional hint confirmation, then
                // confirmOrderWithHint(0), which may open the notice page before the order is
                // posted.
                if (checkInput()) {

                    if (hintView != null) {
                        showHintDialog(hintView, R.id.determine_btn, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmOrderWithHint(0);
                                closeDialog();
                            }
                        }, R.id.cancel_btn, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeDialog();
                            }
                        });

                    } else {
                        confirmOrderWithHint(0);
                    }

                }
                break;
            // This and the next three cases are clicks from sections added by initApproveLayouts.
            // Each opens a page whose result is handled in onActivityResult.
            case R.id.agent_order_code_layout:
                startActivityForResult(new Intent(CheckOrderActivity.this, FellowListActivity.class), 1002);
                break;
            case R.id.scan_image:
                startActivityForResult(new Intent(CheckOrderActivity.this, CaptureActivity.class), 1001, 1);
                break;
            case R.id.arc_code_layout:
                startActivityForResult(new Intent(CheckOrderActivity.this, ApproveArcCodeActivity.class), 1004);
                break;
            case R.id.agn_consumption_type_item_view:
                Intent intent1 = new Intent(CheckOrderActivity.this, ConsumptionTypeActivity.class);
                startActivityForResult(intent1, 1006, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000 && resultCode == RESULT_OK) {
            addressModel = data.getParcelableExtra("model");
            // The address shows as the landmark title followed directly by the address, with no
            // separator.
            addressItemView.setValueText(addressModel.landmark.title + addressModel.address);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            approveCodeEditText.setText(data.getStringExtra("result"));
        } else if(requestCode == 1002 && resultCode == RESULT_OK){
            agentUid = data.getStringExtra("uid");
            agentItemView.setValueText(data.getStringExtra("name"));
        } else if (requestCode == 1003 && resultCode == RESULT_OK) {
            submitOrder(0);
        } else  if (requestCode == 1004 && resultCode == RESULT_OK) {
            String approvalCode = data.getStringExtra("approvalCode");
            if (!TextUtils.isEmpty(approvalCode)) {
                arcCodeText.setText(approvalCode);
            }
        } else if (requestCode == 1005 && resultCode == RESULT_OK) {
            // The invoice page returns JSON with title and tax_identification_number. Both replace
            // the current values.
            Map<String, String> dataMap = JsonHelper.parse(data.getStringExtra("data"), Map.class);
            companyInvoiceEntranceView.setValueText(dataMap.get("title"));
            taxIdentificationNumber = dataMap.get("tax_identification_number");
        } else if (requestCode == 1006 && resultCode == RESULT_OK) {
            Bundle bundle = data.getBundleExtra("bundle");
            consumptionType = (ConsumptionTypeModel) bundle.getSerializable("spending_type");
            consumptionTypeItemView.setValueText(consumptionType.name);
            // Picking a type clears any code entered earlier. The code row is hidden when needCode
            // is 0 and shown otherwise.
            approveCodeItemView.setValueText("");
            if (consumptionType.needCode == 0) {
                approveCodeItemView.setVisibility(View.GONE);
            } else approveCodeItemView.setVisibility(View.VISIBLE);
        } else if (requestCode ==1007 && resultCode == RESULT_OK){
            String code = data.getStringExtra("code");
            codeItemView.setValueText(code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. inject must come before initViews, which uses the bound fields.
        // loadIntentData fills menuList, restaurantId, money and count, and initApproveLayouts
        // sets invoiceExplainText; the delivery-info request starts last because its response
        // needs all of these.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_orders_activity);
        ButterKnife.inject(this);

        initViews();
        loadIntentData();
        initApproveLayouts();
        requestDeliveryTime();
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // Each RequestListener callback casts to HttpRequest and ApiResponse and delegates. Any
        // other type raises ClassCastException.
        handleRequestFailed((HttpRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((HttpRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        handleRequestProgress((HttpRequest) request, progress, total);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((HttpRequest) request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalysisLogger.track("订外卖", "页面展示", "核对订单", "外卖填写订单页", null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the page stops, for example when a sub-page opens.
        hideKeyboard(userNameItemView);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the date picker has this listener. It rebuilds the time picker with the time list
        // of the newly selected date.
        List<String> timeList = mDeliverTimeModel.getMap().get(mDeliverTimeModel.getDates().get(newVal));
        if (timeList == null || timeList.isEmpty()) {
            timePicker.setMinValue(0);
            timePicker.setMaxValue(0);
        } else {
            String[] times = new String[timeList.size()];
            timeList.toArray(times);
            timePicker.clearDisappearingChildren();
            timePicker.setMinValue(0);
            // The range is shrunk to 0..0 first, because NumberPicker rejects a displayed array
            // shorter than the current range. For example, moving from a date with six times to
            // one with three would otherwise throw.
            timePicker.setMaxValue(0);
            timePicker.setDisplayedValues(times);
            timePicker.setMinValue(0);
            timePicker.setMaxValue(times.length - 1);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showTimePicker(List<String> dates, HashMap<String, List<String>> map) {
        timeChooseView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_time, null);
        TextView textNotice = (TextView) timeChooseView.findViewById(R.id.text_notice);
        textNotice.setText("请选择配送时间");
        datePicker = (NumberPicker) timeChooseView.findViewById(R.id.date_number_picker);
        timePicker = (NumberPicker) timeChooseView.findViewById(R.id.time_number_picker);
        Button okBut = (Button) timeChooseView.findViewById(R.id.okBtn);
        Button cancelBut = (Button) timeChooseView.findViewById(R.id.cancelBtn);

        // 日期选择框
        okBut.setOnClickListener(this);
        cancelBut.setOnClickListener(this);
        datePicker.setOnValueChangedListener(this);
        String[] dateArray = new String[dates.size()];
        dates.toArray(dateArray);
        // The displayed values are set before the range. A freshly inflated picker's range is
        // 0..0, so any non-empty array is accepted.
        datePicker.setDisplayedValues(dateArray);
        datePicker.setMinValue(0);
        datePicker.setMaxValue(dateArray.length - 1);
        datePicker.setValue(0);
        datePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // 时间选择框
        if (dates.size() > 0) {
            // The time picker starts with the first date's times, matching the date picker's
            // initial value 0.
            List<String> timeList = map.get(dates.get(0));
            String[] timeArray = new String[timeList.size()];
            timeList.toArray(timeArray);
            timePicker.setDisplayedValues(timeArray);
            timePicker.setMinValue(0);
            timePicker.setMaxValue(timeArray.length - 1);
            timePicker.setValue(0);
            timePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
    }
}
