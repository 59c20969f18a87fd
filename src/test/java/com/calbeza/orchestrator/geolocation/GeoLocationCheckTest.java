package com.calbeza.orchestrator.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbeza.component.interfaces.DialogModel;
import com.calbeza.location.GeoCheckHarness;
import com.calbeza.orchestrator.AppDep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 32: a location check at game launch, through the GeolocationAdapter handed to
 * MainApplication and LocationServiceImpl (the velvetec path). The licence server always refuses:
 * its answer has expired, so the check ends at the error dialog and reports "not granted".
 */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationCheckTest {
    @Test
    public void checkRunsThroughLocationServiceToTheLicenceRefusal() throws Exception {
        try (GeoCheckHarness geo = new GeoCheckHarness()) {
            GeoLocationController controller = AppDep.getDep().getGeoLocationConfigurationProvider();
            AtomicReference<Boolean> granted = new AtomicReference<>();
            controller.checkLocation(granted::set);
            assertTrue(controller.isGeoLocationCheckInProgress());

            DialogModel dialog = geo.awaitDialog();
            assertTrue(geo.standIn.requests().toString(), geo.standIn.requests().contains("geolocationapi/license.json"));
            assertTrue("not the expired-licence error: " + dialog.getTitle(), String.valueOf(dialog.getTitle()).endsWith(": 54"));
            assertNull("reported before the dialog was confirmed", granted.get());
            dialog.clickPositive(null);
            geo.await(() -> granted.get() != null, "no result after the dialog");
            assertEquals(Boolean.FALSE, granted.get());
            assertFalse(controller.isGeoLocationCheckInProgress());
        }
    }
}
