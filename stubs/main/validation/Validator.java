// Stand-in for Preconditions: null checks with a message.
package validation;

public final class Validator {
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
