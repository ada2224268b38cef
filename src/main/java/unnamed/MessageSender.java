package unnamed;

import java.util.Arrays;

/**
 * Binds channel, target and id, so callers pass only a tag and a value.
 */
public final class MessageSender {
	
	private final Transaction channel;
	private final Destination target;
	private final int messageId;
	
	private MessageSender(Transaction channel, Destination target, int id) {
		
		this.channel = channel;
		this.target = target;
		this.messageId = id;
	}
	
	/**
	 * Creates a sender bound to the given channel, target and id.
	 * 
	 * @param channel the Transaction channel used to send a series of messages
	 * @param target the Destination of the messages
	 * @param id the messages will provide this id for the message receiver
	 * @return a small sender wrapper for sending various types of messages.
	 */
	public static MessageSender create(Transaction channel, Destination target, int id) {
		
		return new MessageSender(channel, target, id);
	}
	
	public void sendString(int messageTag, String message) {
		
		sendStringMessage(channel, target, messageTag, messageId, message);
	}
	
	public void sendInt(int messageTag, int argument) {
		
		sendIntMessage(channel, target, messageTag, messageId, argument);
	}
	
	public static void sendStringMessage(Transaction channel, Destination target, int messageTag, int id, String message) {
		
		Response receipt = new Response(target, messageTag, id);
		receipt.setValue(message);
		channel.addEntry(receipt);
	}
	
	public static void sendIntMessage(Transaction channel, Destination target, int messageTag, int id, int argument) {
		
		// The id goes into the constructor and the argument is set as the value.
		IntegerVarbind integerVarbind = new IntegerVarbind(target, messageTag, id);
		integerVarbind.setValue(argument);
		channel.addEntry(integerVarbind);
	}

	public void sendPair(int positive, int cw, int negative, int ccw) {
		
		// If cw is zero the positive tag goes first, otherwise the negative tag does. sendPair(1,
		// 0, 2, 5) sends tag 1 then tag 2; sendPair(1, 3, 2, 5) sends tag 2 first.
		if (cw == 0) {
			sendInt(positive, cw);
			sendInt(negative, ccw);
		} else {
			sendInt(negative, ccw);
			sendInt(positive, cw);
		}
	}
	
	/**
	 * Returns the first parameter with a matching id. Every element must be a BaseParameter or the
	 * cast throws; if none matches, the assertion fails when enabled, otherwise null is returned.
	 */
	public static Object findById(Object[] args, int objectId) {
		
		for (int i = 0; i < args.length; i++) {
			
			BaseParameter parameter = (BaseParameter)args[i];
			if (parameter.getObjectId() == objectId) {
				
				return parameter;
			}
		}
		
		assert false : "ObjectId " + objectId + " not found in " + "objects " + Arrays.asList(args);
		return null;
	}
}
