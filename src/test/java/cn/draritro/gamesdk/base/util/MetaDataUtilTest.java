package cn.draritro.gamesdk.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetaDataUtilTest {

    @Test
    public void readsPresentValuesAndDefaultsForMissing() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putInt("KKK_APP_ID", 123456);          // aapt stores a numeric value as an int
        metaData.putString("KKK_KEY_ID_MI", "2882303761, 5571234");
        metaData.putBoolean("KKK_MAJIA", true);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;

        assertEquals(123456, MetaDataUtil.getAppId(context));
        assertEquals("123456", MetaDataUtil.getAppIdSting(context));
        assertArrayEquals(new String[]{"2882303761", "5571234"}, MetaDataUtil.getKeyIdMi(context));
        assertTrue(MetaDataUtil.getMaJiaFlag(context));

        assertNull(MetaDataUtil.getYsdkParams(context));
        assertNull(MetaDataUtil.getGameId(context));
        assertEquals(0, MetaDataUtil.getPlatformChannelId(context));
        assertFalse(MetaDataUtil.getH5GameFlag(context));
    }
}
