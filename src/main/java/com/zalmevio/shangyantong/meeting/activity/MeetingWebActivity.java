package com.zalmevio.shangyantong.meeting.activity;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmevio.shangyantong.app.CommonBusinessWebActivity;
import com.zalmevio.shangyantong.meeting.cart.HotelCollectManager;

/**
 * Web screen whose link handling clears the hotel collection cart whenever a navigated URL, once
 * percent-decoded, contains "clearcart". The link is then passed on to the common client.
 */
public class MeetingWebActivity extends CommonBusinessWebActivity {

	@Override
	protected WebViewClient createWebViewClient() {
		return new CartClearWebViewClient();
	}
	
	public class CartClearWebViewClient extends CommonBusinessWebActivity.CommonWebViewClient{
		 
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Decoding first lets an encoded form of the word match too, and the match may be
			// anywhere in the URL, including the query.
			if(Uri.decode(url).indexOf("clearcart") != -1){
				HotelCollectManager.getInstance().clear();								
			}
			// The cart clear is only a side effect; the navigation decision stays with the common
			// client.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
