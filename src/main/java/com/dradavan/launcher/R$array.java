/*
 * IDs of three array resources under type byte 0x0d, entries zero to two.
 */
package com.dradavan.launcher;

public final class R$array {
	public static final int in_colors =  0x7f0d0001;
	
	public static final int progress_colors =  0x7f0d0000;
	
	public static final int wallpapers = 0x7f0d0002;

}
