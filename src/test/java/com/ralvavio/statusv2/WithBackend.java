package com.ralvavio.statusv2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stubs.Backend;

/**
 * Starts the backend stand-in afresh for each test class, on the port that statusv2.url names,
 * and stores agent 7 in "MyPrefs" before each test, as the sign-in screen would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend(URI.create(Config.URL).getPort());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void storeAgent() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putString("id", "7").commit();
    }

    /** Idles the main looper, where Volley answers, until done holds or ten seconds pass. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
