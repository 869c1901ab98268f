/*
 * Attachment helpers. The platform keeps each attachment of a record as a bos_attachment record
 * that names the form (billtype), the record's primary key (interid) and the attachment panel key
 * it belongs to.
 */
package kd.tsc.tsrbd.common.util;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.tsc.tsrbd.common.vo.AttachmentParamBo;

public class AttachmentUtil {

    private static final String ATTACHMENT_ENTITY = "bos_attachment";

    /**
     * This list is both the select list of the query and the set of fields copied onto each new
     * record, so a field added here is read and copied with no other change.
     */
    private static final String ATTACHMENT_FIELDS = "name,url,size";

    private AttachmentUtil() {
    }

    /**
     * 将源单据附件同步到目标单据
     *
     * @param paramBo 源单据与目标单据的附件参数
     */
    public static void syncAttachmentToOtherEntity(AttachmentParamBo<AbstractFormPlugin> paramBo) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(ATTACHMENT_ENTITY);
        // interid holds the key as a string, so the source key is compared through String.valueOf
        // and the target key is written the same way.
        QFilter qFilter = new QFilter("billtype", QCP.equals, paramBo.getSourceFormId())
            .and("interid", QCP.equals, String.valueOf(paramBo.getSourcePkId()))
            .and("attachmentpanel", QCP.equals, paramBo.getSourceAttachKey());
        // Sorting by id makes the copies get created in the order the source attachments were
        // added.
        DynamicObject[] sourceAttachments = helper.query(ATTACHMENT_FIELDS, new QFilter[]{qFilter}, "id asc");
        // With no source attachments the method returns without saving anything.
        if (HRArrayUtils.isEmpty(sourceAttachments)) {
            return;
        }
        DynamicObject[] targetAttachments = Arrays.stream(sourceAttachments).map(sourceAttachment -> {
            // Each copy starts as a new empty record, so it gets its own key and the source rows
            // are left as they were.
            DynamicObject targetAttachment = helper.generateEmptyDynamicObject();
            targetAttachment.set("billtype", paramBo.getTargetFormId());
            targetAttachment.set("interid", String.valueOf(paramBo.getTargetPkId()));
            targetAttachment.set("attachmentpanel", paramBo.getTargetAttachKey());
            Arrays.stream(ATTACHMENT_FIELDS.split(",")).forEach(field -> targetAttachment.set(field, sourceAttachment.get(field)));
            return targetAttachment;
        }).toArray(DynamicObject[]::new);
        // All copies go in one save call; the target is never queried first, so a second call adds
        // a second set of copies.
        helper.save(targetAttachments);
    }
}
