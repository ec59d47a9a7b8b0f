/*
 * Keeps the signed-in user's package state in a lazily created singleton: a user package info
 * holding download rights, and a listening package info that is restored from preference storage
 * at construction, refreshed over Retrofit and saved back after each successful fetch. Public
 * request methods either answer at once from held data or park the caller in a single callback
 * field and start a fetch, whose completion answers those fields. A successful listening fetch
 * recomputes the radio, exclusive video and high quality flags that the access callbacks report.
 * Several access checks branch on the menu's listening package API version: 2.0 reads package
 * flags, any other version matches offer ids per GSM operator.
 */
package com.sysabex.gncplay.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysabex.gncplay.ads.media.MediaAdsHelper;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import com.sysabex.gncplay.core.AppStateHelper;
import com.sysabex.gncplay.util.ApiCallback;
import app.prefs.PreferenceStorage;
import com.sysabex.model.ListeningPackageView;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.model.UserListeningPackageInfo;
import com.sysabex.model.UserListeningPackageView;
import com.sysabex.model.UserPackageInfo;
import com.sysabex.model.UserRight;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.api.manager.TLoggerManager;
import com.sysabex.model.api.util.ServerUtils;
import tlogger.FileLogger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each pending-request field holds one caller at a time; a later request of the same kind made
 * before the fetch completes replaces the earlier caller.
 */
public class PackageManager {
    /**
     * Created on the first getInstance call, which also starts the IP lookup and the storage read.
     */
    private static PackageManager instance;

    /**
     * Null until fetchUserPackageInfo succeeds, and set back to null by clearPackages and
     * wipePackages; requestUserPackageInfo only goes to the network while this is null.
     */
    private UserPackageInfo userPackageInfo;

    /**
     * Seeded from preference storage in the constructor, so it can be non-null before any network
     * call; replaced on each successful fetch and nulled, together with its stored copy, by
     * wipePackages.
     */
    private UserListeningPackageInfo listeningPackageInfo;
    private OfferAccessCallback offerAccessCallback;
    private WelcomeAccessCallback welcomeAccessCallback;
    private RadioAccessCallback radioAccessCallback;
    private VideoAccessCallback videoAccessCallback;
    private HighQualityCallback highQualityCallback;
    /**
     * True from the start of fetchListeningPackages until either completion path ends; while it is
     * set, the request*Access methods leave their callback registered instead of answering false.
     */
    private boolean fetchingListeningPackages;
    /**
     * These three flags are written only by updateFlags, which runs after a successful fetch, so
     * they stay false while the listing held was only restored from storage.
     */
    private boolean allRadiosAvailable;
    private boolean exclusiveVideoAvailable;
    private boolean highSoundQualityAvailable;
    /**
     * One-shot slot for requestListeningPackages and requestListeningPackagesNow, cleared after it
     * is answered.
     */
    private ListeningPackagesCallback listeningPackagesCallback;
    /**
     * One-shot slot answered and cleared by fetchUserPackageInfo on either outcome.
     */
    private UserPackageInfoCallback packageInfoCallback;
    /**
     * Read by the anonymous listeners in requestCacheRight and requestCacheRightDefault when the
     * listing fetch ends, then cleared.
     */
    private CacheRightCallback cacheRightCallback;

    /**
     * Treats a null Boolean as false so the unboxing cannot throw; used for the radio and welcome
     * package flags.
     */
    private boolean isTrue(Boolean b) {
        return (b != null) && b;
    }

    /**
     * Field initializers run before this body, so ipAddress is already the empty string and the
     * lookup goes to the network; passing null means nobody is called back and the result is only
     * cached.
     */
    private PackageManager() {
        fetchIpAddress(null);

        listeningPackageInfo = PreferenceStorage.getInstance().getUserListeningPackage();
    }

