package com.home.playhome.listener;

/**
 * A class that implements this interface, can capture an event on item click.
 *
 */
public interface IOnItemClickListener {

    /**
     * Receives the position of the item whose menu was clicked.
     */
    void onItemClickMenu(int position);

}
