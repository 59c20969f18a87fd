/*
 * Builds the connection settings for the shoveler web socket: it fills a SocketConfig with the
 * host and Origin value from the client constants provider, a fresh random uid, port 443, the
 * endpoint path and the service type.
 */
package com.calbeza.orchestrator.providers

import com.calbeza.component.components.websocket.WebSocketServiceType
import com.calbeza.component.shoveler.SocketConfig
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.managers.WebSocketConnection

object ConnectionDetailsProvider {

    private const val SHOVELER_ENDPOINT = "/gam-shoveler-svcv1/ws?uid="
    private const val SOCKET_CONNECTION_PORT = 443
    private const val ORIGIN_HEADER = "Origin"

    /**
     * The when has one branch, for SHOVELER. A new uid is generated on every call, so two calls
     * never share a SocketConfig uid unless the random digits repeat.
     */
    fun getConnectionDetails(webSocketServiceType: WebSocketServiceType): WebSocketConnection {
        val shovelerConnectionDetails: WebSocketConnection = when (webSocketServiceType) {
            WebSocketServiceType.SHOVELER -> {
                WebSocketConnection().apply {

                    connectionDetails = SocketConfig(
                            AppDep.dep.getClientConstantsProvider().shovelerWebSocketHost,
                            getUID(),
                            SOCKET_CONNECTION_PORT,
                            SHOVELER_ENDPOINT,
                            linkedMapOf(ORIGIN_HEADER to AppDep.dep.getClientConstantsProvider().getBaseWebProductURL()),
                            webSocketServiceType
                    )
                }
            }
        }

        return shovelerConnectionDetails
    }

    /**
     * Joins the digits after "0." from three Math.random() values (the loop runs for x = 1, 2, 3)
     * and keeps the first 16 characters. For example, 0.81342… contributes "81342…".
     */
    private fun getUID(): String {
        val uuid = StringBuilder()
        val uidLength = 16
        val randomSplitRepeatAmount = 4

        for(x in 1 until randomSplitRepeatAmount) {
            uuid.append(Math.random().toString().substring(2))
        }

        return uuid.toString().slice(0 until uidLength)
    }
}
