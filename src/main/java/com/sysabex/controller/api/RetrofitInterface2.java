/*
 * Declares backend endpoints as Retrofit methods, each returning a Call that does nothing until
 * execute or enqueue is called on it. Paths have no leading slash, so they resolve against the
 * base URL. Each @Path value replaces its {name} after URL encoding. @Body values are serialised
 * by the Gson converter, @FormUrlEncoded methods send their @Field values as a form, and
 * @Multipart methods send each MultipartBody.Part as given.
 */
package com.sysabex.controller.api;

import com.sysabex.model.Artist;
import com.sysabex.model.AudioBook;
import com.sysabex.model.AudioBookCategoryInfo;
import com.sysabex.model.AudioBookQuotaResult;
import com.sysabex.model.Chapter;
import com.sysabex.model.FastSearch;
import com.sysabex.model.FastSearchAutoComplete;
import com.sysabex.model.FollowStatusValue;
import com.sysabex.model.ListenedAudioBookChapter;
import com.sysabex.model.ListenedEpisode;
import com.sysabex.model.OtpValidateBody;
import com.sysabex.model.Playlist;
import com.sysabex.model.PlaylistSongs;
import com.sysabex.model.RecommendedMediaSource;
import com.sysabex.model.ReferralInfo;
import com.sysabex.model.RequestOtpBody;
import com.sysabex.model.SearchCategory;
import com.sysabex.model.Song;
import com.sysabex.model.UpdateUserBody;
import com.sysabex.model.UpdateVideoInMyPlayList;
import com.sysabex.model.Video;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.VideoPlaylistVideos;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.profile.Profile;
import com.sysabex.model.text.SubscriptionsTextData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend calls of the repositories (ApiRepository.getService2()): the same server, base URL,
 * OkHttp client (cookies, tokens, device headers) and Gson converter as {@link RetrofitInterface},
 * created by ApiService from the same Retrofit instance. Every answer is the ApiResponse envelope.
 */
public interface RetrofitInterface2 {

    // ---- user, profile and sign-in by SMS code

    @GET("user/info")
    Call<ApiResponse<com.sysabex.gncplay.base.user.data.User>> getUserInfo();

    /**
     * Both SMS code calls post a JSON body and answer with a Boolean inside the ApiResponse
     * envelope; the request and the validation use separate body types.
     */
    @POST("user/otp/request")
    Call<ApiResponse<Boolean>> otpRequest(@Body RequestOtpBody body);

    @POST("user/otp/validate")
    Call<ApiResponse<Boolean>> otpValidate(@Body OtpValidateBody body);

    /** True when the user name is well formed and nobody else has it. */
    @GET("user/checkusername")
    Call<ApiResponse<Boolean>> checkUserName(@Query("username") String userName);

    /** name, userName, birthDate; "" and -1 leave a value unchanged. */
    @POST("user/update")
    Call<ApiResponse<Boolean>> updateUserInfo(@Body UpdateUserBody body);

    /**
     * Uses the same user/update path as updateUserInfo, but sends only profilePublic as a form
     * field instead of a JSON body. The boolean is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("user/update")
    Call<ApiResponse<Boolean>> updateProfilePublicity(@Field("profilePublic") boolean publicProfile);

    @Multipart
    @POST("user/profilepicture/upload")
    Call<ApiResponse<Boolean>> uploadProfilePicture(@Part MultipartBody.Part image);

    /**
     * A POST with no parameters, for which Retrofit sends an empty request body.
     */
    @POST("user/profilepicture/delete")
    Call<ApiResponse<Boolean>> deleteProfilePicture();

    /** Asks for the account to be deleted. */
    @POST("user/delete")
    Call<ApiResponse<Boolean>> deleteUser();

    /** True when the account may be deleted now (false while a deletion asked for earlier is pending). */
    @GET("user/delete/status")
    Call<ApiResponse<Boolean>> checkAccountDeletion();

    /** A user's public profile. */
    @GET("profile/info/id/{id}")
    Call<ApiResponse<Profile>> getProfile(@Path("id") String userId);

    /** The public lists of the user's own profile. */
    @GET("user/profile/playlists/page/{page}/withlimit/{limit}")
    Call<ApiResponse<List<Playlist>>> fetchMyProfilePlaylists(@Path("page") int page, @Path("limit") int limit);

