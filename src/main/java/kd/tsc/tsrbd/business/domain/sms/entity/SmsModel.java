/*
 * One SMS to send: its title, the receiver's phone and the text, with the operating user and send
 * limits of AbstractOptModel.
 */
package kd.tsc.tsrbd.business.domain.sms.entity;

public class SmsModel extends AbstractOptModel {

    private static final long serialVersionUID = 1L;

    private String title;

    private String phone;

    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
