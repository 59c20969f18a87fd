/*
 * Turns a log message, an optional stack trace and caller parameters into one URL-encoded
 * key=value&key=value string. build first fills the params map with mandatory fields from the data
 * provider, a timestamp and hash, the calling frame and the stack trace. It then adds the caller's
 * wrapped extras and the fixed build, device, firmware and runtime fields, and finally joins
 * everything in insertion order.
 */
package com.calbeza.logging.builder;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import logdata.LogDataProvider;
import logformat.LogStamp;
import logformat.ParamsBuilder;

/**
 * Builds log parameters.
 */
public final class LogParamsBuilder implements ParamsBuilder {

    private static final String PLATFORM = "android";
    /**
     * Scanning starts at this stack index so the first few frames are skipped. Frames from the
     * logging package are skipped separately inside the loop.
     */
    private static final int TRIGGER_INFO_START_FROM_ELEMENT = 3; // current thread stacktrace element number
    /**
     * With limit = length - 2, the largest i is length - 3, so reading trace[i + 1] stays in
     * bounds and the last frame is never picked as the trigger.
     */
    private static final int TRIGGER_INFO_LIMIT_ONE_BEFORE_LAST = 2;
    private static final String UNKNOWN = "unknown";
    /**
     * A LinkedHashMap keeps insertion order in the output. The map is a field and is never
     * cleared, so a second build on the same instance overwrites repeated keys and keeps all the
     * others.
     */
    private Map<String, String> params;
    private LogDataProvider dataProvider;

    public LogParamsBuilder(LogDataProvider dataProvider) {
        this.dataProvider = dataProvider;
        params = new LinkedHashMap<>();
    }

    @Override
    public String build(String message, String stacktrace, Map<String, String> optionalParams) {
        addMandatoryInfo(message, stacktrace);
        addOptionalInfo(optionalParams);
        return build();
    }

    private String build() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Angle brackets become square brackets before encoding. For example, "a b<c>" becomes
            // "a b[c]" and is then encoded as "a%20b%5Bc%5D".
            String value = entry.getValue().replace('<', '[').replace('>', ']');
            stringBuilder
                    .append(entry.getKey())
                    .append('=')
                    .append(Uri.encode(value))
                    .append('&');
        }

        // By this point params holds at least the mandatory keys, so the builder ends with a '&'
        // that can be removed.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);

        return stringBuilder.toString();
    }

    private void add(String key, String value) {
        // Null values are stored as "unknown", so every value that build reads is non-null.
        params.put(key, value != null ? value : UNKNOWN);
    }

    private void addLogTriggerInfo(){
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        StackTraceElement fullPathElement;

        // The loop finds the first frame outside the com.calbeza.logging package and records the
        // frame just after it.
        for (int i = TRIGGER_INFO_START_FROM_ELEMENT, limit = trace.length - TRIGGER_INFO_LIMIT_ONE_BEFORE_LAST; i < limit; ++i) {

            fullPathElement = trace[i];

            String fullClassName = fullPathElement.getClassName();
            if (fullClassName.startsWith("com.calbeza.logging")) {
                continue;
            }

            // the trigger is the frame after the first one outside the logging package
            String triggerClassName = trace[i + 1].getClassName();
            String triggerMethod = trace[i + 1].getMethodName();

            // StackTraceElement gives a negative line number when none is available, for example
            // -2 for native methods. That case is written as 0, giving something like
            // "com.x.Foo.bar:0".
            int line = trace[i + 1].getLineNumber();
            if (line < 0) {
                line = 0;
            }

            add(ParamsKeys.MandatoryParams.LogTrigger.name(), triggerClassName + "." + triggerMethod + ":" + line);

            // Only the first match is recorded. If no frame in range lies outside the logging
            // package, no LogTrigger key is added at all.
            break;
        }
    }

    private void addMandatoryInfo(String message, String stacktrace) {
        add(ParamsKeys.MandatoryParams.ProductId.name(), dataProvider.getProductID());
        add(ParamsKeys.MandatoryParams.Device.name(), dataProvider.getDeviceName());
        add(ParamsKeys.MandatoryParams.Model.name(), dataProvider.getDeviceModel());
        add(ParamsKeys.MandatoryParams.OSVersion.name(), dataProvider.getOSVersion());
        add(ParamsKeys.MandatoryParams.AppVersion.name(), dataProvider.getAppVersionName());
        add(ParamsKeys.MandatoryParams.RegulatedMarket.name(), dataProvider.getMarketName());
        add(ParamsKeys.MandatoryParams.SessionToken.name(), dataProvider.getSessionToken());
        add(ParamsKeys.MandatoryParams.AppVariant.name(), dataProvider.getAppVariant());
        add(ParamsKeys.MandatoryParams.Message.name(), message);

        // The date string and the hash are both read from this one stamp, after createDateString
        // has been called on it.
        LogStamp logStamp = new LogStamp();
        logStamp.createDateString();
        add(ParamsKeys.MandatoryParams.TimeStamp.name(), logStamp.getDateString());
        add(ParamsKeys.MandatoryParams.Hash.name(), logStamp.getHash());

        addLogTriggerInfo();

        addStackTraceInfo(stacktrace);
    }

    private void addOptionalInfo(Map<String, String> optionalParams) {

        // A null optionalParams map is allowed. The caller's keys are wrapped before they are
        // stored, so they do not share names with the mandatory keys.
        if (optionalParams != null) {
            for (Map.Entry<String, String> entry : optionalParams.entrySet()) {
                add(ParamsKeys.OptionalParams.wrapIntoAdditionalInfo(entry.getKey()), entry.getValue());
            }
        }

        // The fixed fields are added after the caller's extras. If a wrapped key has the same name
        // as one of them, its value is replaced here but it keeps its earlier position in the map.
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Build.AppId), dataProvider.getApplicationID());
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Build.Type), dataProvider.getBuildType());
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Build.Platform), PLATFORM);
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Build.VersionCode), String.valueOf(dataProvider.getAppVersionCode()));

        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Device.Brand), dataProvider.getDeviceBrand());
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Device.Id), dataProvider.getDeviceId());
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Device.Product), dataProvider.getDeviceProduct());
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Device.Locale), dataProvider.getDeviceLocale());

        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Firmware.SDK), dataProvider.getDeviceSDKVersion());
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Firmware.Release), dataProvider.getDeviceReleaseVersion());
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Firmware.Incremental), dataProvider.getDeviceIncrementalVersion());

        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Runtime.MemoryFree), dataProvider.getFreeMemory());
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Runtime.MemoryTotal), dataProvider.getTotalMemory());
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Runtime.MemoryMax), dataProvider.getMaxMemory());
        add(ParamsKeys.OptionalParams.getOptParamKey(ParamsKeys.OptionalParams.Runtime.Uptime), dataProvider.getUptimeDuration());
    }

    private void addStackTraceInfo(String stacktrace) {
        // Unlike the other fields, a null stack trace is left out entirely instead of being stored
        // as "unknown".
        if (stacktrace != null) {
            add(ParamsKeys.MandatoryParams.Stacktrace.name(), stacktrace);
        }
    }
}
