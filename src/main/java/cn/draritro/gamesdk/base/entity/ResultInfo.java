package cn.draritro.gamesdk.base.entity;

/**
 * 服务器应答 {code, msg, data}; data 为 JSON 文本.
 */
public class ResultInfo {

    public int code;
    public String data;
    public String msg;

    @Override
    public String toString() {
        return "ResultInfo{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
