package tech.solnovia.sdk

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.Settings
import backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.solnovia.sdk.startup.XpointSdkInternalInitializer
import java.util.concurrent.atomic.AtomicReference

/**
 * Job 33: XpointSdk.init, then a check against the solnovia API stand-in. No client key was
 * issued, so the API refuses the key (403) and the check is denied before any location is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XpointSdkCheckTest {
    @Test
    fun checkIsDeniedForTheRefusedClientKey() {
        BackendStandIn.start().use { standIn ->
            standIn.pointJvmHere()
            System.setProperty(XpointApiImpl.HOST_PROPERTY, "https://xpoint.${BackendStandIn.DOMAIN}/xpoint")
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            XpointSdkInternalInitializer().create(app)
            val sdk = XpointSdk.init("not-issued", CachedSessionIdentity())
            val key = SessionKey("not-issued", "user-1", null, "brand", EnvironmentType.PROD)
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
            assertEquals("requests: ${standIn.requests()}", CheckResponseStatus.DENIED, result.get()?.status)
            assertEquals(setOf("xpoint/ping"), standIn.requests().toSet())
        }
    }
}
