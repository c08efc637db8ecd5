package com.zalmevio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in backend: pay channels, card payment with SMS verification, the order sign for the pay app
 * and its notify, and the user's credit cards. Seed key "pay"; the SMS codes sent stand in "pay"."sms"
 * by order number. Payment is a billing service: a card
 * payment answers unpaid (the order turns 支付失败) unless a test's own call to {@link #setPaid} says
 * otherwise; a sign is settled only by the pay app's notify.
 */
public class PayRoutes {

    private static volatile boolean paid;

    /** Called by tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void register(final BackendServer backend) {
        paid = false;
        final JsonObject pay = backend.state().getAsJsonObject("pay");
        final JsonObject smsCodes = new JsonObject();
        pay.add("sms", smsCodes);
        final JsonObject signs = new JsonObject();
        backend.route("/qcpay/config", call -> {
            payable(call, call.param("order_num"));
            JsonObject data = new JsonObject();
            data.addProperty("problemUrl", pay.get("problem_url").getAsString());
            data.add("list", pay.get("channels"));
            data.addProperty("needPrePaymentInfo", false);
            return data;
        });
        backend.route("/Qcpay/prePaymentInfo", call -> {
            payable(call, call.param("order_num"));
            JsonArray cards = cards(call, pay);
            JsonObject data = new JsonObject();
            if (cards.size() > 0) {
                data.add("account", cards.get(0));
            }
            return data;
        });
        BackendServer.Route payment = call -> {
            JsonObject order = payable(call, call.param("order_num"));
            String num = call.param("order_num");
            if ("1".equals(call.param("payment_type"))) {
                if (card(call, pay, call.param("account_id")) == null) {
                    throw new BackendServer.Refusal(40021, "请选择一张信用卡进行支付");
                }
                if (call.param("cvv") == null || !call.param("cvv").matches("\\d{3}")) {
                    throw new BackendServer.Refusal(40022, "信用卡CVV码输入错误");
                }
                smsCodes.addProperty(num, newCode());
                return paymentState(4, "");
            }
            if (!smsCodes.has(num) || !smsCodes.get(num).getAsString().equals(call.param("verify_code"))) {
                throw new BackendServer.Refusal(40023, "验证码错误");
            }
            smsCodes.remove(num);
            if (!paid) {
                OrderRoutes.setStatus(order, 4);
                throw new BackendServer.Refusal(40024, "支付未成功，请稍后再试");
            }
            OrderRoutes.setStatus(order, 6);
            String callback = pay.get("guarantee_callback").getAsString();
            for (String key : new String[]{"order_id", "money", "store_name", "invoice_title"}) {
                callback = callback.replace("{" + key + "}", order.get(key).getAsString());
            }
            return paymentState(1, callback);
        };
        backend.route("/Qcpay/payment", payment);
        backend.route("/Qcpay/aglaia/payment", payment);
        backend.route("/Qcpay/getVerifyCode", call -> {
            payable(call, call.param("order_num"));
            smsCodes.addProperty(call.param("order_num"), newCode());
            return new JsonObject();
        });
        backend.route("/qcpay/getOrderSign", call -> {
            payable(call, call.param("order_num"));
            String sign = UUID.randomUUID().toString();
            signs.addProperty(sign, call.param("order_num"));
            JsonObject data = new JsonObject();
            data.addProperty("sign", sign);
            data.addProperty("notify_url", backend.baseUrl() + "/qcpay/notify");
            return data;
        });
        backend.route("/qcpay/notify", call -> {
            if (!signs.has(call.param("sign"))) {
                throw new BackendServer.Refusal(40025, "签名无效");
            }
            String num = signs.remove(call.param("sign")).getAsString();
            for (JsonElement order : backend.state().getAsJsonArray("orders")) {
                if (order.getAsJsonObject().get("order_num").getAsString().equals(num)) {
                    OrderRoutes.setStatus(order.getAsJsonObject(), 6);
                }
            }
            return new JsonObject();
        });

        backend.route("/Qcpay/getSupportBank", call -> {
            JsonObject data = new JsonObject();
            data.add("list", pay.get("banks"));
            return data;
        });
        backend.route("/Qcpay/getUserAccount", call -> {
            JsonObject data = new JsonObject();
            data.add("list", cards(call, pay));
            return data;
        });
        backend.route("/Qcpay/addCreditCard", call -> {
            String number = call.param("actid") == null ? "" : call.param("actid").replace(" ", "");
            if (!number.matches("\\d{14,16}")) {
                throw new BackendServer.Refusal(40026, "银行卡号输入错误");
            }
            JsonObject card = new JsonObject();
            card.addProperty("user_id", uid(call));
            card.addProperty("account_id", String.valueOf(9000 + pay.getAsJsonArray("cards").size() + 1));
            card.addProperty("card_num", "**** **** **** " + number.substring(number.length() - 4));
            card.addProperty("cardtype", number.startsWith(pay.get("corporate_card_prefix").getAsString()) ? 2 : 1);
            fill(card, call, pay);
            pay.getAsJsonArray("cards").add(card);
            return new JsonObject();
        });
        backend.route("/Qcpay/editCreditCard", call -> {
            JsonObject card = card(call, pay, call.param("account_id"));
            if (card == null) {
                throw new BackendServer.Refusal(40027, "信用卡不存在");
            }
            fill(card, call, pay);
            return new JsonObject();
        });
        backend.route("/Qcpay/deleteCreditCard", call -> {
            JsonObject card = card(call, pay, call.param("creditcard_id"));
            if (card == null) {
                throw new BackendServer.Refusal(40027, "信用卡不存在");
            }
            pay.getAsJsonArray("cards").remove(card);
            return new JsonObject();
        });
    }

    /** The user's booking that waits for payment (待支付, 支付失败 or 重新支付), or a refusal. */
    private static JsonObject payable(BackendServer.Call call, String orderNum) throws BackendServer.Refusal {
        JsonObject order = OrderRoutes.order(call, "order_num", orderNum);
        int state = order.get("order_state").getAsInt();
        if (state != 3 && state != 4 && state != 5) {
            throw new BackendServer.Refusal(40020, "订单当前状态不可支付");
        }
        return order;
    }

