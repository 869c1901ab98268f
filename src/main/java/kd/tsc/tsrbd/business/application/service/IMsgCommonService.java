/*
 * Contract for sending a message for one scene to a list of person ids, carrying the app id,
 * business number, business id and two URLs.
 */
package kd.tsc.tsrbd.business.application.service;

import java.util.List;

public interface IMsgCommonService {
    /**
     *
     * @param appId 应用ID
     * @param businessNumber 业务标识
     * @param list 人员ID
     * @param sceneId 场景ID
     * @param businessId 业务数据id
     * @param url 自定义参数的URL
     */
    public void sendMessage(String appId, String businessNumber, List<Long> list, long sceneId, String businessId, String linkUrl, String url);

}
