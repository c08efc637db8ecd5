/*
 * Wraps runtime permission handling in the support library. requestPermissions starts the system
 * prompt. The host then forwards its result to onRequestPermissionsResult, which sorts the
 * permissions by grant result and calls back on a PermissionCallback receiver. hasPermissions
 * checks before asking, and shouldShowRationale decides whether a denial should be explained
 * before asking again.
 */
package com.zalmevio.shangyantong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Title PermissionUtils.java
 * Description Android运行时权限统一管理类
 * 现采用安卓Google支持库 ActivityCompat
 */
public class PermissionUtils {

    /**
     * 权限请求成功失败回调
     */
    public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);

    }

    /**
     * The outcome is all or nothing. If any permission is denied, only onPermissionsDenied fires,
     * with just the denied names; for example, camera granted and location denied gives
     * onPermissionsDenied(code, [location]). An empty permissions array reports
     * onPermissionsGranted with an empty list. A receiver that does not implement
     * PermissionCallback gets nothing. grantResults must be at least as long as permissions.
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions, int[] grantResults, Object receiver) {

        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        if (!denied.isEmpty()) {
            if (receiver instanceof PermissionCallback) {
                PermissionCallback callback = (PermissionCallback) receiver;
                callback.onPermissionsDenied(requestCode, denied);
            }
        } else {
            // All granted!
            if (receiver instanceof PermissionCallback) {
                PermissionCallback callback = (PermissionCallback) receiver;
                callback.onPermissionsGranted(requestCode, granted);
            }
        }
    }


    /**
     * The answer is not returned here; it arrives in the host activity's
     * onRequestPermissionsResult, which must pass it on to the method above.
     */
    public static void requestPermissions(Activity host, int requestCode, String... perms) {

        ActivityCompat.requestPermissions(host, perms, requestCode);

    }

    /**
     * 是否需要向用户说明被拒绝的权限
     */
    public static boolean shouldShowRationale(Activity host, List<String> deniedPerms) {

        // Returns true as soon as one denied permission needs a rationale; an empty list gives
        // false.
        for (String perm : deniedPerms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Stops at the first permission not granted; an empty argument list returns true.
        for (String perm : perms) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }

}
