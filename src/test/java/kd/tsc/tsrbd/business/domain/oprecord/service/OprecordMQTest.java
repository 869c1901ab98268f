/*
 * Checks that sending operation-record change messages serialises the whole list into one JSON
 * string published to a single queue. The publisher is in the tsc region and is closed afterward.
 * An empty list publishes nothing but still opens and closes a publisher. A null list throws
 * without opening a second publisher.
 */
package kd.tsc.tsrbd.business.domain.oprecord.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;

import kd.bos.mq.MQFactory;
import kd.bos.mq.MessagePublisher;
import kd.tsc.tsrbd.common.entity.oprecord.OprecordMessageModel;

class OprecordMQTest {

    /**
     * The records are published under this queue name, and each test reads the broker's stored
     * bodies back by this key.
     */
    static final String Q = "kd.hr.service.message.tsc.tsrbs.oprecord";

    @BeforeEach
    void setUp() {
        // Published bodies and publishers persist across calls on the MQ factory, so it is cleared
        // before each test.
        MQFactory.get().clear();
    }

    @Test
    void publishesListAsOneJsonBody() {
        OprecordMessageModel a = new OprecordMessageModel();
        a.setBizId(1L);
        a.setOperation("save");
        OprecordMessageModel b = new OprecordMessageModel();
        b.setBizId(2L);
        OprecordMQ.sendOpRecordChangeMessage(List.of(a, b));
        List<Object> bodies = MQFactory.get().getPublished(Q);
        assertEquals(1, bodies.size());
        // The body is parsed back with fastjson to show that list order and field values survive
        // serialisation.
        List<OprecordMessageModel> back = JSON.parseArray((String) bodies.get(0), OprecordMessageModel.class);
        assertEquals(List.of(1L, 2L), back.stream().map(OprecordMessageModel::getBizId).toList());
        assertEquals("save", back.get(0).getOperation());
        MessagePublisher p = MQFactory.get().getPublishers().get(0);
        assertEquals("tsc", p.getRegion());
        assertTrue(p.isClosed());
    }

    @Test
    void emptyPublishesNothingAndNullThrows() {
        OprecordMQ.sendOpRecordChangeMessage(List.of());
        assertTrue(MQFactory.get().getPublished(Q).isEmpty());
        assertTrue(MQFactory.get().getPublishers().get(0).isClosed());
        assertThrows(RuntimeException.class, () -> OprecordMQ.sendOpRecordChangeMessage(null));
        // Only the publisher from the empty call exists, so the null case fails before a publisher
        // is created.
        assertEquals(1, MQFactory.get().getPublishers().size());
    }
}
