/*
 * Supplies session settings from the app's manifest meta-data through the SessionConfigProvider
 * interface. The constructor loads the meta-data Bundle once and keeps it. Each getter checks for
 * its own key and returns null when the key is absent, so callers can tell an unset value from a
 * set one. refresh uses the interface's default, which returns at once without reading anything.
 */
package session.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.time.Duration;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** Reads but can't write configuration values from the application's manifest. */
public final class ManifestSessionConfigs implements SessionConfigProvider {
  private static final Companion COMPANION = new Companion(null);

  /**
   * getApplicationInfo with GET_META_DATA leaves metaData null when the manifest declares no
   * entries, so Bundle.EMPTY is stored instead and the getters need no null check. A missing
   * package name comes out as NameNotFoundException, rethrown through sneakyThrow.
   */
  public ManifestSessionConfigs(Context context) {
    try {
      Intrinsics.checkNotNullParameter(context, "context");
      Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      sessionMetaData = metaData != null ? metaData : Bundle.EMPTY;
    } catch (PackageManager.NameNotFoundException e) {
      throw sneakyThrow(e);
    }
  }

  // Stateless companion holder.
  private static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  private final Bundle sessionMetaData;

  @Override
  public Boolean getSessionEnabled() {
    Bundle bundle = sessionMetaData;
    boolean hasKey = bundle.containsKey("firebase_sessions_enabled");
    Object result = null;
    if (hasKey) {
      Bundle values = sessionMetaData;
      // Bundle.getBoolean returns false when the stored value is not a boolean, so a key present
      // with another type reads as false rather than null.
      Object value = values.getBoolean("firebase_sessions_enabled");
      if (value instanceof Boolean) {
        result = value;
      } else {
        result = null;
      }
    }
    return (Boolean) result;
  }

  @Override
   public Object refresh(Continuation<? super Unit> continuation) { return SessionConfigProvider.DefaultImpls.refresh(this, continuation); }

  @Override
  public Duration getSessionRestartTimeout() {
    Bundle bundle = sessionMetaData;
    Object result = null;
    boolean hasKey = bundle.containsKey("firebase_sessions_sessions_restart_timeout");
    if (hasKey) {
      Bundle values = sessionMetaData;
      Object value = values.getInt("firebase_sessions_sessions_restart_timeout");
      // The stored integer is taken as seconds: a value of 1800 becomes a 30-minute Duration.
      result = value instanceof Integer ? Duration.ofSeconds((Integer)value) : null;
    }
    return (Duration)result;
  }

  @Override
  public Double getSessionSamplingRate() {
    Bundle bundle = sessionMetaData;
    Object result = null;
    boolean hasKey = bundle.containsKey("firebase_sessions_sampling_rate");
    if (hasKey) {
      Bundle values = sessionMetaData;
      Object value = values.getDouble("firebase_sessions_sampling_rate");
      result = value instanceof Double ? value : null;
    }
    return (Double)result;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so no throws clause is required, yet the
    // checked exception object itself is what propagates. The return type only lets callers write
    // throw sneakyThrow(e).
    throw (T) thrown;
  }

}
