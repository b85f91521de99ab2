// Stand-in for LocationServices.API: the key a location client is built with.
package location;

public final class LocationApi {
    public static final LocationApi key = new LocationApi();
}
