/*
 * Shows the payment plugins returned by Wrapper.getPluginConf(1) as a selectable list and pays
 * with the chosen one. onCreate reads the orientation and the ParamsMap extra, loads payList and
 * attaches PaymentAdapter, which draws one row per payList entry. Row taps move a green dot and
 * update selectedIndex. The pay button passes that entry's "pluginId" and payParams to RSDKIAP and
 * closes the screen. The inner classes read and write the shared selection state through the
 * static accessors at the bottom. onDestroy clears RSDKStatus.isPayUIShowing.
 */
package com.peltetra.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetra.framework.Wrapper;
import com.peltetra.framework.controller.RSDKStatus;
import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.java.RSDKIAP;

import java.util.List;
import java.util.Map;

import unnamed.ParamsMap;
import unnamed.ResourceIds;

public class RSDKIAPActivity extends Activity
{
	public Button payButton;
	public ListView paymentListView;
	/**
	 * Starts at 0, so the first row is preselected, and the pay button uses it directly as an
	 * index into payList.
	 */
	public int selectedIndex = 0;
	/**
	 * Holds the dot view currently drawn green, so that a later tap on another row can turn it
	 * gray.
	 */
	public TextView selectedDot;
	public List<Map<String, String>> payList;
	public Map<String, String> payParams;
	
