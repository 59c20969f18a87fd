/*
 * Turns a fetched CheckStatus into a CheckResult and holds two shared results for the waiting and
 * idle states, both with the interval request type, zero interval, and no id, errors or jwt.
 */
package tech.solnovia.sdk;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.check.CheckStatus;
import tech.solnovia.dto.CheckRequestType;

public final class SessionStates {
    @NotNull
    public static final CheckResult waitingState = new CheckResult(null, CheckResponseStatus.WAITING, null, 0, CheckRequestType.INTERVAL, null);
    @NotNull
    public static final CheckResult idleState = new CheckResult(null, CheckResponseStatus.IDLE, null, 0, CheckRequestType.INTERVAL, null);

    @NotNull
    public static final CheckResult fromResponse(CheckStatus response) {
        // A null response maps to the shared idleState rather than a new object.
        if (response != null) {
            String requestId = response.getRequestId();
            CheckResponseStatus status = response.getStatus();
            List<CheckError> errors = response.getErrors();
            // An empty error list becomes null, and a non-empty one is copied, so the result never
            // shares the response's list.
            if (errors.isEmpty()) {
                errors = null;
            }
            List errorList = errors != null ? kotlin.collections.CollectionsKt.toList(errors) : null;
            int interval = response.getNextCheckInterval();
            CheckRequestType nextType = response.getNextCheckType();
            String jwt = response.getJwt();
            return new CheckResult(requestId, status, errorList, interval, nextType, jwt);
        }
        return idleState;
    }
}
