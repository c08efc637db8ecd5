// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: the adapters given to WXSDKEngine.initialize.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.URIAdapter;

public class InitConfig {
    IWXHttpAdapter httpAdapter;
    IWXImgLoaderAdapter imgAdapter;
    URIAdapter uriAdapter;

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setHttpAdapter(IWXHttpAdapter adapter) {
            config.httpAdapter = adapter;
            return this;
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            config.imgAdapter = adapter;
            return this;
        }

        public Builder setURIAdapter(URIAdapter adapter) {
            config.uriAdapter = adapter;
            return this;
        }

        /**
         * Returns the builder's one config object, so later setter calls still change it; the Weex
         * SDK builds a new InitConfig each call.
         */
        public InitConfig build() {
            return config;
        }
    }
}
