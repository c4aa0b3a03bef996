/*
 * Gives the menstrual screens working copies of the stored settings, plus a field-by-field
 * comparison, so an edited copy can be checked against what is stored. copy() writes the object to
 * a byte array with Java serialization and reads it back, which yields a separate object graph, so
 * editing the copy's fields does not change the original.
 */
package com.vallelia.veryfitpro.util;

import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;

/**
 * Working copies of the menstrual settings, so edits can be compared with what is stored.
 */
public class HealthCareUtil {
    private static final HealthCareUtil INSTANCE = new HealthCareUtil();

    public static HealthCareUtil getInstance() {
        return INSTANCE;
    }

    /** A copy of the stored setting; with none stored, a new one switched off (85). */
    public Menstrual initTempMenstrual(Menstrual menstrual) {
        if (menstrual == null) {
            Menstrual m = new Menstrual();
            m.on_off = 85;
            return m;
        }
        return copy(menstrual);
    }

    public MenstrualRemind initTempMenstrualRemind(MenstrualRemind remind) {
        return remind == null ? new MenstrualRemind() : copy(remind);
    }

    /** True when both are of the same class and every field holds an equal value. */
    public boolean compareAttributes(Object a, Object b) {
        // Null or mismatched classes fall back to identity: two nulls are equal, while a null
        // against an object, or two different classes, are not.
        if (a == null || b == null || a.getClass() != b.getClass()) {
            return a == b;
        }
        try {
            // The walk climbs to Object, so inherited fields are compared too; static fields are
            // skipped because both objects share them.
            for (Class<?> c = a.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    // deepEquals compares array fields element by element rather than by
                    // reference.
                    if (!Objects.deepEquals(f.get(a), f.get(b))) return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T copy(T src) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(src);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                // Any failure here, such as a field that cannot be serialized, surfaces as an
                // IllegalStateException naming the class.
                return (T) in.readObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot copy " + src.getClass().getName(), e);
        }
    }
}
