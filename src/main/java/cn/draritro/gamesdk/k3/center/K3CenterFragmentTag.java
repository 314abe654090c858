/*
 * Constants that name the account-center panels. The string tags serve as fragment and back-stack
 * names, and the int types travel in the "TYPE" and "FROM_TYPE" arguments and are used as switch
 * cases by the activity and the fragments. Most panels have both a tag and a type, but account
 * destroy has only a type. The type values must stay distinct because several switches use them
 * together as case labels.
 */
package cn.draritro.gamesdk.k3.center;

public class K3CenterFragmentTag {
    // 个人中心
    public static final String TAG_ACCOUNT_CENTER_PANEL = "ACCOUNT_CENTER";
    // 社区中心
    public static final String TAG_COMMUNITY_PANEL = "COMMUNITY";
    // 绑定手机号
    public static final String TAG_BIND_PHONE_PANEL = "BIND_PHONE";
    // 绑定手机号
    public static final String TAG_BINDING_PHONE_PANEL = "BINDING_PHONE";
    // 账号管理
    public static final String TAG_ACCOUNT_MANAGER_PANEL = "ACCOUNT_MANAGER";
    // 联系GM客服
    public static final String TAG_CONTACT_GM_PANEL = "CONTACT_GM";
    // 实名登记
    public static final String TAG_REAL_NAME_PANEL = "REAL_NAME";
    // 修改密码
    public static final String TAG_MODIFY_PASSWORD_PANEL = "MODIFY_PASSWORD";
    // 短信验证
    public static final String TAG_SMS_VERIFICATION_PANEL = "TAG_SMS_VERIFICATION_PANEL";
    /**
     * 选择绑定操作
     */
    public static final String TAG_SELECT_BIND_ACTION_PANEL = "TAG_SELECT_BIND_ACTION";

    // 我的设备
    public static final String TAG_MY_DEVICE_PANEL = "MY_DEVICE";
    /**
     * 充值限额
     */
    public static final String TAG_CHARGE_LIMIT_PANEL = "CHARGE_LIMIT";


    /**
     * BindingPhoneFragment writes the literal -1, the same value, as FROM_TYPE when the host was
     * launched for result.
     */
    public static final int TYPE_OTHER_TAG_PANEL = -1;
    // 个人中心
    public static final int TYPE_ACCOUNT_CENTER_PANEL = 1000;
    // 社区中心
    public static final int TYPE_COMMUNITY_PANEL = 2000;
    // 绑定手机号
    public static final int TYPE_BIND_PHONE_PANEL = 3000;
    /**
     * BindingPhoneFragment uses this as the default FROM_TYPE it sends to SMS verification. Type
     * values are not in declaration order, for example account manager 9000 comes before contact
     * GM 5000, so compare them by name.
     */
    public static final int TYPE_BINDING_PHONE_PANEL = 3001;
    // 短信验证
    public static final int TYPE_SMS_VERIFICATION_PANEL = 3002;

    /**
     * 选择绑定操作
     */
    public static final int TYPE_SELECT_BIND_ACTION = 3003;
    // 账号管理
    public static final int TYPE_ACCOUNT_MANAGER_PANEL = 9000;
    // 联系GM客服
    public static final int TYPE_CONTACT_GM_PANEL = 5000;
    // 实名登记
    public static final int TYPE_REAL_NAME_PANEL = 4000;
    // 修改密码
    public static final int TYPE_MODIFY_PASSWORD_PANEL = 6000;

    // 我的设备
    public static final int TYPE_MY_DEVICE_PANEL = 7000;
    /**
     * 充值限额
     */
    public static final int TYPE_CHARGE_LIMIT_PANEL = 8000;
    /**
     * 账号注销
     */
    public static final int TYPE_ACCOUNT_DESTROY_PANEL = 10000;

}
