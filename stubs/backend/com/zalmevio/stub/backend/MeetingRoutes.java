package com.zalmevio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: hotels (filter fields, filtered and paged list, detail, favourites, booked
 * history, name search), the MICE page addresses, and meeting restaurants with their places, from
 * the seed's "meeting" key.
 */
public class MeetingRoutes {

    static final int PAGE_SIZE = 4;
    /** Parameters of the list request that are not hotel filters. */
    static final List<String> NOT_FILTERS = java.util.Arrays.asList(
            "is_current_city", "page", "city_id", "lat", "lng", "name", "hospital", "sort", "radius");

    public static void register(final BackendServer backend) {
        backend.route("/Server/getMiceUrl", call -> {
            JsonObject urls = new JsonObject();
            for (Map.Entry<String, JsonElement> url : meeting(backend).getAsJsonObject("mice_urls").entrySet()) {
                urls.addProperty(url.getKey(), url.getValue().getAsString().replace("{base}", backend.baseUrl()));
            }
            return urls;
        });
        backend.route("/hotel/getRegionFields", call -> meeting(backend).get("region_fields"));
        backend.route("/hotel/getConditionFields", call -> meeting(backend).get("condition_fields"));
        backend.route("/hotel/getSortList", call -> meeting(backend).get("sort_list"));
        backend.route("/hotel/getListByFilter", call -> hotelList(backend, call));
        backend.route("/hotel/getDetail", call -> {
            JsonObject hotel = hotel(backend, call.param("id"));
            if (hotel == null) {
                throw new BackendServer.Refusal(40401, "酒店不存在");
            }
            JsonObject detail = hotel.deepCopy();
            detail.addProperty("collected", ids(backend, "favorites").contains(new JsonPrimitive(call.param("id"))) ? 1 : 0);
            return detail;
        });
        backend.route("/hotel/favor", call -> {
            call.account();
            if (hotel(backend, call.param("hotel_id")) == null) {
                throw new BackendServer.Refusal(40401, "酒店不存在");
            }
            JsonArray favorites = ids(backend, "favorites");
            JsonPrimitive id = new JsonPrimitive(call.param("hotel_id"));
            if (!favorites.remove(id)) {
                favorites.add(id);
            }
            return new JsonObject();
        });
        backend.route("/hotel/favoriteList", call -> {
            call.account();
            return page(byIds(backend, ids(backend, "favorites"), call), call.param("page"));
        });
        backend.route("/hotel/historyList", call -> {
            call.account();
            List<JsonObject> hotels = byIds(backend, ids(backend, "history"), call);
            JsonObject data = new JsonObject();
            data.add("list", array(hotels));
            data.addProperty("total", hotels.size());
            return data;
        });
        backend.route("/hotel/searchName", call -> {
            JsonArray list = new JsonArray();
            String keywords = call.param("keywords") == null ? "" : call.param("keywords");
            for (JsonElement element : meeting(backend).getAsJsonArray("hotels")) {
                JsonObject hotel = element.getAsJsonObject();
                if (!keywords.isEmpty() && text(hotel, "hotel_name").contains(keywords)) {
                    JsonObject suggestion = new JsonObject();
                    suggestion.add("hotel_id", hotel.get("hotel_id"));
                    suggestion.add("hotel_name", hotel.get("hotel_name"));
                    list.add(suggestion);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", list.size());
            data.addProperty("keywords", keywords);
            data.addProperty("city", call.param("city"));
            return data;
        });
        backend.route("/search/meetingRestaurantList", call -> {
            List<JsonObject> restaurants = new ArrayList<JsonObject>();
            for (JsonElement element : meeting(backend).getAsJsonArray("restaurants")) {
                String city = call.param("city");
                if (city == null || city.isEmpty() || city.equals(text(element.getAsJsonObject(), "city"))) {
                    restaurants.add(element.getAsJsonObject());
                }
            }
            return page(restaurants, call.param("p"));
        });
        backend.route("/search/meetingPlaceList", call -> {
            JsonObject places = meeting(backend).getAsJsonObject("places");
            if (!places.has(String.valueOf(call.param("rid")))) {
                JsonObject empty = new JsonObject();
                empty.add("list", new JsonArray());
                return empty;
            }
            return places.get(call.param("rid"));
        });
    }

    static JsonObject meeting(BackendServer backend) {
        return backend.state().getAsJsonObject("meeting");
    }

    static JsonArray ids(BackendServer backend, String key) {
        return meeting(backend).getAsJsonArray(key);
    }

    static JsonObject hotel(BackendServer backend, String id) {
        for (JsonElement element : meeting(backend).getAsJsonArray("hotels")) {
            if (text(element.getAsJsonObject(), "hotel_id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The hotels of the given ids, with their distance from the caller's lat/lng. */
    static List<JsonObject> byIds(BackendServer backend, JsonArray ids, BackendServer.Call call) {
        List<JsonObject> hotels = new ArrayList<JsonObject>();
        for (JsonElement id : ids) {
            JsonObject hotel = hotel(backend, id.getAsString());
            if (hotel != null) {
                hotels.add(withDistance(hotel, call.param("lat"), call.param("lng")));
            }
        }
        return hotels;
    }

    /** The list request: city, name, hospital or radius, equality filters, sort, then the page. */
    static JsonElement hotelList(BackendServer backend, BackendServer.Call call) throws BackendServer.Refusal {
        String fromLat = call.param("lat");
        String fromLng = call.param("lng");
        if (call.param("hospital") != null) {
            JsonObject hospitals = meeting(backend).getAsJsonObject("hospitals");
            if (!hospitals.has(call.param("hospital"))) {
                throw new BackendServer.Refusal(40402, "医院不存在");
            }
            JsonObject location = hospitals.getAsJsonObject(call.param("hospital"));
            fromLat = text(location, "lat");
            fromLng = text(location, "lng");
        }
        List<JsonObject> hotels = new ArrayList<JsonObject>();
        for (JsonElement element : meeting(backend).getAsJsonArray("hotels")) {
            JsonObject hotel = withDistance(element.getAsJsonObject(), fromLat, fromLng);
            if (matches(hotel, call.params)) {
                hotels.add(hotel);
            }
        }
        String sort = call.param("sort");
        if ("2".equals(sort) || "3".equals(sort)) {
            Comparator<JsonObject> byMoney = Comparator.comparingDouble(h -> Double.parseDouble(text(h, "money")));
            hotels.sort("2".equals(sort) ? byMoney : byMoney.reversed());
        } else if ("4".equals(sort) || call.param("hospital") != null) {
            hotels.sort(Comparator.comparingDouble(h -> Double.parseDouble(text(h, "distance"))));
        }
        return page(hotels, call.param("page"));
    }

    static boolean matches(JsonObject hotel, Map<String, String> params) {
        String cityId = params.get("city_id");
        if (cityId != null && !cityId.isEmpty() && !cityId.equals(text(hotel, "city_id"))) {
            return false;
        }
        String name = params.get("name");
        if (name != null && !name.isEmpty() && !text(hotel, "hotel_name").contains(name)) {
            return false;
        }
        String radius = params.get("radius");
        if (radius != null && Double.parseDouble(text(hotel, "distance")) > Double.parseDouble(radius)) {
            return false;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            boolean any = param.getValue() == null || param.getValue().isEmpty() || "0".equals(param.getValue());
            if (!NOT_FILTERS.contains(param.getKey()) && hotel.has(param.getKey()) && !any
                    && !param.getValue().equals(text(hotel, param.getKey()))) {
                return false;
            }
        }
        return true;
    }

    static JsonObject withDistance(JsonObject hotel, String lat, String lng) {
        JsonObject copy = hotel.deepCopy();
        double distance = 0;
        if (lat != null && lng != null && Double.parseDouble(lat) != 0) {
            JsonObject location = hotel.getAsJsonObject("location");
            distance = metres(Double.parseDouble(lat), Double.parseDouble(lng),
                    Double.parseDouble(text(location, "lat")), Double.parseDouble(text(location, "lng")));
        }
        copy.addProperty("distance", String.valueOf(Math.round(distance)));
        return copy;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** {list, total} of the given page (from 0). */
    static JsonObject page(List<JsonObject> items, String pageParam) {
        return BackendServer.page(items, pageParam == null || pageParam.isEmpty() ? "0" : pageParam, PAGE_SIZE);
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
