/*
 * Stand-in for an ad service's ad request, which is not rebuilt: it carries nothing.
 */
package com.google.ads;

public class c {
}
