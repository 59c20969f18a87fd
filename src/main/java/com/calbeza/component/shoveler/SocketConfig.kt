package com.calbeza.component.shoveler

import com.calbeza.component.components.websocket.WebSocketServiceType

/**
 * this is the socket configuration data object
 * @param host [String]
 * @param uid [String]
 * @param port of the host
 * @param serviceEndpoint text representation of the service [String]
 * @param protocolHeaders for the socket
 * @param webSocketServiceType of type [WebSocketServiceType]
 * the socket status is initially [SocketStatus.CLOSED]
 */
class SocketConfig(
    val host: String,
    val uid: String,
    val port: Int,
    val serviceEndpoint: String,
    val protocolHeaders: Map<String, String>,
    val webSocketServiceType: WebSocketServiceType
) {
    /** url of the socket**/
    val url: String
        get() = "$host:$port$endpoint"

    /**the service endpoint followed by the uid**/
    val endpoint: String
        get() = serviceEndpoint + uid

    /**
     * Starts CLOSED. url adds only the colon between parts: host "h", port 80, serviceEndpoint
     * "/s/" and uid "7" give "h:80/s/7".
     */
    var socketStatus = SocketStatus.CLOSED
}
