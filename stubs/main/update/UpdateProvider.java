// Stand-in for Play Core's AppUpdateManagerFactory component holder: source.get() gives the manager.
package update;

public class UpdateProvider {
    public final UpdateContext source;

    public UpdateProvider(UpdateContext source) {
        this.source = source;
    }
}
