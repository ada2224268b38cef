/*
 * Callback that receives a StringReceiver through its single handleMessage method.
 */
package unnamed;

public interface MessageHandler {
	
	void handleMessage(StringReceiver receiver);
}
