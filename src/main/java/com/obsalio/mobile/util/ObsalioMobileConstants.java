/*
 * Groups the string literals the SDK shares: request parameter and JSON keys, HTTP method, header
 * and content-type values, cache, settings and properties-file keys, service names, push, popup
 * and notification-extra keys, and event type names with their attribute keys. Every field is a
 * public static final String set from a literal, so each is a compile-time constant that Java
 * copies into any class that reads it. After a value changes, those classes must be recompiled or
 * they keep the old text. Several names share one value, so a map or bundle keyed by two such
 * names holds one entry, not two.
 */
package com.obsalio.mobile.util;

/**
 * Declared final and given only a private constructor that throws, so the class serves purely as a
 * namespace and no instance or subclass can exist.
 */
public final class ObsalioMobileConstants {

	private ObsalioMobileConstants() {
		// Throwing here, instead of leaving the body empty, means even a reflective call that
		// makes the constructor accessible fails, with the exception arriving wrapped in
		// InvocationTargetException.
		throw new UnsupportedOperationException();
	}
	
	/* OBSALIO */
	public static final String PARAM_PUSH = "push";

	public static final String PARAM_POPUPS = "popups";

	public static final String PARAM_INSTALL = "inst";

	public static final String PARAM_CONFIG = "cfg";

	/**
	 * Mixed case, unlike the other PARAM_ values; string keys compare exactly, so the capitals
	 * must be kept as written.
	 */
	public static final String PARAM_REFRESH_GCM_ID = "refreshGcmRegId";

	public static final String PARAM_SOUNDS = "sounds";

	public static final String UDID = "udid";

	public static final String DID = "did";

	public static final String IID = "iid";

	public static final String KEY = "key";

	public static final String VALUE = "value";
	
	public static final String MAX = "max";
	
	public static final String JSON_RESULT = "result";
	
	public static final String JSON_CODE = "code";
	
	/**
	 * Shares the value "message" with OBSALIO_PUSH_MESSAGE, so whatever reads one of these keys
	 * from a JSON object or bundle reads the other too.
	 */
	public static final String JSON_MESSAGE = "message";
	
	/**
	 * The two settings keys use different styles, camelCase here and snake_case next; each must be
	 * spelled exactly as written to find its stored value.
	 */
	public static final String OBSALIO_SETTINGS_PARAM_IS_FIRST = "isFirst";

	public static final String OBSALIO_SETTINGS_PARAM_UNREGISTER_CALLED = "unregister_called";
	
	public static final String PAGE = "page";
	
	public static final String OBSALIO_GENERAL_SETTINGS = "generalSettings";
	
	public static final String OBSALIO_GEOFENCE_SETTINGS = "geoFenceSettings";
	
	public static final String OBSALIO_PUSH_SETTINGS = "pushSettings";
	
	public static final String OBSALIO_PUSH_INBOX_SETTINGS = "pushInboxEnabled";
	
	public static final String OBSALIO_SECURITY_TOKEN = "st";
	
	
	/* OBSALIO APPLICATION SETTINGS */
	public static final String OBSALIO_APIKEY = "apiKey";
	
	/* OBSALIO HTTP */
	public static final String OBSALIO_SDK_VERSION = "2.9.11";
	
	/**
	 * Lower case, while OBSALIO_PUSH_TYPE_ANDROID holds "ANDROID"; String.equals tells them apart,
	 * so one can't stand in for the other.
	 */
	public static final String OBSALIO_SDK = "android";
	
	/**
	 * HTTP method names are case-sensitive under the HTTP standard, which is why both constants
	 * are upper case.
	 */
	public static final String METHOD_GET = "GET";

	public static final String METHOD_POST = "POST";
	
	public static final String CHARSET_UTF_8 = "UTF-8";
	
	/**
	 * Names the same charset that CHARSET_UTF_8 holds, so a body encoded with CHARSET_UTF_8 agrees
	 * with this header.
	 */
	public static final String HTTP_HEADER_JSON_CONTENT_TYPE = "application/json;charset=UTF-8";

	/**
	 * Under the HTTP standard, header names match without regard to case, so the mixed case in
	 * these three names doesn't affect matching; only the spelling does.
	 */
	public static final String HTTP_HEADER_APIKEY = "X-obsalio-api-key";
	
	public static final String HTTP_HEADER_SDK = "X-obsalio-sdk";

