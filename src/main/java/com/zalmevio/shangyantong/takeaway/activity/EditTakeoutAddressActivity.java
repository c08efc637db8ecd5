/*
 * Form for adding or editing a delivery address. onCreate injects the views, reads the type (1
 * add, 2 edit, default 1) and the current city, then populateFields fills the form from the model
 * passed in when editing. Tapping the landmark opens SearchLandmarkActivity for a result, and
 * onActivityResult stores the returned LandmarkModel and shows its title. Submit checks that a
 * landmark is shown, builds the parameters from the form and the stored landmark, and posts to the
 * add or edit endpoint. The RequestListener callbacks forward to the onSubmit methods, which act
 * only for the current submitRequest; on success, the new address_id goes back to the caller.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.takeaway.model.LandmarkModel;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加或修改外卖地址
 */
public class EditTakeoutAddressActivity extends BaseActivity
    implements View.OnClickListener, RequestListener {

  @InjectView(R.id.tv_edit_takeout_address_landmark)
  TextView tvLandmark;

  @InjectView(R.id.et_edit_takeout_address_address)
  ClearEditText etAddress;

  @InjectView(R.id.tv_edit_takeout_old_address_name)
  TextView tvOldAddressName;

  @InjectView(R.id.ll_edit_takeout_old_address)
  LinearLayout llOldAddress;

  /**
   * Set either from the edited model or from a search result. submitAddress reads its location and
   * address, so it must be non-null whenever the landmark text is non-empty.
   */
  private LandmarkModel landmark;
  /**
   * The request in flight. Callbacks compare against it, and it is cleared to null once that
   * request has finished or failed.
   */
  private AppApiRequest submitRequest;

  private String city;
  /**
   * Stays 0 when adding, so the add request sends address_id "0".
   */
  private int addressId;

  /**
   * Request code used for the landmark search.
   */
  private final int requestCode = 1001;

  //type: 1 新增，2 修改
  private int addressType = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_takeout_address);
    ButterKnife.inject(this);

    addressType = getIntent().getIntExtra("type", 1);
    city = CityManager.getInstance().getCityId();

    populateFields();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // this.requestCode refers to the field, since the parameter has the same name. With RESULT_OK,
    // data is expected to carry a "model" parcelable.
    if (requestCode == this.requestCode && resultCode == RESULT_OK) {
      LandmarkModel landmark = data.getParcelableExtra("model");
      this.landmark = landmark;
      tvLandmark.setText(landmark.title);
    }
  }

  @OnClick({ R.id.btn_edit_takeout_address_submit, R.id.tv_edit_takeout_address_landmark })
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_edit_takeout_address_submit:
        submitAddress();
        break;
      case R.id.tv_edit_takeout_address_landmark:
        Intent intent = new Intent(this, SearchLandmarkActivity.class);
        startActivityForResult(intent, requestCode);
        break;
      default:
        break;
    }
  }

  /**
   * 填充表单
   */
  private void populateFields() {
    if (addressType == 2) {
      getTitleBar().setTitle("修改收货地址");
      TakeoutAddressModel model = getIntent().getParcelableExtra("model");
      // An old-address match shows its address as read-only text and leaves the landmark field
      // blank; other types prefill landmark and address, which needs model.landmark to be
      // non-null.
      if (model.deliveryType == TakeoutAddressModel.DELIVERY_TYPE_OLD_ADDRESS) {
        tvOldAddressName.setText(model.address);
        llOldAddress.setVisibility(View.VISIBLE);
      } else {
        tvLandmark.setText(model.landmark.title);
        etAddress.setText(model.address);
        llOldAddress.setVisibility(View.GONE);
      }
      // The landmark is copied only when the model has one. In the old-address case the landmark
      // text is not filled, so submit stays blocked by the empty check until a landmark is picked.
      if (model.landmark != null) {
        landmark = model.landmark;
      }
      // Sent as address_id so the edit endpoint knows which record to change.
      addressId = model.addressId;
    } else {
      getTitleBar().setTitle("新增收货地址");
    }
  }

  /**
   * 提交地址
   */
  private void submitAddress() {
    // Only the displayed landmark text is checked. Past this point, the landmark field is
    // dereferenced without a null check.
    if (TextUtils.isEmpty(tvLandmark.getText().toString())) {
      showToast("请选择您要配送的地标或医院");
      return;
    }
    Map params = new HashMap<>();
    // The landmark parameter is the trimmed text on screen, while coordinates and landmark_address
    // come from the stored model.
    params.put("landmark", tvLandmark.getText().toString().trim());
    params.put("address", etAddress.getText().toString().trim());
    params.put("lng", landmark.location.lng);
    params.put("lat", landmark.location.lat);
    params.put("city", city);
    params.put("address_id", String.valueOf(addressId));
    params.put("landmark_address", landmark.address);
    // Type 2 posts to the edit endpoint. Any other value posts to the add endpoint.
    if (addressType == 2) {
      submitRequest = new AppApiRequest("/Waimai/editAddress", "POST");
    } else {
      submitRequest = new AppApiRequest("/Waimai/addAddress", "POST");
    }
    // The progress dialog is dismissed in onSubmitFinished, or in onSubmitFailed when the failure
    // belongs to submitRequest.
    showProgressDialog(true);
    submitRequest.setParams(params);
    getApiService().exec(submitRequest, this);

  }

  public void onSubmitStarted(ApiRequest request) {
  }

  public void onSubmitProgress(ApiRequest request, int bytesWritten, int totalSize) {
  }

  public void onSubmitFinished(ApiRequest request, ApiResponse response) {
    ResultModel model = response.getResultModel();
    // The dialog is dismissed before the request check, so any finished request closes it.
    dismissProgressDialog();
    if (request == submitRequest) {
      if (model.status == 0) {
        // On status 0, the new or edited id is read from data.address_id as a string and returned
        // with RESULT_OK. A non-empty server message is shown before the screen closes.
        String addressId = model.data.getAsJsonObject().get("address_id").getAsString();
        Intent intent = new Intent();
        intent.putExtra("address_id", addressId);
        setResult(RESULT_OK, intent);
        if (!TextUtils.isEmpty(model.message)) {
          showToast(model.message);
        }
        finish();
      } else if (!TextUtils.isEmpty(model.message)) {
        showToast(model.message);
      }
      // Clearing the reference makes any later callback for this request fail the identity check.
      submitRequest = null;
    }
  }

  public void onSubmitFailed(ApiRequest request, ApiResponse response) {
    if (request == submitRequest) {
      dismissProgressDialog();
      showToast(getString(R.string.network_abnormity));
      submitRequest = null;
    }
  }
  /**
   * These overrides adapt the generic listener to the typed onSubmit methods, casting request and
   * response to ApiRequest and ApiResponse.
   */
  @Override
  public void onRequestStart(Request request) {
      onSubmitStarted (( ApiRequest)request);
  }
  @Override
  public void onRequestProgress(Request request, int current, int total) {
      onSubmitProgress (( ApiRequest)request , current ,  total );

  }
  @Override
  public void onRequestFinish(Request request, Response response) {
      onSubmitFinished (( ApiRequest)request ,( ApiResponse )response );

  }
  @Override
  public void onRequestFailed(Request request, Response response) {
      onSubmitFailed (( ApiRequest)request ,( ApiResponse )response);

  }
}
