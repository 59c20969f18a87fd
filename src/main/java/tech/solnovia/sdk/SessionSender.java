/*
 * One Sender step that posts a single fixed AppItem batch for the session through the sender's
 * API.
 */
package tech.solnovia.sdk;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;

import app.check.AppItem;
import app.check.BatchedItems;
import app.check.UserKey;
import tech.solnovia.SchedulerUtils;

public final class SessionSender implements Sender.SenderStep {
    public final Sender sender;

    public SessionSender(Sender sender) {
        this.sender = sender;
    }

    @Override
    public final Object send(@NotNull Session session, @NotNull UserKey userKey, boolean flag, @NotNull Continuation<? super Unit> continuation) {
        // The batch carries the sender's idType, the session's request data, the caller's userKey
        // and a fresh random UUID; the response value itself is discarded.
        Object result = sender.api.postRequest(session, new BatchedItems<>(sender.idType, session.buildRequest(), userKey, SchedulerUtils.randomUuid(), 1, 1, CollectionsKt.listOf(new AppItem("stub-app", 0, EmptyList.INSTANCE, false, 0, null, 448))), (Continuation) continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result != suspended) {
            result = Unit.INSTANCE;
        }
        // When postRequest suspended, the suspension marker is passed up so the caller waits;
        // otherwise the step completes with Unit.
        return result == suspended ? result : Unit.INSTANCE;
    }
}
