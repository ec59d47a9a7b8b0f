package com.obsalio.mobile;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.obsalio.mobile.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Internally, different components and those classes are internally used by the
 * GCM service</br> This class inherits the IntentService class and receives the
 * requests submitted by the Context.startService(Intent). The system calls the
 * onHandleIntent(Intent) from this class when a request is received. The
 * WakeLock acquired in runIntentInService keeps the device awake while the
 * request is handled and is released once onHandleIntent is done.
 * </p>
 */
public class ObsalioIntentService extends IntentService {
   public static final String ACTION_PUSH_ACTION_BUTTON_CLICKED = "com.obsalio.mobile.PUSH_ACTION_BUTTON_CLICKED";
   public static final String EXTRA_CLICKED_ACTION_BUTTON_TITLE = "clickedButtonTitle";

   public static final String EXTRA_INCOMING_MESSAGE_TEXT = "obsalio_push_data";
   public static final String EXTRA_DEEPLINK = "_dl";
   public static final String EXTRA_TRIG = "trig";
   public static final String EXTRA_NOTIFICATION_INTERNAL_ID = "requestCode";
   public static final String EXTRA_NOTIFICATION_OBSALIO_ID = "obsalio_pushId";
   public static final String EXTRA_PUSH_TYPE = "obsalio_push_type";

   private static final String TAG = "ObsalioIntentService";

   private static String message;
   private static String pushType;
   private static String sip;
   private static PowerManager.WakeLock sWakeLock;
   
   /**
    * This is the class object, the same monitor a static synchronized method would use.
    */
   private static final Object LOCK = ObsalioIntentService.class;

   private static final String PERM_VIBRATE = "android.permission.VIBRATE";
   private static int APP_ICON = 0;
   private static int PUSH_COLOR = 0;
   private static String APP_NAME = "";
   private static String pushId;
   private static String isBackgroundPush;

   /**
    * Constructor. Constructor of the ObsalioIntentService
    */
   public ObsalioIntentService() {
      // IntentService uses this name for its worker thread.
      super(ObsalioPushService.SENDER_ID);
   }

   public static String getPushId() {
      return pushId;
   }

   protected static String getMessage() {
      return message;
   }

   protected static String getPushType() {
      return pushType;
   }

   protected static String getSip() {
      return sip;
   }

   /**
    * Method called on receiving a message sent by a sender application.
    *
    */
   protected void onMessage(Context context, Intent intent) {
      pushId = intent.getStringExtra("obsalio_pushId");

      if (StringUtils.isNotBlank(pushId)) {
         String isTrigStr = intent.getStringExtra(EXTRA_TRIG);
         // A push flagged trig=true skips the duplicate check, so it is shown again even with the
         // same id.
         boolean isTrigPush = !TextUtils.isEmpty(isTrigStr) && Boolean.parseBoolean(isTrigStr);
         
         if (!isTrigPush) {
            // Only the most recent push id is stored. Repeats of it are dropped, but a sequence A,
            // B, A shows A twice.
            String lastSavedPushId = ObsalioLocalSession.getInstance(context).getString("obsalio.last.push.id", "pushId", null);
            if (TextUtils.equals(pushId, lastSavedPushId)) {
               /* no need to work for the same push */
               return;
            }
         }
         
         // The id is recorded before any notification is built, so a redelivery is skipped even if
         // building this one fails.
         ObsalioLocalSession.getInstance(context).put("obsalio.last.push.id", "pushId", pushId);

         Logging.info(TAG, "Received a notification message.");
         Obsalio.setContext(context);

         // These static fields are overwritten by every push and read later through the getters.
         // The image task copies message when it is created.
         ObsalioIntentService.message = intent
               .getStringExtra(EXTRA_INCOMING_MESSAGE_TEXT);
         pushType = intent.getStringExtra(EXTRA_PUSH_TYPE);
         sip = intent.getStringExtra("sip");
         isBackgroundPush = intent.getStringExtra("bg");
         String drr = intent.getStringExtra("drr");
         // The received event is sent only when drr is exactly "1".
         if (null != drr && drr.equals("1")) {
            JSONObject params = new JSONObject();
            try {
               params.put("pid", pushId);
               params.put("pt", getPushType());
               ObsalioEvent.sendEvent("nm:PushReceivedEvent", params);
            } catch (JSONException ex) {
               Logging.error(TAG, "Converting to JSON is failed.", ex);
            } catch (ObsalioException ex) {
               Logging.error(TAG, "Sending event is failed.", ex);
            }
         }

         // Only an absent bg or a bg of "0" shows a notification. Any other value still records
         // the id, updates the static fields and may send the received event.
         if (isBackgroundPush == null || isBackgroundPush.equals("0")) {
            generateNotification(context, message, intent);
         }
      }
   }

