/*
 * Read access to the active configuration: resolved hosts, domains and targets, flag checks over
 * the same FeatureFlag type that AppConfiguration stores, and the AppConfiguration itself.
 */
package com.calbeza.component.interfaces;

import com.calbeza.component.providers.HardcodedFeaturesProvider;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface AppConfigurationManager {
  void switchAppConfigurationOnStartup();

  @NotNull
  String getAscDefault();

  @NotNull String getAscHelp();

  @NotNull  String getAscWebProduct();

  String getWebSocketHost();

  String getEnforcedCurrencyCode();

  @NotNull
  String getResponsibleGamblingTarget();

  @NotNull String getDomainDefault();

  @NotNull String getShovelerWebSocketHost();

  boolean isFeatureEnabled(@NotNull HardcodedFeaturesProvider.FeatureFlag feature);

  @NotNull
  Set<HardcodedFeaturesProvider.FeatureFlag> getFeatures();

  @NotNull
  AppConfiguration getConfiguration();

  int getPaymentEnvironment();

  /**
   * Replaces host, currency code and domain in one call; only the domain is marked non-null.
   */
  void updateConfiguration(String host, String currencyCode, @NotNull String domain);
}
