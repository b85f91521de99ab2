// Stand-in for the fused location client: each call answers with LocationManager's last known location.
package location;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;

import apicall.ApiCallBuilder;
import app.dispatch.TaskExecutor;
import app.dispatch.TaskSource;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public class LocationClient extends GoogleApi {

    public LocationClient(Activity activity, Activity host, LocationApi api, Api.ApiOptions.NoOptions options, GoogleApi.Settings settings) {
        super(activity);
    }

    /**
     * Ignores type and call, unlike GoogleApi, which runs the given call; every request gets the
     * newest last known location or null.
     */
    @Override
    public TaskExecutor runApiCall(int type, ApiCallBuilder call) {
        TaskSource source = new TaskSource();
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location latest = null;
        try {
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                        latest = location;
                    }
                }
            }
        } catch (SecurityException e) {
            source.setException(e);
            return source.task;
        }
        source.setResult(latest);
        return source.task;
    }
}
