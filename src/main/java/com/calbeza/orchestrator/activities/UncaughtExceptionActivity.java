/*
 * Shows an error screen for an uncaught exception, using a log entry passed as JSON in the intent
 * extra named by BundleKey. The entry is logged only on first creation. Debug builds show its
 * decoded parameters as text, while other builds show a logo area that is hidden on phones in
 * landscape.
 */
package com.calbeza.orchestrator.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.device.DeviceIntentHelper;
import app.logging.LogEntry;
import com.calbeza.component.ViewIds;
import com.calbeza.logging.builder.LogParamsBuilder;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.IdResourceIds;
import com.calbeza.orchestrator.LayoutResourceIds;
import com.google.gson.Gson;
import logdata.LogDataProvider;

public class UncaughtExceptionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view lookups below depend on this choice: the debug layout must hold
        // textViewStackTrace, and the other layout must hold viewGroupLogos.
        int layoutId = AppDep.getDep().isDebug()  ?
                LayoutResourceIds.uncaught_exception_activity_stacktrace_layout :
                LayoutResourceIds.uncaught_exception_activity_layout;
        setContentView(layoutId);

        Intent intent = getIntent();
        // The enum constant's name is the extra key, so the sender must use the same BundleKey.
        String logDataAsString = intent.getStringExtra(BundleKey.LOG_DATA_AS_STRING.name());

        LogEntry logEntry = new Gson().fromJson(logDataAsString, LogEntry.class);
        // Logged only when there is no saved state, so recreating the screen, for example after
        // rotation, does not report the same exception again.
        if(savedInstanceState==null) {
            AppDep.getDep().getLogger().logUncaughtException(logEntry);
        }

        if (AppDep.getDep().isDebug()) {
            LogParamsBuilder parametersBuilder = new LogParamsBuilder(new LogDataProvider(AppDep.getDep().getClientConstantsProvider()));
            // The parameter string is URL-decoded, then each '&' becomes a newline and each '+' a
            // space. For example "a=1&b=x+y" is shown as "a=1" and "b=x y" on separate lines, with
            // the component package prefix shortened to "comp:".
            String parametersString = logEntry.getParametersString(parametersBuilder);

            ((TextView) findViewById(IdResourceIds.textViewStackTrace)).setText(Uri.decode(parametersString)
                    .replace('&', '\n').replace('+', ' ')
                    .replace("com.calbeza.component.", "comp:"));
        } else {
            // The logos are hidden only when the device is a phone and the screen is in landscape;
            // tablets always show them.
            boolean isPhoneLandscape = DeviceIntentHelper.isPhone() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ;

            View viewGroupLogos = findViewById(ViewIds.viewGroupLogos);
            viewGroupLogos.setVisibility(isPhoneLandscape ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Names the intent extras this activity reads; the constant's name() is used as the key.
     */
    public enum BundleKey {
        LOG_DATA_AS_STRING
    }
}
