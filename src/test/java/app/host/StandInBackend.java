package app.host;

import org.junit.rules.ExternalResource;

import com.valrizo.selrozo.data.model.request.OtpVerificationRequest;
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest;
import com.valrizo.selrozo.data.model.response.OtpResponse;
import com.valrizo.selrozo.data.user.UserService;
import com.valrizo.selrozo.data.user.model.UserInfo;

import com.valrizo.selrozo.data.common.model.TimeSlotInterval;
import com.valrizo.selrozo.data.common.model.TimeSlots;
import com.valrizo.selrozo.data.common.model.TimeSlotsResponse;
import com.valrizo.selrozo.data.model.request.CartItemRequest;
import com.valrizo.selrozo.data.model.request.CartItemsRequest;
import com.valrizo.selrozo.data.model.request.RegionRequest;
import com.valrizo.selrozo.data.model.request.address.AddressSaveRequest;
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressSaveRequest;
import com.valrizo.selrozo.data.model.request.checkout.CheckoutTimeScheduleRequest;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.location.Address;

import app.cart.CartInfoUseCase;
import app.checkout.CheckoutRepository;
import app.checkout.TimeSlotsMapper;
import app.checkout.usecase.CreateCheckoutUseCase;
import app.checkout.usecase.SaveCheckoutAddressUseCase;
import app.di.service.LocationRepository;
import app.di.module.BadRequestErrorHandler;
import app.di.module.Code40002ErrorHandler;
import app.di.module.EnforcementErrorHandler;
import app.di.module.UserRepository;
import app.di.module.user.UserHolder;
import app.di.module.user.UserServiceHolder;
import app.di.service.CartRepository;
import app.network.ServiceFactory;
import app.tracking.Tracker;
import app.util.AppUtils;
import app.util.RxExtensionsKt;
import backend.Backend;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import pelriren.masterpass.util.MasterPassInfo;

/**
 * The backend stand-in of stubs/backend, started on a free port of this machine for one test, with
 * the app pointed at it as the endpoint picker would, the push SDK at its collector and the wallet
 * SDK at its wallet (with the wallet's key); background work runs at once.
 */
public class StandInBackend extends ExternalResource {
    public Backend backend;
    /** The cart of the checkout that checkoutToPay left at the payment step, as the time step's reply gives it. */
    public CartInfo paymentCart;

    @Override
    protected void before() throws Throwable {
        backend = new Backend().start(0);
        LocalBackend.pointAt("http://localhost:" + backend.port() + "/");
        Tracker.collectorUrl = "http://localhost:" + backend.port() + "/collector/";
        MasterPassInfo.baseUrl = "http://localhost:" + backend.port() + "/masterpass/v2";
        MasterPassInfo.rsaModulus = backend.payments.walletKey();
    }

    /** The user repository as the app's component builds it. */
    public UserRepository users() {
        return new UserRepository(new UserServiceHolder(ServiceFactory.createService(UserService.class)), new UserHolder(),
                new EnforcementErrorHandler(), new Code40002ErrorHandler(), new BadRequestErrorHandler());
    }

    public CartInfoUseCase cartInfo() {
        return new CartInfoUseCase(BehaviorSubject.create(), CartRepository.getInstance(), PublishSubject.create());
    }

    /** Asks for a log-in code for the phone, as the log-in screen does, and returns its claim id. */
    public String askCode(String phone) {
        PhoneAuthRequest request = new PhoneAuthRequest();
        request.setPhoneNumber(phone);
        return AppUtils.<OtpResponse>applySchedulers(users().getUserRemoteDataSource().getUserService()
                .sendOtpForLogin(request)).blockingGet().getClaimId();
    }

    /**
     * Logs in with the code, as the log-in use case does (with the UI's screens, still out of the
     * build): the reply through the agreements check, then the user read anew.
     */
    public io.reactivex.Single<UserInfo> logIn(String claimId, String code) {
        UserRepository users = users();
        return RxExtensionsKt.asCompletableRequest(AppUtils.composeWith(users.getUserRemoteDataSource().getUserService()
                .loginWithOtpSingle(new OtpVerificationRequest(claimId, code)), users.getUserAgreementsErrorHandler()))
                .andThen(users.clearLocalUser()).andThen(users.getUser());
    }

