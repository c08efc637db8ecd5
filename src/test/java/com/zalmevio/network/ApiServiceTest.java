/*
 * Robolectric tests of ApiService calls to the local BackendServer: form params and headers,
 * envelope parsing, HTTP and connection failures, response caching and abort. send fills the
 * params, runs exec and idles the main looper until a callback lands or 10 seconds pass. That is
 * why the assertions can read the Listener fields straight after send returns.
 */
package com.zalmevio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.stub.backend.AppBackend;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ApiServiceTest {

    private BackendServer backend;
    private ApiService service;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // The app is pointed at the server before the service is taken from AppContext.
        AppBackend.pointAppAt(AppContext.getInstance(), backend);
        service = AppContext.getInstance().getApiService();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sendsFormParamsAndHeadersAndParsesTheEnvelope() {
        Listener login = send(new AppApiRequest("/oauth2/getAccessToken", "POST", 0, 40000),
                "username", "zhangwei", "password", "pass1234");
        // The server records each call, so the sent form field and headers are read back from it.
        BackendServer.Call call = backend.lastCall("/oauth2/getAccessToken");
        assertEquals("pass1234", call.param("password"));
        assertNotNull(call.header("versioncode"));
        // Without a stored token the task header is absent; once a token is stored under "token",
        // the next call carries it in that header.
        assertNull(call.header("task"));
        ResultModel result = login.finished.getResultModel();
        assertEquals(0, result.status);
        String token = result.data.getAsJsonObject().get("token").getAsString();

        PreferenceUtils.putString(AppContext.getInstance(), "token", token);
        Listener profile = send(new AppApiRequest("/passport/getUserInfo", "POST"));
        assertEquals(token, backend.lastCall("/passport/getUserInfo").header("task"));
        assertEquals("张伟", profile.finished.getResultModel().data.getAsJsonObject().get("realname").getAsString());

        Listener refused = send(new AppApiRequest("/oauth2/getAccessToken", "POST"),
                "username", "zhangwei", "password", "wrong");
        // A refused login still arrives through onRequestFinish, with the error code and message
        // in the envelope.
        assertEquals(30001, refused.finished.getResultModel().status);
        assertEquals("账号或密码错误", refused.finished.getResultModel().message);
    }

    @Test
    public void httpErrorAndNetworkFailureReachOnRequestFailed() {
        Listener missing = send(new AppApiRequest("/no/such/path", "POST"));
        // An HTTP 404 goes only to onRequestFailed, carrying the status code.
        assertNull(missing.finished);
        assertEquals(404, missing.failed.getStatusCode());

        String url = backend.baseUrl();
        backend.stop();
        // The URL is taken before the server stops. With nothing listening, the status code is -1,
        // but a ResultModel is still supplied.
        Listener down = send(new AppApiRequest(url + "/passport/getUserInfo", "POST"));
        assertEquals(-1, down.failed.getStatusCode());
        assertNotNull(down.failed.getResultModel());
    }

    @Test
    public void cachedAnswerIsServedUntilClearCache() {
        // With 5 as the third argument, the first request reaches the server and the second is
        // answered from cache. The plain request still reaches the server, so two calls are
        // received.
        assertFalse(send(new AppApiRequest("/tool/getLoginUrl", "POST", 5)).finished.isCache());
        assertTrue(send(new AppApiRequest("/tool/getLoginUrl", "POST", 5)).finished.isCache());
        send(new AppApiRequest("/tool/getLoginUrl", "POST"));
        assertEquals(2, backend.received().size());

        // After clearCache the same request goes to the server again, making three received calls.
        service.clearCache();
        assertFalse(send(new AppApiRequest("/tool/getLoginUrl", "POST", 5)).finished.isCache());
        assertEquals(3, backend.received().size());
    }

    @Test
    public void abortedRequestNeverCallsBack() throws Exception {
        AppApiRequest request = new AppApiRequest("/tool/getLoginUrl", "POST");
        Listener listener = new Listener();
        service.exec(request, listener);
        // Polls until the server has the request, then waits 200 ms more, so the abort happens
        // while the call is in flight.
        while (backend.received().isEmpty()) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        service.abort(request, listener, false);
        // About 300 ms of looper idling gives any posted callback a chance to run before the test
        // checks that none did.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(listener.finished);
        assertNull(listener.failed);
    }

    private Listener send(AppApiRequest request, String... params) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Arguments come in name/value pairs; an odd count would overrun the array on the last
        // name.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        request.setParams(map);
        Listener listener = new Listener();
        service.exec(request, listener);
        long deadline = System.currentTimeMillis() + 10000;
        // Callbacks posted to the main looper only run when it is idled, so the loop idles it and
        // yields to the worker thread until a result or the deadline.
        while (listener.finished == null && listener.failed == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // started must be set even on failure, so onRequestStart comes before the other callbacks.
        assertTrue(listener.started);
        return listener;
    }

    /**
     * Records the callbacks; the casts expect the service to hand ApiResponse objects to both
     * result callbacks.
     */
    private static class Listener implements RequestListener {
        boolean started;
        ApiResponse finished;
        ApiResponse failed;

        @Override
        public void onRequestStart(Request request) {
            started = true;
        }

        @Override
        public void onRequestProgress(Request request, int current, int total) {
        }

        @Override
        public void onRequestFinish(Request request, Response response) {
            finished = (ApiResponse) response;
        }

        @Override
        public void onRequestFailed(Request request, Response response) {
            failed = (ApiResponse) response;
        }
    }
}
