package callback;

/**
 * What a caller does with one Rx network answer: NetHelperObserver calls onSuccess for a success
 * answer, onFailure with the message otherwise.
 */
public interface RequestCallback<T> {

    void onSuccess(T data);

    void onFailure(String msg);
}