    /** Logs in with the code that the SMS brings. */
    public UserInfo logIn(String phone) {
        return logIn(askCode(phone), backend.lastCode(phone)).blockingGet();
    }

    /** The session's delivery region: Moda (Kadıköy, İstanbul), where the stand-in delivers. */
    public void regionModa() {
        RegionRequest moda = new RegionRequest();
        moda.setServiceAreaObjectId(340101L);
        LocationRepository.getInstance().saveRegion(moda).blockingGet();
    }

    /** Delivery region Moda, and in the session's cart a milk and two cheeses, over the minimum amount. */
    public void cartInModa() {
        regionModa();
        CartItemsRequest items = new CartItemsRequest();
        items.setItems(new java.util.ArrayList<>());
        for (long[] amount : new long[][]{{2101, 1}, {2201, 2}}) {
            CartItemRequest item = new CartItemRequest();
            item.setProductId(amount[0]);
            item.setStoreId(1L);
            item.setUnit("PIECE");
            item.setAmount((int) amount[1]);
            items.getItems().add(item);
        }
        AppUtils.<CartInfo>applySchedulers(CartRepository.getInstance().cartService.updateCartItemSingle(items)).blockingGet();
    }

    /**
     * Ayşe logged in, a cart over the minimum amount and its checkout up to the payment step (a new
     * delivery address, the first open time slot), as the checkout's screens leave it; its id.
     */
    public long checkoutToPay() {
        logIn("5321234567");
        cartInModa();
        AddressSaveRequest fields = new AddressSaveRequest();
        fields.name = "Ev";
        fields.cityId = 34L;
        fields.townId = 3401L;
        fields.districtId = 340101L;
        fields.streetId = 1L;
        fields.detail = "No: 5 D: 3";
        fields.phoneNumber = "5321234567";
        Address home = AppUtils.<Address>applySchedulers(LocationRepository.getInstance().locationService.addDeliveryAddress(
                new DeliveryAddressSaveRequest(fields, "Ayşe", "Yılmaz", true, null)).singleOrError()).blockingGet();
        CheckoutRepository checkouts = CheckoutRepository.getInstance();
        long checkoutId = new CreateCheckoutUseCase(BehaviorSubject.create(), checkouts, PublishSubject.create(), users())
                .execute(new CreateCheckoutUseCase.Params("NO_ALTERNATIVE", false)).blockingGet().getLine().getId();
        new SaveCheckoutAddressUseCase(checkouts, users(), BehaviorSubject.create()).execute(new SaveCheckoutAddressUseCase.Params(
                checkoutId, new com.valrizo.selrozo.data.model.request.checkout.AddressSaveRequest(home.getId(), home.getId()))).blockingGet();
        TimeSlots slots = TimeSlotsMapper.INSTANCE.apply(AppUtils.<TimeSlotsResponse>applySchedulers(
                checkouts.getCheckoutService().retrieveTimeSlots(checkoutId)).blockingGet());
        for (java.util.Map.Entry<java.util.Date, java.util.List<TimeSlotInterval>> day : slots.getDateTimeSlotMap().entrySet()) {
            for (TimeSlotInterval slot : day.getValue()) {
                if (slot.getActive()) {
                    paymentCart = AppUtils.<CartInfo>applySchedulers(checkouts.getCheckoutService().scheduleDelivery(checkoutId, new CheckoutTimeScheduleRequest(
                            CheckoutRepository.Companion.getDATE_FORMAT().format(day.getKey()), slot.getDistrictTimeSlotId(), "", true, false, false)))
                            .blockingGet();
                    return checkoutId;
                }
            }
        }
        throw new IllegalStateException("no open time slot");
    }

    @Override
    protected void after() {
        backend.stop();
        Tracker.collectorUrl = null;
        MasterPassInfo.baseUrl = null;
        MasterPassInfo.rsaModulus = null;
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
