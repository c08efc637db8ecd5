// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: reading attribute values.
package com.taobao.weex.utils;

public class WXUtils {
    public static String getString(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    /** A Boolean, or the text "true"/"false"; anything else gives the default. */
    public static Boolean getBoolean(Object value, Boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.valueOf((String) value);
        }
        return defaultValue;
    }
}
