/*
 * Handler callback that forwards each message, with the stored target, to a static handler picked
 * by kind. The boolean it returns tells the Handler whether the message was consumed.
 */
package app.timer;

import android.os.Handler;
import android.os.Message;

import com.calbeza.orchestrator.providers.LogoutManager;

public final class MessageDispatchCallback implements Handler.Callback {

    public final int kind;

    public final Object target;

    public MessageDispatchCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // kind selects which owner the message is routed to
        switch (this.kind) {
            case 0:
                return OneSecondTimer.handleTimerMessage((OneSecondTimer) this.target, message);
            default:
                // Any kind other than 0 lands here, so target must then be a LogoutManager or the
                // cast throws.
                return LogoutManager.handleLogoutMessage((LogoutManager) this.target, message);
        }
    }
}
