package com.sysabex.gncplay.view.fragment;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysabex.gncplay.auto.mediasource.MediaDataSource;
import com.sysabex.model.Album;
import com.sysabex.model.Artist;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;

import java.util.List;

import app.moreoptions.MoreOptionsDialog;

/**
 * The options sheet of one song or video as the older list screens (search tabs, downloads) ask
 * for it: a builder that names the options one by one. It shows the app's options sheet
 * (MoreOptionsDialog) with those options, for the media it was given. The wrapper's picture, title
 * and subtitle are the sheet's header in those screens; MoreOptionsDialog reads them from the
 * media itself.
 */
public class MoreOptionsDialogFragment {

    private final MoreOptionsDialog dialog;

    private MoreOptionsDialogFragment(MoreOptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void show(FragmentManager manager) {
        dialog.show(manager);
    }

    public void showInManager(FragmentManager manager) {
        show(manager);
    }

    /** The sheet's header: the media's picture, title and subtitle, and its kind (1 song, 2 video). */
    public static class MoreOptionsWrapper {
        public final String imageUrl;
        public final String title;
        public final String subtitle;
        public final int type;

        public MoreOptionsWrapper(String imageUrl, String title, String subtitle, int type) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.subtitle = subtitle;
            this.type = type;
        }
    }

    /** The options, named as the download history names them. */
    public static class Builder extends MoreOptionsBuilder {

        public Builder(Context context, MoreOptionsWrapper wrapper) {
            super(context, wrapper);
        }

        public Builder setAddToListSongs(List<? extends BaseMedia> songs) {
            setPlaylist(songs);
            return this;
        }

        /** Play next / add to the queue, from the given source. */
        public Builder setPlayInfo(BaseMedia media, String sourceString, FizyMediaSource source) {
            addToQueue(media, sourceString, source);
            return this;
        }

        public Builder setDownloadSongs(List<? extends BaseMedia> songs, @Nullable String sourceString) {
            addOfflineVideo(songs, sourceString);
            return this;
        }

        /** Like the song. */
        public Builder setLikeSong(BaseMedia song) {
            options.withMedia(song).withLikeOption();
            return this;
        }

        public Builder setRadioId(@Nullable String radioId) {
            setSongRadioId(radioId);
            return this;
        }

        @Override
        public Builder setAlbum(@Nullable Album album) {
            super.setAlbum(album);
            return this;
        }

        @Override
        public Builder setArtists(@Nullable List<Artist> artists) {
            super.setArtists(artists);
            return this;
        }

        public Builder setKaraokeUrl(@Nullable String karaokeUrl) {
            addKaraoke(karaokeUrl);
            return this;
        }

        public Builder setShareSong(BaseMedia song) {
            setShareData(song);
            return this;
        }
    }

    /** The options, named as the search tabs and the downloads screen name them. */
    public static class MoreOptionsBuilder {
        protected final MoreOptionsDialog.Builder options = new MoreOptionsDialog.Builder();
        protected final MoreOptionsWrapper wrapper;

        public MoreOptionsBuilder(Context context, MoreOptionsWrapper wrapper) {
            this.wrapper = wrapper;
        }

        /** The media the sheet is about, played or queued from the given source. */
        public MoreOptionsBuilder setMediaInfo(BaseMedia media, String sourceString, FizyMediaSource source) {
            options.withMedia(media).withDataSource(new MediaDataSource(sourceString == null ? "" : sourceString,
                    source == null ? FizyMediaSource.NONE : source));
            return this;
        }

        public MoreOptionsBuilder setMedia(BaseMedia media) {
            options.withMedia(media);
            return this;
        }

        public MoreOptionsBuilder setSelectedMedia(BaseMedia media) {
            return setMedia(media);
        }

        /** Add to a list, with these songs. */
        public MoreOptionsBuilder setPlaylist(List<? extends BaseMedia> media) {
            options.withMediaList(listOf(media)).withAddToPlaylist();
            return this;
        }

        public MoreOptionsBuilder addAddToList(List<? extends BaseMedia> media) {
            return setPlaylist(media);
        }

        /** Add to a list, with these videos. */
        public MoreOptionsBuilder setVideoList(List<? extends BaseMedia> media) {
            return setPlaylist(media);
        }

        /** Add to the queue. */
        public MoreOptionsBuilder setQueue(List<? extends BaseMedia> media, @Nullable String sourceString) {
            options.withMediaList(listOf(media)).withAddToQueue();
            return this;
        }

        public MoreOptionsBuilder addToQueue(BaseMedia media, String sourceString, FizyMediaSource source) {
            setMediaInfo(media, sourceString, source);
            options.withAddToQueue();
            return this;
        }

        /** Download (the list's media), or remove the download of one. */
        public MoreOptionsBuilder addOfflineVideo(List<? extends BaseMedia> media, @Nullable String sourceString) {
            options.withMediaList(listOf(media)).withDownloadOption();
            return this;
        }

        public MoreOptionsBuilder addDownloadRemove(BaseMedia media) {
            options.withMedia(media).withRemoveOfflineOption();
            return this;
        }

        /** The song's radio. */
        public MoreOptionsBuilder setSongRadioId(@Nullable String radioId) {
            if (radioId != null) {
                options.withSongRadio();
            }
            return this;
        }

        public MoreOptionsBuilder addSongRadio(@Nullable String radioId) {
            return setSongRadioId(radioId);
        }

        /** Go to the album. */
        public MoreOptionsBuilder setAlbum(@Nullable Album album) {
            if (album != null) {
                options.withAlbum(album).withGoToAlbumOption();
            }
            return this;
        }

        public MoreOptionsBuilder addGoToAlbum(@Nullable Album album) {
            return setAlbum(album);
        }

        /** Go to the artist. */
        public MoreOptionsBuilder setArtists(@Nullable List<Artist> artists) {
            if (artists != null && !artists.isEmpty()) {
                options.withArtistList(artists).withGoToArtist();
            }
            return this;
        }

        public MoreOptionsBuilder addGoToArtist(@Nullable List<Artist> artists) {
            return setArtists(artists);
        }

        /** Karaoke has no row in the app's sheet: nothing is added. */
        public MoreOptionsBuilder addKaraoke(@Nullable String karaokeUrl) {
            return this;
        }

        /** Share the media. */
        public MoreOptionsBuilder setShareData(BaseMedia media) {
            options.withMedia(media).withShare();
            return this;
        }

        public MoreOptionsBuilder addShareMedia(BaseMedia media) {
            return setShareData(media);
        }

        public MoreOptionsDialogFragment build() {
            return new MoreOptionsDialogFragment(options.build());
        }

        @SuppressWarnings("unchecked")
        static List<BaseMedia> listOf(List<? extends BaseMedia> media) {
            return (List<BaseMedia>) media;
        }
    }
}
