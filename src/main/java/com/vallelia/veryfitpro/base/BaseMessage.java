package com.vallelia.veryfitpro.base;

/**
 * An event posted on the EventBus: a type code and optional data.
 */
public class BaseMessage<T> {
    private final int type;
    private final T data;

    public BaseMessage(int type) {
        this(type, null);
    }

    public BaseMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + ", data=" + data + "}";
    }
}
