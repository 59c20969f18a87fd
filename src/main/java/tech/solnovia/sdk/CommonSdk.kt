/*
 * Holds the shared state of an SDK instance and wires its collaborators from the injected
 * services: a session manager, plus a pinger, sender and checker driven by an action scheduler.
 * Property initializers run in declaration order, so each object can take the ones declared above
 * it. The scheduler calls back into sendMetrics and updateAndSend, which post queued metric
 * requests and refresh location data before sending. Background work runs on one coroutine scope
 * through runAsync.
 */
package tech.solnovia.sdk

import android.os.Build
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.SdkCompanionBase
import tech.solnovia.AtomicBox
import tech.solnovia.SchedulerUtils
import app.check.MetricRequest

internal abstract class CommonSdk(public val services: SdkContext) {

    protected val clientName: AtomicBox<String?> = AtomicBox<String?>(null)
    protected val appVersion: AtomicBox<String?> = AtomicBox<String?>(null)
    protected val userId: AtomicBox<String?> = AtomicBox<String?>(null)
    protected val sessionToken: AtomicBox<String?> = AtomicBox<String?>(null)
    /**
     * Starts as PROD; StartBlock reads it when it checks the client key.
     */
    internal val environmentType: AtomicBox<EnvironmentType> = AtomicBox(EnvironmentType.PROD)

    public val environment: LocationProviderBase = services.environment
    private val api: SessionApi = services.xpointApi

    // Business Logic Layer
    //  Services


    val sessionManager: SessionManager = SessionManager(
        platform = environment.platform,
        osVersion = Build.VERSION.RELEASE,
        serialNumberProvider = environment::getAppName,
        currentTimeMillis = services.currentTimeMillis,
        noActiveSessionsListener = { onSessionEvent() }
    )


    private val metricsDispatcher = MetricsDispatcher()

    internal val listener: StateBroadcaster = StateBroadcaster()

    protected val ticker: SdkStateManager = SdkStateManager(listener)

    private val timeSync: TimeSync = TimeSync()
    internal val pinger: Pinger = Pinger(ticker, api, environment, timeSync, services.currentTimeMillis)
    private val sender: Sender = Sender(api, environment, services.currentTimeMillis, timeSync::convertToServerTime)

    /**
     * Int.MAX_VALUE is the unlimited capacity in kotlinx.coroutines, so the checker never suspends
     * when it queues metric requests.
     */
    private val metricsChannel: Channel<MetricRequest> = Channel(Int.MAX_VALUE)
    private val checker: Checker = Checker(api, environment, metricsChannel, services.currentTimeMillis, services.delayWrapper)
    internal val actionExecutor: ActionExecutorImpl = ActionExecutorImpl(services.currentTimeMillis)
    internal val actionScheduler: ActionScheduler = ActionScheduler(
        environment = environment,
        sender = sender,
        checker = checker,
        pinger = pinger,
        sentMetricsTo = ::sendMetrics,
        verifyDataSync = ::updateAndSend,
        currentTimeMillis = services.currentTimeMillis,
    )

    /**
     * Hook the session manager calls when it has no active sessions; it does nothing by default,
     * and subclasses override it.
     */
    public open fun onSessionEvent() {}


    protected suspend fun sendMetrics(session: Session) {
        // Drains only what is queued right now: the loop ends once the channel is empty instead of
        // waiting for more, so an empty channel posts nothing.
        while (!metricsChannel.isEmpty) {
            val request = metricsChannel.receive()
            api.postDeviceInfo(session, request)
        }
    }

    protected suspend fun updateAndSend(session: Session, wait: Boolean) {
        val metricsInterval = session.getPollInterval()
        val environment = environment
        environment.updateCoordinates(wait, metricsInterval, session.metrics)
        // Location is refreshed before the send below so the send carries current data; wait is
        // passed through to both refresh calls.
        environment.refreshIfStale(session.getPollInterval(), wait, session.hasQuota(), session.metrics)
        val forceScheduler =
            environment.platform == "ANDROID" && session.hasQuota()

        var senders = sender.senders
        // On Android with quota left, the scheduler sender is added to the default senders for
        // this send only.
        if (forceScheduler) {
            senders += sender.scheduler
        }
        sender.send(session, senders, true)

        // With quota left, another app send action is queued, which keeps the sending cycle going.
        if (session.hasQuota()) {
            actionScheduler.addAppSendAction(session)
        }
    }


    public val scope: CoroutineScope = CoroutineScope(SchedulerUtils.createScheduler("Starting") + SupervisorJob())

    private val pendingStart: AtomicReference<Any?> = AtomicReference(null)

    public val pendingSession: AtomicBox<SessionKey?> = AtomicBox<SessionKey?>(null)

    /**
     * The api must be an XpointApiImpl, or construction throws ClassCastException.
     */
    init {
        (api as XpointApiImpl).setUserAgent("sample-sdk-native/4.1.4 " + environment.platform + "/" + Build.VERSION.RELEASE)
        log.info { "-->> new sdk instance" }
    }

    /**
     * The launched Job is not returned to the caller, and the supervisor job keeps one failed task
     * from cancelling its siblings.
     */
    internal fun runAsync(block: suspend CoroutineScope.() -> Unit) {
        scope.launch { block() }
    }

    /**
     * Checks the client key in the background (StartBlock), then reports to onDone, or to onFail
     * when the start itself throws.
     */
    public fun start(onDone: () -> Unit, onFail: (Throwable) -> Unit) {
        runAsync {
            runCatching { StartBlock(this@CommonSdk, clientName.value)() }
                .onSuccess { onDone() }
                .onFailure(onFail)
        }
    }

    public abstract fun stop()

    public open fun checkIfInitiated() {
        // Queues an immediate send-info action for each session that is ready when the callback
        // runs, not when it is built.
        val scheduleSend: () -> Unit = {
            val readySessions = sessionManager.getReadySessions()
            val actionScheduler = actionScheduler
            readySessions.forEach {
                actionScheduler.addSendInfoActionNow(it)
            }
        }

        // Only the first registered callback is kept
        val pendingCallback = environment.pendingCallback
        if (pendingCallback.value == null) {
            pendingCallback.value = scheduleSend
        }
    }


    companion object : SdkCompanionBase()
}
