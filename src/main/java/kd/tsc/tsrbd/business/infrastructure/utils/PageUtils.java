/*
 * Builds page ids from the current request's user and session, and finds a view's parent view.
 */
package kd.tsc.tsrbd.business.infrastructure.utils;

import kd.bos.context.RequestContext;
import kd.bos.form.IFormView;

public class PageUtils {

    /**
     * The pieces are concatenated with no separator in this order: user id, business object id,
     * session id, app id, page number, root page id. A null argument appends "null".
     */
    public static String getPageId(String businessObjId, String appId, String pageNum, String rootPageId){
        long currUserId = RequestContext.get().getCurrUserId();
        String globalSessionId = RequestContext.get().getGlobalSessionId();
        StringBuilder pageId = new StringBuilder(String.valueOf(currUserId));
        pageId.append(businessObjId);
        pageId.append(globalSessionId);
        pageId.append(appId);
        pageId.append(pageNum);
        pageId.append(rootPageId);
        return pageId.toString();
    }

    private PageUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static IFormView getParentView(IFormView currView){
        // A null view yields null rather than failing.
        if(currView == null){
            return null;
        }
        String parentPageId = currView.getFormShowParameter().getParentPageId();
        return currView.getViewNoPlugin(parentPageId);
    }
}
