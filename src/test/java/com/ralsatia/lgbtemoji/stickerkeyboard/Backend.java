package com.ralsatia.lgbtemoji.stickerkeyboard;

import android.content.ComponentName;

import com.android.vending.billing.BillingServiceStandIn;

import androidx.core.content.FileProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** Starts the backend stand-in, points the app at it, and binds the billing stand-in as the host would. */
public class Backend extends ExternalResource {
    public BackendServer server;
    public final BillingServiceStandIn billing = new BillingServiceStandIn();

    @Override
    protected void before() throws Exception {
        server = new BackendServer(new File("stubs/backend"));
        System.setProperty("backend.origin", server.origin());
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "billing"), billing);
        // FileProvider keeps its roots in a static cache, which would hold an earlier test's folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until condition holds, as background work finishes. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }
}
