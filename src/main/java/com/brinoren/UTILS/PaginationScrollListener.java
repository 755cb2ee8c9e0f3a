/*
 * Asks for the next page when a RecyclerView laid out by a LinearLayoutManager is scrolled to its
 * end. Subclasses report whether a load is running and supply loadMoreItems.
 */
package com.brinoren.UTILS;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView. OnScrollListener {
   LinearLayoutManager layoutManager;
    public PaginationScrollListener(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading()) {
            // With 10 items, the first visible at position 6 and 4 children on screen, 6 + 4 = 10
            // ≥ 10, so loading starts. This check repeats on every scroll event while at the end,
            // so isLoading must turn true once loadMoreItems begins.
            if ((visibleItemCount + firstVisibleItemPosition)
                    >= totalItemCount) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
