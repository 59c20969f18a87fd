/*
 * Holds shared constants: a null enforced locale, an array of two market configuration objects,
 * and an AppConfigurations wrapper built from that array.
 */
package app.config;

import com.calbeza.component.interfaces.AppConfiguration;
import com.calbeza.orchestrator.providers.AppConfigurations;

import java.util.Locale;

public interface AppConfig {

  Locale ENFORCED_LOCALE = null;

  AppConfiguration[] CONFIGURATIONS = new AppConfiguration[] {
      new CanadaAppConfig(), new OntarioAppConfig()
  };

  AppConfigurations APP_CONFIGURATIONS = new AppConfigurations(CONFIGURATIONS);

}
