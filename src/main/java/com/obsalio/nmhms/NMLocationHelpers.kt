/*
 * Drives geofence monitoring on HMS location services. It gets a current location, keeps the
 * nearest geofences up to a limit, registers them with the system geofence service and turns
 * incoming transition intents into enter and exit events. performOperations is the entry point:
 * startHuaweiLocation finds a location, then continueWithAddRemove deletes the old list before
 * addGeofences registers the new one. When there are more geofences than the limit, an extra
 * controller region centered on the device is registered, and leaving it in
 * handleGeofenceTransition reruns performOperations. lastLocation and shouldUpdateGeofences are
 * instance state shared across these asynchronous callbacks, and outcomes are reported through
 * LocationOperationResult.
 */
package com.obsalio.nmhms

import com.huawei.hmf.tasks.OnCompleteListener

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Looper
import android.text.TextUtils

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.huawei.hms.common.ApiException
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.Geofence
import com.huawei.hms.location.GeofenceData
import com.huawei.hms.location.GeofenceRequest
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.obsalio.GeofenceEventType
import com.obsalio.LocationOperationResult
import com.obsalio.ObsalioGeofence
import com.obsalio.ObsalioGeofenceReceiver
import com.obsalio.ObsalioLogger

import java.util.ArrayList
import java.util.Collections

import kotlin.math.abs

/**
 * Holds one HMS location client and one broadcast PendingIntent for its whole lifetime. Both are
 * built in init and may stay null if construction throws, in which case the client?. calls below
 * are skipped.
 */
class NMLocationHelpers(private val context: Context) {
    private var client: FusedLocationProviderClient? = null

    /**
     * Default cap on how many regions are registered at once. setActiveGeofenceLimit can replace
     * it with a value from 1 to 95.
     */
    private val DEFAULT_ACTIVE_GEOFENCE_LIMIT = 90
    private var activeGeofenceLimit = DEFAULT_ACTIVE_GEOFENCE_LIMIT

    /**
     * Passed as the notification interval of every region that addGeofences builds.
     */
    private val NOTIFICATION_RESPONSIVENESS = 20000
    /**
     * Passed as the dwell delay of every region that addGeofences builds.
     */
    private val LOITERING_DELAY = 20000
    /**
     * Unique id of the controller region. handleGeofenceTransition compares exit ids against it to
     * tell the controller apart from real regions.
     */
    private val OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID = "netmeraGeofenceRequestId313"
    private val UPDATE_INTERVAL: Long = 10000 // 10 sec
    private val FASTEST_INTERVAL: Long = 2000 // 2 sec

    /**
     * The same intent is used for createGeofenceList and deleteGeofenceList, so deletion targets
     * exactly what was registered through it, controller included.
     */
    private var pendingIntentGeofence: PendingIntent? = null
    private var nmAppMem = NMAppMem(context)
    /**
     * Short code appended to the fallback error text so that add failures and remove failures can
     * be told apart in messages.
     */
    private val addGeofenceToSystemErrorCode = "01_hms"
    private val removeGeofencesFromSystem = "02_hms"
    /**
     * Set by performOperations. continueWithAddRemove only touches the system list when this is
     * true.
     */
    private var shouldUpdateGeofences = false
    /**
     * Most recent valid location, written only by setAndSaveLastLocation. The sort and the
     * controller region read it, and it is null until the first location arrives.
     */
    private var lastLocation: Location? = null

