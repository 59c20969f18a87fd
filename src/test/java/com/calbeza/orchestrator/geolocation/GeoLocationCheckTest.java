package com.calbeza.orchestrator.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.config.MainApplication;
import backend.BackendStandIn;
import com.calbeza.bet365GamesApp.geolocation.GeolocationAdapter;
import com.calbeza.component.uiEvents.DialogUIEventMessage;
import com.calbeza.orchestrator.AppDep;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

/** Job 32: a location check at game launch through the GeolocationAdapter handed to MainApplication. */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationCheckTest {
    public static class Dialogs {
        public final AtomicReference<DialogUIEventMessage<?>> shown = new AtomicReference<>();

        @Subscribe
        public void onDialog(DialogUIEventMessage<?> message) {
            shown.set(message);
        }
    }

    @Test
    public void checkRunsThroughLocationServiceToTheLicenceRefusal() throws Exception {
        try (BackendStandIn standIn = BackendStandIn.start()) {
            standIn.pointJvmHere();
            MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
            AppDep.getDep().getClientConstantsProvider().setPerformantDomain(BackendStandIn.DOMAIN);
            app.setGeoLocationApi(new GeolocationAdapter());
            AppDep.Modules.GEO_LOCATION_API.getModuleCallback().setup(false);
            Dialogs dialogs = new Dialogs();
            EventBus.getDefault().register(dialogs);
            try {

            GeoLocationController controller = AppDep.getDep().getGeoLocationConfigurationProvider();
            AtomicReference<Boolean> granted = new AtomicReference<>();
            controller.checkLocation(granted::set);
            assertTrue(controller.isGeoLocationCheckInProgress());
            long end = System.currentTimeMillis() + 5000;
            while (dialogs.shown.get() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no error dialog; requests: " + standIn.requests(), dialogs.shown.get());
            assertTrue(standIn.requests().toString(), standIn.requests().contains("geolocationapi/license.json"));
            assertEquals(null, granted.get());
            String title = String.valueOf(dialogs.shown.get().getStackingDialogModel().getTitle());
            assertTrue("not the expired-licence error: " + title, title.endsWith(": 54"));
            dialogs.shown.get().getStackingDialogModel().clickPositive(null);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Boolean.FALSE, granted.get());
            assertFalse(controller.isGeoLocationCheckInProgress());
            } finally {
                EventBus.getDefault().unregister(dialogs);
            }
        }
    }
}