    /** The seven settings of login.usecase.UpdateUserSettings, in its argument order. */
    @FormUrlEncoded
    @POST("user/settings")
    Call<ApiResponse<Boolean>> saveUserSettings(@Field("songOfflineForOnlyWifi") boolean songOfflineForOnlyWifi,
                                                @Field("songOfflineQuality") String songOfflineQuality,
                                                @Field("songListenQuality") String songListenQuality,
                                                @Field("episodeOnlySoundDownload") boolean episodeOnlySoundDownload,
                                                @Field("episodeOnlySoundListen") boolean episodeOnlySoundListen,
                                                @Field("songListenWifiQuality") String songListenWifiQuality,
                                                @Field("hideExplicitContent") boolean hideExplicitContent);

    // ---- song playlists

    @GET("playlist/info/id/{id}")
    Call<ApiResponse<Playlist>> getPlaylistInfo(@Path("id") String id);

    /** The user's lists, each answered with the id of the list asked for first. */
    @GET("user/playlists/id/{id}")
    Call<ApiResponse<List<Playlist>>> getUserPlaylistInfo(@Path("id") String playlistId);

    /**
     * containerType becomes the first path segment, so "album" and "42" give album/songs/id/42
     * under the base URL. The answer is parsed as an ArrayList, not a List.
     */
    @GET("{containerType}/songs/id/{id}")
    Call<ApiResponse<ArrayList<Song>>> getSongs(@Path("containerType") String containerType, @Path("id") String id);

    @GET("playlist/relatedsongs/id/{id}")
    Call<ApiResponse<List<Song>>> getRelatedSongs(@Path("id") String playlistId);

    /** The user's lists that hold the song. */
    @GET("user/playlists/withsong/id/{id}")
    Call<ApiResponse<List<Playlist>>> getSongExistInPlaylists(@Path("id") String songId);

    /**
     * Form version of playlist/create. idList goes as one text field, so the caller must already
     * have joined the ids into a string.
     */
    @FormUrlEncoded
    @POST("playlist/create")
    Call<ApiResponse<Playlist>> createPlaylist(@Field("name") String name, @Field("isPublic") boolean isPublic,
                                               @Field("idList") String idList);

    /** With a cover image: parts image (may be left out), name, description, isPublic. */
    @Multipart
    @POST("playlist/create")
    Call<ApiResponse<Playlist>> createPlaylist(@Part MultipartBody.Part image, @Part MultipartBody.Part name,
                                               @Part MultipartBody.Part description, @Part MultipartBody.Part isPublic);

    /**
     * The id goes in the path and the rest as parts; Retrofit leaves a null part out of the
     * request.
     */
    @Multipart
    @POST("playlist/update/id/{id}")
    Call<ApiResponse<Playlist>> updatePlayList(@Path("id") String id, @Part MultipartBody.Part image,
                                               @Part MultipartBody.Part name, @Part MultipartBody.Part description,
                                               @Part MultipartBody.Part isPublic);

    /**
     * Deleting a list and deleting its image are both GETs with the list id in the path and a
     * Boolean answer.
     */
    @GET("playlist/delete/id/{id}")
    Call<ApiResponse<Boolean>> removePlaylist(@Path("id") String playlistId);

    @GET("playlist/deleteimage/id/{id}")
    Call<ApiResponse<Boolean>> deletePlayListImage(@Path("id") String playlistId);

    /**
     * Rename and make-public each send the list id and one value as form fields; the video
     * versions use the same field names under videoplaylist.
     */
    @FormUrlEncoded
    @POST("playlist/rename")
    Call<ApiResponse<Boolean>> playlistRename(@Field("id") String id, @Field("name") String name);

    @FormUrlEncoded
    @POST("playlist/public")
    Call<ApiResponse<Boolean>> doPlaylistPublic(@Field("id") String id, @Field("isPublic") boolean isPublic);

    /**
     * All the song ids share one path segment, which Retrofit encodes, so a slash in the value is
     * sent as %2F rather than splitting the path.
     */
    @GET("playlist/addsong/pid/{pid}/songidlist/{songidlist}")
    Call<ApiResponse<Boolean>> addSongsToPlaylist(@Path("pid") String pid, @Path("songidlist") String songIds);

    /** Adds the songs of the body to its list. */
    @POST("playlist/addsongs")
    Call<ApiResponse<Boolean>> addSongToPlaylist(@Body PlaylistSongs songs);

    /** Replaces the songs of the body's list by the body's songs. */
    @POST("playlist/updatesongs")
    Call<ApiResponse<Boolean>> updatePlayListSongs(@Body PlaylistSongs songs);

