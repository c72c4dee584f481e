/*
 * Receives a list of user ids reported as the top users.
 */
package co.galtefen.alsma.webrtc.call;

import java.util.List;

public interface ITopUsersReportListener {
    void onTopUsers(List<String> userIds);
}
