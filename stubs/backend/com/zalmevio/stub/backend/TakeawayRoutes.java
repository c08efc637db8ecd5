package com.zalmevio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in backend: takeaway (sort options, restaurants near a place, delivery addresses, landmark
 * search, menu, delivery time, order book, order list and detail, meal confirmation, codes and
 * approval codes). Seed key "takeaway"; lists are zero-based pages ("p") of ten. Ratings go through
 * /order/appraise in OrderRoutes. A restaurant delivers within its radius of the point or hospital
 * sent; its menu, per-person figure, fees and delivery minutes are its own.
 */
public class TakeawayRoutes {

    public static void register(final BackendServer backend) {
        final JsonObject data = backend.state().getAsJsonObject("takeaway");
        backend.route("/Waimai/getSort", call -> list(data.getAsJsonArray("sorts")));
        backend.route("/Waimai/restaurantList", call -> {
            String category = call.param("category");
            String sort = call.param("sort");
            double[] point = point(backend, call);
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("restaurants")) {
                JsonObject restaurant = element.getAsJsonObject().deepCopy();
                double metres = point == null ? Double.MAX_VALUE : metres(point, restaurant);
                if (metres <= restaurant.get("delivery_radius").getAsDouble()
                        && (category == null || category.isEmpty() || category.equals(restaurant.get("category_id").getAsString()))) {
                    restaurant.addProperty("distance", String.format(Locale.US, "%.1fkm", metres / 1000));
                    rows.add(restaurant);
                }
            }
            if ("distance".equals(sort)) {
                rows.sort(Comparator.comparingDouble(r -> metres(point, r.getAsJsonObject())));
            } else if (sort != null && !sort.isEmpty()) {
                rows.sort(Comparator.comparingDouble(r -> r.getAsJsonObject().get(sort).getAsDouble()));
            }
            JsonObject result = OrderRoutes.page(rows, call, new JsonObject());
            result.add("categoryList", data.get("cuisines"));
            return result;
        });
        backend.route("/Waimai/codeList", call -> {
            call.account();
            return OrderRoutes.page(data.getAsJsonArray("codes").asList(), call, new JsonObject());
        });
        backend.route("/Waimai/approvalCodeList", call -> {
            call.account();
            return list(data.getAsJsonArray("approval_codes"));
        });
        backend.route("/lbs/search", call -> {
            String keywords = call.param("keywords") == null ? "" : call.param("keywords");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("landmarks")) {
                if (element.getAsJsonObject().get("title").getAsString().contains(keywords)) {
                    rows.add(element);
                }
            }
            return OrderRoutes.page(rows, call, new JsonObject());
        });
        backend.route("/Waimai/getAddressList", call -> {
            call.account();
            return OrderRoutes.page(data.getAsJsonArray("addresses").asList(), call, new JsonObject());
        });
        backend.route("/Waimai/addAddress", call -> {
            call.account();
            JsonArray addresses = data.getAsJsonArray("addresses");
            JsonObject address = new JsonObject();
            int id = 500 + addresses.size() + 1;
            address.addProperty("address_id", id);
            fillAddress(address, call);
            addresses.add(address);
            JsonObject result = new JsonObject();
            result.addProperty("address_id", String.valueOf(id));
            return result;
        });
        backend.route("/Waimai/editAddress", call -> {
            JsonObject address = address(data, call);
            fillAddress(address, call);
            JsonObject result = new JsonObject();
            result.addProperty("address_id", call.param("address_id"));
            return result;
        });
        backend.route("/Waimai/deleteAddress", call -> {
            data.getAsJsonArray("addresses").remove(address(data, call));
            return new JsonObject();
        });
        backend.route("/Waimai/menu", call -> {
            JsonObject restaurant = restaurant(data, call.param("id"));
            JsonObject menu = data.getAsJsonObject("menus").getAsJsonObject(call.param("id")).deepCopy();
            menu.addProperty("rid", call.param("id"));
            for (String key : new String[]{"store_name", "shipping_fee_min", "consume", "category", "cook_style", "address", "location"}) {
                menu.add(key, restaurant.get(key));
            }
            return menu;
        });
        backend.route("/Waimai/getDeliveryTime", call -> {
            JsonObject restaurant = restaurant(data, call.param("id"));
            if (Double.parseDouble(call.param("money")) < restaurant.get("shipping_fee_min").getAsDouble()) {
                throw new BackendServer.Refusal(33122, "未达到起送价");
            }
            JsonObject time = data.getAsJsonObject("delivery_time").deepCopy();
            time.addProperty("delivery_time", LocalDateTime.now().plusMinutes(restaurant.get("delivery_minutes").getAsInt())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            time.add("shipping_fee", restaurant.get("shipping_fee"));
            time.addProperty("packing_box_fee", String.valueOf(restaurant.get("packing_box_fee").getAsInt() * Integer.parseInt(call.param("count"))));
            time.add("company_invoice_title", call.account().getAsJsonObject("profile").get("invoice_title"));
            return time;
        });
        backend.route("/Waimai/orderBook", call -> {
            JsonObject account = call.account();
            JsonObject profile = account.getAsJsonObject("profile");
            JsonArray orders = data.getAsJsonArray("orders");
            String id = String.valueOf(9000 + orders.size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("oid", id);
            order.addProperty("order_num", "W" + id);
            order.addProperty("user_id", profile.get("uid").getAsString());
            order.addProperty("restaurant_id", call.param("rid"));
            order.addProperty("store_name", storeName(data, call.param("rid")));
            order.addProperty("order_title", storeName(data, call.param("rid")));
            order.addProperty("linkman_name", call.param("linkman_name"));
            order.addProperty("linkman_phone", call.param("linkman_phone"));
            order.addProperty("people_num", call.param("people_num"));
            order.addProperty("delivery_date", call.param("date"));
            order.addProperty("delivery_clock", call.param("time"));
            order.addProperty("approval_code", call.param("approval_code"));
            order.addProperty("invoice_title", call.param("invoice_title"));
            order.addProperty("address", call.param("address"));
            order.addProperty("predict_cost", "0");
            order.addProperty("is_receiving", "1");
            order.addProperty("order_type", 0);
            order.add("list", JsonParser.parseString(call.param("menu_list")));
            setState(order, 1);
            orders.add(order);
            JsonObject result = new JsonObject();
            result.addProperty("oid", id);
            return result;
        });
        backend.route("/Waimai/orderList", call -> {
            String uid = call.account().getAsJsonObject("profile").get("uid").getAsString();
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement order : data.getAsJsonArray("orders")) {
                if (uid.equals(order.getAsJsonObject().get("user_id").getAsString())) {
                    mine.add(0, order);
                }
            }
            return OrderRoutes.page(mine, call, new JsonObject());
        });
        backend.route("/Waimai/orderDetail", call -> order(data, call, "id", call.param("id")));
        backend.route("/Waimai/confirmMeal", call -> {
            JsonObject order = order(data, call, "order_num", call.param("order_num"));
            if (order.get("order_state").getAsInt() != 2) {
                throw new BackendServer.Refusal(33023, "订单当前状态不可确认收餐");
            }
            setState(order, 5);
            JsonObject result = new JsonObject();
            result.addProperty("order_num", call.param("order_num"));
            return result;
        });
    }

    static void setState(JsonObject order, int state) {
        order.addProperty("order_state", state);
        order.addProperty("order_state_hint", state == 1 ? "等待商户接单" : state == 2 ? "配送中" : "已完成");
    }

    /** The logged-in user's takeaway order whose field matches the value, or 33023. */
    static JsonObject order(JsonObject data, BackendServer.Call call, String field, String value) throws BackendServer.Refusal {
        String uid = call.account().getAsJsonObject("profile").get("uid").getAsString();
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get(field).getAsString().equals(value) && uid.equals(order.get("user_id").getAsString())) {
                return order;
            }
        }
        throw new BackendServer.Refusal(33023, "订单不存在");
    }

    private static JsonObject address(JsonObject data, BackendServer.Call call) throws BackendServer.Refusal {
        call.account();
        for (JsonElement element : data.getAsJsonArray("addresses")) {
            if (element.getAsJsonObject().get("address_id").getAsString().equals(call.param("address_id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.Refusal(33125, "地址不存在");
    }

    private static void fillAddress(JsonObject address, BackendServer.Call call) throws BackendServer.Refusal {
        if (call.param("landmark") == null || call.param("landmark").isEmpty()) {
            throw new BackendServer.Refusal(33125, "请选择地标");
        }
        JsonObject landmark = new JsonObject();
        landmark.addProperty("title", call.param("landmark"));
        landmark.addProperty("address", call.param("landmark_address"));
        JsonObject location = new JsonObject();
        location.addProperty("lat", call.param("lat"));
        location.addProperty("lng", call.param("lng"));
        landmark.add("location", location);
        address.add("landmark", landmark);
        address.addProperty("address", call.param("address"));
        address.addProperty("delivery_type", 1);
    }

    /** The seeded restaurant of the id, or 33121. */
    private static JsonObject restaurant(JsonObject data, String rid) throws BackendServer.Refusal {
        for (JsonElement element : data.getAsJsonArray("restaurants")) {
            if (element.getAsJsonObject().get("rid").getAsString().equals(rid)) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.Refusal(33121, "餐厅不存在");
    }

    /** Where the list is for: the seeded hospital sent, else the lat/lng sent; null when neither is given. */
    private static double[] point(BackendServer backend, BackendServer.Call call) {
        for (JsonElement element : backend.state().getAsJsonObject("search").getAsJsonArray("hospitals")) {
            JsonObject hospital = element.getAsJsonObject();
            if (hospital.get("hospital_id").getAsString().equals(call.param("hospital_id"))) {
                JsonObject location = hospital.getAsJsonObject("location");
                return new double[]{location.get("lat").getAsDouble(), location.get("lng").getAsDouble()};
            }
        }
        String lat = call.param("lat");
        String lng = call.param("lng");
        if (lat == null || lat.isEmpty() || lng == null || lng.isEmpty()) {
            return null;
        }
        return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
    }

    private static double metres(double[] point, JsonObject restaurant) {
        JsonObject location = restaurant.getAsJsonObject("location");
        return MeetingRoutes.metres(point[0], point[1], location.get("lat").getAsDouble(), location.get("lng").getAsDouble());
    }

    private static String storeName(JsonObject data, String rid) {
        for (JsonElement element : data.getAsJsonArray("restaurants")) {
            if (element.getAsJsonObject().get("rid").getAsString().equals(rid)) {
                return element.getAsJsonObject().get("store_name").getAsString();
            }
        }
        return "";
    }


    private static JsonObject list(JsonArray array) {
        JsonObject result = new JsonObject();
        result.add("list", array);
        return result;
    }
}
