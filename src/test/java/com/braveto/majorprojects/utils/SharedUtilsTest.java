/*
 * Exercises SharedUtils against the Robolectric application context. The first test writes
 * strings, ints, booleans, floats, longs and a StringBuilder, singly and from a map, then reads
 * each one back. The second test checks that a missing key yields the default and that clear wipes
 * every stored key.
 */
package com.braveto.majorprojects.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesKeepTheirTypesAndOtherTypesAreStoredAsText() {
        // Values are written singly and through putMoreInfo. Each read below must return the same
        // Java type that was written.
        SharedUtils.putSingleInfo(context, "user_flag", "company");
        SharedUtils.putSingleInfo(context, "is_has_login_in", 1);
        SharedUtils.putSingleInfo(context, "is_first_in", false);
        HashMap<String, Object> more = new HashMap<>();
        more.put("rate", 2.5f);
        more.put("time", 7L);
        // StringBuilder has no typed slot, so it is stored as its text and read back with a String
        // default as "abc".
        more.put("builder", new StringBuilder("abc"));
        SharedUtils.putMoreInfo(context, more);

        assertEquals("company", SharedUtils.getSharedInfo(context, "user_flag", ""));
        assertEquals(1, SharedUtils.getSharedInfo(context, "is_has_login_in", 0));
        assertEquals(false, SharedUtils.getSharedInfo(context, "is_first_in", true));
        assertEquals(2.5f, SharedUtils.getSharedInfo(context, "rate", 0f));
        assertEquals(7L, SharedUtils.getSharedInfo(context, "time", 0L));
        assertEquals("abc", SharedUtils.getSharedInfo(context, "builder", ""));
        // 默认值的类型决定读法，其他类型读不到
        assertNull(SharedUtils.getSharedInfo(context, "user_flag", null));
    }

    @Test
    public void missingKeysGiveTheDefaultAndClearRemovesAll() {
        // This passes only because Robolectric starts each test with fresh preferences; the other
        // test stores is_first_in as false.
        assertEquals(true, SharedUtils.getSharedInfo(context, "is_first_in", true));
        SharedUtils.putSingleInfo(context, "login_user_name", "zhang");
        // clear removes all keys, so login_user_name then falls back to the "" default.
        SharedUtils.clear(context);
        assertEquals("", SharedUtils.getSharedInfo(context, "login_user_name", ""));
    }
}
