// Stand-in for OnSuccessListener: told the result of a successful task.
package dispatch;

public interface SuccessListener {
    void onResult(Object result);
}
