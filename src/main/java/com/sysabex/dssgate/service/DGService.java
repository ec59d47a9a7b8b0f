package com.sysabex.dssgate.service;

import com.sysabex.dssgate.client.dto.request.AuthorizeRequestDto;
import com.sysabex.dssgate.client.dto.request.AutoLoginForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.ChangePasswordRequestDto;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeRequestDto;
import com.sysabex.dssgate.client.dto.request.McLoginResultRequestDto;
import com.sysabex.dssgate.client.dto.request.McVerifyResultRequestDto;
import com.sysabex.dssgate.client.dto.request.PasswordLoginRequestDto;
import com.sysabex.dssgate.client.dto.request.PasswordResetStartRequestDto;
import com.sysabex.dssgate.client.dto.request.RemoveAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.SaveDigitalIdRequestDto;
import com.sysabex.dssgate.client.dto.request.UpdateEmailRequestDto;
import com.sysabex.dssgate.client.dto.request.UpdateRegisteredEmailRequestDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.AutoLoginForAccountResponseDto;
import com.sysabex.dssgate.client.dto.response.ChangePasswordResponseDto;
import com.sysabex.dssgate.client.dto.response.GetContextUrlResponseDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;
import com.sysabex.dssgate.client.dto.response.McVerifyResultResponseDto;
import com.sysabex.dssgate.client.dto.response.PasswordLoginResponseDto;
import com.sysabex.dssgate.client.dto.response.PasswordResetStartResponseDto;
import com.sysabex.dssgate.client.dto.response.RemoveAccountResponseDto;
import com.sysabex.dssgate.client.dto.response.SaveDigitalIdResponseDto;
import com.sysabex.dssgate.client.dto.response.UpdateEmailResponseDto;
import com.sysabex.dssgate.client.dto.response.UpdateRegisteredEmailResponseDto;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The gateway's calls, relative to BaseUrlProvider.getServiceUrl(). The login session travels in
 * the DGSession cookie (CookieInterceptor); bodies are JSON (Jackson).
 */
public interface DGService {

    /**
     * Has no parameter, so it sends no request DTO; the answer is the list of apps and their
     * context URLs.
     */
    @POST("api/getContextUrl")
    Call<GetContextUrlResponseDto> getContextUrl();

    /**
     * Shares its request and response types with authorizeClientResult, so only the path tells the
     * gateway which step is meant.
     */
    @POST("api/authorizeClient")
    Call<AuthorizeResponseDto> authorizeClient(@Body AuthorizeRequestDto requestDto);

    @POST("api/authorizeClientResult")
    Call<AuthorizeResponseDto> authorizeClientResult(@Body AuthorizeRequestDto requestDto);

    /**
     * Returns the mobile-connect login outcome, with the login fields of BaseLoginResponseDto.
     */
    @POST("api/mcResult")
    Call<McLoginResultResponseDto> mcResult(@Body McLoginResultRequestDto requestDto);

    /**
     * This is the only GET here and the only call that returns a raw ResponseBody instead of a
     * DTO, so no JSON parsing happens. The caller decodes the image and must close the body.
     */
    @GET("api/captcha")
    Call<ResponseBody> captcha();

    /**
     * Returns the same type as getLoginTypeForAccount; this one starts from the user's input, the
     * other from a remembered account.
     */
    @POST("api/getLoginType")
    Call<GetLoginTypeResponseDto> getLoginType(@Body GetLoginTypeRequestDto requestDto);

    /**
     * The response adds showCaptcha to the login fields.
     */
    @POST("api/passwordLogin")
    Call<PasswordLoginResponseDto> passwordLogin(@Body PasswordLoginRequestDto requestDto);

    @POST("api/changePassword")
    Call<ChangePasswordResponseDto> changePassword(@Body ChangePasswordRequestDto requestDto);

    /**
     * First step of a reset; mcVerifyResult checks the verification afterwards.
     */
    @POST("api/startResetPassword")
    Call<PasswordResetStartResponseDto> startResetPassword(@Body PasswordResetStartRequestDto requestDto);

    @POST("api/mcVerifyResult")
    Call<McVerifyResultResponseDto> mcVerifyResult(@Body McVerifyResultRequestDto requestDto);

    @POST("api/getLoginTypeForAccount")
    Call<GetLoginTypeResponseDto> getLoginTypeForAccount(@Body GetLoginTypeForAccountRequestDto requestDto);

    /**
     * Signs in with a remembered account, answering with the login fields like the other login
     * calls.
     */
    @POST("api/autoLoginForAccount")
    Call<AutoLoginForAccountResponseDto> autoLoginForAccount(@Body AutoLoginForAccountRequestDto requestDto);

    @POST("api/removeAccount")
    Call<RemoveAccountResponseDto> removeAccount(@Body RemoveAccountRequestDto requestDto);

    @POST("api/saveDigitalId")
    Call<SaveDigitalIdResponseDto> saveDigitalId(@Body SaveDigitalIdRequestDto requestDto);

    /**
     * updateEmail and updateRegisteredEmail are separate endpoints with separate DTOs; do not swap
     * them.
     */
    @POST("api/updateEmail")
    Call<UpdateEmailResponseDto> updateEmail(@Body UpdateEmailRequestDto requestDto);

    @POST("api/updateRegisteredEmail")
    Call<UpdateRegisteredEmailResponseDto> updateRegisteredEmail(@Body UpdateRegisteredEmailRequestDto requestDto);
}
