/*
 * Parameters of an attachment copy: the source record (form id, primary key, attachment key) whose
 * attachments are copied, and the target record that receives them. T is the kind of caller.
 */
package kd.tsc.tsrbd.common.vo;

public class AttachmentParamBo<T> {

    private final String sourceFormId;
    /**
     * The key is an Object because callers pass whatever key type the form uses; AttachmentUtil
     * turns it into text with String.valueOf, so a null key is compared and written as "null".
     */
    private final Object sourcePkId;
    private final String sourceAttachKey;
    private final String targetFormId;
    private final Object targetPkId;
    private final String targetAttachKey;

    /**
     * The only constructor is private and is called just from build(), so every instance comes
     * from a builder, and its final fields keep the values the builder held at that moment.
     */
    private AttachmentParamBo(AttachmentParamBoBuilder builder) {
        this.sourceFormId = builder.sourceFormId;
        this.sourcePkId = builder.sourcePkId;
        this.sourceAttachKey = builder.sourceAttachKey;
        this.targetFormId = builder.targetFormId;
        this.targetPkId = builder.targetPkId;
        this.targetAttachKey = builder.targetAttachKey;
    }

    /**
     * Each call returns a new builder, so settings never leak from one copy request to the next.
     */
    public static AttachmentParamBoBuilder builder() {
        return new AttachmentParamBoBuilder();
    }

    public String getSourceFormId() {
        return sourceFormId;
    }

    public Object getSourcePkId() {
        return sourcePkId;
    }

    public String getSourceAttachKey() {
        return sourceAttachKey;
    }

    public String getTargetFormId() {
        return targetFormId;
    }

    public Object getTargetPkId() {
        return targetPkId;
    }

    public String getTargetAttachKey() {
        return targetAttachKey;
    }

    /**
     * Every property is optional and stays null if its setter is not called; each setter
     * overwrites any earlier value and returns the same builder, as in
     * builder().sourceFormId(a).sourcePkId(1L).targetFormId(b).targetPkId(2L).build().
     */
    public static class AttachmentParamBoBuilder {

        private String sourceFormId;
        private Object sourcePkId;
        private String sourceAttachKey;
        private String targetFormId;
        private Object targetPkId;
        private String targetAttachKey;

        public AttachmentParamBoBuilder sourceFormId(String sourceFormId) {
            this.sourceFormId = sourceFormId;
            return this;
        }

        public AttachmentParamBoBuilder sourcePkId(Object sourcePkId) {
            this.sourcePkId = sourcePkId;
            return this;
        }

        public AttachmentParamBoBuilder sourceAttachKey(String sourceAttachKey) {
            this.sourceAttachKey = sourceAttachKey;
            return this;
        }

        public AttachmentParamBoBuilder targetFormId(String targetFormId) {
            this.targetFormId = targetFormId;
            return this;
        }

        public AttachmentParamBoBuilder targetPkId(Object targetPkId) {
            this.targetPkId = targetPkId;
            return this;
        }

        public AttachmentParamBoBuilder targetAttachKey(String targetAttachKey) {
            this.targetAttachKey = targetAttachKey;
            return this;
        }

        /**
         * build() returns the raw type because T is used by no field or method, so a caller
         * assigns the result to, say, AttachmentParamBo<AbstractFormPlugin> through an unchecked
         * conversion.
         */
        @SuppressWarnings("rawtypes")
        public AttachmentParamBo build() {
            return new AttachmentParamBo(this);
        }
    }
}
