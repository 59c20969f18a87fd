package environment

import com.calbeza.component.enums.AppMarket
import com.calbeza.component.enums.Environment
import com.calbeza.orchestrator.AppDep

/**
 * Backend values of each environment: the association number (ASC) and domain the service hosts
 * are built from (`https://{target}{ASC}.{domain}`), the push and shoveler websocket hosts, the
 * responsible-gambling host target and the Google Pay environment. The current one follows the
 * stored environment (ENVIRONMENT_ASC, else the flavor's); the stored PERFORMANT_DOMAIN and *_ASC
 * preferences override the domain and ASC.
 */
object EnvironmentProvider {

    class EnvironmentConfig(
        val environment: Environment,
        val ascDefault: String,
        val paymentEnvironment: Int,
        private val domain: String,
        private val ontarioDomain: String
    ) {
        fun getDomainDefault(appMarket: AppMarket): String =
            if (appMarket == AppMarket.Ontario) ontarioDomain else domain

        fun getWebSocketHost(appMarket: AppMarket): String? = "pushmessages." + getDomainDefault(appMarket)

        fun getShovelerWebSocketHost(appMarket: AppMarket): String = "shoveler." + getDomainDefault(appMarket)

        fun getResponsibleGamblingTarget(appMarket: AppMarket): String = RESPONSIBLE_GAMBLING_TARGET

        /** Canadian markets play in Canadian dollars whatever the account currency. */
        fun getEnforcedCurrencyCode(appMarket: AppMarket): String? =
            if (appMarket == AppMarket.Canada || appMarket == AppMarket.Ontario) "CAD" else null
    }

    private const val RESPONSIBLE_GAMBLING_TARGET = "responsiblegambling"

    // Google Pay: WalletConstants.ENVIRONMENT_PRODUCTION and ENVIRONMENT_TEST
    private const val PAYMENT_PRODUCTION = 1
    private const val PAYMENT_TEST = 3

    private val configs = listOf(
        EnvironmentConfig(Environment.UAT, "1", PAYMENT_TEST, "uat.calbeza.com", "uat.calbeza.ca"),
        EnvironmentConfig(Environment.PreLive, "1", PAYMENT_TEST, "prelive.calbeza.com", "prelive.calbeza.ca"),
        EnvironmentConfig(Environment.Live, "1", PAYMENT_PRODUCTION, "calbeza.com", "calbeza.ca")
    )

    /**
     * Read from the preferences directly: the client constants provider that also reads them is
     * built from these values. An unknown environment falls back to Live.
     */
    val currentEnvironmentConfig: EnvironmentConfig
        get() {
            val environment = AppDep.dep.clientConstantsPrefs.loadString("ENVIRONMENT_ASC", AppDep.dep.flavorEnvironment)
            return configs.firstOrNull { it.environment.name.equals(environment, ignoreCase = true) } ?: configs.last()
        }
}
