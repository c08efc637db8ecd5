package com.zalmevio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in backend for restaurant booking (list and its filters, detail, favourites, album, reviews,
 * feedback), the restaurant library and its approval ("/recommend/*"), and off-staff orders. The
 * restaurants are the seed's search.restaurants rows, each with its own booking data ("yuding"),
 * licences ("credentials_list") and photos ("indoor"); the rest lives under the seed's "restaurant",
 * "recommend" and "offstaff" keys.
 */
public class RestaurantRoutes {

    static final int PAGE_SIZE = 5;

    public static void register(final BackendServer backend) {
        backend.route("/search/shops", call -> shops(backend, call));
        backend.route("/europe/search/shops", call -> shops(backend, call));
        backend.route("/tool/getRegionFields", call -> {
            JsonObject data = new JsonObject();
            data.add("distance", own(backend).get("distance"));
            data.add("region_list", own(backend).get("regions"));
            return data;
        });
        backend.route("/tool/getSortFields", call -> {
            JsonObject data = new JsonObject();
            data.add("list", own(backend).get("sorts"));
            return data;
        });
        backend.route("/search/restaurantDetail", call -> {
            JsonObject row = restaurant(backend, call.param("rid"));
            JsonObject detail = row.deepCopy();
            detail.addProperty("consume", "人均" + row.get("consume").getAsString() + "元");
            detail.addProperty("is_favorite", collections(backend).contains(new JsonPrimitive(row.get("rid").getAsString())) ? "1" : "0");
            detail.addProperty("assessment_total", String.valueOf(assessments(backend, row.get("rid").getAsString()).size()));
            return detail;
        });
        backend.route("/my/addCollection", call -> {
            JsonPrimitive rid = new JsonPrimitive(restaurant(backend, call.param("rid")).get("rid").getAsString());
            if (!collections(backend).contains(rid)) {
                collections(backend).add(rid);
            }
            return null;
        });
        backend.route("/my/deleteCollection", call -> {
            collections(backend).remove(new JsonPrimitive(String.valueOf(call.param("rid"))));
            return null;
        });
        backend.route("/search/indoor", call -> {
            JsonObject data = BackendServer.page(restaurant(backend, call.param("id")).getAsJsonArray("indoor").asList(), call.param("p"), PAGE_SIZE);
            data.addProperty("thumb_postfix", "");
            return data;
        });
        backend.route("/Waimai/assessmentList", call -> BackendServer.page(assessments(backend, call.param("rid")).asList(), call.param("p"), PAGE_SIZE));
        backend.route("/tool/restaurantFeedback", call -> {
            restaurant(backend, call.param("rid"));
            if (call.param("content") == null || call.param("content").isEmpty()) {
                throw new BackendServer.Refusal(40001, "请选择反馈内容");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("rid", call.param("rid"));
            feedback.addProperty("type", call.param("type"));
            feedback.addProperty("content", call.param("content"));
            own(backend).getAsJsonArray("feedback").add(feedback);
            return null;
        });

        backend.route("/recommend/restaurantList", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : recommend(backend)) {
                if (ofType(element.getAsJsonObject(), call.param("type"))) {
                    rows.add(element);
                }
            }
            return BackendServer.page(rows.asList(), call.param("p"), PAGE_SIZE);
        });
        backend.route("/recommend/searchRestaurant", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : recommend(backend)) {
                if (element.getAsJsonObject().get("name").getAsString().contains(String.valueOf(call.param("keywords")))) {
                    rows.add(element);
                }
            }
            return BackendServer.page(rows.asList(), null, PAGE_SIZE);
        });
        backend.route("/recommend/addRestaurant", call -> {
            JsonObject row = libraryRestaurant(backend, call.param("source_rid"));
            row.addProperty("approve_status", "APPROVE_WAIT");
            row.addProperty("is_my_apply", 1);
            row.addProperty("applier_email", call.account().getAsJsonObject("profile").get("email").getAsString());
            return row;
        });
        backend.route("/recommend/cancelApply", call -> {
            JsonObject row = libraryRestaurant(backend, call.param("source_rid"));
            row.addProperty("approve_status", "APPROVE_AVAILABLE");
            row.addProperty("is_my_apply", 0);
            return row;
        });
        backend.route("/recommend/addCollection", call -> {
            JsonObject row = libraryRestaurant(backend, call.param("source_rid"));
            row.addProperty("is_collection", 1);
            return row;
        });
        backend.route("/recommend/removeCollection", call -> {
            JsonObject row = libraryRestaurant(backend, call.param("source_rid"));
            row.addProperty("is_collection", 0);
            return row;
        });
        backend.route("/recommend/approve", call -> {
            String status = "AGREE".equals(call.param("approve_action")) ? "APPROVE_PASS" : "APPROVE_REJECT";
            String approver = call.account().getAsJsonObject("profile").get("email").getAsString();
            for (String rid : String.valueOf(call.param("source_rids")).split(",")) {
                JsonObject row = libraryRestaurant(backend, rid);
                if (!"APPROVE_WAIT".equals(row.get("approve_status").getAsString())) {
                    throw new BackendServer.Refusal(40001, "餐厅已审批");
                }
                row.addProperty("approve_status", status);
                row.addProperty("approve_email", approver);
            }
            return null;
        });

        // Off-staff orders answer under the old and the new ("/java") paths alike.
        for (String prefix : new String[]{"/offstaff/", "/java/offstaff/"}) {
            backend.route(prefix + "orderDetail", call -> order(backend, call));
            backend.route(prefix + "cancelOrder", call -> {
                JsonObject order = order(backend, call);
                int status = order.get("status").getAsInt();
                if (status != 1 && status != 2) {
                    throw new BackendServer.Refusal(40001, "该订单不能取消");
                }
                order.addProperty("status", 4);
                return order;
            });
            backend.route(prefix + "configuration", call -> {
                order(backend, call);
                return new JsonObject();
            });
            backend.route(prefix + "resendEmail", call -> {
                order(backend, call);
                throw new BackendServer.Refusal(0, "消费确认函已重新发送");
            });
            backend.route(prefix + "sytResendEmail", call -> {
                order(backend, call);
                throw new BackendServer.Refusal(0, "审批确认函已重新发送");
            });
            backend.route(prefix + "confirmOrder", call -> {
                JsonObject order = order(backend, call);
                if (order.get("status").getAsInt() != 2) {
                    throw new BackendServer.Refusal(40001, "该订单不能发送消费确认函");
                }
                order.addProperty("money", Double.parseDouble(call.param("money")));
                order.addProperty("people_num", call.param("people_num"));
                order.addProperty("status", 5);
                return order;
            });
        }
    }

    /**
     * Shops of the request's city, filtered by region (type 2) or by the radius around the point sent (type 1, or
     * type 3 around the hospital, located by its name in keywords when no point is sent), cuisine and sort; each with
     * its distance in metres from the point; page p, or all for p=-1.
     */
    private static JsonObject shops(BackendServer backend, BackendServer.Call call) {
        JsonArray rows = new JsonArray();
        JsonObject centre = centre(backend, call);
        String radius = call.param("radius") == null || call.param("radius").isEmpty()
                ? own(backend).getAsJsonObject("distance").get("default_id").getAsString() : call.param("radius");
        for (JsonElement element : backend.state().getAsJsonObject("search").getAsJsonArray("restaurants")) {
            JsonObject row = element.getAsJsonObject();
            String city = call.param("city");
            String area = call.param("area");
            String cookStyle = call.param("cook_style");
            boolean inCity = city == null || city.isEmpty() || city.equals(row.get("city").getAsString());
            boolean inArea = area == null || area.isEmpty() || area.equals(row.get("area").getAsString());
            boolean cuisine = cookStyle == null || cookStyle.startsWith("全部") || cookStyle.equals(row.get("cook_style").getAsString());
            long distance = centre == null ? 0 : metres(centre, row.getAsJsonObject("location"));
            boolean near = centre == null || "2".equals(call.param("type")) || distance <= Double.parseDouble(radius);
            if (inCity && inArea && cuisine && near) {
                JsonObject shop = row.deepCopy();
                shop.addProperty("title", row.get("store_name").getAsString());
                if (centre != null) {
                    shop.addProperty("distance", String.valueOf(distance));
                }
                rows.add(shop);
            }
        }
        String sort = call.param("sort");
        if ("name".equals(sort) || ("distance".equals(sort) && centre != null)) {
            java.util.List<JsonElement> sorted = new java.util.ArrayList<JsonElement>();
            rows.forEach(sorted::add);
            sorted.sort("name".equals(sort)
                    ? java.util.Comparator.comparing((JsonElement a) -> a.getAsJsonObject().get("store_name").getAsString())
                    : java.util.Comparator.comparingLong((JsonElement a) -> a.getAsJsonObject().get("distance").getAsLong()));
            rows = new JsonArray();
            sorted.forEach(rows::add);
        }
        JsonObject data = BackendServer.page(rows.asList(), "-1".equals(call.param("p")) ? null : call.param("p"), PAGE_SIZE);
        data.add("categoryList", own(backend).get("categories"));
        return data;
    }


    /** The point sent (lat, lng), or for type 3 without one the location of the hospital named by keywords; else null. */
    private static JsonObject centre(BackendServer backend, BackendServer.Call call) {
        if (call.param("lat") != null && !call.param("lat").isEmpty() && call.param("lng") != null && !call.param("lng").isEmpty()) {
            JsonObject point = new JsonObject();
            point.addProperty("lat", call.param("lat"));
            point.addProperty("lng", call.param("lng"));
            return point;
        }
        for (JsonElement hospital : backend.state().getAsJsonObject("search").getAsJsonArray("hospitals")) {
            if ("3".equals(call.param("type")) && hospital.getAsJsonObject().get("name").getAsString().equals(call.param("keywords"))) {
                return hospital.getAsJsonObject().getAsJsonObject("location");
            }
        }
        return null;
    }

    /** Great-circle distance in whole metres between two {lat, lng} points. */
    private static long metres(JsonObject from, JsonObject to) {
        return Math.round(MeetingRoutes.metres(from.get("lat").getAsDouble(), from.get("lng").getAsDouble(),
                to.get("lat").getAsDouble(), to.get("lng").getAsDouble()));
    }

    private static JsonObject own(BackendServer backend) {
        return backend.state().getAsJsonObject("restaurant");
    }

    private static JsonArray collections(BackendServer backend) {
        return own(backend).getAsJsonArray("collections");
    }

    static JsonObject restaurant(BackendServer backend, String rid) throws BackendServer.Refusal {
        for (JsonElement element : backend.state().getAsJsonObject("search").getAsJsonArray("restaurants")) {
            if (element.getAsJsonObject().get("rid").getAsString().equals(rid)) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.Refusal(33022, "餐厅已下架");
    }

    private static JsonArray assessments(BackendServer backend, String rid) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : own(backend).getAsJsonArray("assessments")) {
            if (element.getAsJsonObject().get("rid").getAsString().equals(rid)) {
                rows.add(element);
            }
        }
        return rows;
    }

    private static JsonArray recommend(BackendServer backend) {
        return backend.state().getAsJsonArray("recommend");
    }

    private static JsonObject libraryRestaurant(BackendServer backend, String rid) throws BackendServer.Refusal {
        for (JsonElement element : recommend(backend)) {
            if (element.getAsJsonObject().get("source_rid").getAsString().equals(rid)) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.Refusal(40001, "餐厅不存在");
    }

    /** Whether a library restaurant belongs in the list of the given type. */
    private static boolean ofType(JsonObject row, String type) {
        String status = row.get("approve_status").getAsString();
        switch (String.valueOf(type)) {
            case "RESTAURANT_COLLECTION":
                return row.get("is_collection").getAsInt() == 1;
            case "RESTAURANT_WAIT_APPROVE":
                return status.equals("APPROVE_WAIT");
            case "RESTAURANT_APPROVED":
                return status.equals("APPROVE_PASS") || status.equals("APPROVE_REJECT");
            default:
                return true;
        }
    }

    private static JsonObject order(BackendServer backend, BackendServer.Call call) throws BackendServer.Refusal {
        call.account();
        String orderNum = call.param("order_num") != null ? call.param("order_num") : call.param("orderNum");
        for (JsonElement element : backend.state().getAsJsonArray("offstaff")) {
            if (element.getAsJsonObject().get("order_num").getAsString().equals(orderNum)) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.Refusal(40004, "查无此订单");
    }
}
