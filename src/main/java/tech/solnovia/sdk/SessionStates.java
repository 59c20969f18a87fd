package tech.solnovia.sdk;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.check.CheckStatus;
import tech.solnovia.dto.CheckRequestType;

/**
 * Shared CheckResult constants, plus the mapping from a server CheckStatus to a CheckResult.
 */
public final class SessionStates {
    @NotNull
    public static final CheckResult waitingState = new CheckResult(null, CheckResponseStatus.WAITING, null, 0, CheckRequestType.INTERVAL, null);
    @NotNull
    public static final CheckResult idleState = new CheckResult(null, CheckResponseStatus.IDLE, null, 0, CheckRequestType.INTERVAL, null);

    @NotNull
    public static final CheckResult fromResponse(CheckStatus response) {
        if (response != null) {
            String requestId = response.requestId;
            CheckResponseStatus status = response.status;
            List<CheckError> errors = response.errors;
            // An empty error list becomes null, so the result never holds an empty list.
            if (errors.isEmpty()) {
                errors = null;
            }
            List errorList = errors != null ? kotlin.collections.CollectionsKt.toList(errors) : null;
            int interval = response.nextCheckInterval;
            CheckRequestType nextType = response.nextCheckType;
            String jwt = response.jwt;
            return new CheckResult(requestId, status, errorList, interval, nextType, jwt);
        }
        // A null response maps to the shared idle state.
        return idleState;
    }
}
