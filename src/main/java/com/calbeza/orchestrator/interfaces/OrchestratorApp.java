package com.calbeza.orchestrator.interfaces;

import android.app.Application;

import androidx.annotation.NonNull;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.interfaces.ImageProvider;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.geolocation.GeoLocationApi;
import com.calbeza.orchestrator.providers.GlideImageLoader;

/**
 * What the application tells AppDep about its build, flavor and market, and the modules AppDep
 * sets up in order.
 */
public interface OrchestratorApp {
    String getApkSource();

    int getAppLaunchIconResourceId();

    int getAppVersionCode();

    String getAppVersionName();

    @NonNull
    Application getApplication();

    String getApplicationId();

    String getBuildType();

    @NonNull
    String getContentFolder();

    String getDeveloper();

    String getFlavor();

    String getFlavorEnvironment();

    String getFlavorMarket();

    String getFlavorStore();

    int getGameManagementProductId();

    GeoLocationApi getGeoLocationApi();

    String getGitBranch();

    AppDep.Modules[] getModules();

    int getProductId();

    int getProductType();

    boolean getShouldWebChromeClient_useLegacyOnCreateWindow();

    long getTimestamp();

    AppDepComponent.Dependencies initDynamicConstants();

    boolean isAppsFlyerEnabled();

    /**
     * Images load through Glide unless the application hands in another loader.
     */
    default ImageProvider setupImageProvider() {
        return new GlideImageLoader();
    }
}
