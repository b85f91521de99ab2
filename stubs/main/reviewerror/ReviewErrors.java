// Stand-in for Play Core's review error table: the message and ReviewErrorCode name of -1, the one code the app reports.
package reviewerror;

import java.util.HashMap;

public class ReviewErrors {
    public static final HashMap MESSAGES = new HashMap();
    public static final HashMap CODE_NAMES = new HashMap();

    static {
        MESSAGES.put(-1, "The Play Store app is either not installed or not the official version.");
        CODE_NAMES.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
