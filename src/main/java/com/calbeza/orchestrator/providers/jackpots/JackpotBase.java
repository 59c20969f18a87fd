/*
 * Turns a jackpot element's balance string into formatted currency text through the shared
 * currency formatter. It also counts timer ticks, which updateJackpots resets to zero.
 */
package com.calbeza.orchestrator.providers.jackpots;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.currency_formatter.CurrencyFormatter2;
import jackpot.JackpotElementDictionary;
import jackpot.Jackpots;

public abstract class JackpotBase {

    /**
     * Number of onTimerTicked calls since the last updateJackpots.
     */
    private int jackpotTickedTimes;

    /**
     * Returns null when the element or the formatter is missing. A balance of "1234.5" is parsed
     * to 1234.5 and then formatted. A null balance passes a null amount to the formatter, and a
     * non-numeric balance makes parseDouble throw NumberFormatException.
     */
    public final String getJackpotResult(JackpotElementDictionary jackpotElement) {
        if (jackpotElement != null) {

            CurrencyFormatter2 currencyFormatterProvider = AppDepComponent.componentDep.getCurrencyFormatterProvider();

            if (currencyFormatterProvider != null) {

                String jackpotBalance = jackpotElement.getJackpotBalance();

                Double amount = jackpotBalance != null ? Double.parseDouble(jackpotBalance) : null;

                return currencyFormatterProvider.getFormattedAmount(amount);
            }
        }
        return null;
    }

    public void updateJackpots(Jackpots jackpots) {

        jackpotTickedTimes = 0;
    }

    public void onTimerTicked() {
        jackpotTickedTimes++;
    }

}