    /** Adds the song to the user's list of recognised songs. */
    @GET("playlist/recognized/addsong/id/{id}")
    Call<ApiResponse<Boolean>> addSongToLansaFenList(@Path("id") String songId);

    @GET("playlist/removesong/pid/{pid}/sid/{sid}")
    Call<ApiResponse<Boolean>> removeSongFromPlaylist(@Path("pid") String pid, @Path("sid") String sid);

    /**
     * Sends the list id under the field name playlist and the ordered ids as one idList text; the
     * video version names the list field videoplaylist instead.
     */
    @FormUrlEncoded
    @POST("playlist/reorder")
    Call<ApiResponse<Boolean>> reorderSongPlaylist(@Field("playlist") String playlist, @Field("idList") String idList);

    /** 1 = followed, 2 = not followed. */
    @GET("playlist/followstatus/id/{id}")
    Call<ApiResponse<Integer>> playlistLikeStatus(@Path("id") String id);

    /**
     * Following and unfollowing are GETs with no body, so each call sends only the id in the path.
     */
    @GET("playlist/follow/id/{id}")
    Call<ApiResponse<Boolean>> playlistFollow(@Path("id") String id);

    @GET("playlist/unfollow/id/{id}")
    Call<ApiResponse<Boolean>> playlistUnfollow(@Path("id") String id);

    /**
     * Hiding is per user: the list id goes along as a query. Retrofit takes no @Path after a
     * @Query, so the song id comes first.
     */
    @GET("user/hide/id/{id}")
    Call<ApiResponse<Boolean>> hideSong(@Path("id") String songId, @Query("playlistId") String playlistId);

    @GET("user/unhide/id/{id}")
    Call<ApiResponse<Boolean>> unHideSong(@Path("id") String songId, @Query("playlistId") String playlistId);

    /**
     * mediaType is the first path segment, so "song" and "7" give song/unlike/id/7.
     */
    @GET("{mediaType}/unlike/id/{mediaId}")
    Call<ApiResponse<Boolean>> unlikeMedia(@Path("mediaType") String mediaType, @Path("mediaId") String mediaId);

    /**
     * The media id and its type fill two path segments in that order, so "9" and "song" give
     * recommendation/mediasource/id/9/type/song.
     */
    @GET("recommendation/mediasource/id/{id}/type/{type}")
    Call<ApiResponse<RecommendedMediaSource>> getRecommendedMediaSource(@Path("id") String mediaId, @Path("type") String mediaType);

    // ---- video playlists and videos

    @GET("videoplaylist/info/id/{id}")
    Call<ApiResponse<VideoPlayList>> getVideoPlaylistInfo(@Path("id") String id);

    /**
     * random becomes the literal path segment true or false.
     */
    @GET("videoplaylist/videos/id/{id}/random/{random}")
    Call<ApiResponse<List<Video>>> getVideosFromVideoList(@Path("id") String id, @Path("random") boolean random);

    /**
     * Takes the same four parts, in the same order, as the multipart createPlaylist, under
     * videoplaylist/create.
     */
    @Multipart
    @POST("videoplaylist/create")
    Call<ApiResponse<VideoPlayList>> createVideoPlaylist(@Part MultipartBody.Part image, @Part MultipartBody.Part name,
                                                         @Part MultipartBody.Part description, @Part MultipartBody.Part isPublic);

    @Multipart
    @POST("videoplaylist/update/id/{id}")
    Call<ApiResponse<VideoPlayList>> updateVideoPlayList(@Path("id") String id, @Part MultipartBody.Part image,
                                                         @Part MultipartBody.Part name, @Part MultipartBody.Part description,
                                                         @Part MultipartBody.Part isPublic);

    @GET("videoplaylist/deleteimage/id/{id}")
    Call<ApiResponse<Boolean>> deleteVideoPlaylistImage(@Path("id") String id);

    /**
     * The body is sent as JSON by Gson; addvideos and updatevideos share the VideoPlaylistVideos
     * body type.
     */
    @POST("videoplaylist/addvideos")
    Call<ApiResponse<Boolean>> addVideoToVideoPlayList(@Body VideoPlaylistVideos videos);

    @POST("videoplaylist/updatevideos")
    Call<ApiResponse<Boolean>> updateVideoPlayListSongs(@Body VideoPlaylistVideos videos);

