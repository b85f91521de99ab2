// Stand-in for Tasks.forException / Tasks.forResult: tasks created already complete.
package com.bumptech.glide;

import app.dispatch.TaskExecutor;
import app.dispatch.TaskSource;

public final class c_2 {
    public static TaskExecutor f(Exception exception) {
        TaskSource source = new TaskSource();
        source.setException(exception);
        return source.task;
    }

    public static TaskExecutor g(Object result) {
        TaskSource source = new TaskSource();
        source.setResult(result);
        return source.task;
    }
}
