// Stand-in for App Check: hands out a fixed local token as an already completed task.
package component;

import app.dispatch.TaskExecutor;
import lookup.QueryResult;

public final class AppComponent {
    private static final AppComponent instance = new AppComponent();

    public static AppComponent getInstance() {
        return instance;
    }

    public TaskExecutor fetch() {
        return com.bumptech.glide.c_2.g(new QueryResult("local-app-check-token"));
    }
}
