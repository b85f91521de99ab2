// Stand-in for the Play services Task: one result or failure, told to listeners once it is complete (tasks are made and completed on one thread here).
package app.dispatch;

import dispatch.CompletionListener;
import dispatch.SuccessListener;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class TaskExecutor {
    private final ArrayList<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Returns null when the task failed or is still pending, whereas Play services' getResult
     * throws in both cases.
     */
    public Object getResult() {
        return result;
    }

    public TaskExecutor addSuccessListener(final Executor executor, final SuccessListener listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    listener.onResult(result);
                }
            }
        });
        return this;
    }

    public TaskExecutor addFailureListener(final FailureListener listener) {
        whenComplete(MainThreadExecutor.INSTANCE, new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    listener.onFailure(exception);
                }
            }
        });
        return this;
    }

    public TaskExecutor addListener(final CompletionListener listener) {
        whenComplete(MainThreadExecutor.INSTANCE, new Runnable() {
            @Override
            public void run() {
                listener.onRatingResult(TaskExecutor.this);
            }
        });
        return this;
    }

    /**
     * A second completion overwrites the first and runs no earlier listener again, whereas Play
     * services throws.
     */
    void complete(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Runnable post : waiting) {
            post.run();
        }
        waiting.clear();
    }

    // the listener call goes to the executor once the task is complete
    private void whenComplete(final Executor executor, final Runnable call) {
        if (complete) {
            executor.execute(call);
            return;
        }
        waiting.add(new Runnable() {
            @Override
            public void run() {
                executor.execute(call);
            }
        });
    }
}
