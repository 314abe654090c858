/*
 * Static helpers for an Android game SDK: a reversible byte-shift cipher (encode/decode) keyed by
 * a fixed string, random account-name generation, ID-number and JSON checks, display-name choice,
 * masking of phones and names, signed web URLs, and screenshot, status-bar and dp helpers. The GM,
 * forget and help entries read the help configuration from KKKCoreManager and either show its text
 * in a dialog or open it in K3WebWithOutX5Activity. The account-destroy entry only opens a web
 * page. When SessionManager.currentSession exists, GM and account-destroy URLs first go through
 * dealGMUrl or dealAccountDestroyUrl, which read the session user name and sign it. No instance
 * state is kept; the only shared state read is that session and the init configuration.
 */
package cn.draritro.gamesdk.k3.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.entity.UserInfo2;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.ui.DialogHelper;
import cn.draritro.tools.PropertiesUtil;
import cn.draritro.tools.encryption.Md5Utils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils
{

    /**
     * Key whose bytes are added in encode and subtracted in decode, cycling by byte index modulo
     * its length.
     */
    private static final String KEY = "www.vendor.example";
    /**
     * Lowercase alphabet; getRandomUserNameOrPassword takes its first character from here.
     */
    public static final String chars = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Properties file read by getMaJiaFlag, looked up under the key below.
     */
    public static final String CONFIG_NAME = "fuse_cfg.properties";

    private static String KWAN_MAJIA_FLAG = "3KWAN_MAJIA_FLAG";

    /**
     * 解密方法
     * @param s 密文
     */
    public static String decode(String s)
    {
        // Null or empty input comes back unchanged.
        if (s == null || s.length() == 0)
        {
            return s;
        }
        else
        {
            // 先将int值取出
            Matcher m = PATTERN.matcher(s);
            // Each run of digits becomes one value, so the "%" signs or any other separators
            // between numbers are ignored.
            List<Integer> results = new ArrayList<Integer>();
            while (m.find())
            {
                int int_value;
                try
                {
                    // A digit run too long for an int throws here, and the whole input is returned
                    // undecoded.
                    int_value = Integer.valueOf(m.group());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return s;
                }

                results.add(int_value);
            }
            // 数据只需要还原加密后的数据. 并不需要还原key. 所以len仍然为int_values的数组长度
            int len = results.size();
            if (len > 0)
            {
                byte[] byte_results = new byte[len];
                try
                {
                    byte[] key = KEY.getBytes();
                    for (int i = 0; i < len; i++)
                    {
                        // Reverses encode by subtracting the key byte at the same position; the
                        // byte cast keeps the low 8 bits. For example, a value of 197 at a
                        // position whose key byte is 100 gives 97, which is 'a'.
                        byte_results[i] = (byte) (results.get(i) - (key[i % key.length] & 0xFF));
                    }
                    // The bytes were produced from UTF-8 in encode, so multi-byte characters come
                    // back whole only when every one of their bytes is present.
                    String s1 = new String(byte_results, "utf-8");
                    return s1;
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                    return s;
                }
            }
            // Reached when the input holds no digits at all; the input is returned as is.
            return s;
        }
    }

    /**
     * 加密方法
     * @param s 原文
     */
    public static String encode(String s)
    {
        try
        {
            byte[] resultSrc = s.getBytes("utf-8");
            byte[] key = KEY.getBytes();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < resultSrc.length; i++)
            {
                // Each byte is taken unsigned (0–255) and added to the unsigned key byte, so every
                // token is "%" followed by a decimal number from 0 to 510, one token per UTF-8
                // byte.
                sb.append("%" + ((resultSrc[i] & 0xFF) + (key[i % key.length] & 0xFF)));
            }
            return sb.toString();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return s;
        }

    }

    /** 匹配连续数字的正则表达式 */
    private static final Pattern PATTERN = Pattern.compile("\\d+");

    /**
     *
     * 判断json数据是否有key并且 key的值不能为"[]"或"{}"
     */
    public static boolean hasJsonKey(JSONObject jsonObject, String key) throws JSONException
    {
        // True only when the key exists and its string form is neither "[]" nor "{}", so an empty
        // array or object counts as absent. Short-circuiting means getString is never called for a
        // missing key.
        return jsonObject.has(key)
                && (!jsonObject.getString(key).equals("[]") && !jsonObject.getString(key).equals("{}"));
    }

    /*
     * 生成随机密码
     * @return  密码的字符串
     */
    public static String getRandomUserNameOrPassword(){
        try {
            // The result is always 12 characters: one letter, ten digits, then one letter-or-digit
            // from getCharAndNumr, for example "k4820193756q".
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            // 1.生成26个字母中的任意一个
            int num = 26;
            int number = 10;
            sb.append(chars.charAt(random.nextInt(num)));
            // 2.生成随机数字
            for (int i = 0; i < number; i++) {
                sb.append(random.nextInt(10));
            }
            sb.append(getCharAndNumr(1));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; callers get null.
        return null;
    }
    /*
     * 产生随机字符串
     */
    private static String getCharAndNumr(int length) {
        try {
            String val = "";
            Random random = new SecureRandom();

            for (int i = 0; i < length; i++) {
                // nextInt(2) is already 0 or 1, so each position is a letter or a digit with equal
                // chance.
                String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
                // 输出字母还是数字
                if ("char".equalsIgnoreCase(charOrNum)) {
                    // 输出小写字母
                    int choice = random.nextInt(26) + 97;
                    val += (char) choice;
                } else if ("num".equalsIgnoreCase(charOrNum)) {
                    val += String.valueOf(random.nextInt(10));
                }
            }
            return val;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 身份证号码验证
     */
    public static boolean idCardValid(String idCard)
    {
        // 18位 和 15位
        String regex = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        // The first alternative is the 18-character form: a nonzero digit plus five digits, a year
        // starting 18, 19 or 20–39, month 01–12, day 01–31, three digits, then a digit or X/x. The
        // second is the 15-digit form with a two-digit year and no check character. Only the
        // ranges are checked, so a day such as 31 in February still passes.
        return (idCard.matches(regex));
    }

    /**
     * 按照ASCII排序
     */
    public static String SortByASCII(String str)
    {
        char[] chars = str.toCharArray();

        String s[] = new String[chars.length];
        for (int i = 0; i < chars.length; i++)
        {
            s[i] = String.valueOf(chars[i]);
        }
        // The sort ignores case instead of using raw codes. Arrays.sort on objects is stable, so
        // "bAa" gives "Aab": 'A' and 'a' compare equal and keep their input order.
        Arrays.sort(s, String.CASE_INSENSITIVE_ORDER);
        StringBuffer sb = new StringBuffer();
        for (String i : s)
            sb.append(i);
        return sb.toString();
    }

    /**
     * 获取用户昵称
     * @param userInfo
     */
    public static String getUserNickName(UserInfo2 userInfo)
    {
        String nickName = "";
        // loginMode picks the field to show; userName is the fallback whenever the chosen field is
        // empty.
        switch (userInfo.loginMode)
        {
            case 0:
            case 1:
                if (!TextUtils.isEmpty(userInfo.nickName))
                {   //昵称不为空
                    nickName = userInfo.nickName;
                }
                else
                {
                    nickName = userInfo.userName;
                }
                break;
            // Modes 2 and 3 prefer the phone number.
            case 2:
            case 3:
                if (!TextUtils.isEmpty(userInfo.phone))
                {
                    nickName = userInfo.phone;
                }
                else
                {
                    nickName = userInfo.userName;
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(userInfo.nickName))
                {
                    // Nicknames longer than six characters are cut to their first five. userName
                    // "u1" with nickname "abcdefg" gives "u1(abcde...)"; a nickname of exactly six
                    // characters is shown whole.
                    if (userInfo.nickName.length() > 6)
                    {
                        String shortNickName = userInfo.nickName.substring(0,5);
                        nickName = userInfo.userName+ "(" + shortNickName +"...)";
                    }
                    else
                    {
                        nickName = userInfo.userName+ "(" + userInfo.nickName +")";
                    }
                    }
                else
                {
                    nickName = userInfo.userName;
                }
                break;
            default:
                if (!TextUtils.isEmpty(userInfo.nickName))
                {   //昵称不为空
                    nickName = userInfo.nickName;
                }
                else
                {
                    nickName = userInfo.userName;
                }
                break;
        }
        return  nickName;
    }

    public static  String dealPhoneNumber(String str) {
        if (str == null) {
            return null;
        }
        // Masks the middle four digits of each run of eleven digits, so "13812345678" becomes
        // "138****5678". Shorter digit runs are left untouched.
        Pattern pattern = Pattern.compile("(\\d{3})\\d{4}(\\d{4})");
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("$1****$2");
    }

    /**
     * 获取用户昵称
     * @param userInfo
     */
    public static String getUserName(UserInfo2 userInfo)
    {
        String nickName = "";
        switch (userInfo.loginMode)
        {
            case 0:
            case 1:
                if (!TextUtils.isEmpty(userInfo.nickName))
                {   //昵称不为空
                    nickName = userInfo.nickName;
                }
                else
                {
                    nickName = userInfo.userName;
                }
                break;
            case 2:
            case 3:
                if (!TextUtils.isEmpty(userInfo.phone))
                {
                    nickName = userInfo.phone;
                }
                else
                {
                    nickName = userInfo.userName;
                }
                break;
            // This is the only case that differs from getUserNickName: mode 4 returns the bare
            // nickname, with no userName prefix or truncation.
            case 4:
                if (!TextUtils.isEmpty(userInfo.nickName))
                {
                    nickName = userInfo.nickName;
                }
                else
                {
                    nickName = userInfo.userName;
                }
                break;
            default:
                if (!TextUtils.isEmpty(userInfo.nickName))
                {
                    nickName = userInfo.nickName;
                }
                else
                {
                    nickName = userInfo.userName;
                }
                break;
        }
        return  nickName;
    }

    public static boolean getMaJiaFlag(Context context)
    {
        String value4Properties = PropertiesUtil.getValue4Properties(context, CONFIG_NAME, KWAN_MAJIA_FLAG);
        // A missing property gives false; parseBoolean returns true only for "true", ignoring
        // case.
        if (null != value4Properties)
        {
            return Boolean.parseBoolean(value4Properties);
        }
        return false;
    }

    public static String dealRealName(String realName)
    {
        if(TextUtils.isEmpty(realName))
            return "";

        int length = realName.length();
        // Keeps the first character and adds one asterisk per remaining character, so "abc"
        // becomes "a**". A single character comes back unchanged.
        String substring = realName.substring(0, 1);
        StringBuffer stringBuffer = new StringBuffer(substring);
        for (int i = 1; i < length; i++)
        {
            stringBuffer.append("*");
        }
        return  stringBuffer.toString();
    }

    public static String dealGMUrl(String gmUrl)
    {
        String baseUrl = gmUrl;
        // Adds a placeholder parameter so that every parameter appended below can start with "&".
        if(!gmUrl.contains("?"))
            baseUrl = gmUrl + "?a=a";

        // Needs a current session; goGM only calls this when SessionManager.currentSession is
        // non-null.
        String userName = SessionManager.currentSession.userName;
        // Unix time in whole seconds.
        String timestamp = System.currentTimeMillis()/1000+"";
        String sign = Md5Utils.encodeByMD5(userName+timestamp+"YOUR_SIGN_SECRET");

        char[] sc = sign.toCharArray();
        // The sign is sent with its hex characters sorted ascending, not in digest order.
        bubbleSort(sc);

        // For a base of "p" the result is "p?a=a&account=<user>&_t=<seconds>&sign=<sorted
        // md5>&server_version=2.0.0".
        String url = baseUrl + "&account="+userName+
                                                "&_t="+timestamp+
                                                    "&sign="+new String(sc)
                                                        +"&server_version="+"2.0.0" ;
        return  url;
    }

    public static String dealAccountDestroyUrl(String gmUrl)
    {
        String baseUrl = gmUrl;
        if(!gmUrl.contains("?"))
            baseUrl = gmUrl + "?a=a";

        String userName = SessionManager.currentSession.userName;
        String timestamp = System.currentTimeMillis()/1000+"";
        String sign = Md5Utils.encodeByMD5(userName+timestamp+"YOUR_SIGN_SECRET");
        char[] sc = sign.toCharArray();
        bubbleSort(sc);
        // Same as dealGMUrl but without the server_version parameter.
        String url = baseUrl + "&account="+userName+
                                                "&_t="+timestamp+
                                                    "&sign="+new String(sc);
        return  url;
    }

    public static void bubbleSort(char[] list)
    {
        // Sorts in place, ascending by char code. Each outer pass carries the largest remaining
        // character to the end, so pass i can stop i places short. Arrays of length 0 or 1 skip
        // the loop.
        for(int i=0;i<list.length-1;i++)
            for(int j=0;j<list.length-1-i;j++)
            {
                if(list[j]>list[j+1])
                {
                    char temp=list[j];
                    list[j]=list[j+1];
                    list[j+1]=temp;
                }
            }
    }

    private static boolean isStatusbarVisible(Activity activity) {
        int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        // OR-ing in the fullscreen flag changes the value only if the flag was not already set, so
        // "visible" means the flag is absent.
        boolean isVisible = (systemUiVisibility | View.SYSTEM_UI_FLAG_FULLSCREEN) != systemUiVisibility;
        return  isVisible;
    }

    public static void hideStatusBar(Activity activity)
    {
        if (isStatusbarVisible(activity))
        {
            // The OR keeps any flags that are already set.
            int uiOption = activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOption);
        }
    }
    public static void goGM(Activity activity)
    {
        // With no help configuration, nothing happens.
        if(KKKCoreManager.getInstance().getInitKKK().helpCfg != null)
        {
            // A type of "text" means value is a message for the dialog; any other type treats
            // value as a URL.
            if (KKKCoreManager.getInstance().getInitKKK().helpCfg.gmInfo.type.equals("text"))
            {
                DialogHelper.newDialog(activity, KKKCoreManager.getInstance().getInitKKK().helpCfg.gmInfo.value, null).show();
            }
            else
            {
                String gmEntry = KKKCoreManager.getInstance().getInitKKK().helpCfg.gmInfo.value;
                // Signing needs the session user name, so without a session the raw entry URL is
                // opened.
                if(SessionManager.currentSession != null)
                    K3WebWithOutX5Activity.start(activity, Utils.dealGMUrl(gmEntry));
                else
                    K3WebWithOutX5Activity.start(activity, gmEntry);
            }
        }
    }

    public static void goAccountDestroy(Activity activity)
    {
        if(KKKCoreManager.getInstance().getInitKKK() != null)
        {
            if(KKKCoreManager.getInstance().getInitKKK().helpCfg != null)
            {
                // A missing or empty logoutUrl does nothing.
                if(!TextUtils.isEmpty(KKKCoreManager.getInstance().getInitKKK().helpCfg.logoutUrl))
                {
                    String accountDestroyUrl = KKKCoreManager.getInstance().getInitKKK().helpCfg.logoutUrl;
                    if(SessionManager.currentSession != null) {
                        String url = Utils.dealAccountDestroyUrl(accountDestroyUrl);
                        // Logs the full signed URL, including account and sign.
                        Logger.d("newUrl="+url);
                        K3WebWithOutX5Activity.start(activity, url);
                    }
                    else
                        K3WebWithOutX5Activity.start(activity, accountDestroyUrl);
                }
            }
        }

    }

    public static void goForget(Activity activity)
    {
        if(KKKCoreManager.getInstance().getInitKKK().helpCfg != null)
        {
            // Same text-or-URL choice as goGM, but the URL is never signed.
            if (KKKCoreManager.getInstance().getInitKKK().helpCfg.forgetInfo.type.equals("text"))
            {
                DialogHelper.newDialog(activity, KKKCoreManager.getInstance().getInitKKK().helpCfg.forgetInfo.value, null).show();
            }
            else
            {
                K3WebWithOutX5Activity.start(activity, KKKCoreManager.getInstance().getInitKKK().helpCfg.forgetInfo.value);
            }
        }
    }

    public static void goHelp(Activity activity)
    {
        if(KKKCoreManager.getInstance().getInitKKK().helpCfg != null) {
            // Same pattern as goForget, using helpInfo.
            if (KKKCoreManager.getInstance().getInitKKK().helpCfg.helpInfo.type.equals("text")) {
                DialogHelper.newDialog(activity, KKKCoreManager.getInstance().getInitKKK().helpCfg.helpInfo.value, null).show();
            } else {
                K3WebWithOutX5Activity.start(activity, KKKCoreManager.getInstance().getInitKKK().helpCfg.helpInfo.value);
            }
        }
    }
    //传入时间戳 转为时间字符串
    public static String timeStamp2Date(String time,String format) {
        // Null, empty or the literal text "null" gives an empty string.
        if (time == null || time.isEmpty() || time.equals("null")) {
            return "";
        }
        if(format == null||format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending "000" turns seconds into milliseconds, so "60" becomes 60000. A non-numeric
        // value makes parseLong throw NumberFormatException. The formatter uses the default time
        // zone.
        long lt = Long.parseLong(time + "000");
        Date date = new Date(lt);
        return sdf.format(date);
    }

    /*保存屏幕截屏*/
    public  static  void saveScreenshotFromActivity( Activity activity){
        //1.构建Bitmap
        View view = activity.getWindow().getDecorView();
        // The cache must be enabled before getDrawingCache can return a bitmap.
        view.setDrawingCacheEnabled(true);

        //2.获取屏幕整张图片
        Bitmap bitmap = view.getDrawingCache();
        // The bitmap belongs to the drawing cache, so it is saved before the cache is disabled and
        // destroyed below.
        saveBitmap(bitmap,activity);
        // 释放缓存
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();

    }

    /*保存单个布局截屏*/
    public  static  void saveScreenshotFromView( View view,Activity activity){
        //1.构建Bitmap
        view.setDrawingCacheEnabled(true);

        //2.获取布局图片
        Bitmap bitmap = view.getDrawingCache();
        // Saved before the cache is released, as in saveScreenshotFromActivity.
        saveBitmap(bitmap,activity);
        // 释放缓存
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();

    }

    //保存bitmap到相册
    public static void saveBitmap(Bitmap fake, Context context){
        // Uses the current milliseconds as the title and an empty description; the returned URI
        // string is ignored.
        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                fake,
                ""+System.currentTimeMillis(),
                "");
    }


    /**
     * dp值转换为像素值
     *
     * @param context
     * @param dp
     *            dp值
     */
    public static int getPixelsFromDp(Context context, int dp) {
        // Without a context or its resources, the dp value is returned unscaled.
        if(context==null||context.getResources()==null)
            return dp;

        // Multiplies before dividing, so truncation happens only once: 3 dp at 240 dpi gives
        // 720/160 = 4 (4.5 truncated), and 10 dp at 480 dpi gives 30.
        return (int) (dp * context.getResources().getDisplayMetrics().densityDpi / 160);
    }

}
