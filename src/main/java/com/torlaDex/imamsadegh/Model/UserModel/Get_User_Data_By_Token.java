/*
 * Reply holder that Gson fills from an object with a nested "user" object, parsed into User, and
 * an "expire_day" value kept as a string; either is null when its key is missing.
 */
package com.torlaDex.imamsadegh.Model.UserModel;

import com.google.gson.annotations.SerializedName;

public class Get_User_Data_By_Token {

    @SerializedName("user")
    private User user;

    @SerializedName("expire_day")
    private String expireDay;

    public User getUser() {
        return user;
    }

    public String getExpireDay() {
        return expireDay;
    }

    @Override
    public String toString() {
        return "Get_User_Data_By_Token{" +
                "user = '" + user + '\'' +
                ",expire_day = '" + expireDay + '\'' +
                "}";
    }
}
