// Stand-in for Play Billing's BillingClientStateListener: told when setup finishes or the connection is lost.
package B0;

import shared.ResponseResult;

public interface ConnectionListener {
    void onRequestsCleared(ResponseResult result);

    void resetConnection();
}
