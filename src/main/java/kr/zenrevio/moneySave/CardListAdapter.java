/*
 * Builds each row of the card list from a Card: an order column, an SMS marker, the card name and
 * an optional second SMS name. While CardList's sort panel is visible, the order column of the
 * selected card shows "*" in place of its order number, which marks the card being moved.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kr.zenrevio.moneySave.entity.Card;

final class CardListAdapter extends ArrayAdapter {

	final CardList			cardList;
	
	/**
	 * This is the same list that was passed to the super constructor, so getView reads exactly the
	 * objects the adapter holds.
	 */
	private List		cards;
	
	public CardListAdapter(final CardList cardList, final Context context, final List objects) {
		super(context, R.layout.card_list_row, objects);
		this.cardList		= cardList;
		
		cards		= objects;
	}
	
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; a reused view keeps its old
		// contents until the branches below overwrite them.
		if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)cardList.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.card_list_row, null);
        }
        
		Card card = (Card) cards.get(position);
        if (card != null) {
        	TextView orderView = (TextView) convertView.findViewById(R.id.order_seq);
        	// While the sort panel is visible, selectedCard must be non-null because its id is
        	// read for every row. The match is made by id, so the mark follows a card even when it
        	// is a different object with the same id.
        	if (cardList.sortLayout.getVisibility() == View.VISIBLE && cardList.selectedCard.getId() == card.getId()) {
        		orderView.setText("*");
        	} else {
        		orderView.setText("" + card.getOrderSeq());
        	}
        	
        	TextView smsCardView = (TextView) convertView.findViewById(R.id.sms_card);
        	// The marker needs useCard "Y" and an smsName that is non-null, not blank after
        	// trimming and not "0"; for example " 0 " trims to "0" and shows nothing.
        	if ("Y".equals(card.getUseCard()) && card.getSmsName() != null && !"".equals(card.getSmsName().trim()) && !"0".equals(card.getSmsName().trim())) {
        		smsCardView.setText("SMS");
        	} else {
        		smsCardView.setText("");
        	}
        	
        	TextView cardNmView = (TextView) convertView.findViewById(R.id.card_nm);
        	cardNmView.setText(card.getName());
        	
        	TextView smsCardNm2View = (TextView) convertView.findViewById(R.id.sms_card_nm2);
        	// Unlike smsName, smsName2 is not trimmed, so a value made only of spaces still shows.
        	if (card.getSmsName2() != null && !"".equals(card.getSmsName2())) {
        		smsCardNm2View.setText(card.getSmsName2());
        		smsCardNm2View.setVisibility(View.VISIBLE);
        	} else {
        		// GONE hides the view without clearing it, so a recycled row's old text is not
        		// seen.
        		smsCardNm2View.setVisibility(View.GONE);
        	}
        }
		
        return convertView;
	}
}
