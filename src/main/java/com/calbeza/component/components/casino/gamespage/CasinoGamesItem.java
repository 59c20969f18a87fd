/*
 * Empty AdapterItem implementation with no state or behavior of its own.
 */
package com.calbeza.component.components.casino.gamespage;

import com.calbeza.component.adapter_framework.AdapterItem;

public final class CasinoGamesItem implements AdapterItem {
}
