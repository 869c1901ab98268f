/*
 * Stand-in for the platform's transactions: a transaction remembers the store as it was when it
 * began and puts it back when it is closed after markRollback.
 */
package kd.bos.db.tx;

public class TX {

    public static TXHandle required() {
        return new TXHandle();
    }
}
