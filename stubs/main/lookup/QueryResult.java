// Stand-in for the App Check token result: the token text in key.
package lookup;

public final class QueryResult {
    public final String key;

    public QueryResult(String key) {
        this.key = key;
    }
}
