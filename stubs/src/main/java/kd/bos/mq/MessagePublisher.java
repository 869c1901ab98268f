/*
 * Stand-in for the platform: a publisher on one queue; it keeps each published body until it is
 * closed, and publishes nothing after.
 */
package kd.bos.mq;

import java.util.ArrayList;
import java.util.List;

public class MessagePublisher {

    private final String region;
    private final String queue;
    private final List<Object> bodies = new ArrayList<>();
    private boolean closed;

    MessagePublisher(String region, String queue) {
        this.region = region;
        this.queue = queue;
    }

    public synchronized void publish(Object body) {
        if (closed) {
            throw new IllegalStateException("Publisher of queue " + queue + " is closed");
        }
        bodies.add(body);
    }

    public synchronized void close() {
        closed = true;
    }

    public String getRegion() {
        return region;
    }

    public String getQueue() {
        return queue;
    }

    public synchronized List<Object> getBodies() {
        return new ArrayList<>(bodies);
    }

    public synchronized boolean isClosed() {
        return closed;
    }
}
