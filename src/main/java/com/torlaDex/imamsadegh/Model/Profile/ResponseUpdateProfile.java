/*
 * Gson target for a profile update reply: the updated user under "user", null if the reply has
 * none.
 */
package com.torlaDex.imamsadegh.Model.Profile;

import com.google.gson.annotations.SerializedName;
import com.torlaDex.imamsadegh.Model.UserModel.User;

public class ResponseUpdateProfile {

    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "ResponseUpdateProfile{" +
                "user = '" + user + '\'' +
                "}";
    }
}
