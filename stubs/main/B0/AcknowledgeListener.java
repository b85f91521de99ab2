// Stand-in for Play Billing's ConsumeResponseListener: told the result of consuming a purchase.
package B0;

import shared.ResponseResult;

public interface AcknowledgeListener {
    void dispatchUpdates(ResponseResult result);
}
