/*
 * Persists app state in one SharedPreferences file: playback state, per-user flags and settings,
 * downloaded-media records and JSON-serialized models. init must run once before getInstance, and
 * later init calls keep the first instance. Most per-user keys are built by appending
 * userSession.getUserId() to a fixed prefix. Several readers first look for that key and, when it
 * is absent, move a value stored under the older form built from currentUserId() over to it.
 * Timeline fetch time and radio-migration state are delegated to a SharedPreferencesStore built on
 * the same preferences and user provider. Models are written with the injected Gson, while the two
 * media lists are read back through GsonProvider.
 */
package app.prefs;

import app.radio.prefs.RadioMigrationPrefs;
import app.radio.prefs.SharedPreferencesStore;
import app.radio.prefs.PreferenceStore;
import app.radio.prefs.TimelinePrefs;

import app.user.UserProvider;

import app.core.LegacyUtils;

import app.menu.cache.MenuStore;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.sysabex.gncplay.base.menu.data.Menu;
import com.sysabex.gncplay.base.user.data.UserSettings;
import com.sysabex.model.DownloadedMediaWrapper;
import com.sysabex.model.UserListeningPackageInfo;
import com.sysabex.model.api.util.ServerUtils;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * singleton, created once through init
 */
public class PreferenceStorage implements TimelinePrefs, RadioMigrationPrefs {

    /**
     * Set only by init and stays null until then, which is the condition getInstance checks.
     */
    private static PreferenceStorage instance;

    /**
     * Backing file shared with mediaCache, so keys written here and keys written by the delegate
     * live side by side.
     */
    private final SharedPreferences preferences;

    private final UserProvider userSession;

    /**
     * Supplies the menu and the player default value that several getters fall back on.
     */
    private final MenuStore config;

    /**
     * Used for every write and for most reads; the two media-list getters parse with GsonProvider
     * instead.
     */
    private final Gson gson;

    /**
     * Created in the constructor and used for the TimelinePrefs and RadioMigrationPrefs methods,
     * which simply forward to it.
     */
    private final PreferenceStore mediaCache;

    public static void init(@NonNull SharedPreferences mPreferences,
                            UserProvider userProvider,
                            MenuStore menuStore,
                            Gson gson) {
        // Only the first call creates the instance; the arguments of any later call are ignored
        // and no error is raised.
        if (instance == null) {
            instance = new PreferenceStorage(mPreferences,
                    userProvider,
                    menuStore,
                    gson);
        }
    }

    public static PreferenceStorage getInstance() {
        // getInstance takes no arguments and cannot build the instance itself, so it throws until
        // init has supplied the dependencies.
        if (instance == null) {
            throw new NullPointerException("Call SharedPrefsManager.init(Context context) first");
        } else {
            return instance;
        }
    }

    private PreferenceStorage(@NonNull SharedPreferences preferences,
                              UserProvider userSession,
                              MenuStore config,
                              Gson gson) {

        this.preferences = preferences;
        this.userSession = userSession;
        this.config = config;
        this.gson = gson;

        // Gets the same preferences and user provider, so its values follow the same current user
        // as the keys built here.
        this.mediaCache = new SharedPreferencesStore(this.preferences, userSession);

        // Removes the value under this key each time an instance is built; commit writes
        // synchronously, so the removal is done before the constructor returns.
        this.preferences.edit().remove("menu_v73").commit();
    }

    public boolean isWelcomePageShown() {
        // Older key form from currentUserId(); when both forms yield the same string, the new-key
        // branch is taken and nothing moves.
        String oldKey = "welcome_page_" + String.valueOf(userSession.currentUserId());
        String key = "welcome_page_" + userSession.getUserId();

        // The new key wins; the old key is read only when the new one is absent, then copied and
        // deleted in one edit so the move happens at most once.
        if (preferences.contains(key)) return preferences.getBoolean(key, false);
        else if (preferences.contains(oldKey)) {
            // Transfer old preference over the new key
            boolean isShown = preferences.getBoolean(oldKey, false);
            preferences.edit().putBoolean(key, isShown).remove(oldKey).apply();
            return isShown;
        }
        // Neither key stored means the page was never marked shown.
        return false;
    }

    public boolean isCarModeEnabled() {
        String userId = userSession.getUserId();
        // Defaults to true, so car mode counts as on until a false is stored for this user.
        return preferences.getBoolean("car.mode.enable" + userId, true);
    }

