/*
 * Keeps the list of known accounts in two stores: SessionDao and an AES-encrypted JSON file on
 * external storage whose name depends on K3Host.ipModel. saveUser and removeUser update the DAO
 * first, then load the file's list, change it, and rewrite the whole file; both are synchronized
 * on the class so their rewrites cannot interleave. loadUsers returns either the file-backed
 * recent list (filtered, capped at 15, last account login first) or one entry per DAO session.
 * migrateSdcardUsers copies the file's users into the DAO once, guarded by a marker stored through
 * K3FileHelper.
 */
package cn.draritro.gamesdk.k3.login;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.file.K3SDCardUtils;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.setting.K3Host;
import cn.draritro.gamesdk.k3.db.SessionDao;
import cn.draritro.gamesdk.k3.entity.Session;
import cn.draritro.gamesdk.k3.entity.UserInfo2;
import cn.draritro.gamesdk.k3.entity.UserAccountList;
import cn.draritro.gamesdk.k3.util.AesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserStorage {

    /* ===================== 数据迁移 =========================== */

    /**
     * 将原来存在sdcard上的user数据转移到SessionDao存储，只执行一次。
     */
    public static void migrateSdcardUsers(Context context) {
        // Any non-empty marker value means the migration already happened.
        String isMove = (String) K3FileHelper.getData(context, K3FileHelper.getKKK_USER_MOVE(), "");
        if (!TextUtils.isEmpty(isMove)) {
            return;
        }
        K3Logger.d(K3LogMode.INIT, "moveSdcardUser need");
        // The marker is written before copying, so a run that stops partway is never retried.
        K3FileHelper.setData(context, K3FileHelper.getKKK_USER_MOVE(), "moved");
        ArrayList<UserInfo2> sdcardUsers = UserStorage.loadUsers(context, true);
        if (sdcardUsers == null || sdcardUsers.size() < 1)
            return;
        // Sessions are saved in reverse of the recent list's order, so its first entry (the last
        // account login) is saved last.
        Collections.reverse(sdcardUsers);
        for (UserInfo2 user : sdcardUsers) {
            Session session = Session.fromUserInfo(user);
            SessionDao.getInstance(context).saveSession(session, true);
        }
    }

    // 获取保存用户列表
    public static ArrayList<UserInfo2> loadUserList(Context context) {
        //获取本地文件用户数据
        String strData = readUserData(context);

        // Only the data length is logged, never the decrypted content.
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "getAllUser : " + (TextUtils.isEmpty(strData) ? 0 : strData.length()));
        UserAccountList userList = UserAccountList.fromJson(strData);
        if (userList == null)
            return null;
        else
            return userList.getAccounts();
    }

    /**
     * Returns null for an empty name or when the DAO has no session with that name.
     */
    public static UserInfo2 getUser(Context context, String userName) {
        if (TextUtils.isEmpty(userName))
            return null;
        Session session = SessionDao.getInstance(context).findByUserName(userName);
        if (session != null)
            return UserInfo2.fromSession(session);
        return null;
    }

    public static ArrayList<UserInfo2> loadUsers(Context context, boolean bRecent) {
        if (bRecent)
            return loadRecentUsers(context);
        else
            return loadSessionUsers(context);
    }

    private static ArrayList<UserInfo2> loadSessionUsers(Context context) {
        List<Session> listAllSession = SessionDao.getInstance(context).listSessions();
        // Returns null rather than an empty list when there are no sessions.
        if (listAllSession == null || listAllSession.size() < 1)
            return null;
        ArrayList<UserInfo2> users = new ArrayList<>();
        for (Session session : listAllSession) {
            UserInfo2 user = UserInfo2.fromSession(session);
            users.add(user);
        }
        return users;
    }

    //获取最近登录的用户信息，最多15个
    private static ArrayList<UserInfo2> loadRecentUsers(Context context) {
        // 从本地获取未排序的用户列表
        ArrayList<UserInfo2> dataList = loadUserList(context);
        if (dataList == null) {
            return null;
        }
        ArrayList<UserInfo2> userList = null;
        UserInfo2 loginUser = null;
        // Entries with userId 0 are skipped, and only the first 15 are kept. The last-login scan
        // still covers every entry, so the flagged user may sit beyond the cap.
        for (int i = 0; i < dataList.size(); i++) {
            UserInfo2 userTemp = dataList.get(i);
            // uid 为 0 的用户不显示
            if (userTemp.userId == 0)
                continue;
            if (userList == null)
                userList = new ArrayList<>();
            //最多显示15个
            if (userList.size() < 15)
                userList.add(userTemp);
            if (userTemp.isLastLoginByAccount)
                loginUser = userTemp;// 确定最后一次登录的用户
        }

        //以下代码是保证最后登录用户信息显示在第一个
        if (userList != null && loginUser != null) {
            boolean isContain = false;
            for (UserInfo2 userInfo2 : userList) {
                if (userInfo2.userName.equals(loginUser.userName)) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) {
                userList.remove(loginUser);
                userList.add(0, loginUser);
            } else {
                // 将最后登录用户信息加入
                userList.add(0, loginUser);
                // 移除最后一个用户信息，以显示个数不大于显示列表总数
                userList.remove(userList.size() - 1);
            }
        }
        return userList;
    }

    public static UserInfo2 getCurrentUser(Context context) {
        // Builds the user from the DAO's findMostLoggedInSession, not from the file list.
        Session session = SessionDao.getInstance(context).findMostLoggedInSession();
        return UserInfo2.fromSession(session);
    }

    /**
     * The userId argument is compared against each entry's userName, both by the DAO call and by
     * the file loop.
     */
    public static synchronized void removeUser(Context context, String userId) {
        SessionDao.getInstance(context).deleteSession(userId);
        // file
        // 获取保存的用户列表
        ArrayList<UserInfo2> userList = loadUserList(context);
        if (userList == null || userList.size() == 0)
            return;
        // 删除
        UserInfo2 userRemove = null;
        for (UserInfo2 userInfo : userList) {
            if (userInfo.userName.equals(userId)) {
                userRemove = userInfo;
                break;
            }
        }
        if (userRemove != null)
            userList.remove(userRemove);
        // 保存
        UserAccountList sessionSortList = new UserAccountList();
        sessionSortList.setAccounts(userList);
        // 写入文件
        String path = getUserFilePath(context);
        // The file is rewritten even when no entry matched.
        writeEncryptedFile(sessionSortList.toJson(), path);
    }

    public static synchronized void saveUser(Context context, Session session, UserInfo2 user) {
        if (user == null)
            return;
        // The DAO is written first; the file update below uses its own list and does not depend on
        // this call.
        SessionDao.getInstance(context).saveSession(session, false);
        // file
        // 从本地获取未排序的用户列表
        ArrayList<UserInfo2> userList = loadUserList(context);
        if (userList == null)
            userList = new ArrayList<>();
        if (userList.size() > 0) {
            // 修改旧用户数据，更新用户点击登陆数
            boolean isReset = user.loginMode == 1 || user.loginMode == 0;
            isReset = isReset && !TextUtils.isEmpty(user.userName);
            if (isReset) {
                for (UserInfo2 userInfo : userList) {
                    userInfo.isLastLoginByAccount = false; // 标记为非上次登录
                }
            }
            boolean isContain = false;
            for (UserInfo2 userInfo : userList) {
                // Matching is by userName. The stored entry's loginTimes goes up by one and its
                // fields are copied from the incoming user, except loginMode, which flows the
                // other way: a non-zero stored mode overwrites the incoming user's mode.
                if (userInfo.userName.equals(user.userName)) {
                    userInfo.loginTimes += 1;
                    userInfo.userId = user.userId;
                    userInfo.accessToken = user.accessToken;
                    userInfo.nickName = user.nickName;
                    if (userInfo.loginMode != 0) {
                        user.loginMode = userInfo.loginMode;
                    }
                    userInfo.phone = user.phone;
                    userInfo.userPassword = user.userPassword;
                    userInfo.isPhoneReg = user.isPhoneReg;
                    userInfo.isLastLoginByAccount = user.isLastLoginByAccount;

                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "当前登录用户已经存在用户列表里，更新用户数据：" + userInfo);
                    isContain = true;
                    break;
                }
            }
            if (!isContain)
                userList.add(user);
        } else {
            userList.add(user);
        }

        UserAccountList sessionSortList = new UserAccountList();
        // Saved in descending loginTimes order, so later reads return the most-used accounts
        // first.
        sessionSortList.setAccounts(sortUsersByTime(userList));
        String path = getUserFilePath(context);
        writeEncryptedFile(sessionSortList.toJson(), path);
    }

    /**
     * Sorts login counts in descending order, then for each count takes the first remaining user
     * with that count and removes it from the input. Ties keep their input order, and the argument
     * list ends up empty. Example: counts A=2, B=5, C=2 give sorted [5,2,2] and output B, A, C.
     */
    private static ArrayList<UserInfo2> sortUsersByTime(ArrayList<UserInfo2> userList) {
        //根据选择次数从大到小给用户信息进行排序保存
        int size = userList.size();

        Long[] arrTime = new Long[size];
        ArrayList<UserInfo2> userListTmp = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            arrTime[i] = userList.get(i).loginTimes;
        }
        Arrays.sort(arrTime, Collections.reverseOrder());
        for (int i = 0; i < size; i++) {
            UserInfo2 userIndex = null;
            for (UserInfo2 userInfo : userList) {
                if (userInfo.loginTimes == arrTime[i].longValue()) {
                    userListTmp.add(userInfo);
                    userIndex = userInfo;
                    break;
                }
            }
            if (userIndex != null) {
                userList.remove(userIndex);
            }
        }
        return userListTmp;
    }

    // 读取本地文件中的数据
    private static String readUserData(Context context) {
        // Returns null when external storage is not mounted.
        if (!K3SDCardUtils.isMounted())
            return null;

        String path = getUserFilePath(context);
        return readEncryptedFile(path);
    }

    // 读取或解密失败时返回已读取到的原始内容
    private static String readEncryptedFile(String path) {
        StringBuilder result = new StringBuilder();
        try {
            File file = new File(path);
            // A missing path, or one that is not a regular file, reads as an empty string.
            if (!file.exists() || !file.isFile()) {
                return "";
            }
            @SuppressWarnings("resource")
            BufferedReader br = new BufferedReader(new FileReader(file));//构造一个BufferedReader类来读取文件
            String s;
            while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行
                result.append(s);
            }
            br.close();
            String data = result.toString();
            // Lines are joined without separators before decryption, so the stored ciphertext must
            // not depend on line breaks.
            return new AesUtil().getDesString(data, AesUtil.KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    // 将数据加密后写入到文件中
    private static void writeEncryptedFile(String strData, String sPath) {
        try {
            File file = new File(sPath);
            // The parent folder is the text up to and including the last "/", and it is created if
            // absent.
            String sFold = sPath.substring(0, sPath.lastIndexOf("/") + 1);
            File dirFiection = new File(sFold);
            if (!dirFiection.exists() || !dirFiection.isDirectory()) {
                dirFiection.mkdirs();
            }

            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            // Opening with append false truncates any existing content.
            FileWriter resultFile = new FileWriter(file, false);// 存在文件则覆盖原数据
            String dataEncrypt = new AesUtil().getEncString(strData, AesUtil.KEY);
            // If encryption returns empty text, nothing is written and the file is left truncated
            // and empty.
            if (!TextUtils.isEmpty(dataEncrypt)) {
                resultFile.write(dataEncrypt);
            }
            resultFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取本地文件路径
    public static String getUserFilePath(Context context) {

        // An empty file is created when the path does not exist, so later reads find a file rather
        // than a missing path.
        String sFilePath = buildUserFileName();  // /Android/data/3kwan/USER.DAT
        File file = new File(sFilePath);
        if (!file.exists()) { // 为空保证有文件
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sFilePath;
    }

    private static String buildUserFileName() {
        String fileName = "/Android/data/3kwan/";
        String dat = ".DAT";
        // ipModel 4 selects USER_TEST.DAT, 1 selects USER_DEMO.DAT, and any other value selects
        // USER.DAT.
        switch (K3Host.ipModel) {
            case 4:
                fileName = fileName + "USER_TEST" + dat;
                break;
            case 1:
                fileName = fileName + "USER_DEMO" + dat;
                break;
            default:
                fileName = fileName + "USER" + dat;
        }
        // The relative name is appended to the external storage root to form the absolute path.
        return Environment.getExternalStorageDirectory() + fileName;
    }
}
