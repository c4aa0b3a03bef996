/*
 * Fills annotated fields of an Activity from its launching Intent. resolveIntentData scans the
 * activity class's own declared fields, and for each one carrying @IntentData, setIntentData reads
 * the extra named by the annotation's key with the getter matching the field type. It then writes
 * the value back by field name through ReflectUtil.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.content.Intent;

import com.id.app.comm.lib.utils.ReflectUtil;
import com.vallelia.veryfitpro.base.IntentData;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 解析{@link Activity#getIntent()} 的辅助类
 *
 */
public class IntentHelper {


    /**
     * 解析{@link Activity#getIntent()} 的参数，
     * 该方法没有做cache。也就是每次调用该方法都会重新解析。
     *
     * @param activity
     */
    public static void resolveIntentData(Activity activity) {
        // getDeclaredFields returns only fields declared on the runtime class itself, so annotated
        // fields inherited from a base activity are not filled.
        Field[] fields = activity.getClass().getDeclaredFields();    //获得字段
        for (int i = 0; i < fields.length; i++) {    //不取父类的字段
            Field field = fields[i];
            IntentData dataAnno = field.getAnnotation(IntentData.class);
            if (dataAnno != null) {
                setIntentData(activity, dataAnno, field);
            }
        }
    }

    /**
     * 设置数据
     *
     * @param target     {@link Activity}
     * @param dataAnno          注解
     * @param targetField 字段
     */
    private static void setIntentData(Activity target, IntentData dataAnno, Field targetField) {
        if (dataAnno != null) {
            Intent intent = target.getIntent();
            Class<?> clazz = targetField.getType();
            Object value = null;
            String key = dataAnno.key();

            // Order matters: Integer, String and Boolean all implement Serializable, so their
            // branches must precede the Serializable check. Missing int and boolean extras yield 0
            // and false and are still written. A missing String or Serializable gives null and
            // leaves the field untouched, as do fields of any other type.
            if (clazz == Integer.class || clazz == int.class) {
                value = intent.getIntExtra(key, 0);
            } else if (clazz == String.class) {
                value = intent.getStringExtra(key);
            } else if (clazz == Boolean.class || clazz == boolean.class) {
                value = intent.getBooleanExtra(key, false);
            } else if (Serializable.class.isAssignableFrom(clazz)) {
                value = intent.getSerializableExtra(key);
            }
            //遇到更多类型再继续增加,如String[]等,没法只能用Bundle

            if (value != null)
                ReflectUtil.setField(target, targetField.getName(), value);
        }
    }

}
