package com.sysabex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.util.GsonProvider;
import com.sysabex.model.util.ModelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server JSON read into the model classes, as the API client and the player queue read it. */
@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {

    private static final String SONG = "{\"id\":\"s1\",\"name\":\"Song One\",\"duration\":180,\"mediaType\":2,"
            + "\"artists\":[{\"id\":\"a1\",\"name\":\"First\",\"role\":\"Artist\"},"
            + "{\"id\":\"a2\",\"name\":\"Second\",\"role\":\"FeaturedArtist\"}],"
            + "\"album\":{\"id\":\"al1\",\"name\":\"Album One\",\"imagePath\":\"http://localhost/image/al1\",\"releaseYear\":\"2020\"}}";

    @Test
    public void aSongIsReadWithItsAlbumAndArtists() {
        BaseMedia media = GsonProvider.getGson().fromJson(SONG, BaseMedia.class);

        assertTrue(media instanceof Song);
        Song song = (Song) media;
        assertEquals("First, Second", song.getArtistName());
        assertEquals("First", song.getMainArtistName());
        assertEquals("Second", song.getFeaturedArtistName());
        assertEquals("First, Second - Album One", song.getSecondaryText());
        assertEquals("http://localhost/image/al1", song.getImagePath());
        // Songs of one album share the album id as cache id.
        assertEquals("al1", song.getUniqueCacheId());
        assertEquals("First", song.getAlbum().getArtist().getName());
    }

    @Test
    public void aSongSurvivesAParcel() {
        Song song = (Song) GsonProvider.getGson().fromJson(SONG, BaseMedia.class);
        Parcel parcel = Parcel.obtain();
        song.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        Song copy = Song.CREATOR.createFromParcel(parcel);

        assertEquals("Album One", copy.getAlbum().getName());
        assertEquals("2020", copy.getAlbum().getReleaseYear());
        assertEquals("First, Second", copy.getArtistName());
        parcel.recycle();
    }

    @Test
    public void anErrorBodyBecomesTheErrorOfApiResponse() {
        ApiResponse<?> response = ModelUtils.getGson().fromJson(
                "{\"result\":null,\"error\":{\"code\":9010,\"message\":\"expired\"}}", ApiResponse.class);

        assertEquals(9010, response.getError().getCode());
        assertNull(response.getResult());
    }
}