    public boolean isAccountDataSaverEnabled() {

        String userId = userSession.getUserId();

        // Short-circuits: when the settings item is inactive the stored flag is not read and the
        // result is false.
        return config.isSettingsItemActive() && preferences.getBoolean("account.data.saver" + userId, false);
    }

    public boolean isProfileGenerateOffered() {
        // Same migration as isWelcomePageShown, for the flag written by
        // markProfileGenerateOffered.
        String oldKey = "is_offered_profil_generate_" + String.valueOf(userSession.currentUserId());
        String key = "is_offered_profil_generate_" + userSession.getUserId();

        if (preferences.contains(key)) return preferences.getBoolean(key, false);
        else if (preferences.contains(oldKey)) {
            // Transfer old preference over the new key
            boolean isShown = preferences.getBoolean(oldKey, false);
            preferences.edit().putBoolean(key, isShown).remove(oldKey).apply();
            return isShown;
        }
        return false;
    }

    public boolean isCachePlayerEnabled() {
        String userId = userSession.getUserId();
        return preferences.getBoolean("cache.player.enable" + userId, false);
    }

    public boolean isCrossfadeEnabled() {
        String userId = userSession.getUserId();
        // The default comes from the player default value: 0 or less gives false, while for
        // example 5 gives true; getCrossfadeValue uses that same value as its default.
        return preferences.getBoolean("player.crossfade.enable" + userId, config.getPlayerDefaultValue()>0);
    }

    /**
     * Wider than resetPlayback: it also clears the radio flag and this user's listening package,
     * and clears the current user.
     */
    public void clearPlaybackState() {
        SharedPreferences.Editor editors = preferences.edit();
        editors.putString("playing_media_id", "");
        editors.putBoolean("key.properties.last_played_media_type", false);
        editors.putBoolean("key.isRadio", false);
        editors.putBoolean("shuffle.state", false);
        editors.putString("last_origin_list", "");
        editors.putString("last.shuffled.list", "");
        // Clears the current user's entry, as written by setUserListeningPackage under
        // "key.user.listening.packages_" plus the user id.
        editors.putString("key.user.listening.packages_" + userSession.getUserId(), "");
        // Runs after the package key above was built, so that key still carries the id of the user
        // being cleared; the buffered edits are applied only afterward.
        userSession.clearUser();
        editors.apply();
    }

    /**
     * Downloaded media are keyed by the bare decimal id, so id 42 uses key "42"; synchronized on
     * this instance together with save and get.
     */
    public synchronized void removeDownloadedMedia(long id) {
        SharedPreferences.Editor editors = preferences.edit();
        editors.remove(String.valueOf(id));
        editors.apply();
    }

    public synchronized void saveDownloadedMedia(long id, DownloadedMediaWrapper mediaWrapper) {
        SharedPreferences.Editor editors = preferences.edit();

        // Serialized with the injected Gson, and getDownloadedMedia reads it back with the same
        // instance.
        String json = gson.toJson(mediaWrapper);
        editors.putString(String.valueOf(id), json);
        editors.apply();
    }

    public void setIntermediatePage(String intermediatePage) {
        SharedPreferences.Editor editors = preferences.edit();
        editors.putString("key.intermediate.page", intermediatePage);
        editors.apply();
    }

    public void setRadio(boolean isRadio) {
        SharedPreferences.Editor editors = preferences.edit();
        editors.putBoolean("key.isRadio", isRadio);
        editors.apply();
    }

    public void setPlayingMediaId(String playingMediaId) {
        SharedPreferences.Editor editors = preferences.edit();
        editors.putString("playing_media_id", playingMediaId);
        editors.apply();
    }

    public void setLastPlayedMediaType(boolean lastPlayedMediaType) {
        SharedPreferences.Editor editors = preferences.edit();
        editors.putBoolean("key.properties.last_played_media_type", lastPlayedMediaType);
        editors.apply();
    }

    /**
     * Stored as one JSON array string, which getLastOriginList re-parses element by element.
     */
    public void setLastOriginList(List<BaseMedia> originList) {
        SharedPreferences.Editor editors = preferences.edit();
        String json = gson.toJson(originList);
        editors.putString("last_origin_list", json);
        editors.apply();
    }

    /**
     * Stored the same way as the origin list, under its own key, and read by getLastShuffledList.
     */
    public void setLastShuffledList(List<BaseMedia> shuffledList) {
        SharedPreferences.Editor editors = preferences.edit();
        String json = gson.toJson(shuffledList);
        editors.putString("last.shuffled.list", json);
        editors.apply();
    }

