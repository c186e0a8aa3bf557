/*
 * Retrofit contract that fetches the FAQ entries for OTP login as a Single list of FaqInfo.
 */
package com.valrizo.selrozo.data.api;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.FaqInfo;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

public interface FAQService {
    @GET("/faqs/otp")
    Single<AppResponse<List<FaqInfo>>> getOtpLoginFaqs();
}
