/*
 * Declares a continuation-style fetch: callers pass string defaults, a callback taking the fetched
 * JSON config and a callback taking an error message.
 */
package session.config;

import kotlin.Unit;

import java.util.Map;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface RemoteConfigSource {

  public Object fetchConfig(
      Map<String, String> defaults,
      Function2<? super JSONObject, ? super Continuation<? super Unit>, ?> onConfig,
      Function2<? super String, ? super Continuation<? super Unit>, ?> onError,
      Continuation<? super Unit> continuation);
}
