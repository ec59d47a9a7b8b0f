/*
 * Declares the Retrofit HTTP endpoints the app uses to reach its music backend. They cover sign-in
 * and one-time passwords, consents and settings, likes and follows, and search. They also cover
 * artist, album, podcast and video lookups, paged home containers, playlist editing, package
 * purchases and family or duo plans. Retrofit builds the implementation from the annotations, and
 * every method returns an unsent Call that does nothing until it is executed or enqueued. Relative
 * paths resolve against the Retrofit instance's base URL, and most answers arrive wrapped in
 * ApiResponse. A few methods instead return a raw ResponseBody, a plain map or
 * ApplicationProperties.
 */
package com.sysabex.controller.api;

import com.sysabex.model.AdviceOfChargeInfo;
import com.sysabex.model.Album;
import com.sysabex.model.ApplicationProperties;
import com.sysabex.model.Artist;
import com.sysabex.model.BannerPlaylist;
import com.sysabex.model.BasicPlaylistItem;
import com.sysabex.model.BluetoothDeviceName;
import com.sysabex.model.BluetoothDeviceResult;
import com.sysabex.model.BuyDownloadPackageResponse;
import com.sysabex.model.CheckForPlayResult;
import com.sysabex.model.DownloadUrlInfo;
import com.sysabex.model.FastSearch;
import com.sysabex.model.FastSearchAutoComplete;
import com.sysabex.model.FizyNotification;
import com.sysabex.model.GiftCardResponse;
import com.sysabex.model.ContainerAlbumsResult;
import com.sysabex.model.IntermediatePage;
import com.sysabex.model.LiveConcertListResult;
import com.sysabex.model.Message;
import com.sysabex.model.OfflineFeed;
import com.sysabex.model.OfflineFeedV2;
import com.sysabex.model.Podcast;
import com.sysabex.model.AudioBook;
import com.sysabex.model.PackageAvailability;
import com.sysabex.model.Playlist;
import com.sysabex.model.PlaylistTheme;
import com.sysabex.model.ContainerPlaylistResult;
import com.sysabex.model.RadioListModel;
import com.sysabex.model.TVChannel;
import com.sysabex.model.Song;
import com.sysabex.model.PodcastCategory;
import com.sysabex.model.PodcastCategoryInfo;
import com.sysabex.model.SearchPodcastCategory;
import com.sysabex.model.SybeTra;
import com.sysabex.model.Episode;
import com.sysabex.model.AudioBookQuotaDetail;
import com.sysabex.model.DuoJoinBody;
import com.sysabex.model.DuoStartBody;
import com.sysabex.model.FamilyJoinBody;
import com.sysabex.model.FamilyStartBody;
import com.sysabex.model.FamilyStartResponse;
import com.sysabex.model.KickSubMemberRequest;
import com.sysabex.model.LocationBody;
import com.sysabex.model.MultiPlanDetail;
import com.sysabex.model.OfferedPackageInfo;
import com.sysabex.model.PremiumBanners;
import com.sysabex.model.UpdateAddressBody;
import com.sysabex.model.CheckSongData;
import com.sysabex.model.ContainerItem;
import com.sysabex.model.ContainerResult;
import com.sysabex.model.MainTimelineItem;
import com.sysabex.model.ShuffleUrlResult;
import com.sysabex.model.menu.MoodList;
import com.sysabex.model.TimeLine;
import com.sysabex.model.UpdateSongInMyPlayList;
import com.sysabex.model.User;
import com.sysabex.model.lyrics.LyricsResult;
import com.sysabex.model.UserListeningPackageInfo;
import com.sysabex.model.UserListeningPackageView;
import com.sysabex.model.UserPackageInfo;
import com.sysabex.model.Video;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.VideoPlaylistTheme;
import com.sysabex.model.VideosContainer;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.gncplay.base.menu.data.Menu;
import com.sysabex.gncplay.base.capability.data.Capability;
import com.sysabex.model.AuthorizeResponse;
import com.sysabex.model.OnBoardingLikeRequest;
import com.sysabex.model.OtpValidateBody;
import com.sysabex.model.RequestOtpBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit turns only the annotated methods into requests. The string fields are implicitly public
 * static final, so callers reach them as RetrofitInterface.TYPE_SONG and so on, and they take no
 * part in building requests.
 */
public interface RetrofitInterface {

    /**
     * Lowercase content-kind words. As plain strings they can fill the {type}, {mediaType},
     * {containerType} or {parentType} path segments below, which Retrofit fills with the string as
     * given, without any checking, so a mistyped word only fails at the server.
     */
    String TYPE_SONG          = "song";
    String TYPE_ARTIST        = "artist";
    String TYPE_ALBUM         = "album";
    String TYPE_PLAYLIST      = "playlist";
    String TYPE_VIDEO         = "video";
    String TYPE_FAST_SEARCH   = "fastSearch";
    String TYPE_LIST          = "list";
    String TYPE_ARTIST_RADIO  = "artistradio";
    String TYPE_VIDEO_PLAYLIST = "videoplaylist";
    String TYPE_VIDEO_LIST    = "videolist";
    String TYPE_TOP_100       = "top100";
    /**
     * Three more plain word constants, kept apart from the content kinds above; nothing in this
     * interface ties them to a parameter, so whatever a caller passes where an order string is
     * taken goes to the server unchecked.
     */
    String NAME               = "name";
    String RANK               = "rank";
    String DATE               = "date";

    /**
     * Mood words, one of them covering all moods; a string like these can be passed to
     * getMoodList, whose {mood} segment is placed into customlist/holder/{mood}/.
     */
    String  MOOD_ALL          = "all";
    String  MOOD_POSITIVE     = "positive";
    String  MOOD_DARK         = "dark";

    // Auth Services

    @FormUrlEncoded
    @POST("authenticate")
    Call<ApiResponse<User>> authenticate(@Field("newSDK") String newSDK, @Field("token") String token, @Field("globalSDK") String globalSDK);

    /**
     * Every map entry becomes one form field, so the caller chooses the whole field set, unlike
     * authenticate. With encoded set to false, Retrofit percent-encodes keys and values itself, so
     * callers must pass raw text, not pre-encoded text. Retrofit throws while building the request
     * if the map, or any key or value in it, is null.
     */
    @FormUrlEncoded
    @POST("authorize")
    Call<ApiResponse<AuthorizeResponse>> onlyAuthorize(@FieldMap(encoded = false) Map<String, String> body);

    /**
     * The authenticate call of the current sign-in flow. Its answer carries "addition.info"
     * (login type, new user) beside the result, so callers read the whole ApiResponse.
     */
    @FormUrlEncoded
    @POST("authenticate")
    Call<ApiResponse<Object>> authenticateV2(@Field("newSDK") String newSDK,
                                             @Field("token") String token,
                                             @Field("globalSDK") String globalSDK,
                                             @Field("withAdditionalInfo") String withAdditionalInfo,
                                             @Field("isMobileConnect") String isMobileConnect,
                                             @Field("isGoogleConnect") String isGoogleConnect);

