/*
 * Extends the push object with rich content: an HTML body or a target address, a script address
 * for URL pushes, and an expiration date. show() makes the given WebView visible, stores it in
 * ObsalioActivity.webView and opens a cancelable spinner. It then, on the activity's UI thread,
 * configures the view, loads the content according to the push type and installs chrome and view
 * clients. The isShownOnce flag is set before loading and cleared by the next onPageFinished, so
 * history clearing and script injection happen only for the first page finished after show().
 */
package com.obsalio.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Date;

/**
 * Obsalio RichPush object that is constructed with given properties and
 * received by devices. for more information about push check
 * {@link com.obsalio.mobile.ObsalioPushObject}
 * 
 */
public class ObsalioRichPushObject extends ObsalioPushObject {
	/**
	 * Holds HTML markup for RICH pushes, or the address to open for URLPUSH pushes; show() reads
	 * it in both cases.
	 */
	private String richPushHtml;

	/**
	 * Address of a script that onPageFinished appends to the page head for URLPUSH pushes.
	 */
	private String injectScript;

	private Date expirationDate;
	
	/**
	 * True from show() until the next onPageFinished; it limits the post-load work to the first
	 * page that finishes.
	 */
	private boolean isShownOnce = false;

	/**
	 * Retrieves rich push custom html from this rich push object
	 * 
	 * @return rich push custom html
	 */
	public String getRichPushHtml() {
		return richPushHtml;
	}

	/**
	 * Returns this so setters can be chained.
	 */
	public ObsalioRichPushObject setRichPushHtml(String richPushHtml) {
		this.richPushHtml = richPushHtml;
		return this;
	}
	
	public String getInjectScript() {
		return injectScript;
	}
	
	protected void setInjectScript(String injectScript) {
		this.injectScript = injectScript;
	}
	
	/**
     * Retrieves notification expiration time
     * 
     * @return expiration time
     */
	public Date getExpirationDate() {
		return expirationDate;
	}
	
	protected void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}
    
    /**
     * Shows RichPush with custom Html. Can be used to load and show RichPush in
     * a {@link android.webkit.WebView}
     * 
     * @param pushWebView
     *            {@link android.webkit.WebView}
     */
	public void show(final WebView pushWebView) {
		pushWebView.setVisibility(WebView.VISIBLE);
		ObsalioActivity.webView = pushWebView;
		
		final ProgressDialog progDailog = new ProgressDialog(pushWebView.getContext());
		progDailog.setCancelable(true);
		progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDailog.setMessage("Loading...");
		progDailog.show();

		// Id and creation time are captured before posting to the UI thread and handed to the
		// JavaScript handler; createTime is null when there is no create date.
		final String id = getNotificationId();
		final Long createTime = getCreateDate() != null ? getCreateDate().getTime() : null;
		isShownOnce = true;
		
		// The view's context is cast to Activity, so show() needs a WebView created with an
		// Activity context.
		Activity activity = (Activity) pushWebView.getContext();
		final ObsalioRichPushObject pushObject = this;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				pushWebView.getSettings().setJavaScriptEnabled(true);
				pushWebView.getSettings().setAllowFileAccess(false);
				// setAllowContentAccess is only called on API level 11 or later.
				if (Build.VERSION.SDK_INT > 10) {
					pushWebView.getSettings().setAllowContentAccess(false);
				}

				// Clear history every time RichPush is loaded.
				pushWebView.clearHistory();

				if (pushObject.getPushType() == NotificationType.URLPUSH) {
					if (!richPushHtml.startsWith("http")) {
						pushWebView.loadUrl("http://" + richPushHtml);
					} else {
						pushWebView.loadUrl(richPushHtml);
					}
				} else if (pushObject.getPushType() == NotificationType.RICH) {
					// RICH content loads as inline HTML with empty base and history URLs; other
					// push types load nothing.
					pushWebView.loadDataWithBaseURL("", richPushHtml, "text/html", "UTF-8", "");
				}

				pushWebView.clearHistory();

				// The handler is only exposed on API level 17 or later; page scripts reach it as
				// jsEventHandler.
				if (Build.VERSION.SDK_INT >= 17) {
					pushWebView.addJavascriptInterface(new JavascriptEventHandler(id, createTime), "jsEventHandler");
				}

				pushWebView.setWebChromeClient(new WebChromeClient() {
					@Override
					public boolean onConsoleMessage(ConsoleMessage cm) {
						// Page console output goes to the warning log; returning true marks the
						// message as handled.
						Logging.warn("ObsalioRichPush", cm.message() + " -- From line " + cm.lineNumber() + " of "
								+ cm.sourceId());
						return true;
					}
				});
				pushWebView.setWebViewClient(new WebViewClient() {

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Links with the market scheme open in another activity; if none can
						// handle them, false lets the WebView load the link itself. All other
						// links load in the WebView.
						if (Uri.parse(url).getScheme().equals("market")) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								Activity host = (Activity) view.getContext();
								host.startActivity(intent);
								return true;
							} catch (ActivityNotFoundException anfe) {
								return false;
							}
						}
						return false;
					}
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(pushWebView, url);
						if ( isShownOnce) {
							pushWebView.clearHistory();
						}
						// Script injection goes through a javascript: URL, only for URL pushes and
						// only once per show(), so later navigations in the view do not add the
						// script again.
						if(pushObject.getPushType() == NotificationType.URLPUSH && isShownOnce) {
							pushWebView.loadUrl("javascript: (function() { var script=document.createElement('script');script.type='text/javascript';script.src='"+pushObject.getInjectScript()+"';document.getElementsByTagName('head').item(0).appendChild(script);})()");
						}
						isShownOnce = false;
						// The spinner is cancelable, so it may already be gone when the page
						// finishes.
						if (progDailog.isShowing()) {
							progDailog.dismiss();
						}
					}
				});
			}
		});
	}

}
