// Stand-in for the game's account centre (KKK ucenter): register and log in (account/password, token),
// accounts kept in memory. Registered on GameServer.start().
package standin.server;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountCenter {

    /** One account. */
    static final class Account {
        int userId;
        String name;
        String password;
        String realName = "";
        String idNumber = "";
        String phone = "";
        String accessToken;
        boolean autoPassword;
    }

    private static final Map<String, Account> BY_NAME = new ConcurrentHashMap<>();
    private static final Map<Integer, Account> BY_ID = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(10001);

    private AccountCenter() {
    }

    static void register() {
        GameServer.addEndpoint("/v5/ucenter/register", AccountCenter::registerAccount);
        GameServer.addEndpoint("/v5/ucenter/login", AccountCenter::login);
    }

    /** {account, password, real_name, id_number, verify_code, is_auto_password} */
    private static JSONObject registerAccount(GameServer.Request request) throws Exception {
        JSONObject body = request.json();
        String name = body.optString("account").trim();
        String password = body.optString("password");
        if (name.isEmpty() || password.isEmpty()) {
            return GameServer.fail(1, "账号和密码不能为空");
        }
        Account account = new Account();
        account.name = name;
        account.password = password;
        account.realName = body.optString("real_name");
        account.idNumber = body.optString("id_number");
        account.autoPassword = body.optInt("is_auto_password") == 1;
        account.userId = NEXT_ID.getAndIncrement();
        if (BY_NAME.putIfAbsent(name, account) != null) {
            return GameServer.fail(1, "账号已存在");
        }
        BY_ID.put(account.userId, account);
        return GameServer.ok(profile(account, 1, true));
    }

    /** {data: {mode, is_relogin, account:{username,password} | token:{uid,access_token}}} */
    private static JSONObject login(GameServer.Request request) throws Exception {
        JSONObject data = request.json().getJSONObject("data");
        int mode = data.getInt("mode");
        Account account;
        if (mode == 1) {
            JSONObject in = data.getJSONObject("account");
            account = BY_NAME.get(in.optString("username").trim());
            if (account == null || !account.password.equals(in.optString("password"))) {
                return GameServer.fail(1, "账号或密码错误");
            }
        } else if (mode == 0) {
            JSONObject in = data.getJSONObject("token");
            account = BY_ID.get(Integer.parseInt(in.optString("uid", "0")));
            if (account == null || !in.optString("access_token").equals(account.accessToken)) {
                return GameServer.fail(1, "登录已失效，请重新登录");
            }
        } else {
            return GameServer.fail(1, "不支持的登录方式");
        }
        return GameServer.ok(profile(account, mode, false));
    }

    /** The login answer: a fresh access token each time. */
    private static JSONObject profile(Account account, int mode, boolean newUser) throws Exception {
        account.accessToken = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        boolean realName = !account.idNumber.isEmpty();
        JSONObject info = new JSONObject()
                .put("birthday", realName && account.idNumber.length() == 18 ? account.idNumber.substring(6, 14) : "")
                .put("sex", "0")
                .put("phone", account.phone)
                .put("email", "")
                .put("province", "")
                .put("city", "")
                .put("occupation", "")
                .put("age", age(account.idNumber))
                .put("charge_limit", "-1")
                .put("real_name_status", realName ? "1" : "0")
                .put("real_name_msg", realName ? "已实名" : "未实名")
                .put("nick_name", account.name)
                .put("is_auto_password", account.autoPassword ? 1 : 0);
        return new JSONObject()
                .put("user_id", String.valueOf(account.userId))
                .put("old_id", String.valueOf(account.userId))
                .put("timestamp", timestamp)
                .put("sign", md5(account.userId + timestamp + account.accessToken))
                .put("name", account.name)
                .put("access_token", account.accessToken)
                .put("mode", mode)
                .put("reg_type", 1)
                .put("is_reg_user", newUser ? 1 : 0)
                .put("user_info", info);
    }

    /** Age in whole years from an 18-digit id number (yyyyMMdd at 6..14); 0 when there is none. */
    static int age(String idNumber) {
        if (idNumber == null || idNumber.length() != 18) {
            return 0;
        }
        java.time.LocalDate birth = java.time.LocalDate.parse(idNumber.substring(6, 14),
                java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        return java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
