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
            return listPage(list, null);
        };
        backend.route("/search/suggestList", suggestions);
        backend.route("/europe/search/suggestList", suggestions);
        BackendServer.Route results = call -> listPage(
                matching(backend, "restaurants", "city", call.param("city"), "store_name", call.param("keywords")), call.param("p"));
        backend.route("/search/points", results);
        backend.route("/europe/search/points", results);
        backend.route("/hospital/search", call -> listPage(
                matching(backend, "hospitals", "city", call.param("city"), "name", call.param("keywords")), call.param("p")));
        backend.route("/hospital/commonList", call -> {
            JsonArray common = new JsonArray();
            for (JsonElement row : matching(backend, "hospitals", "city_id", call.param("city_id"), "name", null)) {
                if (row.getAsJsonObject().get("common").getAsBoolean()) {
                    common.add(row);
                }
            }
            return listPage(common, call.param("p"));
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
    private static JsonObject listPage(JsonArray rows, String page) {
        JsonArray list = new JsonArray();
        int from = page == null ? 0 : Integer.parseInt(page) * PAGE_SIZE;
        int to = page == null ? rows.size() : Math.min(rows.size(), from + PAGE_SIZE);
        for (int i = from; i < to; i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("list", list);
        return data;
    }
}
