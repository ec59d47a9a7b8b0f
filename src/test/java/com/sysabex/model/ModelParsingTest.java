/*
 * Checks that server JSON parsed by the shared Gson turns into the right model classes and keeps
 * its values through a Parcel round trip. The song test parses the abstract BaseMedia and checks
 * the text the Song derives from its artists and album. The parcel tests write, rewind the parcel
 * to position 0, then read back in the same order. The last test parses an ApiResponse whose error
 * object is filled and whose result is null.
 */
package com.sysabex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.menu.Eula;
import com.sysabex.model.util.GsonProvider;
import com.sysabex.model.util.ModelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server JSON read into the model classes, as the API client and the player queue read it. */
@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {

    /**
     * The two artists carry different roles so main and featured artist can be told apart, and the
     * album brings its own image path and release year; the test expects this mediaType value to
     * come out as a Song.
     */
    private static final String SONG = "{\"id\":\"s1\",\"name\":\"Song One\",\"duration\":180,\"mediaType\":2,"
            + "\"artists\":[{\"id\":\"a1\",\"name\":\"First\",\"role\":\"Artist\"},"
            + "{\"id\":\"a2\",\"name\":\"Second\",\"role\":\"FeaturedArtist\"}],"
            + "\"album\":{\"id\":\"al1\",\"name\":\"Album One\",\"imagePath\":\"http://localhost/image/al1\",\"releaseYear\":\"2020\"}}";

    @Test
    public void aSongIsReadWithItsAlbumAndArtists() {
        // Parsed as the abstract BaseMedia, so the Gson from GsonProvider has to pick the subclass
        // from the JSON itself; the next assertion checks that it picked Song.
        BaseMedia media = GsonProvider.getGson().fromJson(SONG, BaseMedia.class);

        assertTrue(media instanceof Song);
        Song song = (Song) media;
        // The names are joined in JSON order with ", ": "First" and "Second" give "First, Second",
        // while the single-role getters pick by role ("Artist" gives First, "FeaturedArtist" gives
        // Second).
        assertEquals("First, Second", song.getArtistName());
        assertEquals("First", song.getMainArtistName());
        assertEquals("Second", song.getFeaturedArtistName());
        // The artist line, " - ", then the album name.
        assertEquals("First, Second - Album One", song.getSecondaryText());
        assertEquals("http://localhost/image/al1", song.getImagePath());
        // Songs of one album share the album id as cache id.
        assertEquals("al1", song.getUniqueCacheId());
        // The album JSON names no artist, yet its artist is expected to be the song's main artist.
        assertEquals("First", song.getAlbum().getArtist().getName());
    }

    @Test
    public void aSongSurvivesAParcel() {
        Song song = (Song) GsonProvider.getGson().fromJson(SONG, BaseMedia.class);
        Parcel parcel = Parcel.obtain();
        song.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without the rewind the read would start past the
        // data.
        parcel.setDataPosition(0);

        Song copy = Song.CREATOR.createFromParcel(parcel);

        assertEquals("Album One", copy.getAlbum().getName());
        assertEquals("2020", copy.getAlbum().getReleaseYear());
        assertEquals("First, Second", copy.getArtistName());
        parcel.recycle();
    }

    private static final String EULA = "{\"menuKey\":\"eula\",\"eulaVer\":\"7\",\"privacyVer\":\"3\","
            + "\"privacyHtmlUrl\":\"http://localhost/privacy\"}";

    @Test
    public void anEulaPageSurvivesAParcelAlsoInsideTheMenu() {
        Parcel parcel = Parcel.obtain();
        // Two values share one parcel: the model Eula through writeParcelable, then the app Menu
        // through its own writeToParcel. Reads must follow the same order and the same way of
        // writing, readParcelable first, then Menu.CREATOR.
        parcel.writeParcelable(GsonProvider.getGson().fromJson(EULA, Eula.class), 0);
        // The app-side Menu holds the page under "eulaPage" and uses its own Eula class, not the
        // model one.
        GsonProvider.getGson().fromJson("{\"eulaPage\":" + EULA + "}", com.sysabex.gncplay.base.menu.data.Menu.class)
                .writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        Eula copy = parcel.readParcelable(Eula.class.getClassLoader());
        com.sysabex.gncplay.base.menu.data.Eula appCopy =
                com.sysabex.gncplay.base.menu.data.Menu.CREATOR.createFromParcel(parcel).getEulaPage();

        assertEquals("eula", copy.getMenuKey());
        assertEquals("7", copy.getEulaVer());
        assertEquals("http://localhost/privacy", copy.getPrivacyHtmlUrl());
        assertEquals("eula", appCopy.getMenuKey());
        assertEquals("3", appCopy.getPrivacyVer());
        assertEquals("http://localhost/privacy", appCopy.getPrivacyHtmlUrl());
        parcel.recycle();
    }

    @Test
    public void anErrorBodyBecomesTheErrorOfApiResponse() {
        // ModelUtils.getGson is used here rather than GsonProvider; the raw ApiResponse class
        // leaves the result type open, which does not matter because the result is null.
        ApiResponse<?> response = ModelUtils.getGson().fromJson(
                "{\"result\":null,\"error\":{\"code\":9010,\"message\":\"expired\"}}", ApiResponse.class);

        assertEquals(9010, response.getError().getCode());
        assertNull(response.getResult());
    }
}
