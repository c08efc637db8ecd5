package com.zalmevio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in backend: restaurant bookings (book, list, detail, cancel, confirm, rate, resend e-mail),
 * consumption types and the JNJ order approvals. Seed keys "orders", "pre_order", "consumption_types"
 * and "jnj_approvals"; lists are zero-based pages ("p") of ten.
 */
public class OrderRoutes {

    static final int PAGE_SIZE = 10;

    public static void register(final BackendServer backend) {
        final JsonObject state = backend.state();
        backend.route("/order/preOrderInfo", call -> {
            JsonObject account = call.account();
            JsonObject restaurant = RestaurantRoutes.restaurant(backend, call.param("rid"));
            JsonObject info = state.getAsJsonObject("pre_order").deepCopy();
            info.addProperty("have_box", Integer.parseInt(restaurant.getAsJsonObject("yuding").get("box_num").getAsString()) > 0 ? 1 : 0);
            info.add("company_invoice_title", account.getAsJsonObject("profile").get("invoice_title"));
            return info;
        });
        backend.route("/order/book", call -> {
            JsonObject account = call.account();
            JsonObject restaurant = RestaurantRoutes.restaurant(backend, call.param("rid"));
            JsonArray orders = state.getAsJsonArray("orders");
            String id = String.valueOf(7000 + orders.size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("order_id", id);
            order.addProperty("order_num", "B" + id);
            order.addProperty("restaurant_id", restaurant.get("rid").getAsInt());
            for (String field : new String[]{"store_name", "cook_style", "consume", "address", "store_phone", "location"}) {
                order.add(field, restaurant.get(field).deepCopy());
            }
            order.add("invoice_title", account.getAsJsonObject("profile").get("invoice_title"));
            order.addProperty("yuyue_date", call.param("date"));
            order.addProperty("yuyue_week", "周" + "一二三四五六日".charAt(LocalDate.parse(call.param("date")).getDayOfWeek().getValue() - 1));
            order.addProperty("yuyue_clock", call.param("time"));
            order.addProperty("people_num", call.param("people"));
            order.addProperty("message", call.param("remark"));
            order.addProperty("userId", account.getAsJsonObject("profile").get("uid").getAsString());
            setStatus(order, 1);
            orders.add(order);
            JsonObject data = new JsonObject();
            data.addProperty("oid", id);
            return data;
        });
        backend.route("/order/olist", call -> {
            String uid = call.account().getAsJsonObject("profile").get("uid").getAsString();
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement order : state.getAsJsonArray("orders")) {
                if (uid.equals(order.getAsJsonObject().get("userId").getAsString())) {
                    mine.add(0, order);
                }
            }
            return page(mine, call, new JsonObject());
        });
        backend.route("/order/detail", call -> order(call, "order_id", call.param("id")));
        backend.route("/order/cancel", call -> {
            JsonObject order = order(call, "order_id", call.param("id"));
            int status = order.get("order_state").getAsInt();
            if (status != 1 && status != 2) {
                throw new BackendServer.Refusal(33024, "订单当前状态不可取消");
            }
            setStatus(order, 7);
            return new JsonObject();
        });
        backend.route("/order/confirm", call -> {
            JsonObject order = order(call, "order_id", call.param("id"));
            int status = order.get("order_state").getAsInt();
            if (status != 2 && status != 11) {
                throw new BackendServer.Refusal(33023, "订单当前状态不可确认消费");
            }
            order.addProperty("money", call.param("money"));
            order.addProperty("actual_people", call.param("people"));
            setStatus(order, 3);
            JsonObject data = new JsonObject();
            data.addProperty("callback", "");
            return data;
        });
        backend.route("/order/resendEmail", call -> {
            // type 1 is a takeaway order, whose state 5 is paid; a booking's is 6
            boolean takeaway = "1".equals(call.param("type"));
            JsonObject order = takeaway ? TakeawayRoutes.order(state.getAsJsonObject("takeaway"), call, "order_num", call.param("order_num"))
                    : order(call, "order_num", call.param("order_num"));
            if (order.get("order_state").getAsInt() != (takeaway ? 5 : 6)) {
                throw new BackendServer.Refusal(33026, "订单未完成，暂不能发送消费确认函");
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", "发送成功");
            data.addProperty("content", "消费确认函已发送至 " + call.account().getAsJsonObject("profile").get("email").getAsString());
            return data;
        });
        BackendServer.Route appraise = call -> {
            boolean aglaia = call.path.contains("aglaia");
            boolean takeaway = call.param("delivery_time_score") != null;
            JsonObject order = takeaway ? TakeawayRoutes.order(state.getAsJsonObject("takeaway"), call, "order_num", call.param("order_num"))
                    : order(call, "order_num", call.param(aglaia ? "orderNum" : "order_num"));
            if (order.get("order_state").getAsInt() != (takeaway ? 5 : 6) || order.has("rating")) {
                throw new BackendServer.Refusal(33027, "该订单不可评价");
            }
            JsonObject rating = new JsonObject();
            JsonArray list = new JsonArray();
            String[][] scores = takeaway ? new String[][]{{"送达时间", "delivery_time_score"},
                    {"商品包装", "commodity_packaging_score"}, {"商宴通服务", "syt_service_score"}} : new String[][]{{"菜品", aglaia ? "dishScore" : "dish_score"},
                    {"餐厅环境", aglaia ? "restaurantScore" : "restaurant_score"},
                    {"商宴通服务", aglaia ? "sytServiceScore" : "syt_service_score"}};
            for (String[] score : scores) {
                JsonObject item = new JsonObject();
                item.addProperty("title", score[0]);
                item.addProperty("score", Integer.parseInt(call.param(score[1])));
                list.add(item);
            }
            rating.add("list", list);
            rating.addProperty("rating_content", call.param("reason"));
            order.add("rating", rating);
            return new JsonObject();
        };
        backend.route("/order/appraise", appraise);
        backend.route("/order/aglaia/appraise", appraise);
        backend.route("/tool/getConsumptionTypeList", call -> {
            call.account();
            JsonObject data = new JsonObject();
            data.add("list", state.get("consumption_types"));
            return data;
        });

        backend.route("/offstaff/waitApprovalApplicantList", call -> applicants(state, call, 1));
        backend.route("/offstaff/approvedApplicantList", call -> applicants(state, call, 2));
        backend.route("/offstaff/underlingApprovalOrderList", call -> {
            call.account();
            List<JsonElement> rows = new ArrayList<>();
            String name = "";
            double amount = 0;
            boolean waiting = "1".equals(call.param("type"));
            for (JsonElement element : state.getAsJsonArray("jnj_approvals")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("user_id").getAsString().equals(call.param("user_id"))
                        && (order.get("status").getAsInt() == 1) == waiting) {
                    rows.add(order);
                    name = order.get("user_name").getAsString();
                    amount += order.get("money").getAsDouble();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_name", name);
            data.addProperty("amount", String.valueOf(amount));
            return page(rows, call, data);
        });
        backend.route("/offstaff/approveOrder", call -> {
            call.account();
            List<String> nums = Arrays.asList(call.param("order_nums").split(","));
            int status = "1".equals(call.param("type")) ? 2 : 3;
            for (JsonElement element : state.getAsJsonArray("jnj_approvals")) {
                JsonObject order = element.getAsJsonObject();
                if (nums.contains(order.get("order_num").getAsString()) && order.get("status").getAsInt() == 1) {
                    order.addProperty("status", status);
                }
            }
            return new JsonObject();
        });
    }

    private static final String[] HINTS = {"", "等待餐厅确认", "预订成功", "待支付", "支付失败", "重新支付",
            "已完成", "已取消", "已取消", "", "", "待确认消费"};

    static void setStatus(JsonObject order, int status) {
        order.addProperty("order_state", status);
        order.addProperty("order_state_hint", HINTS[status]);
    }

    /** The logged-in user's booking whose field matches the value, or 33023 (the app closes the page). */
    static JsonObject order(BackendServer.Call call, String field, String value) throws BackendServer.Refusal {
        String uid = call.account().getAsJsonObject("profile").get("uid").getAsString();
        for (JsonElement element : call.server.state().getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get(field).getAsString().equals(value) && uid.equals(order.get("userId").getAsString())) {
                return order;
            }
        }
        throw new BackendServer.Refusal(33023, "订单不存在");
    }

    /** One row per applicant: waiting counts (mode 1) or passed/refused counts (mode 2). */
    static JsonElement applicants(JsonObject state, BackendServer.Call call, int mode) throws BackendServer.Refusal {
        call.account();
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray("jnj_approvals")) {
            JsonObject order = element.getAsJsonObject();
            int status = order.get("status").getAsInt();
            if ((status == 1) != (mode == 1)) {
                continue;
            }
            JsonObject row = null;
            for (JsonElement existing : rows) {
                if (existing.getAsJsonObject().get("user_id").getAsString().equals(order.get("user_id").getAsString())) {
                    row = existing.getAsJsonObject();
                }
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", order.get("user_id").getAsString());
                row.addProperty(mode == 1 ? "user_name" : "apply_username", order.get("user_name").getAsString());
                rows.add(row);
                // A passed/refused row carries all four counts and amounts, 0 where none.
                for (String key : mode == 1 ? new String[0] : new String[]{"pass_count", "pass_amount", "deny_count", "deny_amount"}) {
                    add(row, key, 0);
                }
            }
            String prefix = mode == 1 ? "" : status == 2 ? "pass_" : "deny_";
            add(row, prefix + "count", 1);
            add(row, prefix + "amount", order.get("money").getAsDouble());
        }
        return page(rows, call, new JsonObject());
    }

    private static void add(JsonObject row, String key, double value) {
        double sum = (row.has(key) ? Double.parseDouble(row.get(key).getAsString()) : 0) + value;
        row.addProperty(key, key.endsWith("count") ? String.valueOf((int) sum) : String.valueOf(sum));
    }

    static JsonObject page(List<JsonElement> rows, BackendServer.Call call, JsonObject data) {
        JsonObject page = BackendServer.page(rows, call.param("p") == null ? "0" : call.param("p"), PAGE_SIZE);
        data.add("list", page.get("list"));
        data.add("total", page.get("total"));
        return data;
    }
}
