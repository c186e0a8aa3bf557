/*
 * Retrofit service declaration for the backend calls. Every method takes the relative endpoint as
 * path, inserted without escaping because the path is marked encoded, so callers pick the endpoint
 * on each call. Session data travels in the Bex-Ticket and Bex-Connection headers and in name,
 * ticket, type or bin query parameters. Retrofit leaves out a header or query parameter whose
 * value is null, but it rejects a null path. Each method returns an unexecuted Call, which a
 * BexCallback subclass can handle because it implements Callback.
 */
package com.lantefen.mobil.bexflowsdk.api;

import com.lantefen.mobil.bexflowsdk.api.bexrequests.CancelAfterLoginRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.CancelBeforeLoginRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.CardAddStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.CardListRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.InstallmentFrRegRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.InstallmentRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.LoginRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.OtpVerifyRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.PaymentStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.PaymentVerifyRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.RegisterAndAddStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.RegisterAndAddVerifyRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.RegisterRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.ResetPasswordCompleteRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.ResetPasswordPhoneSelectRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.ResetPasswordStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.BaseResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CancelPaymentResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CardAddResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CardAddVerifyResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CardListResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.InstallmentRegisterResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.InstallmentResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.LoginResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.NonceResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.PaymentStartResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.PaymentVerifyResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.RegisterAndAddStartResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.RegisterAndAddVerifyResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.RegisterResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.ResetPasswordCompleteResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.ResetPasswordPhoneSelectResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.ResetPasswordStartResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.UserContractResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RFM {

    /**
     * The ticket can travel twice, as the Bex-Ticket header and as the ticket query parameter;
     * each comes from its own argument, so either can be null and omitted.
     */
    @POST("{path}")
    Call<LoginResponse> requestLoginWithTicket(@Body LoginRequest request, @Header("Bex-Ticket") String ticket, @Path(value = "path", encoded = true) String path, @Query("ticket") String ticketSpecial);

    @POST("{path}")
    Call<RegisterResponse> requestRegisterWithTicket(@Body RegisterRequest request, @Header("Bex-Ticket") String ticket, @Path(value = "path", encoded = true) String path, @Query("ticket") String ticketSpecial);

    /**
     * Plain GET with no headers, body or query; only the path selects what is fetched.
     */
    @GET("{path}")
    Call<UserContractResponse> requestUserContractData(@Path(value = "path", encoded = true) String path);

    /**
     * Card listing carries the connection header, a request body and the name query, but no ticket
     * header.
     */
    @POST("{path}")
    Call<CardListResponse> requestCardList(@Header("Bex-Connection") String connection, @Body CardListRequest body, @Path(value = "path", encoded = true) String path, @Query("name") String name);

    @POST("{path}")
    Call<NonceResponse> requestNonceForPayment(@Header("Bex-Connection") String connection, @Path(value = "path", encoded = true) String path, @Query("name") String name);

    /**
     * Shares its Java name with the next method; the compiler picks one by body type, and this
     * InstallmentRequest version returns InstallmentResponse.
     */
    @POST("{path}")
    Call<InstallmentResponse> requestInstallments(@Body InstallmentRequest body, @Header("Bex-Connection") String connection, @Header("Bex-Ticket") String ticket, @Path(value = "path", encoded = true) String path, @Query("name") String name);

    /**
     * Chosen when the body is an InstallmentFrRegRequest; it returns InstallmentRegisterResponse
     * but sends the same headers and query as the overload above.
     */
    @POST("{path}")
    Call<InstallmentRegisterResponse> requestInstallments(@Body InstallmentFrRegRequest body, @Header("Bex-Connection") String connection, @Header("Bex-Ticket") String ticket, @Path(value = "path", encoded = true) String path, @Query("name") String name);

    @POST("{path}")
    Call<PaymentStartResponse> requestPaymentStart(@Body PaymentStartRequest body, @Header("Bex-Connection") String connection, @Header("Bex-Ticket") String ticket, @Path(value = "path", encoded = true) String path, @Query("name") String name);

    @POST("{path}")
    Call<PaymentVerifyResponse> requestPaymentVerify(@Body PaymentVerifyRequest body, @Header("Bex-Connection") String connection, @Header("Bex-Ticket") String ticket, @Path(value = "path", encoded = true) String path, @Query("name") String name);


    /**
     * Card-add start sends a type query instead of name and carries only the connection header, no
     * ticket.
     */
    @POST("{path}")
    Call<CardAddResponse> requestCardAddStart(@Body CardAddStartRequest body, @Header("Bex-Connection") String connection, @Path(value = "path", encoded = true) String path, @Query("type") String type);

    @POST("{path}")
    Call<CardAddVerifyResponse> requestCardVerify(@Body OtpVerifyRequest body, @Header("Bex-Connection") String connection, @Header("Bex-Ticket") String ticket, @Path(value = "path", encoded = true) String path, @Query("name") String name);

    /**
     * Before login only the ticket header is sent; compare requestCancelAfterLogin, which also
     * sends the connection header and name query.
     */
    @POST("{path}")
    Call<CancelPaymentResponse> requestCancelBeforeLogin(@Body CancelBeforeLoginRequest body, @Header("Bex-Ticket") String ticket, @Path(value = "path", encoded = true) String path);

    @POST("{path}")
    Call<CancelPaymentResponse> requestCancelAfterLogin(@Body CancelAfterLoginRequest body, @Header("Bex-Connection") String connection, @Header("Bex-Ticket") String ticket, @Path(value = "path", encoded = true) String path, @Query("name") String name);

    /**
     * The three password-reset calls send only a body and path, with no session headers.
     */
    @POST("{path}")
    Call<ResetPasswordStartResponse> requestStartPasswordReset(@Body ResetPasswordStartRequest body, @Path(value = "path", encoded = true) String path);

    @POST("{path}")
    Call<ResetPasswordCompleteResponse> requestCompletePasswordReset(@Body ResetPasswordCompleteRequest body, @Path(value = "path", encoded = true) String path);

    @POST("{path}")
    Call<ResetPasswordPhoneSelectResponse> requestPhoneSelectPasswordReset(@Body ResetPasswordPhoneSelectRequest body, @Path(value = "path", encoded = true) String path);


    /**
     * GET that sends the bin as a query parameter and reads back only the base response fields.
     */
    @GET("{path}")
    Call<BaseResponse> requestCheckBin(@Path(value = "path", encoded = true) String path, @Query("bin") String bin);

    /**
     * Register-and-add start and verify both send the connection and ticket headers together with
     * the name query.
     */
    @POST("{path}")
    Call<RegisterAndAddStartResponse> requestRegisterAndAddStart(@Body RegisterAndAddStartRequest body, @Header("Bex-Connection") String connection, @Header("Bex-Ticket") String ticket, @Path(value = "path", encoded = true) String path, @Query("name") String name);

    @POST("{path}")
    Call<RegisterAndAddVerifyResponse> requestRegisterAndAddVerify(@Body RegisterAndAddVerifyRequest body, @Header("Bex-Connection") String connection, @Header("Bex-Ticket") String ticket, @Path(value = "path", encoded = true) String path, @Query("name") String name);
}
