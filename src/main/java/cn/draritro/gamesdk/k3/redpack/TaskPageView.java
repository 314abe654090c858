/*
 * Wraps one red-packet task category in a ListView whose rows show the task's details, each with a
 * status button. A row in the claimable state posts a claim request. On success, the tasks in the
 * reply replace the stored tasks in the core manager and this page's rows are reloaded. The new
 * remaining amount then goes to the PageTaskCallback so the owning screen can update. Any other
 * reply, or JSON that fails to parse, shows a failure toast.
 */
package cn.draritro.gamesdk.k3.redpack;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.entity.RedPacketTask;
import cn.draritro.gamesdk.k3.entity.RedPacketTaskDetail;
import cn.draritro.gamesdk.k3.http.AccountApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskPageView {
	private final RedPacketTask task;
	private Context context;
	private ListView listView;
	private PageTaskCallback callback;
	
	
	public ListView getListView() {
		return listView;
	}
	public TaskPageView(Context context, RedPacketTask task, PageTaskCallback callback) {
		super();
		this.task = task;
		this.callback = callback;
		init(context);
	}

	/**
	 * Builds the list once; the adapter gets its own list of the detail values, in the map's
	 * iteration order.
	 */
	public void init(Context context) {
		this.context = context;
		listView = new ListView(this.context);
		Drawable divider = this.context.getResources().getDrawable(K3ResUtils.getViewId(this.context, "kkk_list_divider", "drawable"));
		listView.setDivider(divider);
		listView.setDividerHeight(1);
		listView.setVerticalScrollBarEnabled(false);

		TaskDetailAdapter adapter = new TaskDetailAdapter(new ArrayList<>(task.getDetails().values()));
		listView.setAdapter(adapter);
	}
	
	class TaskDetailAdapter extends BaseAdapter {

		/**
		 * Replaced wholesale after a successful claim, before notifyDataSetChanged redraws the
		 * rows.
		 */
		private List<RedPacketTaskDetail> details;

		public TaskDetailAdapter(List<RedPacketTaskDetail> details) {
			super();
			this.details = details;
		}

		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public Object getItem(int position) {
			return getDetail(position);
		}

		public RedPacketTaskDetail getDetail(int position) {
			return details.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The task id serves as the row id.
			return details.get(position).getTaskId();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final RedPacketTaskDetail detail = getDetail(position);
			ViewHolder holder = null;
			// Rows are recycled through the ViewHolder stored as the tag, so every field set below
			// must be set again for each position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						K3ResUtils.getViewId(context, "kkk_redpacket_task_item", "layout"), null);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView.findViewById(K3ResUtils.getViewId(context, "kkk_redpacket_item_title", "id"));
				holder.descView = (TextView) convertView.findViewById(K3ResUtils.getViewId(context, "kkk_redpacket_item_desc", "id"));
				holder.statusButton = (Button) convertView.findViewById(K3ResUtils.getViewId(context, "kkk_redpacket_item_status", "id"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.titleView.setText(detail.getTaskTitle());
			holder.descView.setText(detail.getTaskDesc());
			// A new listener on each bind captures this position's detail. The status is read
			// again at click time, so only a detail with status 1 sends a request.
			holder.statusButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (detail.getTaskStatus() == 1) { //获取奖励
						AccountApi.postTask(context, detail.getTaskId(),new K3RequestCallback() {

							@Override
							public void onResponse(K3ResultInfo info) {
								// Success needs code 0 and non-empty data; anything else falls
								// through to the failure toast below.
								if(info.code==0 && !TextUtils.isEmpty(info.data)){
									try {
										JSONObject data = new JSONObject(info.data);
										JSONArray taskInfosArr = data.getJSONArray("task_info");
										// Keyed by category and kept in the reply's order; a later
										// task with the same category replaces an earlier one.
										LinkedHashMap<String, RedPacketTask> tasks = new LinkedHashMap<>();
										// 轮询更新各个任务
										for (int i = 0; i < taskInfosArr.length(); i++) {
											// Entries that fromJson turns into null are skipped.
											RedPacketTask task = RedPacketTask.fromJson(taskInfosArr
													.optJSONObject(i));
											if (task != null) {
												if (task.getCategory().equals(TaskPageView.this.task.getCategory())) {
													// 刷新对应listview
													details = new ArrayList<>(task.getDetails()
															.values());
												}
												tasks.put(task.getCategory(), task);
											}
										}
										KKKCoreManager.getInstance().getRedPacketAct()
												.setRedPacketTasks(tasks);
										// Only this page's adapter is told to redraw; the other
										// pages keep the lists they were built with.
										notifyDataSetChanged();
										JSONObject roleJson = data.getJSONObject("role_info");
										int remainAmount = roleJson.getInt("remain_amount");
										callback.onAmountChanged(remainAmount);
										K3ToastUtils.showLong(context, "红包领取成功");
										// Returning here skips the failure toast.
										return;
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								K3ToastUtils.showLong(context, "红包领取失败");
							}
						});
					}

				}
			});
			// Must follow setOnClickListener, because that call makes the button clickable and the
			// cases below turn clickability back off for statuses 0, 2 and 3. A status outside 0
			// to 3 leaves the recycled row's text and background as they were.
			switch (detail.getTaskStatus()) {
			case 0:
				holder.statusButton.setClickable(false);
				holder.statusButton.setText("未完成");
				setButtonBackground(holder.statusButton, context.getResources().getDrawable(
						K3ResUtils.getViewId(context, "kkk_btn_bg_gray_100", "drawable")));
				break;

			case 1:
				holder.statusButton.setClickable(true);
				setButtonBackground(holder.statusButton, context.getResources().getDrawable(
						K3ResUtils.getViewId(context, "kkk_btn_bg_orange", "drawable")));
				holder.statusButton.setText("立即领取");
				break;

			case 2:
				holder.statusButton.setClickable(false);
				holder.statusButton.setText("已领取");
				// Status 2 picks one of two backgrounds depending on MetaDataUtil.getMaJiaFlag.
				if(!MetaDataUtil.getMaJiaFlag(context)){
					setButtonBackground(holder.statusButton, context.getResources()
							.getDrawable(K3ResUtils.getViewId(context, "kkk_btn_bg_orange_yellow", "drawable")));
				}else{
					setButtonBackground(holder.statusButton,context.getResources().getDrawable(K3ResUtils.getViewId(context, "kkk_btn_bg_orange_50", "drawable")));
				}

				break;

			case 3:
				holder.statusButton.setClickable(false);
				holder.statusButton.setText("已过期");
				setButtonBackground(holder.statusButton, context.getResources().getDrawable(
						K3ResUtils.getViewId(context, "kkk_btn_bg_gray_100", "drawable")));
				break;
			}
			return convertView;
		}
	}
	
	private void setButtonBackground(Button button, Drawable drawable) {
		// setBackground exists from API 16; older versions fall back to the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			button.setBackground(drawable);
		} else {
			button.setBackgroundDrawable(drawable);
		}
	}
	
	static class ViewHolder {
		TextView titleView;
		TextView descView;
		Button statusButton;
	}
}
