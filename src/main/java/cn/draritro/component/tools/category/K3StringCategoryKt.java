/*
 * Small string helpers that reorder characters ignoring case, mask the middle of a phone number,
 * and build random alphanumeric strings from one shared SecureRandom.
 */
package cn.draritro.component.tools.category;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * 字符串工具.
 */
public class K3StringCategoryKt {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 字符按 ASCII 升序(不分大小写)重排 */
    public static String sortByASCII(String str) {
        String[] s = new String[str.length()];
        for (int i = 0; i < s.length; i++) {
            s[i] = String.valueOf(str.charAt(i));
        }
        // Arrays.sort on objects is stable, so letters equal ignoring case keep their input order;
        // for example, "bBa" becomes "abB".
        Arrays.sort(s, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        for (String c : s) {
            sb.append(c);
        }
        return sb.toString();
    }

    /** 手机号中间四位打码: 138****5678 */
    public static String sensitivePhoneNumber(String phone) {
        // Strings shorter than 11 characters come back unchanged; longer ones keep everything from
        // index 7, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 字母数字随机串 */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn on its own from the 62 symbols in CHARS; a length of 0 gives
            // "".
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
