/*
 * Drives the home screen through HomeView. It sends up to three requests (located-region city
 * list, guide/restaurants, open areas) through the injected ApiService and keeps each one in its
 * own field. handleFinish tells the responses apart by comparing the finished request with those
 * fields by reference. A branch clears its field after handling, except for the guide field, so
 * onDestroy cancels only requests that are still held. loadCity is the entry point: with no saved
 * city it asks the view for a picker, otherwise it starts the region and guide loads.
 */
package com.zalmevio.shangyantong.home.presenter;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.presenter.BasePresenter;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.datamodel.CityListModel;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.datamodel.HomeHotRestaurantModel;
import com.zalmevio.shangyantong.home.view.HomeView;
import com.zalmevio.shangyantong.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeView> implements
		RequestListener {

	private ApiService requestManager;

	private AppApiRequest regionRequest;
	private AppApiRequest guideRequest;
	private AppApiRequest openAreaRequest;
    /**
     * Set from each successful guide response and passed to the view by openEntrance. It is null
     * until the first guide response succeeds.
     */
    private String entranceUrl;

	public HomePresenter(ApiService requestManager) {
		this.requestManager = requestManager;
	}

	public void handleStart(ApiRequest loadingRequest) {
	}

	public void handleProgress(ApiRequest loadingRequest, int progress,
			int total) {
	}

	/**
	 * A response whose request is no longer held in its field, for example because requestGuide
	 * replaced it, matches no branch and is ignored.
	 */
	public void handleFinish(ApiRequest loadingRequest, ApiResponse response) {
		if (loadingRequest == regionRequest) {
			final ResultModel result = response.getResult();
			if (result.status == 0) {
				CityListModel cityList = JsonHelper
						.parseElement(result.data, CityListModel.class);
				showLocatedCity(cityList.list);
			}
			regionRequest = null;
		}

		if (loadingRequest == guideRequest) {
            final ResultModel result = response.getResult();
            if (result.status == 0) {
            	HomeHotRestaurantModel rs = JsonHelper.parseElement(result.data, HomeHotRestaurantModel.class);
                entranceUrl = rs.entranceUrl;

            	// The recommended entries come first, followed by the stores. Either list may be
            	// null and is then skipped.
            	List<Object> list = new ArrayList<Object>();
            	if (rs.recommendList != null) { list.addAll(rs.recommendList); }
            	if (rs.storeList != null) {
            		list.addAll(rs.storeList);
            	}

                getView().setSectionVisible(true);
	            getView().setTitle(rs.title);
	            // The entrance is shown only when there is at least one restaurant and a non-empty
	            // entrance name. The hint is shown exactly when the combined list is empty.
	            if (list.size() == 0 ||  TextUtils.isEmpty(rs.entranceName)) {
		            getView().setEntranceVisible(false);
	            } else {
		            getView().setEntranceVisible(true);
		            getView().setEntranceName(rs.entranceName);
	            }
	            getView().setHintVisible(list.size() == 0, rs.defaultHint);
	            getView().showRestaurants(list);
            }
			// Unlike the other two requests, the guide field is kept while the response reports
			// itself incomplete, and cleared only once it is completed.
			if (response.isCompleted()) {
				guideRequest = null;
			}
		}

		if(loadingRequest == openAreaRequest){
			final ResultModel result = response.getResult();
			if (result.status == 0){
				JsonObject data = result.data.getAsJsonObject();
				List<String> notNeed = JsonHelper.parseElement(data.get("notneed"), ArrayList.class);
				List<String> need = JsonHelper.parseElement(data.get("need"), ArrayList.class);
				// The view is called only if at least one of the two lists has entries. If both
				// are null or empty, nothing is shown.
				if ((notNeed != null && notNeed.size() > 0) || (need != null && need.size() > 0)){
					getView().showOpenAreas(notNeed, need);
				}
			}
			openAreaRequest = null;
		}
	}

	public void handleFailure(ApiRequest loadingRequest, ApiResponse response) {
	}

    @Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onDestroy() {
		if (regionRequest != null) {
			requestManager.cancelRequest(regionRequest, this, false);
			regionRequest = null;
		}
		if (guideRequest != null) {
			requestManager.cancelRequest(guideRequest, this, false);
			guideRequest = null;
		}

		if(openAreaRequest != null){
			requestManager.cancelRequest(openAreaRequest, this, false);
			openAreaRequest = null;
		}
	}

//	判断是选择城市还是定位成功
	public void loadCity() {
		getView().setCityName(CityManager.getInstance().getCityName());
		if (TextUtils.isEmpty(CityManager.getInstance().getCityName())) {
			getView().showCityPicker();
		} else {
			requestRegionList();
            refreshHome();
		}
	}

    public void refreshHome() {
        requestGuide();
        getView().showContent();
    }
    
    //根据定位城市刷新城市列表
	public void requestRegionList() {
		// The region request is sent only when LocationHelper reports status 2. Otherwise this
		// call only starts locating and sends nothing.
		if (LocationHelper.getInstance().getLocateStatus() != 2) {
			LocationHelper.getInstance().startLocating();
		} else {
			regionRequest = new AppApiRequest("/tool/getRegion",
					"POST",
					5);
			requestManager.sendRequest(regionRequest, this);
		}
	}

	/**
	 * Each call replaces guideRequest, so only the most recent guide request is matched in
	 * handleFinish.
	 */
	void requestGuide() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("city_id", CityManager.getInstance().getCityId());
		guideRequest = new AppApiRequest("/Server/guide",
				"POST",
				5);
		guideRequest.setParams(param);
		requestManager.sendRequest(guideRequest, this);
	}

	public void requestOpenAreas(){
		if(ClientChannel.getInstance().isOpenAreaEnabled()){
			Map<String, String> param = new HashMap<>();
			param.put("city_id", CityManager.getInstance().getCityId());
			openAreaRequest = new AppApiRequest("/europe/tool/getCityOpenArea", "POST");
			openAreaRequest.setParams(param);
			requestManager.sendRequest(openAreaRequest, this);
		}
	}

	/**
	 * Only stores the id and name in CityManager. Nothing is reloaded until loadCity or
	 * refreshHome is called.
	 */
	public void selectCity(CityModel city) {
		CityManager.getInstance().setCityId(city.regionId);
		CityManager.getInstance().setCityName(city.name);
	}

	/**
	 * Finds the first server city whose name the located city name starts with. For example, a
	 * located "Springfield City" matches the model "Springfield". The view is offered that city
	 * only if the located name does not also start with the currently saved city name. The search
	 * stops at the first match either way. With no location fix, an empty BDLocation is used, and
	 * an empty city name ends the search.
	 */
	void showLocatedCity(List<CityModel> cities) {
		if (cities != null) {
			BDLocation location = LocationHelper.getInstance().getLocation() != null ? LocationHelper.getInstance().getLocation() : new BDLocation();
			String cityName = location.getCity();
			if (!TextUtils.isEmpty(cityName)) {
				for (CityModel cityModel : cities) {
					if (cityName.startsWith(cityModel.name)) {
						if (!cityName.startsWith(CityManager.getInstance().getCityName())) {
							getView().showCity(cityModel);
						}
						break;
					}
				}
			}
		}
	}

	public void showWelcomeText() {
		// Combines the greeting for the current hour, a separator character and the user's real
		// name. It then reloads the guide section.
		String outPut = ValidationUtils.getGreeting(ValidationUtils.getCurrentHour()) + "\uff0c" + UserAccountManager.getInstance().getRealName();
		getView().showLocation(outPut);
		getView().showWelcome();

        requestGuide();
    }

	public void openEntrance() {
		getView().showEntrance(entranceUrl);
	}

	@Override
	public void onRequestStart(Request request) {
		handleStart((ApiRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int progress, int total) {
		handleProgress((ApiRequest) request, progress, total);
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleFailure((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleFinish((ApiRequest) request, (ApiResponse) response);
	}
}
