// Stand-in for the WyGame channel SDK: the role the game reports.
package com.lorlenix.wygamesdk.bean.cp;

import java.util.Map;

public class RoleInfo {
    private String uid;
    private String gameServerId;
    private String gameServerName;
    private String roleId;
    private String roleName;
    private String roleLev;
    private Map<String, String> extend;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLev() {
        return roleLev;
    }

    public void setRoleLev(String roleLev) {
        this.roleLev = roleLev;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }
}
