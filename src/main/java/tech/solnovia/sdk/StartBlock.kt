/*
 * Stops the environment, then checks the client key, using "def" when it is null, and ignores any
 * failure.
 */
package tech.solnovia.sdk

internal class StartBlock(
    private val sdk: CommonSdk,
    private val client: String?
) {

    public suspend operator fun invoke() {
        sdk.environment.stop()
        runCatching {
            sdk.pinger.isClientKeyCorrect(client ?: "def", sdk.environmentType.value)
        }
    }
}
