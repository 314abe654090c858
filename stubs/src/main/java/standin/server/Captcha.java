/* Stand-in part of the game's account centre: draws a captcha text as a small PNG (seven-segment digits,
 * dark on light) and returns it base64-encoded, as the imgVerify answer carries it. */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Captcha {
    // segments a..g per digit, bit 0 = a (top) ... bit 6 = g (middle)
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
    private static final int CELL = 20, HEIGHT = 40, THICK = 3;

    private Captcha() {
    }

    static String pngBase64(String digits) {
        int w = CELL * digits.length() + 8;
        boolean[][] ink = new boolean[HEIGHT][w];
        for (int i = 0; i < digits.length(); i++) {
            int s = SEGMENTS[digits.charAt(i) - '0'];
            int x = 6 + i * CELL, top = 4, mid = HEIGHT / 2, bottom = HEIGHT - 5, right = x + CELL - 8;
            if ((s & 1) != 0) fill(ink, x, top, right, top + THICK);
            if ((s & 2) != 0) fill(ink, right - THICK, top, right, mid);
            if ((s & 4) != 0) fill(ink, right - THICK, mid, right, bottom);
            if ((s & 8) != 0) fill(ink, x, bottom - THICK, right, bottom);
            if ((s & 16) != 0) fill(ink, x, mid, x + THICK, bottom);
            if ((s & 32) != 0) fill(ink, x, top, x + THICK, mid);
            if ((s & 64) != 0) fill(ink, x, mid - 1, right, mid + THICK - 1);
        }
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (boolean[] row : ink) {
                z.write(0);
                for (boolean on : row) {
                    z.write(on ? 0x30 : 0xee);
                }
            }
            z.close();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(w);
            h.writeInt(HEIGHT);
            h.write(new byte[]{8, 0, 0, 0, 0}); // 8-bit greyscale
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fill(boolean[][] ink, int x0, int y0, int x1, int y1) {
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                ink[y][x] = true;
            }
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
