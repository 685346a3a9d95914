/*
 * Gson target with the same two keys as the login and register replies: the token string and the
 * user object.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;
import com.torlaDex.imamsadegh.Model.UserModel.User;

public class Success {

    @SerializedName("token")
    private String token;

    @SerializedName("user")
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "Success{" +
                "token = '" + token + '\'' +
                ",user = '" + user + '\'' +
                "}";
    }
}
