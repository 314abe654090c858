/*
 * Builds the floating ball's popup menu. A layout is inflated, its grid is sized and filled from
 * the list the callback returns, and each cell reports taps back through the same callback. The
 * constructor must run initView before initData, because initData fills the grid that initView
 * looks up. Both of them ask the callback for the menu list, so onInitMenuData is called twice for
 * each instance. The owner shows contentView itself and calls updateLayout before each display to
 * align the grid with the ball's side.
 */
package cn.draritro.gamesdk.k3.ui.floatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.component.tools.network.image.K3LoadNetworkImg;
import cn.draritro.component.tools.view.K3ResUtils;

import java.util.ArrayList;

public class K3FloatingBallMenu {
    public View contentView;
    private Context mContext;
    private K3FloatingBallMenuCallback mMenuCallback;
    private GridView menuView;
    private ArrayList<K3FloatingBallMenuItem> mMenuItems;
    private LinearLayout containerLayout;

    public K3FloatingBallMenu(Context context, K3FloatingBallMenuCallback callback) {
        mContext = context;
        mMenuCallback = callback;
        initView(context);
        initData(context);
    }

    private void initView(Context context) {
        final int layoutId = K3ResUtils.getViewId(context, "kkk_floating_ball_menu", "layout");
        contentView = LayoutInflater.from(context).inflate(layoutId, null);

        final int fbMenuId = K3ResUtils.getViewId(context, "kkk_fb_menu", "id");
        menuView = (GridView) contentView.findViewById(fbMenuId);
        // Width is 50 dp per item: for 3 items that is 150 dp, which dip2Px turns into 300 px at
        // density 2.0.
        menuView.setLayoutParams(new LinearLayout.LayoutParams(dip2Px(context, mMenuCallback.onInitMenuData().size() * 50),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final int fbContainerId = K3ResUtils.getViewId(context, "kkk_fb_container", "id");
        containerLayout = (LinearLayout) contentView.findViewById(fbContainerId);
        // This starting alignment is the same one updateLayout applies for a ball on the left
        // side.
        containerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    /**
     * A ball on the left pushes the grid to the right end of the container, and a ball on the
     * right pushes it to the left end. In both cases the grid is first brought in front of its
     * siblings.
     */
    void updateLayout(boolean isLeftLocation) {
        if (isLeftLocation) {
            menuView.bringToFront();
            containerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            menuView.bringToFront();
            containerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        updateViewBackground(isLeftLocation);
    }

    private void updateViewBackground(boolean isLeftLocation) {
    }

    /**
     * One column per item keeps every entry on a single row. The adapter holds the same list
     * object the callback returned.
     */
    private void initData(Context context) {
        mMenuItems = mMenuCallback.onInitMenuData();
        menuView.setNumColumns(mMenuItems.size());
        menuView.setAdapter(new K3FloatingBallMenuAdapter(context, mMenuItems));
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating: 25 dp
     * at density 1.5 gives 37.5 + 0.5 = 38.
     */
    private int dip2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public interface K3FloatingBallMenuCallback {

        ArrayList<K3FloatingBallMenuItem> onInitMenuData();

        void onMenuItemClick(K3FloatingBallMenuItem item, int position);

        void onDismissMenu();
    }

    /**
     * Value holder for one menu entry: a jump type as a numeric string, a display name, an
     * optional icon URL and a target URL. The adapter reads it, and it is passed back on click.
     */
    public static class K3FloatingBallMenuItem {
        String menuJumpType;
        String name;
        String menuIconUrl;
        String url;

        public K3FloatingBallMenuItem(String menuJumpType, String name, String menuIconUrl, String url) {
            this.menuJumpType = menuJumpType;
            this.name = name;
            this.menuIconUrl = menuIconUrl;
            this.url = url;
        }

        public String getMenuJumpType() {
            return menuJumpType;
        }

        public String getMenuIconUrl() {
            return menuIconUrl;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Backs the grid with the menu list. ivIcon and tvDesc are overwritten on every getView call,
     * so they only refer to the most recently built cell.
     */
    private class K3FloatingBallMenuAdapter extends BaseAdapter {
        Context context;
        ArrayList<K3FloatingBallMenuItem> items;

        ImageView ivIcon;
        TextView tvDesc;

        private K3FloatingBallMenuAdapter(Context context, ArrayList<K3FloatingBallMenuItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final K3FloatingBallMenuItem item = items.get(position);

            final int viewId = K3ResUtils.getViewId(context, "kkk_float_window_item", "layout");
            View view = View.inflate(context, viewId, null);

            final int iconId = K3ResUtils.getViewId(context, "kkk_fw_item_icon", "id");
            ivIcon = (ImageView) view.findViewById(iconId);
            final int descId = K3ResUtils.getViewId(context, "kkk_fw_item_desc", "id");
            tvDesc = (TextView) view.findViewById(descId);

            // Without an icon URL, a bundled drawable is chosen by jump type, and types 1, 3 and 4
            // map to the names below. The jump type must parse as a decimal integer, or
            // Integer.valueOf throws NumberFormatException. With a URL, the image is loaded from
            // the network as PNG.
            if (TextUtils.isEmpty(item.getMenuIconUrl())) {
                String imgName = "";
                int menuJumpType = Integer.valueOf(item.getMenuJumpType());
                switch (menuJumpType) {
                    case 1:
                        imgName = "kkk_fw_community_img";
                        break;
                    case 3:
                        imgName = "kkk_fw_account_img";
                        break;
                    case 4:
                        imgName = "kkk_fw_redpacket_img";
                        break;
                }
                ivIcon.setBackgroundResource(K3ResUtils.getViewId(context, imgName, "drawable"));
            } else {
                K3LoadNetworkImg.loadingImage(context, ivIcon, item.getMenuIconUrl(), Bitmap.CompressFormat.PNG);
            }
            tvDesc.setText(item.getName());

            // The listener captures this cell's item and position, so a tap reports exactly the
            // entry the cell was built for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuCallback.onMenuItemClick(item, position);
                }
            });

            return view;
        }
    }
}
