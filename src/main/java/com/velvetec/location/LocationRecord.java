package com.velvetec.location;

/**
 * Start and end times stay -1 until set. The state starts as an empty MonitoredRegion, not null.
 */
public class LocationRecord {
    private long startTime = -1,
            endTime = -1;
    private MonitoredRegion state;

    public LocationRecord() {
        this.state = new MonitoredRegion();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setState(MonitoredRegion state) {
        this.state = state;
    }

    public MonitoredRegion getState() {
        return this.state;
    }
}
