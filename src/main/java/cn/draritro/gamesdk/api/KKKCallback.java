/*
 * Result callback: success carries a message, and failure carries a message and a numeric code.
 */
package cn.draritro.gamesdk.api;

public interface KKKCallback {

    void onSuccess(String msg);

    void onFailure(String msg, int code);
}
