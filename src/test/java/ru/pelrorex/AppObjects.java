package ru.pelrorex;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

import javax.inject.Provider;

/**
 * An object as the app's component makes it (a builder, a task, the app's Gson), for tests of one
 * class with the collaborators it is given in the app.
 */
public final class AppObjects {
    private AppObjects() {
    }

    public static <T> T get(Class<T> type) {
        Object component = ((SportsApplication) RuntimeEnvironment.getApplication()).component();
        for (Field field : component.getClass().getDeclaredFields()) {
            // Only a Provider field whose type argument is exactly the given class matches;
            // subtypes and raw Providers are skipped, and the first match wins.
            if (field.getType() == Provider.class && field.getGenericType() instanceof ParameterizedType
                    && ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] == type) {
                try {
                    field.setAccessible(true);
                    // Asks the provider on every call, so an unscoped binding gives a new object
                    // each time.
                    return type.cast(((Provider<?>) field.get(component)).get());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("The component provides no " + type);
    }
}
