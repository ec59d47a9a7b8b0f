/*
 * Holds an API error's numeric code, message and detailed message, and turns the code into text
 * for the user. Both getAlertMessage methods switch over the same set of codes: most map to a
 * string resource, 7062 and 11704 use the message text, and any other code falls back to
 * error_default_message. getMessageId builds on the int version, and the class is Parcelable so an
 * Error can be written to and read back from a Parcel.
 */
package com.sysabex.controller.api;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.StringRes;
import android.text.TextUtils;

import com.sysabex.controller.R;
import com.sysabex.controller.api.util.LogUtil;

public class Error implements Parcelable {

    /**
     * Numeric error code; it selects the text in both getAlertMessage methods.
     */
    private int code;

    /**
     * Message text; getAlertMessage(Context) returns it as is for codes 7062 and 11704.
     */
    private String message;

    /**
     * Written to and read from a Parcel but not used by either getAlertMessage method.
     */
    private String detailedMessage;

    public Error(int code, String message, String detailedMessage) {
        this.code = code;
        this.message = message;
        this.detailedMessage = detailedMessage;
    }

    /**
     * Leaves message and detailedMessage null, so for codes 7062 and 11704 an Error built this way
     * gives null from getAlertMessage(Context).
     */
    public Error(int code) {
        this.code = code;
    }

