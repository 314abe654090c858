/*
 * Permission result callback; grant results arrive boxed as Integer values rather than int.
 */
package cn.draritro.gamesdk.base.inter;

public interface IActivityOnRequestPermissionsResult {

    void onRequestPermissionsResult(int requestCode, String[] permissions, Integer[] grantResults);
}
