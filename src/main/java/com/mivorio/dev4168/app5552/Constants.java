/*
 * Holds no members, and the private constructor prevents any instance.
 */
package com.mivorio.dev4168.app5552;

public final class Constants {
	
	private Constants() {}

}
