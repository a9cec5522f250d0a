/*
 * Builds the in-app messaging object graph from provider objects and hands out one
 * FirebaseInAppMessaging instance. A caller sets four non-null inputs on the nested Builder. Its
 * build() checks that each was set and calls the private constructor, which runs initialize once.
 * initialize wraps each Dependencies accessor in a small Provider class that reads and null-checks
 * the value on every get(). It then passes those providers into module factory methods, wrapping
 * several results in DoubleCheck so they are created once per component. The root instance is only
 * created when inAppMessaging() is first called.
 */
package com.google.firebase.inappmessaging.component;

import android.app.Application;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingModule;
import com.google.firebase.inappmessaging.internal.ApiClient;
import com.google.firebase.inappmessaging.internal.ApiClientModule;
import com.google.firebase.inappmessaging.internal.ClearcutLogger;
import com.google.firebase.inappmessaging.internal.CampaignClient;
import com.google.firebase.inappmessaging.internal.ClientInfo;
import com.google.firebase.inappmessaging.internal.DataFetcher;
import com.google.firebase.inappmessaging.internal.DataStore;
import com.google.firebase.inappmessaging.internal.Dependency;
import com.google.firebase.inappmessaging.internal.ImpressionHandler;
import com.google.firebase.inappmessaging.internal.ImpressionHandlerModule;
import com.google.firebase.inappmessaging.internal.ImpressionProvider;
import com.google.firebase.inappmessaging.internal.Listener;
import com.google.firebase.inappmessaging.internal.MessageFetcher;
import com.google.firebase.inappmessaging.internal.MessageFetcherModule;
import com.google.firebase.inappmessaging.internal.MetricsReporter;
import com.google.firebase.inappmessaging.internal.Repository;
import com.google.firebase.inappmessaging.internal.StorageClient;
import com.google.firebase.inappmessaging.internal.Timer;
import com.google.firebase.inappmessaging.internal.Tracker;
import com.google.firebase.inappmessaging.internal.injection.module.AppModule;
import com.google.firebase.inappmessaging.internal.injection.module.ClockModule;
import com.google.firebase.inappmessaging.internal.injection.module.DataFetcherModule;
import com.google.firebase.inappmessaging.internal.injection.module.DataStoreModule;
import com.google.firebase.inappmessaging.internal.injection.module.FirebaseInstanceIdModule;
import com.google.firebase.inappmessaging.internal.injection.module.ImpressionProviderModule;
import com.google.firebase.inappmessaging.internal.injection.module.InAppMessagingModule;
import com.google.firebase.inappmessaging.internal.injection.module.InstanceClientModule;
import com.google.firebase.inappmessaging.internal.injection.module.RepositoryModule;
import com.google.firebase.inappmessaging.internal.injection.module.RpcClientModule;
import com.google.firebase.inappmessaging.internal.injection.module.TimerModule;
import com.google.firebase.inappmessaging.internal.storage.Storage;
import com.google.firebase.inappmessaging.model.Renderer;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one provider per node of the graph. Providers pass providers, not values, to each other,
 * so a node's dependencies are resolved only when something downstream calls get().
 */
public final class DaggerInAppMessagingComponent implements InAppMessagingComponent {
  private final InAppMessagingModule module;
  private final Dependencies componentDependencies;
  /**
   * Every provider field is assigned only inside initialize. Later providers capture these
   * references at the moment they are passed along, so reassigning a field afterwards would not
   * reach them.
   */
  private Provider<e.e.d.a_2<String>> primaryStringSupplierProvider;
  private Provider<e.e.d.a_2<String>> secondaryStringSupplierProvider;
  private Provider<Dependency> dependencyProvider;
  private Provider<Storage> eventStorageProvider;
  private Provider<e.c.d_2> schedulerProvider;
  private Provider<e.c.ah> clockProvider;
  private Provider<com.google.e.a.a.a.a.k.a_2> rpcClientProvider;
  private Provider<ApiClient> apiClientProvider;
  private Provider<Application> applicationProvider;
  private Provider<Repository> getProvider;
  private Provider<com.google.firebase.a.d_2> eventPublisherProvider;
  private Provider<DataFetcher> dataFetcherProvider;
  private Provider<MetricsReporter> abtIntegrationHelperProvider;
  private Provider<ImpressionProvider> impressionProvider;
  private Provider<Listener> listenerProvider;
  private Provider<ClearcutLogger> monitorProvider;
  private Provider<StorageClient> storageClientProvider;
  private Provider<Tracker> trackerProvider;
  private Provider<Renderer> rendererProvider;
  private Provider<Timer> timerProvider;
  private Provider<MessageFetcher> messageFetcherProvider;
  private Provider<CampaignClient> campaignClientProvider;
  private Provider<com.google.firebase.c_2> instanceClientProvider;
  private Provider<TransportFactory> transportFactoryProvider;
  private Provider<AnalyticsConnector> analyticsConnectorProvider;
  private Provider<FirebaseInstanceId> firebaseInstanceIdProvider;
  private Provider<ClientInfo> clientInfoProvider;
  private Provider<DataStore> dataStoreProvider;
  private Provider<ImpressionHandler> impressionHandlerProvider;
  private Provider<FirebaseInAppMessaging> inAppMessaging;

