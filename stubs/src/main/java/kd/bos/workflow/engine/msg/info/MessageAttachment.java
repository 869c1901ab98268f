/*
 * Stand-in for the platform: the files attached to a message and their names, index-aligned.
 */
package kd.bos.workflow.engine.msg.info;

import java.io.Serializable;
import java.util.List;

public class MessageAttachment implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<byte[]> attachments;
    private final List<String> attachmentNames;

    public MessageAttachment(List<byte[]> attachments, List<String> attachmentNames) {
        this.attachments = attachments;
        this.attachmentNames = attachmentNames;
    }

    public List<byte[]> getAttachments() {
        return attachments;
    }

    public List<String> getAttachmentNames() {
        return attachmentNames;
    }
}