    /**
     * Removing a video is a form POST with pid and vid, whereas removing a song puts both ids in
     * the path of a GET.
     */
    @FormUrlEncoded
    @POST("videoplaylist/removevideo")
    Call<ApiResponse<Boolean>> removeVideoFromPlaylist(@Field("pid") String pid, @Field("vid") String vid);

    @FormUrlEncoded
    @POST("videoplaylist/reorder")
    Call<ApiResponse<Boolean>> reorderVideoPlaylist(@Field("videoplaylist") String playlist, @Field("idList") String idList);

    @FormUrlEncoded
    @POST("videoplaylist/rename")
    Call<ApiResponse<Boolean>> videoPlaylistRename(@Field("id") String id, @Field("name") String name);

    @FormUrlEncoded
    @POST("videoplaylist/public")
    Call<ApiResponse<Boolean>> doVideoPlaylistPublic(@Field("id") String id, @Field("isPublic") boolean isPublic);

    /** The user's video lists that hold the video. */
    @GET("user/videoplaylists/withvideo/id/{id}")
    Call<ApiResponse<List<VideoPlayList>>> getVideoExistInPlaylists(@Path("id") String videoId);

    /**
     * Answers with FollowStatusValue, whereas the song list version answers with a plain Integer.
     */
    @GET("videoplaylist/followstatus/id/{id}")
    Call<ApiResponse<FollowStatusValue>> videoPlaylistLikeStatus(@Path("id") String id);

    @GET("videoplaylist/follow/id/{id}")
    Call<ApiResponse<Boolean>> videoPlaylistFollow(@Path("id") String id);

    @GET("videoplaylist/unfollow/id/{id}")
    Call<ApiResponse<Boolean>> videoPlaylistUnfollow(@Path("id") String id);

    @POST("videoplaylist/updatevideo")
    Call<ApiResponse<Boolean>> updateVideoInMyPlayList(@Body UpdateVideoInMyPlayList request);

    @GET("video/info/id/{id}")
    Call<ApiResponse<Video>> getVideoInfo(@Path("id") String id);

    /**
     * page, limit and order are all path segments; Retrofit rejects a null path value with
     * IllegalArgumentException when building the request.
     */
    @GET("artist/videos/id/{id}/page/{page}/withlimit/{limit}/order/{order}")
    Call<ApiResponse<ArrayList<Video>>> getArtistVideos(@Path("id") String id, @Path("page") int page,
                                                        @Path("limit") int limit, @Path("order") String order);

    /** True when the video is in one of the user's video lists. */
    @GET("user/videoplaylists/hasvideo/id/{id}")
    Call<ApiResponse<Boolean>> isVideoAvailableInMyPlaylist(@Path("id") String videoId);

    // ---- search

    @GET("fastsearch/{type}/query/{query}/page/{pageNum}/withlimit/{limit}/onlystreamable/{onlystreamable}")
    Call<ApiResponse<ArrayList<FastSearch>>> search(@Path("type") String type, @Path("query") String query,
                                                    @Path("pageNum") int pageNum, @Path("limit") int limit,
                                                    @Path("onlystreamable") boolean onlyStreamable,
                                                    @Query("algorithm") String searchAlgorithm);

    /**
     * With no onlyStreamable argument, the path fixes onlystreamable to false, and Java
     * overloading picks between the two search methods by their arguments. The query text is a
     * path segment, so it is URL encoded; a space, for example, becomes %20.
     */
    @GET("fastsearch/{type}/query/{query}/page/{pageNum}/withlimit/{limit}/onlystreamable/false")
    Call<ApiResponse<ArrayList<FastSearch>>> search(@Path("type") String type, @Path("query") String query,
                                                    @Path("pageNum") int pageNum, @Path("limit") int limit,
                                                    @Query("algorithm") String searchAlgorithm);

    /**
     * Makes the same request as the five-argument search without the algorithm query, and parses
     * the answer as a List instead of an ArrayList.
     */
    @GET("fastsearch/{type}/query/{query}/page/{pageNum}/withlimit/{limit}/onlystreamable/false")
    Call<ApiResponse<List<FastSearch>>> getTypedSearch(@Path("type") String type, @Path("query") String query,
                                                       @Path("pageNum") int pageNum, @Path("limit") int limit);

    /**
     * All four values go as query parameters, and a null q or type is left out of the URL.
     */
    @GET("fastsearch/autocomplete")
    Call<ApiResponse<FastSearchAutoComplete>> autoSearch(@Query("q") String query,
                                                         @Query("onlystreamable") boolean onlyStreamable,
                                                         @Query("limit") int limit, @Query("type") String type);

