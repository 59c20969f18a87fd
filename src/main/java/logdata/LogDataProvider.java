package logdata;

import android.os.Build;
import android.os.SystemClock;

import java.util.Locale;

import logsource.LogDataSource;
import logurl.LogUrlProvider;

/**
 * The values a log entry carries: the app's own from its LogDataSource, the device's and the
 * runtime's read when asked.
 */
public final class LogDataProvider implements LogUrlProvider {
    private final LogDataSource source;

    public LogDataProvider(LogDataSource source) {
        this.source = source;
    }

    public String getProductID() {
        return source.getProductID();
    }

    public String getApplicationID() {
        return source.getApplicationID();
    }

    public String getBuildType() {
        return source.getBuildType();
    }

    public String getMarketName() {
        return source.getMarketName();
    }

    public String getSessionToken() {
        return source.getSessionToken();
    }

    public String getAppVariant() {
        return source.getAppVariant();
    }

    public String getAppVersionName() {
        return source.getAppVersionName();
    }

    public int getAppVersionCode() {
        return source.getAppVersionCode();
    }

    @Override
    public String getMonocleLoggingUrl() {
        return source.getMonocleLoggingUrl();
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceName() {
        return Build.DEVICE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceId() {
        return Build.ID;
    }

    public String getDeviceProduct() {
        return Build.PRODUCT;
    }

    public String getDeviceLocale() {
        return Locale.getDefault().toString();
    }

    public String getDeviceSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getDeviceReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public String getFreeMemory() {
        return String.valueOf(Runtime.getRuntime().freeMemory());
    }

    public String getTotalMemory() {
        return String.valueOf(Runtime.getRuntime().totalMemory());
    }

    public String getMaxMemory() {
        return String.valueOf(Runtime.getRuntime().maxMemory());
    }

    public String getUptimeDuration() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }
}
