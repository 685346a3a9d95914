/*
 * Everything here is static, so the client and the shared user and post live for the whole process
 * and are visible to every screen.
 */
package com.torlaDex.imamsadegh.Retorfit;

import android.os.Handler;
import android.os.Looper;

import com.torlaDex.imamsadegh.Model.PostsItem;
import com.torlaDex.imamsadegh.Model.UserModel.User;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app, and the state the screens share. The server address is the
 * system property "imamsadegh.base_url" (default a loopback address); pictures are served under
 * "uploads/" of the same address.
 */
public class RetorfitClient {
    /**
     * Read once when the class loads; Retrofit requires a base URL that ends in "/", as the
     * default does.
     */
    private static final String BASE_URL = System.getProperty("imamsadegh.base_url", "http://127.0.0.1:8080/");
    public static String CONFIG_URL_PICTURE = BASE_URL + "uploads/";
    public static User CurrentUser;
    public static PostsItem postsItem;
    private static Retrofit retrofit;

    /**
     * The client is built on the first call and reused after that.
     */
    public static Retrofit getCleint() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, as Retrofit does by itself on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
