/*
 * Relays named events between Weex instances. Each instance registers callback ids per event, and
 * firing an event invokes every registered callback in every live instance with the same params.
 * Registrations live in one static map keyed by instance id, so all module objects share them.
 * destroy drops the calling instance's entry, and fireEvent also prunes ids the SDK manager no
 * longer knows.
 */
package com.zalmevio.weex.module;

import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBusModule extends WXModule implements Destroyable {

    /**
     * Maps instance id to event name to callback ids in registration order. The same id is stored
     * twice if it is added twice.
     */
    private static Map<String, Map<String, List<String>>> subscribers = new HashMap<String, Map<String, List<String>>>();

    @JSMethod
    public void addEventListener(String event, String callback) {
        if (subscribers.get(mWXSDKInstance.getInstanceId()) == null) {
            subscribers.put(mWXSDKInstance.getInstanceId(), new HashMap<String, List<String>>());
        }
        Map<String, List<String>> map = subscribers.get(mWXSDKInstance.getInstanceId());
        if (map.get(event) == null) {
            map.put(event, new ArrayList<String>());
        }
        map.get(event).add(callback);
    }

    /**
     * Registers with the base module and then in the shared map, so a fireEvent from any instance
     * also reaches this callback.
     */
    @Override
    public void addEventListener(String eventName, String callback, Map<String, Object> options) {
        super.addEventListener(eventName, callback, options);
        addEventListener(eventName, callback);
    }

    @Override
    public void destroy() {
        subscribers.remove(mWXSDKInstance.getInstanceId());
    }

    @JSMethod
    public void fireEvent(String eventName, Map<String, Object> params) {
        // Ids are collected and removed after the loop because removing from subscribers while
        // iterating its key set would throw ConcurrentModificationException.
        List<String> removeIds = new ArrayList<>();
        for (String id : subscribers.keySet()) {
            if (WXSDKManager.getInstance().getSDKInstance(id) == null) {
                removeIds.add(id);
                continue;
            }
            Map<String, List<String>> map = subscribers.get(id);
            if (map.get(eventName) != null) {
                for (String callback : map.get(eventName)) {
                    // The final true keeps the callback alive, so the same callback can fire again
                    // on later events.
                    WXSDKManager.getInstance().callback(id, callback, params, true);
                }
            }
        }
        for (String id : removeIds) {
            subscribers.remove(id);
        }
    }

    /**
     * Drops every callback for this event, but only for the calling instance; other instances keep
     * theirs.
     */
    @JSMethod
    public void removeEventListener(String event) {
        if (subscribers.get(mWXSDKInstance.getInstanceId()) != null){
            subscribers.get(mWXSDKInstance.getInstanceId()).remove(event);
        }
    }
}
