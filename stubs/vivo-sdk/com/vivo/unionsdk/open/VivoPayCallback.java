// Stand-in for the store SDK's callback type of this name; the real SDK is not available.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
