package tech.solnovia.sdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.solnovia.dto.CheckRequestType

/** Rule: an ALLOWED check result holds for its nextCheckInterval plus 60 s of grace, then turns DENIED. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionResultExpiryTest {
    private var now = System.currentTimeMillis()
    private val session = Session(SessionKey("key", "user", "session-1", null, EnvironmentType.PROD),
        "android", "15", "1.0", "serial", { now }, null, null)

    @Test
    fun allowedResultExpiresAfterItsIntervalAndGrace() {
        session.storeResult(CheckResult("r1", CheckResponseStatus.ALLOWED, emptyList(), 300, CheckRequestType.INTERVAL, "jwt"))
        now += 300_000 + 60_000
        assertEquals(CheckResponseStatus.ALLOWED, session.currentResult.status)
        assertTrue(session.isActive)
        now += 1
        assertEquals(Session.LOCATION_DENIED_RESULT, session.currentResult)
        assertFalse(session.isActive)
    }
}
