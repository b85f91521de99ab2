// Stand-in for Glide's RequestFutureTarget: the target of a load whose result goes to the request listener.
package image;

public final class PendingImageTarget {
}
