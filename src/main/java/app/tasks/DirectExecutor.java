package app.tasks;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

// Runs each task immediately on the calling thread
public final class DirectExecutor implements Executor {

    @NotNull
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override // java.util.concurrent.Executor
    public final void execute(@NotNull Runnable runnable) {
        // Any exception thrown by the task propagates directly to the caller of execute.
        runnable.run();
    }
}
