/*
 * Stand-in for the stories server's video media (not part of the app, no production host): the video of a video
 * story, generated, never stored. An MP4 (moov before mdat) with one H.264 Baseline video track, 64x64 pixels, two
 * frames a second for the story's duration; every frame is an IDR picture of I_PCM macroblocks (the samples carried
 * as they are, so no encoder is needed), filled with one colour that moves round the colour wheel from a hue the
 * story's name gives.
 */
package stubs.stories;

import static stubs.Mp4Boxes.box;
import static stubs.Mp4Boxes.ints;
import static stubs.Mp4Boxes.join;
import static stubs.Mp4Boxes.shorts;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class StoryVideo {

    static final int SIZE = 64;
    static final int FRAME_MS = 500;
    private static final int MBS = (SIZE / 16) * (SIZE / 16);
    private static final int LEVEL = 10;

    private StoryVideo() {
    }

    /** The video of the story named {@code key}, {@code durationMs} long (at least one frame). */
    static byte[] mp4(String key, long durationMs) {
        int frames = (int) Math.max(1, (durationMs + FRAME_MS - 1) / FRAME_MS);
        float hue = (key.hashCode() & 0xffff) / 65536f;
        byte[][] samples = new byte[frames][];
        for (int i = 0; i < frames; i++) {
            samples[i] = lengthPrefixed(slice(i, Color.getHSBColor(hue + i / (float) frames, 0.6f, 0.8f)));
        }
        int duration = frames * FRAME_MS;
        byte[] ftyp = box("ftyp", ascii("isom"), ints(0x200), ascii("isomavc1mp41"));
        // The chunk's offset: ftyp and moov come first, and moov's size does not depend on the offset's value.
        int offset = ftyp.length + moov(samples, duration, 0).length + 8;
        return join(ftyp, moov(samples, duration, offset), box("mdat", join(samples)));
    }

    private static byte[] moov(byte[][] samples, int duration, int chunkOffset) {
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] avcC = box("avcC", new byte[]{1, 66, (byte) 0xC0, LEVEL, (byte) 0xFF, (byte) 0xE1},
                shorts(sps().length), sps(), new byte[]{1}, shorts(pps().length), pps());
        byte[] avc1 = box("avc1", new byte[6], shorts(1), shorts(0, 0), ints(0, 0, 0), shorts(SIZE, SIZE),
                ints(0x480000, 0x480000, 0), shorts(1), new byte[32], shorts(0x18, 0xFFFF), avcC);
        int[] sizes = new int[samples.length + 3];
        sizes[2] = samples.length;
        for (int i = 0; i < samples.length; i++) sizes[i + 3] = samples[i].length;
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), avc1), box("stts", ints(0, 1, samples.length, FRAME_MS)),
                box("stsc", ints(0, 1, 1, samples.length, 1)), box("stsz", ints(sizes)), box("stco", ints(0, 1, chunkOffset)));
        byte[] minf = box("minf", box("vmhd", ints(1), shorts(0, 0, 0, 0)),
                box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, duration), shorts(0x55c4, 0)),
                box("hdlr", ints(0, 0), ascii("vide"), ints(0, 0, 0), ascii("Video\0")), minf);
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, duration, 0, 0), shorts(0, 0, 0, 0), matrix, ints(SIZE << 16, SIZE << 16));
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, duration, 0x10000), shorts(0x100, 0), ints(0, 0), matrix, new byte[24], ints(2));
        return box("moov", mvhd, box("trak", tkhd, mdia));
    }

    /** Baseline profile, 4:2:0, frame numbers of 4 bits, picture order type 2, one reference frame, no VUI. */
    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66).u(8, 0xC0).u(8, LEVEL);
        b.ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(SIZE / 16 - 1).ue(SIZE / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0);
        return nal(0x67, b.trailing());
    }

    /** CAVLC, one slice group, deblocking control present (the slices turn it off). */
    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0);
        return nal(0x68, b.trailing());
    }

    /** Frame {@code index}: one IDR I slice whose macroblocks are I_PCM samples of the colour. */
    private static byte[] slice(int index, Color color) {
        int r = color.getRed(), g = color.getGreen(), bl = color.getBlue();
        int y = clamp(16 + (66 * r + 129 * g + 25 * bl + 128 >> 8), 16, 235);
        int cb = clamp(128 + (-38 * r - 74 * g + 112 * bl + 128 >> 8), 16, 240);
        int cr = clamp(128 + (112 * r - 94 * g - 18 * bl + 128 >> 8), 16, 240);
        Bits b = new Bits();
        // first_mb_in_slice, slice_type I, pps, frame_num, idr_pic_id (neighbouring IDR pictures differ), no output of
        // prior pictures / long-term reference, slice_qp_delta, deblocking off.
        b.ue(0).ue(7).ue(0).u(4, 0).ue(index % 2).u(1, 0).u(1, 0).se(0).ue(1);
        for (int mb = 0; mb < MBS; mb++) {
            b.ue(25).align();
            for (int i = 0; i < 256; i++) b.u(8, y);
            for (int i = 0; i < 64; i++) b.u(8, cb);
            for (int i = 0; i < 64; i++) b.u(8, cr);
        }
        return nal(0x65, b.trailing());
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /** A NAL unit: its header byte, then the payload with emulation prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte v : rbsp) {
            if (zeros >= 2 && (v & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] lengthPrefixed(byte[] nal) {
        return join(ints(nal.length), nal);
    }

    /** An RBSP bit writer: fixed-width and Exp-Golomb codes, most significant bit first. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int width, int value) {
            for (int i = width - 1; i >= 0; i--) bit((value >>> i) & 1);
            return this;
        }

        Bits ue(int value) {
            int code = value + 1;
            int width = 32 - Integer.numberOfLeadingZeros(code);
            return u(width - 1, 0).u(width, code);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            while (count != 0) bit(0);
            return this;
        }

        /** rbsp_trailing_bits: a one, then zeros to the byte's end. */
        byte[] trailing() {
            bit(1);
            align();
            return out.toByteArray();
        }

        private void bit(int b) {
            current = current << 1 | b;
            if (++count == 8) {
                out.write(current);
                current = 0;
                count = 0;
            }
        }
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

}
