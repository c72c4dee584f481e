package co.galtefen.alsma.webrtc.call.node;

import co.galtefen.alsma.webrtc.call.data_channel.IDataChannelListener;

/**
 * Node behavior which is used in definition of all the 'receiving' data behavior in different
 * situation: like when this client is SuperNode or Regular Node
 */

public interface INodeBehavior extends IDataChannelListener{


    /**
     * Called once when the behavior becomes active; stop ends it.
     */
    void apply(Node node);

    void stop();
}
