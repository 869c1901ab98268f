/*
 * Stand-in for the platform: the base class of form plug-ins that the platform loads.
 */
package kd.bos.form.plugin;

public abstract class AbstractFormPlugin {
}
