/*
 * Empty final class; it declares no fields, methods or constructors.
 */
package com.zenlanor.cma.clocker.themedepend;

public final class ResourceHolder {
	
}
