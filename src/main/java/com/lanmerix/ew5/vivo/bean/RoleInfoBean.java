/*
 * Immutable holder for the player's role data sent with an order: the constructor sets all seven
 * values once and afterwards they are only read. Every field is a String, numeric-looking ones
 * such as balance and level included, and none is checked, so the store test can pass seven empty
 * strings.
 */
package com.lanmerix.ew5.vivo.bean;

/**
 * The player's role as the store signs it with an order.
 */
public class RoleInfoBean {
    private String balance;
    private String vip;
    private String level;
    private String party;
    private String roleId;
    private String roleName;
    private String serverName;

    public RoleInfoBean(String balance, String vip, String level, String party, String roleId,
                        String roleName, String serverName) {
        this.balance = balance;
        this.vip = vip;
        this.level = level;
        this.party = party;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
    }

    public String getBalance() {
        return balance;
    }

    public String getVip() {
        return vip;
    }

    public String getLevel() {
        return level;
    }

    public String getParty() {
        return party;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }
}
