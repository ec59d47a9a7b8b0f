// Stand-in for the recognition server's fingerprint matching (the real server is not available
// here): reads the signature layout the app sends (big-endian: magic "SGX1", sample rate, frame
// length in ms, duration in ms, peak count, then per peak frame index and frequency in Hz), makes
// the same kind of peak lists from its own sound files, and matches them by voting on time shifts.
package stubs.recognition;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Fingerprint {

    static final int FRAME_MS = 20;
    private static final int MAGIC = 0x53475831;
    private static final int MIN_HZ = 100;
    private static final int MAX_HZ = 5_000;
    private static final int MAX_PEAKS_PER_FRAME = 3;
    private static final double RELATIVE_FLOOR = 0.1;
    private static final double ABSOLUTE_FLOOR_PER_SAMPLE = 0.0005;
    private static final float HZ_PER_STEP = 20f;
    private static final int FAN_OUT = 6;
    private static final int MAX_FRAME_DISTANCE = 63;
    private static final int MIN_SCORE = 12;
    private static final int MIN_LEAD = 4;
    private static final int NEIGHBOURHOOD = 15;

    /** The peaks of a signature or sound file, ordered by frame. */
    static final class Peaks {
        final int frameMs;
        final int durationMs;
        final int[] frames;
        final float[] hz;

        Peaks(int frameMs, int durationMs, int[] frames, float[] hz) {
            this.frameMs = frameMs;
            this.durationMs = durationMs;
            this.frames = frames;
            this.hz = hz;
        }
    }

    private Fingerprint() {
    }

    static Peaks decode(byte[] signature) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(signature));
        if (signature.length < 20 || in.readInt() != MAGIC) {
            throw new IOException("Not a signature");
        }
        in.readInt(); // sample rate
        int frameMs = in.readInt();
        int durationMs = in.readInt();
        int count = in.readInt();
        if (frameMs <= 0 || count < 0 || signature.length != 20 + count * 8) {
            throw new IOException("Corrupt signature");
        }
        int[] frames = new int[count];
        float[] hz = new float[count];
        for (int i = 0; i < count; i++) {
            frames[i] = in.readInt();
            hz[i] = in.readFloat();
        }
        return new Peaks(frameMs, durationMs, frames, hz);
    }

    /** Peaks of mono 16-bit PCM: strongest spectral peaks of Hann-windowed frames every 20 ms. */
    static Peaks of(short[] pcm, int rate) {
        int hop = rate * FRAME_MS / 1000;
        int window = hop * 2;
        int fftSize = Integer.highestOneBit(window - 1) << 1;
        int minBin = Math.max(1, MIN_HZ * fftSize / rate);
        int maxBin = Math.min(fftSize / 2 - 2, MAX_HZ * fftSize / rate);
        double floor = window * ABSOLUTE_FLOOR_PER_SAMPLE;
        double[] hann = new double[window];
        for (int i = 0; i < window; i++) {
            hann[i] = (float) (0.5 - 0.5 * Math.cos(2.0 * Math.PI * i / (window - 1)));
        }
        List<Integer> frames = new ArrayList<>();
        List<Float> hz = new ArrayList<>();
        double[] re = new double[fftSize];
        double[] im = new double[fftSize];
        double[] magnitude = new double[fftSize / 2];
        int frame = 0;
        for (int start = 0; start + window <= pcm.length; start += hop, frame++) {
            java.util.Arrays.fill(re, 0);
            java.util.Arrays.fill(im, 0);
            for (int i = 0; i < window; i++) {
                re[i] = pcm[start + i] / 32768f * (float) hann[i];
            }
            fft(re, im);
            double frameMax = 0;
            for (int k = 0; k < fftSize / 2; k++) {
                magnitude[k] = Math.sqrt(re[k] * re[k] + im[k] * im[k]);
                if (k >= minBin && k <= maxBin && magnitude[k] > frameMax) {
                    frameMax = magnitude[k];
                }
            }
            double threshold = Math.max(floor, frameMax * RELATIVE_FLOOR);
            List<int[]> candidates = new ArrayList<>();
            for (int k = minBin; k <= maxBin; k++) {
                double m = magnitude[k];
                if (m > threshold && m > magnitude[k - 1] && m >= magnitude[k + 1]) {
                    candidates.add(new int[] {k});
                }
            }
            candidates.sort((a, b) -> Double.compare(magnitude[b[0]], magnitude[a[0]]));
            for (int i = 0; i < Math.min(MAX_PEAKS_PER_FRAME, candidates.size()); i++) {
                int k = candidates.get(i)[0];
                double a = Math.log(magnitude[k - 1] + 1e-12);
                double b = Math.log(magnitude[k] + 1e-12);
                double c = Math.log(magnitude[k + 1] + 1e-12);
                double denominator = a - 2 * b + c;
                double delta = denominator == 0 ? 0 : 0.5 * (a - c) / denominator;
                frames.add(frame);
                hz.add((float) ((k + delta) * rate / fftSize));
            }
        }
        int[] frameArray = new int[frames.size()];
        float[] hzArray = new float[hz.size()];
        for (int i = 0; i < frameArray.length; i++) {
            frameArray[i] = frames.get(i);
            hzArray[i] = hz.get(i);
        }
        return new Peaks(FRAME_MS, (int) (pcm.length * 1000L / rate), frameArray, hzArray);
    }

    /** Pairs of (hash, anchor frame). */
    static List<long[]> hashes(Peaks peaks) {
        List<long[]> result = new ArrayList<>();
        for (int i = 0; i < peaks.frames.length; i++) {
            int paired = 0;
            for (int j = i + 1; j < peaks.frames.length && paired < FAN_OUT; j++) {
                int distance = peaks.frames[j] - peaks.frames[i];
                if (distance > MAX_FRAME_DISTANCE) {
                    break;
                }
                if (distance > 0) {
                    long hash = ((long) quantize(peaks.hz[i]) << 18) | ((long) quantize(peaks.hz[j]) << 6) | distance;
                    result.add(new long[] {hash, peaks.frames[i]});
                    paired++;
                }
            }
        }
        return result;
    }

    private static int quantize(float hz) {
        return Math.max(0, Math.min(0xFFF, Math.round(hz / HZ_PER_STEP)));
    }

    /**
     * Index of the reference the query was cut from and the shift in frames, or null. A match
     * must collect enough votes and stand well above every other shift.
     */
    static int[] bestMatch(List<Peaks> references, Peaks query) {
        Map<Long, List<long[]>> index = new HashMap<>();
        for (int r = 0; r < references.size(); r++) {
            for (long[] hash : hashes(references.get(r))) {
                index.computeIfAbsent(hash[0], key -> new ArrayList<>()).add(new long[] {r, hash[1]});
            }
        }
        Map<Long, Integer> votes = new HashMap<>();
        for (long[] hash : hashes(query)) {
            List<long[]> hits = index.get(hash[0]);
            if (hits == null) {
                continue;
            }
            for (long[] hit : hits) {
                long key = (hit[0] << 32) | (hit[1] - hash[1] + 0x80000000L);
                votes.merge(key, 1, Integer::sum);
            }
        }
        long winner = -1;
        int bestScore = 0;
        Map<Long, Integer> scores = new HashMap<>();
        for (Map.Entry<Long, Integer> vote : votes.entrySet()) {
            long key = vote.getKey();
            int score = votes.getOrDefault(key - 1, 0) + vote.getValue() + votes.getOrDefault(key + 1, 0);
            scores.put(key, score);
            if (score > bestScore) {
                bestScore = score;
                winner = key;
            }
        }
        if (winner < 0) {
            return null;
        }
        int runnerUp = 0;
        for (Map.Entry<Long, Integer> score : scores.entrySet()) {
            long key = score.getKey();
            if ((key >>> 32) != (winner >>> 32) || Math.abs(key - winner) > NEIGHBOURHOOD) {
                runnerUp = Math.max(runnerUp, score.getValue());
            }
        }
        if (bestScore < MIN_SCORE || bestScore < runnerUp * MIN_LEAD) {
            return null;
        }
        return new int[] {(int) (winner >>> 32), (int) ((winner & 0xFFFFFFFFL) - 0x80000000L)};
    }

    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int length = 2; length <= n; length <<= 1) {
            double angle = -2 * Math.PI / length;
            double wRe = Math.cos(angle);
            double wIm = Math.sin(angle);
            for (int i = 0; i < n; i += length) {
                double curRe = 1;
                double curIm = 0;
                for (int k = 0; k < length / 2; k++) {
                    int a = i + k;
                    int b = a + length / 2;
                    double vRe = re[b] * curRe - im[b] * curIm;
                    double vIm = re[b] * curIm + im[b] * curRe;
                    re[b] = re[a] - vRe;
                    im[b] = im[a] - vIm;
                    re[a] += vRe;
                    im[a] += vIm;
                    double next = curRe * wRe - curIm * wIm;
                    curIm = curRe * wIm + curIm * wRe;
                    curRe = next;
                }
            }
        }
    }
}
