/*
 * Builds the mobile guest page link for the current account, then converts it to a short link that
 * expires at invaliddate. The conversion runs through a dispatched hbss business service.
 */
package kd.tsc.tsrbd.business.infrastructure.client.login.impl;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.ext.hr.web.dto.SafeUrlDTO;
import kd.bos.ext.hr.web.util.HrGuestUrlUtil;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.tsc.tsrbd.business.infrastructure.client.login.IHrGuestUrlService;

public class HrGuestUrlServiceImpl implements IHrGuestUrlService {
    @Override
    public String getLongToShortUrlByConfig(String loginConfigNumber, String bizUserId, Date invaliddate) {
        // The account comes from the current request context, and bizUserId fills both
        // user-related arguments.
        String url = HrGuestUrlUtil.getMobileHtmlUrl(RequestContext.get().getAccountId(), loginConfigNumber, bizUserId, bizUserId);
        // Calls longToShort on hbss IHBSSSafeUrlService remotely with the long link, expiry date
        // and user id; the result is cast to SafeUrlDTO.
        SafeUrlDTO safeUrlDTO = (SafeUrlDTO) DispatchServiceHelper.invokeBizService("hrmp", "hbss", "IHBSSSafeUrlService", "longToShort", new Object[]{url, invaliddate, bizUserId});
        return safeUrlDTO.getSafeUrl();
    }
}
