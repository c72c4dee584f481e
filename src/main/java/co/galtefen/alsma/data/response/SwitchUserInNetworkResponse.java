package co.galtefen.alsma.data.response;

/**
 * Answer of /api/auth/network_switch. isGoingToRestart is set on the client by the settings check.
 */
public class SwitchUserInNetworkResponse extends BaseResponse {

    /**
     * Transient, so Gson never fills it from the answer. It starts false.
     */
    public transient boolean isGoingToRestart;
}
