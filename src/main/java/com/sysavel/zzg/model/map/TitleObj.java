/*
 * Groups three ButtonObj slots (left, search bar and right) with a title string; all start null,
 * and the accessors store and return references unchanged.
 */
package com.sysavel.zzg.model.map;

public class TitleObj {

    /**
     * These fields are package-private, so same-package code can bypass the accessors.
     */
    ButtonObj leftButton;
    ButtonObj searchBar;
    ButtonObj rightButton;
    String title;

    public ButtonObj getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(ButtonObj leftButton) {
        this.leftButton = leftButton;
    }

    public ButtonObj getSearchBar() {
        return searchBar;
    }

    public void setSearchBar(ButtonObj searchBar) {
        this.searchBar = searchBar;
    }

    public ButtonObj getRightButton() {
        return rightButton;
    }

    public void setRightButton(ButtonObj rightButton) {
        this.rightButton = rightButton;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
