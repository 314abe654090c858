/*
 * Keeps saved login accounts in two stores: the SessionDao database and an AES-encrypted JSON file
 * at the path from FileUtilKKK. Most reads come from the database. saveUserInfo and deleteUserInfo
 * update both stores and rewrite the whole file through writeFile, and readFile decrypts it with
 * the same AesUtil.KEY. moveSdcardUser copies the file's accounts into the database once per
 * installation, guarded by a preference flag.
 */
package cn.draritro.gamesdk.k3.util;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.k3.db.SessionDao;
import cn.draritro.gamesdk.k3.entity.Session;
import cn.draritro.gamesdk.k3.entity.UserInfo2;
import cn.draritro.gamesdk.k3.entity.UserAccountList;
import cn.draritro.tools.SDCardUtils;
import cn.draritro.tools.SPUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserHelper {

    /**
     * 转用户
     */
    public static void moveSdcardUser(Context context) {
        // The flag is stored before copying, so the migration runs at most once, even when the
        // file list below is empty or missing.
        String spd = (String) SPUtils.get(context, SPHelper.KKK_USER_MOVE, "");
        if (!TextUtils.isEmpty(spd)) {
            return;
        }
        LogKKK.d(LogMode.INIT, "moveSdcardUser need");
        SPUtils.put(context, SPHelper.KKK_USER_MOVE, "moved");
        // With change true this reads the file: up to 15 accounts with a non-zero userId, with the
        // last account-login user first.
        ArrayList<UserInfo2> allUser = UserHelper
                .getLocalUserLimit5(context, true);
        if (allUser == null || allUser.size() < 1) {
            return;
        }
        // Reversed, so the account at the head of the file list is saved last.
        Collections.reverse(allUser);
        for (UserInfo2 user : allUser) {
            Session session = Session.fromUserInfo(user);
            SessionDao.getInstance(context).saveSession(session, true);
        }

    }


    /**
     * 获取一个用户
     */
    public static UserInfo2 getUserFirst(Context context) {
        Session session = SessionDao.getInstance(context).findLatestSession();
        return UserInfo2.fromSession(session);
    }


    public static ArrayList<UserInfo2> getAllUser(Context context) {
        ArrayList<UserInfo2> userHistoryList;
        List<Session> sessions = SessionDao.getInstance(context).listSessions();
        // Returns null rather than an empty list when there are no sessions; callers must check
        // for null.
        if (sessions != null && sessions.size() >= 1) {
            userHistoryList = new ArrayList<>();
            for (Session session : sessions) {
                UserInfo2 userInfo2 = UserInfo2.fromSession(session);
                userHistoryList.add(userInfo2);
            }
        } else {
            userHistoryList = null;
        }
        return userHistoryList;
    }


    /**
     * 获取本地保存的用户列表
     */
    public static ArrayList<UserInfo2> getAllUserBySdcard(Context context) {
        String content = getUserFileContent(context);
        ArrayList<UserInfo2> userHistoryList;
        LogKKK.d(LogMode.LOGIN_REGISTER, "getAllUser");
        UserAccountList userAccountList = UserAccountList
                .fromJson(content);
        // Returns null when UserAccountList.fromJson yields null from the file content.
        if (userAccountList == null) {
            return null;
        }
        userHistoryList = userAccountList.getAccounts();
        return userHistoryList;
    }


    /**
     * 根据用户名从数据库获取用户
     */
    public static UserInfo2 getUserInfo(Context context, String userName) {
        // A null or empty name returns null without querying the database.
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        Session session = SessionDao.getInstance(context).findByUserName(userName);
        if (session != null) {
            return UserInfo2.fromSession(session);
        }

        return null;
    }

    /**
     * 获取最近登录账号的用户
     *
     * @param context
     * @return 账号用户
     */
    public static UserInfo2 getAccountUserByLastLogin(Context context) {
        return UserInfo2.fromSession(SessionDao.getInstance(context).findLatestSession());
    }

    /**
     * 获取本地的用户信息
     */
    public static ArrayList<UserInfo2> getLocalUserLimit5(Context context, boolean change) {
        // true reads the encrypted file; false reads the database.
        if (change) {
            return getLocalUserLimit5BySdcard(context);
        } else {
            return getLocalUserLimit5ByDb(context);
        }
    }

    /**
     * Converts every stored session; no count limit is applied here.
     */
    private static ArrayList<UserInfo2> getLocalUserLimit5ByDb(Context context) {
        List<Session> sessions = SessionDao.getInstance(context).listSessions();
        ArrayList<UserInfo2> historyList;
        if (sessions != null && sessions.size() >= 1) {
            historyList = new ArrayList<>();
            for (Session session : sessions) {
                UserInfo2 userInfo2 = UserInfo2.fromSession(session);
                historyList.add(userInfo2);
            }
        } else {
            historyList = null;
        }
        return historyList;
    }

    /**
     * Skips accounts with userId 0, keeps the first 15 of the rest, and remembers the last entry
     * flagged isLastLoginByAccount, which is then moved to the front. If it is already in the kept
     * list it is removed and put back at index 0. Otherwise it is inserted at index 0 and the last
     * entry is dropped: with 16 valid accounts and the 16th flagged, the list stays at 15 with
     * that account first.
     */
    private static ArrayList<UserInfo2> getLocalUserLimit5BySdcard(Context context) {
        ArrayList<UserInfo2> history = null;
        ArrayList<UserInfo2> allUser = UserHelper.getAllUserBySdcard(context);
        if (allUser == null) {
            return null;
        }
        UserInfo2 userInfoLogin = null;
        for (int i = 0; i < allUser.size(); i++) {
            UserInfo2 userInfo2 = allUser.get(i);
            if (userInfo2.userId == 0) {
                continue;
            }
            if (history == null) {
                history = new ArrayList<>();
            }
            if (history.size() < 15) {
                history.add(userInfo2);
            }
            boolean isLastLoginByAccount = userInfo2.isLastLoginByAccount;
            if (isLastLoginByAccount) {
                userInfoLogin = userInfo2;
            }
        }
        if (history != null && userInfoLogin != null) {
            boolean has = false;
            for (UserInfo2 userInfo2 : history) {
                // Presence is checked by userName, but the removal below uses List.remove, which
                // matches through UserInfo2.equals.
                if (userInfo2.userName.equals(userInfoLogin.userName)) {
                    has = true;
                }
            }
            if (has) {
                history.remove(userInfoLogin);
                history.add(0, userInfoLogin);
            } else {
                history.add(0, userInfoLogin);
                history.remove(history.size() - 1);
            }
        }
        return history;
    }


    /**
     * 获取登陆次数最多的用户
     *
     * @param context
     */
    public static UserInfo2 getUserByMaxLoginCount(Context context) {
        return UserInfo2.fromSession(SessionDao.getInstance(context).findMostLoggedInSession());
    }

    /**
     * 删除本地保存的用户信息
     *
     * @param context
     */
    public synchronized static void deleteUserInfo(Context context, String userName) {
        // The database row goes first; the file is then rewritten without the first account with
        // the same name.
        SessionDao.getInstance(context).deleteSession(userName);
        ArrayList<UserInfo2> allUser = UserHelper.getAllUserBySdcard(context);
        // When the file has no accounts or cannot be read, it is left as it is.
        if (allUser == null || allUser.size() == 0) {
            return;
        }
        UserInfo2 userInfo = null;
        for (UserInfo2 user : allUser) {
            if (user.userName
                    .equals(userName)) {
                userInfo = user;
                break;
            }
        }
        if (userInfo != null) {
            allUser.remove(userInfo);
        }
        UserAccountList userAccountList = new UserAccountList();
        userAccountList.setAccounts(allUser);
        String userInfoFilePath = FileUtilKKK
                .getUserInfoFilePath(context);
        // The whole remaining list is encrypted and overwrites the file.
        writeFile(userAccountList.toJson(), userInfoFilePath);
    }


    /**
     * 保存用户信息到本地
     *
     * @param context
     * @param userInfo
     */
    public synchronized static void saveUserInfo(Context context, Session session, UserInfo2 userInfo) {
        // A null userInfo saves nothing, not even the session.
        if (userInfo == null) {
            return;
        }
        SessionDao.getInstance(context).saveSession(session, false);

        ArrayList<UserInfo2> allUser = UserHelper.getAllUserBySdcard(context);
        if (allUser == null) {
            allUser = new ArrayList<UserInfo2>();
        }
        if (allUser.size() > 0) {
            // Login mode 0 or 1 with a non-empty name counts as an account login. Every stored
            // flag is then cleared, so only the entry updated below, or the newly added userInfo,
            // can carry the flag.
            boolean isAccountLogin = (userInfo.loginMode == 1 || userInfo.loginMode == 0) &&
                    !TextUtils.isEmpty(userInfo.userName);
            if (isAccountLogin) {
                for (UserInfo2 user : allUser) {
                    user.isLastLoginByAccount = false;
                }
            }

            boolean hasUser = false;
            for (UserInfo2 user : allUser) {
                if (user.userName
                        .equals(userInfo.userName)) {
                    hasUser = true;
                    //更新
                    user.loginTimes = user.loginTimes + 1;
                    user.userId = userInfo.userId;
                    user.nickName = userInfo.nickName;
                    user.accessToken = userInfo.accessToken;
                    if (user.loginMode != 0) {
                        userInfo.loginMode = user.loginMode;
                    }
                    user.phone = userInfo.phone;
                    user.userPassword = userInfo.userPassword;
                    user.isPhoneReg = userInfo.isPhoneReg;
                    user.isLastLoginByAccount = userInfo.isLastLoginByAccount;

                    LogKKK.d(LogMode.LOGIN_REGISTER, "当前登录用户已经存在用户列表里，更新用户数据：" + user.toString());
                    break;
                }
            }
            if (!hasUser) {
                // A new account is appended with the loginTimes it came with.
                allUser.add(userInfo);
            }
        } else {
            allUser.add(userInfo);
        }
        UserAccountList userAccountList = new UserAccountList();
        // The list is written in descending order of login count.
        userAccountList.setAccounts(dealUserList(allUser));
        String userInfoFilePath = FileUtilKKK
                .getUserInfoFilePath(context);
        writeFile(userAccountList.toJson(), userInfoFilePath);
    }

    private static ArrayList<UserInfo2> dealUserList(ArrayList<UserInfo2> userList) {
        // Sorts by login count, highest first. For each sorted count it takes the first remaining
        // user with that count and removes that user from userList, so ties keep their original
        // order. For example, counts A=2, B=5, C=2 sort to 5, 2, 2 and give B, A, C. userList is
        // consumed as a side effect.
        Long[] mLongs = new Long[userList.size()];
        ArrayList<UserInfo2> targetList = new ArrayList<UserInfo2>();
        for (int i = 0; i < userList.size(); i++) {
            mLongs[i] = userList.get(i).loginTimes;
        }
        Arrays.sort(mLongs, Collections.reverseOrder());
        for (int i = 0; i < mLongs.length; i++) {
            UserInfo2 targetUser = null;
            for (UserInfo2 userInfo2 : userList) {
                if (userInfo2.loginTimes == mLongs[i]) {
                    targetList.add(userInfo2);
                    targetUser = userInfo2;
                    break;
                }
            }
            if (targetUser != null) {
                userList.remove(targetUser);
            }
        }
        return targetList;
    }

    // 读取文件, 获取信息
    private static String getUserFileContent(Context context) {
        String userTempInfo = null;
        // Returns null when external storage is not mounted.
        if (!SDCardUtils.isMounted()) {
            return null;
        }
        userTempInfo = readFile(FileUtilKKK.getUserInfoFilePath(context));
        return userTempInfo;
    }

    /**
     * 读文件操作
     *
     * @param filename 文件路径
     */
    private static String readFile(String filename) {
        // Returns an empty string when the file is missing and the decryption result when it
        // exists. Lines are joined without separators, matching the single hex line that writeFile
        // produces.
        String content = "";
        try {
            File file = new File(filename);
            if (file.exists() && file.isFile()) {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    content += line;
                }
                reader.close();
                // getDesString returns null for empty content, so an empty file yields null
                // instead of "".
                content = new AesUtil().getDesString(content, AesUtil.KEY);
            } else {
                content = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 写文件操作
     *
     * @param content  写入文件内容
     * @param filename 文件路径
     */
    private static void writeFile(String content, String filename) {
        try {
            File file = new File(filename);
            // Takes the prefix up to and including the last "/" as the directory, which mkdirs
            // creates when it is missing.
            String fileDir = filename.substring(0, filename.lastIndexOf("/") + 1);
            File parentDirs = new File(fileDir);
            if (!(parentDirs.exists() && parentDirs.isDirectory())) {
                parentDirs.mkdirs();
            }
            if (!(file.exists() && file.isFile())) {
                file.createNewFile();
            }
            // The false flag opens the file for overwriting, so it is emptied even when encryption
            // returns nothing to write.
            FileWriter writer = new FileWriter(file, false);
            String dataEnc = new AesUtil().getEncString(content, AesUtil.KEY);
            // A null or empty encryption result leaves the file empty.
            if (!TextUtils.isEmpty(dataEnc)) {
                writer.write(dataEnc);

            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
