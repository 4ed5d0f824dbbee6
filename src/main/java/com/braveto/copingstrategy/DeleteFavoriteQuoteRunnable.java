package com.braveto.copingstrategy;

import com.braveto.BravetoApplication;
import com.braveto.db.dao.QuoteDao;
import com.braveto.db.model.Quote;

class DeleteFavoriteQuoteRunnable implements Runnable {
    final CopingStrategyFragment favorites;
    /**
     * The quote on the current page, taken on the UI thread before deleteCurrent removes it from
     * the list; null when the list is empty.
     */
    final Quote quote;

    DeleteFavoriteQuoteRunnable(CopingStrategyFragment favorites) {
        this.favorites = favorites;
        quote = favorites.quotes.isEmpty() ? null : favorites.quotes.get(favorites.pager.getCurrentItem());
    }

    @Override
    public void run() {
        // The event is tracked even when there is nothing to delete.
        BravetoApplication.getInstance().trackEvent("Coping Strategy", "Quote deleted from favorites");
        // An empty list has no quote to delete.
        if (quote == null) {
            return;
        }
        QuoteDao dao = new QuoteDao();
        // Deletes the quote that was on the current page.
        dao.delete(quote);
    }
}
