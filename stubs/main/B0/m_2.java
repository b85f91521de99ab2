// Stand-in for Play Billing's PurchasesUpdatedListener: told the result and purchases of a purchase flow.
package B0;

import java.util.List;

import shared.ResponseResult;

public interface m_2 {
    void c(ResponseResult result, List purchases);
}
