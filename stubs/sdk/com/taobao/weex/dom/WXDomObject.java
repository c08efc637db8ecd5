// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: one element of a page, with its ref,
// attributes and the events the page listens to.
package com.taobao.weex.dom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXDomObject {
    private final String ref;
    private final List<String> events = new ArrayList<>();
    private final Map<String, Object> attrs = new HashMap<>();

    public WXDomObject(String ref) {
        this.ref = ref;
    }

    public String getRef() {
        return ref;
    }

    public List<String> getEvents() {
        return events;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }
}
