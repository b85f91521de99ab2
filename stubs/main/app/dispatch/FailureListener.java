// Stand-in for OnFailureListener: told the exception of a failed task.
package app.dispatch;

public interface FailureListener {
    void onFailure(Exception exception);
}
