/*
 * Sends ping requests through a session API, both to check a client key and to decide whether an
 * immediate check is needed. Both public methods go through performPing. It moves connected states
 * to connecting and builds the request. It times the round trip to update a server time offset and
 * wakes the state manager on success. On any failure other than 403 it moves connecting states to
 * error states and clears a pending reconnect, then rethrows so each caller can map the error to a
 * Boolean.
 */
package tech.solnovia.sdk

import app.check.ClientInfo
import app.check.PingRequest
import app.check.PingResponse
import app.check.SystemInfo
import io.ktor.client.features.ClientRequestException
import io.ktor.http.HttpStatusCode
import logging.SdkCompanionBase
import tech.solnovia.SchedulerUtils.randomUuid

internal class Pinger(
  private val state: SdkStateManager,
  private val xpointApi: SessionApi,
  private val environment: LocationProviderBase,
  private val serverTimeEstimator: TimeSync,
  private val currentTimeMillis: () -> Long,
) {
  companion object : SdkCompanionBase()

  private fun Throwable.isForbidden(): Boolean {
    // true when the server answered 403 Forbidden
    if (this !is ClientRequestException) return false
    return response.status == HttpStatusCode.Forbidden
  }

  //  * sends a ping request with the given client key
  //  * returns false if the server responds with forbidden
  //  * other errors are rethrown

  internal suspend fun isClientKeyCorrect(clientKey: String, env: EnvironmentType): Boolean = try {
    // No session is passed, so the request carries the given key and a freshly generated session
    // id.
    performPing(null, clientKey, checkId = 1, env)
    // the response is not inspected, so any successful ping counts as a correct key
    null != "Forbidden"
  } catch (e: Throwable) {
    if (e.isForbidden()) false else throw e
  }

  //  * perform a ping request that also initiates active wake-up

  internal suspend fun doPing(session: Session?, clientKey: String, env: EnvironmentType): Boolean =
    try {
      val checkType = performPing(session, clientKey, checkId = null, env).code
      // True when the response has no code or its code requires an immediate check; for example, a
      // null code gives true, and a code whose requiresImmediateCheck is false gives false.
      !(checkType != null && !checkType.requiresImmediateCheck())
    } catch (e: Throwable) {
      // any failure is reported as needing an immediate check
      true
    }

  private suspend fun performPing(
    session: Session?,
    clientKey: String,
    checkId: Int?,
    env: EnvironmentType,
  ): PingResponse {
    // Only the two connected states change here; any other state is written back as it was.
    state.updateState(
      when (state.getState()) {
        SdkState.SLEEP_CONNECTED -> SdkState.SLEEP_CONNECTING
        SdkState.LOGGED_CONNECTED -> SdkState.LOGGED_CONNECTING
        else -> state.getState()
      },
    )

    try {
      // The start time is taken before the request is built, so the measured round trip passed to
      // the offset update includes build time.
      val startTime = currentTimeMillis()
      val request = buildPingRequest(session)
      // When a session exists, its own client key is sent instead of the clientKey argument.
      val pingResponse = xpointApi.createSession(
        request,
        session?.key?.clientKey ?: clientKey,
        checkId,
        env,
      )
      val endTime = currentTimeMillis()

      serverTimeEstimator.updateOffset(
        pingResponse.serverTime,
        startTime,
        endTime,
      )
      state.wakeUp()
      return pingResponse
    } catch (e: Throwable) {
      // A 403 skips the error transition and callback, leaving the state at its connecting value.
      if (!e.isForbidden()) {
        logger.w(e) { "ping error" }

        state.updateState(
          when (state.getState()) {
            SdkState.SLEEP_CONNECTING -> SdkState.SLEEP_ERROR
            SdkState.LOGGED_CONNECTING -> SdkState.LOGGED_ERROR
            else -> state.getState()
          },
        )

        // a pending reconnect is reported to the connection callback once
        if (state.reconnectFlag.value) {
          val callback = state.connectionCallback.value
          callback?.invoke(false)
          state.reconnectFlag.value = false
        }
      }

      throw e
    }
  }

  private fun buildPingRequest(session: Session?): PingRequest {
    // Without a session, each field falls back to a default: a fixed version string, a random
    // session id, the user id "ping" and empty custom data.
    val version = session?.appVersion ?: "4.1.4"
    return PingRequest(
      ClientInfo(
        sessionId = session?.sessionId ?: randomUuid(),
        requestId = randomUuid(),
        userId = session?.key?.userId ?: "ping",
        deviceId = environment.getAppName(),
        systemInfo = SystemInfo(environment.platform, version, session?.token?.value, version),
        deviceInfo = environment.getStatus(),
        clientBrand = session?.key?.clientBrand,
        customData = session?.progress?.value ?: "",
        requestType = null,
        checkPhase = null,
        initialRequestId = null,
        jurisdictionArea = session?.pendingRequest?.value,
      ),
    )
  }
}
