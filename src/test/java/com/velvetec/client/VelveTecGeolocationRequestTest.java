package com.velvetec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** Job 34: a geolocation request is posted to the engine (stand-in) and its answer reaches the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VelveTecGeolocationRequestTest {
    @Test
    public void requestReachesTheEngineAndItsAnswerTheListener() throws Exception {
        try (BackendStandIn standIn = BackendStandIn.start()) {
            standIn.pointJvmHere();
            System.setProperty(VelveTecClient.ENGINE_URL_PROPERTY, "https://engine." + BackendStandIn.DOMAIN + "/engine/engine.php");
            Application app = RuntimeEnvironment.getApplication();
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            VelveTecClient client = new VelveTecClient(app);
            AtomicReference<String> payload = new AtomicReference<>();
            AtomicReference<String> failure = new AtomicReference<>();
            client.setEventListener(new VelveTecClientListener() {
                @Override
                public void onGeolocationAvailable(String p) {
                    payload.set(p);
                }

                @Override
                public void onGeolocationFailed(Error error, String message) {
                    failure.set(error + " " + message);
                }
            });
            client.setDeviceConfigEventListener(types -> false);
            client.setLicense("standin-license");
            client.setUserId("user-1");
            client.requestGeolocation();
            long end = System.currentTimeMillis() + 5000;
            while (payload.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertNull(failure.get());
            assertEquals("standin-geolocation-payload", payload.get());
            assertEquals(java.util.List.of("engine/engine.php"), standIn.requests());
        }
    }
}
