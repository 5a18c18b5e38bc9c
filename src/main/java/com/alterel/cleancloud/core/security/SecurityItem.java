/*
 * Holds one security setting as a string value, an integer level and an enabled flag, copied field
 * by field by clone.
 */
package com.alterel.cleancloud.core.security;

public class SecurityItem implements Cloneable {
	public String value;
	public int level;
	public boolean enabled;
	
	@Override
	public Object clone() {
		SecurityItem si = null;
		try {
			si = (SecurityItem) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return si;
	}
}
