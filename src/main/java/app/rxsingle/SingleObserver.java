/*
 * Callback pair for a single result: a success value or an error.
 */
package app.rxsingle;

public interface SingleObserver<T> {

  void onSuccess(T value);

  void onError(Throwable error);
}
