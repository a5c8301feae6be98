/*
 * Shared names for the consent flow: the preference store and key that record agreement, read and
 * written by X3dPrivacyActivity, and the two document URLs that ProtocolDialog fetches.
 */
package com.obsalio.x3dgame.wangyu;

public class ProtocolConstants {
    public static final String PROTOCOL_PREFS = "x3d_protocol";
    /**
     * An int of 1 under this key means the user agreed; a missing key reads as 0.
     */
    public static final String PROTOCOL_AGREED_KEY = "protocol_have_agree";
    public static final String USER_AGREEMENT_URL = "http://manager.game.example/api/game/xiaomi/user_agreement.txt";
    public static final String PRIVACY_POLICY_URL = "http://manager.game.example/api/game/xiaomi/user_privacy.txt";
}
