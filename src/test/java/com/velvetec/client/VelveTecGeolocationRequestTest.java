package com.velvetec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Looper;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Job 34: a geolocation request, with the device's location services, is posted to the engine
 * (stand-in). No licence was issued, so the engine refuses the request's licence and its error
 * reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VelveTecGeolocationRequestTest {
    @Test
    public void requestReachesTheEngineAndItsRefusalTheListener() throws Exception {
        try (BackendStandIn standIn = BackendStandIn.start()) {
            standIn.pointJvmHere();
            System.setProperty(VelveTecClient.ENGINE_URL_PROPERTY, "https://engine." + BackendStandIn.DOMAIN + "/engine/engine.php");
            Application app = RuntimeEnvironment.getApplication();
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Shadows.shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            PackageInfo playServices = new PackageInfo();
            playServices.packageName = "com.google.android.gms";
            playServices.versionName = "24.1.0";
            Shadows.shadowOf(app.getPackageManager()).installPackage(playServices);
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
            client.setLicense("not-issued");
            client.setUserId("user-1");
            client.requestGeolocation();
            long end = System.currentTimeMillis() + 5000;
            while (payload.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertNull(payload.get());
            assertEquals("SERVER_COMMUNICATION The license has expired", failure.get());
            assertEquals(java.util.List.of("engine/engine.php"), standIn.requests());
            Element services = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(standIn.body("engine/engine.php").getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("location_services").item(0);
            assertEquals("1", services.getAttribute("gps"));
            assertEquals("1", services.getAttribute("network"));
            assertEquals("24.1.0", services.getAttribute("gp_version"));
        }
    }
}
