/*
 * Gives the search field focus. SearchExpandListener posts it to the field, so it runs on a later
 * UI-thread pass.
 */
package me.ui.list;

class FocusSearchRunnable implements Runnable {

    final SearchExpandListener listener;

    FocusSearchRunnable(SearchExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.autoComplete.requestFocus();
    }
}
