/*
 * Shows an advert's landing page in a full-screen WebView and reports page open, open failure and
 * close events for it. setupContent picks one of two WebView classes by isTbsAvailable and loads
 * the advert's click page with a Referer header. Back handling, navigation and teardown branch on
 * the same check. The back key and the home menu item walk the page history first and close the
 * screen only when no history is left. A JavaScript bridge lets the page close the screen or start
 * a WeChat mini program.
 */
package com.zj.zjdsp.internal.adscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.event.EventReporter;
import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.ThrowableUtils;
import com.zj.zjdsp.internal.web.WebViewHelper;
import com.zj.zjdsp.internal.web.X5WebViewHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebAdActivity extends BaseAdActivity {

	/**
	 * Read from the launching Intent's "data" extra in setupContent; closePage reports a close
	 * event only once this is set.
	 */
	public Advert advert;
	/**
	 * Only one of these two WebViews is created, chosen by isTbsAvailable, and the other stays
	 * null, so every later call repeats the same check to pick the live one.
	 */
	public android.webkit.WebView systemWebView;
	public com.tencent.smtt.sdk.WebView webView;

	/**
	 * Reports a close event only when an advert was loaded, then finishes the host activity.
	 */
	public final void closePage() {
		if (advert != null) {
			EventReporter.report(advert, "EVENT_PAGE_CLOSE", advert.clickAction.page);
		}
		getActivity().finish();
	}

	@Override
	public void setupContent(Bundle savedInstanceState) {
		Activity activity = getActivity();
		// -1 is MATCH_PARENT for both width and height, so the WebView fills the content area.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
		if (isTbsAvailable()) {
			webView = new com.tencent.smtt.sdk.WebView(activity);
			webView.setLayoutParams(params);
			setContent(webView);
			X5WebViewHelper.configureWebView(activity, webView);
			// Page scripts reach the bridge under the name ActivityHelper, and the bridge holds
			// this activity only weakly.
			webView.addJavascriptInterface(new JsBridge(this), "ActivityHelper");
		} else {
			systemWebView = new android.webkit.WebView(activity);
			systemWebView.setLayoutParams(params);
			setContent(systemWebView);
			WebViewHelper.setupWebView(activity, systemWebView);
			systemWebView.addJavascriptInterface(new JsBridge(this), "ActivityHelper");
		}
		String reason;
		activity.setTitle("");
		Intent intent = activity.getIntent();
		try {
			advert = (Advert) intent.getSerializableExtra("data");
			if (advert != null) {
				Map<String, String> headers = new HashMap<>();
				String url = advert.clickAction.page;
				// The Referer header is set to the page URL itself.
				headers.put("Referer", url);
				if (isTbsAvailable()) {
					webView.loadUrl(url, headers);
				} else {
					systemWebView.loadUrl(url, headers);
				}
				EventReporter.report(advert, "EVENT_PAGE_OPEN", url);
				// Returning here skips the failure report below; reaching that report means the
				// extra was missing or an exception was thrown, and reason records which.
				return;
			}
			reason = "get data error";
		} catch (Throwable tr) {
			ThrowableUtils.printIfDebug(tr);
			reason = "tr:" + tr.getClass().getSimpleName();
		}
		// advert may still be null here when the extra was absent.
		EventReporter.report(advert, "EVENT_PAGE_OPEN_FAIL", reason);
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// History is used up one page at a time before the screen closes, and returning true
			// stops the default back handling.
			if (canGoBack()) {
				goBack();
			} else {
				closePage();
			}
			return true;
		}
		return super.onKeyDown(keyCode);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		if (item != null && item.getItemId() == android.R.id.home) {
			if (canGoBack()) {
				goBack();
			} else {
				closePage();
			}
			return true;
		}
		return super.onMenuItemSelected(item);
	}

	@Override
	public void onDestroy() {
		// Both helpers are called whichever WebView was created, so one of them gets a null
		// argument.
		X5WebViewHelper.destroyWebView(webView);
		WebViewHelper.destroyWebView(systemWebView);
		super.onDestroy();
	}

	/**
	 * Needs setupContent to have run first, since it calls into whichever WebView isTbsAvailable
	 * selects.
	 */
	public final boolean canGoBack() {
		return isTbsAvailable() ? webView.canGoBack() : systemWebView.canGoBack();
	}

	public final void goBack() {
		if (isTbsAvailable()) {
			webView.goBack();
		} else {
			systemWebView.goBack();
		}
	}

	/**
	 * Page scripts call these methods through the WebView, and the weak reference keeps a pending
	 * script call from holding a finished activity alive.
	 */
	public static class JsBridge {
		public final WeakReference<WebAdActivity> activityRef;

		public JsBridge(WebAdActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@JavascriptInterface
		public void exit() {
			WebAdActivity webAdActivity = activityRef.get();
			if (webAdActivity != null) {
				try {
					webAdActivity.closePage();
				} catch (Throwable tr) {
					Logger.logWithThrowable("ZjDsp", "WebView.exit error", tr);
				}
			}
		}

		@JavascriptInterface
		public boolean launchWXMiniProgram(String appId, String userName, String path) {
			try {
				WebAdActivity webAdActivity = activityRef.get();
				// The WeChat API is created with the appId the page script passes; any exception
				// on this path returns false to the script instead of propagating.
				IWXAPI wxApi = WXAPIFactory.createWXAPI(webAdActivity.getActivity(), appId);
				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
				req.userName = userName;
				req.path = path;
				// The release build of the mini program is always requested.
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
				wxApi.sendReq(req);
				return true;
			} catch (Throwable tr) {
				return false;
			}
		}

		@JavascriptInterface
		public boolean isWXOpenSdkExist() {
			return true;
		}
	}
}
