/*
 * Drives the app's Retrofit service against a local HTTP backend. Each test changes something
 * through one endpoint and then reads it back through another. Setup starts the server and
 * initializes RetrofitAPI's process-wide instance with an ApiService built from in-memory tokens,
 * an always-connected network and a logger that discards everything. Teardown stops the server and
 * clears that instance by reflection. The result helper unwraps each ApiResponse and fails on an
 * error answer, and ids turns media or playlists into id strings so lists can be compared.
 */
package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.logging.Logger;
import com.sysabex.api.ApiService;
import com.sysabex.controller.api.RetrofitInterface;
import com.sysabex.model.FastSearch;
import com.sysabex.model.OfflineFeed;
import com.sysabex.model.OnBoardingLikeRequest;
import com.sysabex.model.Playlist;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.api.util.ServerUtils;
import com.sysabex.model.base.BaseMedia;
import network.ConnectionState;
import network.Connectivity;
import token.TokenSession;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

/**
 * The backend stand-in as the app uses it: each test starts BackendServer on a free port with its own state
 * folder; the app's mock-server setting (ServerUtils.getMockBaseUrl, read from the stubs.backend.url property
 * the server sets) points ApiService at it, and the calls go through its RetrofitInterface service, the one
 * RetrofitAPI.getInstance().getService() hands to the screens. Each change is checked by the read that follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendThroughAppTest {

    @Rule
    public TemporaryFolder state = new TemporaryFolder();

    private BackendServer server;
    private RetrofitInterface api;

    @Before
    public void startServerAndApp() throws IOException {
        // Port 0 lets the server pick any free port. The relative path stubs/backend/data resolves
        // against the process's working directory.
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), state.getRoot().toPath());
        // Checked before any client is built: the ApiService takes its base URL from this setting,
        // so a mismatch would send every call elsewhere.
        assertEquals(server.getBaseUrl(), ServerUtils.getMockBaseUrl());
        Context context = ApplicationProvider.getApplicationContext();
        // The client ServiceLocator builds (ApiService.init) and RetrofitAPI.getService() hands to the screens.
        RetrofitAPI.init(context, null, null, new ApiService(context, new Tokens(), new Online(), new QuietLogger()), null);
        // Taken back from RetrofitAPI rather than built here, so the calls go through the same
        // service object the screens get.
        api = RetrofitAPI.getInstance().getService();
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        // RetrofitAPI.init set the process's instance: unset it for the tests that follow.
        java.lang.reflect.Field instance = RetrofitAPI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so set is given null as its target. The next test's
        // RetrofitAPI.init then starts from an unset instance instead of one aimed at this test's
        // stopped server.
        instance.set(null, null);
    }

    @Test
    public void likeAndUnlikeSongShowInLikeStatusAndLikedSongs() throws IOException {
        // The status reads 2 for the untouched song, 1 once it is liked and 2 again after the
        // unlike, so these assertions pin both values.
        assertEquals(Integer.valueOf(2), result(api.getLikeStatusSong("1003")));
        assertTrue(result(api.likeMedia("song", "1003")));
        assertEquals(Integer.valueOf(1), result(api.getLikeStatusSong("1003")));
        // Checks position 0 of the first page (page 1, 20 items): the newly liked song is listed
        // first.
        assertEquals("1003", ids(result(api.getLikedSongs(1, 20))).get(0));

        assertTrue(result(api.unlikeMedia("song", "1003")));
        assertEquals(Integer.valueOf(2), result(api.getLikeStatusSong("1003")));
        // After the unlike only absence is checked, since the song's former place says nothing
        // about the rest of the list.
        assertFalse(ids(result(api.getLikedSongs(1, 20))).contains("1003"));
    }

    @Test
    public void followAndUnfollowArtistShowInLikedArtists() throws IOException {
        assertTrue(result(api.followArtist("2")));
        assertTrue(artistIds().contains("2"));
        assertTrue(result(api.unFollowArtist("2")));
        assertFalse(artistIds().contains("2"));

        // The onboarding request posts several artist ids in one call. Both then show up in the
        // same liked-artists list that followArtist feeds.
        assertTrue(result(api.postTopArtistsComplete(new OnBoardingLikeRequest(List.of("5", "6")))));
        assertTrue(artistIds().containsAll(List.of("5", "6")));
    }

    @Test
    public void createdPlaylistIsListedAndDeletedOneIsGone() throws IOException {
        // The second argument is a comma-separated list of song ids. The assertion below expects
        // getSongs to return them in the same order, 1005 then 1009.
        Playlist made = result(api.createPlaylist("Rainy Day", "1005,1009"));
        assertEquals("Rainy Day", made.getName());
        // A newly created playlist comes first in the user's playlists.
        assertEquals(made.getId(), playlistIds().get(0));
        assertEquals(List.of("1005", "1009"), ids(result(api.getSongs("playlist", made.getId()))));

        assertTrue(result(api.removePlaylist(made.getId())));
        assertFalse(playlistIds().contains(made.getId()));
    }

    @Test
    public void addedAndRemovedSongsShowInThePlaylistSongs() throws IOException {
        assertTrue(result(api.addSongsToPlaylist("u1", "1004,1011")));
        List<String> songs = ids(result(api.getSongsWithStreamable("playlist", "u1", false)));
        // containsAll rather than equality, because playlist u1 may already hold songs from the
        // data folder.
        assertTrue(songs.containsAll(List.of("1004", "1011")));
        // The count in the playlist info must equal the number of songs listed, so the count
        // follows the additions.
        assertEquals(songs.size(), result(api.getPlaylistInfo("u1")).getSongCount());

        assertTrue(result(api.removeSongFromPlaylist("u1", "1004")));
        songs = ids(result(api.getSongs("playlist", "u1")));
        assertFalse(songs.contains("1004"));
        // Removing 1004 leaves 1011, so the removal touches only the id given.
        assertTrue(songs.contains("1011"));
    }

    @Test
    public void reportedListensComeFirstInListeningHistory() throws IOException {
        // The second event, 1008, carries the later time.
        OfflineFeed feed = new OfflineFeed("1", new OfflineFeed.ListenEvent[]{
                new OfflineFeed.ListenEvent("1012", "2026-12-15 01:00:00"),
                new OfflineFeed.ListenEvent("1008", "2026-12-15 01:04:00")});
        result(api.feedOffline(feed));
        List<String> history = ids(result(api.getLatestListenedSongs(1, 10)));
        // History lists the later listen (1008) before the earlier one (1012), newest first. Only
        // the first two entries are compared because older history from the data folder may
        // follow.
        assertEquals(List.of("1008", "1012"), history.subList(0, 2));
    }

    @Test
    public void savedSettingsComeBackWithTheUserInfo() throws IOException {
        // The first argument comes back as songOfflineForOnlyWifi. Each call passes the same value
        // for both quality strings, so these assertions don't tell which string argument sets
        // which quality.
        assertTrue(result(api.saveUserSettings(false, "LQ", "LQ")));
        com.sysabex.gncplay.base.user.data.User user = result(api.getUserInfo());
        assertFalse(user.getSettings().getSongOfflineForOnlyWifi());
        assertEquals("LQ", user.getSettings().getSongListenQuality());
        assertTrue(result(api.saveUserSettings(true, "HQ", "HQ")));
        assertEquals("HQ", result(api.getUserInfo()).getSettings().getSongOfflineQuality());
    }

    @Test
    public void searchAnswersFromTheCatalogueAndFindsNewLists() throws IOException {
        // Song search with page 1 and 20 items. Every hit must report type "song", so the type
        // argument filters the catalogue.
        List<FastSearch> songs = result(api.search(RetrofitInterface.TYPE_SONG, "lantern", 1, 20, false));
        assertTrue(ids(songs).contains("1003"));
        for (FastSearch hit : songs) assertEquals("song", hit.getType());
        // A word with no match gives an empty list, not an error answer, since result() asserts
        // there is no error.
        assertTrue(result(api.search(RetrofitInterface.TYPE_SONG, "nosuchword", 1, 20, false)).isEmpty());

        // The name-only overload of createPlaylist; the list search below must find it first.
        result(api.createPlaylist("Lantern Evenings"));
        List<FastSearch> lists = result(api.search(RetrofitInterface.TYPE_LIST, "lantern", 1, 20, false));
        assertEquals("Lantern Evenings", lists.get(0).getName());
    }

    @Test
    public void unknownSongAnswersAnErrorNotAResult() throws IOException {
        // Read without result(), which would fail the test on the error this call is expected to
        // return.
        ApiResponse<Boolean> answer = api.likeMedia("song", "9999").execute().body();
        assertNull(answer.getResult());
        // The answer holds no result, only an error whose code must be 1004.
        assertEquals(1004, answer.getError().getCode());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private List<String> playlistIds() throws IOException {
        return ids(result(api.getPlaylist()));
    }

    private List<String> artistIds() throws IOException {
        List<String> out = new ArrayList<>();
        // Liked artists are gathered here directly rather than through ids().
        for (com.sysabex.model.Artist a : result(api.getLikedArtists(1, 20))) out.add(a.getId());
        return out;
    }

    /** The answer's result; fails the test when the server sent an error instead. */
    private static <T> T result(Call<ApiResponse<T>> call) throws IOException {
        // execute() runs the call synchronously on the test thread. Retrofit hands a body only for
        // successful HTTP responses.
        ApiResponse<T> answer = call.execute().body();
        assertNull("error answer", answer.getError());
        return answer.getResult();
    }

    private static List<String> ids(List<? extends Object> items) {
        List<String> out = new ArrayList<>();
        // Any item that is not a BaseMedia is cast to Playlist, so a list of another type throws
        // ClassCastException.
        for (Object o : items) out.add(o instanceof BaseMedia ? ((BaseMedia) o).getId() : ((Playlist) o).getId());
        return out;
    }

    /** The signed-in session's tokens, kept in memory. */
    private static final class Tokens implements TokenSession {
        private String refresh;
        private String access;

        @Override public String getRefreshToken() { return refresh; }
        @Override public void setRefreshToken(String value) { refresh = value; }
        @Override public String getAccessToken() { return access; }
        @Override public void setAccessToken(String value) { access = value; }
        /**
         * Only the access token decides validity. Both tokens start null, so the session begins
         * invalid.
         */
        @Override public boolean isSessionValid() { return access != null; }
        @Override public void clear() { refresh = null; access = null; }
    }

    /** A network that is up. */
    private static final class Online implements Connectivity {
        /**
         * The flag is stored and returned, but isConnected answers true whatever it holds.
         */
        private boolean enabled = true;

        @Override public boolean getEnabled() { return enabled; }
        @Override public void setEnabled(boolean value) { enabled = value; }
        /**
         * State updates are ignored, so the network never goes down during a test.
         */
        @Override public void updateState(ConnectionState newState) { }
        @Override public boolean isConnected() { return true; }
    }

    /**
     * Every method discards its message, so the ApiService's logging prints nothing during the
     * tests.
     */
    private static final class QuietLogger implements Logger {
        @Override public void error(String tag, String log) { }
        @Override public void info(String tag, String log) { }
        @Override public void log(String tag, String message, Throwable throwable) { }
        @Override public void debug(String tag, String log) { }
    }
}
