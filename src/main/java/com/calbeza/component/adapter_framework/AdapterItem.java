/*
 * Marker type with no members, used for the items adapter data sources return.
 */
package com.calbeza.component.adapter_framework;

public interface AdapterItem {
}
