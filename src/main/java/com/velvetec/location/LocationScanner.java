/*
 * Runs one Android location scan by registering a single listener with GPS, network and, when
 * Google Play Services connects, the fused provider, then storing each fix per provider and
 * reporting the collected samples to a handler. startScan resets state, loads last known fixes and
 * calls restart to request updates. Each incoming fix goes through onLocationChanged to
 * recordSample and then onFreshLocation, which decides whether accuracy and timing allow an early
 * result. A delayed task from scheduleRescan or scheduleStatusCheck either restarts the scan while
 * rescanAttemptsLeft allows or sends the result. sendResult takes a satellite-state snapshot and
 * device parameters before stopScanning unregisters everything.
 */
package com.velvetec.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.velvetec.client.ClientCallback;
import com.velvetec.client.ClientConfig;
import com.velvetec.client.PermissionNotGrantedException;
import com.velvetec.core.LocationData;
import com.velvetec.core.ProviderData;
import com.velvetec.net.ApiLevel;
import com.velvetec.net.AppContext;
import com.velvetec.net.Logger2;
import com.velvetec.net.DeviceInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public abstract class LocationScanner {

	/**
	 * Registered with the LocationManager as both an NMEA and a satellite-status listener and cast
	 * to the platform interface for the running API level, so the object returned by
	 * createStatusListener must implement both the GNSS and the legacy GpsStatus interfaces.
	 */
	protected final SatelliteProvider statusListener;

	/**
	 * Providers whose updates were requested in the current attempt; restart and stopScanning
	 * clear it, and the requesting methods add to it.
	 */
	protected final Set<String> activeProviders = new HashSet<String>();
	/**
	 * Providers that have delivered at least one fix since restart; hasReportedProvider checks it
	 * against activeProviders.
	 */
	protected final Set<String> reportedProviders = new HashSet<String>();
	/**
	 * Held for the whole of onLocationChanged, so fixes from different providers are recorded and
	 * evaluated one at a time.
	 */
	protected final ReentrantLock lock = new ReentrantLock();

	protected NmeaLocation providerState = null;

	protected final Map<String, Location> lastLocations = new HashMap<String, Location>();
	/**
	 * Best-fix data per provider name for the current attempt, passed as Message.obj by sendResult
	 * and cleared by startScan.
	 */
	protected final Map<String, ProviderData> samples = Collections.synchronizedMap(new HashMap<String, ProviderData>());

	protected LocationUpdateListener locationListener = null;

	/**
	 * Weak reference, so sendResult skips posting once the handler has been collected.
	 */
	protected WeakReference<Handler> handlerRef = null;
	protected Handler handler = null;
	/**
	 * The single pending rescan or status-check task; stopScanning removes it from handler and
	 * sets it to null.
	 */
	protected Runnable scanTask = null;

	public class ConnectionCallbacks implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks {

		@Override
		public void onConnected(Bundle bundle) {
		}

		@Override
		public void onConnectionSuspended(int i) {
		}
	}

	public class ConnectionFailedListener implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

		@Override
		public void onConnectionFailed(ConnectionResult connectionResult) {
		}
	}

	protected boolean externalProviderEnabled = false;
	protected boolean locationUpdatesActive = false;
	protected long scanStartTime = 0;
	/**
	 * -1 means no rescan cycle is in progress; startScan then loads rescanAttempts into it, and
	 * each automatic rescan decrements it. Every path that sends a result resets it to -1.
	 */
	protected int rescanAttemptsLeft = -1;
	protected int scanType = 0;
	protected boolean wifiTurnedOn = false;
	protected boolean fusedUpdatesActive = false;

	protected WeakReference<ClientCallback> clientRef;

	/**
	 * Delay before the scheduled task runs, and also the elapsed-time limit after which a result
	 * is sent even without an accurate fix.
	 */
	protected int rescanIntervalMs = 30000;
	/**
	 * Minimum scan length used by remainingIntervalMs; with the default of 1 ms an accurate fix is
	 * almost never held back.
	 */
	protected int minScanIntervalMs = 1;
	protected int rescanAttempts = 5;
	protected boolean autoWifiEnabled = true;
	protected int locationMode = 1;
	/**
	 * Accuracy limits compared against Location.getAccuracy, which is in meters: maxAccuracy for
	 * fused and network fixes, gpsMaxAccuracy for GPS fixes.
	 */
	protected int maxAccuracy = 280;
	protected int gpsMaxAccuracy = 200;
	protected boolean scanWithWifi = false;
	protected boolean networkFirst = false;
	protected long startTime = 0;
	protected final DeviceInfo deviceInfo;

	protected LocationRequest locationRequest;
	protected GoogleApiClient apiClient;

	/**
	 * The status listener is built and registered before Play Services is set up, and clientRef is
	 * assigned before createSensorInfo because that method reads it.
	 */
	public LocationScanner(Handler handler, ClientCallback client) {
		this.statusListener = this.createStatusListener();
		this.handlerRef = new WeakReference<Handler>(handler);
		this.clientRef = new WeakReference<ClientCallback>(client);
		this.locationListener = this.createLocationListener();
		this.deviceInfo = createSensorInfo();
		// Registration here covers the time before the first scan; restart registers again through
		// registerStatusListener, and stopScanning removes both.
		LocationManager gpsManager = (LocationManager)AppContext.getSystemService("location");
		if(gpsManager != null) {
			try {
				if(ApiLevel.supportsGnssCallbacks()) {
					gpsManager.addNmeaListener((OnNmeaMessageListener)this.statusListener);
					gpsManager.registerGnssStatusCallback((GnssStatus.Callback)this.statusListener);
				} else {
					gpsManager.addNmeaListener((GpsStatus.NmeaListener)this.statusListener);
					gpsManager.addGpsStatusListener((GpsStatus.Listener)this.statusListener);
				}
			} catch (SecurityException e) {
				DeviceInfo.throwPermissionNotGranted();
			}
		}
		Context applicationContext = AppContext.getContext();
		// Returning here leaves locationRequest and apiClient null, so isFusedConnected reports
		// false and only the platform providers are used.
		if(applicationContext == null) {
			Logger2.warning("Couldn\'t get an application context.");
			return;
		}
		boolean connected = DeviceInfo.isGooglePlayServicesAvailable(applicationContext);
		if(connected) {
			// Requests fused fixes every 100 ms; connect is asynchronous, so fused updates are
			// used only once isFusedConnected later sees the client connected.
			this.locationRequest = LocationRequest.create();
			this.locationRequest.setInterval(100L);
			this.locationRequest.setPriority(104);
			this.locationRequest.setFastestInterval(100L);
			this.apiClient = (new GoogleApiClient.Builder(applicationContext)).addApi(LocationServices.API).addConnectionCallbacks(new LocationScanner.ConnectionCallbacks()).addOnConnectionFailedListener(new LocationScanner.ConnectionFailedListener()).build();
			this.apiClient.connect();
		}
	}

	/**
	 * Factory hooks called from the base constructor, so an override runs before a subclass's own
	 * field initializers have executed.
	 */
	public SatelliteProvider createStatusListener() {
		return SatelliteProviderBase.createProvider();
	}

	public LocationUpdateListener createLocationListener() {
		return new LocationScanner.LocationUpdateListener() {};
	}

	/**
	 * Implements both the platform and the Play Services LocationListener, so one object can be
	 * handed to LocationManager and to FusedLocationApi and removed from both in stopScanning.
	 */
	public abstract class LocationUpdateListener implements LocationListener, com.google.android.gms.location.LocationListener {
		/**
		 * Time from scanStartTime to the most recent fix, set by recordSample before
		 * onFreshLocation reads it.
		 */
		protected long elapsedMs = 0L;
		/**
		 * Once true, onLocationChanged ignores further fixes until restart calls resetPending, so
		 * a result is sent at most once per attempt from this path.
		 */
		protected boolean rescanPending = false;

		public void resetPending() {
			this.rescanPending = false;
		}

		public void onProviderEnabled(String s) {
		}

		public void onProviderDisabled(String s) {
		}

		public void onStatusChanged(String s, int i, Bundle bundle) {
		}

		/**
		 * Acts only after some active provider has reported. Past rescanIntervalMs the result is
		 * sent at once. Otherwise, while the minimum interval has time left, an accurate fix
		 * schedules a delayed re-check instead of sending; e.g. minScanIntervalMs 5000 and a fix
		 * 3000 ms after markStartTime gives remaining 2000, so the check runs 2 s later and sends
		 * only if accuracy still holds and nothing was sent meanwhile.
		 */
		public void onFreshLocation(Location location) {
			if(LocationScanner.this.hasReportedProvider()) {
				long remaining;
				if(this.elapsedMs > LocationScanner.this.rescanIntervalMs) {
					this.rescanPending = true;
				} else {
					remaining = LocationScanner.this.remainingIntervalMs(-1L);
					if(remaining > 0L) {
						if(LocationScanner.this.hasAccurateLocation()) {
							(new Handler()).postDelayed(new Runnable() {
								public void run() {
									if(LocationScanner.this.hasAccurateLocation() && !LocationUpdateListener.this.rescanPending) {
										LocationUpdateListener.this.rescanPending = true;
										LocationUpdateListener.this.outerScanner().sendResult(101);
										LocationUpdateListener.this.outerScanner().rescanAttemptsLeft = -1;
									}

								}
							}, remaining);
						}

						return;
					}

					// The minimum interval has passed; without an accurate fix the scan keeps
					// waiting for more fixes or for the scheduled task.
					if(!LocationScanner.this.hasAccurateLocation()) {
						return;
					}

					this.rescanPending = true;
				}

				LocationScanner.this.sendResult(101);
				LocationScanner.this.rescanAttemptsLeft = -1;
			}
		}

		final LocationScanner outerScanner() {
			return LocationScanner.this;
		}

		/**
		 * Recording comes first so that the accuracy checks in onFreshLocation already see this
		 * fix.
		 */
		public void handleLocation(Location location) {
			this.recordSample(location);
			this.onFreshLocation(location);
		}

		public void onLocationChanged(Location location) {
			LocationScanner.this.lock.lock();

			try {
				// Null fixes and fixes arriving after a result was chosen are dropped; exceptions
				// are printed so one bad fix does not escape into the caller's callback.
				if(!this.rescanPending && location != null) {
					try {
						this.handleLocation(location);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} finally {
				LocationScanner.this.lock.unlock();
			}

		}

		/**
		 * Appends the fix to the ProviderData for its provider name, creating the entry on the
		 * first fix. Fixes from the external provider carry extra device fields (model, UTC
		 * offset, SDK version). The sample is marked active when its provider was requested in
		 * this attempt, and the provider is recorded as reported.
		 */
		public void recordSample(Location location) {
			this.elapsedMs = DeviceInfo.getElapsedRealtimeMillis() - LocationScanner.this.scanStartTime;
			String provider = location.getProvider();
			LocationData ld = null;
			if(!provider.contains("ExternalLocationProvider")) {
				ld = new LocationData(location, this.elapsedMs);
				if(!LocationScanner.this.samples.containsKey(provider)) {
					ProviderData providerData = new ProviderData(provider);
					providerData.add(ld);
					LocationScanner.this.samples.put(provider, providerData);
				} else {
					LocationScanner.this.samples.get(provider).add(ld);
				}
			} else {
				ld = new LocationData(location, this.elapsedMs, LocationScanner.this.deviceInfo.getDeviceManufacturerModel(), LocationScanner.this.deviceInfo.getUtcOffset(), LocationScanner.this.deviceInfo.getSdkVersion());
				if(!LocationScanner.this.samples.containsKey(provider)) {
					ProviderData providerData = new ProviderData(provider);
					providerData.add(ld);
					LocationScanner.this.samples.put(provider, providerData);
				} else {
					LocationScanner.this.samples.get(provider).add(ld);
				}
			}

			ld.setActive(LocationScanner.this.activeProviders.contains(provider));
			if(!LocationScanner.this.reportedProviders.contains(provider)) {
				LocationScanner.this.reportedProviders.add(provider);
			}
		}
	}

	public SatelliteProvider getStatusListener() {
		return this.statusListener;
	}

	/**
	 * Returns the live map filled by loadLastKnownLocations, not a copy.
	 */
	public Map<String, Location> getLastLocations() {
		return this.lastLocations;
	}

	public NmeaLocation getProviderState() {
		return this.providerState;
	}

	/**
	 * Also refreshes fusedUpdatesActive, which hasAccurateNetworkLocation and stopScanning read,
	 * so it must be called before those rely on the flag.
	 */
	public boolean isFusedConnected() {
		this.fusedUpdatesActive = this.apiClient != null && this.apiClient.isConnected();
		return this.fusedUpdatesActive;
	}

	public boolean hasAccurateGpsLocation() {
		LocationData gpsLocation = null;
		if(this.samples.containsKey("gps")) {
			gpsLocation = this.samples.get("gps").getBestLocation();
		}

		return gpsLocation != null && this.isGpsAccurate(gpsLocation);
	}

	/**
	 * With networkFirst only the network provider counts. Otherwise the best fused fix counts, and
	 * the network fix counts only while fused updates are not active. Both are checked against
	 * maxAccuracy, e.g. 150 m passes against 280 and 300 m fails.
	 */
	public boolean hasAccurateNetworkLocation() {
		LocationData fusedLocation = null;
		LocationData netLocation = null;
		if(this.networkFirst) {
			if(this.samples.containsKey("network")) {
				netLocation = this.samples.get("network").getBestLocation();
			}
		} else {
			if(this.samples.containsKey("fused")) {
				fusedLocation = this.samples.get("fused").getBestLocation();
			}

			if(this.samples.containsKey("network") && !this.fusedUpdatesActive) {
				netLocation = this.samples.get("network").getBestLocation();
			}
		}

		return fusedLocation != null && this.isWithinMaxAccuracy(fusedLocation) || netLocation != null && this.isWithinMaxAccuracy(netLocation);
	}

	public boolean hasAccurateLocation() {
		return this.hasAccurateGpsLocation() || this.hasAccurateNetworkLocation();
	}

	/**
	 * True when any provider requested in this attempt has delivered a fix; false when
	 * activeProviders is empty.
	 */
	public boolean hasReportedProvider() {
		for(String provider : this.activeProviders) {
			if(this.reportedProviders.contains(provider)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Requests GPS fixes every 100 ms with no minimum distance. Returns false and adds nothing
	 * when GPS is disabled.
	 */
	public boolean requestGpsUpdates() {
		LocationManager lm = (LocationManager)AppContext.getSystemService("location");
		if(lm.isProviderEnabled("gps")) {
			try {
				lm.requestLocationUpdates("gps", 100L, 0.0F, this.locationListener);
			} catch (SecurityException e) {
				DeviceInfo.throwPermissionNotGranted();
			}

			this.locationUpdatesActive = true;
			this.activeProviders.add("gps");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * useWifi first calls autoTurnOnWifi, which may switch Wi-Fi on for the duration of the scan.
	 */
	public boolean startNetworkUpdates(boolean useWifi) {
		LocationManager lm = (LocationManager)AppContext.getSystemService("location");
		boolean enabled = lm.isProviderEnabled("network");
		if(enabled) {
			if(useWifi) {
				this.autoTurnOnWifi();
			}

			try {
				lm.requestLocationUpdates("network", 100L, 0.0F, this.locationListener);
			} catch (SecurityException e) {
				DeviceInfo.throwPermissionNotGranted();
			}

			this.locationUpdatesActive = true;
			this.activeProviders.add("network");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With networkFirst, fused updates are added when connected, and network updates are always
	 * requested, their result being returned. Otherwise a connected fused client gets Wi-Fi,
	 * optional network updates when scanWithWifi is set, and fused updates. Without a connection
	 * it falls back to network updates with Wi-Fi.
	 */
	public boolean requestFusedOrNetworkUpdates() {
		if(this.networkFirst) {
			this.autoTurnOnWifi();
			if(this.isFusedConnected()) {
				try {
					LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this.locationListener);
				} catch (SecurityException e) {
					DeviceInfo.throwPermissionNotGranted();
				}

				this.activeProviders.add("fused");
			}

			return this.startNetworkUpdates(false);
		} else if(this.isFusedConnected()) {
			this.autoTurnOnWifi();
			if(this.scanWithWifi) {
				this.startNetworkUpdates(false);
			}

			try {
				LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this.locationListener);
			} catch (SecurityException e) {
				DeviceInfo.throwPermissionNotGranted();
			}

			this.activeProviders.add("fused");
			return true;
		} else {
			return this.startNetworkUpdates(true);
		}
	}

	@SuppressLint("LongLogTag")
	public synchronized void startScan(boolean useWifi, boolean isNamed, int scanType) {
		this.markStartTime();
		if(this.rescanAttemptsLeft == -1) {
			this.rescanAttemptsLeft = this.rescanAttempts;
		}

		this.lastLocations.clear();
		this.samples.clear();
		this.scanWithWifi = useWifi;
		this.externalProviderEnabled = isNamed;
		this.scanType = scanType;

		try {
			this.loadLastKnownLocations();
			this.restart(scanType);
		} catch (PermissionNotGrantedException e) {
			this.stopScanning();
			this.handlerRef.get().removeCallbacksAndMessages(null);
			this.clientRef.get().getListener().onGeolocationFailed(e.getCode(), e.getMessage());
			return;
		}

		// Provider names are appended without a separator.
		StringBuilder log = new StringBuilder("Available providers: ");
		for(String provider : this.activeProviders) {
			log.append(provider);
		}

		Logger2.info(log.toString());
		// With no provider requested, the result is sent at once; otherwise locationMode 1 selects
		// the status-check task and any other value the rescan task.
		if(this.activeProviders.isEmpty()) {
			this.sendResult(101);
			Logger2.warning("There are no active location providers.");
		} else if(this.locationMode == 1) {
			this.scheduleStatusCheck();
		} else {
			this.scheduleRescan();
		}

	}

	/**
	 * Clears per-attempt state before requesting providers so that fixes from the previous attempt
	 * cannot count. scanStartTime is set last, so elapsed times are measured from after all
	 * requests were made.
	 */
	public void restart(int scanType) throws PermissionNotGrantedException {
		this.locationUpdatesActive = false;
		this.reportedProviders.clear();
		this.activeProviders.clear();
		this.locationListener.resetPending();
		this.registerStatusListener();
		this.requestGpsUpdates();
		this.startExternalProvider(scanType);
		this.requestFusedOrNetworkUpdates();
		this.scanStartTime = DeviceInfo.getElapsedRealtimeMillis();
	}

	private void registerStatusListener() {
		LocationManager gpsManager = (LocationManager)AppContext.getSystemService("location");
		if(gpsManager != null) {
			try {
				if(ApiLevel.supportsGnssCallbacks()) {
					gpsManager.addNmeaListener((OnNmeaMessageListener)this.statusListener);
					gpsManager.registerGnssStatusCallback((GnssStatus.Callback)this.statusListener);
				} else {
					gpsManager.addNmeaListener((GpsStatus.NmeaListener)this.statusListener);
					gpsManager.addGpsStatusListener((GpsStatus.Listener)this.statusListener);
				}
			} catch (SecurityException e) {
				DeviceInfo.throwPermissionNotGranted();
			}
		}
	}

	/**
	 * Stores the last known fix of each enabled or connected provider under "gps", "network" or
	 * "fused"; a null fix leaves no entry, and failures other than permission errors are only
	 * logged.
	 */
	public void loadLastKnownLocations() throws PermissionNotGrantedException {
		LocationManager locationManager = (LocationManager)AppContext.getSystemService("location");
		Location lastKnown = null;
		if(locationManager.isProviderEnabled("gps")) {
			try {
				lastKnown = locationManager.getLastKnownLocation("gps");
				if(lastKnown != null) {
					this.lastLocations.put("gps", lastKnown);
				}
			} catch (SecurityException e) {
				DeviceInfo.throwPermissionNotGranted();
			} catch (Exception e) {
				Logger2.warning("Can not get last known GPS location. Details: " + e.getMessage());
			}
		}

		if(locationManager.isProviderEnabled("network")) {
			try {
				lastKnown = locationManager.getLastKnownLocation("network");
				if(lastKnown != null) {
					this.lastLocations.put("network", lastKnown);
				}
			} catch (SecurityException e) {
				DeviceInfo.throwPermissionNotGranted();
			} catch (Exception e) {
				Logger2.warning("Can not get last known Network location. Details: " + e.getMessage());
			}
		}

		if(this.isFusedConnected()) {
			try {
				lastKnown = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
				if(lastKnown != null) {
					this.lastLocations.put("fused", lastKnown);
				}
			} catch (SecurityException e) {
				DeviceInfo.throwPermissionNotGranted();
			} catch (Exception e) {
				Logger2.warning("Can not get last known Fused location. Details: " + e.getMessage());
			}
		}

	}

	/**
	 * Counts the external provider as active only when the scan asked for it and
	 * isExternalLocationSupported accepts the scan type.
	 */
	public boolean startExternalProvider(int scanType) {
		if(this.externalProviderEnabled && this.isExternalLocationSupported(scanType)) {
			this.activeProviders.add("ExternalLocationProvider");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * In this class it returns false, so startExternalProvider adds nothing unless a subclass
	 * overrides this.
	 */
	public boolean isExternalLocationSupported(int scanType) {
		Logger2.warning("External location services is started. Cell towers have not been supported anymore on 2.4.0");
		return false;
	}

	/**
	 * captureState must run before stopScanning, which clears the status listener. arg1 is the
	 * number of rescans done: with rescanAttempts 5 and 3 left it is 2, and with -1 it is 0. obj
	 * is the samples map itself, which the next startScan clears.
	 */
	public void sendResult(int errorCode) {
		this.captureState();
		this.addLocationStatus();
		this.stopScanning();
		Message scanResult = Message.obtain();
		scanResult.what = errorCode;
		scanResult.arg1 = this.rescanAttemptsLeft == -1 ? 0 : this.rescanAttempts - this.rescanAttemptsLeft;
		scanResult.obj = this.samples;
		Handler handler = this.handlerRef.get();
		if(handler != null) {
			handler.sendMessage(scanResult);
		}

	}

	public void stopScanning() {
		// Turns Wi-Fi off only when autoTurnOnWifi switched it on for this scan, leaving a
		// user-enabled Wi-Fi alone.
		if(this.wifiTurnedOn) {
			this.wifiTurnedOn = false;
			WifiManager wifiManager = (WifiManager)AppContext.getSystemService("wifi");
			if(wifiManager != null) {
				wifiManager.setWifiEnabled(false);
			}
		}

		this.activeProviders.clear();
		if(this.scanTask != null) {
			try {
				this.handler.removeCallbacks(this.scanTask);
			} catch (Exception e) {
			}

			this.scanTask = null;
		}

		if(this.fusedUpdatesActive) {
			try {
				LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this.locationListener);
			} catch (Exception e) {
			}
		}

		LocationManager lm = (LocationManager)AppContext.getSystemService("location");
		// Platform updates are removed only when a request was made, tracked by
		// locationUpdatesActive.
		if(this.locationUpdatesActive && lm != null) {
			try {
				lm.removeUpdates(this.locationListener);
			} catch (Exception e) {
				Logger2.warning("Can not remove GPS location updates. Details: " + e.getMessage());
			}

			try {
				lm.removeUpdates(this.locationListener);
			} catch (Exception e) {
				Logger2.warning("Can not remove Network location updates. Details: " + e.getMessage());
			}

			this.locationUpdatesActive = false;
		}

		this.deviceInfo.getOsVersionString();

		try {
			if(this.statusListener != null) {
				// Clears the listener's collected state, then unregisters it with the same
				// interface casts used when registering.
				this.statusListener.clear();
				if(lm != null) {
					if(ApiLevel.supportsGnssCallbacks()) {
						lm.unregisterGnssStatusCallback((GnssStatus.Callback)this.statusListener);
						lm.removeNmeaListener((OnNmeaMessageListener)this.statusListener);
					} else {
						lm.removeGpsStatusListener((GpsStatus.Listener)this.statusListener);
						lm.removeNmeaListener((GpsStatus.NmeaListener)this.statusListener);
					}
				}
			}
		} catch (Exception e) {
			Logger2.warning("Can not remove GPS/NMEA status listeners. Details: " + e.getMessage());
		}

	}

	/**
	 * Returns false instead of failing when the LocationManager is unavailable.
	 */
	public boolean isProviderEnabled2(String provider) {
		Object lm = AppContext.getSystemService("location");
		return lm != null && ((LocationManager)lm).isProviderEnabled(provider);
	}

	public boolean isWithinMaxAccuracy(LocationData data) {
		return data.getLocation().getAccuracy() <= this.maxAccuracy;
	}

	public boolean isGpsAccurate(LocationData data) {
		return data.getLocation().getAccuracy() <= this.gpsMaxAccuracy;
	}

	/**
	 * A null config keeps the current values. The load calls run before the getters are read; the
	 * attempts count is logged either way.
	 */
	public void applyConfig(ClientConfig config) {
		if(config != null) {
			config.loadLocationSettings();
			config.loadScanSettings();
			this.rescanIntervalMs = config.getRescanInterval();
			this.minScanIntervalMs = config.getMinScanInterval();
			this.rescanAttempts = config.getRescanAttempts();
			this.autoWifiEnabled = config.isAutoWifiEnabled();
			this.locationMode = config.getLocationMode();
			this.maxAccuracy = config.getMaxAccuracy();
			this.gpsMaxAccuracy = config.getGpsMaxAccuracy();
			this.networkFirst = config.isNetworkFirst();
			Logger2.info("Minimum scanning interval: " + this.minScanIntervalMs);
			Logger2.info("Rescanning interval: " + this.rescanIntervalMs);
		}

		Logger2.info("Rescanning attempts count: " + this.rescanAttempts);
	}

	/**
	 * Uses the current time when timestamp is negative. For example, minScanIntervalMs 1000 and
	 * startTime 400 ms ago gives 600; a zero or negative result means the minimum interval has
	 * passed.
	 */
	public long remainingIntervalMs(long timestamp) {
		long currentTime = timestamp < 0L ? DeviceInfo.getElapsedRealtimeMillis() : timestamp;
		return this.minScanIntervalMs - (currentTime - this.startTime);
	}

	/**
	 * Runs once after rescanIntervalMs. With GPS and network enabled, no usable samples and more
	 * than one attempt left, it restarts the scan; otherwise it sends the result if a fused or
	 * network fix is accurate or the interval has passed. With rescanAttempts 5 this allows four
	 * rescans as the count goes 5, 4, 3, 2, 1.
	 */
	public void scheduleRescan() {
		this.scanTask = new Runnable() {
			public void run() {
				long elapsed = DeviceInfo.getElapsedRealtimeMillis() - LocationScanner.this.scanStartTime;
				// true when nothing arrived, or only an unusable external sample
				boolean isEmpty = !(!LocationScanner.this.samples.isEmpty() && (LocationScanner.this.samples.size() != 1 || !LocationScanner.this.samples.containsKey("ExternalLocationProvider") || LocationScanner.this.samples.get("ExternalLocationProvider").getBestLocation().getStatusCode() == 0));
				if(LocationScanner.this.isProviderEnabled2("gps") && LocationScanner.this.isProviderEnabled2("network") && isEmpty && LocationScanner.this.rescanAttemptsLeft > 1) {
					Logger2.info("Rescanning #" + (LocationScanner.this.rescanAttempts - LocationScanner.this.rescanAttemptsLeft + 1));
					LocationScanner.this.rescanAttemptsLeft--;
					LocationScanner.this.stopScanning();
					LocationScanner.this.startScan(LocationScanner.this.scanWithWifi, LocationScanner.this.externalProviderEnabled, LocationScanner.this.scanType);
				} else if(LocationScanner.this.hasAccurateNetworkLocation() || elapsed > LocationScanner.this.rescanIntervalMs) {
					LocationScanner.this.sendResult(101);
					LocationScanner.this.rescanAttemptsLeft = -1;
				}
			}
		};
		this.handler = new Handler();
		this.handler.postDelayed(this.scanTask, this.rescanIntervalMs);
	}

	/**
	 * Runs once after rescanIntervalMs. With usable samples it sends the result once a fix is
	 * accurate or the interval has passed. With none, disabled GPS sends 103, enabled network with
	 * attempts left restarts the scan, and otherwise the same accuracy or timeout rule applies.
	 */
	public void scheduleStatusCheck() {
		this.scanTask = new Runnable() {
			public void run() {
				long elapsed = DeviceInfo.getElapsedRealtimeMillis() - LocationScanner.this.scanStartTime;
				// true when nothing arrived, or only an unusable external sample
				boolean isEmpty = !(!LocationScanner.this.samples.isEmpty() && (LocationScanner.this.samples.size() != 1 || !LocationScanner.this.samples.containsKey("ExternalLocationProvider") || LocationScanner.this.samples.get("ExternalLocationProvider").getBestLocation().getStatusCode() == 0));
				if(!isEmpty) {
					if(!LocationScanner.this.hasAccurateLocation() && elapsed <= LocationScanner.this.rescanIntervalMs) {
						// Returns without sending or rescheduling; a later fix handled by
						// onFreshLocation can still send the result.
						return;
					}

					LocationScanner.this.sendResult(101);
				} else if(!LocationScanner.this.isProviderEnabled2("gps")) {
					LocationScanner.this.sendResult(103);
				} else {
					if(LocationScanner.this.isProviderEnabled2("network") && LocationScanner.this.rescanAttemptsLeft > 1) {
						Logger2.info("Rescanning #" + (LocationScanner.this.rescanAttempts - LocationScanner.this.rescanAttemptsLeft + 1));
						LocationScanner.this.rescanAttemptsLeft--;
						LocationScanner.this.stopScanning();
						LocationScanner.this.startScan(LocationScanner.this.scanWithWifi, LocationScanner.this.externalProviderEnabled, LocationScanner.this.scanType);
						// Returning skips the reset below, so the decremented attempt count
						// carries into the restarted scan.
						return;
					}

					if(!LocationScanner.this.hasAccurateLocation() && elapsed <= LocationScanner.this.rescanIntervalMs) {
						return;
					}

					LocationScanner.this.sendResult(101);
				}

				LocationScanner.this.rescanAttemptsLeft = -1;
			}
		};
		this.handler = new Handler();
		this.handler.postDelayed(this.scanTask, this.rescanIntervalMs);
	}

	/**
	 * Skipped on Android Q and later. Otherwise Wi-Fi is switched on only with the
	 * CHANGE_WIFI_STATE permission granted (0 is PackageManager.PERMISSION_GRANTED) and only if it
	 * is off, and wifiTurnedOn records this for stopScanning.
	 */
	public void autoTurnOnWifi() {
		if(this.autoWifiEnabled) {
			if(ApiLevel.isAndroidQOrLater()) {
				Logger2.info("No support auto turn on wifi on Android Q");
				return;
			}

			WifiManager wifiManager = (WifiManager)AppContext.getSystemService("wifi");
			if(AppContext.getContext().checkCallingOrSelfPermission("android.permission.CHANGE_WIFI_STATE") == 0 && wifiManager != null && !wifiManager.isWifiEnabled()) {
				Logger2.info("Auto turn on wifi");
				wifiManager.setWifiEnabled(true);
				this.wifiTurnedOn = true;
			}
		}

	}

	/**
	 * Keeps the status listener's last location in providerState so it is available after
	 * stopScanning clears the listener.
	 */
	public void captureState() {
		if(this.statusListener != null) {
			this.providerState = this.statusListener.getLocation();
		}

	}

	/**
	 * Writes location-service, Play Services version, per-provider and location-mode entries into
	 * the client's parameter map. Returns false when the client has been collected or gives no
	 * map. The version stays at its initial value when the package is not found, and an unlisted
	 * mode value is stored as "N/A".
	 */
	public boolean addLocationStatus() {
		if(this.clientRef.get() != null) {
			Map<String, String> collectedParams = this.clientRef.get().getCollectedParams();
			if(collectedParams == null) {
				return false;
			}

			collectedParams.put("location_services", ApiLevel.isLocationEnabled(AppContext.getContext()) ? "1" : "0");
			String gmsVersionName = "";

			try {
				gmsVersionName = AppContext.getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				Logger2.warning("Can not get Google Play Service version. Details: " + e.getMessage());
			}

			collectedParams.put("gp_version", gmsVersionName);
			LocationManager locationManager = (LocationManager)AppContext.getSystemService("location");
			if(locationManager != null) {
				collectedParams.put("gps", locationManager.isProviderEnabled("gps") ? "1" : "0");
				collectedParams.put("network", locationManager.isProviderEnabled("network") ? "1" : "0");
			} else {
				Logger2.warning("Can not check GPS/Network location providers status. Can not get system LocationManager instance.");
			}

			try {
				if(ApiLevel.supportsLocationMode()) {
					int locationMode = Settings.Secure.getInt(AppContext.getContext().getContentResolver(), "location_mode");
					String modeStr = "N/A";
					switch(locationMode) {
						case 0:
							modeStr = "OFF";
							break;
						case 1:
							modeStr = "SENSORS_ONLY";
							break;
						case 2:
							modeStr = "BATTERY_SAVING";
							break;
						case 3:
							modeStr = "HIGH_ACCURACY";
					}

					collectedParams.put("mode", modeStr);
				}
			} catch (Settings.SettingNotFoundException e) {
				Logger2.error("Can not get location mode. Details: " + e.getMessage());
			}

			return true;
		}

		return false;
	}

	public void markStartTime() {
		this.startTime = DeviceInfo.getElapsedRealtimeMillis();
	}

	/**
	 * The cast is unchecked; the type is inferred from the assignment target, and the constructor
	 * calls this only after clientRef is set.
	 */
	public <T extends DeviceInfo> T createSensorInfo() {
		return (T) new DeviceInfo(this.clientRef);
	}
}
