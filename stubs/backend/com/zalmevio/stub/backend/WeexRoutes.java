package com.zalmevio.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in backend for Weex pages: the bundles on the Weex domain ("/weex/&lt;module&gt;[/&lt;version&gt;]/&lt;file&gt;",
 * plain text), the bundle hot update (the update check and each module's zip), the OSS tokens, and the OSS
 * endpoint itself (objects "/&lt;key&gt;" of the bucket the Host header names, kept as "bucket/key" with their size and
 * MD5 under weex.ossObjects).
 */
public class WeexRoutes {

    public static final String WEEX_PATH = "/weex/";
    public static final String UPDATE_PATH = "/api/update/app";

    public static void register(final BackendServer backend) {
        backend.rawRoute(WEEX_PATH, (call, method, body) -> bundle(backend, call.path.substring(WEEX_PATH.length())));
        backend.rawRoute("/weex-zip/", (call, method, body) -> zip(backend, call.path.substring("/weex-zip/".length())));
        backend.rawRoute(UPDATE_PATH, (call, method, body) -> update(backend, call.param("appInfo")));
        backend.rawRoute("//", (call, method, body) -> ossObject(backend, call, method, body));
        backend.route("/event/form/getSecurityToken", call -> ossAccess(backend, call, null));
        backend.route("/event/form/getSecurityTokenByKey", call -> ossAccess(backend, call, call.param("bucket")));
    }

    private static JsonObject weex(BackendServer backend) {
        return backend.state().getAsJsonObject("weex");
    }

    /** "module/file" or "module/version/file": the version's bundle when an update holds it, else the base one. */
    private static byte[] bundle(BackendServer backend, String path) {
        String[] parts = path.split("/");
        String text = null;
        if (parts.length == 3) {
            JsonObject update = weex(backend).getAsJsonObject("updates").getAsJsonObject(parts[0]);
            if (update != null && update.get("version").getAsString().equals(parts[1])
                    && update.getAsJsonObject("files").has(parts[2])) {
                text = update.getAsJsonObject("files").get(parts[2]).getAsString();
            }
            path = parts[0] + "/" + parts[2];
        }
        JsonObject bundles = weex(backend).getAsJsonObject("bundles");
        if (text == null && bundles.has(path)) {
            text = bundles.get(path).getAsString();
        }
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    /** "module/version.zip": the update's files of that module and version. */
    private static byte[] zip(BackendServer backend, String path) throws IOException {
        String module = path.substring(0, path.indexOf('/'));
        JsonObject update = weex(backend).getAsJsonObject("updates").getAsJsonObject(module);
        if (update == null || !path.equals(module + "/" + update.get("version").getAsString() + ".zip")) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> file : update.getAsJsonObject("files").entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * The update check: modules whose version differs from the one the app reports, as the JSON text of a
     * WXCacheModel in "data" ("" when all are current), in the update service's own envelope {base:{errorCode}}.
     */
    private static byte[] update(BackendServer backend, String appInfo) {
        JsonObject answer = new JsonObject();
        JsonObject base = new JsonObject();
        answer.add("base", base);
        if (appInfo == null) {
            base.addProperty("errorCode", 1);
            return answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        JsonObject known = BackendServer.GSON.fromJson(appInfo, JsonObject.class).getAsJsonObject("modules");
        JsonObject modules = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : weex(backend).getAsJsonObject("updates").entrySet()) {
            String version = entry.getValue().getAsJsonObject().get("version").getAsString();
            if (known != null && known.has(entry.getKey())
                    && version.equals(known.getAsJsonObject(entry.getKey()).get("version").getAsString())) {
                continue;
            }
            JsonObject model = new JsonObject();
            model.addProperty("url", backend.baseUrl() + "/weex-zip/" + entry.getKey() + "/" + version + ".zip");
            model.addProperty("version", version);
            modules.add(entry.getKey(), model);
        }
        base.addProperty("errorCode", 0);
        JsonObject data = new JsonObject();
        data.add("modules", modules);
        answer.addProperty("data", modules.size() == 0 ? "" : data.toString());
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Temporary OSS access for a logged-in user; the endpoint is this server. */
    private static JsonElement ossAccess(BackendServer backend, BackendServer.Call call, String bucket)
            throws BackendServer.Refusal {
        call.account();
        if (!"sparta-costpro".equals(call.param("appName"))) {
            throw new BackendServer.Refusal(40001, "appName错误");
        }
        JsonObject oss = weex(backend).getAsJsonObject("oss");
        if (bucket != null && !bucket.equals(oss.get("bucket").getAsString())) {
            throw new BackendServer.Refusal(40004, "bucket不存在");
        }
        JsonObject access = oss.deepCopy();
        access.addProperty("endpoint", backend.baseUrl());
        JsonObject data = new JsonObject();
        data.add("ossAccess", access);
        return data;
    }

    /**
     * An OSS object request to this server's address: the bucket is named by the Host header ("bucket.host:port"),
     * the key by the path. PUT stores the object (its size and MD5); other methods answer with what is stored.
     */
    private static byte[] ossObject(BackendServer backend, BackendServer.Call call, String method, byte[] body) {
        String host = call.header("host");
        if (host == null || !host.startsWith(weex(backend).getAsJsonObject("oss").get("bucket").getAsString() + ".")) {
            return null;
        }
        if (!weex(backend).has("ossObjects")) {
            weex(backend).add("ossObjects", new JsonObject());
        }
        JsonObject objects = weex(backend).getAsJsonObject("ossObjects");
        String key = host.substring(0, host.indexOf('.')) + call.path.substring(1);
        if ("PUT".equals(method)) {
            JsonObject stored = new JsonObject();
            stored.addProperty("size", body.length);
            stored.addProperty("md5", md5(body));
            objects.add(key, stored);
            return new byte[0];
        }
        // Any method but PUT, DELETE included, only reads here, and a hit gives the stored
        // size-and-MD5 record as JSON rather than the object's own bytes, which Aliyun OSS returns
        // for a GET.
        return objects.has(key) ? objects.get(key).toString().getBytes(StandardCharsets.UTF_8) : null;
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
