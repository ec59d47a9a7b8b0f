/*
 * Holds one server-sent popup and renders it. show loads the popup HTML into a WebView on the UI
 * thread, reports a shown event, drops the popup from the cached list kept by ObsalioPopupService,
 * and removes it from that service's in-memory event map. EventType translates the public app-open
 * code into the event name used as a map key. The other members are plain accessors, filled in
 * when the service parses server JSON.
 */
package com.obsalio.mobile;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ObsalioPopup {

	public static class EventType {
		/**
		 * Short code that callers pass in; getRealEventName turns it into the key stored in the
		 * popup map.
		 */
		public static final String APP_OPENED = "e:ao";

		/**
		 * Any other name passes through unchanged, so server event names can be used directly.
		 */
		protected static String getRealEventName(String eventName) {
			if (APP_OPENED.equals(eventName)) {
				return "nm:OpenAppEvent";
			} else {
				return eventName;
			}
		}
	}

	private Date createDate;
	private Date sendDate;
	private String title;
	private String popupId;
	private String popupContentHtml;
	/**
	 * Key under which this popup sits in DESERVED_EVENT_POPUPS; show uses it to find the list to
	 * remove this popup from.
	 */
	private String eventType;
	private boolean isSeen;
	/**
	 * Compared with "EVERYTIME" by updateCache to decide whether the popup stays cached after it
	 * is shown.
	 */
	private String autoTriggerOption;

	/**
	 * Builds a WebView that fills the activity's content view, hides the soft keyboard, and hands
	 * the view to show(WebView); all view work runs on the UI thread.
	 */
	public void show(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				WebView wv = new WebView(activity);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				((ViewGroup) activity.findViewById(android.R.id.content)).addView(wv, lp);
				show(wv);
			}
		});
	}

	public void show(final WebView webView) {
		show(webView, null);
	}

	/**
	 * The WebView's context must be an Activity, because the UI work is posted through it. Only
	 * the view setup is posted. The event, cache and map steps below run at once on the calling
	 * thread, before the page has rendered.
	 */
	public void show(final WebView popupWebView, final ObsalioWebViewCallback callback) {
		try {
			((Activity) popupWebView.getContext()).runOnUiThread(new Runnable() {
				public void run() {
					WebSettings webSettings = popupWebView.getSettings();
					webSettings.setJavaScriptEnabled(true);
					webSettings.setAllowFileAccess(false);
					// Content-provider access can only be switched off from API 11 upward, hence
					// the version check.
					if (android.os.Build.VERSION.SDK_INT > 10) {
						popupWebView.getSettings().setAllowContentAccess(false);
					}

					// Empty base and history URLs load the HTML as inline data.
					popupWebView.loadDataWithBaseURL("", popupContentHtml, "text/html", "UTF-8", "");

					// The bridge is added only from API 17, where only annotated methods are
					// exposed to page script; below that the page gets no jsEventHandler. It
					// carries the popup id and the creation time in milliseconds, or null when
					// createDate is unset.
					if (android.os.Build.VERSION.SDK_INT >= 17) {
						popupWebView.addJavascriptInterface(new JavascriptEventHandler(popupId, createDate != null ? createDate.getTime() : null), "jsEventHandler");
					}

					popupWebView.setWebChromeClient(new WebChromeClient() {

						// Returning true marks the message as handled, so page console output goes
						// only to the warning log.
						public boolean onConsoleMessage(ConsoleMessage cm) {
							Logging.warn("ObsalioPopupService", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
							return true;
						}
					});

					popupWebView.setWebViewClient(new WebViewClient() {

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// With a callback, the callback alone decides whether a link is
							// handled in the app; without one, the default WebView behavior
							// applies.
							if (callback != null) {
								return callback.shouldOverrideUrlLoading(view, url);
							} else
								return super.shouldOverrideUrlLoading(view, url);
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(popupWebView, url);
						}
					});
				}
			});

			// Shown-event payload: installation id, popup id, type POPUP and creation time in
			// epoch milliseconds.
			JSONObject json = new JSONObject();
			json.put("iid", Obsalio.getInstallationID());
			json.put("pid", popupId);
			json.put("pt", "POPUP");
			json.put("pcdt", createDate.getTime());

			ObsalioEvent.sendEvent("nm:PopupShownEvent", json);
			// Rewrites the cached server list so this popup is dropped, unless it triggers every
			// time.
			ObsalioPopupService.updateCache(this);

			// Locks the same map updateEventMap writes. Without an equals override, only this
			// exact object is removed, so it is not offered again from the in-memory list; an
			// event left with no popup is dropped from the map, as updateEventMap never adds one.
			synchronized (ObsalioPopupService.DESERVED_EVENT_POPUPS) {
				List<ObsalioPopup> list = ObsalioPopupService.DESERVED_EVENT_POPUPS.get(eventType);

				if (list != null) {
					if (list.contains(this)) {
						list.remove(this);
					}
					if (list.isEmpty()) {
						ObsalioPopupService.DESERVED_EVENT_POPUPS.remove(eventType);
					}
				}
			}
		} catch (JSONException e) {
			// Failures while building or sending the event are logged, not rethrown. When one
			// occurs, the cache and map steps after it are skipped.
			Logging.error("ObsalioPopup", "ObsalioUser can not be read!", e);
		} catch (ObsalioException e) {
			Logging.error("ObsalioPopup", "ObsalioUser can not be read or pop up read event can not be sent!", e);
		}
	}

	public String getPopupId() {
		return popupId;
	}

	public void setPopupId(String popupId) {
		this.popupId = popupId;
	}

	public boolean getIsSeen() {
		return isSeen;
	}

	public void setIsSeen(boolean isSeen) {
		this.isSeen = isSeen;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventId) {
		this.eventType = eventId;
	}

	public String getPopupContentHtml() {
		return popupContentHtml;
	}

	public void setPopupContentHtml(String content) {
		this.popupContentHtml = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Writes the same flag as setIsSeen.
	 */
	public void setSeen(boolean isSeen) {
		this.isSeen = isSeen;
	}

	protected String getAutoTriggerOption() {
		return autoTriggerOption;
	}

	protected void setAutoTriggerOption(String popupAutoTriggerOption) {
		this.autoTriggerOption = popupAutoTriggerOption;
	}

}
