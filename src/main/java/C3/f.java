package C3;

/**
 * The views a failed Play-services check acts on: c is hidden, r shows the message.
 */
public final class f {
    public Object c;
    public Object r;
}
