/*
 * Receives one server reply already converted into a ResultInfo.
 */
package cn.draritro.gamesdk.base.inter;

import cn.draritro.gamesdk.base.entity.ResultInfo;

public interface IRequestCallback {

    void onResponse(ResultInfo resultInfo);
}
