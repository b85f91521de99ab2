// Stand-in for App Check: hands out a fixed local token as an already completed task.
package component;

import app.dispatch.TaskExecutor;
import lookup.QueryResult;

public final class AppComponent {
    public static final String TOKEN = "local-app-check-token";

    private static AppComponent instance;

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent();
        }
        return instance;
    }

    public TaskExecutor fetch() {
        return com.bumptech.glide.c_2.g(new QueryResult(TOKEN));
    }
}
