/*
 * Application class that supplies the orchestrator with fixed build, flavor, product and version
 * values through its OrchestratorApp getters, and passes lifecycle events to the AppDep singleton.
 * On creation it installs a no-op geolocation adapter, then registers AppDep callbacks and
 * initializes AppDep with this instance. The base context is passed through filterLocale with the
 * enforced locale from AppConfig, and configuration changes are also forwarded to AppDep.
 * initDynamicConstants bundles the application id, the market configurations from AppConfig and
 * the version values into one component object.
 */
package app.config;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import app.config2.ApkSourceConstants;
import com.calbeza.bet365GamesApp.geolocation.NoOpGeolocationAdapter;
import com.calbeza.component.utilities.ContextUtilsKt;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.geolocation.GeoLocationApi;
import com.calbeza.orchestrator.interfaces.AppDepComponentImpl;
import com.calbeza.orchestrator.interfaces.OrchestratorApp;
import com.calbeza.orchestrator.providers.AppMarketConfigProvider;

@SuppressLint("Registered")
public class MainApplication extends Application implements
    ApkSourceConstants, OrchestratorApp {

  /**
   * Same value as PRODUCT_ID, but each is returned by its own getter, so changing one does not
   * change the other.
   */
  private static final int GAME_MANAGEMENT_PRODUCT_ID = 33;
  @NonNull private static final String CONTENT_FOLDER = "/GamesNativeApp";
  /**
   * Used by getAppVersionName to remove every ASCII letter from the version string.
   */
  private static final String REGEX_LETTERS = "[a-zA-Z]";
  private static final String MARS_PATH = "/gam/g/";
  private static final int PRODUCT_ID = 33;
  private static final int PRODUCT_TYPE = 5;
  private static final String PUSH_MESSAGE_PRODUCT_CODE = "GAMES";
  private static final boolean IS_APPSFLYER_ENABLED = true;
  /**
   * Null until onCreate runs setupGeoLocationAPI; setGeoLocationApi can replace it afterwards, and
   * getGeoLocationApi returns whatever is stored at the time.
   */
  private GeoLocationApi geoLocationApi;

  @Override
  public String getApkSource() {
    return ApkSourceConstants.APK_SOURCE;
  }

  @Override
  public int getAppLaunchIconResourceId() {
    return ResourceIds.ic_launcher;
  }

  @Override
  public int getAppVersionCode() {
    return 30531;
  }

  @Override
  public String getAppVersionName() {
    // "3.0.56" contains no letters, so it comes back unchanged; a name such as "3.0.56b" would
    // become "3.0.56".
    return "3.0.56".replaceAll(REGEX_LETTERS, "");
  }

  @NonNull
  @Override
  public Application getApplication() {
    return this;
  }

  @Override
  public String getApplicationId() {
    return "com.example.sampleapp.play.canada";
  }

  @Override public String getBuildType() {
    return "release";
  }

  @NonNull
  @Override
  public String getContentFolder() {
    return CONTENT_FOLDER;
  }

  @Override public String getDeveloper() {
    return "NA";
  }

  @Override public String getFlavor() {
    return "googlePlayCanadaLive";
  }

  @Override public String getFlavorEnvironment() {
    return "live";
  }

  @Override public String getFlavorMarket() {
    return "canada";
  }

  @Override public String getFlavorStore() {
    return "googlePlay";
  }

  @Override
  public int getGameManagementProductId() {
    return GAME_MANAGEMENT_PRODUCT_ID;
  }

  @Override
  public GeoLocationApi getGeoLocationApi() {
    return geoLocationApi;
  }

  @Override public String getGitBranch() {
    return "HEAD";
  }

  @Override
  public AppDep.Modules[] getModules() {
    return AppDep.getDep().getModules();
  }

  @Override public int getProductId() {
    return PRODUCT_ID;
  }

  @Override public int getProductType() {
    return PRODUCT_TYPE;
  }

  @Override public boolean getShouldWebChromeClient_useLegacyOnCreateWindow() {
    return false;
  }

  @Override public long getTimestamp() {
    return 1721819914618L;
  }

  @Override
  public AppDepComponentImpl initDynamicConstants() {
    return new AppDepComponentImpl("com.example.sampleapp.play.canada",
        new AppMarketConfigProvider(AppConfig.APP_CONFIGURATIONS),
        getAppVersionName(), getAppVersionCode(), MARS_PATH, PUSH_MESSAGE_PRODUCT_CODE);
  }

  @Override
  public boolean isAppsFlyerEnabled(){
    return IS_APPSFLYER_ENABLED;
  }
  
  @Override
  public void attachBaseContext(final Context base) {
    // The base context is filtered before the superclass stores it, so the application's resources
    // come from the filtered context.
    super.attachBaseContext(ContextUtilsKt.filterLocale(base, AppConfig.ENFORCED_LOCALE));
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Unlike in attachBaseContext, the context returned here is not used.
    ContextUtilsKt.filterLocale(this, AppConfig.ENFORCED_LOCALE);
    AppDep.getDep().onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Runs before the AppDep setup so that any getGeoLocationApi call made during initCallbacks or
    // init gets the adapter rather than null.
    setupGeoLocationAPI();
    final AppDep dep = AppDep.getDep();
    dep.initCallbacks(this);
    AppDep.getDep().init(this);
  }

  public void setGeoLocationApi(final GeoLocationApi geoLocationApi) {
    this.geoLocationApi = geoLocationApi;
  }

  public void setupGeoLocationAPI() {
    geoLocationApi = new NoOpGeolocationAdapter();
  }
}