    init {
        try {
            client = LocationServices.getFusedLocationProviderClient(context)
            val clazz = ObsalioGeofenceReceiver::class.java
            val intent = Intent(context, clazz)
            // FLAG_UPDATE_CURRENT reuses one PendingIntent for this request code. FLAG_MUTABLE
            // lets the geofence service fill in the transition data that
            // GeofenceData.getDataFromIntent reads later.
            pendingIntentGeofence = PendingIntent.getBroadcast(
                context,
                313,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            // Errors, such as class-loading failures, are caught as well so that construction
            // never throws; client and pendingIntentGeofence then stay null.
            e.printStackTrace()
        }
    }

    /**
     * Registers one request asynchronously. Success only logs, and isControlGeofence changes only
     * the log text. Failure is reported through result.onFailure with a readable message, and an
     * exception thrown while obtaining the service is reported the same way.
     */
    @SuppressLint("MissingPermission")
    private fun addGeofenceToSystem(
        geofenceRequest: GeofenceRequest,
        isControlGeofence: Boolean,
        logger: ObsalioLogger,
        result: LocationOperationResult
    ) {
        try {
            val gfService = LocationServices.getGeofenceService(context)
            gfService.createGeofenceList(geofenceRequest, pendingIntentGeofence)
                .addOnSuccessListener {
                    val message =
                        if (isControlGeofence) "Control geofence was added!" else "New geofence list was added to the OS."
                    logger.i(message)
                }
                .addOnFailureListener { e ->
                    var errorString =
                        context.getString(R.string.obsalio_geo_unknown_error) + " code:$addGeofenceToSystemErrorCode, ${e.javaClass.simpleName}"
                    // For an ApiException, the status code is mapped through getErrorString. That
                    // result replaces the generic text, which carries the exception class name.
                    if (e is ApiException) {
                        errorString = getErrorString(context, e.statusCode)
                        logger.e("Geofences could not be added. Check for background permissions.\n$errorString")
                    } else {
                        logger.e("Geofences could not be added. \n ${e.localizedMessage}")
                    }
                    result.onFailure("Add Geofence failure. $errorString")
                }
        } catch (e: Exception) {
            val message = "Geofence monitoring cannot be started.\n" + e.localizedMessage
            result.onFailure("Add Geofence exception was caught. $message")
        }
    }

    // GEOFENCE
    private fun addGeofences(
        geofencesList1: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        result: LocationOperationResult
    ) {
        // A local var lets subList narrow the list without changing the caller's reference.
        var geofencesList = geofencesList1

        // Sorting in place, nearest first, is what makes the subList below keep the closest
        // regions. With no lastLocation the order stays as given and a failure is reported.
        sortGeofencesAccordingToTheDistanceToLastLocation(geofencesList, result)

        // Example: with 120 regions and the default limit of 90, the 90 nearest are kept. A
        // controller region is added so the rest can be picked up once the device leaves it.
        if (geofencesList.size > activeGeofenceLimit) {
            val size = geofencesList.size
            logger.i("Select nearest $activeGeofenceLimit regions among total $size regions.")

            // Get first ones.
            geofencesList = geofencesList.subList(0, activeGeofenceLimit)

            // The controller is built from the truncated list so that its radius reaches the edge
            // of the farthest region that was kept.
            val geofenceRequest = createControllerGeofence(geofencesList, result)
            if (geofenceRequest != null) {
                addGeofenceToSystem(geofenceRequest, true, logger, result)
                // The flag is written in every branch, so it records whether this run built and
                // sent a controller request.
                nmAppMem.putHasControllerGeofence(true)
            } else {
                nmAppMem.putHasControllerGeofence(false)
            }
        } else {
            nmAppMem.putHasControllerGeofence(false)
        }

        val geofences = ArrayList<Geofence>()

        for (obsalioGeofence in geofencesList) {
            // Regions with zero or negative radius are dropped instead of being passed to the
            // builder.
            if (obsalioGeofence.radius <= 0.0f) {
                continue
            }

            // Each region takes the ObsalioGeofence id as its unique id, and that id is what
            // transition events report back as uniqueId.
            val geofence = Geofence.Builder()
                .setUniqueId(obsalioGeofence.id)
                .setRoundArea(
                    obsalioGeofence.latitude,
                    obsalioGeofence.longitude,
                    obsalioGeofence.radius
                )
                .setValidContinueTime(-1L)
                .setConversions(6)
                .setNotificationInterval(NOTIFICATION_RESPONSIVENESS)
                .setDwellDelayTime(LOITERING_DELAY)
                .build()

            geofences.add(geofence)
        }

        // If every region was skipped, nothing more is registered, though a controller request may
        // already have been sent above.
        if (geofences.size == 0) {
            return
        }

        val geofenceRequest = GeofenceRequest.Builder()
            .setInitConversions(4)
            .createGeofenceList(geofences)
            .build()

        addGeofenceToSystem(geofenceRequest, false, logger, result)
    }

    /**
     * From Android Q on, it requires background location access; without it, the method logs and
     * returns without calling result. When a refresh is pending, it deletes the old list first.
     * The new list is added only from the completion listener after a successful delete, so the
     * old and new lists are never registered side by side. An empty list leaves the system with
     * nothing registered.
     */
    private fun continueWithAddRemove(
        configGeofenceList: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        result: LocationOperationResult
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!doesHaveBackgroundLocationPermission()) {
                logger.e("Geofences could not be added. Check for background permissions.")
                return
            }
        }

