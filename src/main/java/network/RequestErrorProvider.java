package network;

import com.calbeza.location.error.LocationErrorInfo;

/**
 * Makes the location library's error for a failed request.
 */
public interface RequestErrorProvider {
    LocationErrorInfo getNetworkRequestError(String description);
}
