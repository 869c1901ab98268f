/*
 * Stand-in for the platform's ORM: generates new record ids, increasing from a start that leaves
 * room below it for ids the host chooses itself.
 */
package kd.bos.orm;

import java.util.concurrent.atomic.AtomicLong;

public class ORM {

    private static final AtomicLong NEXT_ID = new AtomicLong(1_000_000_000L);

    public static ORM create() {
        return new ORM();
    }

    public long genLongId(String entityNumber) {
        return NEXT_ID.incrementAndGet();
    }
}
