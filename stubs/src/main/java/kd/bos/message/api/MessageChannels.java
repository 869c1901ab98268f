/*
 * Stand-in for the platform: the message channels, each with its number.
 */
package kd.bos.message.api;

public enum MessageChannels {

    EMAIL("email"),
    SMS("sms"),
    YUNZHIJIA("yunzhijia");

    private final String number;

    MessageChannels(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
