/* Stand-in for the YinHu (Songshu YHSDK) game SDK's pay result. */
package com.songshu.sdk;

public class YHPayResult {
}
