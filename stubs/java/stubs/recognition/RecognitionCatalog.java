// Stand-in for the recognition server's catalog (the real server is not available here):
// it keeps songs with signatures made from their sound files and matches query signatures
// against them.
package stubs.recognition;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class RecognitionCatalog {

    /** A song the catalog holds, with the signature of its sound file. */
    public static final class Song {
        public final String id;
        public final String title;
        public final String artist;
        public final String isrc;
        final Fingerprint.Peaks peaks;

        Song(String id, String title, String artist, String isrc, Fingerprint.Peaks peaks) {
            this.id = id;
            this.title = title;
            this.artist = artist;
            this.isrc = isrc;
            this.peaks = peaks;
        }
    }

    /** A song found for a query and where in it the query starts. */
    public static final class Hit {
        public final Song song;
        public final float offsetSeconds;

        Hit(Song song, float offsetSeconds) {
            this.song = song;
            this.offsetSeconds = offsetSeconds;
        }
    }

    private final List<Song> songs = new ArrayList<>();

    /** Adds a song from a 16-bit PCM WAV file (mono, or channels mixed down). */
    public synchronized Song addSong(String id, String title, String artist, String isrc, File wavFile)
            throws IOException {
        Wav wav;
        try (InputStream in = new FileInputStream(wavFile)) {
            wav = Wav.read(in);
        }
        Song song = new Song(id, title, artist, isrc, Fingerprint.of(wav.pcm, wav.sampleRate));
        songs.add(song);
        return song;
    }

    public synchronized List<Song> songs() {
        return new ArrayList<>(songs);
    }

    /** Null when no song matches; IOException when the bytes are not a signature. */
    public synchronized Hit match(byte[] querySignature) throws IOException {
        Fingerprint.Peaks query = Fingerprint.decode(querySignature);
        List<Fingerprint.Peaks> references = new ArrayList<>();
        for (Song song : songs) {
            references.add(song.peaks);
        }
        int[] best = Fingerprint.bestMatch(references, query);
        if (best == null) {
            return null;
        }
        return new Hit(songs.get(best[0]), best[1] * query.frameMs / 1000f);
    }

    /** The PCM of a 16-bit WAV file, mixed down to mono. */
    static final class Wav {
        final int sampleRate;
        final short[] pcm;

        private Wav(int sampleRate, short[] pcm) {
            this.sampleRate = sampleRate;
            this.pcm = pcm;
        }

        static Wav read(InputStream stream) throws IOException {
            DataInputStream in = new DataInputStream(stream);
            byte[] header = new byte[12];
            in.readFully(header);
            if (!new String(header, 0, 4, "US-ASCII").equals("RIFF")
                    || !new String(header, 8, 4, "US-ASCII").equals("WAVE")) {
                throw new IOException("Not a WAV file");
            }
            int channels = 0;
            int sampleRate = 0;
            int bits = 0;
            while (true) {
                byte[] chunkHeader = new byte[8];
                in.readFully(chunkHeader);
                String id = new String(chunkHeader, 0, 4, "US-ASCII");
                int size = ByteBuffer.wrap(chunkHeader, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                byte[] body = new byte[size];
                in.readFully(body);
                if (size % 2 == 1) {
                    in.skipBytes(1);
                }
                ByteBuffer buffer = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                if (id.equals("fmt ")) {
                    if (buffer.getShort(0) != 1) {
                        throw new IOException("Only PCM WAV files are read");
                    }
                    channels = buffer.getShort(2);
                    sampleRate = buffer.getInt(4);
                    bits = buffer.getShort(14);
                } else if (id.equals("data")) {
                    if (bits != 16 || channels < 1) {
                        throw new IOException("Only 16-bit PCM WAV files are read");
                    }
                    int frames = size / (2 * channels);
                    short[] mono = new short[frames];
                    for (int frame = 0; frame < frames; frame++) {
                        int sum = 0;
                        for (int channel = 0; channel < channels; channel++) {
                            sum += buffer.getShort((frame * channels + channel) * 2);
                        }
                        mono[frame] = (short) (sum / channels);
                    }
                    return new Wav(sampleRate, mono);
                }
            }
        }
    }
}
