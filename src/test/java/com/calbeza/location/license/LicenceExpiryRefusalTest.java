package com.calbeza.location.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calbeza.location.GeoCheckHarness;
import com.calbeza.location.LocationServiceImpl;
import com.calbeza.location.check.model.CheckReason;
import com.calbeza.location.error.LocationErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Rule: a licence whose expiry has passed is refused (error 54) and not kept; a background check
 * gets the refusal without a dialog, and the next check asks the licence server again.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceExpiryRefusalTest {
    @Test
    public void expiredLicenceIsRefusedAndAskedForAgain() throws Exception {
        try (GeoCheckHarness geo = new GeoCheckHarness()) {
            LicenseManager licences = LocationServiceImpl.get().getLicenseManager();
            AtomicReference<LocationErrorInfo> refusal = new AtomicReference<>();
            LicenseCallback callback = new LicenseCallback() {
                @Override
                public void onSuccess(String license) {
                    fail("expired licence passed on: " + license);
                }

                @Override
                public void onFailure(LocationErrorInfo error) {
                    refusal.set(error);
                }
            };
            for (int check = 1; check <= 2; check++) {
                refusal.set(null);
                licences.getLicense(CheckReason.background, callback);
                geo.await(() -> refusal.get() != null, "no refusal; requests: " + geo.standIn.requests());
                assertEquals(refusal.get().getErrorDescription(), 54, refusal.get().getErrorCode());
                assertFalse("a background check showed a dialog", geo.dialogShown());
                assertTrue(licences.shouldRequestLicense());
                assertEquals(check, Collections.frequency(geo.standIn.requests(), "geolocationapi/license.json"));
            }
        }
    }
}
