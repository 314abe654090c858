/*
 * Lists the account's devices from the account API, each row with an Android or iOS icon, a name
 * and a time, and shows the current device model at the top. onCreateView loads both icons and
 * then calls loadDevices. Its callback parses result.data as a JSON array into DeviceInfo objects
 * and sets a DeviceInfoAdapter on the list. Rows cannot be selected, and onClick takes no action.
 */
package cn.draritro.gamesdk.k3.center.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.draritro.component.tools.device.K3DeviceHelper;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.k3.http.AccountApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDeviceFragment extends K3BaseFragment {
	private Context context;
	private ListView deviceList;
	private ArrayList<DeviceInfo> devices;
	private Drawable androidIcon;
	private Drawable iosIcon;
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.context = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		callback.onCreateView(this);
		View view = inflater.inflate(K3ResUtils.getViewId(context, "kkk_my_device_panel", "layout"), container, false);
		 // 获取ListView
        deviceList = view.findViewById(K3ResUtils.getViewId(context, "kkk_lv_device_info", "id"));
		// 获取并设置TextView
        TextView deviceIdTextView = view.findViewById(K3ResUtils.getViewId(context, "kkk_device_id", "id"));
		// Loaded before loadDevices so the adapter, an inner class reading these fields, has them
		// when rows are drawn.
		androidIcon = getActivity().getResources().getDrawable(K3ResUtils.getViewId(context,"kkk_device_android", "drawable"));
		iosIcon = getActivity().getResources().getDrawable(K3ResUtils.getViewId(context,"kkk_device_ios", "drawable"));
        deviceIdTextView.setText(K3DeviceHelper.getModel());
		this.loadDevices();
		return view;
	}

	public static MyDeviceFragment newInstance(int fromType) {
		MyDeviceFragment fragment = new MyDeviceFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("TYPE", fromType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() == null) {
            return;
        }
	}
	
	private void loadDevices() {
        //调用网络请求
        AccountApi.postAccountInfo(context, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo result) {
                // The list is filled only when code is 0 and data is non-empty; otherwise it keeps
                // no adapter and shows nothing.
                if (result.code == 0) {
                    if (!TextUtils.isEmpty(result.data)) {
                        try {
                            // Each element needs "name", "time" and "os"; a missing key throws
                            // JSONException, caught below, which drops the rows parsed so far and
                            // leaves the list unchanged.
                            JSONArray array = new JSONArray(result.data);
                            devices = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                String name = jsonObject.getString("name");
                                String time = jsonObject.getString("time");
                                int os = jsonObject.getInt("os");

                                DeviceInfo deviceInfo = new DeviceInfo(os, name, time);
                                //封装数据到集合
                                devices.add(i, deviceInfo);
                            }

                            // 创建适配器
                            deviceList.setAdapter(new DeviceInfoAdapter(context, devices));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });

    }
	
	/**
	 * Plain holder for one parsed row; osType is read directly by the adapter.
	 */
	private static class DeviceInfo {
        private int osType;
        private String name;
        private String time;

        DeviceInfo(int osType, String name, String time) {
            this.osType = osType;
            this.name = name;
            this.time = time;
        }

        String getName() {
            return name;
        }

        String getTime() {
            return time;
        }
    }
	
	/**
	 * Non-static so getView can reach the outer androidIcon and iosIcon fields.
	 */
	private class DeviceInfoAdapter extends BaseAdapter {

        ArrayList<DeviceInfo> devices;
        Context context;
        ImageView iconView;
        TextView deviceIdView;
        TextView timeView;

        private DeviceInfoAdapter(Context context, ArrayList<DeviceInfo> devices) {
            this.context = context;
            this.devices = devices;
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false for every position makes the rows non-selectable and non-clickable.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceInfo deviceInfo = devices.get(position);
            // Each call inflates a fresh row; iconView, deviceIdView and timeView just hold the
            // views of the most recently built row.
            View view = View.inflate(context, K3ResUtils.getViewId(context, "kkk_device_info_item", "layout"), null);
            iconView = view.findViewById(K3ResUtils.getViewId(context, "kkk_tv_item_icon", "id"));
            deviceIdView = view.findViewById(K3ResUtils.getViewId(context, "kkk_tv_item_device_id", "id"));
            timeView = view.findViewById(K3ResUtils.getViewId(context, "kkk_tv_item_time", "id"));

            // os 0 shows the Android icon; any other value, including unknown ones, shows the iOS
            // icon.
            if (deviceInfo.osType == 0) {
                iconView.setImageDrawable(androidIcon);
            } else {
                iconView.setImageDrawable(iosIcon);
            }
            deviceIdView.setText(deviceInfo.getName());
            timeView.setText(deviceInfo.getTime());
            return view;
        }

    }
}