  /**
   * Only Builder.build() calls this, after it has checked that all four arguments are present. It
   * stores the module and dependencies and then wires every provider in a single pass.
   */
  private DaggerInAppMessagingComponent(
      InAppMessagingModule module,
      AppModule appModule,
      Dependencies dependencies,
      TransportFactory transport) {
    this.componentDependencies = dependencies;
    this.module = module;
    initialize(module, appModule, dependencies, transport);
  }

  public static InAppMessagingComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final InAppMessagingModule module,
      final AppModule appModule,
      final Dependencies dependencies,
      final TransportFactory transport) {

    // Providers backed directly by Dependencies come first because most module factories below
    // take one or more of them.
    primaryStringSupplierProvider = new PrimaryStringProvider(dependencies);
    secondaryStringSupplierProvider = new SecondaryStringProvider(dependencies);
    dependencyProvider = new DependencyProvider(dependencies);
    eventStorageProvider = new EventStorageProvider(dependencies);
    schedulerProvider = new SchedulerProvider(dependencies);
    // The ClockModule value is itself the clock provider. The same object is stored in
    // clockProvider and passed directly to the RPC client factory.
    ClockModule clockModule = ClockModule.provideClock(appModule);
    clockProvider = clockModule;
    // DoubleCheck makes the RPC client a lazily created single instance for this component. The
    // API client built on it is cached the same way, so every consumer of apiClientProvider shares
    // one client.
    rpcClientProvider =
        DoubleCheck.provider(RpcClientModule.provideRpcClient(appModule, schedulerProvider, clockModule));
    apiClientProvider = DoubleCheck.provider(ApiClientModule.provideApiClient(rpcClientProvider));
    applicationProvider = new ApplicationProvider(dependencies);
    // Not wrapped in DoubleCheck, so any reuse of the repository depends on the provider the
    // module returns. The data fetcher and the timer receive this same provider object.
    getProvider = RepositoryModule.provideRepository(module);
    eventPublisherProvider = new EventPublisherProvider(dependencies);
    dataFetcherProvider = DataFetcherModule.provideDataFetcher(module, getProvider, eventPublisherProvider);
    abtIntegrationHelperProvider = new MetricsReporterProvider(dependencies);
    // Cached with DoubleCheck. The application, data fetcher and metrics reporter it depends on
    // are read when it is first built, not on every use.
    impressionProvider = DoubleCheck.provider(ImpressionProviderModule.provideImpressionProvider(module, apiClientProvider, applicationProvider, dataFetcherProvider, abtIntegrationHelperProvider));
    listenerProvider = new ListenerProvider(dependencies);
    monitorProvider = new MonitorProvider(dependencies);
    storageClientProvider = new StorageClientProvider(dependencies);
    trackerProvider = new TrackerProvider(dependencies);
    rendererProvider = new RendererProvider(dependencies);
    // The local timerModule is both stored as timerProvider and passed to the message fetcher
    // below; they are the same object.
    TimerModule timerModule = TimerModule.provideTimer(module, getProvider);
    timerProvider = timerModule;
    // The two string suppliers share one type, so the compiler would not catch them being swapped.
    // The primary supplier must stay first and the secondary second to match the factory's
    // parameter order.
    messageFetcherProvider = DoubleCheck.provider(
        MessageFetcherModule.provideMessageFetcher(
            primaryStringSupplierProvider,
            secondaryStringSupplierProvider,
            dependencyProvider,
            eventStorageProvider,
            impressionProvider,
            listenerProvider,
            monitorProvider,
            storageClientProvider,
            trackerProvider,
            rendererProvider,
            timerModule));
    campaignClientProvider = new CampaignClientProvider(dependencies);
    instanceClientProvider = InstanceClientModule.provideInstanceClient(module);
    // Wraps the TransportFactory instance the builder received, so it can be passed where a
    // Provider is expected. Its get() returns that same instance each time.
    transportFactoryProvider = InstanceFactory.create(transport);
    analyticsConnectorProvider = new AnalyticsConnectorProvider(dependencies);
    firebaseInstanceIdProvider = FirebaseInstanceIdModule.provideFirebaseInstanceId(module);
    clientInfoProvider = new ClientInfoProvider(dependencies);
    // The data store is cached. The instance-client and instance-id providers it receives come
    // from the module without DoubleCheck.
    dataStoreProvider = DoubleCheck.provider(DataStoreModule.provideDataStore(instanceClientProvider, transportFactoryProvider, analyticsConnectorProvider, firebaseInstanceIdProvider, eventStorageProvider, clientInfoProvider));
    // The impression handler is not wrapped in DoubleCheck. The same object is stored as
    // impressionHandlerProvider and passed to the root factory.
    ImpressionHandlerModule impressionHandlerModule =
        ImpressionHandlerModule.provideImpressionHandler(
            storageClientProvider,
            eventStorageProvider,
            monitorProvider,
            trackerProvider,
            dependencyProvider,
            rendererProvider,
            dataStoreProvider,
            dataFetcherProvider);
    impressionHandlerProvider = impressionHandlerModule;
    // The root is cached, so everything it pulls in through its providers is resolved once, on the
    // first inAppMessaging() call.
    inAppMessaging = DoubleCheck.provider(FirebaseInAppMessagingModule.provideInAppMessaging(messageFetcherProvider, campaignClientProvider, dataFetcherProvider, impressionHandlerModule, clientInfoProvider));
  }

  @Override
  public FirebaseInAppMessaging inAppMessaging() {
    return inAppMessaging.get();
  }

  /**
   * Keeps no value of its own: each get() calls dependencies.application() again. Its only
   * consumer here is the cached impression provider.
   */
  private static final class ApplicationProvider implements Provider<Application> {
    private final Dependencies dependencies;

    ApplicationProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Application get() {
      return provideApplication();
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException with this message when the accessor
     * returns null, instead of letting null flow into a module.
     */
    private Application provideApplication() {
      return Preconditions.checkNotNull(
          dependencies.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads ClientInfo from Dependencies on each call. Both the data store and the root factory
   * receive this provider.
   */
  private static final class ClientInfoProvider implements Provider<ClientInfo> {
    private final Dependencies dependencies;

    ClientInfoProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public ClientInfo get() {
      return provideClientInfo();
    }

    private ClientInfo provideClientInfo() {
      return Preconditions.checkNotNull(
          dependencies.clientInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the data store factory. Because the data store is cached, the connector is read
   * once per component on that path.
   */
  private static final class AnalyticsConnectorProvider implements Provider<AnalyticsConnector> {
    private final Dependencies dependencies;

    AnalyticsConnectorProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public AnalyticsConnector get() {
      return provideAnalyticsConnector();
    }

    private AnalyticsConnector provideAnalyticsConnector() {
      return Preconditions.checkNotNull(
          dependencies.analyticsConnector(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed only to the root factory, next to the message fetcher and data fetcher.
   */
  private static final class CampaignClientProvider implements Provider<CampaignClient> {
    private final Dependencies dependencies;

    CampaignClientProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public CampaignClient get() {
      return provideCampaignClient();
    }

    private CampaignClient provideCampaignClient() {
      return Preconditions.checkNotNull(
          dependencies.campaignClient(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the message fetcher, data store and impression handler. Being uncached, each
   * consumer gets whatever Dependencies.storage() returns at the moment it asks.
   */
  private static final class EventStorageProvider implements Provider<Storage> {
    private final Dependencies dependencies;

    EventStorageProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Storage get() {
      return provideEventStorage();
    }

    private Storage provideEventStorage() {
      return Preconditions.checkNotNull(
          dependencies.storage(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the value from dependencies.analyticsEventPublisher() to the data fetcher factory,
   * together with the repository provider.
   */
  private static final class EventPublisherProvider implements Provider<com.google.firebase.a.d_2> {
    private final Dependencies dependencies;

    EventPublisherProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public com.google.firebase.a.d_2 get() {
      return provideEventPublisher();
    }

    private com.google.firebase.a.d_2 provideEventPublisher() {
      return Preconditions.checkNotNull(
          dependencies.analyticsEventPublisher(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the message fetcher. The null check runs at that fetcher's first creation.
   */
  private static final class ListenerProvider implements Provider<Listener> {
    private final Dependencies dependencies;

    ListenerProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Listener get() {
      return provideListener();
    }

    private Listener provideListener() {
      return Preconditions.checkNotNull(
          dependencies.listener(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs the abtIntegrationHelperProvider field and is consumed only by the impression provider
   * factory.
   */
  private static final class MetricsReporterProvider implements Provider<MetricsReporter> {
    private final Dependencies dependencies;

    MetricsReporterProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public MetricsReporter get() {
      return provideMetricsReporter();
    }

    private MetricsReporter provideMetricsReporter() {
      return Preconditions.checkNotNull(
          dependencies.metricsReporter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs monitorProvider. Both the message fetcher and the impression handler take it, reading
   * Dependencies.clearcutLogger() independently.
   */
  private static final class MonitorProvider implements Provider<ClearcutLogger> {
    private final Dependencies dependencies;

    MonitorProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public ClearcutLogger get() {
      return provideMonitor();
    }

    private ClearcutLogger provideMonitor() {
      return Preconditions.checkNotNull(
          dependencies.clearcutLogger(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Given to both the message fetcher and the impression handler, so the renderer is read from
   * Dependencies separately for each.
   */
  private static final class RendererProvider implements Provider<Renderer> {
    private final Dependencies dependencies;

    RendererProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Renderer get() {
      return provideRenderer();
    }

    private Renderer provideRenderer() {
      return Preconditions.checkNotNull(
          dependencies.renderer(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed by the RPC client factory. The cached RPC client reads it once.
   */
  private static final class SchedulerProvider implements Provider<e.c.d_2> {
    private final Dependencies dependencies;

    SchedulerProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public e.c.d_2 get() {
      return provideScheduler();
    }

    private e.c.d_2 provideScheduler() {
      return Preconditions.checkNotNull(
          dependencies.scheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pairs with PrimaryStringProvider: same type, different accessor. Only the argument order in
   * the message fetcher call tells them apart.
   */
  private static final class SecondaryStringProvider implements Provider<e.e.d.a_2<String>> {
    private final Dependencies dependencies;

    SecondaryStringProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public e.e.d.a_2<String> get() {
      return provideSecondaryString();
    }

    private e.e.d.a_2<String> provideSecondaryString() {
      return Preconditions.checkNotNull(
          dependencies.secondaryString(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed to the message fetcher and the impression handler. A null from
   * Dependencies.storageClient() fails only when one of them is first built.
   */
  private static final class StorageClientProvider implements Provider<StorageClient> {
    private final Dependencies dependencies;

    StorageClientProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public StorageClient get() {
      return provideStorageClient();
    }

    private StorageClient provideStorageClient() {
      return Preconditions.checkNotNull(
          dependencies.storageClient(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads the tracker from Dependencies on every get(). The message fetcher and impression handler
   * both depend on it.
   */
  private static final class TrackerProvider implements Provider<Tracker> {
    private final Dependencies dependencies;

    TrackerProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Tracker get() {
      return provideTracker();
    }

    private Tracker provideTracker() {
      return Preconditions.checkNotNull(
          dependencies.tracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs dependencyProvider, which the message fetcher and impression handler both receive.
   */
  private static final class DependencyProvider implements Provider<Dependency> {
    private final Dependencies dependencies;

    DependencyProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Dependency get() {
      return provideDependency();
    }

    private Dependency provideDependency() {
      return Preconditions.checkNotNull(
          dependencies.dependency(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the first string supplier argument of the message fetcher factory.
   */
  private static final class PrimaryStringProvider implements Provider<e.e.d.a_2<String>> {
    private final Dependencies dependencies;

    PrimaryStringProvider(Dependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public e.e.d.a_2<String> get() {
      return providePrimaryString();
    }

    private e.e.d.a_2<String> providePrimaryString() {
      return Preconditions.checkNotNull(
          dependencies.primaryString(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Setters reject null at once with a NullPointerException. They may be called in any order and
   * repeated, with the last value kept.
   */
  private static final class Builder implements InAppMessagingComponent.Builder {
    private InAppMessagingModule module;
    private AppModule appModule;
    private Dependencies dependencies;
    private TransportFactory transport;

    private Builder() {}

    @Override
    public Builder module(InAppMessagingModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    @Override
    public Builder dependencies(Dependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public Builder transport(TransportFactory transport) {
      this.transport = Preconditions.checkNotNull(transport);
      return this;
    }

    @Override
    public InAppMessagingComponent build() {
      // Each checkBuilderRequirement throws IllegalStateException naming the class when that input
      // was never set, so a component is never built with a missing input.
      Preconditions.checkBuilderRequirement(module, InAppMessagingModule.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(dependencies, Dependencies.class);
      Preconditions.checkBuilderRequirement(transport, TransportFactory.class);
      // Each build() creates a new component with its own DoubleCheck caches, so two components
      // built this way share no cached instances.
      return new DaggerInAppMessagingComponent(module, appModule, dependencies, transport);
    }
  }
}
