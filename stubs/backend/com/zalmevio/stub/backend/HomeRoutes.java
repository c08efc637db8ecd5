package com.zalmevio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

/**
 * Stand-in backend for the main screen: home modules and guide, badges, service list and red dots,
 * message list, cities and open areas, the upcoming order, order tab entries, update check and
 * finance. Data lives under the seed's "home" key; badges cleared by the app stay cleared. Each city
 * lists the modules, services and order entries it offers, and the city picker types it is open to.
 */
public class HomeRoutes {

    public static void register(final BackendServer backend) {
        backend.route("/Server/index", call -> {
            call.account();
            JsonObject data = new JsonObject();
            data.add("list", ofCity(home(backend).getAsJsonArray("modules"), "title", cityOf(backend, call), "modules"));
            return data;
        });
        backend.route("/Server/guide", call -> guide(backend, call.param("city_id")));
        backend.route("/order/wait", call -> orderWait(backend, call.account()));
        backend.route("/tool/getBadgeInfo", call -> {
            call.account();
            return badges(backend);
        });
        backend.route("/Server/getServiceList", call -> {
            call.account();
            JsonObject city = cityOf(backend, call);
            JsonArray groups = new JsonArray();
            for (JsonElement element : home(backend).getAsJsonObject("service").getAsJsonArray("groups")) {
                JsonObject group = element.getAsJsonObject().deepCopy();
                group.add("group_list", ofCity(group.getAsJsonArray("group_list"), "tid", city, "services"));
                if (!group.getAsJsonArray("group_list").isEmpty()) {
                    groups.add(group);
                }
            }
            JsonObject data = new JsonObject();
            data.add("header", home(backend).getAsJsonObject("service").get("header"));
            data.add("list", groups);
            return data;
        });
        backend.route("/Server/setRedDot", call -> {
            for (JsonElement item : serviceItems(backend)) {
                if (String.valueOf(item.getAsJsonObject().get("tid").getAsInt()).equals(call.param("id"))) {
                    item.getAsJsonObject().remove("badge");
                    return new JsonObject();
                }
            }
            throw new BackendServer.Refusal(1, "没有该服务");
        });
        backend.route("/Server/getMessageList", call -> {
            call.account();
            JsonObject data = new JsonObject();
            data.add("list", home(backend).get("messages"));
            return data;
        });
        backend.route("/Server/removeBadge", call -> {
            String type = call.param("message_type");
            for (JsonElement message : home(backend).getAsJsonArray("messages")) {
                if ("ALL".equals(type) || message.getAsJsonObject().get("message_type").getAsString().equals(type)) {
                    message.getAsJsonObject().remove("badge");
                }
            }
            return new JsonObject();
        });
        backend.route("/tool/getRegion", call -> {
            JsonArray list = new JsonArray();
            String type = call.param("type") == null || call.param("type").isEmpty() ? "HOME" : call.param("type");
            for (JsonElement city : cities(backend)) {
                if (city.getAsJsonObject().getAsJsonArray("types").contains(new JsonPrimitive(type))) {
                    list.add(city);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", list.size());
            return data;
        });
        backend.route("/tool/getCityList", call -> {
            JsonArray hot = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonElement city : cities(backend)) {
                all.add(searchCity(city.getAsJsonObject()));
                if (city.getAsJsonObject().get("hot").getAsBoolean()) {
                    hot.add(searchCity(city.getAsJsonObject()));
                }
            }
            JsonObject data = new JsonObject();
            data.add("hot_list", hot);
            data.add("all_list", all);
            data.addProperty("hot_total", hot.size());
            data.addProperty("all_total", all.size());
            return data;
        });
        backend.route("/tool/searchCity", call -> {
            String keywords = call.param("keywords") == null ? "" : call.param("keywords").trim();
            JsonArray list = new JsonArray();
            for (JsonElement city : cities(backend)) {
                JsonObject row = city.getAsJsonObject();
                if (!keywords.isEmpty() && (row.get("name").getAsString().contains(keywords)
                        || row.get("initial").getAsString().equalsIgnoreCase(keywords))) {
                    list.add(searchCity(row));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        backend.route("/europe/tool/getCityOpenArea", call -> {
            JsonObject city = city(backend, call.param("city_id"));
            JsonObject data = new JsonObject();
            data.add("notneed", city.get("notneed"));
            data.add("need", city.get("need"));
            return data;
        });
        backend.route("/Server/orderManger", call -> {
            call.account();
            JsonArray list = ofCity(home(backend).getAsJsonArray("order_manager"), "title", cityOf(backend, call), "order_manager");
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", list.size());
            return data;
        });
        backend.route("/tool/checknew", call -> {
            JsonObject latest = home(backend).getAsJsonObject("latest_version");
            String current = call.header("versioncode");
            if (current != null && compareVersions(current, latest.get("version_name").getAsString()) >= 0) {
                throw new BackendServer.Refusal(1, "已是最新版本");
            }
            return latest;
        });
        backend.route("/finance/detail", call -> financeDetail(finance(backend, call.account())));
        backend.route("/finance/trend", call -> {
            JsonObject finance = finance(backend, call.account());
            if (!finance.get("consent").getAsBoolean()) {
                throw new BackendServer.Refusal(31051, "未授权查看消费数据");
            }
            return finance.get("trend");
        });
    }

    private static JsonObject home(BackendServer backend) {
        return backend.state().getAsJsonObject("home");
    }

    private static JsonArray cities(BackendServer backend) {
        return home(backend).getAsJsonArray("cities");
    }

    private static JsonObject city(BackendServer backend, String cityId) throws BackendServer.Refusal {
        for (JsonElement city : cities(backend)) {
            if (city.getAsJsonObject().get("region_id").getAsString().equals(cityId)) {
                return city.getAsJsonObject();
            }
        }
        throw new BackendServer.Refusal(1, "未开通该城市");
    }

    /** The city the request names by its id ("cityId") or its name ("city"); null for one not seeded. */
    private static JsonObject cityOf(BackendServer backend, BackendServer.Call call) {
        for (JsonElement city : cities(backend)) {
            JsonObject row = city.getAsJsonObject();
            if (row.get("region_id").getAsString().equals(call.param("cityId")) || row.get("name").getAsString().equals(call.param("city"))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of the table whose key the city lists under its own key, in the table's order; none for no city. */
    private static JsonArray ofCity(JsonArray table, String key, JsonObject city, String cityKey) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : table) {
            if (city != null && city.getAsJsonArray(cityKey).contains(row.getAsJsonObject().get(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject searchCity(JsonObject city) {
        JsonObject row = new JsonObject();
        row.addProperty("city_id", city.get("region_id").getAsInt());
        row.addProperty("city_name", city.get("name").getAsString());
        row.addProperty("initial", city.get("initial").getAsString());
        return row;
    }

    private static JsonArray serviceItems(BackendServer backend) {
        JsonArray items = new JsonArray();
        for (JsonElement group : home(backend).getAsJsonObject("service").getAsJsonArray("groups")) {
            items.addAll(group.getAsJsonObject().getAsJsonArray("group_list"));
        }
        return items;
    }

    /** Guide rows of the city: its recommendations first, then its restaurants. */
    private static JsonObject guide(BackendServer backend, String cityId) {
        JsonObject guide = home(backend).getAsJsonObject("guide").deepCopy();
        for (String key : new String[]{"recommend_list", "store_list"}) {
            JsonArray rows = new JsonArray();
            for (JsonElement row : guide.getAsJsonArray(key)) {
                if (row.getAsJsonObject().get("city_id").getAsString().equals(cityId)) {
                    rows.add(row);
                }
            }
            guide.add(key, rows);
        }
        return guide;
    }

    /** The account's earliest order still awaiting its meal (state 1 or 2); refused when there is none. */
    private static JsonElement orderWait(BackendServer backend, JsonObject account) throws BackendServer.Refusal {
        String uid = account.getAsJsonObject("profile").get("uid").getAsString();
        JsonObject next = null;
        if (backend.state().has("orders")) {
            for (JsonElement element : backend.state().getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                int state = order.get("order_state").getAsInt();
                if (uid.equals(order.get("userId").getAsString()) && (state == 1 || state == 2)
                        && (next == null || time(order).compareTo(time(next)) < 0)) {
                    next = order;
                }
            }
        }
        if (next == null) {
            throw new BackendServer.Refusal(1, "暂无即将发生的订单");
        }
        JsonObject wait = new JsonObject();
        wait.addProperty("id", next.get("order_id").getAsString());
        wait.addProperty("oid", next.get("order_id").getAsString());
        wait.addProperty("title", next.get("order_state_hint").getAsString());
        wait.addProperty("store_name", next.get("store_name").getAsString());
        wait.addProperty("order_state", next.get("order_state").getAsString());
        wait.addProperty("yuyue_time", time(next));
        wait.addProperty("people_num", next.get("people_num").getAsString());
        wait.addProperty("url", "sytlilly://orderdetail?oid=" + next.get("order_id").getAsString());
        return wait;
    }

    private static String time(JsonObject order) {
        return order.get("yuyue_date").getAsString() + " " + order.get("yuyue_clock").getAsString();
    }

    /** Unread message counts; the service tab counts them plus its own red dots. */
    private static JsonObject badges(BackendServer backend) {
        int messages = 0;
        for (JsonElement message : home(backend).getAsJsonArray("messages")) {
            if (message.getAsJsonObject().has("badge")) {
                messages += message.getAsJsonObject().getAsJsonObject("badge").get("count").getAsInt();
            }
        }
        int dots = 0;
        for (JsonElement item : serviceItems(backend)) {
            if (item.getAsJsonObject().has("badge")) {
                dots++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("message_badge", badge("NUMBER", messages));
        data.add("service_badge", badge("NUMBER", messages + dots));
        data.addProperty("enable_message_entrance", "DISPLAY");
        return data;
    }

    private static JsonObject badge(String type, int count) {
        JsonObject badge = new JsonObject();
        badge.addProperty("type", type);
        badge.addProperty("count", count);
        return badge;
    }

    private static JsonObject finance(BackendServer backend, JsonObject account) throws BackendServer.Refusal {
        JsonObject all = home(backend).getAsJsonObject("finance");
        String username = account.get("username").getAsString();
        if (!all.has(username)) {
            throw new BackendServer.Refusal(1, "暂无消费数据");
        }
        return all.getAsJsonObject(username);
    }

    /** This month's spending, its change against last month and the six-month average. */
    private static JsonObject financeDetail(JsonObject finance) {
        JsonArray trend = finance.getAsJsonArray("trend");
        double total = 0;
        for (JsonElement month : trend) {
            total += month.getAsJsonObject().get("money").getAsDouble();
        }
        JsonObject last = trend.get(trend.size() - 1).getAsJsonObject();
        double money = last.get("money").getAsDouble();
        double previous = trend.size() > 1 ? trend.get(trend.size() - 2).getAsJsonObject().get("money").getAsDouble() : 0;
        double rate = previous == 0 ? 0 : (money - previous) / previous * 100;
        JsonObject detail = new JsonObject();
        detail.addProperty("month", last.get("month").getAsString());
        detail.addProperty("count", finance.get("count").getAsString());
        detail.addProperty("money", String.format(Locale.US, "%.2f", money));
        detail.addProperty("big_box", (int) (money / 1000));
        detail.addProperty("small_box", money % 1000 >= 500 ? 1 : 0);
        detail.addProperty("avg_money", (int) Math.round(total / trend.size()));
        detail.addProperty("rate", String.format(Locale.US, "%.1f%%", Math.abs(rate)));
        detail.addProperty("sort", money >= previous ? 1 : 0);
        return detail;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = number(x, i) - number(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