    public void saveLanguage() {
        SharedPreferences.Editor editors = preferences.edit();
        // Stores the system language as it is when this is called; getLanguage returns null until
        // this runs once.
        editors.putString("key.language", ServerUtils.getSystemLanguage());
        editors.apply();
    }

    public void setUserInt(String key, int value) {
        SharedPreferences.Editor editors = preferences.edit();
        // The key is the user id, an underscore and the given key; getUserInt reads this form and
        // migrates the older currentUserId form.
        editors.putInt(userSession.getUserId() + "_" + key, value);
        editors.apply();
    }

    public void setShuffleState(boolean shuffleState) {
        SharedPreferences.Editor editors = preferences.edit();
        editors.putBoolean("shuffle.state", shuffleState);
        editors.apply();
    }

    /**
     * A null package is stored as an empty string, which getUserListeningPackage reads back as
     * null.
     */
    public void setUserListeningPackage(UserListeningPackageInfo packageInfo) {
        SharedPreferences.Editor editors = preferences.edit();
        String userId = userSession.getUserId();
        if (packageInfo != null) {
            String json = gson.toJson(packageInfo);
            editors.putString("key.user.listening.packages_" + userId, json);
        } else {
            editors.putString("key.user.listening.packages_" + userId, "");
        }
        editors.apply();
    }

    public void setUserSettings(UserSettings userSettings) {
        SharedPreferences.Editor editors = preferences.edit();
        // Stored under one key for all users, unlike most settings here, and read by
        // getUserSettings.
        String json = gson.toJson(userSettings);
        editors.putString("key.user.settings", json);
        editors.apply();
    }

    public void saveUserKey(String userKey) {
        // The key is the given string with the user id appended and the value is the string
        // itself, so hasStringValue(userKey) then finds a non-null value.
        String key = userKey + userSession.getUserId();
        SharedPreferences.Editor editors = preferences.edit();
        editors.putString(key, userKey);
        editors.apply();
    }

    public void markCampaignWidgetShown(String campaignId) {
        // Prefix, user id and campaign id are joined with no separator; isCampaignWidgetShown
        // builds the same string.
        String campaignWidgetKey = "key.campaign.widget.shown" + userSession.getUserId() + campaignId;
        SharedPreferences.Editor editors = preferences.edit();
        editors.putBoolean(campaignWidgetKey, true);
        editors.apply();
    }

    /**
     * Writes under the passed numeric id, while isCarModeEnabled reads under
     * userSession.getUserId(); the two keys match only when that id string equals the decimal form
     * of userId.
     */
    public void setCarModeEnabled(boolean enable, long userId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("car.mode.enable" + userId, enable);
        editor.apply();
    }

    /**
     * Same pairing rule as setCarModeEnabled: getCrossfadeValue reads the key built from
     * userSession.getUserId().
     */
    public void setCrossfadeValue(int value, long userId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("player.crossfade.value" + userId, value);
        editor.apply();
    }

    public void markTimelineBottomSheetShown(String id) {
        // Joins prefix, user id and the given id with no separator; isTimelineBottomSheetShown
        // builds the same string.
        String timelineBottomSheetKey = "timeline.bottomsheet.shown" + userSession.getUserId() + id;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(timelineBottomSheetKey, true);
        editor.apply();
    }

    @Override
    public void setTimelineFetchTime(long fetchTime) {
        mediaCache.setTimelineFetchTime(fetchTime);
    }

    /**
     * Read back by isAccountDataSaverEnabled only under the getUserId() form of the id, and only
     * while the settings item is active.
     */
    public void setAccountDataSaverEnabled(boolean enable, long userId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("account.data.saver" + userId, enable);
        editor.apply();
    }

    /**
     * Clears the playing id, media type, shuffle state and both lists, but keeps the radio flag,
     * the listening package and the current user.
     */
    public void resetPlayback() {
        SharedPreferences.Editor editors = preferences.edit();
        editors.putString("playing_media_id", "");
        editors.putBoolean("key.properties.last_played_media_type", false);
        editors.putBoolean("shuffle.state", false);
        editors.putString("last_origin_list", "");
        editors.putString("last.shuffled.list", "");
        editors.apply();
    }

