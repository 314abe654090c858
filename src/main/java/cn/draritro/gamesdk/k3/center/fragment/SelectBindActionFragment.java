/*
 * Shows two buttons for a phone number that is already bound and sends each one to a follow-up
 * screen through the base fragment's callback. onCreateView inflates the layout, tags both buttons
 * and makes this fragment their click listener. onClick switches on the tag and records a tracking
 * event. It then either opens fragment 3001 directly or shows a confirmation dialog that opens
 * fragment 3002. Both routes pass FROM_TYPE 3003 and an ACTION string in the data map.
 */
package cn.draritro.gamesdk.k3.center.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.k3.ui.DialogHelper;
import cn.draritro.gamesdk.k3.ui.TipsDialog;

import java.util.HashMap;

public class SelectBindActionFragment extends K3BaseFragment {

	private Context context;

	private Button changeNumberButton;
	private Button unbindNumberButton;

	TipsDialog unbindDialog;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		context = activity;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
		callback.onCreateView(this);
		View fragment = inflater.inflate(K3ResUtils.getViewId(context, "kkk_select_bind_action_panel", "layout"), container, false);

		changeNumberButton = (Button)fragment.findViewById(K3ResUtils.getViewId(context, "kkk_btn_change_number", "id"));
		unbindNumberButton = (Button)fragment.findViewById(K3ResUtils.getViewId(context, "kkk_btn_unbind_number", "id"));

		initButtons();
		return fragment;
	}

	@Override
	public void onDetach(){
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * The type is stored in the arguments under "TYPE", so it survives when the framework
	 * recreates the fragment.
	 */
	public static SelectBindActionFragment newInstance(int fragmentType) {
		Bundle bundle = new Bundle();
		bundle.putInt("TYPE", fragmentType);
		SelectBindActionFragment fragment = new SelectBindActionFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onClick(View view) {
		// Views without a tag are ignored, and tags other than the 1000 and 2000 set in
		// initButtons fall to the default case.
		if (view.getTag() == null)
			return;

		int tag = (Integer) view.getTag();
		switch (tag) {
			case 1000:
				EventTrackManager.getInstance().invokeTrackEvent(context,5,50702);
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("FROM_TYPE", 3003);
				data.put("ACTION", "change_phone");
				this.callback.onAttachSpecialFragment(3001, data);
				break;
			case 2000:
				EventTrackManager.getInstance().invokeTrackEvent(context,5,50703);
				// The dialog is built on the first tap and reused on later taps. Its confirm
				// listener dismisses it before asking the host to show the unbind screen.
				if (unbindDialog==null){
					unbindDialog = DialogHelper.newUnBindPhoneConfirmDialog(getContext(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (unbindDialog != null) {
								unbindDialog.dismiss();
							}
							HashMap<String, Object> data = new HashMap<String, Object>();
							data.put("FROM_TYPE", 3003);
							data.put("ACTION", "unbind_phone");
							SelectBindActionFragment.this.callback.onAttachSpecialFragment(3002, data);
						}
					});
				}
				unbindDialog.show();
				break;
			default:
				break;
		}
	}

	/**
	 * The tags must match the cases in onClick; changing one side alone leaves that button doing
	 * nothing.
	 */
	private void initButtons(){
		changeNumberButton.setTag(1000);
		unbindNumberButton.setTag(2000);
		changeNumberButton.setOnClickListener(this);
		unbindNumberButton.setOnClickListener(this);
	}
}
