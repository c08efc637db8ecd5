/*
 * A bottom-sheet cascading picker that loads its options from the server the first time it is
 * shown and builds one NumberPicker column per level of the returned tree. show() sends a POST
 * request only while no columns exist. handleRequestFinish accepts only the response to the latest
 * request with status 0 and parses it into a PickerListModel, from which loadPickerList builds the
 * columns. Three SparseArrays keyed by level hold the columns, each level's option list and each
 * level's current selection, while pickerLevel counts the built levels. onValueChange keeps these
 * arrays in step by refilling every level below the one the user turned.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.datamodel.PickerModel;
import com.zalmevio.widget.BottomSheetDialog;

import java.util.List;

/**
 * 级联选择器，选项数据从服务器加载
 */

public class PopupWindowPicker extends BottomSheetDialog implements
		NumberPicker.OnValueChangeListener, RequestListener {

	private LinearLayout rootLayout;
	private LinearLayout pickerContainer;
	private Context context;

	private String url;
	private int pickerLevel;
	private AppApiRequest request;
	private SparseArray<NumberPicker> pickers;
	private SparseArray<List<PickerModel>> itemsByLevel;
	private SparseArray<PickerModel> selectedItems;

	/**
	 * Keeps the new request in a field so handleRequestFinish can drop responses that belong to
	 * any earlier request.
	 */
	private void sendRequest() {
		request = new AppApiRequest(url, "POST", 5);
		AppContext.getInstance().getApiService().sendRequest(request, this);
	}

	private void loadPickerList(PickerListModel pickerListModel) {
		// Columns are built only into an empty container, so a late second response cannot add
		// duplicate columns; pickerLevel restarts at 0 so the top list becomes level 0.
		if (pickerListModel != null && pickerContainer.getChildCount() <= 0) {
			pickerLevel = 0;
			addPickerLevel(pickerListModel.list);
			rootLayout.requestLayout();
		}
	}

	/**
	 * Recursive: each call adds one column for the given list, advances pickerLevel, then descends
	 * into the first item's children, stopping at a null or empty list. Example: top list A
	 * (children A1, with no children) and B gives level 0 showing A, B and level 1 showing A1,
	 * then stops with pickerLevel 2.
	 */
	private void addPickerLevel(List<PickerModel> pickerList) {
		if (pickerList != null && pickerList.size() != 0) {
			// Full width, a fixed height of 550 pixels and weight 1.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 550, 1);
			NumberPicker picker = new NumberPicker(context);
			// The level is stored as a string tag because onValueChange gets only the picker and
			// parses the level back from it.
			picker.setTag(String.valueOf(pickerLevel));
			picker.setLayoutParams(params);
			picker.setOnValueChangedListener(PopupWindowPicker.this);
			setupPicker(picker, pickerLevel, pickerList);
			pickers.put(pickerLevel, picker);
			pickerContainer.addView(picker);
			pickerLevel++;
			addPickerLevel(pickerList.get(0).items);
		}
	}

	public void setupPicker(NumberPicker picker, int pickerLevel,
			List<PickerModel> pickerList) {
		String pickerTexts[] = new String[pickerList.size()];
		for (int i = 0; i < pickerList.size(); i++) {
			pickerTexts[i] = pickerList.get(i).title;
		}
		// Collapsing the range to 0..0 before swapping the texts keeps the range inside the new
		// array at every step, even when it is shorter than the old one; the real maximum is set
		// only after the texts are in place.
		picker.setMinValue(0);
		picker.setMaxValue(0);
		picker.setDisplayedValues(pickerTexts);
		picker.setMaxValue(pickerTexts.length - 1);
		picker.setValue(0);
		// Blocks focus on the picker's inner text field so values can only be scrolled, not typed.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// The first entry becomes the selection, matching setValue(0) above, so the stored
		// selection always mirrors what the column shows.
		selectedItems.put(pickerLevel, pickerList.get(0));
		itemsByLevel.put(pickerLevel, pickerList);
	}

	/**
	 * The start, progress and failure handlers do nothing, so a failed load leaves the sheet empty
	 * and the next show() sends the request again.
	 */
	@Override
	public void onRequestStart(Request request) {
		handleRequestStart((ApiRequest) request);
	}

	public void handleRequestStart(ApiRequest request) {

	}

	@Override
	public void onRequestProgress(Request request, int progress, int total) {
		handleRequestProgress((ApiRequest) request, progress, total);
	}

	public void handleRequestProgress(ApiRequest request, int progress,
			int total) {
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleRequestFinish((ApiRequest) request, (ApiResponse) response);
	}

	public void handleRequestFinish(ApiRequest request, ApiResponse response) {
		ResultModel resultModel = response.getResultModel();
		// Compared by identity with the stored request; status 0 is the only result that fills the
		// picker.
		if (request == this.request && resultModel.status == 0) {
			loadPickerList(JsonHelper.parseElement(resultModel.data,
					PickerListModel.class));
		}
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleRequestFailed((ApiRequest) request, (ApiResponse) response);
	}

	public void handleRequestFailed(ApiRequest request, ApiResponse response) {

	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		int pickerLevel = Integer.parseInt(picker.getTag().toString());
		// newVal indexes the list stored for this level, which is the same list that gave the
		// column its texts.
		selectedItems.put(pickerLevel, itemsByLevel.get(pickerLevel).get(newVal));
		// Every deeper level is refilled from the selection above it; a level without children is
		// left blank.
		for (int level = pickerLevel + 1; level < this.pickerLevel; level++) {
			// The parent is read from selectedItems, which the previous pass of this loop just
			// updated, so one change cascades all the way down. Example: with three levels,
			// choosing B at level 0 fills level 1 with B's children (first selected), then level 2
			// with that first child's children.
			PickerModel parent = selectedItems.get(level - 1);
			List<PickerModel> pickerList = parent == null ? null : parent.items;
			if (pickerList == null || pickerList.isEmpty()) {
				NumberPicker next = pickers.get(level);
				next.setMinValue(0);
				next.setMaxValue(0);
				next.setDisplayedValues(new String[] { "" });
				next.setValue(0);
				// Removing this level's entries leaves the next level with a null parent, so every
				// deeper level is blanked as well.
				selectedItems.remove(level);
				itemsByLevel.remove(level);
			} else {
				setupPicker(pickers.get(level), level, pickerList);
			}
		}
	}

	@Override
	public void show() {
		super.show();
		// After a successful load the columns exist, so reopening the sheet reuses them along with
		// their current selections instead of asking the server again.
		if (pickerContainer.getChildCount() <= 0) {
			sendRequest();
		}
	}

	protected PopupWindowPicker() {
		super(null);
	}

	/**
	 * Shape of the response data: list is the top level of the tree; total is not read in this
	 * class.
	 */
	public class PickerListModel {
		public List<PickerModel> list;
		public int total;
	}
}