    /**
     * Returns on the first package whose video flag is set; an empty list yields false.
     */
    private boolean hasVideoPackage(List<UserListeningPackageView> packageList) {
        for (UserListeningPackageView userPackageView : packageList) {
            if (userPackageView.getListeningPackage().getForVideo()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resets all three flags, then ORs each package's flags into them; for packages A with all
     * radios and B with high quality, the result is radios true, exclusive video false, high
     * quality true. With no signed-in user the loop stops on its first pass and everything stays
     * false.
     */
    private void updateFlags() {
        allRadiosAvailable = false;
        exclusiveVideoAvailable = false;
        highSoundQualityAvailable = false;

        for (UserListeningPackageView userListeningPackage : listeningPackageInfo.getUserListeningPackages()) {
            if (RetrofitAPI.getInstance().getUser() == null) {
                break;
            }

            if (userListeningPackage.getListeningPackage().isAllRadiosAvailable()) {
                allRadiosAvailable = true;
            }

            if (userListeningPackage.getListeningPackage().isExclusiveVideo()) {
                exclusiveVideoAvailable = true;
            }

            if (userListeningPackage.getListeningPackage().isHighSoundQuality()) {
                highSoundQualityAvailable = true;
            }
        }
    }

    /**
     * Always goes to the network; the success path assumes a non-null body and overwrites the
     * cached user package info.
     */
    private void fetchUserPackageInfo() {
        RetrofitAPI.getInstance().getService().getUserPackageInfo().enqueue(new ApiCallback<ApiResponse<UserPackageInfo>>() {
            @Override
            public void handleError(Call<ApiResponse<UserPackageInfo>> call, Throwable t) {
                if (packageInfoCallback != null) {
                    packageInfoCallback.onFailure();
                    packageInfoCallback = null;
                }
            }

            @Override
            public void onSuccess(Call<ApiResponse<UserPackageInfo>> call, Response<ApiResponse<UserPackageInfo>> response) {
                userPackageInfo = response.body().getResult();

                // The analytics update needs both infos, so whichever of the two fetches finishes
                // second performs it; the listening fetch does the same check the other way round.
                if (listeningPackageInfo != null) {
                    FizyAnalyticsHelper.updateUserInfo(userPackageInfo, listeningPackageInfo);
                }

                if (packageInfoCallback != null) {
                    packageInfoCallback.onSuccess(userPackageInfo);
                    packageInfoCallback = null;
                }
            }
        });
    }

    /**
     * Sets fetchingListeningPackages for the length of the call, so request*Access can wait for it
     * instead of answering false. The one-shot slots (listing, offer, welcome) are answered and
     * cleared on both outcomes. On error the radio and video listeners get the current flag values
     * and the high-quality listener is not called.
     */
    private void fetchListeningPackages() {
        fetchingListeningPackages = true;

        // newClient and getAPOfferablePackages both true: the offerable packages are read below
        // (requestOfferableVideoPackage).
        RetrofitAPI.getInstance().getService().getUserListeningPackageInfo(true, true).enqueue(new ApiCallback<ApiResponse<UserListeningPackageInfo>>() {
            @Override
            public void handleError(Call<ApiResponse<UserListeningPackageInfo>> call, Throwable t) {
                if (listeningPackagesCallback != null) {
                    listeningPackagesCallback.onFailure();
                    listeningPackagesCallback = null;
                }

                if (offerAccessCallback != null) {
                    offerAccessCallback.onResult(false);
                    offerAccessCallback = null;
                }

                if (welcomeAccessCallback != null) {
                    welcomeAccessCallback.onResult(false);
                    welcomeAccessCallback = null;
                }

                if (radioAccessCallback != null) {
                    radioAccessCallback.onResult(allRadiosAvailable);
                }

                if (videoAccessCallback != null) {
                    videoAccessCallback.onResult(exclusiveVideoAvailable);
                }

                fetchingListeningPackages = false;
            }

            @Override
            public void onSuccess(Call<ApiResponse<UserListeningPackageInfo>> call, Response<ApiResponse<UserListeningPackageInfo>> response) {
                // The new listing is stored, announced to the state and media ad helpers, and
                // persisted before any callback runs, so callbacks and later constructor runs see
                // the same data.
                listeningPackageInfo = response.body().getResult();
                AppStateHelper.onPackagesUpdated();
                MediaAdsHelper.onPackagesUpdated();
                TLoggerManager.getInstance().log(FileLogger.Level.INFO, "PackageManager", "fetched listening packages", null, 0);

                // Persisting here is what lets the next constructor, hasOfflinePackage,
                // hasVideoPackages and the cache-right fallbacks work without the network.
                PreferenceStorage.getInstance().setUserListeningPackage(listeningPackageInfo);

                if (userPackageInfo != null) {
                    FizyAnalyticsHelper.updateUserInfo(userPackageInfo, listeningPackageInfo);
                }

                // Must run before the callbacks below, which report the flags it sets.
                updateFlags();

                if (listeningPackagesCallback != null) {
                    listeningPackagesCallback.onSuccess(listeningPackageInfo);
                    listeningPackagesCallback = null;
                }

                if (offerAccessCallback != null) {
                    // hasOfferAccessByVersion reads the field assigned above, so the answer
                    // reflects this fetch.
                    offerAccessCallback.onResult(hasOfferAccessByVersion());
                    offerAccessCallback = null;
                }

                if (welcomeAccessCallback != null) {
                    welcomeAccessCallback.onResult(hasWelcomeAccess());
                    welcomeAccessCallback = null;
                }

                // these listeners stay registered for later updates
                if (radioAccessCallback != null) {
                    radioAccessCallback.onResult(allRadiosAvailable);
                }

                if (videoAccessCallback != null) {
                    videoAccessCallback.onResult(exclusiveVideoAvailable);
                }

                if (highQualityCallback != null) {
                    highQualityCallback.onResult(highSoundQualityAvailable);
                }

                // Cleared only after every listener has been answered, so a request*Access call
                // made in the meantime keeps waiting for this fetch.
                fetchingListeningPackages = false;
            }
        });
    }

    /**
     * Lazy creation; the first caller pays for the IP lookup start and the storage read in the
     * constructor.
     */
    public static PackageManager getInstance() {
        if (instance == null) {
            instance = new PackageManager();
        }

        return instance;
    }

    /**
     * Only whether any package is marked for offline matters; if one is, msisdnRight maps 0 or 6
     * to 0, 3 to 1 and every other value to 5, and with no offline package the result is 3.
     * Example: msisdnRight 3 with one offline package gives 1; msisdnRight 2 gives 5. The argument
     * and its package list must not be null.
     */
    @CacheRightType
    private int resolveCacheRight(int msisdnRight, UserListeningPackageInfo listeningPackagesInfo) {
        for (UserListeningPackageView userListeningPackageView : listeningPackagesInfo.getUserListeningPackages()) {
            if (userListeningPackageView.getListeningPackage().getForOffline()) {
                switch (msisdnRight) {
                    case 0:
                    case 6:
                        return 0;
                    case 3:
                        return 1;
                    default:
                        return 5;
                }
            }
        }

        return 3;
    }

    /**
     * Tolerates a null info and a null package list, both giving 3; any package marked for offline
     * gives 4.
     */
    @CacheRightType
    private int resolveOfflineCacheRight(UserListeningPackageInfo listeningPackagesInfo) {
        if (listeningPackagesInfo != null) {
            List<UserListeningPackageView> userListeningPackages = listeningPackagesInfo.getUserListeningPackages();
            if (userListeningPackages != null) {
                for (UserListeningPackageView userPackageView : userListeningPackages) {
                    if (userPackageView.getListeningPackage().getForOffline()) {
                        return 4;
                    }
                }
            }
        }

        return 3;
    }

    /**
     * b records that a package matches the operator's offer id, c that some package does not; the
     * result is true only when at least one package is held and every package matches, and the
     * menu's offer settings are enabled. An operator value outside the three cases sets neither,
     * giving false. Callers reach this only with listeningPackageInfo set.
     */
    private boolean hasLegacyOfferAccess() {
        boolean b = false;
        boolean c = false;
        User user = RetrofitAPI.getInstance().getUser();

        if (user != null) {

            for (UserListeningPackageView userListeningPackage : listeningPackageInfo.getUserListeningPackages()) {

                switch (user.getGsmOperator()) {
                    case "SYSABEX":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("603745161")) {
                            b = true;
                        } else {
                            c = true;
                        }
                        break;

                    case "KKTCELL":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("f1f7a0ad-e417-4954-ac94-585712ff74ab")) {
                            b = true;
                        } else {
                            c = true;
                        }
                        break;

                    case "OTHER":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("2ad47e47-acb4-453f-94d5-ccbe28847b27")) {
                            b = true;
                        } else {
                            c = true;
                        }
                        break;
                }
            }
        }

        // The short-circuit means the menu's offer settings are read only when the package test
        // has already passed.
        return b && !c && RetrofitAPI.getInstance().getMenu().getOffers().getOfferSettings().isEnabled();
    }

