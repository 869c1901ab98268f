/*
 * Stand-in for the platform's message queue: creates publishers and keeps them, so the host can
 * read what was published on each queue.
 */
package kd.bos.mq;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MQFactory {

    private static final MQFactory INSTANCE = new MQFactory();

    private final List<MessagePublisher> publishers = new ArrayList<>();

    public static MQFactory get() {
        return INSTANCE;
    }

    public synchronized MessagePublisher createSimplePublisher(String region, String queue) {
        MessagePublisher publisher = new MessagePublisher(region, queue);
        publishers.add(publisher);
        return publisher;
    }

    /** Host side: the publishers created so far. */
    public synchronized List<MessagePublisher> getPublishers() {
        return new ArrayList<>(publishers);
    }

    /** Host side: the bodies published on the queue, in order. */
    public synchronized List<Object> getPublished(String queue) {
        return publishers.stream().filter(p -> p.getQueue().equals(queue))
                .flatMap(p -> p.getBodies().stream()).collect(Collectors.toList());
    }

    /** Host side: forgets every publisher. */
    public synchronized void clear() {
        publishers.clear();
    }
}
