/*
 * Generic reply carrying an int code, a message and typed data.
 */
package cn.draritro.gamesdk.base.inter;

public interface IResponse<T> {

    void onResponse(int code, String msg, T data);
}
