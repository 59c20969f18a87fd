/*
 * Posts typed service messages back onto this same handler's queue, using each
 * ServiceMessageType's integer value as the Message what code. The query and removal helpers key
 * on that same code, so a type sent here can later be checked for or cancelled by type.
 */
package com.calbeza.orchestrator.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

abstract public class BaseServiceHandler extends Handler {

    public void sendMessageDelayedToSelf(ServiceMessageType type, int delayMilliseconds) {
        sendEmptyMessageDelayed(type.getValue(), delayMilliseconds);
    }

    public void sendMessageToSelf(ServiceMessageType type) {
        sendMessageDelayedToSelf(type, 0);
    }

    public void sendMessageDelayedToSelf(ServiceMessageType type, Bundle bundle, int delayMilliseconds) {
        // Message.obtain binds the message to this handler as its target; a null bundle leaves the
        // message data unset.
        Message message = Message.obtain(this, type.getValue());

        if (null != bundle) {
            message.setData(bundle);
        }

        sendMessageDelayed(message, delayMilliseconds);
    }

    public void sendMessageToSelf(ServiceMessageType type, Bundle data) {
        sendMessageDelayedToSelf(type, data, 0);
    }

    /**
     * This overloads Handler.handleMessage(Message) rather than overriding it: it reposts the
     * wrapped message, after its own delay when it reports one.
     */
    public void handleMessage(ServiceMessage message) {
        if (message.isMessageDelayed()) {
            sendMessageDelayed(message, message.getMessageDelay());
        } else {
            sendMessage(message);
        }
    }

    public boolean hasMessages(ServiceMessageType messageType) {
        return hasMessages(messageType.getValue());
    }

    public boolean messageNotPresent(ServiceMessageType messageType) {
        return !hasMessages(messageType);
    }

    public void removeMessages(ServiceMessageType messageType) {
        this.removeMessages(messageType.getValue());
    }

    public void sendMessage(ServiceMessage message) {
        sendMessageDelayed(message, 0L);
    }

    public void sendMessageDelayed(ServiceMessage message, long delay) {
        sendMessageDelayed(message.getMessage(), delay);
    }
}
