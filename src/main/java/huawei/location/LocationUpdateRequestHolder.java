/*
 * Pairs an HMS location-updates request with the callback that receives its updates. Most getters
 * read through to the wrapped request. getPriority and getPriorityName cover a request that
 * carries no LocationRequest.
 */
package huawei.location;

import callback.LocationUpdateCallback;

import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

/**
 * Konum isteği ve dinleyiciyi tek bir noktada taşıyan yardımcı sınıf.
 */
public final class LocationUpdateRequestHolder {

    private RequestLocationUpdatesRequest request;
    private LocationUpdateCallback listener;

    public LocationUpdateRequestHolder() {
        // The default constructor wraps a freshly created request. The listener stays null in both
        // constructors until setListener is called.
        this(new RequestLocationUpdatesRequest());
    }

    public LocationUpdateRequestHolder(RequestLocationUpdatesRequest request) {
        this.request = request;
    }

    public final String getTid() {
        return request.getTid();
    }

    public final int getPriority() {
        LocationRequest locationRequest = request.getLocationRequest();
        if (locationRequest == null) {
            // Returns -1 when the request has no LocationRequest, rather than a priority value.
            return -1;
        }
        return locationRequest.getPriority();
    }

    public final String getPriorityName() {
        LocationRequest locationRequest = request.getLocationRequest();
        if (locationRequest == null) {
            return "";
        }
        // The names follow this switch: 100 and 400 give "fused", 102, 104 and 300 give "network",
        // 200 gives "gps", and 105 gives "passive". Any other value, or a missing LocationRequest,
        // gives an empty string.
        switch (locationRequest.getPriority()) {
            case 100:
                return "fused";
            case 102:
            case 104:
            case 300:
                return "network";
            case 200:
                return "gps";
            case 400:
                return "fused";
            case 105:
                return "passive";
            default:
                return "";
        }
    }

    public final LocationRequest getLocationRequest() {
        return request.getLocationRequest();
    }

    public final String getUuid() {
        return request.getUuid();
    }

    public final RequestLocationUpdatesRequest getRequest() {
        return request;
    }

    public final LocationUpdateCallback getListener() {
        return listener;
    }

    /**
     * Replaces any previous callback. Null is accepted and clears it.
     */
    public final void setListener(LocationUpdateCallback listener) {
        this.listener = listener;
    }
}
