package com.calbeza.location.xpoint.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calbeza.component.interfaces.DialogModel;
import com.calbeza.location.GeoCheckHarness;
import com.calbeza.location.LocationServiceImpl;
import com.calbeza.location.check.model.CheckReason;
import com.calbeza.location.error.LocationErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Rule: the client-key server refuses (no key was issued; a 403, error 53) and no key is kept: a
 * background check gets the failure without a dialog, a game-launch check only after the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientKeyRefusalTest {
    @Test
    public void refusedKeyFailsPlainInTheBackgroundAndAfterTheDialogAtLaunch() throws Exception {
        try (GeoCheckHarness geo = new GeoCheckHarness()) {
            ClientKeyProvider keys = LocationServiceImpl.get().clientKeyManager;
            AtomicReference<LocationErrorInfo> refusal = new AtomicReference<>();
            LicenseCallback callback = new LicenseCallback() {
                @Override
                public void onSuccess(String clientKey) {
                    fail("client key passed on: " + clientKey);
                }

                @Override
                public void onFailure(LocationErrorInfo error) {
                    refusal.set(error);
                }
            };
            keys.getClientKey(CheckReason.background, callback);
            geo.await(() -> refusal.get() != null, "no refusal; requests: " + geo.standIn.requests());
            assertEquals(refusal.get().getErrorDescription(), 53, refusal.get().getErrorCode());
            assertFalse("a background check showed a dialog", geo.dialogShown());
            assertTrue(keys.getClientKeyStorage().isInvalid());

            refusal.set(null);
            keys.getClientKey(CheckReason.gameRoundStart, callback);
            DialogModel dialog = geo.awaitDialog();
            assertTrue("not the key server's refusal: " + dialog.getTitle(), String.valueOf(dialog.getTitle()).endsWith(": 53"));
            assertNull("reported before the dialog was confirmed", refusal.get());
            dialog.clickPositive(null);
            geo.await(() -> refusal.get() != null, "no refusal after the dialog");
            assertEquals(53, refusal.get().getErrorCode());
        }
    }
}
