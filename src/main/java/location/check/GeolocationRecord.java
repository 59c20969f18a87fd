/*
 * Holds a geolocation state with a creation time and an expiry time, and checks the expiry against
 * System.currentTimeMillis. A record counts as valid only while it is unexpired and its state is
 * valid or pending. reset returns it to undetermined with both times at zero.
 */
package location.check;

import com.calbeza.location.check.model.GeolocationState;

public final class GeolocationRecord {

    private GeolocationState state = GeolocationState.undetermined;
    private long             creationTime;
    private long             expiryTime;

    public long getCreationTime() {
        return creationTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public GeolocationState getState() {
        return state;
    }

    public boolean isExpired() {
        // A new or reset record has expiryTime 0, so it reads as expired, and isValid stays false
        // until setExpiryTime moves the expiry into the future.
        long epochTime = System.currentTimeMillis();
        return (epochTime >= expiryTime);
    }

    public boolean isValid() {
        return (!isExpired() && (state == GeolocationState.valid || state == GeolocationState.pending));
    }

    public void reset() {
        state        = GeolocationState.undetermined;
        creationTime = 0;
        expiryTime   = 0;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setState(GeolocationState state) {
        // A null argument is ignored, so state never becomes null.
        if (state != null)
            this.state = state;
    }

}
