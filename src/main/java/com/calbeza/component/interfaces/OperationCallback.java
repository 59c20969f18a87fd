/*
 * Success or failure outcome, where failure carries an ErrorDictionary.
 */
package com.calbeza.component.interfaces;

import com.calbeza.component.feeds.ErrorDictionary;

public interface OperationCallback {

    void success();

    void failure(ErrorDictionary errorDictionary);
}
