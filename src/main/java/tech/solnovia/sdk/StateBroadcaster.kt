/*
 * Implements SdkListener by storing each event in a MutableStateFlow, exposed read-only, and then
 * passing it on to the optional listener. Flow collectors and the listener therefore see the same
 * sequence.
 */
package tech.solnovia.sdk

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import tech.solnovia.AtomicBox

class StateBroadcaster : SdkListener {
  val sdkState = MutableStateFlow(SdkState.SLEEP_CONNECTING)
  val checkResult = MutableStateFlow(SessionStates.waitingState)
  /**
   * Starts with a null key until the first session update arrives.
   */
  val checkPair = MutableStateFlow<Pair<SessionKey?, CheckResult>>(null to SessionStates.waitingState)
  val checkInfo = MutableStateFlow("" to "Ready to initiate verification")

  val sdkStateFlow = sdkState.asStateFlow()
  val checkResultFlow = checkResult.asStateFlow()
  val checkPairFlow = checkPair.asStateFlow()
  val checkInfoFlow = checkInfo.asStateFlow()

  val listener = AtomicBox<SdkListener?>(null)

  /**
   * The two flows are set one after the other, so for a moment a collector may see the new result
   * in one flow and the old one in the other. The listener is called last.
   */
  override fun onSessionUpdated(key: SessionKey, checkResult: CheckResult) {
    this.checkResult.value = checkResult
    this.checkPair.value = key to checkResult
    listener.value?.onSessionUpdated(key, checkResult)
  }

  override fun onCredentialsChanged(info: Pair<String, String>) {
    checkInfo.value = info
    listener.value?.onCredentialsChanged(info)
  }

  override fun onStateChanged(sdkState: SdkState) {
    this.sdkState.value = sdkState
    listener.value?.onStateChanged(sdkState)
  }
}
