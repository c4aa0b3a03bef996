package com.vallelia.veryfitpro.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

/**
 * Null checks and generic type lookups.
 */
public class ObjectUtil {

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The class given as the first type argument of cls's generic interface (fromInterface) or
     * generic superclass, e.g. List for IHttpCallback&lt;List&lt;X&gt;&gt;; null when it is not
     * given as a concrete type.
     */
    public static Class getParameterizedType(Class cls, boolean fromInterface) {
        Type arg = firstTypeArgument(cls, fromInterface);
        if (arg instanceof Class) return (Class) arg;
        if (arg instanceof ParameterizedType) return (Class) ((ParameterizedType) arg).getRawType();
        return null;
    }

    public static boolean isList(Class cls) {
        return cls != null && List.class.isAssignableFrom(cls);
    }

    /** The element class of a List type argument, e.g. X for IHttpCallback&lt;List&lt;X&gt;&gt;. */
    public static Class getParameterizedTypeList(Class cls, boolean fromInterface) {
        Type arg = firstTypeArgument(cls, fromInterface);
        if (arg instanceof ParameterizedType) {
            Type element = ((ParameterizedType) arg).getActualTypeArguments()[0];
            if (element instanceof Class) return (Class) element;
            if (element instanceof ParameterizedType) return (Class) ((ParameterizedType) element).getRawType();
        }
        return null;
    }

    private static Type firstTypeArgument(Class cls, boolean fromInterface) {
        Type[] candidates = fromInterface ? cls.getGenericInterfaces() : new Type[]{cls.getGenericSuperclass()};
        for (Type t : candidates) {
            if (t instanceof ParameterizedType) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
