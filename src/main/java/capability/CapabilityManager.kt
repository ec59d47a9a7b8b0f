/*
 * Keeps one shared manager that follows the repository's capability stream and turns each
 * Capability into per-feature state for the rest of the app. For each emitted capability, the
 * inner collector copies the counts and lists into fields, notifies every ad manager and the
 * analytics listener, and then pushes derived values into a set of MutableStateFlows. Exposed
 * flows hide the initial LOADING value and repeated values, while the boolean getters read the
 * current state value directly. Several one-shot flows fall back to a mutex-guarded repository
 * load while their state is still LOADING. create must run before instance is read.
 */
package capability

import ads.AdManager
import app.capability.CapabilityListener
import com.sysabex.gncplay.base.capability.data.Capability
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import com.sysabex.gncplay.base.capability.data.SkipRestriction
import com.sysabex.gncplay.base.capability.data.VideoCapability
import com.sysabex.gncplay.base.capability.data.LansaFenCapability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import radio.ads.RadioAdIndexProvider
import app.user.UserProvider

/**
 * Starts collecting as soon as it is constructed, so the repository must be ready to hand out its
 * capability flow at that point.
 */
class CapabilityManager(
    private val capabilityRepository: CapabilityRepository,
    private val userProvider: UserProvider,
    private val adManagers: List<AdManager>,
    private val analyticsManager: CapabilityListener
) : RadioAdIndexProvider {

    companion object {
        /**
         * Volatile makes the write done inside create visible to threads that read instance
         * without taking the lock.
         */
        @Volatile
        private var INSTANCE: CapabilityManager? = null

        @JvmStatic
        val instance: CapabilityManager
            get() {
                // The `!!` throws NullPointerException if create has not run yet, so startup code
                // must call create before any access.
                return INSTANCE!!
            }

        @JvmStatic
        fun create(
            capabilityRepository: CapabilityRepository,
            userProvider: UserProvider,
            adManagers: List<AdManager>,
            analyticsManager: CapabilityListener
        ) {
            // The null check runs inside the lock, so concurrent calls build at most one manager;
            // later calls are ignored and their arguments dropped, even if they differ.
            synchronized(this) {
                if (INSTANCE == null) {
                    INSTANCE = CapabilityManager(
                        capabilityRepository,
                        userProvider,
                        adManagers,
                        analyticsManager
                    )
                }
            }
        }
    }

    /**
     * The counters and lists below are written only by the collector and keep their defaults (0 or
     * empty) until the first capability arrives.
     */
    var adCount: Int = 0
        private set
    var minimumListenCount: Int = 0
        private set
    var radioAdCount: Int = 0
        private set
    var packageCategories: List<String> = emptyList()
        private set

    var packageTypes: List<Int> = emptyList()
        private set
    /**
     * Kept private and read only through containsOfferId.
     */
    private var offerIds: List<String> = emptyList()
    /**
     * SupervisorJob keeps one failed child, such as a reload that throws, from cancelling the
     * scope and with it the long-running collection started in init.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Shared by the fallback flows and reload, so at most one of their repository loads runs at a
     * time through this manager.
     */
    private val mutex = Mutex()

    private val gracePeriodState = MutableStateFlow(FeatureCapability.LOADING)
    /**
     * dropWhile stops testing after the first non-LOADING value, so collectors wait for the first
     * applied capability and then see only changes; the same pattern repeats for each feature
     * state below.
     */
    private val gracePeriodFlow = gracePeriodState.dropWhile { it == FeatureCapability.LOADING }
        .distinctUntilChanged()
    private val highSoundState = MutableStateFlow(FeatureCapability.LOADING)
    private val highSoundFlow = highSoundState.dropWhile { it == FeatureCapability.LOADING }
        .distinctUntilChanged()
    private val providerRestrictionState = MutableStateFlow(FeatureCapability.LOADING)
    private val providerRestrictionFlow =
        providerRestrictionState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    private val welcomeState = MutableStateFlow(FeatureCapability.LOADING)
    private val welcomeFlow =
        welcomeState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    private val radioPackageState = MutableStateFlow(FeatureCapability.LOADING)
    private val radioPackageFlow =
        radioPackageState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    private val allRadiosState = MutableStateFlow(FeatureCapability.LOADING)
    private val allRadiosFlow =
        allRadiosState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    private val videoState = MutableStateFlow(VideoCapability.LOADING)
    private val videoFlow =
        videoState.dropWhile { it == VideoCapability.LOADING }.distinctUntilChanged()
    private val videocastState = MutableStateFlow(FeatureCapability.LOADING)
    private val videocastFlow =
        videocastState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    private val offlineState = MutableStateFlow(FeatureCapability.LOADING)
    private val offlineFlow =
        offlineState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    private val premiumTabState = MutableStateFlow(FeatureCapability.LOADING)
    private val premiumTabFlow =
        premiumTabState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    private val premiumState = MutableStateFlow(FeatureCapability.LOADING)
    private val premiumFlow =
        premiumState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    private val cacheState = MutableStateFlow(FeatureCapability.LOADING)
    private val cacheFlow =
        cacheState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    private val lansaFenState = MutableStateFlow(LansaFenCapability.LOADING)
    private val lansaFenFlow =
        lansaFenState.dropWhile { it == LansaFenCapability.LOADING }.distinctUntilChanged()
    private val forceShuffleState = MutableStateFlow(FeatureCapability.LOADING)
    private val forceShuffleFlow =
        forceShuffleState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    private val audioBookState = MutableStateFlow(FeatureCapability.LOADING)
    private val audioBookFlow =
        audioBookState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    private val audioBookUnlimitedState = MutableStateFlow(FeatureCapability.LOADING)
    private val audioBookUnlimitedFlow =
        audioBookUnlimitedState.dropWhile { it == FeatureCapability.LOADING }.distinctUntilChanged()
    /**
     * Starts as null and is not filtered, so readers must handle null both before the first
     * capability and when the capability itself gives none.
     */
    private val skipRestrictionState = MutableStateFlow<SkipRestriction?>(null)
    private val skipRestrictionFlow: StateFlow<SkipRestriction?> = skipRestrictionState
    private val capabilityState = MutableStateFlow<Capability?>(null)
    /**
     * filterNotNull makes collectors wait until the first capability has been stored.
     */
    private val capabilityFlow = capabilityState.filterNotNull()

    init {
        // Collection runs on the IO scope for as long as the scope is active; each emitted value
        // goes through CapabilityCollector in order.
        scope.launch {
            capabilityRepository.getCapabilityFlow()
                .collect(CapabilityCollector())
        }
    }

    /**
     * Declared inner so emit can write the manager's fields and call updateStates directly.
     */
    private inner class CapabilityCollector : FlowCollector<Capability> {
        override suspend fun emit(value: Capability) {
            // The counts and lists are assigned before the ad managers and the analytics listener
            // are called, so any read of them made during those calls already sees the new values.
            adCount = value.userCapability.adCount
            radioAdCount = value.userCapability.radioAdCount
            minimumListenCount = value.userCapability.minimumListenCount
            packageCategories = value.safePackageCategories()
            packageTypes = value.safePackageTypes()
            offerIds = value.safeOfferIds()
            adManagers.forEach { adManager ->
                adManager.onCapabilityUpdated()
            }
            analyticsManager.updateWithCapabilities(value)
            // States are updated last, so flow subscribers are woken only after the listeners
            // above have run.
            updateStates(value)
        }
    }

    private fun updateStates(capability: Capability) {
        // tryEmit on a MutableStateFlow never fails; it replaces the value, and an equal value
        // does not re-notify collectors.
        capabilityState.tryEmit(capability)
        gracePeriodState.tryEmit(capability.userCapability.gracePeriodCapability())
        highSoundState.tryEmit(capability.userCapability.highSoundCapability())
        providerRestrictionState.tryEmit(capability.userCapability.providerRestrictionCapability())
        allRadiosState.tryEmit(capability.userCapability.isAllRadiosAvailable())
        videoState.tryEmit(capability.userCapability.videoCapability())
        videocastState.tryEmit(capability.userCapability.videocastCapability())
        offlineState.tryEmit(capability.userCapability.offlineCapability())
        forceShuffleState.tryEmit(capability.playerCapability.forceShuffle())
        cacheState.tryEmit(capability.userCapability.cacheCapability())
        audioBookState.tryEmit(capability.userCapability.audioBookCapability())
        audioBookUnlimitedState.tryEmit(capability.userCapability.getAudioBookUnlimited())
        welcomeState.tryEmit(capability.packageFeatures.hasOnlyWelcomePackageCapability())
        radioPackageState.tryEmit(capability.packageFeatures.hasOnlyRadioPackageCapability())
        premiumTabState.tryEmit(capability.premiumTabCapability())
        premiumState.tryEmit(capability.userCapability.premiumCapability())
        lansaFenState.tryEmit(capability.userCapability.lansaFenCapability())
        skipRestrictionState.tryEmit(capability.skipRestriction())
    }
    fun getAudioBookFlow() = audioBookFlow

    fun getCapabilityFlow() = capabilityFlow

    /**
     * LOADING counts as false, so this reads false until the first capability is applied.
     */
    val isAudioBookUnlimited: Boolean
        get() = when (audioBookUnlimitedState.value) {
            FeatureCapability.NOT_AVAILABLE, FeatureCapability.LOADING -> false
            FeatureCapability.AVAILABLE -> true
        }

    val isForceShuffle: Boolean
        get() = when (forceShuffleState.value) {
            FeatureCapability.NOT_AVAILABLE, FeatureCapability.LOADING -> false
            FeatureCapability.AVAILABLE -> true
        }

    fun getForceShuffleFlow() = forceShuffleFlow

    /**
     * True only when both the audio book state and the unlimited state are AVAILABLE; either one
     * still LOADING gives false.
     */
    fun isAudioBookPlayable(): Boolean {
        return isAudioBookEnabled && isAudioBookUnlimited
    }

    fun getGracePeriodFlow() = gracePeriodFlow

    // Emits the cached value if loaded, else checks again under the mutex and loads it remotely.
    fun getAllRadiosFlow(): Flow<FeatureCapability> = flow {
        // The fast path skips the mutex once the collector has stored a real value.
        if (allRadiosState.value != FeatureCapability.LOADING) {
            emit(allRadiosState.value)
        } else {
            mutex.withLock {
                // Checks again after taking the lock, because the collector may have applied a
                // capability while this coroutine waited for the mutex.
                if (allRadiosState.value != FeatureCapability.LOADING) {
                    emit(allRadiosState.value)
                } else {
                    // A null capability or null userCapability yields NOT_AVAILABLE. The loaded
                    // result is emitted without being written to allRadiosState, and because emit
                    // runs the downstream collector inside withLock, the mutex is held until that
                    // collector returns.
                    emit(
                        capabilityRepository.loadCapability()?.userCapability?.isAllRadiosAvailable()
                            ?: FeatureCapability.NOT_AVAILABLE
                    )
                }
            }
        }
    }

    val isPremium: Boolean
        get() = when (premiumState.value) {
            FeatureCapability.NOT_AVAILABLE, FeatureCapability.LOADING -> false
            FeatureCapability.AVAILABLE -> true
        }
    val isHighSound: Boolean
        get() = when (highSoundState.value) {
            FeatureCapability.NOT_AVAILABLE, FeatureCapability.LOADING -> false
            FeatureCapability.AVAILABLE -> true
        }

    val isProviderRestricted: Boolean
        get() = when (providerRestrictionState.value) {
            FeatureCapability.NOT_AVAILABLE, FeatureCapability.LOADING -> false
            FeatureCapability.AVAILABLE -> true
        }

    /**
     * Unlike the other getters, LOADING counts as available here, so cache use is allowed before
     * the first capability arrives.
     */
    val isCacheAvailable: Boolean
        get() = when (cacheState.value) {
            FeatureCapability.NOT_AVAILABLE -> false
            FeatureCapability.LOADING, FeatureCapability.AVAILABLE -> true
        }

    val isAudioBookEnabled: Boolean
        get() = when (audioBookState.value) {
            FeatureCapability.NOT_AVAILABLE, FeatureCapability.LOADING -> false
            FeatureCapability.AVAILABLE -> true
        }

    /**
     * Same check-lock-recheck pattern; a missing capability or missing packageFeatures yields
     * NOT_AVAILABLE, and the flow emits exactly one value.
     */
    fun getWelcomeFlow(): Flow<FeatureCapability> = flow {
        if (welcomeState.value != FeatureCapability.LOADING) {
            emit(welcomeState.value)
        } else {
            mutex.withLock {
                if (welcomeState.value != FeatureCapability.LOADING) {
                    emit(welcomeState.value)
                } else {
                    emit(
                        capabilityRepository.loadCapability()?.packageFeatures?.hasOnlyWelcomePackageCapability()
                            ?: FeatureCapability.NOT_AVAILABLE
                    )
                }
            }
        }
    }

    fun getPremiumFlow() = premiumFlow

    val isVideocast: Boolean
        get() = when (videocastState.value) {
            FeatureCapability.NOT_AVAILABLE, FeatureCapability.LOADING -> false
            FeatureCapability.AVAILABLE -> true
        }

    /**
     * The fallback here is VideoCapability.NONE, because this type has no NOT_AVAILABLE value; for
     * example, a null load emits NONE and isVideoEnabled stays false.
     */
    fun getVideoCapabilityFlow(): Flow<VideoCapability> = flow {
        if (videoState.value != VideoCapability.LOADING) {
            emit(videoState.value)
        } else {
            mutex.withLock {
                if (videoState.value != VideoCapability.LOADING) {
                    emit(videoState.value)
                } else {
                    emit(
                        capabilityRepository.loadCapability()?.userCapability?.videoCapability()
                            ?: VideoCapability.NONE
                    )
                }
            }
        }
    }

    /**
     * Both EXCLUSIVE and NORMAL count as enabled; only NONE and LOADING give false.
     */
    val isVideoEnabled: Boolean
        get() = when (videoState.value) {
            VideoCapability.EXCLUSIVE, VideoCapability.NORMAL -> true
            VideoCapability.NONE, VideoCapability.LOADING -> false
        }

    /**
     * A null offerId gives false, because the list holds only non-null strings; before the first
     * capability the list is empty, so every id gives false.
     */
    fun containsOfferId(offerId: String?) = offerIds.contains(offerId)

    fun getOfflineCapabilityFlow(): Flow<FeatureCapability> = flow {
        if (offlineState.value != FeatureCapability.LOADING) {
            emit(offlineState.value)
        } else {
            mutex.withLock {
                if (offlineState.value != FeatureCapability.LOADING) {
                    emit(offlineState.value)
                } else {
                    emit(
                        capabilityRepository.loadCapability()?.userCapability?.offlineCapability()
                            ?: FeatureCapability.NOT_AVAILABLE
                    )
                }
            }
        }
    }

    /**
     * Only the repository is reset; the states held here keep their last values until the
     * collector receives a new capability.
     */
    fun resetRepository() {
        capabilityRepository.reset()
    }

    fun isOfflineAvailable() = when (offlineState.value) {
        FeatureCapability.NOT_AVAILABLE, FeatureCapability.LOADING -> false
        FeatureCapability.AVAILABLE -> true
    }

    fun getPremiumTabFlow() = premiumTabFlow

    val isPremiumTab: Boolean
        get() = when (premiumTabState.value) {
            FeatureCapability.NOT_AVAILABLE, FeatureCapability.LOADING -> false
            FeatureCapability.AVAILABLE -> true
        }

    /**
     * The else branch maps LOADING, and any other LansaFenCapability value, to false.
     */
    val isLansaFen: Boolean
        get() = when (lansaFenState.value) {
            LansaFenCapability.AVAILABLE -> true
            else -> false
        }

    /**
     * Reads the current value once, with no waiting, so the result is null before the first
     * capability.
     */
    fun getSkipRestriction() = skipRestrictionFlow.value

    fun isWelcome() = when (welcomeState.value) {
        FeatureCapability.NOT_AVAILABLE, FeatureCapability.LOADING -> false
        FeatureCapability.AVAILABLE -> true
    }

    /**
     * Serves RadioAdIndexProvider from the latest radioAdCount, which is 0 until the first
     * capability arrives.
     */
    override fun getRadioAdIndex() = radioAdCount

    /**
     * LOADING collapses to NOT_AVAILABLE, so callers receive only the two settled values.
     */
    fun getGracePeriodCapability() = when (gracePeriodState.value) {
        FeatureCapability.NOT_AVAILABLE -> FeatureCapability.NOT_AVAILABLE
        FeatureCapability.AVAILABLE -> FeatureCapability.AVAILABLE
        FeatureCapability.LOADING -> FeatureCapability.NOT_AVAILABLE
    }

    /**
     * Fire-and-forget: the loaded capability is discarded here, and the states change only when
     * the collector receives a capability through the repository's flow.
     */
    fun reload() {
        scope.launch {
            mutex.withLock {
                capabilityRepository.loadCapability()
            }
        }
    }

    /**
     * Prefers the repository's current capability and loads one only when that is null; it does
     * not take the mutex, so it can run while a guarded load is in progress.
     */
    suspend fun fetchCapability(): Capability? {
        return capabilityRepository.getCurrentCapability() ?: capabilityRepository.loadCapability()
    }

    fun doNothing() {
    }
}
