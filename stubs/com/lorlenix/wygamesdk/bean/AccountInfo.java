// Stand-in for the WyGame channel SDK: the account a fusion plug-in may hand back (no member is used).
package com.lorlenix.wygamesdk.bean;

public class AccountInfo {
}
