/*
 * Shared helpers for the Robolectric job tests. They start a BackendServer, point the app
 * singleton at it and write the stored "token" preference to sign out or in. They then drive the
 * main looper until the app's network executor is empty. Tests call startSignedOut or
 * startSignedIn in setup, waitFor or waitForRequests while acting, and stopAfterRequests in
 * teardown. All of these share the app singleton, the token preference and the executor held in a
 * static field of TaskExecutors.
 */
package com.zalmevio.shangyantong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.zalmevio.network.service.TaskExecutors;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.stub.backend.AppBackend;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.utils.PreferenceUtils;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Starts the signed-in app against the backend stand-in and runs the main looper while its requests are answered. */
public final class JobsTestSupport {

    private JobsTestSupport() {
    }

    /** Starts the backend stand-in and points the app at it, with no one signed in. */
    public static BackendServer startSignedOut() throws IOException {
        BackendServer backend = BackendServer.start();
        AppBackend.pointAppAt(AppContext.getInstance(), backend);
        // Writing an empty token makes the app start with no session, whatever an earlier test
        // stored.
        PreferenceUtils.putString(AppContext.getInstance(), "token", "");
        return backend;
    }

    /** Starts the backend stand-in, points the app at it and keeps the seeded account's session under the given token. */
    public static BackendServer startSignedIn(String token) throws IOException {
        BackendServer backend = startSignedOut();
        AppContext app = AppContext.getInstance();
        JsonObject tokens = new JsonObject();
        // The backend state's "tokens" object maps each token to an account name, so this links
        // the given token to the seeded account.
        tokens.addProperty(token, "zhangwei");
        // Gson's add replaces an existing "tokens" member, so after this call only the given token
        // is known to the state.
        backend.state().add("tokens", tokens);
        PreferenceUtils.putString(app, "token", token);
        return backend;
    }

    /** Lets the app's requests in flight end and their answers run, so that none reaches the next test; then stops the stand-in. */
    public static void stopAfterRequests(BackendServer backend) {
        // Draining first keeps a late answer from being posted to the main looper after the server
        // is gone, where it would fail or run inside the next test.
        waitForRequests();
        backend.stop();
    }

    /** Waits until the app has no request in flight, then runs the answers on the main looper. */
    public static void waitForRequests() {
        // The executor is read from a private static field by reflection, so this check covers
        // only work submitted to that ThreadPoolExecutor.
        ThreadPoolExecutor network = ReflectionHelpers.getStaticField(TaskExecutors.class, "networkExecutor");
        // Both checks are needed: getActiveCount covers tasks already running, and the queue
        // covers tasks submitted but not yet started.
        waitFor(() -> network.getActiveCount() == 0 && network.getQueue().isEmpty());
        // A last idle runs callbacks that were posted by tasks finishing between the final poll
        // and this line.
        idle();
    }

    /** Reads the client channel as the given app's; null goes back to this build's own. */
    public static void useChannel(String appName) {
        // Clearing instance makes the next getInstance build a fresh ClientChannel.
        ReflectionHelpers.setStaticField(ClientChannel.class, "instance", null);
        if (appName != null) {
            // The instance is built before channel is written, so the app name set next is the
            // value left once getInstance has run.
            ClientChannel.getInstance();
            ReflectionHelpers.setStaticField(ClientChannel.class, "channel", appName);
        }
    }

    /**
     * Runs every main-looper task that is due now, without moving the looper's clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        // The 15 s deadline uses wall-clock time because the awaited work runs on real threads,
        // not on the looper's paused clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before every check applies results that network threads have posted back, so
            // a condition that is already true still gets one idle.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // A 20 ms pause between polls lets the network threads run instead of spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
