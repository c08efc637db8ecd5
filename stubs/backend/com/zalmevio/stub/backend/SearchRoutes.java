package com.zalmevio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend: restaurant name suggestions, restaurant search results, and the hospital
 * lists (common hospitals of a city, hospitals by keyword). Rows come from the seed's
 * "search" key, filtered by the request's city and keyword and paged by "p".
 */
public class SearchRoutes {

    static final int PAGE_SIZE = 5;

    public static void register(final BackendServer backend) {
        BackendServer.Route suggestions = call -> {
            JsonArray list = new JsonArray();
            for (JsonElement row : matching(backend, "restaurants", "city", call.param("city"), "store_name", call.param("keywords"))) {
                JsonObject suggestion = new JsonObject();
                suggestion.add("id", row.getAsJsonObject().get("rid"));
                suggestion.add("store_name", row.getAsJsonObject().get("store_name"));
                suggestion.add("is_aglaia", row.getAsJsonObject().get("is_aglaia"));
                list.add(suggestion);
            }
            return BackendServer.page(list.asList(), null, PAGE_SIZE);
        };
        backend.route("/search/suggestList", suggestions);
        backend.route("/europe/search/suggestList", suggestions);
        BackendServer.Route results = call -> BackendServer.page(
                matching(backend, "restaurants", "city", call.param("city"), "store_name", call.param("keywords")).asList(), call.param("p"), PAGE_SIZE);
        backend.route("/search/points", results);
        backend.route("/europe/search/points", results);
        backend.route("/hospital/search", call -> BackendServer.page(
                matching(backend, "hospitals", "city", call.param("city"), "name", call.param("keywords")).asList(), call.param("p"), PAGE_SIZE));
        backend.route("/hospital/commonList", call -> {
            JsonArray common = new JsonArray();
            for (JsonElement row : matching(backend, "hospitals", "city_id", call.param("city_id"), "name", null)) {
                if (row.getAsJsonObject().get("common").getAsBoolean()) {
                    common.add(row);
                }
            }
            return BackendServer.page(common.asList(), call.param("p"), PAGE_SIZE);
        });
    }

    /** Rows of search.table whose cityField equals city and whose nameField contains keyword (each when given). */
    private static JsonArray matching(BackendServer backend, String table, String cityField, String city,
                                      String nameField, String keyword) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.state().getAsJsonObject("search").getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            boolean inCity = city == null || city.isEmpty() || city.equals(row.get(cityField).getAsString());
            boolean named = keyword == null || row.get(nameField).getAsString().contains(keyword);
            if (inCity && named) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** {total, list}: page p (from 0) of PAGE_SIZE rows, or all rows when no page is asked for. */
}
