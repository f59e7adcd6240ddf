// Stand-in for the Facebook Login SDK's LoginResult (com.facebook.login.LoginResult): what a
// successful sign-in hands back.
package com.facebook.login;

public class LoginResult {

    private final String profileJson;

    LoginResult(String profileJson) {
        this.profileJson = profileJson;
    }

    /**
     * The signed-in user's Graph "me" object as JSON (id, name, first_name, last_name, email). The
     * stand-in hands it with the result instead of through a separate Graph request.
     */
    public String getProfileJson() {
        return profileJson;
    }
}
