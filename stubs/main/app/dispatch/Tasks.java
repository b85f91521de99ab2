// Stand-in for Tasks.forException / Tasks.forResult: tasks created already complete.
package app.dispatch;

public final class Tasks {
    public static TaskExecutor forException(Exception exception) {
        TaskSource source = new TaskSource();
        source.setException(exception);
        return source.task;
    }

    public static TaskExecutor forResult(Object result) {
        TaskSource source = new TaskSource();
        source.setResult(result);
        return source.task;
    }
}
