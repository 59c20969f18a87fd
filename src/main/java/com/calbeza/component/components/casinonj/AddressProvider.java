/*
 * Supplies a list of Android Address objects to callers through a single getter.
 */
package com.calbeza.component.components.casinonj;

import android.location.Address;

import java.util.List;

public interface AddressProvider {
    List<Address> getAddresses();
}