    public void markProfileGenerateOffered() {
        // Writes only the new key form, so a later isProfileGenerateOffered returns true without
        // any migration.
        String key = "is_offered_profil_generate_" + userSession.getUserId();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    public boolean hasStringValue(String key) {
        String oldKey = key + String.valueOf(userSession.currentUserId());
        String newKey = key + userSession.getUserId();

        // Returns true only when a non-null string is found under the given prefix plus the user
        // id, after moving a value from the older id form if needed.
        if (preferences.contains(newKey)) return preferences.getString(newKey, null) != null;
        else if (preferences.contains(oldKey)) {
            // Transfer old preference over the new key
            String oldPref = preferences.getString(oldKey, null);
            preferences.edit().putString(newKey, oldPref).remove(oldKey).apply();
            // The old value is moved even when it is null, but only a non-null value counts as
            // present.
            if (oldPref != null) return true;
        }
        return false;
    }

    /**
     * Same pairing rule as setCarModeEnabled: isCachePlayerEnabled reads the key built from
     * userSession.getUserId().
     */
    public void setCachePlayerEnabled(boolean enable, long userId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("cache.player.enable" + userId, enable);
        editor.apply();
    }

    public PreferenceStore getMediaCache() {
        return mediaCache;
    }

    public void setCrossfadeEnabled(boolean enable, long userId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("player.crossfade.enable" + userId, enable);
        editor.apply();
    }

    public boolean isCampaignWidgetShown(String campaignId) {
        String campaignWidgetKey = "key.campaign.widget.shown" + userSession.getUserId() + campaignId;
        return preferences.getBoolean(campaignWidgetKey, false);
    }

    public void markMenuShown() {
        // Nothing is written when there is no menu or no moi page, and isMenuShown then returns
        // false as well.
        Menu menu = config.getMenu();
        if (menu != null && menu.getMoiPage() != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // The key is the user id, an underscore and the moi page URL template filled for the
            // current system language, so a different language produces a different key that reads
            // as not shown.
            String menuTabViewedKey = userSession.getUserId() + "_" + LegacyUtils.fillTemplate(userSession,
                                                                                       ServerUtils
                                                                                               .getSystemLanguage(),
                                                                                       menu.getMoiPage().getHtmlUrl());
            editor.putBoolean(menuTabViewedKey, true);
            editor.apply();
        }
    }

    public int getCrossfadeValue() {
        String userId = userSession.getUserId();
        // Falls back to the same player default value that sets the crossfade enabled default.
        return preferences.getInt("player.crossfade.value" + userId,
                                  config.getPlayerDefaultValue());
    }

    public void markArtistVideoShown() {
        String userId = userSession.getUserId();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("timeline.artist.video.shown" + userId, true);
        editor.apply();
    }

    @Override
    public boolean isRadioPlaylistMigrated() {
        return mediaCache.isRadioPlaylistMigrated();
    }

    public void markVideocastMiniplayerTooltipShown() {
        // The flag is stored only as true; isVideocastMiniplayerTooltipShown reports false until
        // this runs for the current user.
        String key = "videocast.miniplayer.tooltip.shown" + userSession.getUserId();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    public boolean isTimelineBottomSheetShown(String id) {
        String timelineBottomSheetKey = "timeline.bottomsheet.shown" + userSession.getUserId() + id;
        return preferences.getBoolean(timelineBottomSheetKey, false);
    }

    public void markVideocastOfflineWarningShown() {
        String key = "videocast.offline.warning.shown" + userSession.getUserId();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    public synchronized DownloadedMediaWrapper getDownloadedMedia(long id) {
        // Gson returns null for a null string, so an id that was never saved, or was removed,
        // yields null.
        String json = preferences.getString(String.valueOf(id), null);

        return gson.fromJson(json, DownloadedMediaWrapper.class);
    }

    public void markWelcomePageShown() {
        String key = "welcome_page_" + userSession.getUserId();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    @Override
    public long getTimelineFetchTime() {

        return mediaCache.getTimelineFetchTime();
    }

    public boolean isShuffleEnabled() {
        return preferences.getBoolean("shuffle.state", false);
    }

    public String getIntermediatePage() {
        return preferences.getString("key.intermediate.page", null);
    }

    public boolean isRadio() {
        return preferences.getBoolean("key.isRadio", false);
    }

    @Override
    public void markRadioPlaylistMigrated() {
        mediaCache.markRadioPlaylistMigrated();
    }

    public String getPlayingMediaId() {
        // Defaults to an empty string, the same value clearPlaybackState and resetPlayback write.
        return preferences.getString("playing_media_id", "");
    }

    public boolean getLastPlayedMediaType() {
        return preferences.getBoolean("key.properties.last_played_media_type", false);
    }

    /**
     * Returns an empty list when nothing is stored or the JSON array cannot be parsed. Each
     * element is re-parsed on its own as BaseMedia, with the model Gson that reads a BaseMedia as
     * the type its mediaType names.
     */
    public ArrayList<BaseMedia> getLastOriginList() {
        String json = preferences.getString("last_origin_list", "");

        ArrayList<BaseMedia> temp = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    temp.add(GsonProvider.getGson().fromJson(array.get(i).toString(), BaseMedia.class));
                }

            } catch (JSONException e) {
            }
        }
        return temp;
    }

    public ArrayList<BaseMedia> getLastShuffledList() {
        // Parsed the same way as getLastOriginList: a missing or empty value, or text that is not
        // a JSON array, gives an empty list, and only JSONException is caught.
        String json = preferences.getString("last.shuffled.list", "");
        ArrayList<BaseMedia> temp = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    temp.add(GsonProvider.getGson().fromJson(array.get(i).toString(), BaseMedia.class));
                }
            } catch (JSONException e) {
            }
        }
        return temp;
    }

    public String getLanguage() {
        return preferences.getString("key.language", null);
    }

    public int getUserInt(String key) {
        int defaultValue = 0;
        String oldKey = String.valueOf(userSession.currentUserId()) + "_" + key;
        // New key form matches setUserInt; the older form uses currentUserId() with the same
        // underscore separator.
        String newKey = userSession.getUserId() + "_" + key;

        if (preferences.contains(newKey)) return preferences.getInt(newKey, defaultValue);
        else if (preferences.contains(oldKey)) {
            // Transfer old preference over the new key
            int oldPref = preferences.getInt(oldKey, defaultValue);
            preferences.edit().putInt(newKey, oldPref).remove(oldKey).apply();
            return oldPref;
        }
        // Returns 0 when neither key exists, the same value the getInt calls use as their default.
        return 0;
    }

    /** Whether the user of this phone number accepted the user agreement (UserAgreementFragment). */
    public void setAgreementAccepted(boolean accepted, String msisdn) {
        preferences.edit().putBoolean("agreement.accepted." + msisdn, accepted).apply();
    }

    public boolean isAgreementAccepted(String msisdn) {
        // Does not involve userSession; the key depends only on msisdn, and the result is false
        // until a value is stored for it.
        return preferences.getBoolean("agreement.accepted." + msisdn, false);
    }

    public boolean isArtistVideoShown() {
        String userId = userSession.getUserId();
        return preferences.getBoolean("timeline.artist.video.shown" + userId, false);
    }

    @Nullable
    public UserListeningPackageInfo getUserListeningPackage() {
        String userId = userSession.getUserId();
        String json = preferences.getString("key.user.listening.packages_" + userId, "");
        // Both a missing key and the empty string written on clear or on a null package yield
        // null.
        if (!TextUtils.isEmpty(json)) return gson.fromJson(json, UserListeningPackageInfo.class);
        return null;
    }

    @Nullable
    public UserSettings getUserSettings() {
        String json = preferences.getString("key.user.settings", null);
        // A missing or empty value yields null; otherwise the JSON is parsed with the injected
        // Gson.
        if (!TextUtils.isEmpty(json)) return gson.fromJson(json, UserSettings.class);
        return null;
    }

    public boolean isVideocastMiniplayerTooltipShown() {
        String key = "videocast.miniplayer.tooltip.shown" + userSession.getUserId();
        return preferences.getBoolean(key, false);
    }

    public boolean isVideocastOfflineWarningShown() {
        String key = "videocast.offline.warning.shown" + userSession.getUserId();
        return preferences.getBoolean(key, false);
    }

    public boolean isMenuShown() {
        boolean isMenuShown = false;
        Menu menu = config.getMenu();
        if (menu != null && menu.getMoiPage() != null) {

            // Builds the same template string as markMenuShown, so a flag is found only for the
            // same user, language and moi page URL.
            String menuKey = LegacyUtils.fillTemplate(userSession, ServerUtils.getSystemLanguage(), menu.getMoiPage().getHtmlUrl());

            String oldKey = String.valueOf(userSession.currentUserId()) + "_" + menuKey;
            String newKey = userSession.getUserId() + "_" + menuKey;

            // Migrates from the older id form like the other readers; without a menu or moi page
            // the result stays false.
            if (preferences.contains(newKey)) isMenuShown = preferences.getBoolean(newKey, false);
            else if (preferences.contains(oldKey)) {
                // Transfer old preference over the new key
                isMenuShown = preferences.getBoolean(oldKey, false);
                preferences.edit().putBoolean(newKey, isMenuShown).remove(oldKey).apply();
            }
        }
        return isMenuShown;
    }
}
