/*
 * Part of the stand-ins (not part of the app): the ISO base media file format's boxes (size, type, body) and the
 * big-endian numbers in them, for the media the backend and stories stand-ins generate (BackendMedia's HLS fragments,
 * StoryVideo's MP4).
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class Mp4Boxes {

    private Mp4Boxes() {
    }

    public static byte[] box(String type, byte[]... parts) {
        byte[] body = join(parts);
        return join(ints(8 + body.length), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    public static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    public static byte[] ints(int... v) {
        ByteBuffer b = ByteBuffer.allocate(v.length * 4);
        for (int x : v) b.putInt(x);
        return b.array();
    }

    public static byte[] shorts(int... v) {
        ByteBuffer b = ByteBuffer.allocate(v.length * 2);
        for (int x : v) b.putShort((short) x);
        return b.array();
    }
}
