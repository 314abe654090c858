/*
 * Builds a two-level province and city picker from the JSON text in ZONE and stores the user's
 * choice on the current session. getInstance creates one shared manager, and its constructor
 * builds the picker and installs the selection listener. refreshZoneInfo must run before the
 * picker can open: it parses the data into two index-aligned lists, hands them to the picker and
 * sets loaded, and until then showZonePickerView only shows a loading toast. Results go back
 * through the Handler given to refreshZoneInfo: 1020 after a successful load, 1021 on failure, and
 * 1022 with the chosen text after each selection.
 */
package cn.draritro.gamesdk.k3.center.fragment.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.util.picker.OptionsPickerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZoneInfoManager {
    
    /**
     * Shared instance created lazily by getInstance; it keeps the Context from the first call, and
     * later calls ignore their own context argument.
     */
    private static ZoneInfoManager instance;
    private OptionsPickerView pickerView;
    private Context context;

    /**
     * Province entries in JSON order; index i here matches citiesByProvince.get(i), which lets the
     * listener use one picker index for both lists.
     */
    private ArrayList<Zone> zones = new ArrayList<>();
    /**
     * One city list per province, empty when the province has no "city" key, so the two lists
     * always have the same length.
     */
    private ArrayList<ArrayList<Zone>> citiesByProvince = new ArrayList<>();
    private String selectedProvince = null;
    private String selectedCity = null;
    /**
     * Set by refreshZoneInfo and also read by the selection listener, so selection messages go to
     * whichever handler was passed most recently.
     */
    private Handler handler;
    /**
     * Set to true only after a successful parse; nothing shown here sets it back to false.
     */
    private boolean loaded;

    private ZoneInfoManager(Context context){
        this.context =context;
        initPickerView();
    }

    /**
     * Lazy and unsynchronized: the first call builds the manager and its picker, and every later
     * call returns that same object until destroyView clears it.
     */
    public static ZoneInfoManager getInstance(Context context){
        if(instance==null){
            instance = new ZoneInfoManager(context);
        }
        return instance;
    }
    
    /**
     * Opening is gated on loaded, so the listener never runs against lists that refreshZoneInfo
     * has not filled.
     */
    public void showZonePickerView(){
        if(loaded){
            pickerView.show();
        }else{
            K3ToastUtils.showCenter(context,"数据正在加载中...");
        }
    }

    /**
     * Parsing goes into local lists first, so an exception from a malformed entry is thrown before
     * zones and citiesByProvince are cleared, leaving the earlier data and the loaded flag as they
     * were.
     */
    public  void refreshZoneInfo(Handler handler) {
        this.handler = handler;
        try {
            JSONArray region = new JSONArray(ZONE);
            ArrayList<Zone> mProvices = new ArrayList<>();
            ArrayList<ArrayList<Zone>> mProvnicesCites = new ArrayList<>();

            for (int provinceIndex = 0; provinceIndex < region.length(); provinceIndex++) {
                StringBuilder builder = new StringBuilder();
                JSONObject o = region.getJSONObject(provinceIndex);
                String province = o.getString("province");
                builder.append("province:").append(province);
                Zone zone = new Zone();
                zone.name = province;
                // The two entries at the end of ZONE have no "city" key and take the else branch,
                // which adds an empty list so the indices stay aligned.
                if (o.has("city")) {
                    ArrayList<Zone> mCites = new ArrayList<>();
                    JSONArray cities = o.getJSONArray("city");
                    for (int i = 0; i < cities.length(); i++) {
                        String city = cities.getString(i);
                        Zone zone2 = new Zone();
                        zone2.name = city;
                        mCites.add(zone2);
                    }
                    mProvnicesCites.add(mCites);
                } else {
                    mProvnicesCites.add(new ArrayList<Zone>());
                    builder.append("\t sub province:").append(province);
                }

                mProvices.add(zone);
            }
            // The existing lists are cleared and refilled rather than replaced, so a second
            // refresh does not append duplicate provinces.
            zones.clear();
            citiesByProvince.clear();
            zones.addAll(mProvices);
            citiesByProvince.addAll(mProvnicesCites);
            pickerView.setPicker(zones, citiesByProvince, true);
            pickerView.setCyclic(false, false, false);
            // Resets the picker to the first province and its first city after every reload.
            pickerView.setSelectOptions(0, 0, 0);
            loaded = true;
            // zone data loaded
            handler.sendEmptyMessage(1020);
        } catch (Exception e) {
            e.printStackTrace();
            // zone data failed to load
            handler.sendEmptyMessage(1021);
        }
    }

    /**
     * Only the static reference is dropped; the next getInstance builds a new manager with a new
     * picker, while anything still holding this object keeps using it.
     */
    public void destroyView(){
        if(instance!=null){
            instance=null;
        }
    }
    /**
     * Holds one province or city name; getPickerViewText returns that name, and the listener reads
     * it back to build the selected text.
     */
    static class Zone {
        String name;

        public String getPickerViewText() {
            return this.name;
        }
    }
    
    /**
     * JSON array of objects, each with a "province" string and an optional "city" array of
     * strings; the array order sets the picker indices the listener uses.
     */
    public static final String ZONE = "[" +
            "{\"province\":\"北京市\",\"city\":[\"朝阳区\",\"海淀区\",\"通州区\",\"房山区\",\"丰台区\",\"昌平区\",\"大兴区\",\"顺义区\",\"西城区\",\"延庆县\",\"石景山区\",\"宣武区\",\"怀柔区\",\"崇文区\",\"密云县\",\"东城区\",\"平谷区\",\"门头沟区\"]}," +
            "{\"province\":\"广东省\",\"city\":[\"东莞市\",\"广州市\",\"中山市\",\"深圳市\",\"惠州市\",\"江门市\",\"珠海市\",\"汕头市\",\"佛山市\",\"湛江市\",\"河源市\",\"肇庆市\",\"清远市\",\"潮州市\",\"韶关市\",\"揭阳市\",\"阳江市\",\"梅州市\",\"云浮市\",\"茂名市\",\"汕尾市\"]}," +
            "{\"province\":\"山东省\",\"city\":[\"济南市\",\"青岛市\",\"临沂市\",\"济宁市\",\"菏泽市\",\"烟台市\",\"淄博市\",\"泰安市\",\"潍坊市\",\"日照市\",\"威海市\",\"滨州市\",\"东营市\",\"聊城市\",\"德州市\",\"莱芜市\",\"枣庄市\"]}," +
            "{\"province\":\"江苏省\",\"city\":[\"苏州市\",\"徐州市\",\"盐城市\",\"无锡市\",\"南京市\",\"南通市\",\"连云港市\",\"常州市\",\"镇江市\",\"扬州市\",\"淮安市\",\"泰州市\",\"宿迁市\"]}," +
            "{\"province\":\"河南省\",\"city\":[\"郑州市\",\"南阳市\",\"新乡市\",\"安阳市\",\"洛阳市\",\"信阳市\",\"平顶山市\",\"周口市\",\"商丘市\",\"开封市\",\"焦作市\",\"驻马店市\",\"濮阳市\",\"三门峡市\",\"漯河市\",\"许昌市\",\"鹤壁市\",\"济源市\"]}," +
            "{\"province\":\"台湾省\",\"city\":[\"台北市\",\"高雄市\",\"台中市\",\"新竹市\",\"基隆市\",\"台南市\",\"嘉义市\"]}," +
            "{\"province\":\"黑龙江\",\"city\":[\"齐齐哈尔市\",\"哈尔滨市\",\"大庆市\",\"佳木斯市\",\"双鸭山市\",\"牡丹江市\",\"鸡西市\",\"黑河市\",\"绥化市\",\"鹤岗市\",\"伊春市\",\"大兴安岭地区\",\"七台河市\"]}," +
            "{\"province\":\"内蒙古自治区\",\"city\":[\"赤峰市\",\"包头市\",\"通辽市\",\"呼和浩特市\",\"鄂尔多斯市\",\"乌海市\",\"呼伦贝尔市\",\"兴安盟\",\"巴彦淖尔盟\",\"乌兰察布盟\",\"锡林郭勒盟\",\"阿拉善盟\"]}," +
            "{\"province\":\"贵州省\",\"city\":[\"贵阳市\",\"黔东南州\",\"黔南州\",\"遵义市\",\"黔西南州\",\"毕节地区\",\"铜仁地区\",\"安顺市\",\"六盘水市\"]}," +
            "{\"province\":\"甘肃省\",\"city\":[\"兰州市\",\"天水市\",\"庆阳市\",\"武威市\",\"酒泉市\",\"张掖市\",\"陇南地区\",\"白银市\",\"定西地区\",\"平凉市\",\"嘉峪关市\",\"临夏回族自治州\",\"金昌市\",\"甘南州\"]}," +
            "{\"province\":\"青海省\",\"city\":[\"西宁市\",\"海西州\",\"海东地区\",\"海北州\",\"果洛州\",\"玉树州\",\"黄南藏族自治州\"]}," +
            "{\"province\":\"新疆维吾尔自治区\",\"city\":[\"乌鲁木齐市\",\"伊犁州\",\"昌吉州\",\"石河子市\",\"哈密地区\",\"阿克苏地区\",\"巴音郭楞州\",\"喀什地区\",\"塔城地区\",\"克拉玛依市\",\"和田地区\",\"阿勒泰州\",\"吐鲁番地区\",\"阿拉尔市\",\"博尔塔拉州\",\"五家渠市\",\"克孜勒苏州\",\"图木舒克市\"]}," +
            "{\"province\":\"西藏区\",\"city\":[\"拉萨市\",\"山南地区\",\"林芝地区\",\"日喀则地区\",\"阿里地区\",\"昌都地区\",\"那曲地区\"]}," +
            "{\"province\":\"吉林省\",\"city\":[\"吉林市\",\"长春市\",\"白山市\",\"延边州\",\"白城市\",\"松原市\",\"辽源市\",\"通化市\",\"四平市\"]}," +
            "{\"province\":\"宁夏回族自治区\",\"city\":[\"银川市\",\"吴忠市\",\"中卫市\",\"石嘴山市\",\"固原市\"]}," +
            "{\"province\":\"上海市\",\"city\":[\"松江区\",\"宝山区\",\"金山区\",\"嘉定区\",\"南汇区\",\"青浦区\",\"浦东新区\",\"奉贤区\",\"徐汇区\",\"静安区\",\"闵行区\",\"黄浦区\",\"杨浦区\",\"虹口区\",\"普陀区\",\"闸北区\",\"长宁区\",\"崇明县\",\"卢湾区\"]}," +
            "{\"province\":\"河北省\",\"city\":[\"石家庄市\",\"唐山市\",\"保定市\",\"邯郸市\",\"邢台市\",\"河北区\",\"沧州市\",\"秦皇岛市\",\"张家口市\",\"衡水市\",\"廊坊市\",\"承德市\"]}," +
            "{\"province\":\"浙江省\",\"city\":[\"温州市\",\"宁波市\",\"杭州市\",\"台州市\",\"嘉兴市\",\"金华市\",\"湖州市\",\"绍兴市\",\"舟山市\",\"丽水市\",\"衢州市\"]}," +
            "{\"province\":\"陕西省\",\"city\":[\"西安市\",\"咸阳市\",\"宝鸡市\",\"汉中市\",\"渭南市\",\"安康市\",\"榆林市\",\"商洛市\",\"延安市\",\"铜川市\"]}," +
            "{\"province\":\"湖南省\",\"city\":[\"长沙市\",\"邵阳市\",\"常德市\",\"衡阳市\",\"株洲市\",\"湘潭市\",\"永州市\",\"岳阳市\",\"怀化市\",\"郴州市\",\"娄底市\",\"益阳市\",\"张家界市\",\"湘西州\"]}," +
            "{\"province\":\"重庆市\",\"city\":[\"江北区\",\"渝北区\",\"沙坪坝区\",\"九龙坡区\",\"万州区\",\"永川市\",\"南岸区\",\"酉阳县\",\"北碚区\",\"涪陵区\",\"秀山县\",\"巴南区\",\"渝中区\",\"石柱县\",\"忠县\",\"合川市\",\"大渡口区\",\"开县\",\"长寿区\",\"荣昌县\",\"云阳县\",\"梁平县\",\"潼南县\",\"江津市\",\"彭水县\",\"綦江县\",\"璧山县\",\"黔江区\",\"大足县\",\"巫山县\",\"巫溪县\",\"垫江县\",\"丰都县\",\"武隆县\",\"万盛区\",\"铜梁县\",\"南川市\",\"奉节县\",\"双桥区\",\"城口县\"]}," +
            "{\"province\":\"福建省\",\"city\":[\"漳州市\",\"厦门市\",\"泉州市\",\"福州市\",\"莆田市\",\"宁德市\",\"三明市\",\"南平市\",\"龙岩市\"]}," +
            "{\"province\":\"天津市\",\"city\":[\"和平区\",\"北辰区\",\"河北区\",\"河西区\",\"西青区\",\"津南区\",\"东丽区\",\"武清区\",\"宝坻区\",\"红桥区\",\"大港区\",\"汉沽区\",\"静海县\",\"塘沽区\",\"宁河县\",\"蓟县\",\"南开区\",\"河东区\"]}," +
            "{\"province\":\"云南省\",\"city\":[\"昆明市\",\"红河州\",\"大理州\",\"文山州\",\"德宏州\",\"曲靖市\",\"昭通市\",\"楚雄州\",\"保山市\",\"玉溪市\",\"丽江地区\",\"临沧地区\",\"思茅地区\",\"西双版纳州\",\"怒江州\",\"迪庆州\"]}," +
            "{\"province\":\"四川省\",\"city\":[\"成都市\",\"绵阳市\",\"广元市\",\"达州市\",\"南充市\",\"德阳市\",\"广安市\",\"阿坝州\",\"巴中市\",\"遂宁市\",\"内江市\",\"凉山州\",\"攀枝花市\",\"乐山市\",\"自贡市\",\"泸州市\",\"雅安市\",\"宜宾市\",\"资阳市\",\"眉山市\",\"甘孜州\"]}," +
            "{\"province\":\"广西壮族自治区 \",\"city\":[\"贵港市\",\"玉林市\",\"北海市\",\"南宁市\",\"柳州市\",\"桂林市\",\"梧州市\",\"钦州市\",\"来宾市\",\"河池市\",\"百色市\",\"贺州市\",\"崇左市\",\"防城港市\"]}," +
            "{\"province\":\"安徽省\",\"city\":[\"芜湖市\",\"合肥市\",\"六安市\",\"宿州市\",\"阜阳市\",\"安庆市\",\"马鞍山市\",\"蚌埠市\",\"淮北市\",\"淮南市\",\"宣城市\",\"黄山市\",\"铜陵市\",\"亳州市\",\"池州市\",\"巢湖市\",\"滁州市\"]}," +
            "{\"province\":\"海南省\",\"city\":[\"三亚市\",\"海口市\",\"琼海市\",\"文昌市\",\"东方市\",\"昌江县\",\"陵水县\",\"乐东县\",\"保亭县\",\"五指山市\",\"澄迈县\",\"万宁市\",\"儋州市\",\"临高县\",\"白沙县\",\"定安县\",\"琼中县\",\"屯昌县\"]}," +
            "{\"province\":\"江西省\",\"city\":[\"南昌市\",\"赣州市\",\"上饶市\",\"吉安市\",\"九江市\",\"新余市\",\"抚州市\",\"宜春市\",\"景德镇市\",\"萍乡市\",\"鹰潭市\"]}," +
            "{\"province\":\"湖北省\",\"city\":[\"武汉市\",\"宜昌市\",\"襄樊市\",\"荆州市\",\"恩施州\",\"黄冈市\",\"孝感市\",\"十堰市\",\"咸宁市\",\"黄石市\",\"仙桃市\",\"天门市\",\"随州市\",\"荆门市\",\"潜江市\",\"鄂州市\",\"神农架林区\"]}," +
            "{\"province\":\"山西省\",\"city\":[\"太原市\",\"大同市\",\"运城市\",\"长治市\",\"晋城市\",\"忻州市\",\"临汾市\",\"吕梁市\",\"晋中市\",\"阳泉市\",\"朔州市\"]}," +
            "{\"province\":\"辽宁省\",\"city\":[\"大连市\",\"沈阳市\",\"丹东市\",\"辽阳市\",\"葫芦岛市\",\"锦州市\",\"朝阳市\",\"营口市\",\"鞍山市\",\"抚顺市\",\"阜新市\",\"盘锦市\",\"本溪市\",\"铁岭市\"]}," +
            "{\"province\":\"澳门特别行政区\"}," +
            "{\"province\":\"香港特别行政区\"}" +
            "]";

    /**
     * Runs once per manager, from the constructor, so the listener and title are in place before
     * any data is loaded.
     */
    private void initPickerView(){
        pickerView = new OptionsPickerView(context);
        pickerView.setTitle("选择城市");
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int proInd, int cityInd , int options3) {
                // Both values are reset first, so a province without cities gives an empty city
                // instead of carrying over the previous choice.
                selectedProvince="";
                selectedCity="";
                selectedProvince = zones.get(proInd).getPickerViewText();
                // The emptiness check keeps get(cityInd) from indexing the empty list that
                // provinces without a "city" key have.
                if(!citiesByProvince.get(proInd).isEmpty() && citiesByProvince.get(proInd).get(cityInd)!=null){
                    selectedCity = citiesByProvince.get(proInd).get(cityInd).getPickerViewText();
                }

                // The session fields are written before the message is sent, so a handler that
                // reads the session sees the new choice.
                SessionManager.currentSession.province = selectedProvince;
                SessionManager.currentSession.city = selectedCity;

                if(handler!=null){
                    Message message = new Message();
                    // zone selected
                    message.what = 1022;
                    // Province and city are joined with no separator; for example "广东省" with "深圳市"
                    // gives "广东省深圳市", and a province without cities gives just its own name.
                    message.obj = selectedProvince+selectedCity;
                    handler.sendMessage(message);
                }
            }
        });
    }

}
