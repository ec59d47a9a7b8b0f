package com.obsalio.mobile;

import com.obsalio.mobile.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObsalioPushSender {
	private static boolean sendToIOS = false;
	private static boolean sendToAndroid = false;
	
	private static ObsalioGeoLocation centerPoint;
    private static double distance;

    private static ObsalioGeoLocation firstPoint;
    private static ObsalioGeoLocation secondPoint;

    private static Boolean type = null; // box -> true / circle -> false;

    private static Map<String, Object> customFields = new HashMap<String, Object>();
    private static List<String> tags = new ArrayList<String>();
    
    /**
     * Sets the target area for push sending as a circle defined by center and
     * distance.
     * 
     * @param center
     *            Center point of circle area
     * @param distance
     *            Distance from center
     */
    public static void setCirclePush(ObsalioGeoLocation center, double distance) {
        ObsalioPushSender.centerPoint = center;
        ObsalioPushSender.distance = distance;
        type = false;
    }

    /**
     * Sets the target area for push sending as a box defined by firstPoint and
     * secondPoint.
     * 
     * @param firstPoint
     *            First point of rectangle defining push sending area
     * @param secondPoint
     *            Second point of rectangle defining push sending area
     */
    public static void setBoxPush(ObsalioGeoLocation firstPoint, ObsalioGeoLocation secondPoint) {
        ObsalioPushSender.firstPoint = firstPoint;
        ObsalioPushSender.secondPoint = secondPoint;
        type = true;
    }
    
    /**
     * Filters push targets by a custom field value.
     * 
     * @param key
     *        Filter will be applied on field that this key belongs to.
     * @param value
     *        Value the field must be equal to.
     */
    public static void whereCustomFieldEqual(String key, Object value) {
    	customFields.put(key, value);
    }
    
    
    /**
     * Defines whether push will be sent to Android or not.
     * 
     * @param value
     *            Defines whether push will be sent to Android or not.
     */
	public static void setSendToAndroid(boolean value) {
		sendToAndroid = value;
	}
	
	/**
     * Defines whether push will be sent to iOS or not.
     * 
     * @param value
     *            Defines whether push will be sent to iOS or not.
     */
	public static void setSendToIOS(boolean value) {
		sendToIOS = value;
	}
	
	/**
     * Filters push targets with given tags.
     * 
     * @param tagList
     *            {@link java.util.List} of {@link java.lang.String} type
     *            variables that used to filter users with. All users with one
     *            of the list entries will be included to send notification.
     */
	public static void setTags(List<String> tagList){
		tags = tagList;
	}
	
	/**
     * Adds a tag used to filter push targets.
     * 
     * @param tag
     *            {@link java.lang.String} type variable that will be used
     *            to filter users with tag
     */
	public static void addTag(String tag){
		if (StringUtils.isNotBlank(tag)) {
			if (tags != null) {
				tags.add(tag);
			}
		}
	}
	
	/**
     * Returns the list of the notification tags that is set to be added;
     * 
     * 
     * @return the list of String.
     */
	public List<String> getTags() {
	    return tags;
	}
	
	/**
     * Sends the given push notification in the background ASYNC, to the target
     * devices defined on the client set filters.
     * 
     * @param push
     *            {@link com.obsalio.mobile.ObsalioPushObject} containing user
     *            defined custom fields and message that will be sent to push
     *            target
     * @param callback
     *            Optional callback to make operations with asynch nature
     */
	public static void sendPushNotificationInBackground(final ObsalioPushObject push, ObsalioCallback<Void> callback) {
		BackgroundService.execute(new BackgroundService<Void>(callback) {
			public Void run() throws ObsalioException {
				ObsalioPushSender.sendPushNotification(push);
				return null;
			}
		});
	}
	
	/**
     * Sends the given push notification in the background ASYNC, to the target
     * devices defined on the client set filters.
     * 
     * @param push
     *            {@link com.obsalio.mobile.ObsalioPushObject} containing user
     *            defined custom fields and message that will be sent to push
     *            target
     */
	public static void sendPushNotificationInBackground(final ObsalioPushObject push) {
		sendPushNotificationInBackground(push, null);
	}
	
	/**
     * Sends the given push notification synchronously, to the target devices
     * defined on the client set filters.
     * 
     * @param push
     *            {@link com.obsalio.mobile.ObsalioPushObject} containing user
     *            defined custom fields and message that will be sent to push
     *            target
     * @throws ObsalioException
     *            Thrown error occurs on server during operation or a connection
     *            error
     */
	public static void sendPushNotification(final ObsalioPushObject push) throws ObsalioException {
		Obsalio.checkApiKey();
		AppConfig.checkServicePermission("PUSH_BROADCAST");

		if (push == null) {
			throw new ObsalioException(ObsalioException.ErrorCode.EC_NULL_EXCEPTION, "Push notification cannot be null!");
		}

		if (StringUtils.isNotBlank(push.getMessage())) {
			// Create the JSON objects to be sent to server
			List<String> platforms = new ArrayList<String>();
			if (sendToAndroid) {
				platforms.add("ANDROID");
			}
			if (sendToIOS) {
				platforms.add("IOS");
			}
			if (platforms.size() == 0) {
				throw new ObsalioException(ObsalioException.ErrorCode.EC_NULL_EXCEPTION, "You should define at least one push channel. Use setSendToAndroid(boolean) and setSendToIOS(boolean) methods.");
			} else {
				JSONArray pl = new JSONArray(platforms);
				JSONObject target = new JSONObject();
				JSONObject notification = new JSONObject();
				JSONObject sendBody = new JSONObject();
				try {
					notification.put("title", StringUtils.isNotBlank(push.getTitle()) ? push.getTitle() : "Sent from Android SDK");
					notification.put("notificationMsg", push.getMessage());
					if (push.getCustomData() != null) {
						notification.put("customJson", new JSONObject(push.getCustomData()));
					}
					if (push instanceof ObsalioRichPushObject) {
						notification.put("richPushHtml", ((ObsalioRichPushObject)push).getRichPushHtml());
					}
					if (push.isBackgroundPush()) {
						notification.put("sendInBackground", true);
					}
					if (type != null) {
					    AppConfig.checkServicePermission("RICHPUSH_LOCATION");
					    JSONObject targetLocation = new JSONObject();
					                
					    if (type) {
					        // Box
					        targetLocation.put("locationType", "BOX");
					        targetLocation.put("lat1", Double.toString(firstPoint.getLatitude()));
					        targetLocation.put("lng1", Double.toString(firstPoint.getLongitude()));
					        targetLocation.put("lat2", Double.toString(secondPoint.getLatitude()));
					        targetLocation.put("lng2", Double.toString(secondPoint.getLongitude()));
					    } else {
					        // Circle
					        targetLocation.put("locationType", "CIRCLE");
					        targetLocation.put("lat1", Double.toString(centerPoint.getLatitude()));
					        targetLocation.put("lng1", Double.toString(centerPoint.getLongitude()));
					        targetLocation.put("distance", Double.toString(distance));
					    }
					    target.put("pushLocation", targetLocation);
					} 
					target.put("platforms", pl);

					if (tags != null && !tags.isEmpty()) {
						AppConfig.checkServicePermission("PUSH_SEGMENTATION");
						JSONArray tagArray = new JSONArray(tags);
						target.put("tags", tagArray);
					}

					if (!customFields.isEmpty()) {
						AppConfig.checkServicePermission("PUSH_SEGMENTATION");
						JSONObject customFieldsJson = new JSONObject(customFields);
						target.put("customFields", customFieldsJson);
					}

					sendBody.put("target", target);
					sendBody.put("notification", notification);
					sendBody.put("sid", Session.getSessionId());
					String pushRestUrl = URLConstants.PUSH_REST_URL + "/1.4/notification";
					ObsalioConnectionUtils.ObsalioResponse response = ObsalioConnectionUtils.post(pushRestUrl, sendBody.toString());

					int statusCode = response.statusCode;
					if (response.responseContent != null) {
						if (statusCode == 400 || statusCode == 500) {
							JSONObject jsonResponse = new JSONObject(response.responseContent);
							if (jsonResponse.has("message")) {
								throw new ObsalioException(ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION,
										jsonResponse.getString("message"));
							} else {
								throw new ObsalioException(ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION, "Http exception occurred while sending push with HTTP Code : " + statusCode);
							}
						} else if (statusCode == 200) {
							// All Ok..
						} else {
							throw new ObsalioException(ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION, "Http exception occurred while sending push with HTTP Code : " + statusCode);
						}
					}
				} catch (UnsupportedEncodingException e) {
					throw new ObsalioException(ObsalioException.ErrorCode.EC_UNSUPPORTED_ENCODING, "Entity encoding is not supported!");
				} catch (IOException e) {
					throw new ObsalioException(ObsalioException.ErrorCode.EC_IO_EXCEPTION, "IO Exception occurred while sending notification to devices!");
				} catch (JSONException e) {
					Logging.warn("ObsalioPushSender", "JSON Convert Error!", e);
					throw new ObsalioException(ObsalioException.ErrorCode.EC_HTTP_PROTOCOL_EXCEPTION, "JSON Convert Error while sending push notification!");
				}
			}
		} else {
			throw new ObsalioException(ObsalioException.ErrorCode.EC_NULL_EXCEPTION, "Push message cannot be null!");
		}
	}
}