    /**
     * Not form-encoded and with no body parameter, so Retrofit sends this POST with an empty body;
     * the server acts on the session the request carries.
     */
    @POST("user/logout")
    Call<ApiResponse<Boolean>> logout();


    // User services


    @POST("user/useragreementfeed")
    @FormUrlEncoded
    Call<ApiResponse<Boolean>> sendUserAgreedTerms(@Field("msisdn") String msisdn, @Field("createdDate") String createdDate);

    /**
     * The answer type is the User of the gncplay base user package, not the com.sysabex.model.User
     * that authenticate returns. The two share a simple name, so only the fully qualified name
     * here keeps them apart.
     */
    @GET("user/info")
    Call<ApiResponse<com.sysabex.gncplay.base.user.data.User>> getUserInfo();

    /**
     * Records a user event such as "loginStat"; the answer carries "addition.info" like
     * authenticateV2.
     */
    @FormUrlEncoded
    @POST("user/event")
    Call<ApiResponse<Object>> sendUserEvent(@Field("event") String event);

    /**
     * Retrofit serialises the body object with the converter factory set on the Retrofit instance.
     * The request and validate calls take distinct body types, so their payloads cannot be swapped
     * by mistake.
     */
    @POST("user/otp/request")
    Call<ApiResponse<Boolean>> otpRequest(@Body RequestOtpBody body);

    /**
     * Same route prefix as otpRequest; the answer is a bare Boolean inside ApiResponse.
     */
    @POST("user/otp/validate")
    Call<ApiResponse<Boolean>> otpValidate(@Body OtpValidateBody body);

    /**
     * Sends the accepted user agreement and privacy policy versions, with the e-message consent.
     */
    @FormUrlEncoded
    @POST("user/permission")
    Call<ApiResponse<Boolean>> setPermissionStatus(@Field("agreementAccepted") boolean agreementAccepted,
                                                   @Field("etkSign") boolean etkSign,
                                                   @Field("agreementVersion") String agreementVersion,
                                                   @Field("privacyPolicyAccepted") boolean privacyPolicyAccepted,
                                                   @Field("privacyPolicyVersion") String privacyPolicyVersion);

    /**
     * As above, without the e-message consent field.
     */
    @FormUrlEncoded
    @POST("user/permission")
    Call<ApiResponse<Boolean>> setPermissionStatus(@Field("agreementAccepted") boolean agreementAccepted,
                                                   @Field("agreementVersion") String agreementVersion,
                                                   @Field("privacyPolicyAccepted") boolean privacyPolicyAccepted,
                                                   @Field("privacyPolicyVersion") String privacyPolicyVersion);

    // Onboarding: the artists offered for picking, and the picks sent back

    @GET("onboarding/artists")
    Call<ApiResponse<List<Artist>>> fetchTopArtists();

    /**
     * Completing and skipping onboarding send the same OnBoardingLikeRequest type, so a caller can
     * build one request and choose the route by the user's action.
     */
    @POST("onboarding/artists/complete")
    Call<ApiResponse<Boolean>> postTopArtistsComplete(@Body OnBoardingLikeRequest request);

    /**
     * Skip route; it takes the same body type as the complete route above.
     */
    @POST("onboarding/artists/skip")
    Call<ApiResponse<Boolean>> postTopArtistsSkip(@Body OnBoardingLikeRequest request);

    /**
     * Changes state through a GET. The id is percent-encoded into one path segment, so an id
     * holding a slash is sent as %2F and is not split into two segments.
     */
    @GET("artist/follow/id/{id}")
    Call<ApiResponse<Boolean>> followArtist(@Path("id") String id);

    /**
     * Mirror of followArtist on the unfollow route, with the same single-segment id encoding.
     */
    @GET("artist/unfollow/id/{id}")
    Call<ApiResponse<Boolean>> unFollowArtist(@Path("id") String id);

