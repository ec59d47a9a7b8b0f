/*
 * Builds the SDK's object graph from a single ObsalioDaggerModule. Builder stores the module,
 * build() passes it to the private constructor, and the constructor runs initialize once, filling
 * every provider field in an order where each factory is created only after the providers it
 * takes. Concrete classes such as SQLitePersistenceAdapter, VolleyNetworkAdapter or ActionManager
 * come from their own factories and are then passed through module methods that expose them under
 * interface types like PersistenceAdapter, NetworkAdapter or ActionPerformer. The accessor methods
 * and the inject overloads both read from these same provider fields; the inject overloads set
 * members on services, receivers and activities that Android constructs itself.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.d_2;

import javax.inject.a;

final class DaggerObsalioDaggerComponent implements ObsalioDaggerComponent {
  private a<ActionManager> actionManagerProvider;

  private a<BehaviorManager> behaviorManagerProvider;

  private a<CarouselPushManager> carouselPushManagerProvider;

  private a<FBTokenRegistrar> fBTokenRegistrarProvider;

  private a<GMSLocationManager> gMSLocationManagerProvider;

  private a<HMSLocationManager> hMSLocationManagerProvider;

  private a<HMSTokenRegistrar> hMSTokenRegistrarProvider;

  private a<InAppMessageManager> inAppMessageManagerProvider;

  private a<ObsalioNotificationHelper> obsalioNotificationHelperProvider;

  private a<Obsalio> obsalioProvider;

  /**
   * Backs the concrete NetworkManager, which networkManager() returns;
   * provideNetworkManagerProvider exposes the same provider to RequestSender under the
   * NetworkRequester type.
   */
  private a<NetworkManager> networkManagerProvider;

  private a<ActionPerformer> provideActionPerformerProvider;

  private a<CarouselBuilder> provideCarouselBuilderProvider;

  private a<Context> provideContextProvider;

  /**
   * Given only to NetworkManager as its second Gson; every other Gson consumer in initialize takes
   * provideGsonProvider.
   */
  private a<Gson> provideGsonForOutGoingProvider;

  private a<Gson> provideGsonProvider;

  private a<InAppMessageProvider> provideInAppMessageProvider;

  private a<NMLocationManager> provideLocationManagerProvider;

  private a<NetworkRequester> provideNetworkManagerProvider;

  private a<NetworkManager.OnNetworkResponseListener> provideNetworkResponseListenerProvider;

  private a<PersistenceAdapter> providePersistenceAdapterProvider;

  private a<PersistenceConfigAdapter> providePersistenceConfigAdapterProvider;

  /**
   * The EventSender view of requestSenderProvider, handed to ActionManager and both location
   * managers; InAppMessageManager, PushManager, the token registrars, BehaviorManager and the web
   * view activities take the concrete requestSenderProvider instead.
   */
  private a<EventSender> provideRequestSenderProvider;

  private a<Storage> provideStorageProvider;

  private a<NetworkAdapter> provideVolleyNetworkAdapterProvider;

  private a<ImageFetcher> providesImageFetcherProvider;

  private a<NMTokenRegistrar> providesNMTokenRegistrarProvider;

  private a<NotificationHelper> providesNotificationHelperProvider;

  private a<PushImageFetcher> pushImageFetcherProvider;

  private a<PushManager> pushManagerProvider;

  private a<RequestSender> requestSenderProvider;

  private a<SQLitePersistenceAdapter> sQLitePersistenceAdapterProvider;

  private a<SQLitePersistenceConfigAdapter> sQLitePersistenceConfigAdapterProvider;

  private a<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private a<StateManager> stateManagerProvider;

  private a<VolleyNetworkAdapter> volleyNetworkAdapterProvider;

  /**
   * Private, so Builder.build() is the only way in, and a component always has its providers
   * filled before it is handed out.
   */
  private DaggerObsalioDaggerComponent(ObsalioDaggerModule obsalioDaggerModuleParam) {

    initialize(obsalioDaggerModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Every provider is wrapped so that each dependency is created only once.
  private void initialize(final ObsalioDaggerModule obsalioDaggerModuleParam) {
    // provideContextProvider is assigned inside this argument expression, so the field already
    // holds its provider when later factories in this method read it.
    this.sharedPreferencesStorageProvider =
        dagger.internal.a.a(SharedPreferencesStorage_Factory.create(
            provideContextProvider =
                dagger.internal.a.a(ObsalioDaggerModule_ProvideContextFactory.create(obsalioDaggerModuleParam))));
    // Storage is the module-bound type; the module method receives the SharedPreferencesStorage
    // provider built on the previous statement.
    this.provideStorageProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvideStorageFactory.create(
            obsalioDaggerModuleParam, sharedPreferencesStorageProvider));
    this.provideGsonProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvideGsonFactory.create(obsalioDaggerModuleParam));
    this.sQLitePersistenceConfigAdapterProvider =
        dagger.internal.a.a(SQLitePersistenceConfigAdapter_Factory.create(provideContextProvider, provideGsonProvider));
    this.providePersistenceConfigAdapterProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvidePersistenceConfigAdapterFactory.create(
            obsalioDaggerModuleParam, sQLitePersistenceConfigAdapterProvider));
    // StateManager takes context, storage, Gson and the config adapter, so all four are assigned
    // above it; most factories below take stateManagerProvider in turn.
    this.stateManagerProvider =
        dagger.internal.a.a(StateManager_Factory.create(
            provideContextProvider,
            provideStorageProvider,
            provideGsonProvider,
            providePersistenceConfigAdapterProvider));
    // SQLitePersistenceAdapter and SQLitePersistenceConfigAdapter are separate providers even
    // though both take the same context and Gson providers.
    this.sQLitePersistenceAdapterProvider =
        dagger.internal.a.a(SQLitePersistenceAdapter_Factory.create(provideContextProvider, provideGsonProvider));
    this.providePersistenceAdapterProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvidePersistenceAdapterFactory.create(
            obsalioDaggerModuleParam, sQLitePersistenceAdapterProvider));
    this.volleyNetworkAdapterProvider =
        dagger.internal.a.a(VolleyNetworkAdapter_Factory.create(provideContextProvider));
    this.provideVolleyNetworkAdapterProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory.create(
            obsalioDaggerModuleParam, volleyNetworkAdapterProvider));
    this.provideGsonForOutGoingProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvideGsonForOutGoingFactory.create(obsalioDaggerModuleParam));
    // Obsalio is wired before the response listener because the module builds the listener from
    // obsalioProvider. NetworkManager in turn needs that listener.
    this.obsalioProvider = dagger.internal.a.a(Obsalio_Factory.create(provideContextProvider));
    this.provideNetworkResponseListenerProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvideNetworkResponseListenerFactory.create(
            obsalioDaggerModuleParam, obsalioProvider));
    // NetworkManager takes seven providers, all assigned above; Java passes a field's current
    // value, so moving this statement earlier would hand the factory null for any field not yet
    // set.
    this.networkManagerProvider =
        dagger.internal.a.a(NetworkManager_Factory.create(
            provideContextProvider,
            providePersistenceAdapterProvider,
            provideVolleyNetworkAdapterProvider,
            stateManagerProvider,
            provideGsonProvider,
            provideGsonForOutGoingProvider,
            provideNetworkResponseListenerProvider));
    this.provideNetworkManagerProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvideNetworkManagerFactory.create(
            obsalioDaggerModuleParam, networkManagerProvider));
    // RequestSender takes StateManager plus the NetworkRequester view of NetworkManager, so the
    // chain from network adapter to NetworkManager to RequestSender has to stay in this order.
    this.requestSenderProvider =
        dagger.internal.a.a(RequestSender_Factory.create(stateManagerProvider, provideNetworkManagerProvider));
    this.provideRequestSenderProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvideRequestSenderFactory.create(
            obsalioDaggerModuleParam, requestSenderProvider));
    // ActionManager is built before the in-app and push managers because both take it as
    // provideActionPerformerProvider.
    this.actionManagerProvider =
        dagger.internal.a.a(ActionManager_Factory.create(stateManagerProvider, provideRequestSenderProvider));
    this.provideActionPerformerProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvideActionPerformerFactory.create(
            obsalioDaggerModuleParam, actionManagerProvider));
    this.pushImageFetcherProvider =
        dagger.internal.a.a(PushImageFetcher_Factory.create(provideContextProvider));
    this.providesImageFetcherProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvidesImageFetcherFactory.create(
            obsalioDaggerModuleParam, pushImageFetcherProvider));
    // InAppMessageManager receives the ActionPerformer view of ActionManager but the concrete
    // RequestSender, and the ImageFetcher view of PushImageFetcher.
    this.inAppMessageManagerProvider =
        dagger.internal.a.a(InAppMessageManager_Factory.create(
            provideActionPerformerProvider,
            requestSenderProvider,
            stateManagerProvider,
            providesImageFetcherProvider,
            provideGsonProvider));
    this.provideInAppMessageProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvideInAppMessageProviderFactory.create(
            obsalioDaggerModuleParam, inAppMessageManagerProvider));
    // Notification helper and carousel builder are built before PushManager, and the carousel
    // manager takes the helper through its NotificationHelper type.
    this.obsalioNotificationHelperProvider =
        dagger.internal.a.a(ObsalioNotificationHelper_Factory.create(
            provideContextProvider, stateManagerProvider, provideGsonProvider));
    this.providesNotificationHelperProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvidesNotificationHelperFactory.create(
            obsalioDaggerModuleParam, obsalioNotificationHelperProvider));
    this.carouselPushManagerProvider =
        dagger.internal.a.a(CarouselPushManager_Factory.create(
            provideContextProvider, providesNotificationHelperProvider));
    this.provideCarouselBuilderProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvideCarouselBuilderFactory.create(
            obsalioDaggerModuleParam, carouselPushManagerProvider));
    // PushManager takes seven providers, among them the in-app provider, carousel builder, image
    // fetcher and notification helper built just above; both token registrars below take
    // pushManagerProvider, so it must be assigned first.
    this.pushManagerProvider =
        dagger.internal.a.a(PushManager_Factory.create(
            stateManagerProvider,
            provideActionPerformerProvider,
            requestSenderProvider,
            provideInAppMessageProvider,
            provideCarouselBuilderProvider,
            providesImageFetcherProvider,
            providesNotificationHelperProvider));
    this.hMSTokenRegistrarProvider =
        dagger.internal.a.a(HMSTokenRegistrar_Factory.create(
            stateManagerProvider, pushManagerProvider, requestSenderProvider));
    this.fBTokenRegistrarProvider =
        dagger.internal.a.a(FBTokenRegistrar_Factory.create(
            stateManagerProvider, pushManagerProvider, requestSenderProvider));
    // The module method is given both the HMS and the Firebase registrar providers and returns a
    // single NMTokenRegistrar; which one is chosen is decided inside the module method, not here.
    this.providesNMTokenRegistrarProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvidesNMTokenRegistrarFactory.create(
            obsalioDaggerModuleParam, hMSTokenRegistrarProvider, fBTokenRegistrarProvider));
    this.gMSLocationManagerProvider =
        dagger.internal.a.a(GMSLocationManager_Factory.create(
            provideContextProvider, stateManagerProvider, provideRequestSenderProvider));
    this.hMSLocationManagerProvider =
        dagger.internal.a.a(HMSLocationManager_Factory.create(
            provideContextProvider, stateManagerProvider, provideRequestSenderProvider));
    // As with the token registrar, the module receives both location managers plus the context
    // provider and yields one NMLocationManager; receivers and services below take only that
    // result.
    this.provideLocationManagerProvider =
        dagger.internal.a.a(ObsalioDaggerModule_ProvideLocationManagerFactory.create(
            obsalioDaggerModuleParam,
            provideContextProvider,
            gMSLocationManagerProvider,
            hMSLocationManagerProvider));
    // BehaviorManager takes no other manager, so it could be placed anywhere after
    // stateManagerProvider and requestSenderProvider.
    this.behaviorManagerProvider =
        dagger.internal.a.a(BehaviorManager_Factory.create(
            provideContextProvider, stateManagerProvider, requestSenderProvider));
  }

  /**
   * Each injectX helper calls get() on the needed providers and hands the values to that type's
   * MembersInjector, then returns the same instance it received.
   */
  private NMProviderReceiver injectNMProviderReceiver(NMProviderReceiver instance) {
    NMProviderReceiver_MembersInjector.injectNMLocationManager(
        instance, provideLocationManagerProvider.get());
    return instance;
  }

  private NMTokenRegisterJobService injectNMTokenRegisterJobService(
      NMTokenRegisterJobService instance) {
    NMTokenRegisterJobService_MembersInjector.injectNmTokenRegistrar(
        instance, providesNMTokenRegistrarProvider.get());
    return instance;
  }

  private NMTokenRegisterService injectNMTokenRegisterService(NMTokenRegisterService instance) {
    NMTokenRegisterService_MembersInjector.injectNmTokenRegistrar(
        instance, providesNMTokenRegistrarProvider.get());
    return instance;
  }

  /**
   * The three web view activities each get the concrete StateManager and RequestSender, not the
   * EventSender type.
   */
  private ObsalioActivityWebView injectObsalioActivityWebView(ObsalioActivityWebView instance) {
    ObsalioActivityWebView_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioActivityWebView_MembersInjector.injectRequestSender(instance, requestSenderProvider.get());
    return instance;
  }

  private ObsalioActivityWebViewFullScreen injectObsalioActivityWebViewFullScreen(
      ObsalioActivityWebViewFullScreen instance) {
    ObsalioActivityWebViewFullScreen_MembersInjector.injectStateManager(
        instance, stateManagerProvider.get());
    ObsalioActivityWebViewFullScreen_MembersInjector.injectRequestSender(
        instance, requestSenderProvider.get());
    return instance;
  }

  private ObsalioActivityWebViewPopup injectObsalioActivityWebViewPopup(
      ObsalioActivityWebViewPopup instance) {
    ObsalioActivityWebViewPopup_MembersInjector.injectStateManager(
        instance, stateManagerProvider.get());
    ObsalioActivityWebViewPopup_MembersInjector.injectRequestSender(
        instance, requestSenderProvider.get());
    return instance;
  }

  /**
   * The banner job service gets the notification helper through its module-bound type, the same
   * value the push broadcast receiver gets.
   */
  private ObsalioBannerJobService injectObsalioBannerJobService(ObsalioBannerJobService instance) {
    ObsalioBannerJobService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    ObsalioBannerJobService_MembersInjector.injectHelper(
        instance, providesNotificationHelperProvider.get());
    return instance;
  }

  private ObsalioBehaviorBroadcastReceiver injectObsalioBehaviorBroadcastReceiver(
      ObsalioBehaviorBroadcastReceiver instance) {
    ObsalioBehaviorBroadcastReceiver_MembersInjector.injectBehaviorManager(
        instance, behaviorManagerProvider.get());
    return instance;
  }

  private ObsalioBootReceiver injectObsalioBootReceiver(ObsalioBootReceiver instance) {
    ObsalioBootReceiver_MembersInjector.injectNMLocationManager(
        instance, provideLocationManagerProvider.get());
    return instance;
  }

  private ObsalioFirebaseService injectObsalioFirebaseService(ObsalioFirebaseService instance) {
    ObsalioFirebaseService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    ObsalioFirebaseService_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    return instance;
  }

  private ObsalioGeofenceReceiver injectObsalioGeofenceReceiver(ObsalioGeofenceReceiver instance) {
    ObsalioGeofenceReceiver_MembersInjector.injectNMLocationManager(
        instance, provideLocationManagerProvider.get());
    return instance;
  }

  private ObsalioGeofenceService injectObsalioGeofenceService(ObsalioGeofenceService instance) {
    ObsalioGeofenceService_MembersInjector.injectNMLocationManager(
        instance, provideLocationManagerProvider.get());
    return instance;
  }

  private ObsalioHMService injectObsalioHMService(ObsalioHMService instance) {
    ObsalioHMService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    ObsalioHMService_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    return instance;
  }

  /**
   * This receiver takes three dependencies. The carousel builder and the notification helper are
   * the module-bound interface types, not CarouselPushManager or ObsalioNotificationHelper
   * directly.
   */
  private ObsalioPushBroadcastReceiver injectObsalioPushBroadcastReceiver(
      ObsalioPushBroadcastReceiver instance) {
    ObsalioPushBroadcastReceiver_MembersInjector.injectPushManager(
        instance, pushManagerProvider.get());
    ObsalioPushBroadcastReceiver_MembersInjector.injectCarouselBuilder(
        instance, provideCarouselBuilderProvider.get());
    ObsalioPushBroadcastReceiver_MembersInjector.injectNotificationHelper(
        instance, providesNotificationHelperProvider.get());
    return instance;
  }

  private ObsalioReceiverLocationMode injectObsalioReceiverLocationMode(
      ObsalioReceiverLocationMode instance) {
    ObsalioReceiverLocationMode_MembersInjector.injectNMLocationManager(
        instance, provideLocationManagerProvider.get());
    return instance;
  }

  private ObsalioReceiverLocationProvider injectObsalioReceiverLocationProvider(
      ObsalioReceiverLocationProvider instance) {
    ObsalioReceiverLocationProvider_MembersInjector.injectNMLocationManager(
        instance, provideLocationManagerProvider.get());
    return instance;
  }

  @Override
  public ActionManager actionManager() {
    return actionManagerProvider.get();
  }

  @Override
  public BehaviorManager behaviorManager() {
    return behaviorManagerProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public InAppMessageManager inAppMessageManager() {
    return inAppMessageManagerProvider.get();
  }

  /**
   * Returns the module-selected NMLocationManager, not either concrete location manager, matching
   * what the location receivers and services get.
   */
  @Override
  public NMLocationManager locationManager() {
    return provideLocationManagerProvider.get();
  }

  @Override
  public Obsalio obsalio() {
    return obsalioProvider.get();
  }

  @Override
  public NetworkManager networkManager() {
    return networkManagerProvider.get();
  }

  @Override
  public PushManager pushManager() {
    return pushManagerProvider.get();
  }

  @Override
  public RequestSender requestSender() {
    return requestSenderProvider.get();
  }

  @Override
  public StateManager stateManager() {
    return stateManagerProvider.get();
  }

  @Override
  public void inject(ObsalioActivityWebView obsalioActivityWebView) {
    injectObsalioActivityWebView(obsalioActivityWebView);
  }

  @Override
  public void inject(ObsalioActivityWebViewFullScreen obsalioActivityWebViewFullScreen) {
    injectObsalioActivityWebViewFullScreen(obsalioActivityWebViewFullScreen);
  }

  @Override
  public void inject(ObsalioActivityWebViewPopup obsalioActivityWebViewPopup) {
    injectObsalioActivityWebViewPopup(obsalioActivityWebViewPopup);
  }

  @Override
  public void inject(ObsalioBannerJobService service) {
    injectObsalioBannerJobService(service);
  }

  @Override
  public void inject(ObsalioHMService service) {
    injectObsalioHMService(service);
  }

  @Override
  public void inject(ObsalioFirebaseService service) {
    injectObsalioFirebaseService(service);
  }

  @Override
  public void inject(HMSTokenRegistrar hmsTokenRegistrar) {
  }

  @Override
  public void inject(FBTokenRegistrar fBTokenRegistrar) {
  }

  @Override
  public void inject(NMTokenRegisterService service) {
    injectNMTokenRegisterService(service);
  }

  @Override
  public void inject(NMTokenRegisterJobService service) {
    injectNMTokenRegisterJobService(service);
  }

  @Override
  public void inject(ObsalioGeofenceService service) {
    injectObsalioGeofenceService(service);
  }

  @Override
  public void inject(ObsalioGeofenceReceiver obsalioGeofenceReceiver) {
    injectObsalioGeofenceReceiver(obsalioGeofenceReceiver);
  }

  @Override
  public void inject(ObsalioReceiverLocationProvider obsalioReceiverLocationProvider) {
    injectObsalioReceiverLocationProvider(obsalioReceiverLocationProvider);
  }

  @Override
  public void inject(ObsalioReceiverLocationMode obsalioReceiverLocationMode) {
    injectObsalioReceiverLocationMode(obsalioReceiverLocationMode);
  }

  @Override
  public void inject(ObsalioBootReceiver obsalioBootReceiver) {
    injectObsalioBootReceiver(obsalioBootReceiver);
  }

  @Override
  public void inject(NMProviderReceiver nmProviderReceiver) {
    injectNMProviderReceiver(nmProviderReceiver);
  }

  @Override
  public void inject(ObsalioPushBroadcastReceiver obsalioPushBroadcastReceiver) {
    injectObsalioPushBroadcastReceiver(obsalioPushBroadcastReceiver);
  }

  @Override
  public void inject(ObsalioInAppMessageBroadcastReceiver obsalioInAppMessageBroadcastReceiver) {
  }

  @Override
  public void inject(ObsalioBehaviorBroadcastReceiver obsalioBehaviorBroadcastReceiver) {
    injectObsalioBehaviorBroadcastReceiver(obsalioBehaviorBroadcastReceiver);
  }

  /**
   * Holds the single required module. build() is meant to be called only after
   * obsalioDaggerModule(...) has set it; the module is then passed unchanged into initialize,
   * where every module-backed factory captures it.
   */
  static final class Builder {
    private ObsalioDaggerModule obsalioDaggerModule;

    private Builder() {
    }

    public ObsalioDaggerComponent build() {
      d_2.a(obsalioDaggerModule, ObsalioDaggerModule.class);
      // The module goes straight into the constructor, which runs initialize before returning, so
      // every provider field is filled by the time build() returns.
      return new DaggerObsalioDaggerComponent(obsalioDaggerModule);
    }

    /**
     * Returns this so calls chain, as in builder().obsalioDaggerModule(module).build(); calling it
     * again replaces the stored module.
     */
    public Builder obsalioDaggerModule(ObsalioDaggerModule obsalioDaggerModule) {
      d_2.b(obsalioDaggerModule);
      this.obsalioDaggerModule = obsalioDaggerModule;
      return this;
    }
  }
}
