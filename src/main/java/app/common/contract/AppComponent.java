/*
 * Wires the app's objects together: the constructor links providers into a graph in dependency
 * order, and the injectors handed out later map each screen's exact class to a factory whose
 * AndroidInjector fills that screen's fields. Providers wrapped by single give one instance per
 * component; the rest ask their factory or lambda again on each get(), so use cases and presenters
 * are made per injection while the subjects, services and repositories they take are shared. Every
 * dispatchingInjector() call builds a new map; a subcomponent's starts from its parent's entries
 * and adds its own. The builder must be given the application before build() creates the
 * component.
 */
package app.common.contract;

import android.content.Context;
import android.content.SharedPreferences;


import com.google.gson.Gson;
import com.valrizo.selrozo.account.AccountFragment;
import com.valrizo.selrozo.account.AccountPresenter;
import com.valrizo.selrozo.account.addresses.AddressFormFragment;
import com.valrizo.selrozo.account.addresses.AddressListFragment;
import com.valrizo.selrozo.account.addresses.AddressListPresenter;
import com.valrizo.selrozo.account.cheques.ChequesAndPointsFragment;
import com.valrizo.selrozo.account.cheques.ChequesAndPointsPresenter;
import com.valrizo.selrozo.account.enlightenment.EnlightenmentInfoFragment;
import com.valrizo.selrozo.account.enlightenment.EnlightenmentInfoPresenter;
import com.valrizo.selrozo.account.orders.list.OrderListFragment;
import com.valrizo.selrozo.account.orders.list.OrderListPresenter;
import com.valrizo.selrozo.account.region.RegionSaveAllAddressesFragment;
import com.valrizo.selrozo.account.region.RegionSavePresenter;
import com.valrizo.selrozo.account.settings.SettingsFragment;
import com.valrizo.selrozo.account.settings.SettingsPresenter;
import com.valrizo.selrozo.account.settings.email.ChangeEmailFragment;
import com.valrizo.selrozo.account.settings.email.emailotp.ChangeEmailOtpFragment;
import com.valrizo.selrozo.account.settings.permissions.NotificationSettingsFragment;
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsFragment;
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsPresenter;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.activity.OnBoardingActivity;
import com.valrizo.selrozo.activity.SplashActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.api.AccountService;
import com.valrizo.selrozo.data.api.AgreementService;
import com.valrizo.selrozo.data.api.CartService;
import com.valrizo.selrozo.data.api.CheckoutService;
import com.valrizo.selrozo.data.api.FAQService;
import com.valrizo.selrozo.data.api.FeedbackService;
import com.valrizo.selrozo.data.api.LocationService;
import com.valrizo.selrozo.data.api.OrderService;
import com.valrizo.selrozo.data.api.ProductService;
import com.valrizo.selrozo.data.db.AppDatabase;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.repository.FeedbackRepository;
import com.valrizo.selrozo.data.user.UserService;
import com.valrizo.selrozo.fragment.DemandFormFragment;
import com.valrizo.selrozo.fragment.ForceAgreementUpdateFragment;
import com.valrizo.selrozo.presenter.ForceAgreementUpdatePresenter;
import com.valrizo.selrozo.presenter.DemandFormPresenter;
import com.valrizo.selrozo.presenter.HomeActivityPresenter;
import com.valrizo.selrozo.presenter.MccRegistrationPresenter;
import com.valrizo.selrozo.presenter.SplashPresenter;
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment;
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignPresenter;
import com.valrizo.selrozo.ui.campaigns.detail.CampaignDetailFragment;
import com.valrizo.selrozo.ui.cannotlogin.CannotLoginFragment;
import com.valrizo.selrozo.ui.cannotlogin.CannotLoginPresenter;
import com.valrizo.selrozo.ui.cart.CartFragment;
import com.valrizo.selrozo.ui.cart.CartPresenter;
import com.valrizo.selrozo.ui.cart.usernotloggedin.UserNotLoggedInDialogFragment;
import com.valrizo.selrozo.ui.checkout.CheckoutActivity;
import com.valrizo.selrozo.ui.checkout.CheckoutActivityPresenter;
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment;
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressPresenter;
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment;
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter;
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment;
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter;
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment;
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter;
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment;
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionPresenter;
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment;
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessPresenter;
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogFragment;
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogPresenter;
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment;
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyPresenter;
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment;
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter;
import com.valrizo.selrozo.ui.faq.FaqFragment;
import com.valrizo.selrozo.ui.faq.FaqPresenter;
import com.valrizo.selrozo.ui.followanonymousorder.FollowAnonymousOrderFragment;
import com.valrizo.selrozo.ui.followanonymousorder.FollowAnonymousOrderFragmentPresenter;
import com.valrizo.selrozo.ui.healthylifejourney.SelectCategoryFragment;
import com.valrizo.selrozo.ui.home.HomeFragment;
import com.valrizo.selrozo.ui.home.HomePresenter;
import com.valrizo.selrozo.ui.landeVel.LandeVelFragment;
import com.valrizo.selrozo.ui.landeVel.LandeVelPresenter;
import com.valrizo.selrozo.ui.login.LoginFragment;
import com.valrizo.selrozo.ui.login.LoginPresenter;
import com.valrizo.selrozo.ui.mccregistration.MccRegistrationFragment;
import com.valrizo.selrozo.ui.notification.NotificationFragment;
import com.valrizo.selrozo.ui.notification.NotificationPresenter;
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment;
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter;
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpFragment;
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpPresenter;
import com.valrizo.selrozo.ui.otp.BaseOtpFragment;
import com.valrizo.selrozo.ui.otp.BaseOtpFragmentPresenter;
import com.valrizo.selrozo.ui.otp.LoginOtpFragment;
import com.valrizo.selrozo.ui.otp.LoginOtpFragmentPresenter;
import com.valrizo.selrozo.ui.otp.RegisterOtpFragment;
import com.valrizo.selrozo.ui.otp.RegisterOtpFragmentPresenter;
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragment;
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragmentPresenter;
import com.valrizo.selrozo.ui.productdetail.ProductDetailFragment;
import com.valrizo.selrozo.ui.productdetail.ProductDetailPresenter;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;
import com.valrizo.selrozo.ui.productlist.ProductListPresenter;
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment;
import com.valrizo.selrozo.ui.rateorder.RateOrderPresenter;
import com.valrizo.selrozo.ui.register.RegisterFragment;
import com.valrizo.selrozo.ui.register.RegisterPresenter;
import com.valrizo.selrozo.ui.search.SearchFragment;
import com.valrizo.selrozo.ui.search.SearchPresenter;
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment;
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogPresenter;
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressFragment;
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressPresenter;
import com.valrizo.selrozo.ui.updatetimeselection.UpdateTimeSelectionFragment;
import com.valrizo.selrozo.ui.verifyEmail.EmailVerifyFragment;
import com.valrizo.selrozo.ui.verifyEmail.EmailVerifyPresenter;
import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragment;
import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragmentPresenter;

