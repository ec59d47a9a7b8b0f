/*
 * Maps three analytics categories to fixed integer codes 0, 1 and 3, so getCode and ordinal differ
 * for the last one.
 */
package app.analytics2;

public enum AnalyticsType {
    HIANALYTICS_OPERATION(0),
    HIANALYTICS_MAINTENANCE(1),
    HIANALYTICS_DIFF(3);

    private final int type;

    AnalyticsType(int type) {
        this.type = type;
    }

    public int getCode() {
        return type;
    }
}