	public static final String HTTP_HEADER_SDK_VERSION = "X-obsalio-sdk-version";
	
	/**
	 * A SimpleDateFormat-style pattern in which T and Z are quoted literals, not pattern letters,
	 * so Z is printed whatever zone the formatter uses, and only the formatter's zone decides
	 * whether the time really is UTC. Each formatted value is 24 characters: 10 for the date, 1
	 * for T, 8 for the time, 4 for the dot and milliseconds, and 1 for Z.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	
	/* OBSALIO CACHE KEYS */
	public static final String APP_DID_STR = "appDIDStr";

	public static final String APP_IID_STR = "appIIDStr";

	public static final String APP_INFO_STR = "appInfoStr";
	
	public static final String OBSALIO_CACHE_USER_KEY = "obsalioUser";
	
	/* OBSALIO APPLICATION CONFIG */
	public static final String APP_CONFIG_DATA = "appConfigData";

	/**
	 * Differs from APP_CONFIG_DATA only by the "Json" suffix, so the two keys address separate
	 * stored values.
	 */
	public static final String APP_CONFIG_DATA_JSON = "appConfigDataJson";

	public static final String APP_CONFIG_DATA_LAST_UPDATE_TIME = "appConfigLastUpdateTime";
	
	public static final String APP_CONFIG_SERVICES_NAME_PARAM = "services";
	
	public static final String APP_CONFIG_OFFER_NAME_PARAM = "offerName";
	
	
	/**
	 * Service names are upper case with underscores; exact comparison means "interactive_push"
	 * would not match SERVICE_INTERACTIVE_PUSH.
	 */
	public static final String SERVICE_INTERACTIVE_PUSH = "INTERACTIVE_PUSH";
	
	public static final String SERVICE_RICHPUSH_LOCATION = "RICHPUSH_LOCATION";
	
	public static final String SERVICE_PUSH_BROADCAST = "PUSH_BROADCAST";
	
	public static final String SERVICE_PUSH_POPUP = "PUSH_POPUP";
	
	public static final String SERVICE_RICHPUSH_INBOX = "RICHPUSH_INBOX";
	
	
	public static final String SERVICE_MULTI_USER_ROLE = "MULTI_USER_ROLE";
	
	public static final String SERVICE_CUSTOM_EVENT = "CUSTOM_EVENT";
	
	public static final String SERVICE_RICHPUSH_BEHAVIOUR = "RICHPUSH_BEHAVIOUR";
	
	public static final String SERVICE_SLA = "SLA";
	
	public static final String SERVICE_SUPPORT = "SUPPORT";
	
	public static final String SERVICE_CUSTOM_OPTION = "CUSTOM_OPTION";
	
	public static final String SERVICE_PUSH_SEGMENTATION = "PUSH_SEGMENTATION";
	
	public static final String SERVICE_RICHPUSH_SEGMENTATION = "RICHPUSH_SEGMENTATION";
	
	public static final String SERVICE_RICHPUSH_GEOFENCE = "RICHPUSH_GEOFENCE";

	/* OBSALIO REST */
	public static final String PUSH_REST_REGISTER = "registration";

	/**
	 * Same value "notification" as PUSH_NOTIFICATION.
	 */
	public static final String PUSH_REST_SEND = "notification";
	
	/**
	 * The only REST name that starts with a slash, and apart from that slash it equals
	 * OBSALIO_PUSHINBOX_PUSH_COUNT; plain concatenation such as PUSH_REST_SEND + PUSH_REST_COUNT
	 * gives "notification/count".
	 */
	public static final String PUSH_REST_COUNT = "/count";
	
	public static final String PUSH_REST_SAVE_BUTTON_SETS = "saveButtonSets";

	/* OBSALIO USER PARAMETER */
	public static final String APP_INFO_LOC = "loc";

	public static final String APP_INFO_CLIENT_TIME_STAMP = "cts";

	public static final String SESSION_ID = "sid";

	public static final String CONTEXT = "context";
	
	public static final String APP_INFO = "info";
	

	/* OBSALIO PUSH PARAMETER */
	public static final String PUSH_ID = "pid";

	public static final String PUSH_REGISTRATION_ID = "registrationId";

	public static final String PUSH_PLATFORM = "platform";

	public static final String PUSH_TIMEZONE = "timeZoneHourOffset";

	public static final String PUSH_LATEST_LOCATION = "latestLocation";

