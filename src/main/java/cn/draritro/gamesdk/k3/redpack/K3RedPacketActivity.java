/*
 * Shows a red-packet screen for the current game role. It takes the red-packet data held by the
 * core manager, builds one list page per task category, and pages them under a tab indicator, with
 * role, server, totals and end time in the header. Binding a phone and withdrawing cash both
 * depend on the session's mobile. When the mobile is empty, the content is hidden and the account
 * center is launched. onActivityResult then restores the content and, if a withdrawal was waiting,
 * shows the withdrawal dialog.
 */
package cn.draritro.gamesdk.k3.redpack;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.draritro.component.tools.date.K3DateUtils;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.entity.RedPacketActivity;
import cn.draritro.gamesdk.k3.entity.RedPacketTask;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.redpack.ViewPagerIndicator.TabPageIndicator;
import cn.draritro.gamesdk.k3.ui.DialogHelper;
import cn.draritro.gamesdk.k3.ui.DialogHelper.DialogClick;
import cn.draritro.gamesdk.k3.ui.TipsDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class K3RedPacketActivity extends Activity {

	private TextView remainAmountView;
	private Button bindPhoneButton;
	private TipsDialog bindPhoneDialog;
	// 跳转绑定手机后，是否需要敲提现码领取现金
	private boolean pendingWithdrawal;
	/**
	 * Tasks in the map's iteration order. The task at index i here owns the list at index i of
	 * pageViews, and getPageTitle relies on that match.
	 */
	private ArrayList<RedPacketTask> tasks;
	private RedPacketActivity redPacket;
	/**
	 * One ListView per task, created once in loadTaskPages and reused by the pager adapter rather
	 * than rebuilt for each page.
	 */
	private final List<View> pageViews = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(K3ResUtils.getViewId(this, "kkk_redpacket_center", "layout"));

		// init redpacket data
		loadTaskPages();
		initViews();

		ViewPager viewPager = (ViewPager) findViewById(K3ResUtils.getViewId(this, "kkk_vp_tasks", "id"));
		viewPager.setAdapter(new TaskPagerAdapter());
		TabPageIndicator indicator = (TabPageIndicator) findViewById(K3ResUtils.getViewId(this, "kkk_indicator", "id"));
		indicator.setViewPager(viewPager);
	}

	private void initViews() {
		findViewById(K3ResUtils.getViewId(this, "kkk_iv_return", "id")).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tvTaskRuler = (TextView) findViewById(K3ResUtils.getViewId(this, "kkk_tv_task_ruler", "id"));
		// setFlags replaces the paint's flags, so only the underline flag remains set on this
		// text.
		tvTaskRuler.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvTaskRuler.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				K3WebWithOutX5Activity.start(K3RedPacketActivity.this, redPacket.getIntroduceUrl());
			}
		});

		((TextView) findViewById(K3ResUtils.getViewId(this, "kkk_tv_role_name", "id")))
				.setText(redPacket.getGameRoleData().getRoleName());
		((TextView) findViewById(K3ResUtils.getViewId(this, "kkk_redpacket_tv_role_level", "id")))
				.setText(redPacket.getGameRoleData().getRoleLevel() + "");
		((TextView) findViewById(K3ResUtils.getViewId(this, "kkk_tv_server_name", "id")))
				.setText(redPacket.getGameRoleData().getServerName());
		((TextView) findViewById(K3ResUtils.getViewId(this, "kkk_tv_redpacket_total_amount", "id")))
				.setText((redPacket.getTotalAmount() / 100) + "元");
		remainAmountView = (TextView) findViewById(K3ResUtils.getViewId(this, "kkk_tv_redpacket_remain_amount", "id"));
		refreshRemainAmount(redPacket.getRemainAmount());
		((TextView) findViewById(K3ResUtils.getViewId(this, "kkk_tv_end_time", "id")))
				.setText("截止时间：" + K3DateUtils.dateStrToStr(redPacket.getEndTime() + "", "yyyy年MM月dd日 HH:mm:ss"));
		bindPhoneButton = (Button) findViewById(K3ResUtils.getViewId(this, "kkk_btn_bind_phone", "id"));
		// The bind button is only wired when the session has no mobile; otherwise it is hidden
		// here and never shown again by this class.
		if (TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
			bindPhoneButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The content view is hidden while the account center runs and is made visible
					// again in onActivityResult.
					findViewById(android.R.id.content).setVisibility(View.GONE);
					K3CenterActivity.start(K3RedPacketActivity.this, 3001, 7001, true);
				}
			});
		} else {
			bindPhoneButton.setVisibility(View.GONE);
		}
		findViewById(K3ResUtils.getViewId(this, "kkk_btn_withdrawal_cash", "id"))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The mobile is checked at click time, not at setup, so a phone bound
						// after the screen opened goes straight to the withdrawal dialog.
						if (TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
							bindPhoneDialog = DialogHelper.newBindPhoneDialogFromRedPacket(K3RedPacketActivity.this, new DialogClick() {

								@Override
								public void rightClick() {
									if (bindPhoneDialog != null && bindPhoneDialog.isShowing()) {
										bindPhoneDialog.dismiss();
									}
									findViewById(android.R.id.content).setVisibility(View.GONE);
									K3CenterActivity.start(K3RedPacketActivity.this, 3001, 7001, true);
									// Tells onActivityResult to open the withdrawal dialog once
									// the account center returns with a bound phone.
									pendingWithdrawal = true;
								}

								@Override
								public void leftClick() {
									if (bindPhoneDialog != null && bindPhoneDialog.isShowing()) {
										bindPhoneDialog.dismiss();
									}
								}
							});
							bindPhoneDialog.show();
                        } else {
                            // The dialog shows the account name; both listeners put text on the
                            // clipboard with an empty label and confirm with a centered toast.
                            DialogHelper.newWithdrawalCashDialog(K3RedPacketActivity.this, redPacket.getWechatName(), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 复制微信号
                                    ClipboardManager clipboard = (ClipboardManager) K3RedPacketActivity.this.getSystemService
                                            (CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("", redPacket
                                            .getWechatNumber());
                                    clipboard.setPrimaryClip(clip);
                                    K3ToastUtils.showCenter(K3RedPacketActivity.this, "复制成功");
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 复制提现码
                                    ClipboardManager clipboard = (ClipboardManager) K3RedPacketActivity.this.getSystemService
                                            (CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("", SessionManager.currentSession.getCpUserId());
                                    clipboard.setPrimaryClip(clip);
                                    K3ToastUtils.showCenter(K3RedPacketActivity.this, "复制成功");
                                }
                            }).show();
                        }
                    }
                });
    }

	/**
	 * Converts hundredths to a two-decimal string: 1234 gives 12.34元 and 5 gives 0.05元, while 0 is
	 * shown as 0元 rather than 0.00元.
	 */
	private void refreshRemainAmount(int remainAmount) {
		float amount = remainAmount / 100f;
		if (amount != 0) {
			DecimalFormat formater = new DecimalFormat("0.00");
			remainAmountView.setText(formater.format(amount) + "元");

		} else {
			remainAmountView.setText("0元");
		}
	}

	private void loadTaskPages() {
		// All screen data comes from the core manager's red-packet object; this method sends no
		// request to load it.
		redPacket = KKKCoreManager.getInstance().getRedPacketAct();
		Map<String, RedPacketTask> tasksMap = redPacket.getRedPacketTasks();
		// Copies the map's values in iteration order, which fixes both page order and tab order.
		tasks = new ArrayList<>(tasksMap.values());
		for (RedPacketTask task: tasks) {
			// After a successful claim, a page reports the new remaining amount; the callback
			// stores it on redPacket and redraws the header figure.
			TaskPageView taskPageView = new TaskPageView(this, task, new PageTaskCallback() {
				@Override
				public void onAmountChanged(int amount) {
					redPacket.setRemainAmount(amount);
					refreshRemainAmount(amount);
				}
			});
			ListView taskListView = taskPageView.getListView();
			pageViews.add(taskListView);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Restored on every result, whatever the request or result code, undoing the hiding done
		// before the account center was launched.
		findViewById(android.R.id.content).setVisibility(View.VISIBLE);

		// If the mobile is still empty nothing else changes, and pendingWithdrawal stays set for a
		// later result.
		if (!TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
			if (bindPhoneButton.getVisibility() == View.VISIBLE) {
				bindPhoneButton.setVisibility(View.GONE);
			}

			// 跳转绑定手机后等待提现
			if (pendingWithdrawal) {
                DialogHelper.newWithdrawalCashDialog(K3RedPacketActivity.this, redPacket.getWechatName(), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 复制微信号
                        ClipboardManager clipboard = (ClipboardManager) K3RedPacketActivity.this.getSystemService
                                (CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("", redPacket
                                .getWechatNumber());
                        clipboard.setPrimaryClip(clip);
                        K3ToastUtils.showCenter(K3RedPacketActivity.this, "复制成功");
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 复制提现码
                        ClipboardManager clipboard = (ClipboardManager) K3RedPacketActivity.this.getSystemService
                                (CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("", SessionManager.currentSession.getCpUserId());
                        clipboard.setPrimaryClip(clip);
                        K3ToastUtils.showCenter(K3RedPacketActivity.this, "复制成功");
                    }
                }).show();
                // Cleared after showing, so a later result does not open the dialog again.
                pendingWithdrawal = false;
            }
        }
    }

	/**
	 * The pages are the prebuilt ListViews themselves, returned as the pager's key objects, so
	 * isViewFromObject compares by identity.
	 */
	class TaskPagerAdapter extends PagerAdapter {

		@Override
		public CharSequence getPageTitle(int position) {
			// Relies on tasks and pageViews sharing indices.
			return tasks.get(position).getName();
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the ListView stays in pageViews and instantiateItem adds it
			// back.
			container.removeView(pageViews.get(position));
		}

	}

}
