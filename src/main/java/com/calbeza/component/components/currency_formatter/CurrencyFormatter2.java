/*
 * Declares a currency formatter that turns a Number, or a display value with a currency code, into
 * a non-null string. It also takes part in the app lifecycle through the shutdown and
 * reinitialisation methods it redeclares from LifecycleManager.
 */
package com.calbeza.component.components.currency_formatter;

import com.calbeza.component.interfaces.LifecycleManager;

import org.jetbrains.annotations.NotNull;

public interface CurrencyFormatter2 extends LifecycleManager {

    @NotNull
    String getFormattedAmount(Number number);

    @NotNull
    String getFormattedDualDropAmount(String displayValue, String currencyCode);

    @Override
    boolean isShutdownRequired();

    @Override
    void reInitialise();

    @Override
    void shutdown();

    @Override
    void shutdownProcess();

    /**
     * Holds the same two string constants as the enclosing interface. Its private constructor
     * means the one instance is the one created when the class loads.
     */
    public final class CurrencyFormatterConstants {

        static final CurrencyFormatterConstants $$INSTANCE = new CurrencyFormatterConstants();

        @NotNull
        public static final String PLACEHOLDER = "{0}";

        @NotNull
        public static final String NOT_A_NUMBER = "NaN";

        private CurrencyFormatterConstants() {
        }
    }

    /**
     * Companion, together with the interface-level copies below, lets callers reach PLACEHOLDER
     * and NOT_A_NUMBER without naming the nested class. Both copies hold equal strings.
     */
    public static final CurrencyFormatterConstants Companion = CurrencyFormatterConstants.$$INSTANCE;

    @NotNull
    public static final String PLACEHOLDER = "{0}";

    @NotNull
    public static final String NOT_A_NUMBER = "NaN";
}