	public static final String PUSH_LOCATION = "pushLocation";

	public static final String PUSH_TARGET = "target";

	public static final String PUSH_PLATFORMS = "platforms";
	
	public static final String PUSH_READ_STATUS = "readStatus";

	public static final String PUSH_TITLE = "title";

	public static final String PUSH_PARAMETER = "customJson";

	public static final String PUSH_CUSTOM_EVENT_PARAMETER = "eventCustomJson";
	
    public static final String PUSH_CUSTOM_FIELDS = "customFields";

    public static final String PUSH_OVERRIDE_TAGS_FLAG = "overrideTags";

    public static final String PUSH_NOTIFICATION = "notification";

	public static final String PUSH_NOTIFICATION_ID = "notificationId";

	public static final String PUSH_LOGO_URL = "pushLogoUrl";

	public static final String PUSH_MESSAGE = "notificationMsg";
	
	public static final String PUSH_SEND_DATE = "sendDate";
	
	public static final String PUSH_EXPIRATION_DATE = "expirationDate";
	
	public static final String PUSH_SEND_IN_BACKGROUND = "sendInBackground";
	
	public static final String PUSH_CREATE_DATE = "createDate";
	
	public static final String PUSH_RICH_HTML = "richPushHtml";
	
	/**
	 * Holds "category", which POPUP_PARAM_PUSH_INBOX_CATEGORY and
	 * NOTIFICATION_ACTION_BUTTON_SET_NAME also hold, so values put under any of these keys into
	 * the same map overwrite each other.
	 */
	public static final String PUSH_CATEGORY = "category";
	
	public static final String PUSH_TAGS = "tags";
	
	public static final String PUSH_OVERRIDE_INTERACTIVE = "isInteractive";

	/* POPUP PARAMETERS */
	public static final String POPUP_AUTO_TRIGGER_OPTION = "autoTriggerOption";
	
	/**
	 * Same "sendDate" as PUSH_SEND_DATE, and POPUP_TITLE matches PUSH_TITLE, so popup and push
	 * data use identical keys for these two fields.
	 */
	public static final String POPUP_SEND_DATE = "sendDate";

	public static final String POPUP_TITLE = "title";
	
	/**
	 * A value rather than a key, like POPUP_PUSH_TYPE; it is upper case while the keys around it
	 * are camelCase.
	 */
	public static final String POPUP_READ_STATUS_READ = "READ";
	
	public static final String POPUP_PUSH_TYPE = "POPUP";
	
	public static final String POPUP_PARAM_PUSH_TYPE = "pushType";
	
	public static final String POPUP_PARAM_PUSH_INBOX_STATUS = "pushInboxStatus";
	
	public static final String POPUP_PARAM_PUSH_INBOX_CATEGORY = "category";
	
	public static final String OBSALIO_PUSHINBOX_PUSH_COUNT = "count";
	
	public static final String OBSALIO_PUSH_INTERACTIVE_ACTION = "interactiveAction";
	
	public static final String OBSALIO_PUSH_STYLE_ACTION_LIST = "notificationStyleActions"; 
	
	public static final String OBSALIO_PUSH_INTERACTIVE_FIRST_BUTTON = "firstButton";
	
	public static final String OBSALIO_PUSH_INTERACTIVE_SECOND_BUTTON = "secondButton";
	
	public static final String OBSALIO_PUSH_INTERACTIVE_BUTTON_ACTION = "action";
	
	public static final String OBSALIO_PUSH_LOCATION_TYPE = "locationType";
	
	public static final String OBSALIO_PUSH_SEARCH_DISTANCE = "distance";
	
	/**
	 * BOX and CIRCLE are upper-case values, unlike the lower-case lat1, lat2, lng1 and lng2 keys
	 * that follow; exact comparison means case must match.
	 */
	public static final String OBSALIO_PUSH_SEARCH_BOX = "BOX";
	
	public static final String OBSALIO_PUSH_SEARCH_CIRCLE = "CIRCLE";
	
	public static final String OBSALIO_PUSH_SEARCH_LATITUDE1 = "lat1";
	
	public static final String OBSALIO_PUSH_SEARCH_LATITUDE2 = "lat2";
	
	public static final String OBSALIO_PUSH_SEARCH_LONGITUDE1 = "lng1";
	
	public static final String OBSALIO_PUSH_SEARCH_LONGITUDE2 = "lng2";
	
