/*
 * Publishes operation log records to the message queue. The whole list is serialized to one JSON
 * string and sent on OPRECORD_QUEUE under "tsc". A new publisher is opened and closed on each
 * call.
 */
package kd.tsc.tsrbd.business.domain.oprecord.service;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.login.actions.SerializationUtils;
import kd.bos.mq.MQFactory;
import kd.bos.mq.MessagePublisher;
import kd.bos.util.CollectionUtils;
import kd.tsc.tsrbd.common.entity.oprecord.OprecordMessageModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OprecordMQ{
	private static final Logger logger = LoggerFactory.getLogger(OprecordMQ.class);

	private static final String OPRECORD_QUEUE = "kd.hr.service.message.tsc.tsrbs.oprecord";

	/**
	 * 发送操作日志消息。
	 */
	public static void sendOpRecordChangeMessage(List<OprecordMessageModel> modelList) throws KDBizException {
		// A null list is rejected with an exception before any publisher is created. An empty list
		// is only logged and sends nothing.
		if (modelList == null) {
			throw new RuntimeException(ResManager.loadKDString("操作日志为空，请检查入参", "OprecordMQ_0", "tsc-tsrbd-business"));
		}
		MessagePublisher mqServer = null;
		try {
			mqServer = MQFactory.get().createSimplePublisher("tsc", OPRECORD_QUEUE);
			if (CollectionUtils.isEmpty(modelList)) {
				logger.info("send body is empty");
				return;
			}
			mqServer.publish(SerializationUtils.toJsonString(modelList));

		} catch (Exception ex) {
			logger.error("send offer change message error :", ex);
			// Any failure, including one from serialization or publishing, is logged and rethrown
			// as KDException carrying the original message.
			throw new KDException(ex, new ErrorCode("", ex.getMessage()));
		} finally {
			// Runs on every path, including the empty-list return, so a publisher that was created
			// is always closed.
			if (mqServer != null) {
				mqServer.close();
			}
		}
	}

}
