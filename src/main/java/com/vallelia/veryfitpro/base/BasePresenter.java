package com.vallelia.veryfitpro.base;

import android.os.Handler;
import android.os.Looper;

import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.util.DebugLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Holds its view weakly. A presenter used without a view (new XPresenter()) starts with an empty
 * reference, so mWeak.get() returns null instead of throwing.
 */
public class BasePresenter<V> {
    protected WeakReference<V> mWeak = new WeakReference<>(null);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void attachView(V view) {
        mWeak = new WeakReference<>(view);
    }

    public void detachView() {
        mWeak = new WeakReference<>(null);
    }

    public boolean isAttachView() {
        return mWeak != null && mWeak.get() != null;
    }

    public V getView() {
        return mWeak.get();
    }

    /**
     * Calls the attached view's public method named method whose parameters accept argv (boxed
     * values match their primitive parameters). On the main thread the result is returned; from
     * any other thread the call is posted to the main thread and null is returned. Null when no
     * view is attached or no method matches.
     */
    public Object callBack(String method, Object... argv) {
        V view = getView();
        if (view == null) {
            return null;
        }
        Object[] args = argv == null ? new Object[0] : argv;
        Method target = findMethod(view.getClass(), method, args);
        if (target == null) {
            DebugLog.e("callBack: no method " + method + " with " + args.length + " args on " + view.getClass().getName());
            return null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return invoke(target, view, args);
        }
        MAIN.post(() -> invoke(target, view, args));
        return null;
    }

    private static Object invoke(Method m, Object view, Object[] args) {
        try {
            return m.invoke(view, args);
        } catch (Exception e) {
            throw new RuntimeException("callBack " + m.getName() + " failed", e);
        }
    }

    private static Method findMethod(Class<?> c, String name, Object[] args) {
        for (Method m : c.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || types.length != args.length) {
                continue;
            }
            boolean ok = true;
            for (int i = 0; i < types.length && ok; i++) {
                ok = args[i] == null ? !types[i].isPrimitive() : box(types[i]).isInstance(args[i]);
            }
            if (ok) {
                return m;
            }
        }
        return null;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == long.class) return Long.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }

    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }
}
