package com.calbeza.orchestrator.providers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.services.ServiceMessageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks timed hold offs for request types.
 *
 * All HoldOffs must have a unique String identifier.
 */
public final class HoldOffProvider implements Handler.Callback {

    /**
     * Milliseconds. This is the base hold off applied to every in-transit request type.
     */
    private static final int IN_TRANSIT_HOLDOFF = 2000;
    /**
     * Used as the Message what code for the expiry sweep, not as a delay.
     */
    private static final int CHECK_FOR_EXPIRY = 500;

    private static HoldOffProvider holdOffProvider;

    private final Map<String, HoldOffElement> holdOffElements;
    private final Handler handler;

    private HoldOffProvider() {
        holdOffElements = new ConcurrentHashMap<>();
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Created lazily on the first call.
     */
    public static HoldOffProvider getInstance() {
        if (holdOffProvider == null) {
            holdOffProvider = new HoldOffProvider();
        }

        return holdOffProvider;
    }

    /**
     * Adds a client request type that is accompanied by the default generic in transit hold off of just 2 seconds.
     *
     * @param requestType The type of operation being performed
     */
    public void addInTransitHoldOff(String requestType) {
        HoldOffElement hoe = new HoldOffElement(IN_TRANSIT_HOLDOFF);
        // Replaces any hold off already stored for this request type, dropping the event that was
        // set to fire on its expiry.
        holdOffElements.put(requestType, hoe);
    }

    /**
     * Adds a client request type that is accompanied by the default generic in transit hold off of 2 seconds plus the number of milliseconds indicated by the inputted value.
     *
     * @param inTransitExtraDelay The extra delay to be used in conjunction with the generic in
     *                            transit hold off for this request type
     * @param requestType         The type of operation being performed
     */
    public void addInTransitHoldOff(String requestType, long inTransitExtraDelay) {
        // For example, an extra delay of 1500 gives a hold off of 3500 ms.
        HoldOffElement hoe = new HoldOffElement(IN_TRANSIT_HOLDOFF + inTransitExtraDelay);
        holdOffElements.put(requestType, hoe);
    }

    /**
     * Retrieves the number of milliseconds left on the hold off for the inputted request type
     *
     * @param requestType The type of operation being performed
     * @return The number of milliseconds left on the hold off. 0 will be returned if the hold off has expired or is no longer present in the map.
     */
    public long getTimeLeft(String requestType) {
        HoldOffElement hoe = holdOffElements.get(requestType);
        return (hoe != null) ? hoe.getTimeLeft() : 0L;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean success = false;

        // Every HoldOffElement posts its own delayed CHECK_FOR_EXPIRY. Each sweep therefore
        // handles every element expired by then, and later messages may find nothing to do.
        if (msg.what == CHECK_FOR_EXPIRY) {
            List<String> expiredHoldOffs = new ArrayList<>();

            // Expired keys are collected first and removed afterwards, so the map is not changed
            // during the key iteration.
            synchronized (holdOffElements) {
                //Add all expired hold offs to a list
                for (String key : holdOffElements.keySet()) {
                    HoldOffElement currentElement = holdOffElements.get(key);
                    if (currentElement != null && currentElement.hasExpired()) {
                        expiredHoldOffs.add(key);
                    }
                }

                //For each expired hold off, advise its handler and remove it from the map
                for (String key : expiredHoldOffs) {
                    // remove returns null if isHeldOff or removeHoldOff already took the entry
                    // out. In that case its stored event is not sent.
                    HoldOffElement he = holdOffElements.remove(key);
                    if(he != null) {
                        he.handleExpiry();
                    }
                }

                success = true;
            }
        }

        return success;
    }

    /**
     * Should be used by the client when checking if a request type should/can be sent.
     *
     * @param requestType The type of operation being performed
     * @return True if the hold off is present and has not yet expired.
     * False if the hold off is not present or has expired.
     */
    public boolean isHeldOff(String requestType) {
        HoldOffElement he = holdOffElements.get(requestType);

        if (he != null) {
            if (!he.hasExpired()) {
                return true;
            }
            // The two-argument remove leaves alone any newer element put under the same key. An
            // element removed here never has its stored event sent by the sweep.
            holdOffElements.remove(requestType, he);
        }
        return false;
    }

    //Cache specific
    public boolean needsAnUpdate(String uuid) {
        boolean needsAnUpdate = true;

        // A null uuid always needs an update. Otherwise an update is needed only when the event
        // cache holds no event for the uuid.
        if (uuid != null) {
            needsAnUpdate = !AppDep.getDep().getEventCache().hasEvent(uuid);
        }

        return needsAnUpdate;
    }

    /**
     * Removes all current hold offs from the provider.
     */
    public void removeAllHoldOffs() {
        holdOffElements.clear();
    }

    /**
     * Removes an existing hold off from the provider.
     *
     * @param requestType The type of operation being performed
     */
    public void removeHoldOff(String requestType) {
        HoldOffElement he = holdOffElements.get(requestType);
        if (he != null) {
            holdOffElements.remove(requestType, he);
        }
    }

    /**
     * Sends the given message without data once the hold off for the request type has expired.
     *
     * @param clientResponseMessage     The message to send once the hold off has expired.
     * @param requestType               The type of operation being performed
     */
    public void sendEventOnceHoldOffExpires(ServiceMessageType clientResponseMessage, String requestType) {
        this.sendEventOnceHoldOffExpires(clientResponseMessage, requestType, null);
    }

    /**
     * Sends the given message once the hold off for the request type has expired.
     * Nothing is sent if the request type is not currently held off.
     *
     * @param clientResponseMessage     The message to send once the hold off has expired.
     * @param requestType               The type of operation being performed
     * @param clientResponseMessageData The data to send with the above message.
     */
    public void sendEventOnceHoldOffExpires(ServiceMessageType clientResponseMessage, String requestType, Bundle clientResponseMessageData) {
        HoldOffElement hoe = holdOffElements.get(requestType);
        //If this HoldOff is already present now is the time to associate (overwrite) the stored
        //message event object with the newly received one.
        if (hoe != null) {
            // Only a hold off that is still running takes the message. If it has already expired,
            // nothing is sent and the expired entry is removed.
            if (isHeldOff(requestType)) {
                hoe.setFireEventOnExpiry(clientResponseMessage, clientResponseMessageData);
            }
        }
    }

    /**
     * Inner class so it can post to the provider's handler. Expiry falls holdTimeMs after the
     * timestamp taken at construction.
     */
    public final class HoldOffElement {

        private ServiceMessageType serviceMessageType;
        private Bundle dataPayload;

        private long holdTimeMs = 0;
        private long timestamp = System.currentTimeMillis();

        public HoldOffElement(long holdOffTimeMs) {
            this.holdTimeMs = holdOffTimeMs;

            handler.sendEmptyMessageDelayed(CHECK_FOR_EXPIRY, holdOffTimeMs);
        }

        public long getTimeLeft() {
            // For example, a 2000 ms hold off created 500 ms ago leaves 1500 ms.
            return (!hasExpired()) ? (holdTimeMs - (System.currentTimeMillis() - timestamp)) : 0L;
        }

        public void handleExpiry() {
            if (serviceMessageType != null) {
                ServiceMessageType.send(serviceMessageType, dataPayload, 0L);
            }
        }

        public boolean hasExpired() {
            // Uses the wall clock. Elapsed time equal to the hold time counts as expired, so a
            // hold time of 0 expires at once.
            return (System.currentTimeMillis() - timestamp) >= holdTimeMs;
        }

        public void setFireEventOnExpiry(ServiceMessageType clientResponseMessage, Bundle clientResponseMessageData) {
            this.serviceMessageType = clientResponseMessage;
            this.dataPayload = clientResponseMessageData;
        }
    }
}
