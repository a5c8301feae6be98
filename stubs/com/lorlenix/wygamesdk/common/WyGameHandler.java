// Stand-in for the WyGame channel SDK: where the game's pending login and pay results wait for
// the fusion plug-in's answer.
package com.lorlenix.wygamesdk.common;

import com.lorlenix.wygamesdk.bean.cp.LoginInfo;
import com.lorlenix.wygamesdk.result.ICallBack;

public class WyGameHandler {
    public static ICallBack<LoginInfo> loginCallBack;
    public static ICallBack<String> payCallBack;
}
