/*
 * Marker interface: adds nothing to the Keyguard it extends.
 */
package com.zenlanor.cma.clocker.apf;

public interface SdkKeyguard extends Keyguard {

}