    /**
     * Same all-match pattern as the legacy check but on the radio flag: radio plus radio gives
     * true, radio plus any other package gives false, no packages gives false, and a null flag
     * counts as non-radio.
     */
    private boolean hasRadioOnlyAccess() {
        boolean b = false;
        boolean c = false;
        User user = RetrofitAPI.getInstance().getUser();

        if (user != null) {
            for (UserListeningPackageView userListeningPackage : listeningPackageInfo.getUserListeningPackages()) {
                if (isTrue(userListeningPackage.getListeningPackage().isRadioPackage())) {
                    b = true;
                } else {
                    c = true;
                }
            }
        }

        return (b && !c);
    }

    /**
     * Exact double comparison: a menu version of 2.0 selects the radio-only check, and 1.0 or 2.1
     * selects the operator offer id check.
     */
    private boolean hasOfferAccessByVersion() {
        double version = RetrofitAPI.getInstance().getMenu().getPackages().getListeningPackages().getApiVersion();
        return version == 2.0 ? hasRadioOnlyAccess() : hasLegacyOfferAccess();
    }

    /**
     * Returns true as soon as any package matches the operator's welcome offer id; other packages
     * held do not matter, unlike the offer access check.
     */
    private boolean hasLegacyWelcomeOffer() {
        User user = RetrofitAPI.getInstance().getUser();

        if (user != null && listeningPackageInfo != null) {

            for (UserListeningPackageView userListeningPackage : listeningPackageInfo.getUserListeningPackages()) {
                switch (user.getGsmOperator()) {
                    case "SYSABEX":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("602960206")) {
                            return true;
                        }
                        break;

                    case "KKTCELL":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("68f92581-f545-42ff-ba16-fb1c6577f23f")) {
                            return true;
                        }
                        break;

                    case "OTHER":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("34c542d2-478e-47df-a6da-418bcb700278")) {
                            return true;
                        }
                        break;
                }
            }
        }

        return false;
    }

    /**
     * Used by the fetch completion and requestWelcomeAccess; version 2.0 selects the welcome
     * package flag check.
     */
    private boolean hasWelcomeAccess() {
        double version = RetrofitAPI.getInstance().getMenu().getPackages().getListeningPackages().getApiVersion();
        return version == 2.0 ? hasWelcomePackage() : hasLegacyWelcomeOffer();
    }

    /**
     * Uses the same per-operator offer ids as hasLegacyOfferAccess, but one match is enough and
     * other packages are allowed; the offer settings must still be enabled.
     */
    private boolean hasLegacyRadioAccess() {
        boolean b = false;
        User user = RetrofitAPI.getInstance().getUser();

        if (user != null && listeningPackageInfo != null) {

            for (UserListeningPackageView userListeningPackage : listeningPackageInfo.getUserListeningPackages()) {

                switch (user.getGsmOperator()) {
                    case "SYSABEX":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("603745161")) {
                            b = true;
                        }

                        break;

                    case "KKTCELL":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("f1f7a0ad-e417-4954-ac94-585712ff74ab")) {
                            b = true;
                        }

                        break;

                    case "OTHER":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("2ad47e47-acb4-453f-94d5-ccbe28847b27")) {
                            b = true;
                        }

                        break;
                }
            }
        }

        return b && RetrofitAPI.getInstance().getMenu().getOffers().getOfferSettings().isEnabled();
    }

    /**
     * Any single package with the radio flag is enough; no user or no listing gives false.
     */
    private boolean hasRadioPackage() {
        User user = RetrofitAPI.getInstance().getUser();

        if (user != null && listeningPackageInfo != null) {

            for (UserListeningPackageView userListeningPackage : listeningPackageInfo.getUserListeningPackages()) {
                if (isTrue(userListeningPackage.getListeningPackage().isRadioPackage())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Gives the same result as hasLegacyWelcomeOffer, but keeps scanning the whole list after a
     * match.
     */
    private boolean hasLegacyWelcomeAccess() {
        boolean b = false;
        User user = RetrofitAPI.getInstance().getUser();

        if (user != null && listeningPackageInfo != null) {

            for (UserListeningPackageView userListeningPackage : listeningPackageInfo.getUserListeningPackages()) {
                switch (user.getGsmOperator()) {
                    case "SYSABEX":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("602960206")) {
                            b = true;
                        }

                        break;

                    case "KKTCELL":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("68f92581-f545-42ff-ba16-fb1c6577f23f")) {
                            b = true;
                        }

                        break;

                    case "OTHER":

                        if (userListeningPackage.getListeningPackage().getOfferId().equals("34c542d2-478e-47df-a6da-418bcb700278")) {
                            b = true;
                        }

                        break;
                }
            }
        }

        return b;
    }

    /**
     * Any package with the welcome flag; hasWelcomePackage does the same check through isTrue.
     */
    private boolean hasWelcomeListeningPackage() {
        User user = RetrofitAPI.getInstance().getUser();

        if (user != null && listeningPackageInfo != null) {

            for (UserListeningPackageView userListeningPackage : listeningPackageInfo.getUserListeningPackages()) {

                if (userListeningPackage.getListeningPackage().isWelcomePackage()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Always refetches the user package info. Codes: failure gives 12; with no active right, 11 if
     * any rights are listed and 10 if none; with an active right, 11 when its current value equals
     * its total and 4 otherwise. Example: total 10 and current 10 give 11, total 10 and current 3
     * give 4.
     */
    public void requestDownloadRight(final DownloadRightCallback callback) {
        requestUserPackageInfoNow(new UserPackageInfoCallback() {
            @Override
            public void onFailure() {
                callback.onResult(12);
            }

            @Override
            public void onSuccess(UserPackageInfo userPackageInfo) {
                UserRight activeRight = userPackageInfo.getActiveRight();
                ArrayList<UserRight> rights = userPackageInfo.getUserRights();

                if (activeRight == null) {
                    if (rights != null && rights.size() > 0) {
                        callback.onResult(11);
                    } else {
                        callback.onResult(10);
                    }
                } else {
                    if (activeRight.getTotalValue() == activeRight.getCurrentValue()) {
                        callback.onResult(11);
                    } else {
                        callback.onResult(4);
                    }
                }
            }
        });
    }

    /**
     * Same code mapping as requestDownloadRight, but served from the cached info when present;
     * guests get 12 at once because requestUserPackageInfo fails them.
     */
    public void requestDownloadRightFromCache(final DownloadRightCallback callback) {
        requestUserPackageInfo(new UserPackageInfoCallback() {
            @Override
            public void onFailure() {
                callback.onResult(12);
            }

            @Override
            public void onSuccess(UserPackageInfo userPackageInfo) {
                UserRight activeRight = userPackageInfo.getActiveRight();
                ArrayList<UserRight> rights = userPackageInfo.getUserRights();

                if (activeRight == null) {
                    if (rights != null && rights.size() > 0) {
                        callback.onResult(11);
                    } else {
                        callback.onResult(10);
                    }
                } else {
                    if (activeRight.getTotalValue() == activeRight.getCurrentValue()) {
                        callback.onResult(11);
                    } else {
                        callback.onResult(4);
                    }
                }
            }
        });
    }

    /**
     * Answers synchronously from the held listing. Otherwise the listing is requested; guests fail
     * at once, and on failure the stored listing is used through resolveOfflineCacheRight, which
     * ignores msisdnRight and gives only 4 or 3, with 3 also when nothing is stored.
     */
    public void requestCacheRight(final int msisdnRight, final CacheRightCallback callback) {
        cacheRightCallback = callback;

        if (listeningPackageInfo != null) {
            callback.onResult(resolveCacheRight(msisdnRight, listeningPackageInfo));
            cacheRightCallback = null;
        } else {
            requestListeningPackages(new ListeningPackagesCallback() {
                @Override
                public void onSuccess(UserListeningPackageInfo listeningPackageInfo) {
                    cacheRightCallback.onResult(resolveCacheRight(msisdnRight, listeningPackageInfo));
                    cacheRightCallback = null;
                }

                @Override
                public void onFailure() {
                    if (PreferenceStorage.getInstance().getUserListeningPackage() != null) {
                        cacheRightCallback.onResult(resolveOfflineCacheRight(PreferenceStorage.getInstance().getUserListeningPackage()));
                    } else {
                        cacheRightCallback.onResult(3);
                    }
                    cacheRightCallback = null;
                }
            });
        }

    }

    /**
     * Like requestCacheRight but always uses the offline mapping, so every answer is 4 or 3.
     */
    public void requestCacheRightDefault(final CacheRightCallback callback) {
        cacheRightCallback = callback;

        if (listeningPackageInfo != null) {
            callback.onResult(resolveOfflineCacheRight(listeningPackageInfo));
            cacheRightCallback = null;
        } else {
            requestListeningPackages(new ListeningPackagesCallback() {
                @Override
                public void onSuccess(UserListeningPackageInfo listeningPackageInfo) {
                    cacheRightCallback.onResult(resolveOfflineCacheRight(listeningPackageInfo));
                    cacheRightCallback = null;
                }

                @Override
                public void onFailure() {
                    if (PreferenceStorage.getInstance().getUserListeningPackage() != null) {
                        cacheRightCallback.onResult(resolveOfflineCacheRight(PreferenceStorage.getInstance().getUserListeningPackage()));
                    } else {
                        cacheRightCallback.onResult(3);
                    }
                    cacheRightCallback = null;
                }
            });
        }
    }

    /**
     * Makes no network call: uses the held listing, else the stored copy, and gives false when
     * neither exists.
     */
    public boolean hasOfflinePackage() {
        UserListeningPackageInfo listeningPackages;

        if (listeningPackageInfo != null) {
            listeningPackages = listeningPackageInfo;

            return resolveOfflineCacheRight(listeningPackages) == 4;
        } else {
            listeningPackages = PreferenceStorage.getInstance().getUserListeningPackage();
            if (listeningPackages != null) {
                return resolveOfflineCacheRight(listeningPackages) == 4;
            }
        }

        return false;
    }

    /**
     * Clears only the user package info; the listing stays in memory and in storage, unlike
     * wipePackages.
     */
    public void clearPackages() {
        TLoggerManager.getInstance().log(FileLogger.Level.INFO, "PackageManager", "called clear packages method", null, 0);
        userPackageInfo = null;
    }

    /**
     * Guests fail synchronously; a cached info is returned synchronously; otherwise the caller is
     * parked and a fetch starts.
     */
    public void requestUserPackageInfo(UserPackageInfoCallback callback) {
        if (RetrofitAPI.getInstance().isUserGuest()) {
            callback.onFailure();
        } else {
            if (userPackageInfo == null) {
                packageInfoCallback = callback;
                fetchUserPackageInfo();
            } else {
                callback.onSuccess(userPackageInfo);
            }
        }
    }

    /**
     * Once an address is known it is returned from memory with no request. Otherwise the callback
     * is parked and answered with whatever ipAddress holds when the request ends, which is still
     * the empty string on failure or an unparseable page.
     */
    public void fetchIpAddress(@Nullable IpCallback callback) {
        ipCallback = callback;

        if (!TextUtils.isEmpty(ipAddress)) {
            if (ipCallback != null) {
                ipCallback.onResult(ipAddress);
            }
            ipCallback = null;
        } else {
            RetrofitAPI.getInstance().getService().getIpAddress(ServerUtils.getIpCheckPageUrl()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    response.errorBody();

                    if (response.body() != null) {
                        try {
                            // the page reports the address after "Current IP Address: "
                            ipAddress = response.body().string().split("Current IP Address: ")[1].split("</body></html>")[0];
                        } catch (Exception e) {
                            // keep the previous address if the page can't be parsed
                        }
                    }

                    if (ipCallback != null) {
                        ipCallback.onResult(ipAddress);
                        ipCallback = null;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (ipCallback != null) {
                        ipCallback.onResult(ipAddress);
                        ipCallback = null;
                    }
                }
            });
        }
    }

    /**
     * May return null, or a listing restored from storage that no fetch has confirmed.
     */
    public UserListeningPackageInfo getListeningPackageInfo() {
        return listeningPackageInfo;
    }

    /**
     * Because the constructor restores the stored listing, this usually answers synchronously from
     * storage data without a network call.
     */
    public void requestListeningPackages(ListeningPackagesCallback callback) {
        if (RetrofitAPI.getInstance().isUserGuest()) {
            callback.onFailure();
        } else {
            if (listeningPackageInfo == null) {
                listeningPackagesCallback = callback;
                fetchListeningPackages();
            } else {
                callback.onSuccess(listeningPackageInfo);
            }
        }
    }

    /**
     * Reports the first offerable package flagged for video, or null when there is none, when the
     * fetch fails, or for guests.
     */
    public void requestOfferableVideoPackage(final OfferableVideoCallback callback) {
        requestListeningPackages(new ListeningPackagesCallback() {
            @Override
            public void onSuccess(UserListeningPackageInfo listeningPackageInfo) {
                for (ListeningPackageView userDefinedPackage : listeningPackageInfo.getOfferablePackages()) {
                    if (userDefinedPackage.getForVideo()) {
                        callback.onResult(userDefinedPackage);
                        return;
                    }
                }

                callback.onResult(null);
            }

            @Override
            public void onFailure() {
                callback.onResult(null);
            }
        });
    }

    /**
     * A null welcome flag counts as false through isTrue; no user or no listing gives false.
     */
    public boolean hasWelcomePackage() {
        User user = RetrofitAPI.getInstance().getUser();
        if (user != null && listeningPackageInfo != null) {
            for (UserListeningPackageView userListeningPackage : listeningPackageInfo.getUserListeningPackages()) {
                if (isTrue(userListeningPackage.getListeningPackage().isWelcomePackage())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Version 2.0 needs any radio package; other versions need the operator's offer id plus
     * enabled offer settings.
     */
    public boolean hasRadioAccessByVersion() {
        double version = RetrofitAPI.getInstance().getMenu().getPackages().getListeningPackages().getApiVersion();
        return version == 2.0 ? hasRadioPackage() : hasLegacyRadioAccess();
    }

    /**
     * Guests are reported as having video packages. With no held listing the stored copy is
     * checked, and nothing stored gives false.
     */
    public boolean hasVideoPackages() {
        if (RetrofitAPI.getInstance().isUserGuest()) {
            return true;
        }

        if (listeningPackageInfo == null) {
            if (PreferenceStorage.getInstance().getUserListeningPackage() != null) {
                return hasVideoPackage(PreferenceStorage.getInstance().getUserListeningPackage().getUserListeningPackages());
            }

            return false;
        }

        if (listeningPackageInfo.getUserListeningPackages().size() <= 0) {
            return false;
        }

        return hasVideoPackage(listeningPackageInfo.getUserListeningPackages());
    }

    /**
     * Three outcomes: a held listing answers the current flag at once; a fetch in progress leaves
     * the callback registered until it ends; otherwise false is answered at once. This method
     * never starts a fetch itself.
     */
    public void requestRadioAccess(RadioAccessCallback callback) {
        radioAccessCallback = callback;

        if (listeningPackageInfo == null) {
            if (!fetchingListeningPackages) {
                callback.onResult(false);
                radioAccessCallback = null;
            }
        } else {
            callback.onResult(allRadiosAvailable);
            radioAccessCallback = null;
        }
    }

    /**
     * Same three outcomes as requestRadioAccess, reporting the exclusive video flag.
     */
    public void requestVideoAccess(VideoAccessCallback callback) {
        videoAccessCallback = callback;

        if (listeningPackageInfo == null) {
            if (!fetchingListeningPackages) {
                callback.onResult(false);
                videoAccessCallback = null;
            }
        } else {
            callback.onResult(exclusiveVideoAvailable);
            videoAccessCallback = null;
        }
    }

    /**
     * Scans the listing directly instead of reading highSoundQualityAvailable, so a listing
     * restored from storage is counted too.
     */
    public boolean hasHighSoundQuality() {
        if (listeningPackageInfo != null) {
            for (UserListeningPackageView userListeningPackage : listeningPackageInfo.getUserListeningPackages()) {
                if (userListeningPackage.getListeningPackage().isHighSoundQuality()) {
                    return true;
                }
            }

            return false;
        }

        return false;
    }

    /**
     * Uses the welcome flag and legacy welcome id checks, which give the same answers as those
     * behind hasWelcomeAccess when the flags are non-null.
     */
    public boolean hasWelcomeAccessByVersion() {
        double version = RetrofitAPI.getInstance().getMenu().getPackages().getListeningPackages().getApiVersion();
        return version == 2.0 ? hasWelcomeListeningPackage() : hasLegacyWelcomeAccess();
    }

    /**
     * True only when at least one package is held and every package has the restriction flag; a
     * null or empty list gives false.
     */
    public boolean hasProviderRestriction() {
        if (listeningPackageInfo != null && listeningPackageInfo.getUserListeningPackages() != null
                && listeningPackageInfo.getUserListeningPackages().size() > 0) {

            for (UserListeningPackageView listeningPackageView : listeningPackageInfo.getUserListeningPackages()) {
                if (!listeningPackageView.getListeningPackage().isProviderRestriction()) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Same waiting rule as requestRadioAccess, answering with the version-dependent offer check.
     */
    public void requestOfferAccess(OfferAccessCallback callback) {
        offerAccessCallback = callback;

        if (listeningPackageInfo == null) {
            if (!fetchingListeningPackages) {
                callback.onResult(false);
                offerAccessCallback = null;
            }
        } else {
            callback.onResult(hasOfferAccessByVersion());
            offerAccessCallback = null;
        }
    }

    /**
     * Narrower than exclusiveVideoAvailable: the package must also have type 0.
     */
    public boolean hasExclusiveVideoPackage() {
        if (listeningPackageInfo != null && listeningPackageInfo.getUserListeningPackages() != null) {
            for (UserListeningPackageView userPackageView : listeningPackageInfo.getUserListeningPackages()) {
                if (userPackageView.getListeningPackage().isExclusiveVideo() &&
                        userPackageView.getListeningPackage().getType() == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same waiting rule as requestRadioAccess, answering with the version-dependent welcome check.
     */
    public void requestWelcomeAccess(WelcomeAccessCallback callback) {
        welcomeAccessCallback = callback;

        if (listeningPackageInfo == null) {
            if (!fetchingListeningPackages) {
                callback.onResult(false);
                welcomeAccessCallback = null;
            }
        } else {
            callback.onResult(hasWelcomeAccess());
            welcomeAccessCallback = null;
        }
    }

    /**
     * Guests get neither fetch. The old listing stays in memory until replaced, so listing
     * requests made meanwhile are answered from it, while user package info requests start their
     * own fetch.
     */
    public void refreshPackages() {
        clearPackages();

        if (!RetrofitAPI.getInstance().isUserGuest()) {
            fetchListeningPackages();
            fetchUserPackageInfo();
        }
    }

    /**
     * Skips the guest check and the cache, and replaces any caller already waiting on a user
     * package info fetch.
     */
    public void requestUserPackageInfoNow(UserPackageInfoCallback callback) {
        packageInfoCallback = callback;
        fetchUserPackageInfo();
    }

    /**
     * Skips the guest check and the cache; the flag and access listeners are answered too when
     * this fetch ends.
     */
    public void requestListeningPackagesNow(ListeningPackagesCallback callback) {
        listeningPackagesCallback = callback;
        fetchListeningPackages();
    }

    /**
     * Also writes null to storage, so the next constructor run starts with no listing.
     */
    public void wipePackages() {
        TLoggerManager.getInstance().log(FileLogger.Level.INFO, "PackageManager", "called wipe packages method", null, 0);
        listeningPackageInfo = null;
        PreferenceStorage.getInstance().setUserListeningPackage(listeningPackageInfo);
        userPackageInfo = null;
    }

    /**
     * Initialized before the constructor body runs despite its position; the empty string means no
     * address is known yet.
     */
    private String ipAddress = "";
    /**
     * Holds one caller; a new fetchIpAddress call replaces it, and it is cleared once answered.
     */
    private IpCallback ipCallback;

    /**
     * Receives the exclusive video flag value.
     */
    public interface VideoAccessCallback {
        void onResult(boolean hasSuccess);
    }

    /**
     * Receives the high quality flag value; only a successful listing fetch calls it.
     */
    public interface HighQualityCallback {
        void onResult(boolean hasSuccess);
    }

    public interface WelcomeAccessCallback {
        void onResult(boolean hasSuccess);
    }

    public interface RadioAccessCallback {
        void onResult(boolean hasSuccess);
    }

    public interface OfferAccessCallback {
        void onResult(boolean hasSuccess);
    }

    /**
     * May receive the empty string when no address could be read.
     */
    public interface IpCallback {
        void onResult(String ipAddress);
    }

    /**
     * Receives null when no offerable video package exists or the listing could not be loaded.
     */
    public interface OfferableVideoCallback {
        void onResult(ListeningPackageView listeningPackage);
    }

    /**
     * Only one of the two methods is called per request.
     */
    public interface ListeningPackagesCallback {
        void onSuccess(UserListeningPackageInfo listeningPackageInfo);

        void onFailure();
    }

    public interface UserPackageInfoCallback {
        void onSuccess(UserPackageInfo userPackageInfo);

        void onFailure();
    }

    /**
     * Marks int download-right codes; this class reports 4, 10, 11 and 12.
     */
    public @interface DownloadRightType {
    }

    /**
     * Marks int cache-right codes; this class reports 0, 1, 3, 4 and 5.
     */
    public @interface CacheRightType {
    }

    public interface DownloadRightCallback {
        void onResult(@DownloadRightType int rightStatus);
    }

    /**
     * Receives one of the codes from resolveCacheRight or resolveOfflineCacheRight, or 3 when
     * nothing is available.
     */
    public interface CacheRightCallback {
        void onResult(@CacheRightType int rightStatus);
    }
}
