/*
 * Stand-in for the platform: the one shared instance of a class (the same one TypesContainer
 * keeps for its name).
 */
package kd.hr.hbp.common.util;

import kd.bos.dataentity.TypesContainer;

public class InstanceGenUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getSingletonInstance(Class<T> clazz) {
        return (T) TypesContainer.getOrRegisterSingletonInstance(clazz.getName());
    }
}
