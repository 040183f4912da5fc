// Stand-in for the store SDK's pay info: the real SDK is not available. It keeps every value that
// its Builder was given, under the setter's name without "set".
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
    public final Map<String, String> values;

    private VivoPayInfo(Map<String, String> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, String> values = new HashMap<>();

        private Builder put(String name, String value) {
            values.put(name, value);
            return this;
        }

        public Builder setAppId(String v) { return put("AppId", v); }
        public Builder setCpOrderNo(String v) { return put("CpOrderNo", v); }
        public Builder setExtInfo(String v) { return put("ExtInfo", v); }
        public Builder setNotifyUrl(String v) { return put("NotifyUrl", v); }
        public Builder setOrderAmount(String v) { return put("OrderAmount", v); }
        public Builder setProductDesc(String v) { return put("ProductDesc", v); }
        public Builder setProductName(String v) { return put("ProductName", v); }
        public Builder setBalance(String v) { return put("Balance", v); }
        public Builder setVipLevel(String v) { return put("VipLevel", v); }
        public Builder setRoleLevel(String v) { return put("RoleLevel", v); }
        public Builder setParty(String v) { return put("Party", v); }
        public Builder setRoleId(String v) { return put("RoleId", v); }
        public Builder setRoleName(String v) { return put("RoleName", v); }
        public Builder setServerName(String v) { return put("ServerName", v); }
        public Builder setVivoSignature(String v) { return put("VivoSignature", v); }
        public Builder setExtUid(String v) { return put("ExtUid", v); }

        public VivoPayInfo build() {
            return new VivoPayInfo(new HashMap<>(values));
        }
    }
}
