package co.galtefen.alsma.webrtc.ui.widget;

/**
 * What the call button widgets report: one value per button press or toggle.
 */
public enum CallButtonsWidgetEvents {
    /**
     * Toggles report the new state as paired values, for example MUTE and UNMUTE, so listeners
     * need not track it.
     */
    END,
    MUTE,
    UNMUTE,
    VIDEO_ON,
    VIDEO_OFF,
    ADD,
    SPEAKER_ON,
    SPEAKER_OFF,
    SWITCH_VIDEO
}
