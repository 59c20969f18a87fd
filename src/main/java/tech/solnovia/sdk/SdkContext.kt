package tech.solnovia.sdk

import kotlin.time.Duration

/**
 * Dependencies shared by SDK components: the API, the environment, a clock and the delay the
 * checker waits with.
 */
internal interface SdkContext {
    val xpointApi: XpointApiImpl
    val environment: AndroidEnvironment
    val currentTimeMillis: () -> Long
    val delayWrapper: suspend (duration: Duration) -> Unit
}
