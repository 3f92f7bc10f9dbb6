package app.result;

/**
 * The result that a {@link app.callback.ResultCallback} delivers with its callback id.
 */
public class ResultBlock {
}
