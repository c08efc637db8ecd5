package com.zalmevio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in backend for the user center: profile edits, phone and password change, favourites,
 * feedback, and receipt photos (multipart upload, then bound to an order). Seed key "user":
 * feedback (what was sent) and photos (uploaded photo id -> name and size); favourites are the
 * restaurant area's "restaurant.collections" rids.
 */
public class UserRoutes {

    static final int PAGE_SIZE = 10;

    public static void register(final BackendServer backend) {
        final Map<String, byte[]> photoBytes = new HashMap<String, byte[]>();
        backend.route("/my/changeUserInfo", call -> {
            JsonObject profile = call.account().getAsJsonObject("profile");
            if (call.param("superior_email") != null) {
                profile.addProperty("superior_email", call.param("superior_email"));
            }
            if (call.param("cost_center_id") != null) {
                profile.addProperty("cost_center", titleOf(backend, "cost_centers", call.param("cost_center_id")));
            }
            return null;
        });
        backend.route("/my/changeInvoiceTitle", call -> {
            JsonObject profile = call.account().getAsJsonObject("profile");
            for (JsonElement invoice : backend.state().getAsJsonObject("register").getAsJsonArray("invoices")) {
                if (invoice.getAsJsonObject().get("title").getAsString().equals(call.param("title"))) {
                    profile.addProperty("invoice_title", call.param("title"));
                    return null;
                }
            }
            throw new BackendServer.Refusal(40003, "发票抬头不存在");
        });
        backend.route("/passport/changePhone", call -> {
            JsonObject profile = call.account().getAsJsonObject("profile");
            if (!profile.get("mobile").getAsString().equals(call.param("old_mobile"))) {
                throw new BackendServer.Refusal(30034, "原手机号错误");
            }
            useCode(backend, call.param("new_mobile"), call.param("code"));
            if (byMobile(backend, call.param("new_mobile")) != null) {
                throw new BackendServer.Refusal(30031, "该手机号已注册");
            }
            profile.addProperty("mobile", call.param("new_mobile"));
            return null;
        });
        backend.route("/passport/changePawd", call -> {
            JsonObject account = byMobile(backend, call.param("mobile"));
            if (account == null) {
                throw new BackendServer.Refusal(30030, "手机号码错误");
            }
            if (call.param("new_pawd") == null || !call.param("new_pawd").equals(call.param("rep_pawd"))) {
                throw new BackendServer.Refusal(30002, "两次密码输入不一致");
            }
            useCode(backend, call.param("mobile"), call.param("code"));
            account.addProperty("password", call.param("new_pawd"));
            return null;
        });
        backend.route("/my/collection", call -> {
            call.account();
            JsonArray rows = new JsonArray();
            for (JsonElement rid : backend.state().getAsJsonObject("restaurant").getAsJsonArray("collections")) {
                for (JsonElement row : backend.state().getAsJsonObject("search").getAsJsonArray("restaurants")) {
                    if (row.getAsJsonObject().get("rid").getAsString().equals(rid.getAsString())) {
                        rows.add(row);
                    }
                }
            }
            return BackendServer.page(rows.asList(), call.param("p") == null ? "0" : call.param("p"), PAGE_SIZE);
        });
        backend.route("/tool/feedback", call -> {
            call.account();
            if (call.param("content") == null || call.param("content").trim().isEmpty()) {
                throw new BackendServer.Refusal(40001, "请输入您宝贵的建议");
            }
            own(backend).getAsJsonArray("feedback").add(call.param("content"));
            return null;
        });
        backend.route("/tool/uploadPhoto", call -> {
            call.account();
            byte[] file = call.files.get("file");
            if (file == null || file.length == 0) {
                throw new BackendServer.Refusal(40004, "请选择照片");
            }
            String id = "p" + (own(backend).getAsJsonObject("photos").size() + 1);
            JsonObject photo = new JsonObject();
            photo.addProperty("name", call.param("file"));
            photo.addProperty("size", file.length);
            own(backend).getAsJsonObject("photos").add(id, photo);
            photoBytes.put(id, file);
            JsonObject data = new JsonObject();
            data.addProperty("photo_id", id);
            return data;
        });
        backend.rawRoute("/receipt/", (call, method, body) -> photoBytes.get(call.path.substring("/receipt/".length())));
        backend.route("/order/bindingPhoto", call -> {
            JsonObject order = "2".equals(call.param("type"))
                    ? takeoutOrder(backend, call.param("order_num"))
                    : OrderRoutes.order(call, "order_num", call.param("order_num"));
            JsonArray receipts = new JsonArray();
            for (String id : String.valueOf(call.param("receipt")).split(",")) {
                if (!own(backend).getAsJsonObject("photos").has(id)) {
                    throw new BackendServer.Refusal(40005, "照片不存在");
                }
                receipts.add(backend.baseUrl() + "/receipt/" + id);
            }
            order.add("receipt_list", receipts);
            order.addProperty("thumb_postfix", "");
            return null;
        });
    }

    private static JsonObject own(BackendServer backend) {
        return backend.state().getAsJsonObject("user");
    }

    private static JsonObject takeoutOrder(BackendServer backend, String orderNum) throws BackendServer.Refusal {
        JsonArray orders = backend.state().getAsJsonArray("takeout_orders");
        for (int i = 0; orders != null && i < orders.size(); i++) {
            if (orders.get(i).getAsJsonObject().get("order_num").getAsString().equals(orderNum)) {
                return orders.get(i).getAsJsonObject();
            }
        }
        throw new BackendServer.Refusal(33023, "订单不存在");
    }

    private static String titleOf(BackendServer backend, String list, String id) throws BackendServer.Refusal {
        for (JsonElement item : backend.state().getAsJsonObject("register").getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("title_id").getAsString().equals(id)) {
                return item.getAsJsonObject().get("title").getAsString();
            }
        }
        throw new BackendServer.Refusal(40002, "成本中心不存在");
    }

    /** The SMS code sent to the number (RegisterRoutes' sms_codes) is checked and used up. */
    private static void useCode(BackendServer backend, String mobile, String code) throws BackendServer.Refusal {
        JsonObject codes = backend.state().getAsJsonObject("sms_codes");
        if (codes == null || mobile == null || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(code)) {
            throw new BackendServer.Refusal(30033, "验证码错误");
        }
        codes.remove(mobile);
    }

    private static JsonObject byMobile(BackendServer backend, String mobile) {
        for (JsonElement account : backend.state().getAsJsonArray("accounts")) {
            JsonObject profile = account.getAsJsonObject().getAsJsonObject("profile");
            if (profile != null && new JsonPrimitive(String.valueOf(mobile)).equals(profile.get("mobile"))) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }
}
