package cn.draritro.component.tools.network.volley;

/**
 * 服务器应答 {code, msg, data}; data 为 JSON 文本(对象或数组), code 0 为成功.
 */
public class K3ResultInfo {

    public int code;
    public String msg;
    public String data;

    @Override
    public String toString() {
        return "K3ResultInfo{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