   /**
    * Method called when the server reports that messages which could not be
    * delivered to the app have been deleted.
    */
   protected void onDeletedMessages(Context context, int total) {
      Logging.info(TAG, "Received deleted messages notification");
      generateNotification(context, "Received deleted messages notification",
            new Intent());
   }

   /**
    * @hide
    */
   static void runIntentInService(Context context, Intent intent) {
      boolean acquired = false;
      try {
         synchronized (LOCK) {
            // The lock is created once and shared by every request. Creation happens under LOCK,
            // the same monitor used for the release.
            if (sWakeLock == null) {
               PowerManager pm = (PowerManager) context
                     .getSystemService(Context.POWER_SERVICE);
               sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                     "my_wakelock");
            }
         }
         // Wake locks are reference counted by default, so every acquire here must be matched by
         // one release in onHandleIntent. It is acquired before startService so the device stays
         // awake until the intent is handled.
         sWakeLock.acquire();
         acquired = true;

         // setClass retargets the incoming intent to this service but keeps its action and extras.
         intent.setClass(context, ObsalioIntentService.class);
         context.startService(intent);
      } catch (Exception e) {
         Logging.error(TAG, "Starting the service failed.", e);
         if (acquired) {
            synchronized (LOCK) {
               sWakeLock.release();
            }
         }
      }
   }

   @Override
   protected void onHandleIntent(Intent intent) {
      try {
         if (intent != null) {
            Context context = getApplicationContext();
            String action = intent.getAction();
            if (action != null) {
               // Any other non-null action is ignored without a log entry. Only a null action is
               // warned about.
               if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
                  handleMessage(context, intent);
               } else if (action.equals("com.google.android.gcm.intent.RETRY")) {
                  handleRetry(context, intent);
               }
            } else {
               Logging.warn(TAG, "Unexpected intent action");
            }
         }
      } finally {
         // release the wake lock acquired in runIntentInService
         try {
            // The release sits in finally so every handled intent gives back its acquire, even
            // when handling throws.
            synchronized (LOCK) {
               if (sWakeLock != null && sWakeLock.isHeld()) {
                  sWakeLock.release();
               } else {
                  Logging.error(TAG,
                        "Wakelock reference is null or it has already been released.");
               }
            }
         } catch (Exception e) {
            Logging.error(TAG, "Wakelock has already been released.");
         }
      }
   }

   private void handleMessage(Context context, Intent intent) {
      String messageType = intent.getStringExtra("message_type");
      // A message_type extra marks a special GCM message rather than a push.
      if (messageType != null) {
         if (messageType.equals("deleted_messages")) {
            String totalDeletedStr = intent.getStringExtra("total_deleted");
            if (totalDeletedStr != null) {
               try {
                  // A total_deleted value that is not a number is only logged and is not reported.
                  int totalDeleted = Integer.parseInt(totalDeletedStr);
                  Logging.verbose(TAG,
                        "Received deleted messages notification: " + totalDeleted);
                  onDeletedMessages(context, totalDeleted);
               } catch (NumberFormatException e) {
                  Logging.error(TAG,
                        "GCM returned invalid number of deleted messages: " + totalDeletedStr);
               }
            }
         } else {
            Logging.error(TAG, "Received unknown special message: " + messageType);
         }
      } else {
         onMessage(context, intent);
      }
   }

   private void handleRetry(Context context, Intent intent) {
      String token = intent.getStringExtra("token");
      // Only retries carrying this class's token are acted on. With a stored registration id the
      // retry is an unregister, otherwise the registration is retried.
      if (GCMRegistrar.TOKEN.equals(token)) {
         if (!TextUtils.isEmpty(GCMRegistrar.getRegistrationId(context))) {
            GCMRegistrar.internalUnregister(context);
         } else {
            GCMRegistrar.internalRegister(context, ObsalioPushService.SENDER_ID);
         }
      }
   }

   /**
    * Creates the notification by the given data. Firstly, gets the application
    * icon and name from package manager, then generates the pending content
    * intent with the intent parameters {@link #EXTRA_INCOMING_MESSAGE_TEXT} and
    * {@link #EXTRA_NOTIFICATION_INTERNAL_ID}.
    *
    * @param message
    *           the message that comes in the push notification
    * @param objIntent
    *           the intent that includes incoming message data
    * @param context
    *           the context that is being used
    */
   private static void generateNotification(Context context, String message,
         Intent objIntent) {
      // default app name
      APP_NAME = "ObsalioPush";
      try {
         String packageName = context.getPackageName();
         PackageManager packageManager = context.getPackageManager();
         // get the application
         ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
               packageName, PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
         if (applicationInfo != null) {
            // get app icon and app name
            APP_NAME = (String) packageManager
                  .getApplicationLabel(applicationInfo);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
               // The push_icon meta-data overrides the application icon. Without meta-data,
               // PUSH_COLOR keeps its value from an earlier call.
               APP_ICON = metaData.getInt("com.obsalio.mobile.push_icon",
                     applicationInfo.icon);
               PUSH_COLOR = metaData.getInt("com.obsalio.mobile.push_color",
                       0);
            } else {
               APP_ICON = applicationInfo.icon;
            }
         }
      } catch (PackageManager.NameNotFoundException pne) {
         // Looking up the app's own package should not fail. If it does, the lookup error is
         // rethrown as an unchecked exception.
         throw new IllegalArgumentException("Package not found.");
      }

      Random rnd = new Random();
      // The random id, which may be negative, serves as the notify id and as the content
      // PendingIntent request code. Distinct request codes keep FLAG_CANCEL_CURRENT from
      // cancelling the intents of other notifications.
      int notificationId = rnd.nextInt();

      // The id goes in as a String so it survives the copy in addIntentParamsToIntent, and it is
      // parsed back for the action button request codes and the big picture notify call.
      objIntent.putExtra(EXTRA_NOTIFICATION_INTERNAL_ID,
            String.valueOf(notificationId));
      objIntent.putExtra("push_clicked", "push_clicked");
      Intent notificationIntent = createNotificationIntentForContent(context,
            objIntent);
      
      notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      PendingIntent pi = PendingIntent.getActivity(context,
            notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

      NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);

      boolean applyDefaultView = true;
      boolean imagePending = false;
      Notification notification = null;

      // _pvt is only honored from API 16. nm_ST means the standard view.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
            && objIntent.hasExtra("_pvt")) {
         String pushViewType = objIntent.getStringExtra("_pvt");
         applyDefaultView = false;

         if ("nm_ST".equals(pushViewType)) {
            applyDefaultView = true;
         } else {
            imagePending = "nm_BT".equals(pushViewType) && objIntent.hasExtra("_bpp");
            notification = showDifferentPushViewType(pushViewType, pi, context,
                  objIntent);
         }
      }

      // && binds tighter than ||, so this reads applyDefaultView || (notification == null && no
      // pending image). The default view is built for the standard type, or when a styled builder
      // returned null and no big picture is pending. When the image task was started, it posts the
      // notification later.
      if (applyDefaultView || notification == null
            && !imagePending) {
         // SDK above 10 uses Notification.Builder, with build() from API 16 and getNotification()
         // below that. Older devices use the support library builder.
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){ // Device >= HONEYCOMB
            Notification.Builder notificationBuilder = createNotificationBuilderWithGlobalFeatures(pi, context, objIntent);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
               notification = notificationBuilder.build();
            } else {
               notification = notificationBuilder.getNotification();
            }
         }else{
            NotificationCompat.Builder notificationBuilder = createNotificationForOldDevices(context, objIntent, message);
            notificationBuilder.setContentTitle(APP_NAME);
            notificationBuilder.setContentText(message);
            notificationBuilder.setContentIntent(pi);

            notification = notificationBuilder.build();
         }
      }
      
      // When the big picture task was started, nothing is posted here, because
      // GetNotificationImageTask posts it once the image loads. If that image fails to load, no
      // notification is shown at all.
      if(!imagePending){
         setGlobalNotificationFeatures(context, message, objIntent, notification);
         notificationManager.notify(notificationId, notification);
      }
   }

   private static void setGlobalNotificationFeatures(Context context, String message, Intent objIntent,
                                              Notification notification) {
      notification.tickerText = message;
      // FLAG_AUTO_CANCEL removes the notification when it is tapped.
      notification.flags |= Notification.FLAG_AUTO_CANCEL;
      setSoundOption(context, objIntent, notification);
      setVibrationOption(context, objIntent, notification);
   }

   private static Notification showDifferentPushViewType(String pushViewType,
         PendingIntent pi, Context context, Intent intent) {
      Notification builtNotification = null;

      // Order matters: nm_BT with _bpp starts the big picture task and returns null, while nm_BT
      // without _bpp falls through to big text.
      if ("nm_BT".equals(pushViewType) && intent.hasExtra("_bpp")) {
         createBigPictureStyle(pi, context, intent);
      } else if ("nm_IS".equals(pushViewType)) {
         builtNotification = createInboxStyleNotification(pi, context, intent);
      } else if ("nm_BT".equals(pushViewType)) {
         builtNotification = createBigTextStyleNotification(pi, context, intent);
      } else {
         Logging.error(TAG, "Undefined push view type: " + pushViewType);
      }

      return builtNotification;
   }

   @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
   private static Notification createBigTextStyleNotification(PendingIntent pi,
         Context context, Intent objIntent) {
      Notification.BigTextStyle bigTextStyle;
      Notification.Builder notificationBuilder = createNotificationBuilderWithGlobalFeatures(pi, context,
            objIntent);

      bigTextStyle = new Notification.BigTextStyle(notificationBuilder);
      if (objIntent.hasExtra("_btm")) {
         bigTextStyle.bigText(objIntent.getStringExtra("_btm"));
      }
      if (objIntent.hasExtra("_st")) {
         bigTextStyle.setSummaryText(objIntent.getStringExtra("_st"));
      }
      if (objIntent.hasExtra("_btct")) {
         bigTextStyle.setBigContentTitle(objIntent.getStringExtra("_btct"));
      }
      return bigTextStyle.build();
   }

   @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
   private static void createBigPictureStyle(PendingIntent pi,
         Context context, Intent intent) {

      if (intent.hasExtra("_bpp")) {
         GetNotificationImageTask notificationImageTask = new GetNotificationImageTask(
               context, intent, pi);
         notificationImageTask.execute();
      }
   }

   @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
   private static Notification createInboxStyleNotification(PendingIntent pi,
         Context context, Intent objIntent) {
      Notification.InboxStyle inboxStyle;
      Notification.Builder notificationBuilder = createNotificationBuilderWithGlobalFeatures(pi,
            context, objIntent);

      inboxStyle = new Notification.InboxStyle(notificationBuilder);
      if (objIntent.hasExtra("_ilm")) {
         String intentILM = objIntent.getStringExtra("_ilm");

         JSONArray jsonArrayILM;
         try {
            jsonArrayILM = new JSONArray(intentILM);
            // If _ilm is not a JSON array, no lines are added, but the summary is still set.
            for (int line = 0; line < jsonArrayILM.length(); line++) {
               inboxStyle.addLine(jsonArrayILM.getString(line));
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
      if (objIntent.hasExtra("_st")) {
         inboxStyle.setSummaryText(objIntent.getStringExtra("_st"));
      }

      return inboxStyle.build();
   }

   /**
    * Creates a notification builder with the global features of the
    * notification, such as content title, content text, icon, action buttons
    * and etc. These features are common among notification view types.
    *
    * The {@link Notification.Builder} being used for building the notification, is returned.
    *
    * @param pi
    *           the {@link PendingIntent} used as the content intent
    * @param context
    *           the context being used by the application
    * @param intentParam
    *           the intent being used for creating the notification
    * @return the builder that has the global notification features
    */
   @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
   private static Notification.Builder createNotificationBuilderWithGlobalFeatures(
         PendingIntent pi, Context context, Intent intentParam) {
      Notification.Builder notificationBuilder = new Notification.Builder(
            context);
      // Set notification properties

      if (intentParam.hasExtra("_cpt")) {
         notificationBuilder
               .setContentTitle(intentParam.getStringExtra("_cpt"));
      } else {
         notificationBuilder
               .setContentTitle(APP_NAME);
      }
      notificationBuilder.setContentText(intentParam
            .getStringExtra(ObsalioIntentService.EXTRA_INCOMING_MESSAGE_TEXT));
      if (intentParam.hasExtra("_nip")) {
         String icon = intentParam.getStringExtra("_nip");
         String packageName = context.getPackageName();
         // _nip and _sip are resource names looked up in the raw folder. An unknown name yields 0.
         int resId = context.getResources().getIdentifier(icon,
               "raw", packageName);
         if (resId != 0) {
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                    resId);
            notificationBuilder.setLargeIcon(largeIcon);
         }
      }

      if (intentParam.hasExtra("_sip")) {
         String icon = intentParam.getStringExtra("_sip");
         String packageName = context.getPackageName();
         int resId = context.getResources().getIdentifier(icon,
                 "raw", packageName);
         if (resId != 0) {
            notificationBuilder.setSmallIcon(resId);
         } else {
            notificationBuilder.setSmallIcon(APP_ICON);
         }
      } else {
         notificationBuilder.setSmallIcon(APP_ICON);
      }
      // KITKAT_WATCH is API 20, so the color applies from API 21. A color of 0 means none was
      // configured.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && PUSH_COLOR != 0)
         notificationBuilder.setColor(PUSH_COLOR);



      /**
       * If the push type is "INTERACTIVE", it means that the action button(s)
       * is included in the notification. So the parameters of the action(s)
       * retrieved from the intent are set to the notification builder.
       */
      String type = intentParam.getStringExtra(EXTRA_PUSH_TYPE);

      // Buttons need an INTERACTIVE push type, a category extra and API 16 or higher. The button
      // set is looked up in local session under that category.
      if ("INTERACTIVE".equals(type) && intentParam.hasExtra("category") && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
         String notificationStyleActionsSessionName = "notificationStyleActions";
         String category = intentParam.getStringExtra("category");
         String packageName = context.getPackageName();
         try {
            JSONObject actionsJSON;
            String actionsStr = ObsalioLocalSession
                  .getInstance(context).getString(
                        notificationStyleActionsSessionName, category, null);
            if (StringUtils.isNotBlank(actionsStr)) {
               actionsJSON = new JSONObject(actionsStr);
            } else {
               actionsJSON = null;
               Logging
                     .error(TAG,
                           "Action set not found on device! Generating notification without action!");
            }

            if (actionsJSON != null) {
               // The stored action set must hold fbi, sbi, fbt, sbt, aa, fb_dismiss and
               // sb_dismiss. A missing key throws JSONException. If sb_dismiss is missing, the
               // first button is already added.
               String fbi = actionsJSON.getString("fbi");
               String sbi = actionsJSON.getString("sbi");
               int f_btn_icon;
               int s_btn_icon;
               f_btn_icon = context.getResources().getIdentifier(
                     fbi, "drawable", packageName);
               s_btn_icon = context.getResources().getIdentifier(
                     sbi, "drawable", packageName);

               // Both drawables must resolve, or the notification gets no buttons at all.
               if (f_btn_icon == 0 || s_btn_icon == 0) {
                  Logging
                        .error(TAG,
                              "Action drawables not found! Generating notification without action!");
               } else {
                  String fbt = actionsJSON.getString("fbt");
                  String sbt = actionsJSON.getString("sbt");
                  String actionIntentAction = actionsJSON.getString("aa");

                  // Intent.getExtras returns a copy, so putting extra keys here does not change
                  // intentParam.
                  Bundle bundle = intentParam.getExtras();
                  bundle.putString("aa", actionIntentAction);
                  bundle.putString(EXTRA_CLICKED_ACTION_BUTTON_TITLE, fbt);
                  bundle.putString("clickedButton", "1");
                  bundle.putString("fb_dismiss",
                        String.valueOf(actionsJSON.getBoolean("fb_dismiss")));
                  Intent broadcastIntent = new Intent(context,
                        ObsalioBroadcastReceiver.class);
                  broadcastIntent.setAction(ACTION_PUSH_ACTION_BUTTON_CLICKED);
                  // For the first button, a key "fb_prm_url" is passed as "url", and sb_prm_ keys
                  // are left out.
                  for (String key : bundle.keySet()) {
                     String valueToSet = key;
                     if (key.startsWith("fb_prm_")) {
                        valueToSet = StringUtils.substringAfterLast(key,
                              "fb_prm_");
                     }
                     if (!key.startsWith("sb_prm_")) {
                        broadcastIntent.putExtra(valueToSet,
                              bundle.getString(key));
                     }
                  }
                  broadcastIntent.addCategory(context.getPackageName());
                  int notificationId = Integer.parseInt(intentParam
                        .getStringExtra("requestCode"));
                  // The action buttons use id+1 and id+2, so the three PendingIntents of one
                  // notification do not replace each other. For example, id 1000 gives 1001 and
                  // 1002. Int addition wraps, so Integer.MAX_VALUE + 1 becomes Integer.MIN_VALUE.
                  PendingIntent fConfirm = PendingIntent.getBroadcast(context,
                        (notificationId + 1), broadcastIntent,
		    PendingIntent.FLAG_CANCEL_CURRENT);
                  notificationBuilder.addAction(f_btn_icon, fbt, fConfirm);

                  broadcastIntent = new Intent(context,
                        ObsalioBroadcastReceiver.class);
                  broadcastIntent.setAction(ACTION_PUSH_ACTION_BUTTON_CLICKED);
                  bundle.putString(EXTRA_CLICKED_ACTION_BUTTON_TITLE, sbt);
                  bundle.putString("clickedButton", "2");
                  bundle.putString("sb_dismiss",
                        String.valueOf(actionsJSON.getBoolean("sb_dismiss")));
                  // The same bundle is reused, so the second intent also carries fb_dismiss.
                  // clickedButton and the title are overwritten for the second button.
                  for (String key : bundle.keySet()) {
                     String valueToSet = key;
                     if (key.startsWith("sb_prm_")) {
                        valueToSet = StringUtils.substringAfterLast(key,
                              "sb_prm_");
                     }
                     if (!key.startsWith("fb_prm_")) {
                        broadcastIntent.putExtra(valueToSet,
                              bundle.getString(key));
                     }
                  }
                  PendingIntent lConfirm = PendingIntent.getBroadcast(
                        context, (notificationId + 2), broadcastIntent,
		        PendingIntent.FLAG_CANCEL_CURRENT);
                  notificationBuilder.addAction(s_btn_icon, sbt, lConfirm);
               }

            }
         } catch (JSONException ex) {
            Logging
                  .error(TAG, "JSON Exception occurred. Details: ", ex);
         }
      }

      notificationBuilder.setWhen(System.currentTimeMillis());
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
         notificationBuilder.setPriority(Notification.PRIORITY_MAX);
      }
      notificationBuilder.setAutoCancel(true);

      notificationBuilder.setContentIntent(pi);
      return notificationBuilder;
   }

   /**
    * Create the {@link Intent} that will start the activity when your push is
    * clicked. If a deeplink is included in your push, the launched intent is
    * different but other part is the same.
    *
    * @param context
    *           the context being used by the application
    * @param intent
    *           the intent being used for creating the notification content
    *           intent
    */
   private static Intent createNotificationIntentForContent(Context context,
         Intent intent) {

      // Deeplink is tried to be launched.
      String deepLink = intent.getStringExtra(EXTRA_DEEPLINK);
      Intent notificationIntent = null;
      // A deeplink is used only when some activity resolves it. Otherwise the app's own activity
      // is opened.
      if (!TextUtils.isEmpty(deepLink)) {
         notificationIntent = new Intent(Intent.ACTION_VIEW,
               Uri.parse(deepLink));
         notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

         // Check if there is any activity which has the intent-filter of
         // "android.intent.action.VIEW"
         PackageManager manager = context.getPackageManager();
         if (notificationIntent.resolveActivity(manager) == null) {
            notificationIntent = null;
            Logging
                  .warn(TAG,
                        "Could not find any activity"
                              + " that handles "
                              + deepLink
                              + "\nCheck your Url Scheme configuration for which there should be "
                              + "an activity having intent-filter with action \"android.intent.action.VIEW\""
                              + " in AndroidManifest.xml");
         }
      }

      if (notificationIntent == null) {
         String packageName = context.getPackageName();
         String canonicalName = null;
         Intent launchIntentForPackage = context.getPackageManager()
               .getLaunchIntentForPackage(packageName);

         if (launchIntentForPackage != null) {
            canonicalName = launchIntentForPackage.getComponent()
                  .getClassName();
         }
         String sessionNameForUserPushActivity = "ObsalioPushActivity";
         String keyForIntentUserPushActivity = "class";
         // An activity stored under ObsalioPushActivity/class takes precedence over the launcher
         // activity.
         String className = ObsalioLocalSession.getInstance(context).getString(
               sessionNameForUserPushActivity,
               keyForIntentUserPushActivity, canonicalName);

         // Push view type, push inbox activity check occurred and finally
         // intent is
         // set.
         boolean pushInboxActivitySet = ObsalioLocalSession.getInstance(context)
               .getBoolean("pushInboxEnabled", "pushInboxEnabled", false);
         Class aClass = ObsalioPushService.OBSALIO_PUSH_ACTIVITY_CLASS;

         // The push inbox opens only when it is enabled, the push is rich and sip is absent or
         // "1".
         if (pushInboxActivitySet && ObsalioPushService.isRichPush()
               && (getSip() == null || getSip().equals("1"))) {

            try {
               // If the inbox class is not found, aClass keeps OBSALIO_PUSH_ACTIVITY_CLASS.
               aClass = Class
                     .forName("com.obsalio.pushinbox.ObsalioPushInboxActivity");

            } catch (ClassNotFoundException e) {
               Logging.error(TAG, "Activity Class Not Found", e);
            }
            notificationIntent = new Intent(context, aClass);
            notificationIntent.putExtra("where", "fromNotification");
            String userPushActivity = ObsalioLocalSession
                  .getInstance(context).getString(
                        sessionNameForUserPushActivity,
                        keyForIntentUserPushActivity, canonicalName);
            notificationIntent.putExtra("userPushActivity", userPushActivity);

         } else {
            try {
               aClass = Class.forName(className);
            } catch (ClassNotFoundException ex) {
               Logging.error(TAG, "Activity class convert error!", ex);
            }
            notificationIntent = new Intent(context, aClass);
         }
      }
      // Push extras are copied for deeplink intents as well.
      addIntentParamsToIntent(intent, notificationIntent);
      return notificationIntent;
   }

   private static void addIntentParamsToIntent(Intent incomingIntent,
         Intent contentIntent) {

      if (incomingIntent != null) {
         Bundle bundle = incomingIntent.getExtras();
         for (String key : bundle.keySet()) {
            // Bundle.getString returns null for non-String values, so only String extras reach the
            // content intent with their value. This is why the notification id is stored as a
            // String.
            contentIntent.putExtra(key, bundle.getString(key));
         }
      }
   }

   private static void setSoundOption(Context context, Intent intent,
         Notification builtNotification) {
      // default sound information is included to notification by
      // this block of code.
      if (intent.hasExtra("obsalio_sound_path")) {
         String sound = intent.getStringExtra("obsalio_sound_path");
         // "default" selects the system sound. A raw resource name becomes an android.resource
         // URI, and an unknown name falls back to the default sound.
         if ("default".equals(sound)) {
            builtNotification.defaults |= Notification.DEFAULT_SOUND;
         } else {
            String packageName = context.getPackageName();
            int resId = context.getResources().getIdentifier(sound,
                  "raw", packageName);
            // If a res is raw and exists as resource, this property is set as
            // sound.
            if (resId != 0) {
               builtNotification.sound = Uri.parse("android.resource://"
                     + packageName + "/raw/" + sound);
            } else {
               // If a res is raw but does not exist as resource, falling back
               // to default sound option.
               builtNotification.defaults |= Notification.DEFAULT_SOUND;
            }
         }
      }
   }

   private static void setVibrationOption(Context context, Intent intent,
         Notification builtNotification) {
      // Only the literal "true" enables vibration, and it also needs the VIBRATE permission.
      if (intent.hasExtra("obsalio_vibration")
            && intent.getStringExtra("obsalio_vibration").equals("true")) {
         if (AppUtils.checkAppHasPermission(context, ObsalioIntentService.PERM_VIBRATE)) {
            builtNotification.defaults |= Notification.DEFAULT_VIBRATE;

         } else {
            Logging
                  .warn(TAG,
                        "No vibration permission! If you want to vibrate the device when the notification arrives, add this permission to Manifest.xml file: <uses-permission android:name=\"android.permission.VIBRATE\" />");
         }
      }

   }

   /**
    * NotificationCompat module is used to create push notifications for old
    * devices
    *
    * @param context
    *           the context being used by application
    * @param intent
    *           the intent includes incoming push data
    * @param message
    *           is body of push notification
    * @return a builder that will be used to create push notifications for
    *         devices - Android API level 10 and below - with The
    *         NotificationCompat class is included in the v4 Support
    *         Library
    */
   private static NotificationCompat.Builder createNotificationForOldDevices(Context context, Intent intent, String message) {

      String icon;
      String packageName;
      int resId;
      if (intent.hasExtra("_nip")) {
         icon = intent.getStringExtra("_nip");
         packageName = context.getPackageName();
         resId = context.getResources().getIdentifier(icon, "raw", packageName);
         // An unknown _nip name falls back to APP_ICON.
         if (resId == 0)
            resId = APP_ICON;
      } else {
         resId = APP_ICON;
      }

      NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
      notificationBuilder.setSmallIcon(resId);
      notificationBuilder.setTicker(message);
      notificationBuilder.setWhen(System.currentTimeMillis());
      return notificationBuilder;


   }

   /**
    * Loads the images of a big picture notification in the background and
    * shows the notification once they are loaded.
    */
   private static class GetNotificationImageTask extends AsyncTask<Void, Void, Void> {

      private Context context;
      private PendingIntent pi;
      private Bitmap bigPicBitmap;
      private Bitmap largeIconBitmap;
      private String bigPicPath;
      private String largeIconPath;
      private Intent intentParam;
      private String messageText;

      public GetNotificationImageTask(Context context,
            Intent intent, PendingIntent pi) {
         this.context = context;
         this.intentParam = intent;
         this.messageText = message;
         this.bigPicPath = intent.getStringExtra("_bpp");
         this.largeIconPath = intent.getStringExtra("_bpli");
         this.pi = pi;
      }

      /** Decodes the image at the URL path; its stream is closed whether or not decoding works. */
      private Bitmap loadBitmap(String path) throws IOException {
         InputStream stream = (InputStream) new URL(path).getContent();
         try {
            return BitmapFactory.decodeStream(stream);
         } finally {
            stream.close();
         }
      }

      @Override
      /**
       * Gets the image bitmaps of the big picture and large icon URL paths.
       *
       */
      protected Void doInBackground(Void... params) {
         try {
            // A big picture that fails to load leaves bigPicBitmap null, and no notification is
            // posted. A failed large icon keeps the big picture and falls back to the app icon.
            bigPicBitmap = loadBitmap(bigPicPath);
            if(StringUtils.isNotBlank(largeIconPath)) {
               largeIconBitmap = loadBitmap(largeIconPath);
            }
         } catch (MalformedURLException e) {
            e.printStackTrace();

         } catch (IOException e) {
            e.printStackTrace();
         }

         return null;
      }

      @Override
      protected void onPostExecute(Void result) {
         super.onPostExecute(result);

         if (bigPicBitmap != null) {
            // Instantiate a Builder object
            Notification.Builder notificationBuilder = createNotificationBuilderWithGlobalFeatures(
                  pi, context, intentParam);
            Notification notification;
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(
                  notificationBuilder);
            bigPictureStyle.setSummaryText(messageText);
            if (intentParam.hasExtra("_btct")) {
               bigPictureStyle.setBigContentTitle(intentParam
                     .getStringExtra("_btct"));
            }
            if (largeIconBitmap != null) {
               bigPictureStyle.bigLargeIcon(largeIconBitmap);
            } else {
               bigPictureStyle.bigLargeIcon(BitmapFactory.decodeResource(context.getResources(), APP_ICON));
            }
            bigPictureStyle.bigPicture(bigPicBitmap);

            notification = bigPictureStyle.build();
            setGlobalNotificationFeatures(context, messageText, intentParam, notification);
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is posted under the same id as its content PendingIntent request
            // code.
            notificationManager.notify(
                    Integer.valueOf(intentParam.getStringExtra("requestCode")),
                    notification);
         } else {
            Logging
                  .error(TAG,
                        "Image can not be loaded! "
                              + "URL may be wrong. Please check your image URL. "
                              + "Notification will not be shown.");
         }
      }
   }
}
