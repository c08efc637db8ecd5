/*
 * Shows a payment-failed web page for the current client channel and decides where each link on
 * that page goes. RegWebViewClient intercepts every navigation. tel links ask for confirmation
 * before opening the dialer, https links on the current page's host load in the same WebView, and
 * anything else is handed to an external app.
 */
package com.zalmevio.shangyantong.order.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.sytlilly.R;

@SuppressLint("JavascriptInterface")
public class RegActivity extends BaseActivity {

	private WebView webView;
	public class RegWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			final Uri uri = Uri.parse(url);
			if (url.startsWith("tel")) {
				new AlertDialog.Builder(new ContextThemeWrapper(RegActivity.this, android.R.style.Theme_Holo_Light)).setMessage(uri.getHost())
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								try {
									Intent intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" + uri.getHost()));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).show();
			} else if (isSameSite(view, uri)) {
				view.loadUrl(url);
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Returning true for every URL means the WebView never follows a link by itself;
			// same-site pages load only through the explicit loadUrl above.
			return true;
		}

		/**
		 * A link counts as same-site only when it uses https and its host matches the current
		 * page's host, ignoring case. It is false when no page is loaded yet, for http links, and
		 * for URIs without a host.
		 */
		private boolean isSameSite(WebView view, Uri uri) {
			String current = view.getUrl();
			return current != null && "https".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null
					&& uri.getHost().equalsIgnoreCase(Uri.parse(current).getHost());
		}
	}

	
	private RegWebViewClient webViewClient = new RegWebViewClient();
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);
		getTitleBar().setTitle("支付失败");
		webView = (WebView)findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);
		// The channel from ClientChannel is appended as the last path segment, so each channel
		// gets its own failure page.
		webView.loadUrl("https://app.booking.example/show/paymentFailed/company/"+ClientChannel.getInstance().getChannel());
		webView.addJavascriptInterface(new Object() {
		}, "mobile");
	}
}
