package network;

import com.calbeza.location.error.LocationErrorInfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The result of one location library request. Subclass it with the response type as T
 * (anonymously or by name): getGenericName reads T from that subclass, so the request handler can
 * parse the response into it.
 */
public abstract class RequestCallback<T> {
    public abstract void onSuccess(T response);

    public abstract void onFailure(LocationErrorInfo error);

    /** The response type T of this callback's subclass. */
    public Type getGenericName() {
        Class<?> type = getClass();
        while (type.getSuperclass() != RequestCallback.class) {
            type = type.getSuperclass();
        }
        return ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
