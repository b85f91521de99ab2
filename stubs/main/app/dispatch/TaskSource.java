// Stand-in for TaskCompletionSource: owns a task and completes it with a result or a failure.
package app.dispatch;

public class TaskSource {
    public final TaskExecutor task = new TaskExecutor();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
