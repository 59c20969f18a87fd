package com.calbeza.orchestrator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calbeza.orchestrator.AppDep;

/**
 * DeepLinkActivity only collects URIs (deep link intents) from other apps and then starts MainActivity.
 * OAuth callbacks are passed on as the intent data; any other URI is stored as the pending deep link.
 */
public class DeepLinkActivity extends AppCompatActivity {


    private void handleIntentData() {
        Uri data = getIntent().getData();
        // Without a URI there is nothing to forward, so close without starting MainActivity.
        if (data == null) {
            finish();
            return;
        }

        Intent intent;

        // Host will be "oauth" and Path will contain "/external/callback"
        boolean hostIsOauth = "oauth".equalsIgnoreCase(data.getHost());
        boolean isOAuthDeepLink = hostIsOauth && data.getPath().contains("/external/callback");

        // CLEAR_TOP with SINGLE_TOP hands the callback to an existing MainActivity through
        // onNewIntent, with the URI as intent data.
        if (isOAuthDeepLink) {
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(data);

        } else {
            // Any other link starts MainActivity in a fresh task; the URI travels through the
            // pending deep link, not the intent.
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppDep.getDep().getDeepLinkHandler().setPendingDeepLink(data);
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntentData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentData();
    }
}
