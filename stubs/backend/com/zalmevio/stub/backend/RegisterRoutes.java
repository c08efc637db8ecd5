package com.zalmevio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in backend: SMS codes, registration and activation mail (sent on registration and on request;
 * its link activates the account), and the lists the register screens pick from (organizations,
 * invoice titles, cost centers, colleagues).
 * Seed key "register": organizations by type, invoices, company_invoices, cost_centers, fellows.
 */
public class RegisterRoutes {

    private static final Random RANDOM = new Random();

    public static void register(final BackendServer backend) {
        backend.route("/passport/getCode", call -> {
            String mobile = mobile(call);
            if (("3".equals(call.param("kind")) || "4".equals(call.param("kind")))
                    && byMobile(backend, mobile) != null) {
                throw new BackendServer.Refusal(30031, "该手机号已注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes(backend).addProperty(mobile, code);
            return new JsonObject();
        });
        backend.route("/passport/checkVerifyCode", call -> {
            checkCode(backend, call);
            return new JsonObject();
        });
        BackendServer.Route create = call -> createAccount(backend, call);
        backend.route("/passport/register", create);
        backend.route("/passport/authentication", create);
        backend.route("/saml/bind", call -> {
            JsonObject account = createAccount(backend, call);
            String token = call.param("token") != null ? call.param("token") : account.get("username").getAsString();
            if (!backend.state().has("tokens")) {
                backend.state().add("tokens", new JsonObject());
            }
            backend.state().getAsJsonObject("tokens").addProperty(token, account.get("username").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            return data;
        });
        backend.route("/passport/sendEmail", call -> {
            JsonObject account = backend.findAccount(String.valueOf(call.param("username")));
            if (account == null) {
                account = byMobile(backend, call.param("username"));
            }
            if (account == null) {
                throw new BackendServer.Refusal(30001, "账号不存在");
            }
            if (account.getAsJsonObject("profile").get("status").getAsInt() == 1) {
                throw new BackendServer.Refusal(30036, "该账号已激活");
            }
            sendActivationMail(backend, account);
            return new JsonObject();
        });
        // The activation mail's link: its key activates the account it was sent for.
        backend.route("/passport/activate", call -> {
            for (JsonElement element : backend.state().getAsJsonArray("accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (account.has("activation_key") && account.get("activation_key").getAsString().equals(call.param("key"))) {
                    account.getAsJsonObject("profile").addProperty("status", 1);
                    JsonObject data = new JsonObject();
                    data.add("username", account.get("username"));
                    return data;
                }
            }
            throw new BackendServer.Refusal(30037, "激活链接无效");
        });
        backend.route("/tool/getOrganizationList", call -> {
            JsonObject byType = seed(backend).getAsJsonObject("organizations");
            JsonArray list = byType.has(call.param("type")) ? byType.getAsJsonArray(call.param("type")) : new JsonArray();
            return list(filter(list, call.param("keywords")));
        });
        backend.route("/tool/getInvoiceList", call -> list(seed(backend).getAsJsonArray("invoices")));
        backend.route("/tool/getCompanyInvoiceList", call -> list(seed(backend).getAsJsonArray("company_invoices")));
        backend.route("/tool/getCostCenterList", call -> list(filter(seed(backend).getAsJsonArray("cost_centers"), call.param("keywords"))));
        backend.route("/my/fellowList", call -> {
            call.account();
            String keywords = call.param("keywords") == null ? "" : call.param("keywords");
            JsonArray found = new JsonArray();
            JsonArray people = seed(backend).getAsJsonArray("fellows").deepCopy();
            for (JsonElement account : backend.state().getAsJsonArray("accounts")) {
                people.add(account.getAsJsonObject().get("profile"));
            }
            for (JsonElement person : people) {
                JsonObject profile = person.getAsJsonObject();
                if (!keywords.isEmpty() && (text(profile, "realname").contains(keywords)
                        || text(profile, "username").contains(keywords) || text(profile, "job_num").contains(keywords))) {
                    found.add(profile);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", found.size());
            data.add("list", found);
            return data;
        });
    }

    /** A new, not yet activated account; the phone number is its user name. */
    private static JsonObject createAccount(BackendServer backend, BackendServer.Call call) throws BackendServer.Refusal {
        checkCode(backend, call);
        String mobile = call.param("mobile");
        if (byMobile(backend, mobile) != null) {
            throw new BackendServer.Refusal(30031, "该手机号已注册");
        }
        if (call.param("password") != null && !call.param("password").equals(call.param("repassword"))) {
            throw new BackendServer.Refusal(30002, "两次密码输入不一致");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("uid", String.valueOf(20000 + backend.state().getAsJsonArray("accounts").size()));
        profile.addProperty("username", mobile);
        profile.addProperty("mobile", mobile);
        for (String key : new String[]{"realname", "email", "city", "job_num", "superior_name", "superior_email", "invoice_title"}) {
            if (call.param(key) != null) {
                profile.addProperty(key, call.param(key));
            }
        }
        profile.addProperty("status", 0);
        JsonObject account = new JsonObject();
        account.addProperty("username", mobile);
        account.addProperty("password", call.param("password") == null ? "" : call.param("password"));
        account.addProperty("sso_code", "");
        account.add("profile", profile);
        JsonObject form = new JsonObject();
        for (java.util.Map.Entry<String, String> param : call.params.entrySet()) {
            form.addProperty(param.getKey(), param.getValue());
        }
        account.add("registration", form);
        backend.state().getAsJsonArray("accounts").add(account);
        codes(backend).remove(mobile);
        sendActivationMail(backend, account);
        return account;
    }

    /** Counts a mail to the account's address and keeps its link ("activation_link"), whose key stays the account's. */
    private static void sendActivationMail(BackendServer backend, JsonObject account) {
        if (!account.has("activation_key")) {
            account.addProperty("activation_key", UUID.randomUUID().toString());
        }
        int sent = account.has("activation_mails") ? account.get("activation_mails").getAsInt() : 0;
        account.addProperty("activation_mails", sent + 1);
        account.addProperty("activation_link", backend.baseUrl() + "/passport/activate?key=" + account.get("activation_key").getAsString());
    }

    private static void checkCode(BackendServer backend, BackendServer.Call call) throws BackendServer.Refusal {
        String mobile = mobile(call);
        JsonObject codes = codes(backend);
        if (!codes.has(mobile) || !codes.get(mobile).getAsString().equals(call.param("code"))) {
            throw new BackendServer.Refusal(30033, "验证码错误");
        }
    }

    private static String mobile(BackendServer.Call call) throws BackendServer.Refusal {
        String mobile = call.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new BackendServer.Refusal(30030, "手机号码错误");
        }
        return mobile;
    }

    private static JsonObject byMobile(BackendServer backend, String mobile) {
        for (JsonElement account : backend.state().getAsJsonArray("accounts")) {
            JsonObject profile = account.getAsJsonObject().getAsJsonObject("profile");
            if (profile != null && profile.has("mobile") && profile.get("mobile").getAsString().equals(mobile)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject codes(BackendServer backend) {
        if (!backend.state().has("sms_codes")) {
            backend.state().add("sms_codes", new JsonObject());
        }
        return backend.state().getAsJsonObject("sms_codes");
    }

    private static JsonObject seed(BackendServer backend) {
        return backend.state().getAsJsonObject("register");
    }

    private static JsonArray filter(JsonArray items, String keywords) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (keywords == null || keywords.isEmpty() || text(item.getAsJsonObject(), "title").contains(keywords)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject data = new JsonObject();
        data.addProperty("totil", items.size());
        data.addProperty("total", items.size());
        data.add("list", items);
        return data;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
