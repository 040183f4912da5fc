// Stand-in for the store SDK's OrderResultInfo; the real SDK is not available.
package com.vivo.unionsdk.open;

public class OrderResultInfo {
}
