package cn.draritro.component.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.draritro.component.tools.category.K3StringCategoryKt;
import cn.draritro.component.tools.device.K3DeviceHelper;
import cn.draritro.component.tools.encryption.K3EncryptionHelper;
import standin.server.GameServer;

/** The encodings the account DB, the local user file and the H5 pay page rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseEncodingsTest {

    @Test
    public void dbAndFileEncodingsRoundTrip() {
        String name = "玩家user_01";
        String encoded = K3EncryptionHelper.k3Encode(name);
        assertTrue(encoded.startsWith("%"));
        assertEquals(name, K3EncryptionHelper.k3Decode(encoded));

        String json = "{\"users\":[{\"name\":\"玩家\",\"password\":\"p@ss\"}]}";
        String file = K3EncryptionHelper.encryptForFile(json, K3DeviceHelper.getFILE_KEY());
        assertTrue(file.matches("[0-9A-F]+"));
        assertEquals(json, K3EncryptionHelper.decryptForFile(file, K3DeviceHelper.getFILE_KEY()));

        assertEquals("900150983cd24fb0d6963f7d28e17f72", K3EncryptionHelper.encodeByMD5("abc"));
    }

    /** The pay page's p (AES with a random key) and ts (the key, RSA with the host key) open with the server's private key. */
    @Test
    public void networkEncodingOpensWithServerKey() throws Exception {
        String params = "{\"out_order_id\":\"o1\",\"fee\":600}";
        String aesKey = K3StringCategoryKt.getRandomString(16);
        String p = K3EncryptionHelper.encryptForNetwork(params, aesKey, null);
        String ts = K3EncryptionHelper.encryptByPublicKey(aesKey, K3EncryptionHelper.getRSA_PUBLIC_KEY_HOST());
        assertNotEquals(params, p);

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(GameServer.RSA_PRIVATE_KEY, Base64.DEFAULT))));
        String key = new String(rsa.doFinal(Base64.decode(ts, Base64.NO_WRAP)), "UTF-8");
        assertEquals(aesKey, key);

        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        assertEquals(params, new String(aes.doFinal(Base64.decode(p, Base64.NO_WRAP)), "UTF-8"));
        assertFalse(K3EncryptionHelper.encryptByPublicKey(aesKey, "not a key").length() > 0);
    }
}
