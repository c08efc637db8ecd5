/*
 * Shows the about screen with the app version and a customer-service phone icon, and opens a debug
 * screen after a run of quick taps on a blank title-bar button.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.activity.DebugActivity;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.AppInfoHelper;

public class AboutUsActivity extends BaseActivity implements OnClickListener {
	private int clickCount;
	private long lastClickTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_use_activity);

		// The button text is only spaces, so the tap target is invisible; onClick recognises it by
		// the item tag "tag".
		getTitleBar().addTextButton("tag", "    ", this);
		getTitleBar().setTitle("关于我们");

		TextView versionText = (TextView) findViewById(R.id.about_version_text);
		versionText.setText("V" + AppInfoHelper.getVersionName(this));

		findViewById(R.id.tel_img).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalysisLogger.logEvent("个人中心", "点击事件", "关于我们", "客服电话", null);
                callCustomerService();
			}
		});
	}

	/**
	 * -----------------
	 * <p/>
	 * 进入Debug模式
	 * <p/>
	 * -----------------
	 */
	@Override
	public void onClick(View view) {
		if (view == getTitleBar().getItemView("tag")) {
			// The 5-second window counts from the first tap of a run, because lastClickTime
			// changes only in the else branch; the very first tap always lands there, since the
			// field starts at 0. Taps 2 to 11 then raise clickCount to 10: at 8 and 9 a toast says
			// 2 and then 1 more, and from 10 on each tap in the window opens DebugActivity.
			if (System.currentTimeMillis() - lastClickTime < 5 * 1000) {
				clickCount++;
				if (7 < clickCount && clickCount < 10) {
					Toast.makeText(getApplicationContext(),
							"再按" + (10 - clickCount) + "次进入Debug模式",
							Toast.LENGTH_SHORT).show();
				}
				if (clickCount >= 10) {
					startActivity(
							new Intent(getApplicationContext(),
									DebugActivity.class), 1);
				}
			} else {
				lastClickTime = System.currentTimeMillis();
				clickCount = 0;
			}
		}
	}
}
