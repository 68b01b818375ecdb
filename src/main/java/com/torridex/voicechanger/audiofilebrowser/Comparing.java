/*
 * A list row that holds a displayed name or path plus its icon, ordered by that text so
 * Collections.sort can arrange rows.
 */
package com.torridex.voicechanger.audiofilebrowser;

import android.graphics.drawable.Drawable;

public class Comparing implements Comparable{

    private Drawable drawable = null;
    private boolean bolStatus;
    private String pathFile = "";

    public Comparing(String path, Drawable value) {
        this.pathFile = path;
        this.drawable = value;
        this.bolStatus = true;
    }
    /**
     * Throws IllegalArgumentException if this row's text is null; a null text on the other row
     * makes String.compareTo throw NullPointerException.
     */
    public int compareByPath(Comparing other) {
        if (this.pathFile != null) {
            return this.pathFile.compareTo(other.getPath());
        } else {
            throw new IllegalArgumentException();
        }
    }
    public String getPath()
    {
        return this.pathFile;
    }

    @Override
    public int compareTo(Object o) {
        // Any object that is not a Comparing fails the cast with ClassCastException.
        return this.compareByPath((Comparing) o);
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public String getPathFile() {
        return this.pathFile;
    }



}
