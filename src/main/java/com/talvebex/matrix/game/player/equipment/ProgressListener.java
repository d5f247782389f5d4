/*
 * Forwards each positive value to the owner's addProgress; zero and negative values are ignored.
 */
package com.talvebex.matrix.game.player.equipment;

final class ProgressListener implements ValueListener {
	
	private final PlayerCharacter owner;
	
	ProgressListener(PlayerCharacter playerCharacter) {
		owner = playerCharacter;
	}
	
	@Override
	public final void onValue(int value) {
		if (value > 0) {
			owner.addProgress(value);
		}
	}
}