	/**
	 * The push-type values are upper case, and URL push is the single word "URLPUSH" with no
	 * underscore.
	 */
	public static final String OBSALIO_PUSH_TYPE_IOS = "IOS";
	
	public static final String OBSALIO_PUSH_TYPE_INTERACTIVE = "INTERACTIVE";
	
	public static final String OBSALIO_PUSH_TYPE_URL = "URLPUSH";
	
	public static final String OBSALIO_PUSH_TYPE_ANDROID = "ANDROID";
	
	public static final String OBSALIO_PUSH_TYPE_RICH = "RICH";
	
	public static final String OBSALIO_PUSH_INTERACTIVE_BUTTON_SET_NAME = "buttonSetName";
	
	public static final String OBSALIO_PUSH_ID_LIST = "pushIdList";
	
	public static final String OBSALIO_PUSH_DELIVERY_REPORT_REQUEST = "drr";
	
	public static final String OBSALIO_PUSH_BACKGROUND_PUSH = "bg";
	
	/**
	 * A dotted lower-case key, the only one in the push group spelled this way.
	 */
	public static final String OBSALIO_LAST_PUSH_ID = "obsalio.last.push.id";

	/* OBSALIO PROPERTIES */
	public static final String PROPERTIES_FILE_NAME = "obsalio.properties";

	/**
	 * Key looked up in obsalio.properties. Properties lookups are case-sensitive, and this value
	 * equals OBSALIO_APIKEY.
	 */
	public static final String PROPERTIES_API_KEY = "apiKey";

	public static final String PROPERTIES_SUB_DOMAIN = "obsalioSubDomain";

	public static final String PROPERTIES_POPUP_ENABLED = "popupRetrievalOnStartupEnabled";

	public static final String PROPERTIES_PUSH_ACTIVITY_CLASS_NAME = "pushActivityClassName";

	/**
	 * Same value as OBSALIO_PUSH_INBOX_SETTINGS.
	 */
	public static final String PROPERTIES_PUSH_INBOX_ENABLED = "pushInboxEnabled";
	
	public static final String PROPERTIES_LOG_LEVEL = "logLevel";
	
	public static final String PROPERTIES_GOOGLE_PROJECT_NUMBER = "googleProjectNumber";
	
	public static final String PROPERTIES_LOCATION_ENABLED = "locationEnabled";

	public static final String PROPERTIES_EXCEPTION_REPORTING_ENABLED = "exceptionReportingEnabled";

	/* GCM / PUSH CONSTANTS */
	public static final String OBSALIO_PUSH_MESSAGE = "message";

	/**
	 * Same value as OBSALIO_PUSH_MESSAGE and JSON_MESSAGE.
	 */
	public static final String OBSALIO_PUSH_EXTRA_MESSAGE = "message";
	
	public static final String OBSALIO_PUSH_SHOW_INBOX = "sip";
	
	public static final String OBSALIO_PUSH_DEFAULT_APPLICATION_NAME = "ObsalioPush";

	/**
	 * The action and permission names use a package-style namespace; on Android a custom
	 * permission takes effect only where a manifest declares it with exactly this spelling.
	 */
	public static final String OBSALIO_PUSH_DISPLAY_MESSAGE_ACTION = "com.obsalio.mobile.DISPLAY_MESSAGE";

	public static final String OBSALIO_PUSH_PERMISSION_RECEIVE = "com.obsalio.mobile.permission.RECEIVE";

	/**
	 * Both meta-data names share the com.obsalio.mobile prefix of the action and permission above
	 * and must be spelled exactly to be found.
	 */
	public static final String METADATA_PUSH_ICON = "com.obsalio.mobile.push_icon";

	public static final String METADATA_PUSH_COLOR = "com.obsalio.mobile.push_color";

	public static final String OBSALIO_PUSH_SOUND_PATH = "obsalio_sound_path";
	
	public static final String OBSALIO_PUSH_VIBRATE = "obsalio_vibration";
	
	/**
	 * Fully qualified, so it can go straight to Class.forName, which needs the package as well as
	 * the class name.
	 */
	public static final String OBSALIO_PUSH_INBOX_ACTIVITY_CLASS = "com.obsalio.pushinbox.ObsalioPushInboxActivity";

	/* NOTIFICATION EXTRA CONSTANTS */
	public static final String NOTIFICATION_STANDARD = "nm_ST";
	
