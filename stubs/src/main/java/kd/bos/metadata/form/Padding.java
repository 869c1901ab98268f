/*
 * Stand-in for the platform: the padding of a control's style.
 */
package kd.bos.metadata.form;

public class Padding extends Sides {
}
