/*
 * Retrofit contract for the checkout flow. It creates a checkout (regular, anonymous or added to
 * an existing order), saves its address and delivery slot, and applies coupons, vouchers, instant
 * discounts and card rewards. It also pays offline or through credit card, Masterpass, GarantiPay
 * or BKM. Apart from the three creation calls, each endpoint addresses an existing checkout
 * through the checkoutId path segment. Every call except validateGarantiPayPayment returns a
 * Single, so each subscription yields one response or one error.
 */
package com.valrizo.selrozo.data.api;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.checkout.model.BonusInfoRaw;
import com.valrizo.selrozo.data.checkout.model.CreateAnonymousCheckoutRequest;
import com.valrizo.selrozo.data.common.model.TimeSlotsResponse;
import com.valrizo.selrozo.data.model.request.checkout.AddressSaveRequest;
import com.valrizo.selrozo.data.model.request.checkout.BinCodeValidateRequest;
import com.valrizo.selrozo.data.model.request.checkout.CheckoutCreateRequest;
import com.valrizo.selrozo.data.model.request.checkout.CheckoutTimeScheduleRequest;
import com.valrizo.selrozo.data.model.request.checkout.ChequeRequest;
import com.valrizo.selrozo.data.model.request.checkout.CreditCardPaymentRequest;
import com.valrizo.selrozo.data.model.request.checkout.GarantiPayBKMPaymentRequest;
import com.valrizo.selrozo.data.model.request.checkout.GarantiPayCallbackRequest;
import com.valrizo.selrozo.data.model.request.checkout.GetCreditCardBonusRequest;
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscount;
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscountRequest;
import com.valrizo.selrozo.data.model.request.checkout.MasterpassPaymentRequest;
import com.valrizo.selrozo.data.model.request.checkout.OfflinePaymentRequest;
import com.valrizo.selrozo.data.model.request.checkout.VoucherRequest;
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.checkout.BinCodeValidationResponse;
import com.valrizo.selrozo.data.model.response.checkout.BkmTokenResponse;
import com.valrizo.selrozo.data.model.response.checkout.GarantiPayPaymentResponse;
import com.valrizo.selrozo.data.model.response.checkout.MasterpassTokenResponse;
import com.valrizo.selrozo.data.model.response.checkout.RewardInfo;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CheckoutService {
    @POST("/checkouts/{checkoutId}/instant-discounts")
    Single<AppResponse<Map<String, InstantDiscount>>> checkForInstantDiscounts(@Path("checkoutId") Long checkoutId, @Body InstantDiscountRequest instantDiscountRequest);

    /**
     * Takes an orderId rather than a checkoutId and sends no body. Like the other two creation
     * calls, it answers with a CartInfo.
     */
    @POST("/checkouts/additional/{orderId}")
    Single<AppResponse<CartInfo>> createAdditionCheckout(@Path("orderId") Long orderId);

    @POST("checkouts/anonymous")
    Single<AppResponse<CartInfo>> createAnonymousCheckout(@Body CreateAnonymousCheckoutRequest createAnonymousCheckoutRequest);

    @POST("checkouts")
    Single<AppResponse<CartInfo>> createCheckout(@Body CheckoutCreateRequest checkoutCreateRequest);

    @GET("/checkouts/{checkoutId}/balances")
    Single<AppResponse<List<BonusInfoRaw>>> getBalances(@Path("checkoutId") Long checkoutId);

    @POST("/checkouts/{checkoutId}/token/bkm")
    Single<AppResponse<BkmTokenResponse>> getBkmToken(@Path("checkoutId") Long checkoutId, @Body GarantiPayBKMPaymentRequest garantiPayBKMPaymentRequest);

    /**
     * Declaring LinkedHashMap makes the converter build that type, so iterating the rewards
     * follows the order in which their keys were read.
     */
    @POST("/checkouts/{checkoutId}/card-rewards")
    Single<AppResponse<LinkedHashMap<String, RewardInfo>>> getCreditCardBonus(@Path("checkoutId") Long checkoutId, @Body GetCreditCardBonusRequest getCreditCardBonusRequest);

    @GET("/checkouts/{checkoutId}/agreements/masterpass")
    Single<AppResponse<String>> getMasterpassAgreement(@Path("checkoutId") Long checkoutId);

    /**
     * The body is typed Object, so the configured converter serializes whatever value the caller
     * passes.
     */
    @POST("/checkouts/{checkoutId}/token/masterpass")
    Single<AppResponse<MasterpassTokenResponse>> getMasterpassToken(@Path("checkoutId") Long checkoutId, @Body Object body);

    @GET("/checkouts/{checkoutId}/coupons")
    Single<AppResponse<List<ChequeInfo>>> getUsableCoupons(@Path("checkoutId") Long checkoutId);

    @POST("/checkouts/{checkoutId}/purchase/offline")
    Single<AppResponse<OrderInfo>> payOffline(@Path("checkoutId") Long checkoutId, @Body OfflinePaymentRequest offlinePaymentRequest);

    /**
     * Unlike payOffline, payWithGarantiPay and payWithMasterpass, this result is an untyped
     * Object, which the caller must inspect itself.
     */
    @POST("/checkouts/{checkoutId}/purchase/online/credit-card")
    Single<AppResponse<Object>> payWithCreditCard(@Path("checkoutId") Long checkoutId, @Body CreditCardPaymentRequest creditCardPaymentRequest);

    /**
     * Returns a GarantiPayPaymentResponse rather than an OrderInfo. validateGarantiPayPayment,
     * which takes a GarantiPayCallbackRequest for the same checkoutId, is the GarantiPay call that
     * yields an OrderInfo.
     */
    @POST("/checkouts/{checkoutId}/purchase/online/garantipay")
    Single<AppResponse<GarantiPayPaymentResponse>> payWithGarantiPay(@Path("checkoutId") Long checkoutId, @Body GarantiPayBKMPaymentRequest garantiPayBKMPaymentRequest);

    @POST("/checkouts/{checkoutId}/purchase/online/masterpass")
    Single<AppResponse<OrderInfo>> payWithMasterpass(@Path("checkoutId") Long checkoutId, @Body MasterpassPaymentRequest masterpassPaymentRequest);

    @GET("/checkouts/{checkoutId}/schedule-info")
    Single<AppResponse<TimeSlotsResponse>> retrieveTimeSlots(@Path("checkoutId") Long checkoutId);

    /**
     * Address and schedule updates both use PUT and return the refreshed CartInfo.
     */
    @PUT("/checkouts/{checkoutId}/addresses")
    Single<AppResponse<CartInfo>> saveCheckoutAddress(@Path("checkoutId") Long checkoutId, @Body AddressSaveRequest addressSaveRequest);

    @PUT("/checkouts/{checkoutId}/schedule")
    Single<AppResponse<CartInfo>> scheduleDelivery(@Path("checkoutId") Long checkoutId, @Body CheckoutTimeScheduleRequest checkoutTimeScheduleRequest);

    /**
     * Coupons and vouchers go to separate endpoints with separate request types, but both return a
     * ChequeInfo. A GET on this same coupons path lists the usable ones.
     */
    @POST("/checkouts/{checkoutId}/coupons")
    Single<AppResponse<ChequeInfo>> useCheque(@Path("checkoutId") Long checkoutId, @Body ChequeRequest chequeRequest);

    @POST("/checkouts/{checkoutId}/vouchers")
    Single<AppResponse<ChequeInfo>> useVoucher(@Path("checkoutId") Long checkoutId, @Body VoucherRequest voucherRequest);

    @POST("/checkouts/{checkoutId}/bin-codes/validate")
    Single<AppResponse<BinCodeValidationResponse>> validateBinCode(@Path("checkoutId") Long checkoutId, @Body BinCodeValidateRequest binCodeValidateRequest);

    /**
     * Sends no body: the checkoutId alone identifies the BKM payment, and the call returns the
     * resulting OrderInfo.
     */
    @POST("/checkouts/{checkoutId}/purchase/online/bkm")
    Single<AppResponse<OrderInfo>> validateBkmPayment(@Path("checkoutId") Long checkoutId);

    /**
     * The path root is garanti-pay rather than checkouts, with the checkoutId as its only segment.
     */
    @POST("/garanti-pay/{checkoutId}")
    Observable<AppResponse<OrderInfo>> validateGarantiPayPayment(@Path("checkoutId") Long checkoutId, @Body GarantiPayCallbackRequest garantiPayCallbackRequest);
}