	/**
	 * Same "richPushHtml" as PUSH_RICH_HTML.
	 */
	public static final String OBSALIO_RICH_PUSH_HTML = "richPushHtml";
	
	public static final String OBSALIO_RICH_PUSH_URL = "urlPushUrl";
	
	public static final String OBSALIO_RICH_PUSH_SCRIPT = "injectRichPushScript";
	
	public static final String OBSALIO_ACTION_BUTTON_DEEPLINK = "buttonDeepLink";
	
	public static final String NOTIFICATION_ACTION_BUTTON_SET_NAME = "category";
	
	public static final String NOTIFICATION_BIG_TEXT_STYLE = "nm_BT";
	
	public static final String NOTIFICATION_INBOX_STYLE = "nm_IS";

	/**
	 * These notification extras start with an underscore, which keeps them apart from plain keys
	 * of the same letters: "_sip" against OBSALIO_PUSH_SHOW_INBOX's "sip", and "_st" against
	 * OBSALIO_SECURITY_TOKEN's "st".
	 */
	public static final String NOTIFICATION_CUSTOM_PUSH_TITLE = "_cpt";
	
	public static final String NOTIFICATION_SUMMARY_TEXT = "_st";

	public static final String NOTIFICATION_SMALL_ICON_PATH = "_sip";

	public static final String NOTIFICATION_BIG_PIC_LARGE_ICON_PATH= "_bpli";

	public static final String NOTIFICATION_BIG_PIC_BIG_PIC_PATH = "_bpp";

	public static final String NOTIFICATION_BIG_TEXT_MESSAGE = "_btm";
	
	public static final String NOTIFICATION_INBOX_LINE_MESSAGES = "_ilm";

	public static final String NOTIFICATION_BIG_TEXT_CONTENT_TITLE = "_btct";
	
	public static final String OBSALIO_CLICKED_ACTION_BUTTON = "clickedButton";
	
	public static final String OBSALIO_PUSH_ACTION_PASS_PARAM = "PASS_PARAM";
	
	public static final String OBSALIO_PUSH_ACTION_DEEPLINK = "DEEPLINK";
	
	public static final String OBSALIO_PUSH_ACTION_WEB_PAGE = "WEB_PAGE";

	/**
	 * Same "page" as PAGE.
	 */
	public static final String OBSALIO_PUSH_ACTION_PAGE = "page";
	
	public static final String OBSALIO_PUSH_ACTION_PARAMS = "params";
	
	public static final String OBSALIO_PUSH_ACTION_ACTIVITY = "aa";
	
	public static final String OBSALIO_PUSH_ACTION_FIRST_BUTTON_TITLE = "fbt";
	
	public static final String OBSALIO_PUSH_ACTION_FIRST_ICON_NAME = "fbi";
	
	public static final String OBSALIO_PUSH_ACTION_FIRST_BUTTON_DEEPLINK = "fb_dl";
	
	/**
	 * A prefix, not a whole key: appending a name gives the key, so "fb_prm_" + "id" gives
	 * "fb_prm_id"; OBSALIO_PUSH_ACTION_SECOND_BUTTON_PARAM_PREFIX works the same way with
	 * "sb_prm_".
	 */
	public static final String OBSALIO_PUSH_ACTION_FIRST_BUTTON_PARAM_PREFIX = "fb_prm_";
	
	public static final String OBSALIO_PUSH_ACTION_FIRST_BUTTON_WEB_PAGE = "fb_pg";
	
	public static final String OBSALIO_PUSH_ACTION_FIRST_BUTTON_ACTION = "fb_act";
	
	public static final String OBSALIO_PUSH_ACTION_FIRST_BUTTON_DISMISS = "fb_dismiss";
	
	/**
	 * Each SECOND_BUTTON key mirrors a FIRST_BUTTON key, with "sb" in place of "fb" and sbt and
	 * sbi in place of fbt and fbi, so a field added to one button needs its twin added for the
	 * other.
	 */
	public static final String OBSALIO_PUSH_ACTION_SECOND_BUTTON_TITLE = "sbt";
	
	public static final String OBSALIO_PUSH_ACTION_SECOND_ICON_NAME = "sbi";
	
	public static final String OBSALIO_PUSH_ACTION_SECOND_BUTTON_DEEPLINK = "sb_dl";
	
	public static final String OBSALIO_PUSH_ACTION_SECOND_BUTTON_PARAM_PREFIX = "sb_prm_";
	
