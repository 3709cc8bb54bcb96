/*
 * Reads every constant in R's nested classes by reflection and checks that each id is a package
 * byte, then a type byte, then a 16-bit entry index. Each nested class must own one distinct type
 * byte, and its entries must fill 0 to n-1.
 */
package com.syledex.alphagomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import org.junit.Test;

public class RTest {
    @Test
    public void idsFollowPackageTypeEntryLayout() throws Exception {
        // Records which class first claimed each type byte, so a clash can name both classes.
        Map<Integer, String> typeOwner = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            TreeSet<Integer> entries = new TreeSet<>();
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                // For example, 0x7f010003 splits into package 0x7f, type 0x01 and entry 3.
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                int thisType = (id >> 16) & 0xff;
                if (typeByte == null) {
                    typeByte = thisType;
                    String other = typeOwner.put(typeByte, type.getSimpleName());
                    assertNull(name + " type byte also used by " + other, other);
                }
                assertEquals(name + " type byte", (int) typeByte, thisType);
                // TreeSet.add returns false for an index already seen.
                assertTrue(name + " repeats an entry index", entries.add(id & 0xffff));
            }
            int n = type.getDeclaredFields().length;
            // With no repeats, a first index of 0 and a last of n-1 means the indices fill that
            // range exactly.
            assertTrue(type.getSimpleName() + " entries run 0.." + (n - 1),
                    n == 0 || (entries.first() == 0 && entries.last() == n - 1));
        }
        // Only classes with at least one field add a type byte here.
        assertEquals(8, typeOwner.size());
    }
}
