/*
 * Single-method contract for handing a ResultBlock to a receiver under a callback id.
 */
package app.callback;

import app.result.ResultBlock;

public interface ResultCallback {
    void deliver(String callbackId, ResultBlock payload);
}
