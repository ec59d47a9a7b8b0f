/*
 * Stand-in for the app's backend (not part of the app): the media of the local replacement server.
 * Sound is generated, never stored: a WAV file (8 kHz, 16-bit mono) whose tune comes from the item's id,
 * as long as the item's duration (at most 60 s). Cover images are small generated PNGs coloured by id.
 */
package stubs.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

final class BackendMedia {

    static final int RATE = 8000;
    static final int MAX_SECONDS = 60;
    /** A major pentatonic scale (semitones above the base note) to pick the tune's notes from. */
    private static final int[] SCALE = {0, 2, 4, 7, 9, 12, 14, 16};

    private BackendMedia() {
    }

    /** A tune of half-second notes; the same key always gives the same sound. */
    static byte[] wav(String key, int seconds) {
        int secs = Math.max(1, Math.min(MAX_SECONDS, seconds));
        int samples = secs * RATE;
        int seed = key.hashCode() & 0x7fffffff;
        double baseHz = 220.0 * Math.pow(2, (seed % 12) / 12.0);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        int noteLen = RATE / 2;
        for (int i = 0; i < samples; i++) {
            int note = i / noteLen;
            int step = SCALE[(int) (((seed >>> (note % 16)) + note * 7L) % SCALE.length)];
            double hz = baseHz * Math.pow(2, step / 12.0);
            int inNote = i % noteLen;
            double env = Math.min(1.0, Math.min(inNote, noteLen - inNote) / 400.0);
            double s = Math.sin(2 * Math.PI * hz * i / RATE) * env * 0.3;
            b.putShort((short) (s * Short.MAX_VALUE));
        }
        return b.array();
    }

    /** A 96x96 cover: a colour from the key with a lighter square, as PNG. */
    static byte[] png(String key) {
        int h = key.hashCode();
        Color c = Color.getHSBColor((h & 0xff) / 255f, 0.55f, 0.75f);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 96, 96);
        g.setColor(c.brighter());
        int o = 16 + ((h >>> 8) & 15);
        g.fillRect(o, o, 96 - 2 * o, 96 - 2 * o);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
