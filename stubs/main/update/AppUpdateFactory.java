// Stand-in for Play Core's AppUpdateManagerFactory: the process-wide component holder.
package update;

public class AppUpdateFactory {
    public static UpdateProvider instance;
}
