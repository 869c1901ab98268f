/*
 * Stand-in for the platform: the queue of actions a view sends to the client.
 */
package kd.bos.form;

public interface IClientViewProxy {

    void addAction(String actionName, Object param);
}
