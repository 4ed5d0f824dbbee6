package com.braveto.auth;

import com.braveto.auth.model.AuthResponse;
import com.braveto.auth.model.LoginRequest;
import com.braveto.auth.model.PasswordChangeRequest;

import i.b.l;

/**
 * Each method binds to one path under auth/res/auth. Only authenticate returns a body.
 */
public interface AuthService {

    @l("auth/res/auth/authenticate")
    i.b_2<AuthResponse> authenticate(@i.b.a_2 LoginRequest request);

    @l("auth/res/auth/changePassword")
    i.b_2<Void> changePassword(@i.b.a_2 PasswordChangeRequest request);

}
