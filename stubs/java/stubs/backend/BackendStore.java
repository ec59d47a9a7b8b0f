/*
 * Stand-in for the app's backend (not part of the app): the data store of the local replacement server.
 * It loads the catalogue, the one user and the menu from JSON files (seed: stubs/backend/data/), keeps them
 * in memory, turns stored items into the JSON shapes the app's model classes read, and writes the changed
 * files back into its state folder after every change (likes, follows, playlists, history, profile).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class BackendStore {

    static final String CATALOGUE = "catalogue.json";
    static final String USER = "user.json";
    static final String MENU = "menu.json";
    /** Media types as the app names them in paths, and the catalogue list that holds each. */
    static final Map<String, String> LISTS = Map.ofEntries(
            Map.entry("song", "songs"), Map.entry("video", "videos"), Map.entry("album", "albums"),
            Map.entry("artist", "artists"), Map.entry("playlist", "playlists"),
            Map.entry("videoplaylist", "videoPlaylists"), Map.entry("podcast", "podcasts"),
            Map.entry("episode", "episodes"), Map.entry("audiobook", "audiobooks"),
            Map.entry("chapter", "chapters"), Map.entry("radio", "radios"),
            Map.entry("episodeplaylist", "episodePlaylists"), Map.entry("tvchannel", "tvChannels"));
    private static final int HISTORY_SIZE = 50;

    private final Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final Path stateDir;
    final JsonObject cat;
    final JsonObject usr;
    final JsonObject menu;

    /** Reads each file from stateDir when an earlier run left it there, else from the seed folder. */
    BackendStore(Path seedDir, Path stateDir) {
        this.stateDir = stateDir;
        cat = read(seedDir, CATALOGUE);
        usr = read(seedDir, USER);
        menu = read(seedDir, MENU);
    }

    private JsonObject read(Path seedDir, String name) {
        Path state = stateDir.resolve(name);
        Path file = Files.exists(state) ? state : seedDir.resolve(name);
        try {
            return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("backend data file missing: " + file, e);
        }
    }

    /** Writes the catalogue and the user file back (atomically, via a temporary file). */
    synchronized void save() {
        try {
            Files.createDirectories(stateDir);
            write(CATALOGUE, cat);
            write(USER, usr);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void write(String name, JsonObject o) throws IOException {
        Path tmp = stateDir.resolve(name + ".tmp");
        Files.writeString(tmp, gson.toJson(o), StandardCharsets.UTF_8);
        Files.move(tmp, stateDir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
    }

    // ---- lookups ----------------------------------------------------------------------------

    JsonArray list(String type) {
        String key = LISTS.get(type);
        if (key == null) throw new ApiError(1002, "unknown media type: " + type);
        if (!cat.has(key)) cat.add(key, new JsonArray());
        return cat.getAsJsonArray(key);
    }

    List<JsonObject> all(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(type)) out.add(e.getAsJsonObject());
        return out;
    }

    static String id(JsonObject o) {
        JsonElement e = o.has("id") ? o.get("id") : o.get("radioid");
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    JsonObject find(String type, String id) {
        for (JsonObject o : all(type)) if (id(o).equals(id)) return o;
        // A song's or an artist's radio is a list made when asked (radioList).
        return type.equals("playlist") ? radioList(id) : null;
    }

    /** The item, or an error answer (code 1004) when the catalogue has no such id. */
    JsonObject need(String type, String id) {
        JsonObject o = find(type, id);
        if (o == null) throw new ApiError(1004, type + " not found: " + id);
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static List<String> ids(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsString());
        return out;
    }

    static JsonArray toArray(List<String> ids) {
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        return a;
    }

    List<JsonObject> resolve(String type, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String i : ids) {
            JsonObject o = find(type, i);
            if (o != null) out.add(o);
        }
        return out;
    }

    List<JsonObject> where(String type, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(type)) if (p.test(o)) out.add(o);
        return out;
    }

    static Comparator<JsonObject> byNumDesc(String k) {
        return Comparator.comparingInt((JsonObject o) -> num(o, k)).reversed();
    }

    // ---- the user's state -------------------------------------------------------------------

    JsonObject user() {
        return usr.getAsJsonObject("user");
    }

    /**
     * The user as both user models read it: com.sysabex.model.User (loginEmail, settings.songListenQuality ...) and
     * the app's base.user.data.User (email, isPublicProfile, a numeric birthDate, and UserSettings, whose Gson
     * names are songListenQualityValue, songOfflineQualityValue and songListenWifiQualityValue).
     */
    JsonObject userView() {
        JsonObject v = user().deepCopy();
        if (v.has("loginEmail")) v.add("email", v.get("loginEmail"));
        if (v.has("profilePublic")) v.add("isPublicProfile", v.get("profilePublic"));
        if (v.has("birthDate") && !v.get("birthDate").getAsString().matches("-?\\d+")) v.remove("birthDate");
        JsonObject st = v.has("settings") ? v.getAsJsonObject("settings") : new JsonObject();
        for (String k : new String[]{"songListenQuality", "songOfflineQuality", "songListenWifiQuality"}) {
            if (st.has(k)) st.add(k + "Value", st.get(k));
        }
        v.add("settings", st);
        // A user with no operator of record is on the operator whose number prefix (the catalogue's
        // operators) begins the user's number.
        if (str(v, "gsmOperator").isEmpty()) v.addProperty("gsmOperator", operatorOf(str(v, "msisdn")));
        return v;
    }

    /** The catalogue operator (its name) whose numberPrefixes begin the number, or "" (no number, or none does). */
    String operatorOf(String msisdn) {
        if (msisdn.isEmpty() || !cat.has("operators")) return "";
        for (JsonElement e : cat.getAsJsonArray("operators")) {
            for (JsonElement prefix : e.getAsJsonObject().getAsJsonArray("numberPrefixes")) {
                if (msisdn.startsWith(prefix.getAsString())) return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    long userId() {
        return user().get("id").getAsLong();
    }

    private JsonObject section(String name) {
        if (!usr.has(name)) usr.add(name, new JsonObject());
        return usr.getAsJsonObject(name);
    }

    List<String> likes(String type) {
        return ids(section("likes"), type);
    }

    boolean liked(String type, String id) {
        return likes(type).contains(id);
    }

    /** Likes (or follows) an item: newest first, counted once; keeps the item's likeCount in step. */
    boolean setLiked(String type, String id, boolean like) {
        JsonObject item = need(type, id);
        List<String> l = likes(type);
        boolean had = l.remove(id);
        if (like) l.add(0, id);
        section("likes").add(type, toArray(l));
        if (had != like && item.has("likeCount")) {
            item.addProperty("likeCount", Math.max(0, num(item, "likeCount") + (like ? 1 : -1)));
        }
        save();
        return true;
    }

    List<String> history(String type) {
        return ids(section("history"), type);
    }

    /** Puts an item first in the listening history of its type (unique, at most 50 entries). */
    void addHistory(String type, String id) {
        if (find(type, id) == null) return;
        List<String> h = history(type);
        h.remove(id);
        h.add(0, id);
        while (h.size() > HISTORY_SIZE) h.remove(h.size() - 1);
        section("history").add(type, toArray(h));
    }

    /** Counts one reported listen of a song or episode (the year summary ranks by these). */
    void countListen(String type, String id) {
        JsonObject c = section("listens");
        c.addProperty(type + ":" + id, listens(type, id) + 1);
    }

    int listens(String type, String id) {
        JsonObject c = section("listens");
        return c.has(type + ":" + id) ? c.get(type + ":" + id).getAsInt() : 0;
    }

    /** Seconds listened into an episode or chapter, as the app last reported it. */
    int progress(String type, String id) {
        JsonObject p = section("progress");
        return p.has(type + ":" + id) ? p.get(type + ":" + id).getAsInt() : 0;
    }

    void setProgress(String type, String id, int seconds) {
        section("progress").addProperty(type + ":" + id, seconds);
    }

    String nextId(String prefix) {
        int n = num(usr, "sequence") + 1;
        usr.addProperty("sequence", n);
        return prefix + n;
    }

    boolean ownedByUser(JsonObject playlist) {
        return playlist.has("ownerId") && playlist.get("ownerId").getAsLong() == userId();
    }

    // ---- search -----------------------------------------------------------------------------

    static String fold(String s) {
        String n = Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.toLowerCase(Locale.ROOT).replace('ı', 'i').trim();
    }

    /** Words of the query that all occur in the item's name or, for media, its artist and album names. */
    boolean matches(String type, JsonObject o, String query) {
        String text = fold(str(o, "name") + " " + searchableExtra(type, o));
        for (String w : fold(query).split("[\\s+]+")) if (!w.isEmpty() && !text.contains(w)) return false;
        return !fold(query).isEmpty();
    }

    boolean lyricsMatch(JsonObject song, String query) {
        String q = fold(query);
        return !q.isEmpty() && fold(str(song, "lyrics")).contains(q);
    }

    private String searchableExtra(String type, JsonObject o) {
        StringBuilder b = new StringBuilder();
        JsonObject a = o.has("artistId") ? find("artist", str(o, "artistId")) : null;
        if (a != null) b.append(str(a, "name")).append(' ');
        JsonObject al = o.has("albumId") ? find("album", str(o, "albumId")) : null;
        if (al != null) b.append(str(al, "name")).append(' ');
        if (type.equals("podcast")) b.append(str(o, "publisher"));
        if (type.equals("audiobook") && o.has("authors")) {
            for (JsonElement e : o.getAsJsonArray("authors")) b.append(str(e.getAsJsonObject(), "name")).append(' ');
        }
        return b.toString();
    }

    List<JsonObject> search(String type, String query) {
        List<JsonObject> out = where(type, o -> matches(type, o, query)
                && !(type.endsWith("playlist") && isPrivateOfOther(o)));
        if (type.equals("song")) {
            for (JsonObject s : all("song")) if (!out.contains(s) && lyricsMatch(s, query)) out.add(s);
        }
        return out;
    }

    private boolean isPrivateOfOther(JsonObject p) {
        return p.has("ownerId") && !ownedByUser(p) && !str(p, "public").equals("true");
    }

    // ---- views: stored items in the shapes of the app's model classes -----------------------

    static String image(String base, String kind, String id) {
        return base + "image/" + kind + "/" + id;
    }

    JsonObject artistView(JsonObject a, String base) {
        JsonObject v = a.deepCopy();
        v.addProperty("imagePath", image(base, "artist", id(a)));
        v.addProperty("isLiked", liked("artist", id(a)));
        v.addProperty("songCount", where("song", s -> str(s, "artistId").equals(id(a))).size());
        return v;
    }

    private JsonObject artistShort(String artistId, String base) {
        JsonObject a = find("artist", artistId);
        if (a == null) return null;
        JsonObject v = new JsonObject();
        v.addProperty("id", id(a));
        v.addProperty("name", str(a, "name"));
        v.addProperty("imagePath", image(base, "artist", id(a)));
        v.addProperty("artistRadioId", str(a, "artistRadioId"));
        return v;
    }

    private void addArtist(JsonObject v, JsonObject item, String base) {
        JsonObject a = artistShort(str(item, "artistId"), base);
        JsonArray list = new JsonArray();
        if (a != null) {
            v.add("artist", a);
            list.add(a);
        }
        for (String other : ids(item, "featuredArtistIds")) {
            JsonObject f = artistShort(other, base);
            if (f != null) list.add(f);
        }
        v.add("artists", list);
    }

    JsonObject albumView(JsonObject al, String base) {
        JsonObject v = al.deepCopy();
        v.addProperty("imagePath", image(base, "album", id(al)));
        addArtist(v, al, base);
        v.addProperty("isLiked", liked("album", id(al)));
        v.addProperty("songCount", albumSongs(id(al)).size());
        return v;
    }

    List<JsonObject> albumSongs(String albumId) {
        List<JsonObject> s = where("song", o -> str(o, "albumId").equals(albumId));
        s.sort(Comparator.comparingInt(o -> num(o, "track")));
        return s;
    }

    JsonObject songView(JsonObject s, String base) {
        JsonObject v = s.deepCopy();
        v.addProperty("mediaType", 2);
        v.addProperty("streamingUrl", base + "play/song/" + id(s));
        v.addProperty("playable", true);
        v.addProperty("isHidden", ids(usr, "hidden").contains(id(s)));
        // The app asks a song's lyrics by its lyrics key (song/lyrics/id/{key}): the song's id when it has lyrics.
        if (!str(s, "lyrics").isBlank()) v.addProperty("lyrics", id(s));
        v.addProperty("songRadioId", songRadioId(s));
        addArtist(v, s, base);
        JsonObject al = find("album", str(s, "albumId"));
        if (al != null) {
            JsonObject a = new JsonObject();
            a.addProperty("id", id(al));
            a.addProperty("name", str(al, "name"));
            a.addProperty("imagePath", image(base, "album", id(al)));
            a.addProperty("releaseYear", str(al, "releaseYear"));
            v.add("album", a);
        }
        return v;
    }

    JsonObject videoView(JsonObject vd, String base) {
        JsonObject v = vd.deepCopy();
        v.addProperty("mediaType", 1);
        v.addProperty("imageUrl", image(base, "video", id(vd)));
        v.addProperty("streamingUrl", base + "play/video/" + id(vd));
        v.addProperty("playable", true);
        addArtist(v, vd, base);
        return v;
    }

    /** The app's own account, which the app takes for the owner of editorial lists (User.FIZY_ADMIN_ID). */
    static final long EDITORIAL_OWNER_ID = 3947951L;

    private JsonObject ownerView(JsonObject p) {
        JsonObject u = new JsonObject();
        if (!p.has("ownerId")) {
            // An editorial list: the list screen's header names its owner.
            u.addProperty("id", EDITORIAL_OWNER_ID);
            u.addProperty("userId", EDITORIAL_OWNER_ID);
            u.addProperty("name", "Editors");
            u.addProperty("username", "editors");
            return u;
        }
        if (ownedByUser(p)) {
            for (String k : new String[]{"id", "userId", "name", "username", "avatarUrl"}) {
                if (user().has(k)) u.add(k, user().get(k));
            }
        } else {
            u.addProperty("id", p.get("ownerId").getAsLong());
            u.addProperty("name", str(p, "ownerName"));
            u.addProperty("username", str(p, "ownerUsername"));
        }
        return u;
    }

    JsonObject playlistView(JsonObject p, String base) {
        JsonObject v = p.deepCopy();
        v.remove("songIds");
        // An uploaded cover (coverUrl) replaces the generated one.
        v.addProperty("mobileImageUrl", p.has("coverUrl") ? str(p, "coverUrl") : image(base, "playlist", id(p)));
        v.addProperty("songCount", ids(p, "songIds").size());
        // A list of a custom type (the recognised songs: NEBUC) keeps it.
        if (!v.has("type")) v.addProperty("type", ownedByUser(p) ? "user" : "editorial");
        v.addProperty("shareUrl", base + "share/playlist/" + id(p));
        // Always there, as the app's Playlist.equals reads it (a list opened twice compares the two copies).
        if (!v.has("detailedDescription")) v.addProperty("detailedDescription", "");
        JsonObject owner = ownerView(p);
        if (owner != null) v.add("user", owner);
        return v;
    }

    JsonObject videoPlaylistView(JsonObject p, String base) {
        JsonObject v = p.deepCopy();
        v.remove("videoIds");
        v.addProperty("imageUrl", p.has("coverUrl") ? str(p, "coverUrl") : image(base, "videoplaylist", id(p)));
        v.addProperty("videoCount", ids(p, "videoIds").size());
        v.addProperty("shareUrl", base + "share/videoplaylist/" + id(p));
        JsonObject owner = ownerView(p);
        if (owner != null) v.add("user", owner);
        return v;
    }

    /** An episode playlist in the app's SybeTra shape (episodeIds become episodeCount). */
    JsonObject episodePlaylistView(JsonObject p, String base) {
        JsonObject v = p.deepCopy();
        v.remove("episodeIds");
        v.addProperty("imageUrl", p.has("coverUrl") ? str(p, "coverUrl") : image(base, "episodeplaylist", id(p)));
        v.addProperty("episodeCount", ids(p, "episodeIds").size());
        if (!v.has("description")) v.addProperty("description", "");
        if (!v.has("isPublic")) v.addProperty("isPublic", false);
        if (!v.has("likeCount")) v.addProperty("likeCount", 0);
        if (!v.has("type")) v.addProperty("type", ownedByUser(p) ? "user" : "editorial");
        JsonObject owner = ownerView(p);
        if (owner != null) v.add("user", owner);
        return v;
    }

    /** The user's liked episodes as the fixed list the app pins first (type LIKEDEPISODES, id -99). */
    JsonObject likedEpisodesList() {
        JsonObject l = new JsonObject();
        l.addProperty("id", -99);
        l.addProperty("name", "Liked episodes");
        l.addProperty("type", "LIKEDEPISODES");
        l.addProperty("ownerId", userId());
        l.add("episodeIds", toArray(likes("episode")));
        return l;
    }

    JsonObject podcastView(JsonObject p, String base, boolean withEpisodes) {
        JsonObject v = p.deepCopy();
        List<JsonObject> eps = podcastEpisodes(id(p));
        v.addProperty("imageUrl", image(base, "podcast", id(p)));
        v.addProperty("episodeCount", eps.size());
        v.addProperty("isLiked", liked("podcast", id(p)));
        if (!v.has("isNotified")) v.addProperty("isNotified", false);
        JsonArray list = new JsonArray();
        if (withEpisodes) for (JsonObject e : eps) list.add(episodeView(e, base, false));
        v.add("episodes", withEpisodes ? list : JsonNull.INSTANCE);
        return v;
    }

    List<JsonObject> podcastEpisodes(String podcastId) {
        List<JsonObject> eps = where("episode", e -> str(e, "podcastId").equals(podcastId));
        eps.sort(Comparator.comparingLong((JsonObject e) -> e.get("publishDate").getAsLong()).reversed());
        return eps;
    }

    JsonObject episodeView(JsonObject e, String base, boolean withPodcast) {
        JsonObject v = e.deepCopy();
        v.addProperty("streamingUrl", base + "play/episode/" + id(e));
        v.addProperty("imageUrl", image(base, "podcast", str(e, "podcastId")));
        v.addProperty("isLiked", liked("episode", id(e)));
        v.addProperty("lastListeningSecond", progress("episode", id(e)));
        if (!v.has("type")) v.addProperty("type", 0);
        if (!v.has("episodeType")) v.addProperty("episodeType", "full");
        JsonObject p = find("podcast", str(e, "podcastId"));
        if (withPodcast && p != null) v.add("podcast", podcastView(p, base, false));
        return v;
    }

    JsonObject audioBookView(JsonObject b, String base) {
        JsonObject v = b.deepCopy();
        List<JsonObject> ch = bookChapters(id(b));
        int total = 0;
        boolean started = false;
        boolean done = !ch.isEmpty();
        for (JsonObject c : ch) {
            total += num(c, "duration");
            started |= progress("chapter", id(c)) > 0;
            done &= progress("chapter", id(c)) >= num(c, "duration");
        }
        v.addProperty("imageUrl", image(base, "audiobook", id(b)));
        v.addProperty("isLiked", liked("audiobook", id(b)));
        v.addProperty("totalChapterNumber", ch.size());
        v.addProperty("totalDuration", total);
        v.addProperty("chapterTotalDuration", total);
        v.addProperty("listeningStatus", done ? "2" : started ? "1" : "0");
        if (!ch.isEmpty()) v.addProperty("previewStreamUrl", base + "play/chapter/" + id(ch.get(0)));
        return v;
    }

    List<JsonObject> bookChapters(String bookId) {
        List<JsonObject> ch = where("chapter", c -> str(c, "audioBookId").equals(bookId));
        ch.sort(Comparator.comparingInt(c -> num(c, "chapterOrder")));
        return ch;
    }

    JsonObject chapterView(JsonObject c, String base) {
        JsonObject v = c.deepCopy();
        int sec = progress("chapter", id(c));
        v.addProperty("streamUrl", base + "play/chapter/" + id(c));
        v.addProperty("lastListeningSecond", sec);
        v.addProperty("isCompleted", sec >= num(c, "duration"));
        return v;
    }

    JsonObject radioView(JsonObject r, String base) {
        JsonObject v = r.deepCopy();
        v.addProperty("id", id(r));
        v.addProperty("mediaType", 3);
        v.addProperty("imageUrl", image(base, "radio", id(r)));
        v.addProperty("streamingUrl", base + "play/radio/" + id(r));
        return v;
    }

    /** A TV channel: its picture and its live stream (a generated sound here). */
    JsonObject tvChannelView(JsonObject c, String base) {
        JsonObject v = c.deepCopy();
        v.addProperty("imageUrl", image(base, "tvchannel", id(c)));
        v.addProperty("streamingUrl", base + "play/tvchannel/" + id(c));
        return v;
    }

    /** Songs a radio station plays: those of its genre, most listened first. */
    List<JsonObject> radioSongs(JsonObject radio) {
        List<JsonObject> s = where("song", o -> str(radio, "genre").isEmpty() || str(o, "genre").equals(str(radio, "genre")));
        s.sort(byNumDesc("listenCount"));
        return s;
    }

    // ---- song and artist radios -----------------------------------------------------------------

    /** The id of a song's radio, the list its "song radio" opens (an artist's is its artistRadioId). */
    static String songRadioId(JsonObject song) {
        return "sr" + id(song);
    }

    /**
     * The radio of that id as the list the app opens for it (playlist/info, playlist/songs), made from the catalogue:
     * an artist's radio (artistRadioId) plays the artist's songs, then the other songs of its genre (its related
     * artists'); a song's radio the song, then its artist's songs, then the other songs of its genre; each part most
     * listened first. Null when no artist or song has that radio.
     */
    private JsonObject radioList(String id) {
        JsonObject artist = null;
        JsonObject song = null;
        for (JsonObject a : all("artist")) if (str(a, "artistRadioId").equals(id)) artist = a;
        for (JsonObject s : all("song")) if (songRadioId(s).equals(id)) song = s;
        if (artist == null && song == null) return null;
        String artistId = artist != null ? id(artist) : str(song, "artistId");
        String genre = str(artist != null ? artist : song, "genre");
        Set<String> songIds = new LinkedHashSet<>();
        if (song != null) songIds.add(id(song));
        List<JsonObject> byArtist = where("song", s -> str(s, "artistId").equals(artistId)
                || ids(s, "featuredArtistIds").contains(artistId));
        List<JsonObject> byGenre = where("song", s -> str(s, "genre").equals(genre));
        byArtist.sort(byNumDesc("listenCount"));
        byGenre.sort(byNumDesc("listenCount"));
        byArtist.forEach(s -> songIds.add(id(s)));
        byGenre.forEach(s -> songIds.add(id(s)));
        JsonObject l = new JsonObject();
        l.addProperty("id", id);
        l.addProperty("name", str(artist != null ? artist : song, "name") + " Radio");
        l.addProperty("type", artist != null ? "ARTISTRADIO" : "SONGRADIO");
        l.add("songIds", toArray(new ArrayList<>(songIds)));
        l.addProperty("public", true);
        return l;
    }

    /** Any stored item in the shape the app reads for its type. */
    JsonObject view(String type, JsonObject o, String base) {
        switch (type) {
            case "song": return songView(o, base);
            case "video": return videoView(o, base);
            case "album": return albumView(o, base);
            case "artist": return artistView(o, base);
            case "playlist": return playlistView(o, base);
            case "videoplaylist": return videoPlaylistView(o, base);
            case "podcast": return podcastView(o, base, false);
            case "episode": return episodeView(o, base, true);
            case "audiobook": return audioBookView(o, base);
            case "chapter": return chapterView(o, base);
            case "radio": return radioView(o, base);
            case "tvchannel": return tvChannelView(o, base);
            case "episodeplaylist": return episodePlaylistView(o, base);
            default: throw new ApiError(1002, "unknown media type: " + type);
        }
    }

    /** One search hit in the FastSearch shape: label, type, imagePath and the "extra" details. */
    JsonObject fastSearchView(String type, JsonObject o, String base, String query) {
        JsonObject full = view(type, o, base);
        JsonObject v = new JsonObject();
        JsonObject x = new JsonObject();
        v.addProperty("id", id(o));
        v.addProperty("name", str(o, "name"));
        v.addProperty("label", str(o, "name"));
        v.addProperty("type", type);
        String img = str(full, "imagePath") + str(full, "imageUrl") + str(full, "mobileImageUrl");
        v.addProperty("imagePath", full.has("album") ? str(full.getAsJsonObject("album"), "imagePath") : img);
        for (String k : new String[]{"duration", "streamingUrl", "artist"}) if (full.has(k)) v.add(k, full.get(k));
        if (full.has("artist")) {
            x.addProperty("artistname", str(full.getAsJsonObject("artist"), "name"));
            x.addProperty("artistid", str(full.getAsJsonObject("artist"), "id"));
        }
        if (full.has("album")) {
            x.addProperty("albumname", str(full.getAsJsonObject("album"), "name"));
            x.addProperty("albumid", str(full.getAsJsonObject("album"), "id"));
        }
        x.addProperty("albumyear", str(o, "releaseYear"));
        x.addProperty("isplayable", 1);
        x.addProperty("isexclusive", str(o, "exclusive").equals("true") ? 1 : 0);
        x.addProperty("isExplicit", str(o, "isExplicit").equals("true"));
        x.addProperty("songcount", str(full, "songCount"));
        x.addProperty("videocount", str(full, "videoCount"));
        x.addProperty("publisherName", str(o, "publisher"));
        x.addProperty("episodeCount", num(full, "episodeCount"));
        x.addProperty("podcastId", str(o, "podcastId"));
        JsonObject p = find("podcast", str(o, "podcastId"));
        x.addProperty("podcastName", p == null ? "" : str(p, "name"));
        List<String> names = new ArrayList<>();
        if (o.has("authors")) for (JsonElement e : o.getAsJsonArray("authors")) names.add(str(e.getAsJsonObject(), "name"));
        x.addProperty("authors", String.join(",", names));
        x.addProperty("lyricsMatch", type.equals("song") && !matches(type, o, query) && lyricsMatch(o, query));
        v.add("extra", x);
        return v;
    }

    /** Changes the profile fields the app may change; unknown fields are refused. */
    JsonObject updateProfile(Map<String, String> fields) {
        Set<String> allowed = new LinkedHashSet<>(List.of("name", "username", "birthDate", "loginEmail",
                "avatarUrl", "gender", "profilePublic"));
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (!allowed.contains(f.getKey())) continue;
            if (f.getKey().equals("username")) checkUsername(f.getValue());
            if (f.getKey().equals("profilePublic")) {
                user().addProperty("profilePublic", Boolean.parseBoolean(f.getValue()));
            } else if (f.getKey().equals("birthDate") && f.getValue() != null && f.getValue().matches("-?\\d+")) {
                user().addProperty("birthDate", Long.parseLong(f.getValue()));
            } else {
                user().add(f.getKey(), f.getValue() == null ? JsonNull.INSTANCE : new JsonPrimitive(f.getValue()));
            }
        }
        save();
        return userView();
    }

    /** A well-formed user name that no other user (an owner of a list in the catalogue) has. */
    boolean userNameFree(String name) {
        checkUsername(name);
        for (JsonObject p : all("playlist")) {
            if (p.has("ownerId") && !ownedByUser(p) && name.equalsIgnoreCase(str(p, "ownerUsername"))) return false;
        }
        return true;
    }

    /** Keeps the uploaded profile picture in the state folder (null deletes it) and points avatarUrl at it. */
    void saveAvatar(byte[] image, String url) {
        try {
            Path file = stateDir.resolve("avatar.jpg");
            Files.createDirectories(stateDir);
            if (image == null) Files.deleteIfExists(file);
            else Files.write(file, image);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        user().addProperty("avatarUrl", url);
        save();
    }

    /** Keeps an uploaded file (a list cover) in the state folder; null deletes it. */
    void saveFile(String name, byte[] bytes) {
        try {
            Path file = stateDir.resolve("files").resolve(name);
            Files.createDirectories(file.getParent());
            if (bytes == null) Files.deleteIfExists(file);
            else Files.write(file, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    byte[] readFile(String name) {
        try {
            Path file = stateDir.resolve("files").resolve(name);
            return Files.exists(file) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Takes the item out of the listening history of its type. */
    void removeHistory(String type, String id) {
        List<String> h = history(type);
        if (h.remove(id)) section("history").add(type, toArray(h));
    }

    byte[] avatar() {
        try {
            Path file = stateDir.resolve("avatar.jpg");
            return Files.exists(file) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A user name has 3 to 30 letters, digits, dots or underscores. */
    static void checkUsername(String name) {
        if (name == null || !name.matches("[A-Za-z0-9._]{3,30}")) {
            throw new ApiError(1005, "user name must have 3-30 letters, digits, '.' or '_'");
        }
    }
}
