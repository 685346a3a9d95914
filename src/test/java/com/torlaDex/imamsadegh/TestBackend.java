package com.torlaDex.imamsadegh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torlaDex.imamsadegh.DataBase.AppDataBase;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.OkHttpClient;
import stub.backend.Backend;

/**
 * The backend stand-in for the tests: started once, with the app's base-URL setting pointed at it
 * before the app first reads it. settle() lets the app's requests and their callbacks run to the end.
 */
public final class TestBackend {
    public static final Backend backend = start();

    private static Backend start() {
        try {
            Backend b = Backend.start(Files.createTempFile("backend", ".log"));
            System.setProperty("imamsadegh.base_url", b.url());
            return b;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until no request of the app is running and nothing is left to run. */
    public static void settle() {
        OkHttpClient client = (OkHttpClient) RetorfitClient.getCleint().callFactory();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    /** The backend's log: codes it "sends" by SMS or email, among other lines. */
    public static String log() throws Exception {
        return new String(Files.readAllBytes(backend.log()), "UTF-8");
    }

    /** Forgets what earlier tests left in the app's static state (they share one class loader). */
    public static void reset() throws Exception {
        RetorfitClient.CurrentUser = null;
        RetorfitClient.postsItem = null;
        Field db = AppDataBase.class.getDeclaredField("dataBase");
        db.setAccessible(true);
        db.set(null, null);
    }

    private TestBackend() {
    }
}
