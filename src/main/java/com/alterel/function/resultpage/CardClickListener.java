/*
 * Click handler for a result card: it marks the card as clicked, then passes the card's action id
 * to the supplied action listener.
 */
package com.alterel.function.resultpage;

import android.view.View;

class CardClickListener implements View.OnClickListener {
	final ResultPageCommonCard card;
	final ResultActionListener listener;
	
	CardClickListener(ResultPageCommonCard card, ResultActionListener listener) {
		this.card = card;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is set first, so it is already true while the listener runs.
		card.clicked = true;
		listener.onClick(card.actionId);
	}
}