    public Error() {
        super();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns error_default_message only when message is empty and getAlertMessage() is not
     * positive, which holds just for codes 7062 and 11704, since every other code gets a generated
     * resource id and these are positive; otherwise it returns -1. For example code 7062 with a
     * null message gives the default id, while code 9000 gives -1.
     */
    public int getMessageId() {
        if (TextUtils.isEmpty(message) && getAlertMessage() <= 0) {
            return R.string.error_default_message;
        }
        return -1;
    }

    public String getDetailedMessage() {
        return detailedMessage;
    }

    /**
     * Gets the alert text for the error code [code]; some codes use the server message instead
     *
     * @return Returns the text of R.string.error_default_message if there is no rule set for the given code
     */
    public String getAlertMessage(Context context) {

        // Starts at -1, but every path either sets a resource id or sets shouldReturnMessage, so
        // getString is never called with -1.
        int result = -1;
        boolean shouldReturnMessage = false;
        // The same codes appear in getAlertMessage(); a code added or changed here needs the
        // matching change there so the two methods and getMessageId agree.
        switch (code) {
            case 9000:
                result = R.string.e9000;
                break;

            case 100006:
                result = R.string.e100006;
                break;
            case 2600009:
                result = R.string.e2600009;
                break;
            case 2520003:
                result = R.string.e2520003;
                break;
            case 9004:
                result = R.string.e9004;
                break;
            case 9010:
                result = R.string.e9010;
                break;
            case 9011:
                result = R.string.e9011;
                break;
            case 7128:
                result = R.string.e7128;
                break;
            case 7124:
                result = R.string.e7124;
                break;
            case 7102:
                result = R.string.e7102;
                break;
            case 7114:
                result = R.string.e7114;
                break;
            case 7099:
                result = R.string.e7099;
                break;
            case 7017:
                result = R.string.e7017;
                break;
            case 7020:
                result = R.string.e7020;
                break;
            case 7116:
                result = R.string.e7116;
                break;
            case 7115:
                result = R.string.e7115;
                break;
            case 7109:
                result = R.string.e7109;
                break;
            case 7105:
                result = R.string.e7105;
                break;
            case 7062:
                // Uses the message text instead of a resource; result stays -1 and is not read.
                shouldReturnMessage = true;
                break;
            case 302010:
                result = R.string.e302010;
                break;
            case 309007:
                result = R.string.e309007;
                break;
            case 4020017:
                result = R.string.e4020017;
                break;

            case 10000:
                result = R.string.e10000;
                break;
            case 2520010:
                result = R.string.e2520010;
                break;
            case 2520043:
                result = R.string.e2520043;
                break;
            case 2520054:
                result = R.string.e2520054;
                break;
            case 2520046:
                result = R.string.e2520046;
                break;
            case 11701:
                result = R.string.e11701;
                break;
            case 11702:
                result = R.string.e11702;
                break;
            case 11703:
                result = R.string.e11703;
                break;
            case 11704:
                shouldReturnMessage = true;
                break;
            case 11801:
                result = R.string.e11801;
                break;
            case 11802:
                result = R.string.e11802;
                break;
            case 11803:
                result = R.string.e11803;
                break;
            case 11301:
                result = R.string.e11301;
                break;
            // Any unlisted code, including 0 from the no-argument constructor, falls back to the
            // generic text.
            default:
                result = R.string.error_default_message;
        }


        LogUtil.debugLog("shouldReturnMessage: " + shouldReturnMessage);
        // Logs the chosen text, then the return repeats the choice, calling getString a second
        // time for resource-backed codes.
        if (shouldReturnMessage) {
            LogUtil.debugLog("message: " + message);
        } else {
            LogUtil.debugLog("message: " + context.getString(result));
        }


        // For 7062 and 11704 the result is message as stored, which may be null or empty; for
        // example code 9004 returns the text of e9004.
        return shouldReturnMessage ? message : context.getString(result);
    }


    /**
     * @return Returns R.string.error_default_message if there is no rule set for the given code,
     * -1 for codes that use the server message
     */
    @StringRes
    public int getAlertMessage() {

        // The -1 start value survives only for 7062 and 11704, telling callers such as
        // getMessageId to use the message text instead.
        int result = -1;
        boolean shouldReturnMessage = false;
        switch (code) {
            case 2520003:
                result = R.string.e2520003;
                break;
            case 9000:
                result = R.string.e9000;
                break;
            case 9004:
                result = R.string.e9004;
                break;
            case 9010:
                result = R.string.e9010;
                break;
            case 9011:
                result = R.string.e9011;
                break;
            case 10000:
                result = R.string.e10000;
                break;
            case 2520010:
                result = R.string.e2520010;
                break;
            case 2520043:
                result = R.string.e2520043;
                break;
            case 2520054:
                result = R.string.e2520054;
                break;
            case 2520046:
                result = R.string.e2520046;
                break;
            case 11701:
                result = R.string.e11701;
                break;
            case 11702:
                result = R.string.e11702;
                break;
            case 11703:
                result = R.string.e11703;
                break;
            case 11704:
                shouldReturnMessage = true;
                break;
            case 11801:
                result = R.string.e11801;
                break;
            case 11802:
                result = R.string.e11802;
                break;
            case 11803:
                result = R.string.e11803;
                break;
            case 11301:
                result = R.string.e11301;
                break;
            case 2600009:
                result = R.string.e2600009;
                break;
            case 100006:
                result = R.string.e100006;
                break;
            case 7128:
                result = R.string.e7128;
                break;
            case 7124:
                result = R.string.e7124;
                break;
            case 7102:
                result = R.string.e7102;
                break;
            case 7114:
                result = R.string.e7114;
                break;
            case 7099:
                result = R.string.e7099;
                break;
            case 7017:
                result = R.string.e7017;
                break;
            case 7020:
                result = R.string.e7020;
                break;
            case 7116:
                result = R.string.e7116;
                break;
            case 7115:
                result = R.string.e7115;
                break;
            case 7109:
                result = R.string.e7109;
                break;
            case 7105:
                result = R.string.e7105;
                break;
            case 7062:
                // shouldReturnMessage is only logged in this method; the -1 result is what marks
                // the message-text case.
                shouldReturnMessage = true;
                break;
            case 302010:
                result = R.string.e302010;
                break;
            case 309007:
                result = R.string.e309007;
                break;

            case 4020017:
                result = R.string.e4020017;
                break;
            // Unknown codes return error_default_message, never -1.
            default:
                result = R.string.error_default_message;
        }
        LogUtil.debugLog("shouldReturnMessage: " + shouldReturnMessage);

        return result;
    }

    @Override
    public String toString() {
        // Gives "code: message", for example "9000: null" for an Error built with only a code.
        return getCode() + ": " + getMessage();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order code, message, detailedMessage must match the read order in
        // Error(Parcel); changing one without the other mixes up the fields read back.
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeString(this.detailedMessage);
    }

    /**
     * Used by CREATOR to rebuild an Error from a Parcel written by writeToParcel.
     */
    protected Error(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        this.detailedMessage = in.readString();
    }

    public static final Parcelable.Creator<Error> CREATOR = new Parcelable.Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel source) {
            return new Error(source);
        }

        @Override
        public Error[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new Error[size];
        }
    };
}