        if (shouldUpdateGeofences) {
            // remove old ones
            removeGeofencesFromSystem({ task ->
                if (task.isSuccessful) {
                    // add new ones
                    if (configGeofenceList.isEmpty()) {
                        return@removeGeofencesFromSystem
                    }

                    addGeofences(configGeofenceList, logger, result)
                }
            }, logger, result)
        }
    }

    /**
     * Builds one region centered on lastLocation, using as radius the largest gap between the
     * device and any region edge, computed as |distance to center - radius|. Example: a region 500
     * m away with radius 100 gives 400, and one 2000 m away with radius 300 gives 1700, so the
     * radius is 1700. With no known location, it reports a non-fatal failure and returns null.
     */
    private fun createControllerGeofence(
        geofenceList: List<ObsalioGeofence>,
        result: LocationOperationResult
    ): GeofenceRequest? {
        if (lastLocation == null) {
            result.onFailure("Controller region cannot be created because location is not known!", false)
            return null
        }

        var farthestDistance: Float = Float.MIN_VALUE

        for (obsalioGeofence in geofenceList) {
            val regionCenter = Location("").apply {
                latitude = obsalioGeofence.latitude
                longitude = obsalioGeofence.longitude
            }

            val distance = abs(lastLocation!!.distanceTo(regionCenter) - obsalioGeofence.radius)

            if (distance > farthestDistance) {
                farthestDistance = distance
            }
        }

        val geofence = Geofence.Builder()
            .setUniqueId(OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID)
            .setRoundArea(
                lastLocation!!.latitude,
                lastLocation!!.longitude,
                farthestDistance
            )
            .setValidContinueTime(-1L)
            .setConversions(2)
            .build()

        return GeofenceRequest.Builder()
            .setInitConversions(4)
            .createGeofence(geofence)
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun doesHaveBackgroundLocationPermission(): Boolean {
        // Called only behind the SDK check in continueWithAddRemove, matching the RequiresApi
        // level.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) ==
                PackageManager.PERMISSION_GRANTED
    }

    // HELPERS
    private fun getErrorString(context: Context, resultCode: Int): String {
        // Maps status codes to localized strings with the code appended. 10201, 10202 and 10204
        // share one resource, and any other code gets the unknown-error text without a code.
        return when (resultCode) {
            10200 -> context.getString(R.string.nmhms_geo_not_available) + " code:10200"
            10205 -> context.getString(R.string.nmhms_geo_too_many_geofences) + " code:10205"
            10201 -> context.getString(R.string.nmhms_geo_too_many_pending_intents) + " code:10201"
            10202 -> context.getString(
                R.string.nmhms_geo_too_many_pending_intents
            ) + " code:10202"
            10204 -> context.getString(
                R.string.nmhms_geo_too_many_pending_intents
            ) + " code:10204"
            else -> context.getString(R.string.nmhms_geo_unknown_error)
        }
    }

    /**
     * Deletes the regions registered through pendingIntentGeofence. The listener runs on
     * completion whether or not the delete succeeded, so callers check task.isSuccessful, while
     * the failure listener also logs and reports. logger and result are nullable because
     * killOperations passes null for both.
     */
    private fun removeGeofencesFromSystem(
        listener: OnCompleteListener<Void>,
        logger: ObsalioLogger?,
        result: LocationOperationResult?
    ) {
        try {
            LocationServices.getGeofenceService(context)
                .deleteGeofenceList(pendingIntentGeofence)
                .addOnCompleteListener(listener).addOnFailureListener { e ->
                    var errorString =
                        context.getString(R.string.obsalio_geo_unknown_error) + " code:$removeGeofencesFromSystem, ${e.javaClass.simpleName}"

                    if (e is ApiException) {
                        errorString = getErrorString(context, e.statusCode)

                        logger?.e("Geofence monitoring cannot be removed. \n$errorString")
                    } else {
                        logger?.e("Geofence monitoring cannot be removed. \n$e")
                    }

                    result?.onFailure("Geofence removing was failed. $errorString")
                }
        } catch (e: Exception) {
            val message = "Geofence monitoring cannot be removed. \n" + e.localizedMessage
            result?.onFailure("Geofence removing was failed. $message")
        }
    }

    // LOCATION
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates(
        configGeofenceList: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult
    ) {
        // Starts updates and removes the callback on its first result, so this acts as a one-shot
        // location request.
        val mLocationRequest = LocationRequest.create().apply {
            interval = UPDATE_INTERVAL
            fastestInterval = FASTEST_INTERVAL
            priority = 100
        }

        client?.requestLocationUpdates(
            mLocationRequest,
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // Removing the callback first keeps later updates from rerunning the add and
                    // remove chain.
                    client?.removeLocationUpdates(this)

                    // The location is saved before continueWithAddRemove so that the sort and the
                    // controller region can use it. An invalid location leaves lastLocation
                    // unchanged.
                    setAndSaveLastLocation(locationResult.lastLocation, locationOperationResult)

                    locationOperationResult.prepareLocationEvent(locationResult.lastLocation)

                    continueWithAddRemove(configGeofenceList, logger, locationOperationResult)
                }
            }, Looper.myLooper()
        )
    }

    private fun setAndSaveLastLocation(
        location: Location?,
        result: LocationOperationResult
    ) {
        // Null and out-of-range coordinates are dropped silently, without touching lastLocation or
        // calling result.
        if (location == null ||
            location.latitude < -90.0 || location.latitude > 90.0 ||
            location.longitude < -180.0 || location.longitude > 180.0
        ) {
            return
        }

        lastLocation = location
        result.onLocationShouldBeSet(location)
    }

    private fun sortGeofencesAccordingToTheDistanceToLastLocation(
        geofenceList: List<ObsalioGeofence>,
        result: LocationOperationResult
    ) {
        if (lastLocation == null) {
            result.onFailure("Geofence regions cannot be sorted because location is not known!", false)
            return
        }

        // Orders ascending by the same |distance - radius| gap as the controller, so a device
        // inside a region but near its edge also ranks that region close. Example: a device 50 m
        // from a center with radius 60 gives a gap of 10.
        Collections.sort(geofenceList) { a, b ->
            val regionCenterA = Location("").apply {
                latitude = a.latitude
                longitude = a.longitude
            }

            val aDistance = abs(lastLocation!!.distanceTo(regionCenterA) - a.radius)

            val regionCenterB = Location("").apply {
                latitude = b.latitude
                longitude = b.longitude
            }

            val bDistance = abs(lastLocation!!.distanceTo(regionCenterB) - b.radius)

            when {
                aDistance > bDistance -> 1
                aDistance < bDistance -> -1
                else -> 0
            }
        }
    }

    // RUN
    private fun startHuaweiLocation(
        configGeofenceList: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        result: LocationOperationResult
    ) {
        // A cached lastLocation goes straight to continueWithAddRemove. Otherwise the last known
        // location is used, and fresh updates are requested only when that is null.
        if (lastLocation == null) {
            client?.lastLocation?.let {
                it.addOnSuccessListener { location ->
                    if (location == null) {
                        // Request Location Updates
                        requestLocationUpdates(configGeofenceList, logger, result)
                    } else {
                        setAndSaveLastLocation(location, result)
                        // This passes the stored lastLocation, which is still null if the location
                        // was rejected as out of range.
                        result.prepareLocationEvent(lastLocation)
                        continueWithAddRemove(configGeofenceList, logger, result)
                    }
                }?.addOnFailureListener { e -> result.onFailure("Last location cannot be retrieved. Reason :: " + e.localizedMessage) }
            }
        } else {
            continueWithAddRemove(configGeofenceList, logger, result)
        }
    }

    // FUNCS
    fun handleGeofenceTransition(
        intent: Intent?, geofences: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult
    ) {
        // Reads the transition from the broadcast intent and reports a failure for a missing,
        // failed or empty event. Otherwise it saves the triggering location before dispatching
        // events.
        val geofenceData = GeofenceData.getDataFromIntent(intent)

        if (geofenceData == null) {
            locationOperationResult.onFailure("Cannot handle geofence event", false)
            return
        }

        if (geofenceData.isFailure) {
            locationOperationResult.onFailure("Geofence transition failure! :: " + geofenceData.errorCode)
            return
        }

        val convertingGeofences = geofenceData.convertingGeofenceList

        if (convertingGeofences == null || convertingGeofences.isEmpty()) {
            locationOperationResult.onFailure("Geofence transition failure! Reason: No matching geofence!")
            return
        }

        setAndSaveLastLocation(geofenceData.convertingLocation, locationOperationResult)

        // Conversion 4 sends an ENTER event for every listed region. Conversion 2 sends EXIT for
        // each region except the controller, whose exit reruns performOperations with the given
        // list around the new location. Any other value produces no event.
        when (geofenceData.conversion) {
            4 -> {
                for (g in convertingGeofences) {
                    logger.i("Send geofence ENTER event for id = " + g.uniqueId)
                    locationOperationResult.prepareGeofenceEvent(
                        g.uniqueId,
                        GeofenceEventType.ENTER
                    )
                }
            }
            2 -> {
                // This local shadows the field of the same name and only records whether the
                // controller was among the exited regions.
                var shouldUpdateGeofences = false

                for (g in convertingGeofences) {
                    if (TextUtils.equals(
                            g.uniqueId,
                            OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID
                        )
                    ) {
                        logger.i("Exited controller region. Restarting geofence monitoring!")

                        shouldUpdateGeofences = true
                    } else {
                        logger.i("Send geofence EXIT event for id = " + g.uniqueId)

                        locationOperationResult.prepareGeofenceEvent(
                            g.uniqueId,
                            GeofenceEventType.EXIT
                        )
                    }
                }

                if (shouldUpdateGeofences) {
                    performOperations(geofences, logger, locationOperationResult)
                }

                return
            }
        }
    }

    fun killOperations() {
        // Deletes every registered region and drops the client only when the deletion succeeded.
        // Nothing is logged or reported either way.
        removeGeofencesFromSystem({ task ->
            if (task.isSuccessful) {
                client = null
            }
        }, null, null)
    }

    fun performOperations(
        configGeofenceList: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult
    ) {
        // Setting the flag before starting is what lets continueWithAddRemove delete and re-add
        // the list.
        shouldUpdateGeofences = true
        startHuaweiLocation(configGeofenceList, logger, locationOperationResult)
    }

    /**
     * Requests a single location and saves it without touching geofences. If the HMS location
     * classes cannot be loaded, the Error branch reports a fixed NoClassDefFoundError text.
     */
    @SuppressLint("MissingPermission")
    fun retrieveLastLocationAndSave(locationOperationResult: LocationOperationResult) {
        try {
            val mLocationRequest = LocationRequest.create()
                .apply {
                    priority = 100
                }

            client?.requestLocationUpdates(
                mLocationRequest,
                object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        client?.removeLocationUpdates(this)

                        setAndSaveLastLocation(
                            locationResult.lastLocation,
                            locationOperationResult
                        )
                    }
                }, Looper.myLooper()
            )
        } catch (e: Error) {
            locationOperationResult.onFailure("java.lang.NoClassDefFoundError: Failed resolution of: Lcom/huawei/hms/location/LocationRequest", false)
        } catch (e: Exception) {
            locationOperationResult.onFailure(e.message ?: "undefined exception", false)
        }
    }

    fun setActiveGeofenceLimit(
        activeGeofenceLimit: Int,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult
    ) {
        // Out-of-range values are logged and ignored, so the previous limit stays.
        // locationOperationResult is not used here.
        if (activeGeofenceLimit < 1 || activeGeofenceLimit > 95) {
            logger.i("Geofence active limit must be between 1 and 95")
            return
        }

        this.activeGeofenceLimit = activeGeofenceLimit
    }
}
