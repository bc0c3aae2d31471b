package okhttp3;

/**
 * A call to a websocket server.
 */
public interface WebSocketCall extends Cloneable {

  /**
   * Starts the call asynchronously and delivers its events to the given listener.
   */
  void enqueue(WebSocketListener listener);
}
