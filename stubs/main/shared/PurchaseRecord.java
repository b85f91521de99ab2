// Stand-in for Play Billing's Purchase: the signed purchase JSON, its signature and the products it holds (the local store holds none, so none is made).
package shared;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRecord {
    public String originalJson;
    public String signature;
    public JSONObject json;

    public List<String> getProducts() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }
}
