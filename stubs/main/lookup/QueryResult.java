// Stand-in for the App Check token result: the token text.
package lookup;

public final class QueryResult {
    public final String token;

    public QueryResult(String token) {
        this.token = token;
    }
}
