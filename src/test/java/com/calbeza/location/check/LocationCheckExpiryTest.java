package com.calbeza.location.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbeza.component.interfaces.DialogModel;
import com.calbeza.location.GeoCheckHarness;
import com.calbeza.location.LocationServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Rule: the backend's check result holds until its expiry. A valid unexpired result makes the
 * location valid; one whose expiry has passed shows error 55 and ends "not valid". Runs behind the
 * licence (which always refuses): from the engine's answer reaching the checker.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationCheckExpiryTest {
    @Test
    public void expiredCheckResultIsNotValid() throws Exception {
        try (GeoCheckHarness geo = new GeoCheckHarness()) {
            LocationChecker checker = LocationServiceImpl.get().getGeoLocationCheckManager();
            AtomicReference<Boolean> update = new AtomicReference<>();
            checker.setGeoLocationUpdateListener(update::set);

            checker.onGeolocationAvailable("standin-geolocation-payload");
            geo.await(() -> update.get() != null, "no update; requests: " + geo.standIn.requests());
            assertEquals("the stand-in's result is valid until 2099", Boolean.TRUE, update.get());
            assertTrue(checker.getLastCheckState().isValid());

            checker.reset();
            update.set(null);
            geo.standIn.answer("geolocationapi/check", 200, "{\"created\": \"2024-01-01T00:00:00Z\","
                    + " \"expires\": \"2024-01-01T00:05:00Z\", \"ipchange\": false, \"reason\": [], \"state\": 2}");
            checker.onGeolocationAvailable("standin-geolocation-payload");
            DialogModel dialog = geo.awaitDialog();
            assertTrue("not the expired-check error: " + dialog.getTitle(), String.valueOf(dialog.getTitle()).endsWith(": 55"));
            dialog.clickPositive(null);
            geo.await(() -> update.get() != null, "no update after the dialog");
            assertEquals(Boolean.FALSE, update.get());
            assertFalse(checker.getLastCheckState().isValid());
        }
    }
}
