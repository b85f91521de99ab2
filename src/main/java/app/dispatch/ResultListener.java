/*
 * Callback interface whose single method hands its implementer a TaskExecutor.
 */
package app.dispatch;

public interface ResultListener {
    void onResult(TaskExecutor result);
}
