// Stand-in for Play Core's review service client: the package name and its service connection.
package playreview;

import android.content.Context;

import playservice.ServiceConnector;
import updateservice.PlayLogger;

public class ReviewClient {
    public static final PlayLogger LOGGER = new PlayLogger("ReviewService");

    public final String packageName;
    public final ServiceConnector connection = new ServiceConnector();

    public ReviewClient(Context context) {
        packageName = context.getPackageName();
    }
}
