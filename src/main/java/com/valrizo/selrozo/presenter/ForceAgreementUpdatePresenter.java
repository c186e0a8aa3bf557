package com.valrizo.selrozo.presenter;

import androidx.lifecycle.LifecycleObserver;

import com.valrizo.selrozo.data.api.AgreementService;
import com.valrizo.selrozo.data.model.request.AgreementEnforcementRequest;
import com.valrizo.selrozo.data.user.model.UserInfo;

import java.util.List;

import app.cart.CartInfoUseCase;
import app.di.module.UserRepository;
import app.di.module.session.LoginUseCase;
import app.util.AppUtils;
import app.util.RxExtensionsKt;
import io.reactivex.Single;

/**
 * The agreement update of a log-in held back by an enforcement: the agreements' texts, and their
 * acceptance, after which the log-in goes on as LoginUseCase goes on after its reply.
 */
public class ForceAgreementUpdatePresenter implements LifecycleObserver {

    public final AgreementService agreementService;
    public final UserRepository userRepository;
    public final CartInfoUseCase cartInfoUseCase;

    public ForceAgreementUpdatePresenter(AgreementService agreementService, UserRepository userRepository, CartInfoUseCase cartInfoUseCase) {
        this.agreementService = agreementService;
        this.userRepository = userRepository;
        this.cartInfoUseCase = cartInfoUseCase;
    }

    /** The membership agreement's text, or else the privacy terms'. */
    public Single<String> agreement(boolean membership) {
        return AppUtils.applySchedulers(membership ? agreementService.getMemberShipAgreement() : agreementService.getPrivacyAgreement());
    }

    /** Accepts the agreements for the enforcement's e-mail and token, then goes on with the log-in as LoginUseCase does. */
    public Single<UserInfo> acceptAgreements(String email, String token, List<String> agreements) {
        AgreementEnforcementRequest request = new AgreementEnforcementRequest();
        request.setEmail(email);
        request.setToken(token);
        request.setAcceptedAgreements(agreements);
        return new LoginUseCase(userRepository, cartInfoUseCase)
                .continueAfter(RxExtensionsKt.asCompletableRequest(agreementService.acceptAgreements(request)));
    }
}