    private static JsonObject paymentState(int state, String callback) {
        JsonObject data = new JsonObject();
        data.addProperty("payment_state", state);
        data.addProperty("callback", callback);
        return data;
    }

    private static String newCode() {
        return String.format("%06d", new Random().nextInt(1000000));
    }

    private static String uid(BackendServer.Call call) throws BackendServer.Refusal {
        return call.account().getAsJsonObject("profile").get("uid").getAsString();
    }

    private static JsonArray cards(BackendServer.Call call, JsonObject pay) throws BackendServer.Refusal {
        String uid = uid(call);
        JsonArray mine = new JsonArray();
        for (JsonElement card : pay.getAsJsonArray("cards")) {
            if (card.getAsJsonObject().get("user_id").getAsString().equals(uid)) {
                mine.add(card);
            }
        }
        return mine;
    }

    private static JsonObject card(BackendServer.Call call, JsonObject pay, String accountId) throws BackendServer.Refusal {
        for (JsonElement card : cards(call, pay)) {
            if (card.getAsJsonObject().get("account_id").getAsString().equals(accountId)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    /** The form's fields; the bank must be one the backend supports. */
    private static void fill(JsonObject card, BackendServer.Call call, JsonObject pay) throws BackendServer.Refusal {
        JsonObject bank = null;
        for (JsonElement element : pay.getAsJsonArray("banks")) {
            if (element.getAsJsonObject().get("bank_id").getAsString().equals(call.param("frpid"))) {
                bank = element.getAsJsonObject();
            }
        }
        if (bank == null) {
            throw new BackendServer.Refusal(40028, "暂不支持该发卡行");
        }
        card.addProperty("frpid", bank.get("bank_id").getAsString());
        card.addProperty("name", bank.get("name").getAsString());
        card.addProperty("icon", bank.get("icon").getAsString());
        for (String key : new String[]{"expire", "buyername", "buyertel", "credtype", "credcode"}) {
            card.addProperty(key, call.param(key));
        }
    }
}
