/*
 * Narrows OperationCallback to the two outcomes CompletionOperation reports: success, or failure
 * with the recorded error.
 */
package app.pipeline;

import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.interfaces.OperationCallback;

public interface PipelineListener extends OperationCallback {

    @Override
    void success();

    @Override
    void failure(ErrorDictionary errorDictionary);
}
