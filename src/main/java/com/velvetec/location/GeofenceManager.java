/*
 * Keeps Android geofences on the regions nearest the device and records region entries and exits
 * in a file. updateRegions parses a brace-delimited region list. requestLocationUpdate then asks
 * for one low-power position, and its callback calls addMonitoringGeofences. That method registers
 * up to five nearest regions within 10000 of the position, plus an exit-only fence around the
 * position sized to reach the farthest of them. markRegionsEntered and markRegionsExited strip the
 * package prefix from triggered fences to get region IDs, then update the stored records under a
 * shared lock, and removeExitedRegions prunes closed ones.
 */
package com.velvetec.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.velvetec.client.VelveTecClientBroadcastReceiver;
import com.velvetec.net.ApiLevel;
import com.velvetec.net.AppContext;
import com.velvetec.net.FileStorage;
import com.velvetec.net.GeoDistance;
import com.velvetec.net.Logger2;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeofenceManager {

    /**
     * All regions parsed from the last accepted spec. findRegion looks IDs up here, so a triggered
     * fence whose ID is not in this list is ignored when recording.
     */
    @VisibleForTesting
    List<MonitoredRegion> regions = new ArrayList<>();
    /**
     * Regions registered as geofences by the last run of addMonitoringGeofences: at most five,
     * nearest first.
     */
    List<MonitoredRegion> nearestRegions = new ArrayList<>();
    /**
     * The regions string currently set up for monitoring.
     */
    @VisibleForTesting
    String monitoredRegionsSpec;
    /**
     * Created lazily by updateRegions. While it is null, adding geofences, removing geofences and
     * location requests all do nothing.
     */
    @VisibleForTesting
    GeofencingClient geofencingClient;
    @VisibleForTesting
    FusedLocationProviderClient locationClient;
    @VisibleForTesting
    PendingIntent pendingIntent;
    /**
     * Set only by the location callback, just before addMonitoringGeofences measures every
     * distance from it.
     */
    private Location lastLocation;
    /**
     * Package name plus an underscore, set in updateRegions. It is prepended to each geofence
     * request ID and stripped again when triggered fences are mapped back to region IDs: for
     * package a.b and region R1 the ID is a.b_R1.
     */
    @VisibleForTesting
    String requestIdPrefix = "";
    private static GeofenceManager instance = null;
    /**
     * Serialises the load-modify-save of the stored regions file across removeExitedRegions,
     * getStoredRegions and both mark methods.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Kept so that a new location request can first cancel a previous one that is still pending.
     */
    private LocationCallback locationCallback;
    /**
     * Result of the last permission check in updateRegions; it reads true before any check has
     * run.
     */
    private boolean backgroundAccessGranted = true;
    /**
     * Returns GeofenceManager instance.
     *
     * @return GeofenceManager instance
     */
    public static GeofenceManager getInstance() {
        // Created on the first call, so every later call shares the same regions, lock, clients
        // and cached intent.
        if (instance == null) {
            instance = new GeofenceManager();
        }
        return instance;
    }
    private GeofenceManager() {
    }

    /**
     * Returns the cached intent when one exists, so the context is only used on the first call.
     */
    private PendingIntent getPendingIntent(Context context) {
        if (this.pendingIntent != null) {
            return this.pendingIntent;
        }
        Intent intent = new Intent(context, VelveTecClientBroadcastReceiver.class);
        // The intent is cached so the same one is used for adding and removing geofences.
        this.pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return this.pendingIntent;
    }

    public boolean isBackgroundAccessGranted() {
        return backgroundAccessGranted;
    }

    /**
     * Pairs a region with its edge distance so that findNearestRegions can sort candidates by
     * distance.
     */
    public class RegionDistance implements Comparable<RegionDistance> {
        private MonitoredRegion region;
        private double distance;

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setRegion(MonitoredRegion region) {
            this.region = region;
        }

        @Override
        public int compareTo(RegionDistance o) {
            // Ascending by distance, with equal distances comparing as 0; Collections.sort is
            // stable, so ties keep their input order.
            if (distance == o.distance)
                return 0;
            else if (distance > o.distance)
                return 1;
            else
                return -1;
        }
    }

    /**
     * Ranks regions by the distance from the location to each region's edge, not its centre:
     * haversine centre distance minus radius, clamped at 0, so a device inside a region scores 0.
     * Note that the haversine call takes both latitudes, then both longitudes. Only candidates
     * under 10000 are kept, and of those the first five after sorting. Example: a centre 12000
     * away with radius 3000 scores 9000 and is kept; with radius 1000 it scores 11000 and is
     * dropped.
     */
    private List<MonitoredRegion> findNearestRegions(Location currentLocation, List<MonitoredRegion> regions) {
        List<RegionDistance> regionDistances = new ArrayList<>();
        for (int j = 0; j < regions.size(); j++) {
            MonitoredRegion region = regions.get(j);
            double distance = GeoDistance.haversineDistance(currentLocation.getLatitude(), region.getLatitude(),
                    currentLocation.getLongitude(), region.getLongitude()) - region.getRadius();
            distance = distance < 0 ? 0 : distance;
            if (distance < 10000.0) {
                RegionDistance d = new RegionDistance();
                d.setRegion(region);
                d.setDistance(distance);
                regionDistances.add(d);
            }
        }
        List<MonitoredRegion> result = new ArrayList<>();
        if (!regionDistances.isEmpty()) {
            Collections.sort(regionDistances);
            if (regionDistances.size() <= 5) {
                for (RegionDistance d : regionDistances) {
                    result.add(d.region);
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    RegionDistance d = regionDistances.get(i);
                    result.add(d.region);
                }
            }
        }
        return result;
    }
    /**
     * The result is all-or-nothing. It is empty for empty input, for input failing
     * isValidRegionsString, and when any one region fails to parse, because the partial list is
     * cleared.
     */
    @VisibleForTesting
    public List<MonitoredRegion> parseRegions(String json) {
        List<MonitoredRegion> result = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            if (isValidRegionsString(json)) {
                // Each match is one brace group: an alphanumeric ID, two unsigned numbers each
                // containing a dot, and an integer radius.
                Pattern regionPattern = Pattern.compile("\\{[A-Za-z0-9]*,[0-9]*\\.[0-9]*,[0-9]*\\.[0-9]*,[0-9]*\\}");
                Matcher matcher = regionPattern.matcher(json);
                while (matcher.find()){
                    // Drops the braces, so {R1,33.4,52.1,50} becomes R1,33.4,52.1,50 for
                    // MonitoredRegion.parse.
                    String regionStr = json.substring(matcher.start() + 1, matcher.end() - 1);
                    try {
                        MonitoredRegion reg = MonitoredRegion.parse(regionStr);
                        result.add(reg);
                    } catch (Exception err) {
                        Logger2.logException(err, "Couldn't parse an region. Value: {0}", regionStr);
                        result.clear();
                        break;
                    }
                }
            } else {
                Logger2.error("Couldn't parse 'android_monitoring_regions' because of invalid format. Value: {0}", json);
            }
        }
        return result;
    }

    /**
     * Calls {@code geofencingClient.addGeofences} method to add geofences to monitor.
     */
    private void addMonitoringGeofences() {
        // Besides a context and a client, this needs lastLocation; the location callback, its only
        // caller, sets it first.
        if (AppContext.getContext() == null || geofencingClient == null) {
            return;
        }
        Context ctx = AppContext.getContext();
        nearestRegions = findNearestRegions(lastLocation, regions);
        if (!nearestRegions.isEmpty()) {
            MonitoredRegion lastRegion = nearestRegions.get(nearestRegions.size() - 1);
            // The outer fence's radius is the edge distance to the farthest chosen region. A
            // centre 2000 away with radius 500 gives a 1500 circle around the device. Leaving that
            // circle means the nearest set may have changed. When the device is inside that region,
            // the circle reaches its far edge instead.
            double centreDist = GeoDistance.haversineDistance(lastLocation.getLatitude(), lastRegion.getLatitude(),
                    lastLocation.getLongitude(), lastRegion.getLongitude());
            double maxRegionDist = centreDist - lastRegion.getRadius();
            // Example: a centre 300 away with radius 500 gives -200, so the radius becomes 800.
            if (maxRegionDist <= 0) {
                maxRegionDist = centreDist + lastRegion.getRadius();
            }
            // Narrowed because setCircularRegion takes its radius as a float.
            float radius = (float)maxRegionDist;

            List<Geofence> gfencies = new ArrayList<>();
            for (MonitoredRegion region : nearestRegions) {
                // Region fences fire on both enter and exit. The request ID is the prefix plus the
                // region ID, which the mark methods strip off again.
                Geofence fence = new Geofence.Builder()
                        // Set the request ID of the geofence.
                        .setRequestId(requestIdPrefix + region.getRegionId())
                        // Set the circular region of this geofence.
                        .setCircularRegion(
                            region.getLatitude(),
                            region.getLongitude(),
                            region.getRadius()
                        ) // Create the geofence.
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                               Geofence.GEOFENCE_TRANSITION_EXIT)
                       .build();
                gfencies.add(fence);
            }

            // Add a geofence around the current location, reaching the farthest monitored region,
            // that triggers when the user exits it.
            Geofence monitoringFence = new Geofence.Builder()
                    .setRequestId(requestIdPrefix + "MONITORING_AREA_ID")
                    .setCircularRegion(
                            lastLocation.getLatitude(),
                            lastLocation.getLongitude(),
                            radius
                    )
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build();
            // Parsed region IDs cannot contain an underscore, so MONITORING_AREA_ID never matches
            // in findRegion and the mark methods record nothing for this fence.
            gfencies.add(monitoringFence);

            // Create the geofence request with initial trigger ENTER
            GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
            // With INITIAL_TRIGGER_ENTER, fences the device is already inside report an enter at
            // once, so a region containing the position is recorded without waiting for movement.
            builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
            builder.addGeofences(gfencies);

            // The same cached pending intent is given here and to removeGeofences, which removes
            // fences by that intent.
            geofencingClient.addGeofences(builder.build(), getPendingIntent(ctx))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Geofences added
                        Logger2.info("Regions monitoring - Geofences added");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        String msg = "Regions monitoring - Adding geofences failed. Details: " + e.getMessage();
                        Logger2.logException(e, msg);
                    }
                });
        }
    }

    /**
     * Asks for one low-power position and hands it to addMonitoringGeofences; nothing happens
     * until updateRegions has created the geofencing client. Any earlier callback is removed
     * first, so at most one request is pending. The new callback removes itself after its first
     * result, so the 100 ms interval yields a single update.
     */
    private void requestLocationUpdate() {
        if (geofencingClient != null && AppContext.getContext() != null) {
            Context ctx = AppContext.getContext();
            if (locationClient == null) {
                locationClient = LocationServices.getFusedLocationProviderClient(ctx);
            }
            if (locationCallback != null) {
                locationClient.removeLocationUpdates(locationCallback);
            }
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    if (locationResult != null) {
                        // The newest location in the delivered batch.
                        lastLocation = locationResult.getLastLocation();
                        // Remove location update so that we don't get continuous update.
                        locationClient.removeLocationUpdates(this);
                        // Add geofences
                        addMonitoringGeofences();
                    }
                }
            };
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(100);
            locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
            locationRequest.setFastestInterval(100);
            // Results arrive on the main looper, so lastLocation and the geofence set are updated
            // on the main thread.
            locationClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.getMainLooper());
        }
    }

    /**
     * Removes every geofence registered with the cached intent, region fences and the monitoring
     * fence alike. The removal is asynchronous, and its outcome is only logged by the listeners.
     */
    private void removeGeofences() {
        if (geofencingClient != null && AppContext.getContext() != null) {
            geofencingClient.removeGeofences(getPendingIntent(AppContext.getContext()))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger2.info("Geofences removed");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Logger2.logException(e, "Removing geofences failed" + " - " + e.getMessage());
                    }
                });
        }
    }

    /**
     * Linear search of regions by exact ID. It returns null when nothing matches, and the mark
     * methods then skip that ID.
     */
    private MonitoredRegion findRegion(String regionId) {
        MonitoredRegion result = null;
        if (regions != null) {
            for (MonitoredRegion r : regions) {
                if (r.getRegionId().equals(regionId)) {
                    result = r;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Builds one record per array element and copies only the keys present, so an absent key
     * leaves the LocationRecord default. The keys mirror serializeRegions, so a saved file reads
     * back the same. A non-object element or a value of the wrong type throws JSONException.
     */
    @VisibleForTesting
    public List<LocationRecord> parseStoredRegions(JSONArray regions) throws JSONException {
        List<LocationRecord> result = new ArrayList<>();
        for (int j = 0; j < regions.length(); j++) {
            LocationRecord r = new LocationRecord();
            JSONObject json = regions.getJSONObject(j);
            if (json.has("id")) {
                r.getState().setRegionId(json.getString("id"));
            }
            if (json.has("lat")) {
                r.getState().setLatitude(json.getDouble("lat"));
            }
            if (json.has("lon")) {
                r.getState().setLongitude(json.getDouble("lon"));
            }
            if (json.has("radius")) {
                r.getState().setRadius(json.getInt("radius"));
            }
            if (json.has("enter_ts")) {
                r.setStartTime(json.getLong("enter_ts"));
            }
            if (json.has("exit_ts")) {
                r.setEndTime(json.getLong("exit_ts"));
            }
            result.add(r);
        }
        return result;
    }

    /**
     * Returns null rather than an empty list when there is no context, the text read is empty, or
     * the JSON fails to parse; every caller checks for null.
     */
    private List<LocationRecord> loadStoredRegions() {
        Context ctx = AppContext.getContext();
        List<LocationRecord> regions = null;
        if (ctx != null) {
            String json = FileStorage.readText(ctx, "monitored_regions_file.txt");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray jsArray = new JSONArray(json);
                    regions = parseStoredRegions(jsArray);
                } catch (JSONException error) {
                    Logger2.logException(error, "Couldn't parse monitored regions from json:" + json);
                }
            }
        }
        return regions;
    }

    /**
     * Writes one object per record, with the keys parseStoredRegions reads and both timestamps as
     * stored.
     */
    private String serializeRegions(List<LocationRecord> regions) throws JSONException {
        JSONArray array = new JSONArray();
        for (LocationRecord region : regions) {
            JSONObject r = new JSONObject();
            r.put("id", region.getState().getRegionId());
            r.put("lat", region.getState().getLatitude());
            r.put("lon", region.getState().getLongitude());
            r.put("radius", region.getState().getRadius());
            r.put("enter_ts", region.getStartTime());
            r.put("exit_ts", region.getEndTime());
            array.put(r);
        }
        return array.toString();
    }

    /**
     * Overwrites the whole file with the given list; a null list or missing context writes
     * nothing. Every caller holds lock across its load and this save.
     */
    private void saveRegions(List<LocationRecord> regions) {
        Context ctx = AppContext.getContext();
        if (ctx != null && regions != null) {
            try {
                String json = serializeRegions(regions);
                Logger2.info("Write regions JSON: " + json);
                FileStorage.writeText(ctx, "monitored_regions_file.txt", json);
            } catch (JSONException err) {
                Logger2.logException(err, "Could not generate json for monitored regions. Details: {0}", err.getMessage());
            }
        }
    }

    private boolean isValidRegionsString(String json) {
        // Whole-string match: one brace group, then zero or more comma-prefixed groups, with no
        // spaces. {R1,33.4,52.1,50},{R2,31.2,54.6,50} passes. A space after a comma, a minus sign,
        // or an underscore in an ID makes it fail.
        String jsonPattern = "(\\{[A-Za-z0-9]*,[0-9]*\\.[0-9]*,[0-9]*\\.[0-9]*,[0-9]*\\})(,\\{[A-Za-z0-9]*,[0-9]*\\.[0-9]*,[0-9]*\\.[0-9]*,[0-9]*\\})*";
        Pattern pt = Pattern.compile(jsonPattern);
        Matcher matcher = pt.matcher(json);
        return matcher.matches();
    }

    /**
     * Compares the raw text with the last accepted spec. Empty input counts as changed only while
     * something is monitored; otherwise any textual difference counts, so reordering the same
     * regions rebuilds everything. Example: a null spec and empty input gives false.
     */
    private boolean isRegionsChanged(String jsonRegions) {
        boolean result = true;
        if (TextUtils.isEmpty(jsonRegions)) {
            result = !TextUtils.isEmpty(monitoredRegionsSpec);
        } else {
            result = !jsonRegions.equals(monitoredRegionsSpec);
        }
        return result;
    }

    /**
     * Sets up monitoring regions for ENTER and EXIT transitions. This is done by calling {@code geofencingClient.addGeofences} method.
     *
     * @param   jsonRegions regions to be monitored, each written as {@code {id,lat,lng,radius}} and separated by a comma.
     *          Valid example: {@code {Region1,33.4,52.1,50},{Region2,31.2,54.6,50}}.
     */
    public void updateRegions(String jsonRegions) {
        if (AppContext.getContext() == null) {
            return;
        }
        Context context = AppContext.getContext();
        // Checked on every call. When ApiLevel reports that background location is required and it
        // is not granted, the method returns before touching geofences, and
        // isBackgroundAccessGranted then reports false.
        backgroundAccessGranted = ApiLevel.requiresBackgroundLocation() == false ||
                (context.checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED);
        if (!backgroundAccessGranted) {
            return;
        }
        // An identical spec leaves the existing geofences untouched.
        if (isRegionsChanged(jsonRegions) == false) {
            return;
        }
        if (geofencingClient == null) {
            geofencingClient = LocationServices.getGeofencingClient(context);
        }
        requestIdPrefix = context.getPackageName() + "_";
        // An empty spec stops monitoring: fences are removed, regions dropped, and the spec stored
        // as empty, so a later empty call counts as no change.
        if (TextUtils.isEmpty(jsonRegions)) {
            removeGeofences();
            regions.clear();
            monitoredRegionsSpec = jsonRegions;
        } else {
            // An invalid non-empty spec is ignored. The spec field is not updated, so the current
            // monitoring stays in place.
            if (isValidRegionsString(jsonRegions)) {
                // Old fences are removed only when a previous spec exists; on the first valid spec
                // there is nothing to remove.
                if (!TextUtils.isEmpty(monitoredRegionsSpec)) {
                    removeGeofences();
                    regions.clear();
                }
                monitoredRegionsSpec = jsonRegions;
                regions = parseRegions(jsonRegions);
                // A position is requested only when parsing yields regions; the fences themselves
                // are added later, from the location callback.
                if (!regions.isEmpty()) {
                    requestLocationUpdate();
                }
            }
        }
    }

    /**
     * Removes exited regions from the stored file.
     */
    public void removeExitedRegions() {
        // Keeps only records whose end time is -1, the value that marks a record as still open;
        // any record with another end time is dropped. When the file can't be loaded, nothing is
        // written.
        try {
            lock.lock();
            List<LocationRecord> currentRegions = loadStoredRegions();
            if (currentRegions != null) {
                List<LocationRecord> regionsToSave = new ArrayList<>();
                for (LocationRecord record : currentRegions) {
                    // Keep only entered regions in the file
                    if (record.getEndTime() == -1L) {
                        regionsToSave.add(record);
                    }
                }
                saveRegions(regionsToSave);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reset the regions monitoring. Remove previously added geofences, and re-calculate list of nearest
     * regions to be monitored.
     */
    public void resetMonitoring() {
        removeGeofences();
        requestLocationUpdate();
    }

    /**
     * Returns current regions stored on the phone memory.
     *
     * @return List of stored regions with their enter and exit times, or null if none could be read.
     */
    public List<LocationRecord> getStoredRegions() {
        List<LocationRecord> regions = null;
        try {
            lock.lock();
            regions = loadStoredRegions();
        } finally {
            lock.unlock();
        }
        return regions;
    }

    /**
     * Turns triggered fences into region IDs and drops IDs that already have an open record, one
     * with end time -1. For each remaining ID that matches a parsed region, it appends a record
     * with start time now. Example: stored R1 open, triggers R1 and R2, gives one new R2 record;
     * if the stored R1 had already exited, a second R1 record is added as well.
     */
    public void markRegionsEntered(List<Geofence> triggeredFences) {
        try {
            lock.lock();
            List<String> enteredRegionIds = new ArrayList<>();
            for (Geofence f : triggeredFences) {
                // replace removes every occurrence of the prefix, leaving the bare region ID to
                // compare with stored IDs.
                enteredRegionIds.add(f.getRequestId().replace(requestIdPrefix, ""));
            }
            List<LocationRecord> currentRegions = loadStoredRegions();
            // Milliseconds since boot, so stored times restart from zero after a reboot.
            long currentTime = SystemClock.elapsedRealtime();
            if (currentRegions != null) {
                for (LocationRecord record : currentRegions) {
                    if (enteredRegionIds.contains(record.getState().getRegionId()) &&
                            record.getEndTime() == -1L) {
                        enteredRegionIds.remove(record.getState().getRegionId());
                    }
                }
            } else {
                currentRegions = new ArrayList<>();
            }
            // Add regions which weren't in stored state as new.
            for (String id : enteredRegionIds) {
                MonitoredRegion reg = findRegion(id);
                if (reg != null) {
                    LocationRecord record = new LocationRecord();
                    record.setState(reg);
                    record.setStartTime(currentTime);
                    currentRegions.add(record);
                }
            }
            saveRegions(currentRegions);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Closes every open record whose ID was triggered by setting its end time to now. Matches are
     * collected first and updated afterwards. An exited ID with no open record gets a new record
     * holding only an end time. Example: open R1 and triggers R1 and R3 give R1 closed and a new
     * R3 record ending now.
     */
    public void markRegionsExited(List<Geofence> triggeredFences) {
        try {
            lock.lock();
            List<String> exitedRegionIds = new ArrayList<>();
            for (Geofence f : triggeredFences) {
                exitedRegionIds.add(f.getRequestId().replace(requestIdPrefix, ""));
            }
            List<LocationRecord> currentRegions = loadStoredRegions();
            long currentTime = SystemClock.elapsedRealtime();
            List<LocationRecord> updatedRegions = new ArrayList<>();
            if (currentRegions != null) {
                for (LocationRecord r : currentRegions) {
                    if (exitedRegionIds.contains(r.getState().getRegionId()) &&
                            r.getEndTime() == -1L) {
                        updatedRegions.add(r);
                    }
                }
                // Each closed record removes its ID from the list, so only IDs without an open
                // record reach the loop below.
                for (LocationRecord r : updatedRegions) {
                    r.setEndTime(currentTime);
                    exitedRegionIds.remove(r.getState().getRegionId());
                }
            } else {
                currentRegions = new ArrayList<>();
            }
            // Add regions which weren't in stored state as new.
            for (String id : exitedRegionIds) {
                MonitoredRegion reg = findRegion(id);
                if (reg != null) {
                    LocationRecord record = new LocationRecord();
                    record.setState(reg);
                    record.setEndTime(currentTime);
                    currentRegions.add(record);
                }
            }
            saveRegions(currentRegions);
        } finally {
            lock.unlock();
        }
    }
}