	public void close(View v)
	{
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		int orientation = intent.getIntExtra("orientation", 0);
		// The value 2 matches Configuration.ORIENTATION_LANDSCAPE; any other value, including a
		// missing extra (default 0), gives portrait.
		if (orientation == 2)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(ResourceIds.getLayout(this, "rsdk_iap_layout"));

		// Must be loaded before the adapter is attached, because getCount and getView read
		// payList.
		payList = Wrapper.getPluginConf(1);
		
		// Requires the launching intent to carry a ParamsMap under "map"; its converted map is
		// passed unchanged to payForProduct.
		payParams = ((ParamsMap)getIntent().getExtras().get("map")).toMap();

		paymentListView = (ListView)findViewById(ResourceIds.getId(this, "paymentLv"));
		PaymentAdapter adapter = new PaymentAdapter(this);
		paymentListView.setAdapter(adapter);
		paymentListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The tag is the PaymentViewHolder stored in getView, which gives direct access to
				// the row's dot.
				RSDKIAPActivity.PaymentViewHolder holder = (RSDKIAPActivity.PaymentViewHolder)view.getTag();
				TextView dot = holder.dotView;
				dot.setBackgroundResource(RSDKIAPActivity.this.getResources().getIdentifier("rsdk_pay_dot_green", "drawable", RSDKIAPActivity.this.getPackageName()));

				int selectedIndex = RSDKIAPActivity.getSelectedIndex(RSDKIAPActivity.this);
				// Only a different row grays the old dot. For example, with row 0 selected,
				// tapping row 2 grays dot 0, greens dot 2 and sets the index to 2, while tapping
				// row 0 again leaves it green.
				if (selectedIndex != position)
				{
					RSDKIAPActivity.getSelectedDot(RSDKIAPActivity.this).setBackgroundResource(RSDKIAPActivity.this.getResources().getIdentifier("rsdk_pay_dot_gray", "drawable", RSDKIAPActivity.this.getPackageName()));
				}
				RSDKIAPActivity.setSelectedDot(RSDKIAPActivity.this, dot);
				RSDKIAPActivity.setSelectedIndex(RSDKIAPActivity.this, position);
			}
		});
		payButton = (Button)findViewById(ResourceIds.getId(this, "paymentBtn"));
		payButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// With no plugins the button does nothing and the screen stays open.
				if (RSDKIAPActivity.getPayList(RSDKIAPActivity.this).size() == 0)
				{
					return;
				}
				// The current plugin id is set before payForProduct, with the same entry's
				// "pluginId".
				RSDKPlatform.getInstance().setCurrentPayPluginId((String)((Map)RSDKIAPActivity.getPayList(RSDKIAPActivity.this).get(RSDKIAPActivity.getSelectedIndex(RSDKIAPActivity.this))).get("pluginId"));
				RSDKIAP.getInstance().payForProduct((String)((Map)RSDKIAPActivity.getPayList(RSDKIAPActivity.this).get(RSDKIAPActivity.getSelectedIndex(RSDKIAPActivity.this))).get("pluginId"), RSDKIAPActivity.getPayParams(RSDKIAPActivity.this));

				// Finishing leads to onDestroy, which resets the showing flag.
				finish();
			}
		});
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Runs on every exit path, including close() and the pay button.
		RSDKStatus.isPayUIShowing = false;
	}
	

	public class PaymentAdapter extends BaseAdapter
	{
		public LayoutInflater inflater;
		
		public PaymentAdapter(Context context)
		{
			this.inflater = LayoutInflater.from(context);
		}
		
		public int getCount()
		{
			return RSDKIAPActivity.getPayList(RSDKIAPActivity.this).size();
		}
		
		public Object getItem(int position)
		{
			return null;
		}
		
		public long getItemId(int position)
		{
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
			RSDKIAPActivity.PaymentViewHolder holder = null;
			// A null convertView means a fresh row is inflated and gets a new holder; recycled
			// rows reuse their tagged holder.
			if (convertView == null)
			{
				convertView = this.inflater.inflate(ResourceIds.getLayout(RSDKIAPActivity.this, "rsdk_listview_pay_item"), null);
				holder = RSDKIAPActivity.this.new PaymentViewHolder();
				holder.nameText = ((TextView)convertView.findViewById(ResourceIds.getId(RSDKIAPActivity.this, "showName")));
				holder.dotView = ((TextView)convertView.findViewById(ResourceIds.getId(RSDKIAPActivity.this, "paymentDot")));
				convertView.setTag(holder);
			}
			else
			{
				holder = (RSDKIAPActivity.PaymentViewHolder)convertView.getTag();
			}

			if (RSDKIAPActivity.getSelectedIndex(RSDKIAPActivity.this) == position)
			{
				// The dot is recorded only when still null, so the initially selected row's dot is
				// captured on first draw and a later tap can gray it.
				if (RSDKIAPActivity.getSelectedDot(RSDKIAPActivity.this) == null)
				{
					RSDKIAPActivity.setSelectedDot(RSDKIAPActivity.this, holder.dotView);
				}
				holder.dotView.setBackgroundResource(RSDKIAPActivity.this.getResources().getIdentifier("rsdk_pay_dot_green", "drawable", RSDKIAPActivity.this.getPackageName()));
			}
			else
			{
				holder.dotView.setBackgroundResource(RSDKIAPActivity.this.getResources().getIdentifier("rsdk_pay_dot_gray", "drawable", RSDKIAPActivity.this.getPackageName()));
			}

			// Use a string resource named by "showName" if one exists, else show the raw value
			int nameId = 0;
			try
			{
				// A lookup failure, such as a missing "showName" key or resource, leaves nameId at
				// 0.
				nameId = ResourceIds.getStringId(RSDKIAPActivity.this, (String)((Map)RSDKIAPActivity.getPayList(RSDKIAPActivity.this).get(position)).get("showName"));
			}
			catch (Exception e) {}
			
			if (nameId == 0)
			{
				holder.nameText.setText((CharSequence)((Map)RSDKIAPActivity.getPayList(RSDKIAPActivity.this).get(position)).get("showName"));
			}
			else
			{
				holder.nameText.setText(nameId);
			}

			return convertView;
		}
	}
	
	public final class PaymentViewHolder
	{
		public TextView nameText;
		public TextView dotView;
	}
	
	public static int getSelectedIndex(RSDKIAPActivity activity)
	{
		return activity.selectedIndex;
	}
	
	/**
	 * Returns the assigned value so callers can use the assignment as an expression.
	 */
	public static int setSelectedIndex(RSDKIAPActivity activity, int index)
	{
		activity.selectedIndex = index;
		
		return index;
	}
	
	public static TextView getSelectedDot(RSDKIAPActivity activity)
	{
		return activity.selectedDot;
	}

	public static TextView setSelectedDot(RSDKIAPActivity activity, TextView dot)
	{
		activity.selectedDot = dot;
		
		return dot;
	}

	/**
	 * These raw-typed accessors give the inner classes the activity's list and params; the callers
	 * cast each entry to Map themselves.
	 */
	public static List getPayList(RSDKIAPActivity activity)
	{
		return activity.payList;
	}

	public static Map getPayParams(RSDKIAPActivity activity)
	{
		return activity.payParams;
	}
}
