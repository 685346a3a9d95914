/*
 * Fills the static context in onCreate; G.context is null until the system has created the
 * application.
 */
package com.torlaDex.imamsadegh;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; keeps the application context in a static field for code that has no
 * context of its own.
 */
public class G extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
