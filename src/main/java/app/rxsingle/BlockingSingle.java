package app.rxsingle;

import com.google.android.gms.internal.play_billing.k2_2;

/**
 * Blocking helper for single-value sources.
 */
public abstract class BlockingSingle<T> {

  /**
   * Subscribes a blocking observer and returns the value it yields.
   */
  public final T get() {
    // Other throwables go to k2_2.H first, then are rethrown as a NullPointerException whose cause
    // is the original throwable.
    u5.a_2<T> emitter = new u5.a_2<>();
    try {
      subscribeActual(emitter);
    } catch (NullPointerException npe) {
      // Let explicit NPE thrown by subscribeActual pass through unchanged
      throw npe;
    } catch (Throwable t) {
      // Wrap unexpected throwables from subscribeActual
      k2_2.H(t);
      NullPointerException wrap = new NullPointerException("subscribeActual failed");
      wrap.initCause(t);
      throw wrap;
    }
    return emitter.a();
  }

  public abstract void subscribeActual(u5.a_2 observer);
}
