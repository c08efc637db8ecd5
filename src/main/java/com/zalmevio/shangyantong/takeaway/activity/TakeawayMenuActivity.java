/*
 * Shows a takeaway store's menu as two linked lists: categories on the left, and on the right a
 * flat list of category headers each followed by its dishes, while tracking the user's selection
 * until it is passed on to CheckOrderActivity. onCreate reads the menu id, store name and address
 * from the intent, binds views, sets up the title bar and listeners, then posts the menu request;
 * onRequestSuccess parses the MenuModel and showMenu builds classifyList and dishList. Dish
 * changes arrive through onDishAdded and onDishRemoved, which keep dishCount, totalPrice,
 * selectedDishes and minFeeGap in step and enable the OK button once the gap reaches zero.
 * Scrolling the dishes moves the category highlight, and tapping a category jumps the dish list to
 * its header.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.SessionStore;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.CardListModel;
import com.zalmevio.shangyantong.datamodel.ClassifyModel;
import com.zalmevio.shangyantong.datamodel.MenuClassifyModel;
import com.zalmevio.shangyantong.datamodel.MenuDishesModel;
import com.zalmevio.shangyantong.datamodel.MenuModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.order.activity.OrderNoticeActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.restaurant.itemView.RestaurantDiscountMessageItemView;
import com.zalmevio.shangyantong.takeaway.adapter.ClassifyAdapter;
import com.zalmevio.shangyantong.takeaway.adapter.TakeawayMenuAdapter;
import com.zalmevio.shangyantong.takeaway.listener.DishChangeListener;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.shangyantong.widget.AnimatedPopupWindow;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class TakeawayMenuActivity extends BaseActivity implements OnClickListener, OnScrollListener, OnItemClickListener, RequestListener, DishChangeListener {

	@InjectView(R.id.fl_takeaway_menu_notice) View flNotice;
	@InjectView(R.id.tv_takeaway_menu_notice) TextView tvNotice;
	@InjectView(R.id.img_takeaway_menu_notice_indicator) ImageView imgNoticeIndicator;

	@InjectView(R.id.lv_takeaway_menu_classify) ListView classifyListView;
	@InjectView(R.id.lv_takeaway_menu_menu) ListView lvMenu;
	@InjectView(R.id.tv_takeaway_menu_classify_name) TextView tvClassifyName;

	@InjectView(R.id.tv_takeaway_menu_count) TextView tvCount;
	@InjectView(R.id.tv_takeaway_menu_money) TextView tvMoney;
	@InjectView(R.id.btn_takeaway_menu_ok) Button btnOk;

	@InjectView(R.id.loading_view_takeaway_menu) QCLoadingView loadingView;

	// Null until a successful menu response, so the title bar's store button does nothing before
	// then.
	private MenuModel menuModel;
	private TakeoutAddressModel addressModel;

	private String menuId;
	private String storeName;
	// One entry per menu category; the list index equals each dish's classify value, and nums
	// holds the position of that category's header in dishList.
	private List<ClassifyModel> classifyList = new ArrayList<ClassifyModel>();
	// Flat rows for lvMenu: each category adds its name String and then its dishes, so with two
	// categories of 2 and 3 dishes the header rows are 0 and 3 and the dishes are at 1–2 and 4–6.
	private List<Object> dishList = new ArrayList<Object>();;
	private ClassifyAdapter classifyAdapter;
	// Last value from onScrollStateChanged; onScroll only moves the category highlight while this
	// is non-zero, i.e. not SCROLL_STATE_IDLE.
	private int scrollState;
	private int dishCount = 0;
	private double totalPrice;
	// Amount still missing to reach the store's minimum order; starts at shoppingFeeMin, drops
	// with each added dish, rises with each removed one, and can go negative.
	private double minFeeGap;
	// Keyed by menuId, so adding the same dish again replaces its entry instead of duplicating it.
	private Map<String, Object> selectedDishes = new HashMap<String, Object>();

	// Kept so the shared callbacks can tell the menu response apart by identity; it is reset to
	// null once that response is handled.
	private ApiRequest menuRequest;

	// Also used by the loading view's retry click; the result comes back through this activity's
	// RequestListener methods.
	private void loadMenu(String id) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		menuRequest = new ApiRequest("/Waimai/menu", "POST");
		parameters.put("id", id);
		menuRequest.setParams(parameters);
		getApiService().exec(menuRequest, this);
	}

	private void setupTitleBar() {
		getTitleBar().setTitle(storeName);
		getTitleBar().addRightButton("tag", R.drawable.icon_store, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menuModel != null) {
					Analytics.onEvent(TakeawayMenuActivity.this,"btn_take_busi_nav_business");
					RestaurantDetailModel model = new RestaurantDetailModel();
					model.cookStyle = menuModel.cookStyle;
					model.storeName = storeName;
					model.location = menuModel.location;
					model.consume = menuModel.consume;
					model.rid= menuModel.rid;
					model.address = menuModel.address;
					Intent intent = new Intent(TakeawayMenuActivity.this, StoreDetailActivity.class);
					intent.putExtra("store_model", model);
					intent.putExtra("tag", "TakeawayMenuActivity");
					startActivity(intent);
				}
			}
		});
		getTitleBar().setBackClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.onEvent(TakeawayMenuActivity.this,"btn_take_busi_nav_back");
				onBackPressed();
			}
		});
	}

	// index is relative to the visible rows of classifyListView, so classifyList is read at
	// getFirstVisiblePosition() + i. Only visible rows are restyled and get their status changed;
	// if index falls outside the visible rows, every visible row is cleared and the category title
	// is left unchanged.
	private void highlightClassify(int index) {
		for (int i = 0; i < classifyListView.getChildCount(); i++) {
			if (i == index) {
				tvClassifyName.setText(classifyList.get(classifyListView.getFirstVisiblePosition() + index).getName());
				classifyListView.getChildAt(index).setBackgroundColor(getResources().getColor(com.zalmevio.weex.R.color.white));
				((TextView) classifyListView.getChildAt(index).findViewById(R.id.tv_menu_classify_name)).setTextColor(getResources().getColor(R.color.color_FE8019));
				classifyList.get(classifyListView.getFirstVisiblePosition() + index).setStatus(true);
			} else {
				((TextView) classifyListView.getChildAt(i).findViewById(R.id.tv_menu_classify_name)).setTextColor(getResources().getColor(com.zalmevio.weex.R.color.text_color));
				classifyListView.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.category_false));
				classifyList.get(classifyListView.getFirstVisiblePosition() + i).setStatus(false);
			}
		}
	}

	private void initListeners() {
		loadingView.showLoadingView();
		loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
			@Override
			public void OnLoadingFailedClick() {
				loadMenu(menuId);
			}
		});

		// 设置确定按钮点击事件
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 是否选中菜品
				if (selectedDishes.size() == 0)
					showToast("您还未选择菜品");
				else {
					Analytics.onEvent(TakeawayMenuActivity.this,"btn_take_busi_submit");
					// The client channel decides whether the user's pay account is checked before
					// going on to the order screen.
					if(ClientChannel.getInstance().requiresPayCardCheck()){
						checkUserAccount();
					}else{
						goToCheckOrder();
					}
					
				}
			}
		});
		classifyListView.setOnItemClickListener(this);
		lvMenu.setOnScrollListener(this);
	}
	
	// Asks for the user's account list; a non-empty list continues to the order check, while an
	// empty or missing one opens OrderNoticeActivity instead. The progress dialog shown at the
	// start is dismissed on both the success and the failure path.
	private void checkUserAccount(){
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("user_id", UserAccountManager.getInstance().getUid());
		final ApiRequest apiRequest = new ApiRequest("/Qcpay/getUserAccount", "POST");
		apiRequest.setParams(parameters);
		getApiService().exec(apiRequest, new RequestListener() {

			public void handleRequestStart(HttpRequest request) {
				showProgressDialog(true);
			}

			public void handleRequestProgress(HttpRequest request, int current, int total) {
			}

			public void onRequestSuccess(HttpRequest request, ApiResponse response) {
				dismissProgressDialog();
				CardListModel cardListModel = JsonHelper.parseElement(response.getResultModel().data, CardListModel.class);
				if (cardListModel != null && cardListModel.list != null && cardListModel.list.size() != 0) {
					goToCheckOrder();
				} else {
					Intent intent = new Intent(TakeawayMenuActivity.this, OrderNoticeActivity.class);
					startActivity(intent, 1);
				}
			}

			public void onRequestFailure(HttpRequest request, ApiResponse response) {
				dismissProgressDialog();
				showToast(getString(R.string.network_abnormity));
			}

			@Override
			public void onRequestFailed(Request request, Response response) {
				onRequestFailure((HttpRequest) request, (ApiResponse) response);
			}

			// The generic callbacks only cast and forward to the typed handlers above, so a
			// finished request is always treated as a success.
			@Override
			public void onRequestFinish(Request request, Response response) {
				onRequestSuccess((HttpRequest) request, (ApiResponse) response);
			}

			@Override
			public void onRequestProgress(Request request, int current, int total) {
				handleRequestProgress((HttpRequest) request, current, total);
			}

			@Override
			public void onRequestStart(Request request) {
				handleRequestStart((HttpRequest) request);
			}
		});
	}

	private void showMenu() {
		if (!TextUtils.isEmpty(menuModel.notice)) {
			flNotice.setVisibility(View.VISIBLE);
			tvNotice.setText(menuModel.notice);
			imgNoticeIndicator.setVisibility(View.VISIBLE);
			flNotice.setOnClickListener(this);
		} else {
			flNotice.setVisibility(View.GONE);
		}
		// A gap of exactly zero means there is no minimum, so the button is enabled from the
		// start; otherwise it starts dimmed and disabled, showing the gap.
		if (minFeeGap == 0) {
			btnOk.setEnabled(true);
			btnOk.getBackground().setAlpha(250);
			btnOk.setText("选好了");
		} else {
			btnOk.setEnabled(false);
			btnOk.getBackground().setAlpha(160);
			// Groups thousands and keeps up to two decimals, e.g. 1234.5 is shown as 1,234.5.
			Format format = new DecimalFormat("##,###.##");
			btnOk.setText("还差" + format.format(minFeeGap) + "起送");
		}

		List<MenuClassifyModel> lists = menuModel.lists;
		dishList.clear();
		for (int classifyIndex = 0; classifyIndex < lists.size(); classifyIndex++) {
			// If one category throws, the error is printed and the loop carries on with the next
			// category.
			try {
				ClassifyModel classifyModel = new ClassifyModel();
				classifyModel.setName(lists.get(classifyIndex).categoryName); // 设置分类项名称
				classifyModel.setOnCheckedChangeListener(TakeawayMenuActivity.this);
				// Called before this category's header is appended, so it records the header's
				// position in dishList; for the second category in the 2+3 example it stores 3.
				classifyModel.setNums(dishList.size());
				if (classifyIndex == 0)
					classifyModel.setStatus(true);
				classifyList.add(classifyModel);

				List<MenuDishesModel> menu = lists.get(classifyIndex).menu;
				for (int i = 0; i < menu.size(); i++) {
					// Stores the category index on each dish so the add and remove callbacks can
					// find the matching classifyList entry.
					menu.get(i).classify = classifyIndex;
					// The listener is this activity, so quantity changes on a dish reach
					// onDishAdded and onDishRemoved.
					menu.get(i).setOnCheckedChangeListener(classifyModel.getOnCheckedChangeListener());
				}

				dishList.add(lists.get(classifyIndex).categoryName);
				dishList.addAll(menu);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Needs at least one category; onRequestSuccess returns before showMenu when the list is
		// empty.
		tvClassifyName.setText(classifyList.get(0).getName());

		classifyAdapter = new ClassifyAdapter(this, classifyList);
		classifyListView.setAdapter(classifyAdapter);

		TakeawayMenuAdapter menuAdapter = new TakeawayMenuAdapter(this, dishList, menuModel.thumbPostfix, menuModel.thumbPostfixMax);
		lvMenu.setAdapter(menuAdapter);
	}

	// The selected dishes travel through SessionStore rather than the intent; count, total price,
	// menu id and address go as extras.
	public void goToCheckOrder() {
		Intent intent = new Intent(this, CheckOrderActivity.class);
		SessionStore.getInstance().setData(selectedDishes);
		intent.putExtra("count", dishCount);
		intent.putExtra("money", totalPrice);
		intent.putExtra("id", menuId);
		intent.putExtra("address_model", addressModel);
		startActivity(intent);
	}

	// position must be a dish row, because it is cast to MenuDishesModel. The highlight index is
	// converted to a visible-relative one, then the category list scrolls so the category sits
	// about mid-screen: with 8 visible rows half is 4, so category 6 selects row 2 and category 3
	// selects row 0.
	public void scrollToClassify(int position) {
		MenuDishesModel item = (MenuDishesModel) dishList.get(position);

		highlightClassify(item.getClassify() - classifyListView.getFirstVisiblePosition());
		int half = classifyListView.getChildCount() / 2;
		if (item.getClassify() - half > 0)
			classifyListView.setSelection(item.getClassify() - half);
		else
			classifyListView.setSelection(0);
	}

	public void onRequestSuccess(HttpRequest request, ApiResponse response) {
		ResultModel result = response.getResultModel();
		// Status 32171 shows the default view, 0 shows the menu, and any other status shows the
		// failure view.
		if (request == menuRequest) {
			if (result.status == 32171) {
				loadingView.showDefaultView();
			} else if (result.status == 0) {
				loadingView.dismiss();
				menuModel = JsonHelper.parseElement(result.data, MenuModel.class);
				if (menuModel.lists == null || menuModel.lists.size() == 0) {
					loadingView.showLoadingEmpty(R.drawable.restaurant_icon, "", "该餐厅暂无菜品，请联系客服");
					return;
				}
				// Must be set before showMenu, which reads minFeeGap to set the button's initial
				// state.
				minFeeGap = Double.parseDouble(menuModel.shoppingFeeMin);
				showMenu();
			} else {
				loadingView.showLoadingFailure();
			}
			menuRequest = null;
		}
	}

	public void handleRequestStart(HttpRequest request) {

	}


	public void handleRequestProgress(HttpRequest request, int current, int total) {
	}

	// Only the menu request's errors are handled here; clearing menuRequest means a later response
	// will not match it.
	public void onRequestError(HttpRequest request, ApiResponse error) {
		if (request == menuRequest) {
			loadingView.showLoadingFailure();
			menuRequest = null;
		}
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		onRequestError((HttpRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		onRequestSuccess((HttpRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {
		handleRequestProgress((HttpRequest) request, current, total);
	}

	@Override
	public void onRequestStart(Request request) {
		handleRequestStart((HttpRequest) request);
	}

	@Override
	public String getPageName() {
		return "page_takeaway_business";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the notice bar registers this listener, in showMenu when the notice is not empty.
		case R.id.fl_takeaway_menu_notice:
			showDiscountMessage(menuModel);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.takeaway_menu_activity);
		// Must follow setContentView so the views exist; initListeners and the title bar setup use
		// them right after.
		ButterKnife.inject(this);

		Intent intent = getIntent();
		menuId = intent.getStringExtra("id");
		storeName = intent.getStringExtra("name");
		addressModel = intent.getParcelableExtra("address_model");

		setupTitleBar();
		initListeners();
		loadMenu(menuId);
	}

	// Every running total here is decreased.
	@Override
	public void onDishRemoved(MenuDishesModel model) {
		// Category count, total, dish count and selection go down, but the minimum-fee gap goes up
		// by the dish's price.
		int count = classifyList.get(model.getClassify()).getCount() - 1;
		classifyList.get(model.getClassify()).setCount(count);
		classifyAdapter.notifyDataSetChanged();

		totalPrice -= Double.parseDouble(model.price);
		Format format = new DecimalFormat("##,###.##");
		tvMoney.setText("共" + format.format(totalPrice) + "元");

		dishCount--;
		if (dishCount < 1)
			tvCount.setVisibility(View.GONE);
		tvCount.setText("" + dishCount);

		// getCount() here is the dish's remaining quantity; at zero the dish leaves the selection,
		// otherwise its entry is refreshed.
		if (model.getCount() == 0)
			selectedDishes.remove(model.menuId);
		else
			selectedDishes.put(model.menuId, model);

		// Adds through BigDecimal built from strings, so decimal prices add exactly: a gap of 0.1
		// plus price "0.2" gives 0.3 rather than 0.30000000000000004.
		minFeeGap = new BigDecimal(String.valueOf(minFeeGap)).add(new BigDecimal(model.price)).doubleValue();

		// The button is only disabled when the gap turns positive; while it stays at or below zero
		// the button remains enabled.
		if (minFeeGap > 0) {
			btnOk.setText("还差" + format.format(minFeeGap) + "元起送");
			btnOk.getBackground().setAlpha(160);
			btnOk.setEnabled(false);
		}
	}

	@Override
	public void onDishAdded(MenuDishesModel model) {
		// Mirror of onDishRemoved: each running count and total goes up, and the gap is reduced.
		int count = classifyList.get(model.getClassify()).getCount() + 1;
		classifyList.get(model.getClassify()).setCount(count);
		classifyAdapter.notifyDataSetChanged();

		totalPrice += Double.parseDouble(model.price);
		Format format = new DecimalFormat("##,###.##");
		tvMoney.setText("共" + format.format(totalPrice) + "元");

		dishCount++;
		if (dishCount > 0)
			tvCount.setVisibility(View.VISIBLE);
		tvCount.setText(dishCount + "");
		selectedDishes.put(model.menuId, model);

		// Example: gap 20 and price "12.5" leave 7.5, so the button reads 还差7.5元起送; another 12.5
		// makes it -5, and the button switches to 选好了 and is enabled.
		minFeeGap = new BigDecimal(String.valueOf(minFeeGap)).subtract(new BigDecimal(model.price)).doubleValue();
		btnOk.setText("还差" + format.format(minFeeGap) + "元起送");
		if (minFeeGap <= 0) {
			btnOk.setText("选好了");
			btnOk.getBackground().setAlpha(250);
			btnOk.setEnabled(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position is the absolute adapter index. Every status is cleared before the tapped one is
		// set, then the dish list jumps to that category's header row.
		for (int i = 0; i < classifyList.size(); i++) {
			classifyList.get(i).setStatus(false);
		}
		tvClassifyName.setText(classifyList.get(position).getName());
		classifyList.get(position).setStatus(true);

		classifyAdapter.notifyDataSetChanged();
		lvMenu.setSelection(classifyList.get(position).getNums());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// When the top row is a category header String, the row below it is used, since
		// scrollToClassify needs a dish row.
		if (scrollState != 0) {
			if (dishList.get(firstVisibleItem).getClass().equals(MenuDishesModel.class)) {
				scrollToClassify(firstVisibleItem);
			} else {
				scrollToClassify(firstVisibleItem + 1);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	// The popup is as wide as the screen and fills the height; the bound view's button closes it.
	void showDiscountMessage(final MenuModel model) {
		WindowManager wm = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_discount_message, null);
		RestaurantDiscountMessageItemView discountView = new RestaurantDiscountMessageItemView(this, contentView);
		discountView.bindData(model);

		final AnimatedPopupWindow popup = new AnimatedPopupWindow(this, contentView, width, WindowManager.LayoutParams.MATCH_PARENT);
		popup.initPopup();
		popup.showWithAlpha(1.0F);
		discountView.btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();

			}
		});
	}
}
