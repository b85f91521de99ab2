// Stand-in for TaskApiCall.Builder: the action and method key of one client call.
package apicall;

public final class ApiCallBuilder {
    public Object action;
    public int methodKey;

    public static ApiCallBuilder create() {
        return new ApiCallBuilder();
    }

    public ApiCallBuilder build() {
        return this;
    }
}
