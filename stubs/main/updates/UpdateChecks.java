// Stand-in for Play Core's AppUpdateOptions check: the default (immediate) options need no check.
package updates;

public class UpdateChecks {
    public static void verify() {
    }
}
