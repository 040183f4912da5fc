// Stand-in for the store SDK's VivoRoleInfo; the real SDK is not available.
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
}
