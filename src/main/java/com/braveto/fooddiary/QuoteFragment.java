/*
 * Screen shown after a new diary entry is saved: it displays a random quote text and a random
 * image, picked independently from two resource arrays loaded in onCreate. Tapping the text, the
 * image or the save button leads back to the food diary through MainActivity. The save button
 * first tracks an event, restyles itself, stores the two indexes as a Quote and shows a toast.
 * onResume focuses the root view and attaches BackKeyListener.
 */
package com.braveto.fooddiary;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.db.dao.QuoteDao;
import com.braveto.db.model.Quote;

import java.util.Random;

import com.getbase.floatingactionbutton.FloatingActionButton;

public class QuoteFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Loaded in onCreate, which runs before onCreateView reads them. Indexes into these arrays are
	 * what gets saved.
	 */
	private TypedArray quotes;
	private TypedArray quoteImages;
	private FloatingActionButton saveButton;
	private Quote savedQuote;

	private void loadQuotes() {
		quotes = getResources().obtainTypedArray(R.array.quotesTextArray);
		quoteImages = getResources().obtainTypedArray(R.array.quotesImagesArray);
	}
	
	/**
	 * Returns a value in [0, length), so with a length of 5 it is 0 to 4. nextInt throws
	 * IllegalArgumentException if the array is empty.
	 */
	private int randomImageIndex() {
		return new Random().nextInt(quoteImages.length());
	}
	
	private int randomQuoteIndex() {
		return new Random().nextInt(quotes.length());
	}

	@Override
	public void onClick(View v) {
		// Every click ends by returning to the food diary; only the save button saves the quote
		// first.
		boolean saveButtonPressed = v.getId() == R.id.fd6_button_savequote;
		
		if(saveButtonPressed) {
	        BravetoApplication application = BravetoApplication.getInstance();
	        application.trackEvent("Coping Strategy", "Quote saved to favorites");
	        
			saveButton.setColorNormalResId(R.color.fd_place_home);
			saveButton.setIcon(R.drawable.ic_star_rate_rated);
			QuoteDao quoteDao = new QuoteDao();
			quoteDao.insert(savedQuote);
			Toast.makeText(getContext(), R.string.fd_done_quote_saved, Toast.LENGTH_SHORT).show();
		}
		
		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.showFoodDiary(); 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadQuotes();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fd_done, container, false);
		TextView quoteText;
		ImageView quoteImage;
		int quoteIndex = randomQuoteIndex();
		int quoteImageIndex = randomImageIndex();
		
		quoteText =  (TextView) view.findViewById(R.id.quoteTextView);
		quoteText.setText(quotes.getText(quoteIndex));
		
		quoteImage = (ImageView) view.findViewById(R.id.quoteImageView);
		quoteImage.setImageDrawable(quoteImages.getDrawable(quoteImageIndex));
		
		quoteText.setOnClickListener(this);
		quoteImage.setOnClickListener(this);
		
		// The Quote keeps array indexes rather than the text or the drawable, so it refers to the
		// entries by their position in these resource arrays.
		this.savedQuote = new Quote();
		this.savedQuote.setImage(quoteImageIndex);
		this.savedQuote.setText(quoteIndex);
		
		saveButton = (FloatingActionButton) view.findViewById(R.id.fd6_button_savequote);
		saveButton.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The root view must be focusable and focused to receive key events, which lets the
		// back-key listener act on it.
		View view = getView();
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new BackKeyListener(this));
	}
}
