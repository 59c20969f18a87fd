package tech.solnovia.sdk

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import backend.BackendStandIn
import com.google.android.gms.location.LocationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.solnovia.data.LocationReceiver
import tech.solnovia.sdk.startup.XpointSdkInternalInitializer
import java.util.concurrent.atomic.AtomicReference

/** Job 33: XpointSdk.init, then a check against the solnovia API stand-in, to its signed result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XpointSdkCheckTest {
    @Test
    fun checkReachesTheStandInAndReportsItsResult() {
        BackendStandIn.start().use { standIn ->
            standIn.pointJvmHere()
            System.setProperty(XpointApiImpl.HOST_PROPERTY, "https://xpoint.${BackendStandIn.DOMAIN}/xpoint")
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            XpointSdkInternalInitializer().create(app)
            shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallbackCellInfos(emptyList())
            // A location fix first: without one the check waits for it (12 s) and is denied.
            val fix = Location("fused").apply {
                latitude = 43.65; longitude = -79.38; accuracy = 20f; time = System.currentTimeMillis()
            }
            LocationReceiver().onReceive(app, Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                LocationResult.create(listOf(fix))))

            val sdk = XpointSdk.init("standin-client", CachedSessionIdentity())
            val key = SessionKey("standin-client", "user-1", null, "brand", EnvironmentType.PROD)
            sdk.pendingSession.value = key
            val result = AtomicReference<CheckResult?>()
            PeriodicCheckerFactoryImpl(sdk, key).create().start { r ->
                if (r.status == CheckResponseStatus.ALLOWED || r.status == CheckResponseStatus.DENIED) result.set(r)
            }
            val end = System.currentTimeMillis() + 10000
            while (result.get() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals("requests: ${standIn.requests()}", CheckResponseStatus.ALLOWED, result.get()?.status)
            assertEquals("standin.check.result", result.get()?.jwt)
            assertTrue(standIn.requests().toString(), standIn.requests().contains("xpoint/check/force/init"))
        }
    }
}
