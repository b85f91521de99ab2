// Stand-in for Play Billing's PurchasesResponseListener: told the owned purchases a query found.
package B0;

import java.util.List;

import shared.ResponseResult;

public interface l_2 {
    void k(ResponseResult result, List purchases);
}
