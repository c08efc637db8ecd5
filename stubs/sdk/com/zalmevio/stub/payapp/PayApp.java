// Stand-in for the outside pay app that PaymentCallback hands an order sign to (a billing service, not
// rebuilt here). It answers UNPAID. Only a test's own call to setPaid makes it pay; a paid sign is then
// reported to the notify address the backend gave with the sign, as the pay service's server would.
package com.zalmevio.stub.payapp;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PayApp {

    public static final int UNPAID = 0;
    public static final int PAID = 1;

    private static volatile boolean paid;

    /** Called by tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public interface Callback {
        void onPayResult(int result);
    }

    /** Pays the sign off the main thread and answers on the main thread. */
    public static void pay(final String sign, final String notifyUrl, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int result = paid && notifyPaid(notifyUrl, sign) ? PAID : UNPAID;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPayResult(result);
                    }
                });
            }
        }).start();
    }

    private static boolean notifyPaid(String notifyUrl, String sign) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("sign=" + URLEncoder.encode(sign, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            byte[] body = connection.getInputStream().readAllBytes();
            return connection.getResponseCode() == 200
                    && new String(body, StandardCharsets.UTF_8).contains("\"status\":0");
        } catch (Exception e) {
            return false;
        }
    }
}
