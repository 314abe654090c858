/* Stand-in for the YinHu (Songshu YHSDK) game SDK's init result. */
package com.songshu.sdk;

public class InitResult {
}
