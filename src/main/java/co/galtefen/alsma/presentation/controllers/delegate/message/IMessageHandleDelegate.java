package co.galtefen.alsma.presentation.controllers.delegate.message;

import co.galtefen.alsma.data.model.message.IMessage;
import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

/**
 * A delegate offered a message. False means it left the message unhandled.
 */
public interface IMessageHandleDelegate extends IDelegate {
    /**
     * Returns true when the message was handled.
     */
    boolean handleMessage(IMessage message);
}
