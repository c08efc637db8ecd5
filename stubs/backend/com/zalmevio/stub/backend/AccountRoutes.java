package com.zalmevio.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stand-in backend: login, profile, device binding and the SSO login address.
 */
public class AccountRoutes {

    public static void register(final BackendServer backend) {
        BackendServer.Route login = call -> login(backend, call);
        backend.route("/oauth2/getAccessToken", login);
        backend.route("/saml/login", login);
        backend.route("/passport/getUserInfo", call -> call.account().get("profile"));
        backend.route("/my/bindDevice", call -> {
            call.account().addProperty("push_device_id", call.param("push_device_id"));
            return new JsonObject();
        });
        backend.route("/tool/getLoginUrl", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("scheme", backend.state().get("login_scheme").getAsString()
                    .replace("{base}", backend.baseUrl()));
            return data;
        });
    }

    /** Username and password, or an SSO code, of an activated account gets a new token; one not activated is refused with 30031. */
    private static JsonElement login(BackendServer backend, BackendServer.Call call) throws BackendServer.Refusal {
        JsonObject account = null;
        for (JsonElement element : backend.state().getAsJsonArray("accounts")) {
            JsonObject candidate = element.getAsJsonObject();
            boolean byPassword = call.param("username") != null
                    && call.param("username").equals(candidate.get("username").getAsString())
                    && candidate.get("password").getAsString().equals(call.param("password"));
            boolean byCode = call.param("code") != null
                    && call.param("code").equals(candidate.get("sso_code").getAsString());
            if (byPassword || byCode) {
                account = candidate;
            }
        }
        if (account == null) {
            throw new BackendServer.Refusal(30001, "账号或密码错误");
        }
        if (account.getAsJsonObject("profile").get("status").getAsInt() == 0) {
            throw new BackendServer.Refusal(30031, "账号尚未激活，请登录企业邮箱激活");
        }
        String token = UUID.randomUUID().toString();
        if (!backend.state().has("tokens")) {
            backend.state().add("tokens", new JsonObject());
        }
        backend.state().getAsJsonObject("tokens").addProperty(token, account.get("username").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return data;
    }
}
