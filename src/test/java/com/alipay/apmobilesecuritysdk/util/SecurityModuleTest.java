/*
 * Checks three helpers through Robolectric: an app-list bitmap encoder, and string storage in
 * private shared preferences or a public file. Each test calls the static helpers directly and
 * checks the returned or stored value, with no setup shared between tests.
 */
package com.alipay.apmobilesecuritysdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityModuleTest {

    /**
     * Each of the ten comma-separated list entries maps to one bit, so the output covers two
     * bytes.
     */
    @Test
    public void buildAppBitmapSetsOneBitPerInstalledSystemApp() {
        Map<String, Integer> installed = new HashMap<>();
        installed.put("a0", 0);
        installed.put("a7", 7);
        installed.put("a8", 8);
        // Only a0, a7 and a8 are installed, so bits 0, 7 and 8 are expected to be set.
        String bitmap = AppBitmapEncoder.buildAppBitmap(installed, "a0,a1,a2,a3,a4,a5,a6,a7,a8,a9", "v1");

        // The version string comes first, followed by a colon, so "v1" takes up the first three
        // characters.
        assertEquals("v1:", bitmap.substring(0, 3));
        // Bits are filled from the high end of each byte. a0 gives 0x80 and a7 gives 0x01, so the
        // first byte is 0x81. a8 gives 0x80 in the second byte. The unused low bits of the second
        // byte stay zero.
        assertArrayEquals(new byte[] {(byte) 0x81, (byte) 0x80}, Base64.getDecoder().decode(bitmap.substring(3)));
        // With an empty version the expected result is an empty string, not a bare bitmap.
        assertEquals("", AppBitmapEncoder.buildAppBitmap(installed, "a0", ""));
    }

    @Test
    public void privateValueIsStoredEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        SecureStorage.writeSecure(context, "secure_prefs", "apdid", "device-42");

        assertEquals("device-42", SecureStorage.readSecure(context, "secure_prefs", "apdid"));
        SharedPreferences prefs = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
        // The raw preference must not contain the plaintext, so the value really was transformed
        // before being stored.
        assertFalse(prefs.getString("apdid", "").contains("device-42"));
        assertNull(SecureStorage.readSecure(context, "secure_prefs", "never_written"));
    }

    @Test
    public void privateValueNotMadeByEncryptReadsNull() {
        Context context = RuntimeEnvironment.getApplication();
        // The plaintext is written straight into the preference, skipping writeSecure.
        context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE).edit().putString("apdid", "device-42").commit();

        // Any stored text that writeSecure did not produce reads back as null instead of raising
        // an error.
        assertNull(SecureStorage.readSecure(context, "secure_prefs", "apdid"));
    }

    @Test
    public void publicValueIsReadBackAndEachWriteKeepsOnlyItsKey() {
        SecureStorage.writePublic("secure/public.dat", "first", "one");
        assertEquals("one", SecureStorage.readPublic("secure/public.dat", "first"));

        SecureStorage.writePublic("secure/public.dat", "second", "two");
        assertEquals("two", SecureStorage.readPublic("secure/public.dat", "second"));
        // After the second write the first key is gone, so each writePublic replaces the whole
        // file with one key.
        assertNull(SecureStorage.readPublic("secure/public.dat", "first"));
    }
}
