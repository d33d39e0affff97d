package com.hn.app.widget;

/**
 * Told the letter under the finger on a LettersBar.
 */
public interface LetterTouchListener {
    void onTouchingLetterChanged(String letter);
}
