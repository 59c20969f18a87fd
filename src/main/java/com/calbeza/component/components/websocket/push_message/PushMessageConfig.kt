/*
 * Holds the handlers that every incoming push message is offered to.
 */
package com.calbeza.component.components.websocket.push_message

import app.dorlevex.PushMessageHandler

class PushMessageConfig(val plugins: List<PushMessageHandler>)
