/*
 * Adapts a Task completion callback into resumption of a suspended coroutine. The listener holds
 * the continuation given at construction, and onComplete decides between the failure, cancellation
 * and success paths using the task's state.
 */
package app.tasks;

import app.result.ResultChecks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class TaskContinuationListener<TResult> implements OnCompleteListener {

    public final CancellableContinuation<Object> continuation;

    public TaskContinuationListener(CancellableContinuationImpl cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    // Resumes the continuation with the task's result or failure, or cancels it when the task was canceled
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(@NotNull Task task) {
        Object result;
        // The exception is checked before isCanceled, so a task that reports both an exception and
        // cancellation resumes with the failure value instead of being cancelled.
        Exception exception = task.getException();
        CancellableContinuation<Object> continuation = this.continuation;
        if (exception != null) {
            Result.Companion companion = Result.Companion;
            result = ResultChecks.createFailure(exception);
        } else if (task.isCanceled()) {
            // Cancels with a null cause and returns early, so resumeWith is not called on this
            // path.
            continuation.cancel(null);
            return;
        } else {
            Result.Companion companion = Result.Companion;
            // Only reached when there is no exception and no cancellation; a null task result
            // resumes the continuation with null.
            result = task.getResult();
        }
        continuation.resumeWith(result);
    }
}
