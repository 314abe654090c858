package cn.draritro.component.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.draritro.component.tools.file.K3FileHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class K3FileHelperTest {

    /** Each prompt shows once a day: the second ask the same day is refused, other prompts are not affected. */
    @Test
    public void dialogShowsOncePerDayPerKey() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(K3FileHelper.dialogCanShow(context, K3FileHelper.getKKK_REAL_NAME_DIALOG()));
        assertFalse(K3FileHelper.dialogCanShow(context, K3FileHelper.getKKK_REAL_NAME_DIALOG()));
        assertTrue(K3FileHelper.dialogCanShow(context, K3FileHelper.getKKK_PAY_LIMIT_DIALOG()));

        context.getSharedPreferences(K3FileHelper.SP_DIALOG, Context.MODE_PRIVATE).edit()
                .putString(K3FileHelper.getKKK_REAL_NAME_DIALOG(), "20000101").commit();
        assertTrue(K3FileHelper.dialogCanShow(context, K3FileHelper.getKKK_REAL_NAME_DIALOG()));
    }
}
