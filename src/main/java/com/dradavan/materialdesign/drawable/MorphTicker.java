/*
 * Forwards each posted frame callback to its owner's tick method.
 */
package com.dradavan.materialdesign.drawable;

class MorphTicker implements Runnable {

	final MorphDrawable owner;

	MorphTicker(MorphDrawable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tick();
	}
}
