/*
 * Holds five nullable session settings as an immutable value: three session parameters plus two
 * cache fields, all fixed at construction. equals, hashCode and toString each cover every field,
 * so two instances with the same values, nulls included, compare equal and hash alike.
 */
package session.config;

import kotlin.jvm.internal.Intrinsics;

/** Container for the session configuration parameters. */
public final class SessionConfigs {
  private final Integer sessionRestartTimeout;
  private final Double sessionSamplingRate;
  /** Boolean flag to turn on or off Dynamic Sessions */
  private final Boolean sessionEnabled;
  private final Integer cacheDuration;
  private final Long cacheUpdatedTime;

  public SessionConfigs(Boolean sessionEnabled, Double sessionSamplingRate, Integer sessionRestartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {
    this.sessionEnabled = sessionEnabled;
    this.sessionSamplingRate = sessionSamplingRate;
    this.sessionRestartTimeout = sessionRestartTimeout;
    this.cacheDuration = cacheDuration;
    this.cacheUpdatedTime = cacheUpdatedTime;
  }

  public final Integer getCacheDuration() {
    return cacheDuration;
  }

  public final Long getCacheUpdatedTime() {
    return cacheUpdatedTime;
  }

  public final Boolean getSessionEnabled() {
    return sessionEnabled;
  }

  public final Integer getSessionRestartTimeout() {
    return sessionRestartTimeout;
  }

  public final Double getSessionSamplingRate() { return sessionSamplingRate; }

  /**
   * Fields are compared pairwise with Intrinsics.areEqual, which treats two nulls as equal and
   * otherwise calls equals. For the Double this means NaN equals NaN, but 0.0 differs from -0.0.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SessionConfigs)) {
      return false;
    }

    SessionConfigs that = (SessionConfigs) other;
    if (!Intrinsics.areEqual(this.sessionEnabled, that.sessionEnabled)) {
      return false;
    }
    if (!Intrinsics.areEqual((Object) this.sessionSamplingRate, (Object) that.sessionSamplingRate)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.sessionRestartTimeout, that.sessionRestartTimeout)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.cacheDuration, that.cacheDuration)) {
      return false;
    }
    return Intrinsics.areEqual(this.cacheUpdatedTime, that.cacheUpdatedTime);
  }

  /**
   * Folds the five field hashes as ((((e*31 + r)*31 + t)*31 + d)*31 + u), using 0 for a null field
   * and wrapping on int overflow. With only sessionEnabled set to true the result is 1231 * 31^4 =
   * 1,136,854,351, and with every field null it is 0.
   */
  @Override
  public int hashCode() {
    Boolean enabled = this.sessionEnabled;
    int enabledHash = enabled != null ? enabled.hashCode() : 0;
    int afterEnabled = enabledHash * 31;
    Double rate = this.sessionSamplingRate;
    int rateHash = rate != null ? rate.hashCode() : 0;
    int afterRate = (afterEnabled + rateHash) * 31;
    Integer timeout = this.sessionRestartTimeout;
    int timeoutHash = timeout != null ? timeout.hashCode() : 0;
    int afterTimeout = (afterRate + timeoutHash) * 31;
    Integer duration = this.cacheDuration;
    int durationHash = duration != null ? duration.hashCode() : 0;
    int afterDuration = (afterTimeout + durationHash) * 31;
    Long updatedTime = this.cacheUpdatedTime;
    int updatedTimeHash = updatedTime != null ? updatedTime.hashCode() : 0;

    return afterDuration + updatedTimeHash;
  }

  /**
   * Lists the fields in constructor order and prints null for unset ones, e.g.
   * SessionConfigs(sessionEnabled=true, sessionSamplingRate=null, ...).
   */
  @Override
  public String toString() {
    return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.sessionSamplingRate + ", sessionRestartTimeout=" + this.sessionRestartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ')';
  }

  }
