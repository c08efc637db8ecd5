/*
 * Declares the display calls HomePresenter makes on the home screen: the city name and picker, the
 * greeting, the restaurant section with its title, entrance and empty hint, and the open-area
 * lists. HomePresenter decides when each call is made.
 */
package com.zalmevio.shangyantong.home.view;

import com.zalmevio.shangyantong.common.view.BaseView;
import com.zalmevio.shangyantong.datamodel.CityModel;

import java.util.List;

public interface HomeView extends BaseView {
    void setTitle(String title);
    void setCityName(String cityName);
    void showCityPicker();
    void showCity(CityModel cityModel);
    void showLocation(String output);

    void showWelcome();
    void showContent();

    void setSectionVisible(boolean isVisible);
    void setEntranceVisible(boolean isVisible);

    void setEntranceName(String entranceName);
    /**
     * HomePresenter passes true exactly when the combined recommend-and-store list is empty.
     */
    void setHintVisible(boolean isVisible, String defaultHint);
    void showRestaurants(List<Object> list);
    void showOpenAreas(List<String> notNeed, List<String> need);
    void showEntrance(String entranceUrl);
}
