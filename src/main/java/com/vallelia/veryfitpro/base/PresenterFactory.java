package com.vallelia.veryfitpro.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the presenter named by a screen's type argument (BaseActivity&lt;P&gt;, BaseFragment&lt;P&gt;,
 * or an intermediate generic base). A raw subclass gets none.
 */
final class PresenterFactory {
    private PresenterFactory() {
    }

    static Object create(Class<?> c, Class<?> stop) {
        for (; c != null && c != stop; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        return ((Class<?>) arg).newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot create presenter " + arg, e);
                    }
                }
            }
        }
        return null;
    }
}
