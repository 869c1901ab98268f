/*
 * Contract for sending a notice message to a list of person ids, carrying its title, content,
 * sender, URL and tag.
 */
package kd.tsc.tsrbd.business.application.service;

import java.util.List;

public interface IMsgCommonService {
    /**
     *
     * @param title 标题
     * @param content 内容
     * @param userIds 人员ID
     * @param senderId 发送人ID, 0为系统消息
     * @param senderName 发送人名称
     * @param url 消息链接URL
     * @param tag 标签
     */
    public void sendMessage(String title, String content, List<Long> userIds, long senderId, String senderName, String url, String tag);

}
