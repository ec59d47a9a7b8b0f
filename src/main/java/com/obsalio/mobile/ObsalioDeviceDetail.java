package com.obsalio.mobile;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a model class for Obsalio Device Detail.
 *
 *
 */
public class ObsalioDeviceDetail{
	
	Context context;
	/**
	 * Starts as an empty list, so addTag works without setTags.
	 */
	List<String> tags = new ArrayList<String>();
	/**
	 * False by default, so tags are only overridden when this is set explicitly.
	 */
	boolean overrideTags = false;
	/**
	 * Stays null until setCustomFields or the first addCustomField, so getCustomFields may return
	 * null.
	 */
	Map<String, Object> customFields = null;
	String senderId;
	Class<? extends Activity> pushActivityClass;
	ObsalioGeoLocation deviceLocation;
	
	String regId;
	
	/**
	 * Constructs device detail object using <code>Context</code>.
	 * 
	 * @param context
	 */
	public ObsalioDeviceDetail(Context context) {
		this.context = context;
	}
	
	/**
	 * Constructs device detail object using <code>Context</code> and RegId.
	 * 
	 * @param context
	 * @param regId
	 */
	ObsalioDeviceDetail(Context context, String regId){
		this.regId = regId;
		this.context = context;
	}
	
	/**
	 * Constructs device detail object using <code>Context</code> and senderId.
	 * 
	 * @param context
	 * @param senderId
	 */
	public ObsalioDeviceDetail(Context context, String senderId, Class<? extends Activity> pushActivityClass) {
		this.senderId = senderId;
		this.pushActivityClass = pushActivityClass;
		this.context = context;
	}

	/**
	 * Sets the <code>Context</code>
	 * 
	 * @param context
	 */
	public void setContext(Context context){
		this.context = context;
	}
	
	/**
	 * Gets the context.
	 * 
	 * @return
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @deprecated replaced by {@link #setTags(List)}
	 * Sets the device group.
	 * 
	 * @param deviceGroups
	 */
	@Deprecated
	public void setDeviceGroups(List<String> deviceGroups) {
		setTags(deviceGroups);
	}
	
	/**
	 * @deprecated replaced by {@link #getTags()}
	 * Gets the list of device groups of this device.
	 * 
	 * @return
	 */
	@Deprecated
	public List<String> getDeviceGroups() {
		return tags;
	}
	
	/**
	 * @deprecated replaced by {@link #addTag(String)}
	 * 
	 * Sets a single device group.
	 * 
	 * @param deviceGroup
	 */
	@Deprecated
	public void setDeviceGroup(String deviceGroup) {
		addTag(deviceGroup);
	}
	
	/**
	 * Sets tags of this device.
	 * 
	 * @param tags
	 */
	public void setTags(List<String> tags) {
		// Keeps the caller's list itself, so later changes to it show here. After setTags(null),
		// addTag throws NullPointerException.
		this.tags = tags;
	}
	
	/**
	 * Appends tag to this device
	 * 
	 * @param tag
	 */
	public void addTag(String tag){
		tags.add(tag);
	}
	
	/**
	 * Gets the tags of this device.
	 * 
	 * @return
	 */
	public List<String> getTags() {
		// Returns the live list, not a copy.
		return tags;
	}
	
	/**
	 * Sets the custom fields for this device.
	 * 
	 * @param params Custom parameters
	 */
	public void setCustomFields(Map<String, Object> params){
		customFields = params;
	}
	
	/**
	 * Sets a single custom field for this device.
	 * 
	 * @param key Key for custom field
	 * @param value Value for given key
	 */
	public void addCustomField(String key, Object value){
		// Created lazily; a key added twice keeps the last value.
		if(customFields == null){
			customFields = new HashMap<String, Object>();
		}
		customFields.put(key, value);
	}
	
	/**
	 * Returns custom fields added to this device.
	 * 
	 * @return Custom fields added to this device.
	 */
	public Map<String, Object> getCustomFields(){
		return customFields;
	}
	
	/**
	 * Sets the senderId of push provider. 
	 * @param senderId
	 */
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	
	/**
	 * Returns senderId used for push notifications.
	 * @return
	 */
	public String getSenderId() {
		return senderId;
	}

	public void setDeviceLocation(ObsalioGeoLocation deviceLocation) {
		this.deviceLocation = deviceLocation;
	}

	public ObsalioGeoLocation getDeviceLocation() {
		return deviceLocation;
	}

	
	public Class<? extends Activity> getPushActivityClass() {
		return pushActivityClass;
	}

	
	public void setPushActivityClass(Class<? extends Activity> pushActivityClass) {
		this.pushActivityClass = pushActivityClass;
	}

	/**
	 * Returns whether already saved tags will be overridden.
	 * 
	 * @return
	 */
	public boolean isOverrideTags() {
		return overrideTags;
	}
	
	/**
	 * If this parameter is set, then already saved tags will be overridden.
	 * 
	 * @param overrideTags
	 */
	public void setOverrideTags(boolean overrideTags) {
		this.overrideTags = overrideTags;
	}
}
