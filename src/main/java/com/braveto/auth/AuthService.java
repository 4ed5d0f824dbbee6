/*
 * Declares two Retrofit POST calls, each sending its request object as the body; the paths resolve
 * against the base URL of whichever Retrofit instance builds this interface.
 */
package com.braveto.auth;

import com.braveto.auth.model.AuthResponse;
import com.braveto.auth.model.LoginRequest;
import com.braveto.auth.model.PasswordChangeRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthService {

    @POST("auth/res/auth/authenticate")
    Call<AuthResponse> authenticate(@Body LoginRequest request);

    @POST("auth/res/auth/changePassword")
    Call<Void> changePassword(@Body PasswordChangeRequest request);

}
