package com.braveto.copingstrategy;

import com.braveto.BravetoApplication;
import com.braveto.db.dao.QuoteDao;
import com.braveto.db.model.Quote;

class DeleteFavoriteQuoteRunnable implements Runnable {
    final CopingStrategyFragment favorites;

    DeleteFavoriteQuoteRunnable(CopingStrategyFragment favorites) {
        this.favorites = favorites;
    }

    @Override
    public void run() {
        // The event is tracked even when there is nothing to delete.
        BravetoApplication.getInstance().trackEvent("Coping Strategy", "Quote deleted from favorites");
        // An empty list returns before any page index is read.
        if (favorites.strategies.isEmpty()) {
            return;
        }
        QuoteDao dao = new QuoteDao();
        int current = favorites.pager.getCurrentItem();
        // Deletes the quote on the current page; the list element is cast to Quote for QuoteDao.
        dao.delete((Quote) favorites.strategies.get(current));
    }
}
