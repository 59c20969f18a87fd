package com.calbeza.location;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.config.MainApplication;
import backend.BackendStandIn;
import com.calbeza.bet365GamesApp.geolocation.GeolocationAdapter;
import com.calbeza.component.interfaces.DialogModel;
import com.calbeza.component.uiEvents.DialogUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * For the geolocation tests that run in the started app: hands the GeolocationAdapter to
 * MainApplication against the backend stand-in, and stands in for the user at the dialogs that
 * the location service shows (they reach the screen as events on the app's event bus).
 */
public final class GeoCheckHarness implements AutoCloseable {
    public final BackendStandIn standIn;
    private final AtomicReference<DialogModel> dialog = new AtomicReference<>();

    public GeoCheckHarness() throws Exception {
        standIn = BackendStandIn.start();
        standIn.pointJvmHere();
        AppDep.getDep().getClientConstantsProvider().setPerformantDomain(BackendStandIn.DOMAIN);
        ((MainApplication) RuntimeEnvironment.getApplication()).setGeoLocationApi(new GeolocationAdapter());
        // The app's own step that takes the application's API into AppDep and initialises it.
        AppDep.Modules.GEO_LOCATION_API.getModuleCallback().setup(false);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onDialog(DialogUIEventMessage<?> message) {
        DialogModel model = message.getStackingDialogModel();
        if (message.getUIEventType() == UIEventMessageType.GEOLOCATION_SHOW_DIALOG && model != null) {
            dialog.set(model);
        }
    }

    /** Waits for the next dialog and returns it (its title carries the error code). */
    public DialogModel awaitDialog() {
        await(() -> dialog.get() != null, "no dialog shown");
        return dialog.getAndSet(null);
    }

    public boolean dialogShown() {
        return dialog.get() != null;
    }

    public void await(BooleanSupplier condition, String message) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(message, condition.getAsBoolean());
    }

    @Override
    public void close() {
        EventBus.getDefault().unregister(this);
        standIn.close();
    }
}
