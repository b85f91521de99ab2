// Stand-in for App Check: hands out a fixed local token as an already completed task.
package component;

import app.dispatch.TaskExecutor;
import app.dispatch.Tasks;
import lookup.QueryResult;

public final class AppComponent {
    private static final AppComponent instance = new AppComponent();

    public static AppComponent getInstance() {
        return instance;
    }

    public TaskExecutor fetch() {
        return Tasks.forResult(new QueryResult("local-app-check-token"));
    }
}
