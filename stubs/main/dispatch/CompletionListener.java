// Stand-in for OnCompleteListener: told the task once it completes, whether it succeeded or failed.
package dispatch;

import app.dispatch.TaskExecutor;

public interface CompletionListener {
    void onRatingResult(TaskExecutor task);
}
