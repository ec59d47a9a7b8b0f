/*
 * Stand-in for the app's backend (not part of the app): the media of the local replacement server.
 * Sound is generated, never stored: a WAV file (8 kHz, 16-bit mono) whose tune comes from the item's id,
 * as long as the item's duration (at most 60 s); a song's stream carries the same tune as HLS (a VOD playlist
 * over one fragmented MP4 of 16-bit PCM), the form the app's player streams a song in. Cover images are small
 * generated PNGs coloured by id.
 */
package stubs.backend;

import static stubs.Mp4Boxes.box;
import static stubs.Mp4Boxes.ints;
import static stubs.Mp4Boxes.join;
import static stubs.Mp4Boxes.shorts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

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
        byte[] pcm = pcm(key, seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(pcm.length);
        return b.put(pcm).array();
    }

    /** The tune's samples (16-bit little-endian mono). */
    private static byte[] pcm(String key, int seconds) {
        int secs = Math.max(1, Math.min(MAX_SECONDS, seconds));
        int samples = secs * RATE;
        int seed = key.hashCode() & 0x7fffffff;
        double baseHz = 220.0 * Math.pow(2, (seed % 12) / 12.0);
        ByteBuffer b = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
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

    /** The VOD playlist of {@code file} (the fragmented MP4 of fmp4): its init section and its one segment, as byte ranges. */
    static byte[] hlsPlaylist(String file, String key, int seconds) {
        int all = fmp4(key, seconds).length;
        int init = initSection().length;
        int secs = Math.max(1, Math.min(MAX_SECONDS, seconds));
        return ("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:" + secs + "\n#EXT-X-PLAYLIST-TYPE:VOD\n"
                + "#EXT-X-MAP:URI=\"" + file + "\",BYTERANGE=\"" + init + "@0\"\n#EXTINF:" + secs + ".0,\n"
                + "#EXT-X-BYTERANGE:" + (all - init) + "@" + init + "\n" + file + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.US_ASCII);
    }

    /** The tune as a fragmented MP4: the init section, then one fragment whose samples are half a second of PCM each. */
    static byte[] fmp4(String key, int seconds) {
        byte[] pcm = pcm(key, seconds);
        int chunk = RATE; // bytes in half a second
        byte[] moof = fragmentHeader(pcm.length / chunk, chunk, 0);
        moof = fragmentHeader(pcm.length / chunk, chunk, moof.length + 8);
        return join(initSection(), moof, box("mdat", pcm));
    }

    /** ftyp and moov: one sound track, 16-bit little-endian PCM ('sowt'), samples in the fragments (mvex). */
    private static byte[] initSection() {
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] sowt = box("sowt", new byte[6], shorts(1), ints(0, 0), shorts(1, 16, 0, 0), ints(RATE << 16));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), sowt), box("stts", ints(0, 0)), box("stsc", ints(0, 0)),
                box("stsz", ints(0, 0, 0)), box("stco", ints(0, 0)));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, RATE, 0), shorts(0x55c4, 0)),
                box("hdlr", ints(0, 0), "soun".getBytes(StandardCharsets.US_ASCII), ints(0, 0, 0), "Sound\0".getBytes(StandardCharsets.US_ASCII)), minf);
        byte[] trak = box("trak", box("tkhd", ints(7, 0, 0, 1, 0, 0, 0, 0), shorts(0, 0, 0x100, 0), matrix, ints(0, 0)), mdia);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, RATE, 0, 0x10000), shorts(0x100, 0), ints(0, 0), matrix, new byte[24], ints(2));
        return join(box("ftyp", "iso6".getBytes(StandardCharsets.US_ASCII), ints(0), "iso6mp41".getBytes(StandardCharsets.US_ASCII)),
                box("moov", mvhd, trak, box("mvex", box("trex", ints(0, 1, 1, 0, 0, 0)))));
    }

    /** The moof of {@code count} samples of {@code size} bytes each, whose data starts {@code dataOffset} bytes after its start. */
    private static byte[] fragmentHeader(int count, int size, int dataOffset) {
        byte[] tfhd = box("tfhd", ints(0x20000 | 0x8 | 0x10, 1, RATE / 2, size));
        return box("moof", box("mfhd", ints(0, 1)), box("traf", tfhd, box("tfdt", ints(0, 0)), box("trun", ints(1, count, dataOffset))));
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
