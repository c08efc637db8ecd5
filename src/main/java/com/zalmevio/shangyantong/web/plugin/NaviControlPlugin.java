/*
 * Lets page script drive the host activity's navigation: close the page, open another page by URL
 * scheme, return to or reset the main tab activity, and set the title bar's title and its left and
 * right buttons. execute maps each action name to a private handler. Handlers that check argument
 * counts call error on the callback at once, while the UI work itself is posted with
 * runOnUiThread. Title bar buttons share navigationListener, which sends the clicked button's tag
 * back to the page through nativeCallback. onActivityResult answers currentCallbackContext with a
 * list of paths when a result for CHOOSE_PHOTO_REQUEST_CODE returns.
 */
package com.zalmevio.shangyantong.web.plugin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.weex.R;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航控制
 *
 */
public class NaviControlPlugin extends BasePlugin {

    /**
     * Request code matched in onActivityResult; results with any other code are ignored.
     */
    private final static int CHOOSE_PHOTO_REQUEST_CODE = 5001;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        if ("finish".equals(action)) {
            return finish(args, callbackContext);
        } else if ("openWithURLScheme".equals(action)) {
            return openWithURLScheme(args, callbackContext);
        } else if ("setNavigationTitle".equals(action)) {
            return setNavigationTitle(args, callbackContext);
        } else if ("addRightNavigationItem".equals(action)) {
            return addRightNavigationItem(args, callbackContext);
        } else if ("removeRightNavigationItem".equals(action)) {
            return removeRightNavigationItem(args, callbackContext);
        } else if ("popToRoot".equals(action)) {
            return popToRoot(args, callbackContext);
        } else if ("resetRootTabController".equals(action)) {
            return resetRootTabController(args, callbackContext);
        } else if ("setLeftNavigationItem".equals(action)) {
            return setLeftNavigationItem(args, callbackContext);
        }
        // Unknown actions return false so Cordova reports an invalid action.
        return false;
    }

    /**
     * 设置左侧导航按钮
     *
     * @param args  [tag, "arrow" 或 "close"]
     */
    private boolean setLeftNavigationItem(final JSONArray args, CallbackContext callbackContext) {
        // Exactly two arguments, tag then icon, are required; any other count sends an error and
        // posts nothing, though true is still returned.
        if (args.length() != 2) {
            callbackContext.error("Args is error.");
        } else {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final ImageView imageView = new ImageView(context);
                        // An icon value other than arrow or close leaves the ImageView without an
                        // image, but it is still installed with its tag.
                        if ("arrow".equals(args.getString(1))) {
                            imageView.setImageResource(R.drawable.back);
                        }else if("close".equals(args.getString(1))){
                            imageView.setImageResource(com.zalmevio.sytlilly.R.drawable.close);
                        }
                        // navigationListener sends this tag to the page when the button is
                        // clicked.
                        imageView.setTag(args.getString(0));
                        context.getTitleBar().setLeftItem(imageView, navigationListener);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return true;
    }

    /**
     * 跳转到首页
     *
     * @throws JSONException
     */
    private boolean resetRootTabController(final JSONArray args, CallbackContext callbackContext) throws JSONException {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first argument, read as a string, goes to MainFragmentActivity as the extra
                // index; with null or empty args it is "0".
                String index = "0";
                if (args != null && args.length() > 0) {
                    index = args.optString(0);
                }
                Intent intent = new Intent(context, MainFragmentActivity.class);
                intent.putExtra("index", index);
                context.startActivity(intent, 3);
            }
        });

        return true;
    }

    /**
     * 回到首页
     *
     * @throws JSONException
     */
    private boolean popToRoot(JSONArray args, CallbackContext callbackContext) throws JSONException {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MainFragmentActivity.class);
                // Unlike resetRootTabController, no index extra is added.
                context.startActivity(intent, 3);
            }
        });

        return true;
    }

    /**
     * 添加右上角导航按钮
     *
     * @throws JSONException
     */
    private boolean addRightNavigationItem(final JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Exactly two arguments are required, and both are passed as strings to addRightItem in
        // order, with navigationListener handling clicks.
        if (args.length() != 2) {
            callbackContext.error("Args is error.");
        } else {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        context.getTitleBar().addRightItem(args.getString(0), args.getString(1), navigationListener);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return true;
    }

    /**
     * 移除右上角导航按钮
     */
    private boolean removeRightNavigationItem(final JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Exactly one argument is required; it is passed to removeRightItem as a string.
        if (args.length() != 1) {
            callbackContext.error("Args is error.");
        } else {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        context.getTitleBar().removeRightItem(args.getString(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        return true;
    }


    /**
     * 设置导航栏标题
     *
     * @throws JSONException
     */
    private boolean setNavigationTitle(final JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (args.length() != 1) {
            callbackContext.error("Args is error.");
        } else {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // An empty or missing title leaves the current title unchanged.
                    if (!TextUtils.isEmpty(args.optString(0))) {
                        context.getTitleBar().setTitle(args.optString(0));
                    }
                }
            });
        }
        return true;
    }

    /**
     * 关闭当前页面
     *
     * @throws JSONException
     */
    private boolean finish(final JSONArray args, CallbackContext callbackContext) throws JSONException {

        // Style is 3 unless the only argument is the integer 1: [1] gives 4, while [], [0], ["x"]
        // or two arguments give 3.
        int style = 3;

        if (args != null && args.length() == 1) {

            int tag = args.optInt(0);
            if (tag == 1) {
                style = 4;
            }
        }

        final int finalStyle = style;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.finish(finalStyle);
            }
        });

        // success is sent right away, before the posted finish runs on the UI thread.
        callbackContext.success();

        return true;
    }

    /**
     * 跳转到目标页
     *
     * @throws JSONException
     */
    private boolean openWithURLScheme(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (args != null && args.length() >= 0) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = args.optString(0);
                    // optInt makes a missing transition 0; only 1 is passed on as 1, and every
                    // other value, including 2, is sent as 0.
                    int transition = args.optInt(1);
                    if (!TextUtils.isEmpty(url) && url.startsWith(ClientChannel.getInstance().getChannel() + "://")) {
                        if (transition == 0) {
                            // 跳转到目标Activity
                            context.startActivity(url, null, 0);
                        } else if (transition == 1) {
                            context.startActivity(url, null, 1);
                        } else {
                            context.startActivity(url, null, 0);
                        }
                        // The callback is answered from the UI thread, after startActivity has
                        // been called.
                        callbackContext.success();
                    } else {
                        callbackContext.error("Url scheme is empty or error.");
                    }
                }
            });
        } else {
            callbackContext.error("Args can't be empty.");
        }

        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == CHOOSE_PHOTO_REQUEST_CODE) {
            // Results other than RESULT_OK, or a missing stored callback, are ignored without an
            // answer.
            if (resultCode == context.RESULT_OK && currentCallbackContext != null) {
                // The paths extra is read as a raw parcelable list; an empty or missing list is
                // answered with an error instead.
                ArrayList pathList = intent.getParcelableArrayListExtra("paths");
                if (pathList != null && pathList.size() > 0) {
                    // The path list is serialized with Gson before it is sent to page script.
                    currentCallbackContext.success(new Gson().toJson(pathList));
                } else {
                    currentCallbackContext.error("Image path is empty.");
                }
            }
        }
    }

    /**
     * 导航栏按钮回调
     */
    private View.OnClickListener navigationListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Right items carry their tag under the container's key; the left item is the only child
            // of the container that takes the click.
            Object tag = v.getTag(R.id.title_bar_right_view_container);
            if (tag == null && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
                tag = ((ViewGroup) v).getChildAt(0).getTag();
            }
            // The tag is quoted into a script string literal; if no tag is found it is sent as
            // "null".
            String json = "nativeCallback('didNavigationItemClick'," + JSONObject.quote(String.valueOf(tag)) + ")";
            webView.sendJavascript(json);
        }
    };
}
