/*
 * Reveals the card at the layout's current index, advances the index and plays the card animation
 * again with an argument of 150.
 */
package com.alterel.function.resultpage;

import android.view.View;

class ShowNextCardTask implements Runnable {
	
	final CardAnimationListener owner;
	
	ShowNextCardTask(CardAnimationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
        // Once the index reaches the list size, nothing runs and the sequence stops.
        if (owner.layout.cardIndex < owner.layout.cards.size()) {
            ResultPageCommonCard card = (ResultPageCommonCard) owner.layout.cards.get(owner.layout.cardIndex);
            if (card != null) {
                card.setVisibility(View.VISIBLE);
            }
            // The index advances even when the entry is null, so a null card is skipped instead of
            // stalling the sequence.
            owner.layout.cardIndex++;
            owner.layout.playCardAnimation(150);
        }
	}
}
