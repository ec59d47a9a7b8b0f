/*
 * Decodes a string of hex digit pairs into bytes, two characters per byte, with the first
 * character as the high nibble. Null or empty input gives an empty array.
 */
package app.mitatra;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class HexCodec {
    /**
     * 转为byte数组,hex展示的hex字符串转byte数组用的
     */
    public static byte[] hexToBytes(String hexStr) {

        if (TextUtils.isEmpty(hexStr)) {
            return new byte[]{};
        }
        // Locale.ENGLISH keeps upper-casing independent of the device locale.
        hexStr = hexStr.toUpperCase(Locale.ENGLISH);
        // An odd-length string drops its last character, so "ABC" decodes to one byte from "AB".
        int length = hexStr.length() / 2;
        byte[] result = new byte[length];
        try {
            byte[] hexChars = hexStr.getBytes("UTF-8");
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // Each character is parsed alone by Byte.decode with a 0x prefix, giving 0 to 15;
                // the high digit is shifted left by 4 and XORed with the low digit, which acts as
                // OR because the bits don't overlap. Example: "7F" gives 7<<4 = 112, then 112^15 =
                // 127; "FF" gives 240^15 = 255, which the cast turns into -1.
                result[i] = (byte) (Byte.decode("0x" + new String(new byte[]{hexChars[pos]}, "UTF-8")).byteValue() << 4 ^ Byte.decode("0x" + new String(new byte[]{hexChars[pos + 1]}, "UTF-8")).byteValue());
            }
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("hex string 2 byte UnsupportedEncodingException or NumberFormatException : ").append(e.getMessage());
            // The caught exception is kept as the cause, so its stack trace is preserved.
            throw new IllegalArgumentException(builder.toString(), e);
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("byte array 2 hex string exception : ").append(e.getMessage());
        }
        // On a non-hex character, an IllegalArgumentException is thrown instead of returning a result.
        return result;
    }
}
