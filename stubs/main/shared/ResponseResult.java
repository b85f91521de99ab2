// Stand-in for Play Billing's BillingResult: the response code of a billing call (0 OK).
package shared;

public class ResponseResult {
    public final int responseCode;

    public ResponseResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