    @GET("onboarding/artists")
    Call<ApiResponse<List<Artist>>> fetchTopArtists();

    /**
     * Uses the same globaltext endpoint as getInfoBottomSheet. Gson parses the answer as
     * SearchCategory here and as SubscriptionsTextData there, so the key passed must name a text
     * of the matching shape.
     */
    @GET("globaltext/get/key/{key}")
    Call<ApiResponse<SearchCategory>> getSearchMenuCategories(@Path("key") String key);

    // ---- audiobooks and listening reports

    @GET("audiobook/categories")
    Call<ApiResponse<List<AudioBookCategoryInfo>>> getAudioBookCategories();

    /**
     * Paged by page number and page size, both in the path.
     */
    @GET("audiobook/category/id/{id}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<List<AudioBook>>> getAudiBookCategory(@Path("id") String categoryId, @Path("page") int page,
                                                          @Path("limit") int limit);

    /** The user's audiobooks of one kind (liked, listening, completed). */
    @GET("user/audiobooks/{type}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<List<AudioBook>>> getAudioBookMyMusicLists(@Path("type") String type, @Path("page") int page,
                                                               @Path("limit") int limit);

    /**
     * key is the segment after audiobook, so "genre", 5, page 1 and limit 20 give
     * audiobook/genre/id/5/page/1/withlimit/20.
     */
    @GET("audiobook/{key}/id/{id}/page/{page}/withlimit/{limit}")
    Call<ApiResponse<List<AudioBook>>> getAudiobookGenreTag(@Path("key") String key, @Path("id") long id,
                                                           @Path("page") int page, @Path("limit") int limit);

    /**
     * Page 2 with limit 20, for example, gives audiobook/list/page/2/withlimit/20.
     */
    @GET("audiobook/list/page/{page}/withlimit/{limit}")
    Call<ApiResponse<List<AudioBook>>> getAudiobooksAll(@Path("page") int page, @Path("limit") int limit);

    /**
     * Detail, chapters, like and unlike take a long id, while complete, uncomplete and
     * deleteactions take a String; both end up as the same text in the path.
     */
    @GET("audiobook/info/id/{id}")
    Call<ApiResponse<AudioBook>> getAudiobookDetailInfo(@Path("id") long id);

    @GET("audiobook/chapters/id/{id}")
    Call<ApiResponse<List<Chapter>>> getAudioBookChapters(@Path("id") long id);

    /**
     * Takes no parameters; the quota comes back as an AudioBookQuotaResult inside the envelope.
     */
    @GET("audiobook/quota")
    Call<ApiResponse<AudioBookQuotaResult>> getAudioBookQuota();

    @GET("audiobook/like/id/{id}")
    Call<ApiResponse<Boolean>> likeAudioBook(@Path("id") long id);

    @GET("audiobook/unlike/id/{id}")
    Call<ApiResponse<Boolean>> unlikeAudioBook(@Path("id") long id);

    @GET("audiobook/complete/id/{id}")
    Call<ApiResponse<Boolean>> completeBook(@Path("id") String id);

    @GET("audiobook/uncomplete/id/{id}")
    Call<ApiResponse<Boolean>> uncompleteBook(@Path("id") String id);

    /** Forgets the user's progress and marks on the book. */
    @GET("audiobook/deleteactions/id/{id}")
    Call<ApiResponse<Boolean>> deleteAudioBookActions(@Path("id") String id);

    /**
     * The whole list is sent as one JSON array body, so an empty list sends [].
     */
    @POST("report/audiobookchapters")
    Call<ApiResponse<Boolean>> sendAudioBookListenedChapter(@Body List<ListenedAudioBookChapter> chapters);

    /**
     * Listened podcast episodes are sent the same way, as one JSON array of ListenedEpisode.
     */
    @POST("report/podcastepisodes")
    Call<ApiResponse<Boolean>> sendPodcastListenedEpisodes(@Body List<ListenedEpisode> episodes);

    // ---- texts and referral

    @GET("globaltext/get/key/{key}")
    Call<ApiResponse<SubscriptionsTextData>> getInfoBottomSheet(@Path("key") String key);

    /**
     * Both referral calls are GETs with no parameters. getReferralInfo answers with a ReferralInfo
     * and seeNewReferral with a Boolean.
     */
    @GET("referral/info")
    Call<ApiResponse<ReferralInfo>> getReferralInfo();

    @GET("referral/seen")
    Call<ApiResponse<Boolean>> seeNewReferral();
}
