/*
 * Keeps a process-wide handle to the application object, an ApiService that all callers share, and
 * the activity most recently created or resumed. The handle is set in the constructor.
 * currentActivity is updated by the lifecycle callbacks registered in onCreate and can be null
 * between screens.
 */
package com.zalmevio.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalmevio.network.service.ApiService;

/**
 * 应用对象的基类：持有接口服务，并记录当前显示的 Activity
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private ApiService apiService;
    private Activity currentActivity;

    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the field only when the activity being destroyed is the one recorded, so
                // destroying a background activity leaves the foreground one in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * synchronized, so two threads calling at the same moment cannot both see null and create two
     * services. The first call creates the service and every later call returns that same one.
     */
    public synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new ApiService();
        }
        return apiService;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
