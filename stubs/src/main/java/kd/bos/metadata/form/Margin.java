/*
 * Stand-in for the platform: the margin of a control's style.
 */
package kd.bos.metadata.form;

public class Margin extends Sides {
}
