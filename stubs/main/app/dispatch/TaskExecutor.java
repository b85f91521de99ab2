// Stand-in for the Play services Task: one result or failure, told to listeners once it is complete.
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

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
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

    void complete(Object result, Exception exception) {
        ArrayList<Runnable> ready;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.result = result;
            this.exception = exception;
            complete = true;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable runnable : ready) {
            runnable.run();
        }
    }

    private void whenComplete(final Executor executor, final Runnable call) {
        Runnable post = new Runnable() {
            @Override
            public void run() {
                executor.execute(call);
            }
        };
        synchronized (this) {
            if (!complete) {
                waiting.add(post);
                return;
            }
        }
        post.run();
    }
}
