/*
 * Identifies a check session. withSessionId returns a copy that differs only in sessionId.
 */
package tech.solnovia.sdk

data class SessionKey(
  val clientKey: String,
  val userId: String,
  val sessionId: String?,
  val clientBrand: String?,
  val environmentType: EnvironmentType
) {
  fun withSessionId(sessionId: String?): SessionKey {
    return copy(sessionId = sessionId)
  }
}
