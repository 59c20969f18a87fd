/*
 * Callback that turns a response stream and error details into the request's result.
 */
package com.velvetec.network;

import com.velvetec.client.EngineError;
import com.velvetec.client.Error;

import java.io.InputStream;

public interface ResponseHandler {
	Object handleResponse(InputStream response, Error error, String errMsg, EngineError engineErr);
}
