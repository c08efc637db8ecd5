// Stand-in for androidx.webkit's WebViewAssetLoader, which no registry reached here serves. The served Cordova framework
// 10.1.1 builds one in SystemWebViewClient to answer requests for its own origin (https://<domain>/...) from the app's
// assets: a request whose scheme is https (or http when allowed), whose host is the domain and whose path starts with
// a registered prefix is handed to that prefix's handler with the rest of the path; anything else gets null.
package androidx.webkit;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebViewAssetLoader {

    public interface PathHandler {
        WebResourceResponse handle(String path);
    }

    private final String domain;
    private final boolean httpAllowed;
    private final Map<String, PathHandler> handlers;

    private WebViewAssetLoader(String domain, boolean httpAllowed, Map<String, PathHandler> handlers) {
        this.domain = domain;
        this.httpAllowed = httpAllowed;
        this.handlers = handlers;
    }

    public WebResourceResponse shouldInterceptRequest(Uri url) {
        String scheme = url.getScheme();
        boolean schemeOk = "https".equals(scheme) || (httpAllowed && "http".equals(scheme));
        if (!schemeOk || !domain.equals(url.getAuthority()) || url.getPath() == null) {
            return null;
        }
        for (Map.Entry<String, PathHandler> entry : handlers.entrySet()) {
            if (url.getPath().startsWith(entry.getKey())) {
                // The first matching prefix's answer is returned even when it is null, whereas
                // AndroidX's loader moves on to the next matching handler.
                return entry.getValue().handle(url.getPath().substring(entry.getKey().length()));
            }
        }
        return null;
    }

    public static final class Builder {
        private String domain = "appassets.androidplatform.net";
        private boolean httpAllowed;
        private final Map<String, PathHandler> handlers = new LinkedHashMap<>();

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setHttpAllowed(boolean httpAllowed) {
            this.httpAllowed = httpAllowed;
            return this;
        }

        public Builder addPathHandler(String path, PathHandler handler) {
            // The path is not checked here, while AndroidX's builder throws
            // IllegalArgumentException unless it starts and ends with '/'.
            handlers.put(path, handler);
            return this;
        }

        public WebViewAssetLoader build() {
            return new WebViewAssetLoader(domain, httpAllowed, handlers);
        }
    }
}
