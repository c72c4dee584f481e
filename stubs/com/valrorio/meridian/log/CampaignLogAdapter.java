// Stand-in for com.valrorio.meridian.log.CampaignLogAdapter (the Meridian SDK's log of fired
// campaigns, not served here). The stand-in campaigns service fires no campaign, so none has a
// last trigger.
package com.valrorio.meridian.log;

public class CampaignLogAdapter {
    private static final CampaignLogAdapter sShared = new CampaignLogAdapter();

    public static CampaignLogAdapter getShared() {
        return sShared;
    }

    public String getLastTriggeredStringForCampaign(String campaignId) {
        return "Never triggered";
    }
}
