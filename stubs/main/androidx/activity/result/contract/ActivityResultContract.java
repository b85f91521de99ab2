// Stand-in for the ActivityResultContracts: 1 pick visual media (Uri), 3 request permission (Boolean), 4 pick a colour (Integer).
package androidx.activity.result.contract;

public class ActivityResultContract {
    public final int kind;

    public ActivityResultContract(int kind) {
        this.kind = kind;
    }
}