	public static final String OBSALIO_PUSH_ACTION_SECOND_BUTTON_WEB_PAGE = "sb_pg";
	
	public static final String OBSALIO_PUSH_ACTION_SECOND_BUTTON_ACTION = "sb_act";
	
	public static final String OBSALIO_PUSH_ACTION_SECOND_BUTTON_DISMISS = "sb_dismiss";
	
	public static final String OBSALIO_PUSH_BIG_ICON_PATH = "_nip";
	
	public static final String NOTIFICATION_VIEW_TYPE = "_pvt";

	/**
	 * A simple class name with no package, unlike OBSALIO_PUSH_INBOX_ACTIVITY_CLASS.
	 */
	public static final String OBSALIO_PUSH_ACTIVITY_CLASS = "ObsalioPushActivity";
	
	/* EVENT TYPE */
	public static final String EVENT_TYPE_PUSH_DELETE = "nm:PushDeletedEvent";
	
	/**
	 * Event type values carry an "nm:" prefix and end in "Event"; EVENT_MESSAGE_PUSH_CLICKED is
	 * the one constant in this group without that shape.
	 */
	public static final String EVENT_TYPE_PUSH_RECEIVED = "nm:PushReceivedEvent";
	
	public static final String EVENT_TYPE_PUSH_CLICKED = "nm:PushClickedEvent";
	
	public static final String EVENT_TYPE_PUSH_READ = "nm:PushReadEvent";
	
	/**
	 * Lower-case snake_case with no prefix, unlike the event types around it.
	 */
	public static final String EVENT_MESSAGE_PUSH_CLICKED = "push_clicked";
	
	public static final String EVENT_TYPE_PUSH_UNREAD = "nm:PushUnreadEvent";
	
	public static final String EVENT_TYPE_RICH_PUSH_ACTION = "nm:RichPushActionEvent";
	
	public static final String EVENT_TYPE_APP_EXCEPTION = "nm:AppExceptionEvent";
	
	public static final String EVENT_TYPE_USER_LOCATION_CHANGED = "nm:UserLocationChangedEvent";
	
	public static final String EVENT_TYPE_OPEN_APP = "nm:OpenAppEvent";
	
	public static final String EVENT_TYPE_CLOSE_APP = "nm:CloseAppEvent";
	
	public static final String EVENT_TYPE_POPUP_SHOW = "nm:PopupShownEvent";
	
	public static final String EVENT_TYPE_POPUP_ACTION = "nm:PopupActionEvent";
	
	public static final String EVENT_TYPE_TEST_GROUP = "nm:AddTestGroupEvent";

	/* EVENT KEY */
	public static final String EVENT_TIME_IN_APP = "tas";
	
	public static final String EVENT_TIME_IN_SCREENS = "tips";
	
	/**
	 * A two-letter key, not one of the "nm:" type values, even though its name matches their
	 * EVENT_TYPE prefix.
	 */
	public static final String EVENT_TYPE = "et";
	
	public static final String EVENT_ATTR_PUSH_TYPE = "pt";
	
	public static final String EVENT_ATTR_APP_STATUS = "as";
	
	public static final String EVENT_ATTR_ACTION_BUTTON = "btn";
	
	public static final String EVENT_IS_HANDLED = "ih";
	
	public static final String EVENT_EXCEPTION_NAME = "exn";
	
	/**
	 * Same value "st" as OBSALIO_SECURITY_TOKEN.
	 */
	public static final String EVENT_STACK_TRACE = "st";
	
	public static final String EVENT_ERROR_MESSAGE = "em";
	
	public static final String EVENT_USER_LOCATION = "uloc";
	
	public static final String EVENT_DATA = "data";
	
	/* EXCEPTION INFO KEYPARAMS */
	
	public static final String EVENT_PARAM_EXCEPTION_AVAILABLE_MEMORY = "availableMemory";
	
	public static final String EVENT_PARAM_EXCEPTION_TOTAL_MEMORY = "totalMemory";
	
	public static final String EVENT_PARAM_EXCEPTION_DATE = "date";
	
	public static final String EVENT_PARAM_EXCEPTION_THREAD_NAME = "threadName";
	
	/**
	 * User-visible English text kept as a Java constant rather than an Android string resource, so
	 * resource-based translation doesn't apply to it.
	 */
	public static final String LOADING_MESSAGE = "Loading...";
}
