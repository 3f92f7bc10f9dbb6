package session.config;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.time.Duration;

/** Specifies how session configuration variables are made available. */
public  interface SessionConfigProvider {
  /**
   * Reads a boolean value to turn Dynamic Sessions on or off.
   *
   * @return A nullable boolean value.
   */
   Boolean getSessionEnabled();

  /**
   * Attempts, if possible, to update session configuration data.
   *
   * <p>The default implementation does nothing.
   */
   Object refresh(Continuation<? super Unit> continuation);

  /**
   * Reads the session restart timeout.
   *
   * @return A nullable {@link Duration} value.
   */
   Duration getSessionRestartTimeout();

  /**
   * Returns the session sampling rate.
   */
   Double getSessionSamplingRate();

final class DefaultImpls {
  /**
   * Returns Unit at once without suspending. The continuation is never resumed or stored, so
   * callers finish synchronously.
   */
  public static Object refresh(SessionConfigProvider provider, Continuation<? super Unit> continuation) {
    return Unit.INSTANCE;
  }

}
}