import account.ui.AccountPresenter_Factory;
import app.account.address.AddressListPresenter_Factory;
import app.account.address.RegionSavePresenter_Factory;
import app.account.emailverify.otp.ChangeEmailOtpPresenter;
import app.account.settings.email.ChangeEmailPresenter;
import app.analytics2.AnalyticsTracker;
import app.backstack.BackStackManager;
import app.backstack.FragmentSheetPresenterFactory;
import app.backstack.SheetPresenterFactory;
import app.campaigns.create.ui.CampaignCategoryAdapter;
import app.campaigns.detail.CampaignDetailViewModel;
import app.cart.CartInfoUseCase;
import app.cart.CartUpdater;
import app.cart.ResetCartUseCase;
import app.cart.SwitchCartUseCase;
import app.cart.status.CartStatusUpdate;
import app.checkout.CheckoutRepository;
import app.checkout.ExitCheckoutErrorHandler;
import app.checkout.cartstate.CartUpdateState;
import app.checkout.payment.callback.CheckoutPaymentPresenterFactory;
import app.checkout.payment.discountbonus.mappers.DiscountBonusUseCase;
import app.checkout.paymentchoice.masterpass.MasterPassPaymentTypeUseCase;
import app.checkout.paymentchoice.masterpass.MasterPassViewEntityUseCase;
import app.checkout.steps.AddressHelperProvider;
import app.checkout.steps.CheckoutSteps;
import app.checkout.text.TextHolder;
import app.checkout.timeselection.listeners.CheckoutTimeSelectionPresenterFactory;
import app.checkout.usecase.AdditionCheckoutUseCase;
import app.checkout.usecase.CompleteAnonymousRegisterUseCase;
import app.checkout.usecase.CreateAnonymousCheckoutUseCase;
import app.checkout.usecase.CreateCheckoutUseCase;
import app.checkout.usecase.SaveCheckoutAddressUseCase;
import app.context.AppContextHolder;
import app.context.ContextBoundFactory;
import app.data.interceptor.CartStockInterceptor;
import app.data.interceptor.ErrorCodeInterceptor;
import app.data.preferences.PreferencesRepository;
import app.data.preferences.source.SharedPreferencesDataSource;
import app.di.RegionErrorInterceptor;
import app.di.cart.CartViewModelFactory;
import app.di.cart.RegionSaveUseCase;
import app.di.database.DaoFactory;
import app.di.database.GetProductWithCartUseCase;
import app.di.database.LocalDataSource;
import app.di.home.HomePresenterFactory;
import app.di.module.ComponentFactory;
import app.di.module.ManagerFactory;
import app.di.module.ObjectFactory;
import app.di.module.ScreenFactory;
import app.di.module.UserRepository;
import app.di.module.UserServiceProvider;
import app.di.module.session.ControllerFactory;
import app.di.module.session.CoordinatorFactory;
import app.di.module.session.InteractorFactory;
import app.di.module.session.LogoutUseCase;
import app.di.module.session.PresenterFactory;
import app.di.module.user.DataSourceFactory;
import app.di.notification.NotificationPresenterFactory;
import app.di.orderdetail.OrderDetailPresenterFactory;
import app.di.otp.AnonymousUserOtpPresenterFactory;
import app.di.otp.BaseOtpPresenterFactory;
import app.di.otp.LoginOtpPresenterFactory;
import app.di.otp.RegisterOtpPresenterFactory;
import app.di.otp.ZalvoLiaOtpPresenterFactory;
import app.di.payment.MasterPassRepositoryFactory;
import app.di.payment.MasterPassRetryDependencies;
import app.di.payment.PaymentRepositoryFactory;
import app.di.payment.RetryDependencies;
import app.di.payment.masterpass.MasterPassClient;
import app.di.payment.masterpass.MasterPassProviderFactory;
import app.di.payment.wallet.CardNamedPaymentUseCase;
import app.di.payment.wallet.CreditCardPaymentUseCase;
import app.di.payment.wallet.GetMasterPassCardsUseCase;
import app.di.payment.wallet.MasterPassAuthenticateUseCase;
import app.di.payment.wallet.MasterPassInitUseCase;
import app.di.payment.wallet.WalletViewModelFactory;
import app.di.providers.AccountRepositoryFactory;
import app.di.providers.AccountServiceFactory;
import app.di.providers.AgreementRepositoryFactory;
import app.di.providers.AgreementServiceFactory;
import app.di.providers.AnalyticsWorkerFactory;
import app.di.providers.AppConfigFactory;
import app.di.providers.AppModule;
import app.di.providers.BehaviorSubjectFactory;
import app.di.providers.CartRepositoryFactory;
import app.di.providers.CartServiceFactory;
import app.di.providers.CheckoutServiceFactory;
import app.di.providers.CompletableSubjectFactory;
import app.di.providers.ConfigRepositoryFactory;
import app.di.providers.DatabaseFactory;
import app.di.providers.DateDeserializer2;
import app.di.providers.FaqServiceFactory;
import app.di.providers.FeedbackServiceFactory;
import app.di.providers.GsonFactory;
import app.di.providers.LocalDaoFactory;
import app.di.providers.LocationRepositoryFactory;
import app.di.providers.LocationServiceFactory;
import app.di.providers.NetworkModule;
import app.di.providers.NotificationSubjectFactory;
import app.di.providers.OkHttpClientFactory;
import app.di.providers.OrderRepositoryFactory;
import app.di.providers.OrderServiceFactory;
import app.di.providers.ProductRepositoryFactory;
import app.di.providers.ProductServiceFactory;
import app.di.providers.PublishSubjectFactory;
import app.di.providers.ResponseCallbackFactory;
import app.di.providers.RetrofitFactory;
import app.di.providers.SearchSubjectFactory;
import app.di.providers.SharedPreferencesFactory;
import app.di.providers.UserServiceFactory;
import app.di.service.AccountRepository;
import app.di.service.AgreementRepository;
import app.di.service.CartRepository;
import app.di.service.FaqRepository;
import app.di.service.FeedbackRepositoryFactory;
import app.di.service.InstanceHolder;
import app.di.service.LocationRepository;
import app.di.service.OrderRepository;
import app.di.service.ProductRepository;
import app.net.BodyListener;
import app.network.CultureSettings;
import app.network.LoadingManager;
import app.network.ServiceFactory;
import app.productdetail.ProductDetailPresenter_Factory;
import app.productlist.ProductListPresenter_Factory;
import app.selrozo.callbacks.DemandFormPresenterFactory;
import app.selrozo.callbacks.MccRegistrationPresenterFactory;
import app.selrozo.callbacks.SplashPresenterFactory;
import app.ui.cart.di.CartPresenterFactory;
import app.ui.checkout.address.di.CheckoutAddressPresenterFactory;
import app.ui.checkout.di.FragmentContainerIdProvider;
import app.ui.checkout.di.FragmentManagerProvider;
import app.ui.checkout.di.MasterPassServicesProvider;
import app.ui.checkout.di.PhoneNumberProvider;
import app.ui.checkout.di.UserIdProvider;
import app.ui.invoiceaddress.UpdateInvoiceAddressPresenterFactory;
import app.updatetime.selection.TimeSlotsViewModel;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import okhttp3.OkHttpClient;
import pelriren.masterpass.MasterPassServices;
import retrofit2.Retrofit;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The app's Dagger component, written by hand as no annotation processor runs. It is built for the
 * application and holds what there is one of per app: the network stack (with ServiceFactory.baseUrl
 * as the host), the services and repositories, the Room database, the user repository and the cart's
 * state (one BehaviorSubject of CartInfo and the cart's PublishSubjects). It fills the application's
 * injector with a factory per injected class (ProvidedInstanceNN, handed out by InstanceProviderNN):
 * the activities, the fragments both activities show and part of the home screens. Two activities get
 * a subcomponent of their own: HomeActivity a ViewModelComponent (the other home screens),
 * CheckoutActivity an ActivityComponent (its steps, one back stack and one CheckoutSteps per activity),
 * whose FragmentComponent serves the payment step's two children with the step's one presenter.
 * Each injector's map holds its ancestors' factories too, keyed by the concrete class.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppComponent {

    // The application the builder was given; contextProvider serves this same object wherever a
    // Context is asked for.
    private final BaseApplication application;

    // Serves one fixed object, the application; InstanceFactory.create rejects null, so a
    // component cannot be wired without it.
    private final Provider<Context> contextProvider;

    // Not wrapped in single, so each get() goes back to AppConfigFactory; every presenter that
    // takes a LoadingManager asks for it while being injected.
    private final Provider<LoadingManager> loadingManagerProvider;

    // Taken only by CartUpdater, and read each time a new updater is built.
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    // The cart as the component holds it: a BehaviorSubject keeps its latest CartInfo and replays
    // it to each new subscriber, so a screen that subscribes after a change still starts from the
    // current cart. The cart use cases and the home, product, order and checkout presenters all
    // take this same subject.
    private final Provider<BehaviorSubject<CartInfo>> cartInfoSubjectProvider;

    // CartInfoUseCase, CartUpdater, the switch, reset, create-checkout, addition-checkout and
    // anonymous-checkout use cases, the region save factory and HomeActivityPresenter all get this
    // one subject.
    private final Provider<PublishSubject<CartUpdateState>> cartUpdateStateSubjectProvider;

    // Only CartUpdater and HomeActivityPresenter take this subject, and both receive the same
    // instance.
    private final Provider<PublishSubject<CartStatusUpdate>> cartStatusUpdateSubjectProvider;

    // Taken, like the status subject above, only by CartUpdater and HomeActivityPresenter.
    private final Provider<PublishSubject<Unit>> serviceAreaSelectionSubjectProvider;

    // Read only inside checkoutRepository(), so the app-level checkout repository and each
    // checkout activity's own repository call the same service object.
    private final Provider<CheckoutService> checkoutServiceProvider;

    // One service made from the shared Retrofit; both user repositories below are built over it.
    private final Provider<UserService> userServiceProvider;

    // The repository given to the login, register, email, campaign, cheque and agreement-free
    // account presenters; being single, they all share one.
    private final Provider<UserServiceProvider> userServiceRepositoryProvider;

    // The UserRepository shared by CartUpdater, the logout use case, the region save factory and
    // every screen below that takes one; single keeps it to one per component.
    private final Provider<UserRepository> userRepositoryProvider;

    // Taken by the account, settings, personal details, change email and MCC registration
    // presenters.
    private final Provider<AccountRepository> accountRepositoryProvider;

    // Taken by the registration dialog, register, continue-anonymously, enlightenment, payment and
    // agreement update screens.
    private final Provider<AgreementRepository> agreementRepositoryProvider;

    // Taken by the cart use cases, CartUpdater and the order list presenter.
    private final Provider<CartRepository> cartRepositoryProvider;

    // The app-level checkout repository, used by the anonymous OTP screen and the cart's checkout
    // use cases. Inside ActivityComponent a field of the same name shadows this one and means the
    // checkout activity's own repository.
    private final Provider<CheckoutRepository> checkoutRepositoryProvider;

    // Taken by the region save presenters and factory, delivery preference, address list,
    // continue-anonymously, invoice address and the checkout address and time steps.
    private final Provider<LocationRepository> locationRepositoryProvider;

    private final Provider<OrderRepository> orderRepositoryProvider;

    // Only the search screen's product use case reads it.
    private final Provider<ProductRepository> productRepositoryProvider;

    private final Provider<FaqRepository> faqRepositoryProvider;

    // Taken by the order detail and rate order presenters.
    private final Provider<FeedbackRepository> feedbackRepositoryProvider;

    // Backed by the component's one Room database; only the search presenter takes it.
    private final Provider<LocalDataSource> localDataSourceProvider;

    // Only the notification presenter's factory takes it.
    private final Provider<InstanceHolder> notificationRepositoryProvider;

    // Only the rate order presenter takes it.
    private final Provider<PreferencesRepository> preferencesRepositoryProvider;

    // Not single; each OTP fragment's base presenter is built with it.
    private final Provider<AppContextHolder> appContextHolderProvider;

    // Unscoped: each get() builds a new CartInfoUseCase, so the OTP, registration, LandeVel, home,
    // search, product, cart, order and agreement screens and the logout factory each get their own
    // over the same shared cart state.
    private final Provider<CartInfoUseCase> cartInfoUseCaseProvider;

    // Unscoped like the cart info use case; the home, search, product, cart and order list screens
    // each get a new updater.
    private final Provider<CartUpdater> cartUpdaterProvider;

    // Unscoped; taken by the region save presenters, checkout success, delivery preference and
    // order detail.
    private final Provider<RegionSaveUseCase> regionSaveUseCaseProvider;

    // Taken only by the two places that build an AccountPresenter.
    private final Provider<LogoutUseCase> logoutUseCaseProvider;

    // Only wires providers together: no get() is called in the constructor, so the network stack,
    // database and repositories are built on first use. Each factory is handed providers that
    // already exist; for locals and final fields read by name the compiler refuses any other
    // order.
    private AppComponent(BaseApplication application) {
        this.application = application;
        // Each module is made once here and passed to every factory that takes one of its kind.
        AppModule appModule = new AppModule();
        NetworkModule networkModule = new NetworkModule();
        DateDeserializer2 dateModule = new DateDeserializer2();
        // The application serves as the Context for the HTTP client, the database, the shared
        // preferences, the context holder, the splash presenter and both payment children's
        // presenters.
        contextProvider = (Provider) InstanceFactory.create(application);
        loadingManagerProvider = (Provider) new AppConfigFactory(dateModule);
        analyticsTrackerProvider = (Provider) AnalyticsWorkerFactory.InstanceHolder.INSTANCE;
        // The cart's state and its events, one of each for the app. Which of the three PublishSubject
        // holders stands for which event the sources don't say; each makes an untyped subject.
        cartInfoSubjectProvider = single((Provider) BehaviorSubjectFactory.InstanceHolder.INSTANCE);
        cartUpdateStateSubjectProvider = single((Provider) PublishSubjectFactory.InstanceHolder.INSTANCE);
        cartStatusUpdateSubjectProvider = single((Provider) NotificationSubjectFactory.InstanceHolder.INSTANCE);
        serviceAreaSelectionSubjectProvider = single((Provider) SearchSubjectFactory.InstanceHolder.INSTANCE);
        // One Gson per component, handed to both the HTTP client factory and the Retrofit factory.
        Provider<Gson> gsonProvider = single((Provider) new GsonFactory(dateModule));
        // One OkHttpClient per component, built with the shared Gson and the application Context.
        Provider<OkHttpClient> okHttpClientProvider =
                single((Provider) new OkHttpClientFactory(dateModule, gsonProvider, contextProvider));
        // Not wrapped in single; its only taker is the Retrofit factory.
        Provider<BodyListener> bodyListenerProvider = (Provider) new ResponseCallbackFactory(dateModule);
        // The host the app talks to is the one ServiceFactory holds, which the endpoint picker sets.
        Provider<String> baseUrlProvider = () -> ServiceFactory.baseUrl;
        // One Retrofit per component; every service below is made from it and so goes through the
        // same client, Gson and body listener. The base URL provider is a lambda that reads
        // ServiceFactory.baseUrl at each get(), not when the component is built.
        Provider<Retrofit> retrofitProvider = single((Provider) new RetrofitFactory(dateModule,
                okHttpClientProvider, gsonProvider, bodyListenerProvider, baseUrlProvider));
        // Each service is single, so each API interface is made from the Retrofit once; all of
        // them share the one NetworkModule object.
        userServiceProvider = single((Provider) new UserServiceFactory(networkModule, retrofitProvider));
        checkoutServiceProvider = single((Provider) new CheckoutServiceFactory(networkModule, retrofitProvider));
        Provider<AccountService> accountServiceProvider =
                single((Provider) new AccountServiceFactory(networkModule, retrofitProvider));
        Provider<AgreementService> agreementServiceProvider =
                single((Provider) new AgreementServiceFactory(networkModule, retrofitProvider));
        Provider<CartService> cartServiceProvider = single((Provider) new CartServiceFactory(networkModule, retrofitProvider));
        Provider<FAQService> faqServiceProvider = single((Provider) new FaqServiceFactory(networkModule, retrofitProvider));
        Provider<FeedbackService> feedbackServiceProvider =
                single((Provider) new FeedbackServiceFactory(networkModule, retrofitProvider));
        Provider<LocationService> locationServiceProvider =
                single((Provider) new LocationServiceFactory(networkModule, retrofitProvider));
        Provider<OrderService> orderServiceProvider = single((Provider) new OrderServiceFactory(networkModule, retrofitProvider));
        Provider<ProductService> productServiceProvider =
                single((Provider) new ProductServiceFactory(networkModule, retrofitProvider));
        // Built with the app module over the user service; single, so every presenter that takes a
        // UserServiceProvider gets this same object.
        userServiceRepositoryProvider = single(
                (Provider) new app.di.providers.UserRepositoryFactory(appModule, userServiceProvider));
        // ScreenFactory assembles the UserRepository from a factory over the user service and four
        // holder singletons; single keeps the result one per component, so every taker below sees
        // the same UserRepository.
        userRepositoryProvider = single(new ScreenFactory(
                new app.di.module.user.UserRepositoryFactory(userServiceProvider),
                DataSourceFactory.InstanceHolder.INSTANCE, ComponentFactory.InstanceHolder.INSTANCE,
                ObjectFactory.InstanceHolder.INSTANCE, ManagerFactory.InstanceHolder.INSTANCE));
        accountRepositoryProvider = single((Provider) new AccountRepositoryFactory(appModule, accountServiceProvider));
        agreementRepositoryProvider = single((Provider) new AgreementRepositoryFactory(appModule, agreementServiceProvider));
        // The interceptors are passed as constructor references used as providers, so each get()
        // on them makes a new interceptor rather than handing back a shared one.
        cartRepositoryProvider = single((Provider) new CartRepositoryFactory(appModule, cartServiceProvider,
                CartStockInterceptor::new, ErrorCodeInterceptor::new));
        // The exit subject is fetched from its holder inside the lambda, when the repository is
        // first built; single then keeps that repository, and with it that subject, for the
        // component.
        checkoutRepositoryProvider = single(() -> checkoutRepository(
                (CompletableSubject) CompletableSubjectFactory.InstanceHolder.INSTANCE.get()));
        // Like the cart repository it gets a new CartStockInterceptor on each get(), plus the
        // service holder from app.di.
        locationRepositoryProvider = single((Provider) new LocationRepositoryFactory(appModule, locationServiceProvider,
                CartStockInterceptor::new, (Provider) app.di.ServiceFactory.Holder.INSTANCE));
        orderRepositoryProvider = single((Provider) new OrderRepositoryFactory(appModule, orderServiceProvider));
        // The product repository also takes the DAO holder singleton; single keeps one per
        // component.
        productRepositoryProvider = single((Provider) new ProductRepositoryFactory(appModule, productServiceProvider,
                DaoFactory.InstanceHolder.INSTANCE));
        // Built directly by a lambda over the FAQ service; single makes that lambda run at most
        // once.
        faqRepositoryProvider = single(() -> new FaqRepository(faqServiceProvider.get()));
        feedbackRepositoryProvider = single(new FeedbackRepositoryFactory(feedbackServiceProvider));
        // One Room database object per component; only the local data source below is built on it.
        Provider<AppDatabase> databaseProvider = single((Provider) new DatabaseFactory(contextProvider));
        localDataSourceProvider = single((Provider) new LocalDaoFactory(appModule, databaseProvider));
        notificationRepositoryProvider = single((Provider) new ConfigRepositoryFactory(appModule));
        // Unscoped, but read only inside the single preferences repository below, so it is fetched
        // once, when that repository is first built.
        Provider<SharedPreferences> sharedPreferencesProvider = (Provider) new SharedPreferencesFactory(contextProvider);
        preferencesRepositoryProvider = single(() ->
                new PreferencesRepository(new SharedPreferencesDataSource(sharedPreferencesProvider.get())));
        // Not single; each get() goes to ContextBoundFactory over the application Context.
        appContextHolderProvider = new ContextBoundFactory(contextProvider);
        // Use cases are new on each request; the state they work on is the app's.
        cartInfoUseCaseProvider = () -> new CartInfoUseCase(cartInfoSubjectProvider.get(),
                cartRepositoryProvider.get(), cartUpdateStateSubjectProvider.get());
        // A new CartUpdater on each get(), taking the cart subject, both event subjects, the
        // service-area subject, the cart repository, the analytics tracker and the user
        // repository, all of them the component's shared ones.
        cartUpdaterProvider = () -> new CartUpdater(cartInfoSubjectProvider.get(), cartStatusUpdateSubjectProvider.get(),
                cartRepositoryProvider.get(), analyticsTrackerProvider.get(), cartUpdateStateSubjectProvider.get(),
                userRepositoryProvider.get(), serviceAreaSelectionSubjectProvider.get());
        // The factory receives providers, not values, so it reads the shared cart subject,
        // repositories and state subject whenever it builds; as it is not wrapped in single, each
        // get() asks it again.
        regionSaveUseCaseProvider = (Provider) new CartViewModelFactory(cartInfoSubjectProvider,
                locationRepositoryProvider, cartUpdateStateSubjectProvider, userRepositoryProvider);
        // Given the user repository and the cart info use case as providers; not single, so each
        // account presenter asks for its own.
        logoutUseCaseProvider = new PresenterFactory(userRepositoryProvider, cartInfoUseCaseProvider);
    }

    public static AppComponentBuilder builder() {
        // The constructor is private, so this builder is the only way to make a component.
        return new AppComponentBuilder();
    }

    /** One instance per component: the first get() builds it, later ones return it. */
    private static <T> Provider<T> single(Provider<T> provider) {
        // DoubleCheck.provider calls the given provider at most once, under a lock, and caches the
        // result for every later get(); wrapping a provider that is already a DoubleCheck returns
        // it as is.
        return DoubleCheck.provider(provider);
    }

    /** The injector that dispatches to the given factories, matched by the concrete class. */
    private static DispatchingAndroidInjector<Object> dispatching(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map) {
        // Only class keys are used; the name-keyed map is empty. DispatchingAndroidInjector
        // matches an object by its exact class, so a subclass of a listed screen finds no factory
        // and inject() throws IllegalArgumentException for it.
        return DispatchingAndroidInjector_Factory.newInstance(map, Collections.emptyMap());
    }

    /** A checkout repository whose exit errors (code 11052) complete the given subject. */
    private CheckoutRepository checkoutRepository(CompletableSubject exitCheckoutSubject) {
        // Each call builds a new TextHolder and CartStockInterceptor for its repository; only the
        // checkout service and the exit subject passed in are shared.
        return new CheckoutRepository(checkoutServiceProvider.get(), new TextHolder(),
                new ExitCheckoutErrorHandler(exitCheckoutSubject), new CartStockInterceptor());
    }

    /**
     * The app-level factories, keyed by the class they inject: the activities, the fragments both
     * activities show and the home screens that take nothing of HomeActivity's.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        // A new LinkedHashMap on each call, so a subcomponent that adds its screens to the result
        // leaves the app's own map and every other copy unchanged.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
        // Keys are exact classes; a screen whose runtime class is a subclass of one listed here
        // will not match.
        map.put(ShortfallInformationDialogFragment.class, (Provider) new InstanceProvider05(this));
        map.put(CreateCampaignFragment.class, (Provider) new InstanceProvider08(this));
        map.put(SelectCategoryFragment.class, (Provider) new InstanceProvider09(this));
        map.put(SplashActivity.class, (Provider) new InstanceProvider12(this));
        map.put(OnBoardingActivity.class, (Provider) new InstanceProvider14(this));
        // The factory behind this key returns a new ViewModelComponent for each HomeActivity,
        // which then adds the home-only screens.
        map.put(HomeActivity.class, (Provider) new InstanceProvider16(this));
        // The factory behind this key returns a new ActivityComponent for each CheckoutActivity,
        // which adds the checkout steps.
        map.put(CheckoutActivity.class, (Provider) new InstanceProvider18(this));
        map.put(AddressFormFragment.class, (Provider) new InstanceProvider20(this));
        map.put(CheckoutSuccessFragment.class, (Provider) new InstanceProvider22(this));
        map.put(CompleteRegistrationDialogFragment.class, (Provider) new InstanceProvider24(this));
        map.put(UserNotLoggedInDialogFragment.class, (Provider) new InstanceProvider26(this));
        map.put(LoginFragment.class, (Provider) new InstanceProvider28(this));
        map.put(LoginOtpFragment.class, (Provider) new InstanceProvider30(this));
        map.put(RegisterOtpFragment.class, (Provider) new InstanceProvider32(this));
        map.put(ZalvoLiaOtpFragment.class, (Provider) new InstanceProvider34(this));
        map.put(AnonymousUserOtpFragment.class, (Provider) new InstanceProvider36(this));
        map.put(FaqFragment.class, (Provider) new InstanceProvider38(this));
        map.put(RegisterFragment.class, (Provider) new InstanceProvider40(this));
        map.put(CannotLoginFragment.class, (Provider) new InstanceProvider42(this));
        map.put(EmailVerifyFragment.class, (Provider) new InstanceProvider44(this));
        map.put(ZalvoLiaFragment.class, (Provider) new InstanceProvider46(this));
        map.put(ContinueCheckoutAnonymouslyFragment.class, (Provider) new InstanceProvider48(this));
        map.put(LandeVelFragment.class, (Provider) new InstanceProvider50(this));
        map.put(FollowAnonymousOrderFragment.class, (Provider) new InstanceProvider52(this));
        return map;
    }

    private DispatchingAndroidInjector<Object> dispatchingInjector() {
        // Builds a new map and a new injector on each call, so each screen injected below holds
        // its own, equal in content to every other one made here.
        return dispatching(injectorFactories());
    }

    /**
     * Sets the application's injector; none of its factories is keyed by class name.
     */
    public void injectApplication(BaseApplication instance) {
        // Activities reach their factories through this injector; the home-only and checkout
        // screens are absent from its map and are reached only through the injectors the two
        // subcomponents set.
        instance.injector = dispatchingInjector();
    }

    /** The OTP screens' common presenter, for the OTP fragment given. */
    private BaseOtpFragmentPresenter baseOtpFragmentPresenter(BaseOtpFragment fragment) {
        // A new factory per call, so each OTP fragment gets its own base presenter, built with
        // that fragment and the context holder; the fragment must be non-null, as
        // InstanceFactory.create rejects null.
        return (BaseOtpFragmentPresenter) new BaseOtpPresenterFactory(InstanceFactory.create(fragment),
                appContextHolderProvider).get();
    }

    // Like every factory below, it ignores the seed given to create and returns an injector that
    // fills whatever fragment it is handed; dagger.android passes the same object to both.
    final class ProvidedInstance05 implements AndroidInjector.Factory<ShortfallInformationDialogFragment> {
        @Override
        public AndroidInjector<ShortfallInformationDialogFragment> create(ShortfallInformationDialogFragment seed) {
            return fragment -> {
                // A new presenter per injection, with the dialog as its view and the component's
                // shared UserRepository.
                fragment.presenter = new ShortfallInformationDialogPresenter(fragment, userRepositoryProvider.get());
                // The injector set here holds only the app's keys, even when this dialog is shown
                // inside HomeActivity or CheckoutActivity.
                fragment.androidInjector = dispatchingInjector();
            };
        }
    }

    final class ProvidedInstance08 implements AndroidInjector.Factory<CreateCampaignFragment> {
        @Override
        public AndroidInjector<CreateCampaignFragment> create(CreateCampaignFragment seed) {
            return fragment -> {
                // This presenter is built over the shared UserServiceProvider only; the fragment
                // is not passed to it.
                fragment.presenter = new CreateCampaignPresenter(userServiceRepositoryProvider.get());
                // A new, empty category adapter per fragment.
                fragment.campaignCategoryAdapter = new CampaignCategoryAdapter();
                fragment.androidInjector = dispatchingInjector();
            };
        }
    }

    final class ProvidedInstance09 implements AndroidInjector.Factory<SelectCategoryFragment> {
        @Override
        public AndroidInjector<SelectCategoryFragment> create(SelectCategoryFragment seed) {
            // This fragment receives only its injector; no presenter is set.
            return fragment -> fragment.androidInjector = dispatchingInjector();
        }
    }

    final class ProvidedInstance12 implements AndroidInjector.Factory<SplashActivity> {
        @Override
        public AndroidInjector<SplashActivity> create(SplashActivity seed) {
            return activity -> {
                activity.injector = dispatchingInjector();
                // The injector is set before the presenter; the factory is given the Context, the
                // activity itself and the user repository provider, and its get() runs once per
                // injection.
                activity.presenter = (SplashPresenter) new SplashPresenterFactory(contextProvider,
                        InstanceFactory.create(activity), userRepositoryProvider).get();
            };
        }
    }

    final class ProvidedInstance14 implements AndroidInjector.Factory<OnBoardingActivity> {
        @Override
        public AndroidInjector<OnBoardingActivity> create(OnBoardingActivity seed) {
            // The onboarding activity receives only its injector.
            return activity -> activity.injector = dispatchingInjector();
        }
    }

    /** HomeActivity gets its own subcomponent, which serves the home screens below it. */
    final class ProvidedInstance16 implements AndroidInjector.Factory<HomeActivity> {
        @Override
        public AndroidInjector<HomeActivity> create(HomeActivity activity) {
            // checkNotNull makes a null activity fail here; a new ViewModelComponent per create
            // call means each HomeActivity gets its own subcomponent, though the singletons it
            // reads are the app's.
            return new ViewModelComponent(Preconditions.checkNotNull(activity));
        }
    }

    /** CheckoutActivity gets its own subcomponent, which serves the checkout steps. */
    final class ProvidedInstance18 implements AndroidInjector.Factory<CheckoutActivity> {
        @Override
        public AndroidInjector<CheckoutActivity> create(CheckoutActivity activity) {
            // A new ActivityComponent per CheckoutActivity, so the back stack, the CheckoutSteps,
            // the phone number and the exit subject belong to that one activity and start fresh
            // for the next checkout.
            return new ActivityComponent(Preconditions.checkNotNull(activity));
        }
    }

    final class ProvidedInstance20 implements AndroidInjector.Factory<AddressFormFragment> {
        @Override
        public AndroidInjector<AddressFormFragment> create(AddressFormFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // The factory is handed the region save provider itself, so the use case is built
                // when the presenter factory asks for it.
                fragment.presenter = (RegionSavePresenter) new RegionSavePresenter_Factory(InstanceFactory.create(fragment),
                        locationRepositoryProvider, regionSaveUseCaseProvider, userRepositoryProvider).get();
            };
        }
    }

    final class ProvidedInstance22 implements AndroidInjector.Factory<CheckoutSuccessFragment> {
        @Override
        public AndroidInjector<CheckoutSuccessFragment> create(CheckoutSuccessFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // A new CultureSettings per injection; the order and user repositories are the
                // shared ones, and the region save use case is a new one.
                fragment.presenter = new CheckoutSuccessPresenter(fragment, orderRepositoryProvider.get(),
                        userRepositoryProvider.get(), new CultureSettings(), regionSaveUseCaseProvider.get());
            };
        }
    }

    final class ProvidedInstance24 implements AndroidInjector.Factory<CompleteRegistrationDialogFragment> {
        @Override
        public AndroidInjector<CompleteRegistrationDialogFragment> create(CompleteRegistrationDialogFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // The registration use case is built here from the shared user repository and a
                // new CartInfoUseCase.
                fragment.presenter = new CompleteRegistrationDialogPresenter(fragment, agreementRepositoryProvider.get(),
                        new CompleteAnonymousRegisterUseCase(userRepositoryProvider.get(), cartInfoUseCaseProvider.get()));
            };
        }
    }

    final class ProvidedInstance26 implements AndroidInjector.Factory<UserNotLoggedInDialogFragment> {
        @Override
        public AndroidInjector<UserNotLoggedInDialogFragment> create(UserNotLoggedInDialogFragment seed) {
            // This dialog receives only its injector.
            return fragment -> fragment.androidInjector = dispatchingInjector();
        }
    }

    final class ProvidedInstance28 implements AndroidInjector.Factory<LoginFragment> {
        @Override
        public AndroidInjector<LoginFragment> create(LoginFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // The login presenter works with the UserServiceProvider, not the UserRepository.
                fragment.presenter = new LoginPresenter(fragment, userServiceRepositoryProvider.get());
            };
        }
    }

    final class ProvidedInstance30 implements AndroidInjector.Factory<LoginOtpFragment> {
        @Override
        public AndroidInjector<LoginOtpFragment> create(LoginOtpFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // Each OTP fragment holds two presenters: the base one, built first here, and one
                // for its own flow.
                fragment.baseOtpFragmentPresenter = baseOtpFragmentPresenter(fragment);
                // InteractorFactory is given providers of the user repository and the cart info
                // use case; the loading manager also goes in as a provider.
                fragment.loginOtpFragmentPresenter = (LoginOtpFragmentPresenter) new LoginOtpPresenterFactory(
                        InstanceFactory.create(fragment), loadingManagerProvider,
                        new InteractorFactory(userRepositoryProvider, cartInfoUseCaseProvider), userRepositoryProvider).get();
            };
        }
    }

    final class ProvidedInstance32 implements AndroidInjector.Factory<RegisterOtpFragment> {
        @Override
        public AndroidInjector<RegisterOtpFragment> create(RegisterOtpFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                fragment.baseOtpFragmentPresenter = baseOtpFragmentPresenter(fragment);
                // Same shape as the login OTP screen; only the middle factory differs, here a
                // ControllerFactory over the same two providers.
                fragment.registerOtpFragmentPresenter = (RegisterOtpFragmentPresenter) new RegisterOtpPresenterFactory(
                        InstanceFactory.create(fragment), loadingManagerProvider,
                        new ControllerFactory(userRepositoryProvider, cartInfoUseCaseProvider), userRepositoryProvider).get();
            };
        }
    }

    final class ProvidedInstance34 implements AndroidInjector.Factory<ZalvoLiaOtpFragment> {
        @Override
        public AndroidInjector<ZalvoLiaOtpFragment> create(ZalvoLiaOtpFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                fragment.baseOtpFragmentPresenter = baseOtpFragmentPresenter(fragment);
                // Same shape again, with a CoordinatorFactory over the user repository and cart
                // info use case providers.
                fragment.zalvoLiaOtpFragmentPresenter = (ZalvoLiaOtpFragmentPresenter) new ZalvoLiaOtpPresenterFactory(
                        InstanceFactory.create(fragment), loadingManagerProvider,
                        new CoordinatorFactory(userRepositoryProvider, cartInfoUseCaseProvider), userRepositoryProvider).get();
            };
        }
    }

    final class ProvidedInstance36 implements AndroidInjector.Factory<AnonymousUserOtpFragment> {
        @Override
        public AndroidInjector<AnonymousUserOtpFragment> create(AnonymousUserOtpFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                fragment.baseOtpFragmentPresenter = baseOtpFragmentPresenter(fragment);
                // The checkout repository here is the app-level one, not a checkout activity's;
                // the lambda makes a new CreateAnonymousCheckoutUseCase on each get(), over the
                // shared cart subject and state subject.
                fragment.anonymousUserOtpPresenter = (AnonymousUserOtpPresenter) new AnonymousUserOtpPresenterFactory(
                        InstanceFactory.create(fragment), loadingManagerProvider, userRepositoryProvider,
                        checkoutRepositoryProvider, () -> new CreateAnonymousCheckoutUseCase(cartInfoSubjectProvider.get(),
                        checkoutRepositoryProvider.get(), cartUpdateStateSubjectProvider.get())).get();
            };
        }
    }

    final class ProvidedInstance38 implements AndroidInjector.Factory<FaqFragment> {
        @Override
        public AndroidInjector<FaqFragment> create(FaqFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // The FAQ presenter gets the single FAQ repository built by the lambda in the
                // constructor.
                fragment.presenter = new FaqPresenter(fragment, faqRepositoryProvider.get());
            };
        }
    }

    final class ProvidedInstance40 implements AndroidInjector.Factory<RegisterFragment> {
        @Override
        public AndroidInjector<RegisterFragment> create(RegisterFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // The register presenter takes both the agreement repository and the
                // UserServiceProvider.
                fragment.presenter = new RegisterPresenter(fragment, agreementRepositoryProvider.get(),
                        userServiceRepositoryProvider.get());
            };
        }
    }

    final class ProvidedInstance42 implements AndroidInjector.Factory<CannotLoginFragment> {
        @Override
        public AndroidInjector<CannotLoginFragment> create(CannotLoginFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // The loading manager is fetched once here for this presenter.
                fragment.cannotLoginPresenter = new CannotLoginPresenter(fragment, loadingManagerProvider.get(),
                        userRepositoryProvider.get());
            };
        }
    }

    final class ProvidedInstance44 implements AndroidInjector.Factory<EmailVerifyFragment> {
        @Override
        public AndroidInjector<EmailVerifyFragment> create(EmailVerifyFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // Built over the UserServiceProvider, like the login presenter.
                fragment.emailVerifyPresenter = new EmailVerifyPresenter(fragment, loadingManagerProvider.get(),
                        userServiceRepositoryProvider.get());
            };
        }
    }

    final class ProvidedInstance46 implements AndroidInjector.Factory<ZalvoLiaFragment> {
        @Override
        public AndroidInjector<ZalvoLiaFragment> create(ZalvoLiaFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // This presenter gets the loading manager and the user repository but not the
                // fragment.
                fragment.zalvoLiaFragmentPresenter = new ZalvoLiaFragmentPresenter(loadingManagerProvider.get(),
                        userRepositoryProvider.get());
            };
        }
    }

    final class ProvidedInstance48 implements AndroidInjector.Factory<ContinueCheckoutAnonymouslyFragment> {
        @Override
        public AndroidInjector<ContinueCheckoutAnonymouslyFragment> create(ContinueCheckoutAnonymouslyFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // The four repositories given are the component's single ones.
                fragment.presenter = new ContinueCheckoutAnonymouslyPresenter(fragment, locationRepositoryProvider.get(),
                        userRepositoryProvider.get(), agreementRepositoryProvider.get(), userServiceRepositoryProvider.get());
            };
        }
    }

    final class ProvidedInstance50 implements AndroidInjector.Factory<LandeVelFragment> {
        @Override
        public AndroidInjector<LandeVelFragment> create(LandeVelFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // The presenter reads the shared cart subject directly and also gets a new
                // CartInfoUseCase and the order repository.
                fragment.presenter = new LandeVelPresenter(orderRepositoryProvider.get(), cartInfoSubjectProvider.get(),
                        cartInfoUseCaseProvider.get());
            };
        }
    }

    final class ProvidedInstance52 implements AndroidInjector.Factory<FollowAnonymousOrderFragment> {
        @Override
        public AndroidInjector<FollowAnonymousOrderFragment> create(FollowAnonymousOrderFragment seed) {
            return fragment -> {
                fragment.androidInjector = dispatchingInjector();
                // The presenter takes the order repository only.
                fragment.followAnonymousOrderFragmentPresenter =
                        new FollowAnonymousOrderFragmentPresenter(orderRepositoryProvider.get());
            };
        }
    }

    /**
     * HomeActivity's subcomponent: it injects the activity and serves the home screens that are
     * shown only there (the tabs, catalogue, cart, account, orders); their map holds the app's too.
     */
    public final class ViewModelComponent implements AndroidInjector<HomeActivity> {
        /**
         * The activity given to create; inject hands it to HomeActivityPresenter.
         */
        private final HomeActivity homeActivity;

        ViewModelComponent(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
            // Starts from a new copy of the app's map, so adding the home screens here leaves the
            // app's injector unchanged; no key below repeats an app key, so no app entry is
            // replaced.
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = AppComponent.this.injectorFactories();
            map.put(HomeFragment.class, (Provider) new InstanceProvider02(this));
            map.put(SearchFragment.class, (Provider) new InstanceProvider04(this));
            map.put(NotificationFragment.class, (Provider) new InstanceProvider07(this));
            map.put(DeliveryPreferenceFragment.class, (Provider) new InstanceProvider11(this));
            map.put(ProductListFragment.class, (Provider) new InstanceProvider15(this));
            map.put(ProductDetailFragment.class, (Provider) new InstanceProvider17(this));
            map.put(CartFragment.class, (Provider) new InstanceProvider19(this));
            map.put(AccountFragment.class, (Provider) new InstanceProvider21(this));
            map.put(SettingsFragment.class, (Provider) new InstanceProvider23(this));
            map.put(PersonalDetailsFragment.class, (Provider) new InstanceProvider25(this));
            map.put(ChangeEmailFragment.class, (Provider) new InstanceProvider27(this));
            map.put(ChangeEmailOtpFragment.class, (Provider) new InstanceProvider29(this));
            map.put(NotificationSettingsFragment.class, (Provider) new InstanceProvider31(this));
            map.put(AddressListFragment.class, (Provider) new InstanceProvider33(this));
            map.put(RegionSaveAllAddressesFragment.class, (Provider) new InstanceProvider35(this));
            map.put(DemandFormFragment.class, (Provider) new InstanceProvider37(this));
            map.put(MccRegistrationFragment.class, (Provider) new InstanceProvider39(this));
            map.put(ChequesAndPointsFragment.class, (Provider) new InstanceProvider41(this));
            map.put(EnlightenmentInfoFragment.class, (Provider) new InstanceProvider43(this));
            map.put(OrderListFragment.class, (Provider) new InstanceProvider45(this));
            map.put(OrderDetailFragment.class, (Provider) new InstanceProvider47(this));
            map.put(RateOrderFragment.class, (Provider) new InstanceProvider49(this));
            map.put(UpdateTimeSelectionFragment.class, (Provider) new InstanceProvider51(this));
            map.put(UpdateInvoiceAddressFragment.class, (Provider) new InstanceProvider53(this));
            map.put(CampaignDetailFragment.class, (Provider) new InstanceProvider54(this));
            // The 55th injected class has a factory but no InstanceProviderNN among the 54.
            map.put(ForceAgreementUpdateFragment.class, () -> new ProvidedInstance55());
            // The map now holds the app's screens followed by the home screens.
            return map;
        }

        private DispatchingAndroidInjector<Object> dispatchingInjector() {
            // Inside the home factories below, dispatchingInjector() names this class's method, so
            // each home screen's injector knows the home screens as well as the app's.
            return dispatching(injectorFactories());
        }

        @Override
        public void inject(HomeActivity activity) {
            // The activity's own injector comes from this subcomponent, so fragments looked up
            // through it find the home screens.
            activity.injector = dispatchingInjector();
            // The presenter gets the activity given to create, while the injector goes to the one
            // given here; dagger.android passes the same activity to both. It takes the shared
            // cart subject and all three event subjects.
            activity.presenter = new HomeActivityPresenter(homeActivity, cartInfoSubjectProvider.get(),
                    cartInfoUseCaseProvider.get(), cartStatusUpdateSubjectProvider.get(),
                    cartUpdateStateSubjectProvider.get(), serviceAreaSelectionSubjectProvider.get());
        }

        final class ProvidedInstance02 implements AndroidInjector.Factory<HomeFragment> {
            @Override
            public AndroidInjector<HomeFragment> create(HomeFragment seed) {
                return fragment -> {
                    // HomePresenterFactory is handed providers, not values, so it decides when to
                    // build the CartUpdater and CartInfoUseCase; the cart subject and user
                    // repository it reaches are the component's single ones.
                    fragment.presenter = (HomePresenter) new HomePresenterFactory(InstanceFactory.create(fragment),
                            loadingManagerProvider, cartUpdaterProvider, cartInfoSubjectProvider, cartInfoUseCaseProvider,
                            userRepositoryProvider).get();
                    fragment.adapterHolder = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance04 implements AndroidInjector.Factory<SearchFragment> {
            @Override
            public AndroidInjector<SearchFragment> create(SearchFragment seed) {
                return fragment -> {
                    // A new GetProductWithCartUseCase pairs the single product repository with a
                    // new CartInfoUseCase; the local data source is the one over the component's
                    // database.
                    fragment.presenter = new SearchPresenter(localDataSourceProvider.get(),
                            new GetProductWithCartUseCase(productRepositoryProvider.get(), cartInfoUseCaseProvider.get()),
                            cartUpdaterProvider.get());
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance07 implements AndroidInjector.Factory<NotificationFragment> {
            @Override
            public AndroidInjector<NotificationFragment> create(NotificationFragment seed) {
                return fragment -> {
                    // The notification repository is passed as a provider and resolves to the
                    // component's single instance.
                    fragment.presenter = (NotificationPresenter) new NotificationPresenterFactory(
                            InstanceFactory.create(fragment), notificationRepositoryProvider).get();
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance11 implements AndroidInjector.Factory<DeliveryPreferenceFragment> {
            @Override
            public AndroidInjector<DeliveryPreferenceFragment> create(DeliveryPreferenceFragment seed) {
                return fragment -> {
                    // The region save use case is fetched once here and kept by this presenter,
                    // along with the shared location and user repositories.
                    fragment.presenter = new DeliveryPreferencePresenter(fragment, locationRepositoryProvider.get(),
                            userRepositoryProvider.get(), regionSaveUseCaseProvider.get());
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance15 implements AndroidInjector.Factory<ProductListFragment> {
            @Override
            public AndroidInjector<ProductListFragment> create(ProductListFragment seed) {
                return fragment -> {
                    // The factory is given the product list fragment as its view and the cart
                    // subject, cart info and cart updater providers.
                    fragment.presenter = (ProductListPresenter) new ProductListPresenter_Factory(
                            InstanceFactory.create(fragment), cartInfoSubjectProvider, cartInfoUseCaseProvider,
                            cartUpdaterProvider).get();
                    fragment.lifecycleSubject = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance17 implements AndroidInjector.Factory<ProductDetailFragment> {
            @Override
            public AndroidInjector<ProductDetailFragment> create(ProductDetailFragment seed) {
                return fragment -> {
                    // The detail presenter gets the loading manager, the cart updater and the cart
                    // subject as providers.
                    fragment.presenter = (ProductDetailPresenter) new ProductDetailPresenter_Factory(
                            InstanceFactory.create(fragment), loadingManagerProvider, cartUpdaterProvider,
                            cartInfoSubjectProvider).get();
                    fragment.childInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance19 implements AndroidInjector.Factory<CartFragment> {
            @Override
            public AndroidInjector<CartFragment> create(CartFragment seed) {
                return fragment -> {
                    // Each lambda makes a new use case on every get(), over the shared cart
                    // subject, cart repository and state subject; the create and addition checkout
                    // use cases use the app-level checkout repository, not a checkout activity's.
                    fragment.cartPresenter = (CartPresenter) new CartPresenterFactory(InstanceFactory.create(fragment),
                            cartInfoUseCaseProvider,
                            () -> new SwitchCartUseCase(cartInfoSubjectProvider.get(), cartRepositoryProvider.get(),
                                    cartUpdateStateSubjectProvider.get()),
                            cartUpdaterProvider,
                            () -> new ResetCartUseCase(cartInfoSubjectProvider.get(), cartRepositoryProvider.get(),
                                    cartUpdateStateSubjectProvider.get()),
                            cartInfoSubjectProvider,
                            () -> new CreateCheckoutUseCase(cartInfoSubjectProvider.get(), checkoutRepositoryProvider.get(),
                                    cartUpdateStateSubjectProvider.get(), userRepositoryProvider.get()),
                            () -> new AdditionCheckoutUseCase(cartInfoSubjectProvider.get(), checkoutRepositoryProvider.get(),
                                    cartUpdateStateSubjectProvider.get()),
                            userRepositoryProvider).get();
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance21 implements AndroidInjector.Factory<AccountFragment> {
            @Override
            public AndroidInjector<AccountFragment> create(AccountFragment seed) {
                return fragment -> {
                    fragment.androidInjector = dispatchingInjector();
                    // The factory is given four providers, among them the logout use case, which
                    // itself is built over the user repository and cart info use case providers.
                    fragment.presenter = (AccountPresenter) new AccountPresenter_Factory(InstanceFactory.create(fragment),
                            userRepositoryProvider, userServiceRepositoryProvider, accountRepositoryProvider,
                            logoutUseCaseProvider).get();
                };
            }
        }

        final class ProvidedInstance23 implements AndroidInjector.Factory<SettingsFragment> {
            @Override
            public AndroidInjector<SettingsFragment> create(SettingsFragment seed) {
                return fragment -> {
                    fragment.androidInjector = dispatchingInjector();
                    // Settings take the shared user and account repositories.
                    fragment.presenter = new SettingsPresenter(fragment, userRepositoryProvider.get(),
                            accountRepositoryProvider.get());
                };
            }
        }

        final class ProvidedInstance25 implements AndroidInjector.Factory<PersonalDetailsFragment> {
            @Override
            public AndroidInjector<PersonalDetailsFragment> create(PersonalDetailsFragment seed) {
                return fragment -> {
                    // Same two repositories as the settings screen, fetched once per injection.
                    fragment.presenter = new PersonalDetailsPresenter(fragment, userRepositoryProvider.get(),
                            accountRepositoryProvider.get());
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance27 implements AndroidInjector.Factory<ChangeEmailFragment> {
            @Override
            public AndroidInjector<ChangeEmailFragment> create(ChangeEmailFragment seed) {
                return fragment -> {
                    // The change email presenter takes the UserServiceProvider, the account
                    // repository and the user repository.
                    fragment.presenter = new ChangeEmailPresenter(fragment, userServiceRepositoryProvider.get(),
                            accountRepositoryProvider.get(), userRepositoryProvider.get());
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance29 implements AndroidInjector.Factory<ChangeEmailOtpFragment> {
            @Override
            public AndroidInjector<ChangeEmailOtpFragment> create(ChangeEmailOtpFragment seed) {
                return fragment -> {
                    // This presenter takes the UserServiceProvider only.
                    fragment.presenter = new ChangeEmailOtpPresenter(fragment, userServiceRepositoryProvider.get());
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        /** The account presenter, with this screen as its view (AccountPresenter_Factory takes an AccountFragment). */
        final class ProvidedInstance31 implements AndroidInjector.Factory<NotificationSettingsFragment> {
            @Override
            public AndroidInjector<NotificationSettingsFragment> create(NotificationSettingsFragment seed) {
                return fragment -> {
                    // Each dependency is fetched once here, and a new logout use case is made for
                    // this presenter.
                    fragment.presenter = new AccountPresenter(fragment, userRepositoryProvider.get(),
                            userServiceRepositoryProvider.get(), accountRepositoryProvider.get(), logoutUseCaseProvider.get());
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance33 implements AndroidInjector.Factory<AddressListFragment> {
            @Override
            public AndroidInjector<AddressListFragment> create(AddressListFragment seed) {
                return fragment -> {
                    fragment.androidInjector = dispatchingInjector();
                    // The factory gets the address list fragment as its view and the location
                    // repository provider.
                    fragment.presenter = (AddressListPresenter) new AddressListPresenter_Factory(InstanceFactory.create(fragment),
                            locationRepositoryProvider).get();
                };
            }
        }

        /** The region presenter, with this screen as its view (RegionSavePresenter_Factory takes an AddressFormFragment). */
        final class ProvidedInstance35 implements AndroidInjector.Factory<RegionSaveAllAddressesFragment> {
            @Override
            public AndroidInjector<RegionSaveAllAddressesFragment> create(RegionSaveAllAddressesFragment seed) {
                return fragment -> {
                    fragment.androidInjector = dispatchingInjector();
                    // Built directly, with the location repository, a new region save use case and
                    // the user repository.
                    fragment.regionSavePresenter = new RegionSavePresenter(fragment, locationRepositoryProvider.get(),
                            regionSaveUseCaseProvider.get(), userRepositoryProvider.get());
                };
            }
        }

        final class ProvidedInstance37 implements AndroidInjector.Factory<DemandFormFragment> {
            @Override
            public AndroidInjector<DemandFormFragment> create(DemandFormFragment seed) {
                return fragment -> {
                    fragment.subscriber = dispatchingInjector();
                    // The factory is given the demand form fragment as its view and the user
                    // repository provider.
                    fragment.presenter = (DemandFormPresenter) new DemandFormPresenterFactory(InstanceFactory.create(fragment),
                            userRepositoryProvider).get();
                };
            }
        }

        final class ProvidedInstance39 implements AndroidInjector.Factory<MccRegistrationFragment> {
            @Override
            public AndroidInjector<MccRegistrationFragment> create(MccRegistrationFragment seed) {
                return fragment -> {
                    // The factory gets the fragment and providers of the user and account
                    // repositories.
                    fragment.presenter = (MccRegistrationPresenter) new MccRegistrationPresenterFactory(
                            InstanceFactory.create(fragment), userRepositoryProvider, accountRepositoryProvider,
                            userRepositoryProvider).get();
                    fragment.lifecycleSubject = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance41 implements AndroidInjector.Factory<ChequesAndPointsFragment> {
            @Override
            public AndroidInjector<ChequesAndPointsFragment> create(ChequesAndPointsFragment seed) {
                return fragment -> {
                    // The cheques and points presenter gets the UserServiceProvider and the
                    // fragment as its view.
                    fragment.presenter = new ChequesAndPointsPresenter(fragment, userServiceRepositoryProvider.get());
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance43 implements AndroidInjector.Factory<EnlightenmentInfoFragment> {
            @Override
            public AndroidInjector<EnlightenmentInfoFragment> create(EnlightenmentInfoFragment seed) {
                return fragment -> {
                    // The enlightenment presenter reads through the shared agreement repository.
                    fragment.presenter = new EnlightenmentInfoPresenter(fragment, agreementRepositoryProvider.get());
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance45 implements AndroidInjector.Factory<OrderListFragment> {
            @Override
            public AndroidInjector<OrderListFragment> create(OrderListFragment seed) {
                return fragment -> {
                    fragment.androidInjector = dispatchingInjector();
                    // Seven dependencies: the order and cart repositories, a new CartUpdater, the
                    // loading manager, the shared cart subject and a new CartInfoUseCase.
                    fragment.presenter = new OrderListPresenter(fragment, orderRepositoryProvider.get(),
                            cartRepositoryProvider.get(), cartUpdaterProvider.get(), loadingManagerProvider.get(),
                            cartInfoSubjectProvider.get(), cartInfoUseCaseProvider.get());
                };
            }
        }

        final class ProvidedInstance47 implements AndroidInjector.Factory<OrderDetailFragment> {
            @Override
            public AndroidInjector<OrderDetailFragment> create(OrderDetailFragment seed) {
                return fragment -> {
                    // Order, feedback and region save providers go in; the presenter factory
                    // decides when each is read.
                    fragment.presenter = (OrderDetailPresenter) new OrderDetailPresenterFactory(InstanceFactory.create(fragment),
                            orderRepositoryProvider, feedbackRepositoryProvider, regionSaveUseCaseProvider).get();
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance49 implements AndroidInjector.Factory<RateOrderFragment> {
            @Override
            public AndroidInjector<RateOrderFragment> create(RateOrderFragment seed) {
                return fragment -> {
                    fragment.androidInjector = dispatchingInjector();
                    // The rate order presenter is the only taker of the preferences repository.
                    fragment.rateOrderPresenter = new RateOrderPresenter(fragment, loadingManagerProvider.get(),
                            orderRepositoryProvider.get(), feedbackRepositoryProvider.get(), preferencesRepositoryProvider.get());
                };
            }
        }

        final class ProvidedInstance51 implements AndroidInjector.Factory<UpdateTimeSelectionFragment> {
            @Override
            public AndroidInjector<UpdateTimeSelectionFragment> create(UpdateTimeSelectionFragment seed) {
                return fragment -> {
                    // A new TimeSlotsViewModel over the shared order repository, stored in the
                    // fragment's presenter field.
                    fragment.updateTimeSelectionPresenter = new TimeSlotsViewModel(orderRepositoryProvider.get());
                    fragment.androidInjector = dispatchingInjector();
                };
            }
        }

        final class ProvidedInstance53 implements AndroidInjector.Factory<UpdateInvoiceAddressFragment> {
            @Override
            public AndroidInjector<UpdateInvoiceAddressFragment> create(UpdateInvoiceAddressFragment seed) {
                return fragment -> {
                    fragment.androidInjector = dispatchingInjector();
                    // The factory is given the location, order and loading manager providers but
                    // not the fragment.
                    fragment.presenter = (UpdateInvoiceAddressPresenter) new UpdateInvoiceAddressPresenterFactory(
                            locationRepositoryProvider, orderRepositoryProvider, loadingManagerProvider).get();
                };
            }
        }

        final class ProvidedInstance54 implements AndroidInjector.Factory<CampaignDetailFragment> {
            @Override
            public AndroidInjector<CampaignDetailFragment> create(CampaignDetailFragment seed) {
                return fragment -> {
                    fragment.androidInjector = dispatchingInjector();
                    // A new view model over the shared UserServiceProvider per injection.
                    fragment.presenter = new CampaignDetailViewModel(userServiceRepositoryProvider.get());
                };
            }
        }

        /** The agreement screen gets its presenter only (its androidInjector() returns null). */
        final class ProvidedInstance55 implements AndroidInjector.Factory<ForceAgreementUpdateFragment> {
            @Override
            public AndroidInjector<ForceAgreementUpdateFragment> create(ForceAgreementUpdateFragment seed) {
                // Reads the agreementService field of the single agreement repository, so this
                // presenter calls the same service object the repository holds.
                return fragment -> fragment.presenter = new ForceAgreementUpdatePresenter(
                        agreementRepositoryProvider.get().agreementService, userRepositoryProvider.get(), cartInfoUseCaseProvider.get());
            }
        }
    }

    /**
     * CheckoutActivity's subcomponent: one back stack, one CheckoutSteps, the phone number and the
     * Masterpass services per activity, and a checkout repository whose exit errors complete this
     * checkout's own CompletableSubject (a completed subject stays completed, so each checkout needs
     * its own). It injects the activity and serves the address, time and payment steps.
     */
    public final class ActivityComponent implements AndroidInjector<CheckoutActivity> {
        /**
         * One per activity; the activity, the address, time and payment steps and the payment
         * choice child all receive this same manager.
         */
        private final Provider<BackStackManager> backStackManagerProvider;

        /**
         * One per activity; the activity presenter, the address presenter factory and the address,
         * time and payment steps share it.
         */
        private final Provider<CheckoutSteps> checkoutStepsProvider;

        /**
         * One per activity; taken by the payment presenter factory and the payment choice
         * presenter.
         */
        private final Provider<String> phoneNumberProvider;

        /**
         * One per activity; this activity's checkout repository is built with it and the activity
         * presenter receives the same subject.
         */
        private final Provider<CompletableSubject> exitCheckoutSubjectProvider;

        /**
         * Shadows the app's field of the same name: inside this class and its inner classes the
         * name means this activity's repository, while screens injected by AppComponent keep the
         * app-level one.
         */
        private final Provider<CheckoutRepository> checkoutRepositoryProvider;

        /**
         * Not single; the payment choice injection fetches it once and shares it among its use
         * cases.
         */
        private final Provider<RetryDependencies> retryDependenciesProvider;

        /**
         * Not single; fetched once per payment choice injection, like the retry dependencies
         * above.
         */
        private final Provider<MasterPassRetryDependencies> masterPassRetryDependenciesProvider;

        /**
         * Not single; read through UserIdProvider from the activity each time it is asked.
         */
        private final Provider<Long> userIdProvider;

        ActivityComponent(CheckoutActivity checkoutActivity) {
            // Wraps the activity so the providers below can read it; InstanceFactory rejects null.
            Provider<CheckoutActivity> activityProvider = InstanceFactory.create(checkoutActivity);
            // The back stack is built from the activity's FragmentManager, the container id and
            // the sheet presenter, and single keeps one per activity.
            backStackManagerProvider = single((Provider) new FragmentSheetPresenterFactory(
                    (Provider) new FragmentManagerProvider(activityProvider),
                    (Provider) FragmentContainerIdProvider.FragmentContainerIdProviderHolder.INSTANCE,
                    (Provider) SheetPresenterFactory.SheetPresenterFactoryHolder.INSTANCE));
            // single makes the steps one per ActivityComponent, whatever the holder's own get()
            // returns.
            checkoutStepsProvider = single((Provider) AddressHelperProvider.AddressHelperProviderHolder.INSTANCE);
            // The phone number is fetched through the activity at first get and kept for the rest
            // of this checkout.
            phoneNumberProvider = single((Provider) new PhoneNumberProvider(activityProvider));
            // One Masterpass services object per activity; only the Masterpass client provider
            // reads it.
            Provider<MasterPassServices> masterPassServicesProvider =
                    single((Provider) new MasterPassServicesProvider(activityProvider));
            // A subject per ActivityComponent; since a completed CompletableSubject stays
            // completed, a fresh one per checkout activity keeps a finished checkout from ending
            // the next.
            exitCheckoutSubjectProvider = single((Provider) CompletableSubjectFactory.InstanceHolder.INSTANCE);
            // The repository for this checkout, built on first get with this activity's exit
            // subject and the app's checkout service.
            checkoutRepositoryProvider = single(() -> checkoutRepository(exitCheckoutSubjectProvider.get()));
            // Built over this activity's checkout repository provider; not single.
            retryDependenciesProvider = (Provider) new PaymentRepositoryFactory(checkoutRepositoryProvider);
            // Not single; reads the per-activity Masterpass services.
            Provider<MasterPassClient> masterPassClientProvider =
                    (Provider) new MasterPassProviderFactory(masterPassServicesProvider);
            // Not single; built over the Masterpass client provider.
            masterPassRetryDependenciesProvider = (Provider) new MasterPassRepositoryFactory(masterPassClientProvider);
            // The user's id: the cards use case passes it to Masterpass as the new user id.
            userIdProvider = (Provider) new UserIdProvider(activityProvider);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
            // A new copy of the app's map plus the three checkout steps; the home-only screens are
            // not in it.
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = AppComponent.this.injectorFactories();
            map.put(CheckoutAddressFragment.class, (Provider) new InstanceProvider01(this));
            map.put(CheckoutTimeSelectionFragment.class, (Provider) new InstanceProvider03(this));
            map.put(CheckoutPaymentFragment.class, (Provider) new InstanceProvider06(this));
            return map;
        }

        private DispatchingAndroidInjector<Object> dispatchingInjector() {
            // Inside the step factories below, dispatchingInjector() names this class's method, so
            // each step's injector knows the checkout steps as well as the app's screens.
            return dispatching(injectorFactories());
        }

        @Override
        public void inject(CheckoutActivity activity) {
            // The activity's injector is this subcomponent's, so its fragments are looked up among
            // the checkout steps and the app's screens.
            activity.injector = dispatchingInjector();
            // The presenter gets the same exit subject this activity's checkout repository
            // completes, and the same CheckoutSteps the steps use.
            activity.checkoutActivityPresenter = new CheckoutActivityPresenter(activity, exitCheckoutSubjectProvider.get(),
                    checkoutStepsProvider.get());
            // The same manager the steps and the payment choice child get.
            activity.fragmentBackStackManager = backStackManagerProvider.get();
        }

        final class ProvidedInstance01 implements AndroidInjector.Factory<CheckoutAddressFragment> {
            @Override
            public AndroidInjector<CheckoutAddressFragment> create(CheckoutAddressFragment seed) {
                return fragment -> {
                    fragment.androidInjector = dispatchingInjector();
                    // The same back stack manager as the activity's.
                    fragment.backStackManager = backStackManagerProvider.get();
                    // The lambda builds a new SaveCheckoutAddressUseCase on each get(), over this
                    // activity's checkout repository, the shared user repository and the cart
                    // subject.
                    fragment.checkoutAddressPresenter = (CheckoutAddressPresenter) new CheckoutAddressPresenterFactory(
                            locationRepositoryProvider, loadingManagerProvider,
                            () -> new SaveCheckoutAddressUseCase(checkoutRepositoryProvider.get(), userRepositoryProvider.get(),
                                    cartInfoSubjectProvider.get()),
                            checkoutStepsProvider, userRepositoryProvider).get();
                    // The same CheckoutSteps object the presenter factory was given.
                    fragment.checkoutStep = checkoutStepsProvider.get();
                };
            }
        }

        final class ProvidedInstance03 implements AndroidInjector.Factory<CheckoutTimeSelectionFragment> {
            @Override
            public AndroidInjector<CheckoutTimeSelectionFragment> create(CheckoutTimeSelectionFragment seed) {
                return fragment -> {
                    fragment.androidInjector = dispatchingInjector();
                    // The factory is given this activity's checkout repository provider, plus the
                    // shared location repository and loading manager providers.
                    fragment.presenter = (CheckoutTimeSelectionPresenter) new CheckoutTimeSelectionPresenterFactory(
                            checkoutRepositoryProvider, locationRepositoryProvider, loadingManagerProvider).get();
                    // The back stack manager is stored in the field named requestHandler.
                    fragment.requestHandler = backStackManagerProvider.get();
                    // The same CheckoutSteps object the activity and the other steps share.
                    fragment.checkoutStep = checkoutStepsProvider.get();
                };
            }
        }

        /** The payment step gets its own subcomponent, which also serves its two children. */
        final class ProvidedInstance06 implements AndroidInjector.Factory<CheckoutPaymentFragment> {
            @Override
            public AndroidInjector<CheckoutPaymentFragment> create(CheckoutPaymentFragment fragment) {
                // A new FragmentComponent per payment step injection, so a payment step shown
                // again gets a new presenter.
                return new FragmentComponent(Preconditions.checkNotNull(fragment));
            }
        }

        /**
         * CheckoutPaymentFragment's subcomponent: one CheckoutPaymentPresenter per payment step,
         * shared by the step and its discount-bonus and payment-choice children.
         */
        public final class FragmentComponent implements AndroidInjector<CheckoutPaymentFragment> {
            /**
             * single makes one CheckoutPaymentPresenter per FragmentComponent, shared by the
             * payment step and both children.
             */
            private final Provider<CheckoutPaymentPresenter> checkoutPaymentPresenterProvider;

            FragmentComponent(CheckoutPaymentFragment checkoutPaymentFragment) {
                // The presenter factory gets the payment fragment, this activity's checkout
                // repository, the app's order and agreement repositories, the per-activity phone
                // number and a wallet factory over the activity's repository and both retry
                // holders.
                checkoutPaymentPresenterProvider = single((Provider) new CheckoutPaymentPresenterFactory(
                        InstanceFactory.create(checkoutPaymentFragment), checkoutRepositoryProvider, orderRepositoryProvider,
                        agreementRepositoryProvider, phoneNumberProvider,
                        new WalletViewModelFactory(checkoutRepositoryProvider, retryDependenciesProvider,
                                masterPassRetryDependenciesProvider)));
            }

            private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
                // A new copy of the activity's map, which already holds the app's, with the two
                // payment children added.
                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = ActivityComponent.this.injectorFactories();
                map.put(DiscountBonusFragment.class, (Provider) new InstanceProvider10(this));
                map.put(PaymentChoiceFragment.class, (Provider) new InstanceProvider13(this));
                return map;
            }

            private DispatchingAndroidInjector<Object> dispatchingInjector() {
                // Inside the child factories below this names this class's method, so the
                // children's injectors hold their own keys too.
                return dispatching(injectorFactories());
            }

            @Override
            public void inject(CheckoutPaymentFragment fragment) {
                // The injector set here is the only one whose map holds the discount-bonus and
                // payment-choice keys.
                fragment.androidInjector = dispatchingInjector();
                // The first get() here builds the presenter; the children later get the same
                // object.
                fragment.presenter = checkoutPaymentPresenterProvider.get();
                fragment.fragmentBackStackManager = backStackManagerProvider.get();
                // The same CheckoutSteps object the activity and other steps share.
                fragment.checkoutStep = checkoutStepsProvider.get();
            }

            final class ProvidedInstance10 implements AndroidInjector.Factory<DiscountBonusFragment> {
                @Override
                public AndroidInjector<DiscountBonusFragment> create(DiscountBonusFragment seed) {
                    return fragment -> {
                        // These children are DaggerFragments; the static helper sets their
                        // androidInjector to this component's injector.
                        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, dispatchingInjector());
                        // The same presenter the parent payment step holds.
                        fragment.checkoutPresenter = checkoutPaymentPresenterProvider.get();
                        // The discount use case and this presenter get the same activity-level
                        // checkout repository; the Context is the application.
                        fragment.discountBonusPresenter = new DiscountBonusPresenter(loadingManagerProvider.get(),
                                new DiscountBonusUseCase(checkoutRepositoryProvider.get()), checkoutRepositoryProvider.get(),
                                contextProvider.get());
                    };
                }
            }

            final class ProvidedInstance13 implements AndroidInjector.Factory<PaymentChoiceFragment> {
                @Override
                public AndroidInjector<PaymentChoiceFragment> create(PaymentChoiceFragment seed) {
                    return fragment -> {
                        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, dispatchingInjector());
                        // The repository and both retry holders are fetched once into locals, so
                        // every use case built below works with the same three objects, whatever
                        // the unscoped retry providers would return on another get().
                        CheckoutRepository checkoutRepository = checkoutRepositoryProvider.get();
                        RetryDependencies retryDependencies = retryDependenciesProvider.get();
                        MasterPassRetryDependencies masterPassRetryDependencies = masterPassRetryDependenciesProvider.get();
                        // One view-entity use case, built from the cards and authenticate use
                        // cases, goes both to the payment-type use case and to the presenter; the
                        // user id is read once, for the cards use case.
                        MasterPassViewEntityUseCase viewEntityUseCase = new MasterPassViewEntityUseCase(checkoutRepository,
                                new GetMasterPassCardsUseCase(checkoutRepository, masterPassRetryDependencies, retryDependencies,
                                        userIdProvider.get()),
                                new MasterPassAuthenticateUseCase(checkoutRepository, masterPassRetryDependencies, retryDependencies));
                        // The presenter also gets the init, card-named and credit-card use cases,
                        // each over the same three objects, plus the phone number kept for this
                        // activity and the application Context.
                        fragment.paymentChoicePresenter = new PaymentChoicePresenter(
                                new MasterPassPaymentTypeUseCase(viewEntityUseCase, checkoutRepository),
                                loadingManagerProvider.get(), phoneNumberProvider.get(),
                                new MasterPassInitUseCase(checkoutRepository, retryDependencies, masterPassRetryDependencies),
                                viewEntityUseCase,
                                new CardNamedPaymentUseCase(checkoutRepository, retryDependencies, masterPassRetryDependencies),
                                new CreditCardPaymentUseCase(checkoutRepository, retryDependencies, masterPassRetryDependencies),
                                checkoutRepository, contextProvider.get());
                        // The same CheckoutPaymentPresenter the parent step holds, from this
                        // component's single provider.
                        fragment.checkoutPaymentPresenter = checkoutPaymentPresenterProvider.get();
                        // The activity's back stack manager, stored in the field named
                        // fragmentHelper.
                        fragment.fragmentHelper = backStackManagerProvider.get();
                    };
                }
            }
        }
    }

    /**
     * The application must be given before build.
     */
    public static final class AppComponentBuilder {
        /**
         * Null until application() is called; build() checks it.
         */
        private BaseApplication application;

        public AppComponentBuilder application(BaseApplication application) {
            // Rejects null at once; a second call replaces the application given before.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException if application() was never called.
            Preconditions.checkBuilderRequirement(application, BaseApplication.class);
            // Each build() makes a new component with its own single instances, so two builds give
            // two cart subjects, two Room database objects and two Retrofits.
            return new AppComponent(application);
        }
    }
}
