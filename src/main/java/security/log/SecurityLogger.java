package security.log;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Log etiketini ve isteğe bağlı olarak hassas karakterleri maskelenmiş mesajı oluşturan yardımcı sınıf.
 */
public class SecurityLogger {
    /**
     * Each character is tested on its own. A digit, an ASCII letter, '|' or a character in the CJK
     * range counts as sensitive.
     */
    private static final Pattern SENSITIVE_CHARS_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[一-龥]*");

    /**
     * Replaces every second sensitive character with '*'. Other characters pass through and do not
     * advance the count, so "ab-cd" becomes "a*-c*". A one-character value always becomes "*", and
     * null or empty is returned unchanged.
     */
    private static String maskString(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        } else if (1 == value.length()) {
            return String.valueOf('*');
        } else {
            StringBuilder sb = new StringBuilder(value.length());
            int index = 1;
            for (int i = 0; i < value.length(); i++) {
                String c = String.valueOf(value.charAt(i));
                if (SENSITIVE_CHARS_PATTERN.matcher(c).matches()) {
                    sb.append(index % 2 == 0 ? '*' : value.charAt(i));
                    index++;
                } else {
                    sb.append(value.charAt(i));
                }
            }
            return sb.toString();
        }
    }

    private static String buildMessage(String message, boolean isMask) {
        StringBuilder builder = new StringBuilder(512);
        if (!TextUtils.isEmpty(message)) {
            if (isMask) {
                builder.append(maskString(message));
            } else {
                builder.append(message);
            }
        }
        return builder.toString();
    }

    /**
     * Etiketi ve maskesiz mesajı oluşturur; sonuç hiçbir yere yazılmaz.
     *
     * @param tag       log etiketi
     * @param message   ham log mesajı
     */
    public static void logSecure(String tag, String message) {
        if (TextUtils.isEmpty(message))
            return;

        addTag(tag);
        buildMessage(message, false);
    }

    /**
     * Etiketi ve isteğe bağlı maskelenmiş mesajı oluşturur; sonuç hiçbir yere yazılmaz.
     *
     * @param tag       log etiketi
     * @param message   ham log mesajı
     * @param isMask    hassas karakterler maskelenecek mi
     */
    public static void logMasked(String tag, String message, boolean isMask) {
        if (TextUtils.isEmpty(message))
            return;

        addTag(tag);
        buildMessage(message, isMask);
    }

    private static String addTag(String tag) {
        return "SecurityComp10300301: " + tag;
    }
}
