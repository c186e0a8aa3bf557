package app.host;

import org.junit.rules.ExternalResource;

import com.valrizo.selrozo.data.model.request.OtpVerificationRequest;
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest;
import com.valrizo.selrozo.data.model.response.OtpResponse;
import com.valrizo.selrozo.data.user.UserService;
import com.valrizo.selrozo.data.user.model.UserInfo;

import app.cart.CartInfoUseCase;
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

/**
 * The backend stand-in of stubs/backend, started on a free port of this machine for one test, with
 * the app pointed at it as the endpoint picker would, and the push SDK at its collector; background
 * work runs at once.
 */
public class StandInBackend extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = new Backend().start(0);
        LocalBackend.pointAt("http://localhost:" + backend.port() + "/");
        Tracker.collectorUrl = "http://localhost:" + backend.port() + "/collector/";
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

    @Override
    protected void after() {
        backend.stop();
        Tracker.collectorUrl = null;
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
