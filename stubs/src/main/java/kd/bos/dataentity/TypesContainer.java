/*
 * Stand-in for the platform: one instance per class name, made with the class's no-argument
 * constructor on first request.
 */
package kd.bos.dataentity;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TypesContainer {

    private static final Map<String, Object> INSTANCES = new ConcurrentHashMap<>();

    public static Object getOrRegisterSingletonInstance(String className) {
        Object instance = INSTANCES.get(className);
        if (instance == null) {
            try {
                Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + className, e);
            }
            Object earlier = INSTANCES.putIfAbsent(className, instance);
            instance = earlier == null ? instance : earlier;
        }
        return instance;
    }
}
