// Stand-in for the QuXuan channel's services on the game's server (what the QuXuan helpers of
// channel.util.H5PayHelper call): the svip switch, the role's WeChat QR code (its state, then its switch) and
// the invite switch and links, and the invite pages the links lead to (/invite). Answers computed from each
// request; the QR codes made and the invite codes handed out are kept in memory.
// The server holds no QuXuan keys, so a signed request is one that carries a sign. Registered on GameServer.start().
package standin.server;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cn.draritro.component.tools.encryption.K3EncryptionHelper;
import cn.draritro.component.tools.setting.K3Host;

public final class QuXuanCentre {

    /** The svip service is offered to a role whose total pay (yuan, the game's pay_info) reaches this. */
    static final double SVIP_MIN_PAY = 1000;
    /** The roles whose WeChat QR code was made: tag/app/server/ditch/uid/role. */
    private static final Set<String> QR_CODES = ConcurrentHashMap.newKeySet();
    /** Invite code -> the role it belongs to: {role name, server id}. */
    private static final Map<String, String[]> INVITES = new ConcurrentHashMap<>();

    private QuXuanCentre() {
    }

    static void register() {
        GameServer.addEndpoint("/v5/quxuan/svip", QuXuanCentre::svip);
        GameServer.addEndpoint("/v5/quxuan/wechat", QuXuanCentre::wechat);
        GameServer.addEndpoint("/v5/quxuan/inviteSwitch", QuXuanCentre::inviteSwitch);
        GameServer.addEndpoint("/v5/quxuan/invite", QuXuanCentre::invite);
        GameServer.addEndpoint("/invite", QuXuanCentre::invitePage);
    }

    /** ?type=&code= -> the plain invite page of the code's role; an unknown code: not found (404). */
    private static String invitePage(GameServer.Request request) {
        String[] role = INVITES.get(String.valueOf(request.query.get("code")));
        return role == null ? null : "<html><head><title>好友邀请</title></head><body><p>" + role[0] + "（" + role[1]
                + "服）邀请你一起玩，邀请码 " + request.query.get("code") + "</p></body></html>";
    }

    /** {app_id, ditch_id, uid, role_id, pay_info, ...} -> {switch}: 1 from SVIP_MIN_PAY of pay on */
    private static JSONObject svip(GameServer.Request request) throws Exception {
        JSONObject body = request.json();
        JSONObject refused = refuse(body, true);
        if (refused != null) {
            return refused;
        }
        double pay;
        try {
            pay = Double.parseDouble(value(body, "pay_info"));
        } catch (NumberFormatException e) {
            pay = 0;
        }
        return GameServer.ok(new JSONObject().put("switch", pay >= SVIP_MIN_PAY ? 1 : 0));
    }

    /**
     * {tag, app_id, server_id, ditch_id, uid, role_id, type}: type 1 makes the role's QR code -> {state
     * "success", flag "1"}; type 2 -> {switch}: 1 once the role's QR code is made.
     */
    private static JSONObject wechat(GameServer.Request request) throws Exception {
        JSONObject body = request.json();
        JSONObject refused = refuse(body, true);
        if (refused != null) {
            return refused;
        }
        String qrCode = value(body, "tag") + "/" + value(body, "app_id") + "/" + value(body, "server_id") + "/"
                + value(body, "ditch_id") + "/" + value(body, "uid") + "/" + value(body, "role_id");
        if ("1".equals(value(body, "type"))) {
            QR_CODES.add(qrCode);
            return GameServer.ok(new JSONObject().put("state", "success").put("flag", "1"));
        }
        return GameServer.ok(new JSONObject().put("switch", QR_CODES.contains(qrCode) ? 1 : 0));
    }

    /** {app_id, ditch_id} -> {switch}: the invite activity is open for a game that names its app and ditch */
    private static JSONObject inviteSwitch(GameServer.Request request) throws Exception {
        JSONObject body = request.json();
        JSONObject refused = refuse(body, false);
        if (refused != null) {
            return refused;
        }
        boolean open = !value(body, "app_id").isEmpty() && !value(body, "ditch_id").isEmpty();
        return GameServer.ok(new JSONObject().put("switch", open ? 1 : 0));
    }

    /** {app_id, uid, role_id, type, ...} -> {url}: the role's invite page of that type, by its invite code */
    private static JSONObject invite(GameServer.Request request) throws Exception {
        JSONObject body = request.json();
        JSONObject refused = refuse(body, true);
        if (refused != null) {
            return refused;
        }
        String code = K3EncryptionHelper.encodeByMD5(value(body, "app_id") + ":" + value(body, "uid") + ":"
                + value(body, "role_id")).substring(0, 8);
        INVITES.put(code, new String[]{value(body, "role_name"), value(body, "server_id")});
        return GameServer.ok(new JSONObject().put("url", K3Host.server + "/invite?type=" + value(body, "type") + "&code=" + code));
    }

    /** A refusal when the request carries no sign or, for a role's request, no user or role; else null. */
    private static JSONObject refuse(JSONObject body, boolean ofRole) throws Exception {
        if (value(body, "sign").isEmpty()) {
            return GameServer.fail(1, "签名为空");
        }
        if (ofRole && (value(body, "uid").isEmpty() || value(body, "role_id").isEmpty())) {
            return GameServer.fail(2, "角色为空");
        }
        return null;
    }

    private static String value(JSONObject body, String name) {
        return body.isNull(name) ? "" : body.optString(name);
    }
}
