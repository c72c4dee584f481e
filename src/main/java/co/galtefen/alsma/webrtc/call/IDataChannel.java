/*
 * Marker interface with no methods declared.
 */
package co.galtefen.alsma.webrtc.call;

public interface IDataChannel {

}
