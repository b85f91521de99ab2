// Stand-in for the ActivityResultContracts: 1 pick visual media (Uri), 3 request permission (Boolean), 4 pick a colour (Integer).
package androidx.fragment.app;

public class A_2 {
    public final int kind;

    public A_2(int kind) {
        this.kind = kind;
    }
}
