/*
 * Mutable holder for app-wide configuration, exposed entirely as getter/setter pairs. Market,
 * variant, web target, authentication toggle and feature-flag set are marked non-null, while deep
 * links and the enforced locale carry no annotation.
 */
package com.calbeza.component.interfaces;

import com.calbeza.component.enums.AppMarket;
import com.calbeza.component.enums.AppVariant;
import com.calbeza.component.enums.WebProductTarget;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface AppConfiguration {

  int getPlatformId();

  void setPlatformId(int platformId);

  @NotNull   AppMarket getAppMarket();

  void setAppMarket(@NotNull AppMarket appMarket);

  @NotNull AppVariant getAppVariant();

  void setAppVariant(@NotNull AppVariant appVariant);

  List<String> getSupportDeepLinks();

  void setSupportDeepLinks(List<String> supportDeepLinks);

  int getProductLoginTypeDefault();

  void setProductLoginTypeDefault(int productLoginTypeDefault);

  /**
   * Authentication parameters are a FeatureToggle, so they are read by int id through isEnabled
   * rather than as named fields.
   */
  @NotNull
  FeatureToggle getAuthenticationParameters();

  void setAuthenticationParameters(@NotNull FeatureToggle authenticationParameters);

  Locale getEnforcedLocale();

  void setEnforcedLocale(Locale locale);

  @NotNull   WebProductTarget getWebProductTarget();

  void setWebProductTarget(@NotNull WebProductTarget webProductTarget);

  @NotNull
  Set<HardcodedFeaturesProvider.FeatureFlag> getHardcodedFeatures();

  /**
   * The setter accepts a set of any FeatureFlag subtype, while the getter returns
   * Set<FeatureFlag>.
   */
  void setHardcodedFeatures(@NotNull Set<? extends HardcodedFeaturesProvider.FeatureFlag> hardcodedFeatures);
}
