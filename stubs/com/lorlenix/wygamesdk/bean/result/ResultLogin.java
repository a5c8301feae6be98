// Stand-in for the WyGame channel SDK: the fusion login reply (no member is used).
package com.lorlenix.wygamesdk.bean.result;

public class ResultLogin {
    public static class ResultLoginUserOauthUser {
    }
}