    /**
     * Page and limit are path segments, as in the other user/liked calls. For example, page 2 with
     * limit 20 builds user/liked/artist/page/2/withlimit/20.
     */
    @GET("user/liked/artist/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<Artist>>> getLikedArtists(@Path("page") int page, @Path("limit") int limit);

    /** My Music's podcasts: the podcasts the user likes. */
    @GET("user/liked/podcast/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<Podcast>>> getLikedPodcasts(@Path("page") int page, @Path("limit") int limit);

    /** My Music's episode playlists (the liked-episodes list among them). */
    @GET("user/liked/episodeplaylist/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<SybeTra>>> getEpisodePlaylists(@Path("page") int page, @Path("limit") int limit);

    /** My Music's episodes: the episodes the user saved (liked). */
    @GET("user/liked/episode/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<Episode>>> getLikedEpisodes(@Path("page") int page, @Path("limit") int limit);

    /**
     * Removing an episode playlist from My Music is done by unfollowing it, so the list itself is
     * not deleted by this call.
     */
    @GET("episodeplaylist/unfollow/id/{id}")
    Call<ApiResponse<Boolean>> removeEpisodePlaylist(@Path("id") String id);




    // Search

    @GET("fastsearch/{type}/query/{query}/page/{pageNum}/withlimit/{limit}/onlystreamable/{onlystreamable}")
    Call<ApiResponse<ArrayList<FastSearch>>> search(@Path("type") String type,
                                                    @Path("query") String query,
                                                    @Path("pageNum") int pageNum,
                                                    @Path("limit") int limit,
                                                    @Path("onlystreamable") boolean onlyStreamable);

    /**
     * Because q is marked encoded, Retrofit places searchKey in the URL exactly as given. The
     * caller must percent-encode it first, or a space, & or # in the typed text would corrupt the
     * query. onlystreamable is appended as true or false.
     */
    @GET("fastsearch/autocomplete")
    Call<ApiResponse<FastSearchAutoComplete>> autoSearch(@Query(value = "q", encoded = true) String searchKey,@Query("onlystreamable") boolean onlyStreamable);

    /**
     * Same endpoint as fetchNotifications below; only the declared item type differs, so the
     * converter reads the identical answer into Message objects here.
     */
    @GET("user/notifications")
    Call<ApiResponse<ArrayList<Message>>> getUserNotifications();

    /** The same list, read as the notification centre's items. */
    @GET("user/notifications")
    Call<ApiResponse<List<FizyNotification>>> fetchNotifications();

    /**
     * The song id becomes a single encoded path segment; the same pattern holds for the other
     * info/id/{id} lookups.
     */
    @GET("song/info/id/{id}")
    Call<ApiResponse<Song>> getSongInfo(@Path("id") String id);

    /**
     * Video counterpart of getSongInfo; the answer is read as a Video.
     */
    @GET("video/info/id/{id}")
    Call<ApiResponse<Video>> getVideoInfo(@Path("id") String id);

    /**
     * All three settings go out together as form fields, with booleans sent as true or false.
     * Retrofit leaves a null String field out of the form, so a null bitrate or stream quality is
     * simply not sent.
     */
    @POST("user/settings")
    @FormUrlEncoded
    Call<ApiResponse<Boolean>> saveUserSettings(@Field("songOfflineForOnlyWifi")  boolean isDownloadOnlyWifi,
                                                @Field("songOfflineQuality")      String bitrate,
                                                @Field("songListenQuality")       String streamQuality);


    /**
     * The download package state; the listening packages have their own listeningpackage routes
     * further down.
     */
    @GET("packet/list")
    Call<ApiResponse<UserPackageInfo>> getUserPackageInfo();

    /**
     * Overloaded with the variant below on the same key. This one sends no iso2 or gsmoperator
     * parameters at all, while the other sends them when they are not null, since Retrofit omits a
     * null query value.
     */
    @GET("globaltext/get/key/tabbar_v67")
    Call<ApiResponse<Menu>> getApplicationMenu();

    /**
     * The menu for the user's country and operator; an empty value is sent as an empty query
     * parameter.
     */
    @GET("globaltext/get/key/tabbar_v67")
    Call<ApiResponse<Menu>> getApplicationMenu(@Query("iso2") String iso2, @Query("gsmoperator") String gsmOperator);

    /**
     * The foreign flag is fixed as false in the path and the route ends with a slash, so page 1
     * with limit 10 builds video/latest/foreign/false/page/1/withlimit/10/.
     */
    @GET("video/latest/foreign/false/page/{page}/withlimit/{limit}/")
    Call<ApiResponse<ArrayList<Video>>> recentlyReleasedLocalVideos(@Path("page") int page, @Path("limit") int limit);

    /**
     * Same route as recentlyReleasedLocalVideos with the foreign flag fixed as true.
     */
    @GET("video/latest/foreign/true/page/{page}/withlimit/{limit}/")
    Call<ApiResponse<ArrayList<Video>>> recentlyReleasedForeignVideos(@Path("page") int page, @Path("limit") int limit);

    /**
     * Artist lookups take the id as a String, while getArtistBio takes an int; both end up as the
     * same decimal text in the path.
     */
    @GET("artist/info/id/{id}")
    Call<ApiResponse<Artist>> getArtistInfo(@Path("id") String id);

    /**
     * order is a free string placed in the path, and onlystreamable becomes true or false. For
     * example, id 42, page 1, limit 20, order "rank" and false build
     * artist/songs/id/42/page/1/withlimit/20/order/rank/onlystreamable/false.
     */
    @GET("artist/songs/id/{id}/page/{page}/withlimit/{limit}/order/{order}/onlystreamable/{onlystreamable}")
    Call<ApiResponse<ArrayList<Song>>> getArtistSongs(@Path("id") String id, @Path("page") int page, @Path("limit") int limit, @Path("order") String order, @Path("onlystreamable") boolean onlyStreamable);

    /**
     * Same path shape as getArtistSongs under artist/albums, read as Album items.
     */
    @GET("artist/albums/id/{id}/page/{page}/withlimit/{limit}/order/{order}/onlystreamable/{onlystreamable}")
    Call<ApiResponse<ArrayList<Album>>> getArtistAlbums(@Path("id") String id, @Path("page") int page, @Path("limit") int limit, @Path("order") String order, @Path("onlystreamable") boolean onlyStreamable);

    /** The artist's own albums, for the featured one on the artist screen. */
    @GET("artist/featuredalbums/id/{id}/page/{page}/withlimit/{limit}/order/{order}/onlystreamable/{onlystreamable}")
    Call<ApiResponse<ArrayList<Album>>> getArtistFeaturedAlbums(@Path("id") String id, @Path("page") int page, @Path("limit") int limit, @Path("order") String order, @Path("onlystreamable") boolean onlyStreamable);

    /** Other artists' albums with a song the artist sings on. */
    @GET("artist/appearson/id/{id}/page/{page}/withlimit/{limit}/onlystreamable/{onlystreamable}")
    Call<ApiResponse<ArrayList<Album>>> getArtistAppersOnAlbums(@Path("id") String id, @Path("page") int page, @Path("limit") int limit, @Path("onlystreamable") boolean onlyStreamable);

    /**
     * Not paged; the server decides how many related artists come back.
     */
    @GET("artist/related/id/{id}")
    Call<ApiResponse<ArrayList<Artist>>> getRelatedArtist(@Path("id") String id);

    /**
     * Album like and unlike are GET routes that answer with a Boolean; albumLikeStatus below reads
     * the state back.
     */
    @GET("album/like/id/{id}")
    Call<ApiResponse<Boolean>> albumLike(@Path("id") String id);

    /**
     * Counterpart of albumLike.
     */
    @GET("album/unlike/id/{id}")
    Call<ApiResponse<Boolean>> albumUnlike(@Path("id") String id);

    /** 1 = liked, 2 = not liked. */
    @GET("album/likestatus/id/{id}")
    Call<ApiResponse<Integer>> albumLikeStatus(@Path("id") String id);

    /**
     * Paged like the other liked lists, with page and limit as path segments.
     */
    @GET("user/liked/album/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<Album>>> userLikedAlbums(@Path("page") int page, @Path("limit") int limit);

    /** The lists the user follows (liked lists). */
    @GET("user/liked/playlist/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<Playlist>>> getYourLikesPlayList(@Path("page") int page, @Path("limit") int limit);

    /** 1 = followed, 2 = not followed. */
    @GET("playlist/followstatus/id/{id}")
    Call<ApiResponse<Integer>> playlistLikeStatus(@Path("id") String id);

    /**
     * Following a playlist adds it to the lists that getYourLikesPlayList returns, and
     * playlistLikeStatus reads the state back.
     */
    @GET("playlist/follow/id/{id}")
    Call<ApiResponse<Boolean>> playlistFollow(@Path("id") String id);

    /**
     * Counterpart of playlistFollow.
     */
    @GET("playlist/unfollow/id/{id}")
    Call<ApiResponse<Boolean>> playlistUnfollow(@Path("id") String id);

    /**
     * Video lists are only unfollowed here; removeVideoPlaylist deletes one.
     */
    @GET("videoplaylist/unfollow/id/{id}")
    Call<ApiResponse<Boolean>> videoPlaylistUnfollow(@Path("id") String id);

    /**
     * Episode likes feed the list that getLikedEpisodes returns, and
     * isEpisodeAvailableInMyPlaylist reads the state.
     */
    @GET("episode/like/id/{id}")
    Call<ApiResponse<Boolean>> likeEpisode(@Path("id") String episodeId);

    /**
     * Counterpart of likeEpisode.
     */
    @GET("episode/unlike/id/{id}")
    Call<ApiResponse<Boolean>> unlikeEpisode(@Path("id") String episodeId);

    /** True when the episode is in the user's saved episodes. */
    @GET("episode/inmylist/id/{id}")
    Call<ApiResponse<Boolean>> isEpisodeAvailableInMyPlaylist(@Path("id") String episodeId);

    /** A plain map (no ApiResponse envelope) whose keys are the liked ones of the ids asked for. */
    @GET("video/likestatus/v2")
    Call<HashMap<String, Boolean>> getLikeStatusVideoV2(@Query("idlist") String idList);

    /** The device type of a Bluetooth device, by its name (car kits turn car mode on). */
    @POST("bluetooth/device/find")
    Call<ApiResponse<BluetoothDeviceResult>> findBluetoothDevice(@Body BluetoothDeviceName deviceName);

    /** Whether the user has allowed the operator (MOI) permission. */
    @GET("user/moipermission")
    Call<ApiResponse<Boolean>> queryMoiPermisson();

    /** A page of a video container: recent_videos_foreign / _local / _worldwide. */
    @GET("container/info/key/{key}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<VideosContainer>> getNewReleasesVideosV2(@Path("key") String category, @Path("page") int page, @Path("limit") int limit);

    /** A page of a video container: editors_choice_videos. */
    @GET("container/info/key/{key}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<VideosContainer>> getEditorChoiceVideosV2(@Path("key") String key, @Path("page") int page, @Path("limit") int limit);

    /** A page of a video container: most_watched_videos. */
    @GET("container/info/key/{key}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<VideosContainer>> mostPopularVideosV2(@Path("key") String key, @Path("page") int page, @Path("limit") int limit);

    /** What the user heard last, of every kind of list (playlists, podcasts, audiobooks). */
    @GET("user/latestlistenedall/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<BasicPlaylistItem>>> getLatestListenedAll(@Path("page") int page, @Path("limit") int limit);

    /** The catalogue's songs of the ISRCs given (comma-separated; music recognition reports ISRCs). */
    @GET("song/isrc")
    Call<ApiResponse<ArrayList<Song>>> getSongsFromISRCS(@Query("isrcList") String isrcs);

    /** The song's lyrics, a line each (with timings when the server has them). */
    @GET("song/lyrics/id/{id}")
    Call<ApiResponse<LyricsResult>> getLyrics(@Path("id") String songId);

    /** True when the song is in one of the user's lists. */
    @GET("user/playlists/hassong/id/{id}")
    Call<ApiResponse<Boolean>> isSongAvailableInMyPlaylist(@Path("id") String songId);

    /** Adds the song to the lists of addPlaylistIds and takes it out of those of removePlaylistIds. */
    @POST("playlist/updatesonginlists")
    Call<ApiResponse<Boolean>> updateSongInMyPlayList(@Body UpdateSongInMyPlayList request);

    /** The user's listening summary: most listened songs, artists, albums, podcasts, moods and totals. */
    @GET("user/timeline")
    Call<ApiResponse<TimeLine>> getTimeLine();

    // ---- the home's containers (MusicContentRepository, auto/AutoMediaRepository, AlbumRepositoryImpl)

    /** A page of a container of playlists (for_you, popular_playlists ...). */
    @GET("container/info/key/{key}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ContainerPlaylistResult>> getPlaylistContainer(@Path("key") String key, @Path("page") int page, @Path("limit") int limit);

    /**
     * Same container/info route as the other container calls. The converter reads the answer as a
     * ContainerResult of AudioBook whatever key is passed, so the key must name a container of
     * audiobooks.
     */
    @GET("container/info/key/{key}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ContainerResult<AudioBook>>> getAudiobookContainer(@Path("key") String key, @Path("page") int page, @Path("limit") int limit);

    /**
     * As getAudiobookContainer, but read as a ContainerResult of Video, so the key must name a
     * video container.
     */
    @GET("container/info/key/{key}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ContainerResult<Video>>> getVideoContainer(@Path("key") String key, @Path("page") int page, @Path("limit") int limit);

    /** A page of a mixed container (items of several kinds). */
    @GET("container/info/key/{key}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ContainerResult<ContainerItem>>> getForYouMix(@Path("key") String key, @Path("page") int page, @Path("limit") int limit);

    /** A page of the home's timeline container. */
    @GET("container/info/key/{key}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ContainerResult<MainTimelineItem>>> getTimeline(@Path("key") String key, @Path("page") int page, @Path("limit") int limit);

    /** Lists of music free of royalties (the container of that key). */
    @GET("container/info/key/royalty_free_playlists/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ContainerPlaylistResult>> getRoyaltyFreePlaylist(@Path("page") int page, @Path("limit") int limit);

    /** The artists the user listens to most. */
    @GET("user/mostlistened/artists")
    Call<ApiResponse<List<Artist>>> fetchMostListenedArtists();

    /** Artists most liked now, a page at a time. */
    @GET("artist/trending/page/{page}")
    Call<ApiResponse<ArrayList<Artist>>> fetchTrendingArtists(@Path("page") int page);

    /** Radios of the artists the user follows. */
    @GET("user/specialradios/artist")
    Call<ApiResponse<ArrayList<Playlist>>> getUserSpecialArtistRadios();

    /** Radios of the songs the user likes. */
    @GET("user/specialradios/song")
    Call<ApiResponse<ArrayList<Playlist>>> getUserSpecialSongRadios();

    /** The same radios of one kind ("radio": radio lists only). */
    @GET("user/specialradios/song")
    Call<ApiResponse<ArrayList<Playlist>>> getUserSpecialSongRadios(@Query("type") String type);

    /** The TV channels (the video tab's TV section). */
    @GET("tvchannels")
    Call<ApiResponse<ArrayList<TVChannel>>> getTVChannels();

    /** The lists the radio page offers (its "radioPlaylist" section), a page at a time. */
    @GET("radio/playlists/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<Playlist>>> getRadioPlaylist(@Path("page") int page, @Path("limit") int limit);

    /** The moods of the menu codes given. */
    @GET("mood/list/codes/{codes}")
    Call<ApiResponse<MoodList>> getMoods(@Path("codes") String menuCodes);

    /** The playlists for the mood the mood meter read from the camera (app.mood2.MoodTypes: 1 neutral .. 5 surprised). */
    @GET("playlist/list/mood/{moodType}")
    Call<ApiResponse<ArrayList<Playlist>>> listByMood(@Path("moodType") int moodType);

    /** New albums of the artists the user follows. */
    @GET("user/releaseradar/albums")
    Call<ApiResponse<List<Album>>> getAlbumReleaseRadar();

    /** The share link of a song. */
    @GET("share/getlink/id/{id}/type/song")
    Call<ApiResponse<String>> getRedirectUrl(@Path("id") String songKey);

    /** What the player does after the song when shuffling (a deeplink and its action). */
    @GET("song/shuffleurl/id/{id}")
    Call<ApiResponse<ShuffleUrlResult>> getShuffleUrl(@Path("id") String songId);

    /** The song a free listener gets for the one asked (the same one when it may be played). */
    @POST("song/check")
    Call<ApiResponse<Song>> checkFreemiumSong(@Body CheckSongData body);

    // ---- family and duo plans (app/family/api/FamilyPlanRepository)

    /** Address suggestions for the query (rows of address parts). */
    @POST("family/address/suggestions")
    Call<ApiResponse<List<List<Object>>>> fetchLocationSuggestions(@Body LocationBody body);

    /**
     * Update and approve send the same UpdateAddressBody type, so one built body can be sent to
     * either route.
     */
    @POST("family/address/update")
    Call<ApiResponse<Boolean>> updateFamilyAddress(@Body UpdateAddressBody body);

    /**
     * Same body type as updateFamilyAddress, on the approve route.
     */
    @POST("family/address/approve")
    Call<ApiResponse<Boolean>> approveFamilyAddress(@Body UpdateAddressBody body);

    /**
     * bannerType is placed as one path segment and read as PremiumBanners.
     */
    @GET("premium/banners/type/{type}")
    Call<ApiResponse<PremiumBanners>> getPremiumBanners(@Path("type") String bannerType);

    /**
     * Family and duo plans start with different body types but share the FamilyStartResponse
     * answer, so one handler can read either result.
     */
    @POST("family/start")
    Call<ApiResponse<FamilyStartResponse>> startFamilyPlan(@Body FamilyStartBody body);

    /**
     * Duo counterpart of startFamilyPlan.
     */
    @POST("duo/start")
    Call<ApiResponse<FamilyStartResponse>> startDuoPlan(@Body DuoStartBody body);

    /**
     * Joining answers only with a Boolean; plan details come from getPlanDetail.
     */
    @POST("family/join")
    Call<ApiResponse<Boolean>> joinFamilyPlan(@Body FamilyJoinBody body);

    /**
     * Duo counterpart of joinFamilyPlan.
     */
    @POST("duo/join")
    Call<ApiResponse<Boolean>> joinDuoPlan(@Body DuoJoinBody body);

    /** The invitation link of the plan the token names. */
    @GET("family/invitation/token/{token}")
    Call<ApiResponse<String>> generateInvitationUrl(@Path("token") String token);

    /**
     * Removes a member through a JSON-style body, while cancelBySubMember lets the member leave
     * through a GET with the provider id in the path.
     */
    @POST("family/submember/kick")
    Call<ApiResponse<Boolean>> kickSubMember(@Body KickSubMemberRequest body);

    /** A member leaves the plan of the service provider. */
    @GET("family/cancel/provider/{id}")
    Call<ApiResponse<Boolean>> cancelBySubMember(@Path("id") String serviceProviderId);

    /**
     * The provider id is a String here, taken as one encoded path segment.
     */
    @GET("family/plan/provider/{id}")
    Call<ApiResponse<MultiPlanDetail>> getPlanDetail(@Path("id") String providerId);

    /** The packages offered to the user. */
    @GET("listeningpackage/offered")
    Call<ApiResponse<OfferedPackageInfo>> getUserListeningPackageInfoV2();

    /**
     * The subscriber id goes into the path and the quota answer is read as AudioBookQuotaDetail.
     */
    @GET("audiobook/quota/detail/subscriber/{id}")
    Call<ApiResponse<AudioBookQuotaDetail>> getAudioBookQuotaDetail(@Path("id") String subscriberId);

    /** The podcasts of the discovery page, a page at a time. */
    @GET("podcast/list/page/{page}/withlimit/{limit}")
    Call<ApiResponse<List<Podcast>>> getDiscoveryPodcasts(@Path("page") int page, @Path("limit") int limit);

    /** A page of a container of episodes. */
    @GET("container/info/key/{key}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ContainerResult<Episode>>> getEpisodeContainer(@Path("key") String key, @Path("page") int page, @Path("limit") int limit);

    /** The user's recent searches, newest first. */
    @GET("user/segmentation")
    Call<ApiResponse<List<String>>> getSegmentation();

    // ---- podcasts (app/repository/PodcastRepositoryImpl)

    @GET("podcast/info/id/{id}")
    Call<ApiResponse<Podcast>> getPodcastInfo(@Path("id") long podcastId);

    /** The podcast with its episodes. */
    @GET("podcast/info/id/{id}")
    Call<ApiResponse<Podcast>> getPodcastDetail(@Path("id") long podcastId);

    /**
     * Podcast counterpart of the container calls, read as a ContainerResult of Podcast.
     */
    @GET("container/info/key/{key}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ContainerResult<Podcast>>> getPodcastContainer(@Path("key") String key, @Path("page") int page, @Path("limit") int limit);

    /**
     * Podcast ids are Strings here but long in getPodcastInfo; both become the same decimal text
     * in the path.
     */
    @GET("podcast/like/id/{id}")
    Call<ApiResponse<Boolean>> likePodcast(@Path("id") String podcastId);

    /**
     * Counterpart of likePodcast.
     */
    @GET("podcast/unlike/id/{id}")
    Call<ApiResponse<Boolean>> unlikePodcast(@Path("id") String podcastId);

    /** New episodes of the podcast are notified to the user. */
    @GET("podcast/notify/id/{id}")
    Call<ApiResponse<Boolean>> notifyPodcast(@Path("id") String podcastId);

    /**
     * Counterpart of notifyPodcast.
     */
    @GET("podcast/unnotify/id/{id}")
    Call<ApiResponse<Boolean>> unNotifyPodcast(@Path("id") String podcastId);

    /**
     * The categories arrive as one unpaged list; getPodcastCategory then pages through a single
     * category by its int id.
     */
    @GET("podcast/categories")
    Call<ApiResponse<ArrayList<PodcastCategoryInfo>>> getPodcastCategories();

    /**
     * For example, category 3, page 0 and limit 15 build
     * podcast/category/id/3/page/0/withlimit/15.
     */
    @GET("podcast/category/id/{id}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<PodcastCategory>> getPodcastCategory(@Path("id") int categoryId, @Path("page") int page, @Path("limit") int limit);

    /** The podcast categories of the search screen (each opens its container). */
    @GET("podcast/searchcategories")
    Call<ApiResponse<SearchPodcastCategory>> getSearchPodcastCategories();

    /** The banners of the mood meter screen. */
    @GET("banner/list/bannersetname/moodmeter/width/0/height/0")
    Call<ApiResponse<List<BannerPlaylist>>> getMoodMeterBanners();

    /** Whether the user agreed to the mood meter's face analysis. */
    @GET("user/moodmeter/approved")
    Call<ApiResponse<Boolean>> isAiMoodApproved();

    /** What the user's package allows (player, tabs, offers). */
    @GET("user/capability")
    Call<ApiResponse<Capability>> fetchCapabilities();

    /**
     * Unlike the artist song and album calls, this route has no onlystreamable segment.
     */
    @GET("artist/videos/id/{id}/page/{page}/withlimit/{limit}/order/{order}")
    Call<ApiResponse<ArrayList<Video>>> getArtistVideos(@Path("id") String id, @Path("page") int page, @Path("limit") int limit, @Path("order") String order);

    /**
     * Overloaded with the variant below; this one has no foreign segment, so the server picks the
     * set.
     */
    @GET("song/mostpopular/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<Song>>> getMostPopularPlaylistSongs(@Path("page") int page, @Path("limit") int limit);

    /**
     * The foreign segment is written as true or false after the limit.
     */
    @GET("song/mostpopular/page/{page}/withlimit/{limit}/foreign/{isForeign}")
    Call<ApiResponse<ArrayList<Song>>> getMostPopularPlaylistSongs(@Path("page") int page, @Path("limit") int limit, @Path("isForeign") boolean isForeign);

    /**
     * All five segments are required. Retrofit throws while building the request if any of them is
     * null, and an empty string leaves an empty segment (a double slash) in the URL.
     */
    @GET("tagradio/songs/lang/{lang}/genres/{genres}/mood/{mood}/decades/{decades}/rhythm/{rhythm}")
    Call<ApiResponse<ArrayList<Song>>> tagRadioSongs(@Path("lang") String lang,
                                                     @Path("genres") String genres,
                                                     @Path("mood") String mood,
                                                     @Path("decades") String decades,
                                                     @Path("rhythm") String rhthm);

    /**
     * Unlike most calls here, the user id is sent explicitly as a query parameter, written as
     * decimal text.
     */
    @GET("user/discover")
    Call<ApiResponse<ArrayList<Song>>> getDiscoveryList(@Query("userId") long userId);

    /**
     * The playlist id fills one path segment; the answer is read as a Playlist.
     */
    @GET("playlist/info/id/{id}")
    Call<ApiResponse<Playlist>> getPlaylistInfo(@Path("id") String id);

    /**
     * random is written as true or false into the path.
     */
    @GET("videoplaylist/videos/id/{id}/random/{random}")
    Call<ApiResponse<ArrayList<Video>>> getVideosFromVideoList(@Path("id") String id , @Path("random") boolean random);

    /**
     * Unpaged list of the artist's playlists.
     */
    @GET("artist/playlists/id/{id}")
    Call<ApiResponse<ArrayList<Playlist>>> getArtistSongLists(@Path("id") String id);

    /** The song radios of an artist: radio lists made from the artist's songs (artist screen, song radios tab). */
    @GET("artist/songradios/id/{id}")
    Call<ApiResponse<ArrayList<Playlist>>> getArtistSongRadios(@Path("id") String id);

    /**
     * Video counterpart of getArtistSongLists, read as VideoPlayList items.
     */
    @GET("artist/videoplaylists/id/{id}")
    Call<ApiResponse<ArrayList<VideoPlayList>>> getArtistVideoLists(@Path("id") String id);

    /**
     * Generic like route for any kind whose word fills mediaType. For example, likeMedia("song",
     * "123") builds song/like/id/123, the same URL shape as albumLike or likePodcast.
     */
    @GET("{mediaType}/like/id/{mediaId}")
    Call<ApiResponse<Boolean>> likeMedia(@Path("mediaType") String mediaType, @Path("mediaId") String mediaId);

    /**
     * Counterpart of likeMedia on the unlike route.
     */
    @GET("{mediaType}/unlike/id/{mediaId}")
    Call<ApiResponse<Boolean>> unlikeMedia(@Path("mediaType") String mediaType, @Path("mediaId") String mediaId);

    /**
     * Answers only whether the session is signed in; user data comes from getUserInfo.
     */
    @GET("user/isloggedin")
    Call<ApiResponse<Boolean>> isLoggedIn();

    /**
     * The status comes back as an Integer, like the album and playlist status calls.
     */
    @GET("song/likestatus/id/{songId}")
    Call<ApiResponse<Integer>> getLikeStatusSong(@Path("songId") String songId);

    /**
     * Returns the raw OkHttp ResponseBody with no ApiResponse parsing. The caller reads and parses
     * the text itself and must close the body, or the connection is held.
     */
    @GET("video/likestatus")
    Call<ResponseBody> getLikeStatusVideo(@Query("idlist") String idList);

    /**
     * A fixed text key read as a RadioListModel.
     */
    @GET("text/get/key/fizyRadio")
    Call<ApiResponse<RadioListModel>> getRadioStations();

    /**
     * The artist id is an int here, unlike the String ids of the other artist calls.
     */
    @GET("artist/biography/id/{id}")
    Call<ApiResponse<String>> getArtistBio(@Path("id") int artistId);



    // Playlist And Play Queue Relative API Calls

    @GET("listeningpackage/checkforplay/contenttype/{contenttype}/contentid/{contentid}")
    Call<ApiResponse<CheckForPlayResult>> canPlay(@Path("contenttype") String contentType, @Path("contentid") String contentId);


    // Playlist

    @FormUrlEncoded
    @POST("playlist/create")
    Call<ApiResponse<Playlist>> createPlaylist(@Field("name") String name);

    /**
     * Overloaded with the name-only variant. Retrofit leaves a null idList out of the form, so
     * passing null here sends the same request as createPlaylist(name).
     */
    @FormUrlEncoded
    @POST("playlist/create")
    Call<ApiResponse<Playlist>> createPlaylist(@Field("name") String name, @Field("idList") String songIds);

    /**
     * Video counterpart of createPlaylist with a list of ids; a null idList is dropped from the
     * form.
     */
    @FormUrlEncoded
    @POST("videoplaylist/create")
    Call<ApiResponse<VideoPlayList>> createVideoPlaylist(@Field("name") String name, @Field("idList") String songIds);

    /**
     * Name-only variant on the same videoplaylist/create route.
     */
    @FormUrlEncoded
    @POST("videoplaylist/create")
    Call<ApiResponse<VideoPlayList>> createVideoPlaylist(@Field("name") String name);

    /** A new video list, public or not, with the videos of idList (comma-separated; may be null). */
    @FormUrlEncoded
    @POST("videoplaylist/create")
    Call<ApiResponse<VideoPlayList>> createVideoPlaylist(@Field("name") String name, @Field("isPublic") boolean isPublic,
                                                         @Field("idList") String videoIds);

    /**
     * Deleting a video list passes the id as a query parameter, whereas removePlaylist puts it in
     * the path.
     */
    @GET("videoplaylist/delete")
    Call<ApiResponse<Boolean>> removeVideoPlaylist(@Query("id") String playlistId);

    /**
     * Deletes the playlist itself, unlike playlistUnfollow.
     */
    @GET("playlist/delete/id/{id}")
    Call<ApiResponse<Boolean>> removePlaylist(@Path("id") String playlistId);

    /**
     * The whole id list travels as one path segment; Retrofit encodes a slash inside it, so the
     * list is never split into extra segments.
     */
    @GET("playlist/addsong/pid/{pid}/songidlist/{songidlist}")
    Call<ApiResponse<Boolean>> addSongsToPlaylist(@Path("pid") String pid, @Path("songidlist") String songIds);

    /**
     * Form-based, unlike addSongsToPlaylist, which uses path segments; the video ids go in the
     * videoidlist field.
     */
    @FormUrlEncoded
    @POST("videoplaylist/addvideo")
    Call<ApiResponse<Boolean>> addVideoToPlaylist(@Field("pid") String pid, @Field("videoidlist") String videoId);

    /**
     * The theme id fills one path segment; themes come from getPlaylistThemes.
     */
    @GET("playlist/listbytheme/themeid/{themeId}")
    Call<ApiResponse<ArrayList<Playlist>>> getThemeSpecificLists(@Path("themeId") String themeId);

    /**
     * Video counterpart of getThemeSpecificLists; themes come from videoPlaylistTheme.
     */
    @GET("videoplaylist/listbytheme/themeid/{themeid}")
    Call<ApiResponse<ArrayList<VideoPlayList>>> videoPlaylistsByTheme(@Path("themeid") String themeid);

    /**
     * Paged list of downloaded songs, with the onlystreamable flag as the last segment.
     */
    @GET("user/getdownloadedsongs/page/{page}/withlimit/{limit}/onlystreamable/{onlystreamable}")
    Call<ApiResponse<ArrayList<Song>>> getDownloadedSongs(@Path("page") int page, @Path("limit") int limit, @Path("onlystreamable") boolean onlyStreamable);

    /**
     * containerType picks the kind of container. For example, "album", "7" and true build
     * album/songs/id/7/onlystreamable/true.
     */
    @GET("{containerType}/songs/id/{id}/onlystreamable/{onlystreamable}")
    Call<ApiResponse<ArrayList<Song>>> getSongsWithStreamable(@Path("containerType") String containerType, @Path("id") String id,  @Path("onlystreamable") boolean onlyStreamable);

    /**
     * The fixed ?onlystreamable=false is part of the relative URL, so this route always asks for
     * non-streamable songs too; only the two path segments vary.
     */
    @GET("{containerType}/songs/id/{id}?onlystreamable=false")
    Call<ApiResponse<ArrayList<Song>>> getSongs(@Path("containerType") String containerType, @Path("id") String id);

    /**
     * parentType picks the route prefix the same way containerType does in getSongs.
     */
    @GET("{parentType}/adviceofcharge/id/{id}")
    Call<ApiResponse<AdviceOfChargeInfo>> adviceOfCharge(@Path("parentType") String parentType, @Path("id") String id);

    /**
     * The older paged route for popular videos; the container-keyed mostPopularVideosV2 returns a
     * VideosContainer instead.
     */
    @GET("video/mostpopular/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<Video>>> mostPopularVideos(@Path("page") int page, @Path("limit") int limit);

    /**
     * Overloaded with the withPictures variant; this one sends no query parameter at all.
     */
    @GET("user/playlists")
    Call<ApiResponse<ArrayList<Playlist>>> getPlaylist();

    /** The same lists; withPictures asks for the lists' cover pictures too (the stand-in always sends them). */
    @GET("user/playlists")
    Call<ApiResponse<ArrayList<Playlist>>> getPlaylist(@Query("withPictures") boolean withPictures);

    /**
     * Video counterpart of getPlaylist, without query parameters.
     */
    @GET("user/videoplaylists")
    Call<ApiResponse<ArrayList<VideoPlayList>>> getVideoPlaylist();

    /** The same lists; withPictures asks for the lists' cover pictures too (the stand-in always sends them). */
    @GET("user/videoplaylists")
    Call<ApiResponse<ArrayList<VideoPlayList>>> getVideoPlaylist(@Query("withPictures") boolean withPictures);

    /**
     * Both id and type are path segments. For example, "55" and "album" build
     * share/getlink/id/55/type/album.
     */
    @GET("share/getlink/id/{id}/type/{type}")
    Call<ApiResponse<String>> getShareLink(@Path("id") String id,  @Path("type") String type);

    /**
     * The id is fixed to 0 and foreign is appended after top100 as one more segment.
     */
    @GET("share/getlink/id/0/type/top100/{foreign}")
    Call<ApiResponse<String>> getShareLinkTop100(@Path("foreign") String foreign);

    /**
     * Form fields playlist and idList; the video counterpart names its list field videoplaylist
     * instead.
     */
    @FormUrlEncoded
    @POST("playlist/reorder")
    Call<ApiResponse<Boolean>> reorderSongPlaylist(@Field("playlist") String playlist,
                                                   @Field("idList") String idList);


    /**
     * Removes one song through a GET, with the playlist and song ids as path segments.
     */
    @GET("playlist/removesong/pid/{pid}/sid/{sid}")
    Call<ApiResponse<Boolean>> removeSongFromPlaylist(@Path("pid") String pid, @Path("sid") String sid);

    /**
     * Video removal goes through a form POST, unlike song removal.
     */
    @FormUrlEncoded
    @POST("videoplaylist/removevideo")
    Call<ApiResponse<Boolean>> removeVideoFromPlaylist(@Field("pid") String pid, @Field("vid") String vid);

    /**
     * Same shape as reorderSongPlaylist, but the list field is named videoplaylist.
     */
    @FormUrlEncoded
    @POST("videoplaylist/reorder")
    Call<ApiResponse<Boolean>> reorderVideoPlaylist(@Field("videoplaylist") String playlist,
                                                    @Field("idList") String idList);
    /**
     * Fixed latest_albums key on the container route, read as ContainerAlbumsResult.
     */
    @GET("container/info/key/latest_albums/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ContainerAlbumsResult>> getNewReleases(@Path("page") int pageNumber, @Path("limit") int limit);

    /**
     * Fixed hot_albums key, read the same way as getNewReleases.
     */
    @GET("container/info/key/hot_albums/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ContainerAlbumsResult>> getHotAlbums(@Path("page") int pageNumber, @Path("limit") int limit);


    /**
     * The popular_playlists key is fixed here; getPlaylistContainer reaches the same container
     * when given that key.
     */
    @GET("container/info/key/popular_playlists/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ContainerPlaylistResult>> getMostPopularPlaylists(@Path("page") int page, @Path("limit") int limit);

    /**
     * Video list lookup by id, read as a VideoPlayList.
     */
    @GET("videoplaylist/info/id/{id}")
    Call<ApiResponse<VideoPlayList>> getVideoPlaylistInfo(@Path("id") String id);

    /**
     * Width and height go into the path as decimal text; getMoodMeterBanners uses the same route
     * with its set name and 0 for both.
     */
    @GET("banner/list/bannersetname/{key}/width/{width}/height/{height}")
    Call<ApiResponse<ArrayList<BannerPlaylist>>> getBanner(@Path("key") String key, @Path("width") int width, @Path("height") int height);

    /**
     * Retrofit serialises the OfflineFeed body with the instance's converter; the answer is a
     * String in ApiResponse.
     */
    @POST("report/feedOffline")
    Call<ApiResponse<String>> feedOffline(@Body OfflineFeed offlineFeed);

    /** The same report in its second shape (listen, watch, podcast and audiobook events). */
    @POST("report/feedOffline")
    Call<ApiResponse<String>> feedOfflineV2(@Body OfflineFeedV2 offlineFeed);

    /**
     * Album lookup by id, read as an Album.
     */
    @GET("album/info/id/{id}")
    Call<ApiResponse<Album>> getAlbumInfo(@Path("id") String id);

    /**
     * Playlist themes; their ids feed getThemeSpecificLists.
     */
    @GET("playlist/themes")
    Call<ApiResponse<ArrayList<PlaylistTheme>>> getPlaylistThemes();

    /**
     * Video list themes; their ids feed videoPlaylistsByTheme.
     */
    @GET("videoplaylist/themes")
    Call<ApiResponse<ArrayList<VideoPlaylistTheme>>> videoPlaylistTheme();
    /**
     * The static query ?onlystreamable=false sits in the relative URL after the two path segments.
     */
    @GET("user/likedsongs/page/{page}/withlimit/{limit}?onlystreamable=false")
    Call<ApiResponse<ArrayList<Song>>> getLikedSongs(@Path("page") int page, @Path("limit") int limit);

    /**
     * The route ends in a slash, as the recently released video routes do.
     */
    @GET("user/likedvideos/page/{page}/withlimit/{limit}/")
    Call<ApiResponse<ArrayList<Video>>> getLikedVideos(@Path("page") int page, @Path("limit") int limit);

    /**
     * Only songs; getLatestListenedAll returns every kind of list.
     */
    @GET("user/latestlistened/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<Song>>> getLatestListenedSongs(@Path("page") int page, @Path("limit") int limit);

    /**
     * Buys by offer id through a GET and answers only with a Boolean.
     */
    @GET("listeningpackage/buy/offerid/{offerId}")
    Call<ApiResponse<Boolean>> buyListeningPackage(@Path("offerId") String offerId);

    /**
     * Both flags are sent as true or false query values. The no-argument overload below sends
     * neither.
     */
    @GET("listeningpackage/list")
    Call<ApiResponse<UserListeningPackageInfo>> getUserListeningPackageInfo(@Query("newClient") boolean newAP, @Query("getAPOfferablePackages")boolean isAt);

    /** The same answer with the server's default flags. */
    @GET("listeningpackage/list")
    Call<ApiResponse<UserListeningPackageInfo>> getUserListeningPackageInfo();


    /**
     * The offer id fills one path segment and the availability is read as PackageAvailability.
     */
    @GET("listeningpackage/ispackageavailable/offerid/{offerId}")
    Call<ApiResponse<PackageAvailability>> isPackageAvailable(@Path("offerId") String offerId);

    /**
     * Uses the listening package routes; the download packet routes have a matching pair.
     */
    @GET("listeningpackage/getPermAndGeneratePassword/offerid/{offerId}")
    Call<ApiResponse<Boolean>> getPermAndGeneratePasswordForListenning(@Path("offerId") String offerId);

    /**
     * Both the offer id and the password become percent-encoded path segments.
     */
    @GET("listeningpackage/validatePasswordAndBuy/offerid/{offerId}/password/{password}")
    Call<ApiResponse<Boolean>> validatePasswordAndBuyForListeninng(@Path("offerId") String offerId, @Path("password") String password);

    /**
     * Form fields carry the video id and an int time; the answer is an Integer.
     */
    @FormUrlEncoded
    @POST("listeningpackage/decreasevideoquota")
    Call<ApiResponse<Integer>> decreaseVideeoQuota(@Field("videoid") String videoId, @Field("time") int time);

    /**
     * The download packet route of the permission and password step, keyed by id.
     */
    @GET("packet/getPermAndGeneratePassword/id/{id}")
    Call<ApiResponse<Boolean>> getPermAndGeneratePasswordForDownload(@Path("id") String id);

    /**
     * Direct buy on the packet route; the answer is a BuyDownloadPackageResponse.
     */
    @GET("packet/buy/id/{id}")
    Call<ApiResponse<BuyDownloadPackageResponse>> buyDownloadPackage(@Path("id") String id);

    /**
     * As validatePasswordAndBuyForListeninng, but on the packet routes and answering with a
     * BuyDownloadPackageResponse.
     */
    @GET("packet/validatePasswordAndBuy/id/{id}/password/{password}")
    Call<ApiResponse<BuyDownloadPackageResponse>> validatePasswordAndBuyForDownload(@Path("id")String id, @Path("password")String password);

    /**
     * parentType picks the route prefix; the answer carries DownloadUrlInfo.
     */
    @GET("{parentType}/buy/id/{id}")
    Call<ApiResponse<DownloadUrlInfo>> buySong(@Path("parentType") String parentType, @Path("id") String id);

    /**
     * The store receipt and its signature are sent as form fields, and the server answers with the
     * resulting package view.
     */
    @FormUrlEncoded
    @POST("listeningpackage/validatestorepurchase")
    Call<ApiResponse<UserListeningPackageView>> validatePurchase(@Field("receipt") String receipt,@Field("signature") String signature);

    @GET
    Call<ResponseBody> getIpAddress(@Url String url);

    /**
     * Country, operator and language are three path segments; each must be non-null, or Retrofit
     * throws while building the request.
     */
    @GET("globaltext/get/key/arasayfa/iso2/{iso2}/gsmoperator/{gsmoperator}/language/{language}")
    Call<ApiResponse<IntermediatePage>> getIntermediatePageInfo(@Path("iso2")String iso2,
                                                                @Path("gsmoperator")String gsmoperator,
                                                                @Path("language")String language);

    /**
     * The card number is placed as a single path segment.
     */
    @GET("user/giftcard/cardno/{cardNo}")
    Call<ApiResponse<GiftCardResponse>> getGiftCard(@Path("cardNo")String cardNo);

    /**
     * Paged list of recently heard playlists.
     */
    @GET("user/latestlistenedlists/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<Playlist>>> getLatestListenedList(@Path("page") int page, @Path("limit") int limit);

    /** The podcasts of the episodes the user heard last. */
    @GET("user/latestlistenedpodcasts/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<Podcast>>> getLatestListenedPodcast(@Path("page") int page, @Path("limit") int limit);

    /**
     * Paged list of recently heard audiobooks.
     */
    @GET("user/latestlistenedaudiobooks/page/{page}/withlimit/{limit}")
    Call<ApiResponse<ArrayList<AudioBook>>> getLatestListenedAudioBook(@Path("page") int page, @Path("limit") int limit);

    @GET("user/latestwatched/page/{page}/withlimit/{withlimit}")
    Call<ApiResponse<ArrayList<Video>>> getLatestWatchedVideos(@Path("page")int page, @Path("withlimit")int limit);

    /**
     * Read straight into ApplicationProperties with no ApiResponse envelope, from whatever full
     * URL the caller passes.
     */
    @GET
    Call<ApplicationProperties> getApplicationProperties(@Url String url);

    /**
     * Unpaged list of live concerts.
     */
    @GET("liveconcert/list")
    Call<ApiResponse<ArrayList<LiveConcertListResult>>> getLiveConcertList ();


    /**
     * The older customlist route for editor's choice; getEditorChoiceVideosV2 pages the container
     * version.
     */
    @GET("customlist/holder/editors_choice_videos")
    Call<ApiResponse<ArrayList<VideoPlayList>>> getEditorChoiceVideos ();

    /**
     * The route keeps a trailing slash after the mood word.
     */
    @GET("customlist/holder/{mood}/")
    Call<ApiResponse<ArrayList<Playlist>>> getMoodList(@Path("mood") String mood);

    /**
     * The menu is read from a caller-given URL that replaces the base URL, and the answer is
     * parsed into the same ApiResponse of Menu as getApplicationMenu.
     */
    @GET
    Call<ApiResponse<Menu>> getApplicationMenuDarkan(@Url String url);


    /** The chat assistant's token for the signed-in user (ChatBotViewModel). */
    @GET("user/chatbot/token")
    Call<ApiResponse<com.sysabex.model.ChatBotToken>> getChatBotToken();
}
