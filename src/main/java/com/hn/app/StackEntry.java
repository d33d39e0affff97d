/*
 * Holds one stack slot's fragment and metadata. applyToFragment copies the arguments, tag,
 * container id and entry id into the fragment's fields.
 */
package com.hn.app;

import android.os.Bundle;

class StackEntry {

    UIFragment fragment;

    String fragmentClassName;

    Bundle savedState;

    int fragmentHash;

    int entryId = -1;

    public void applyToFragment() {
        fragment.arguments = savedState;
        fragment.tag = fragmentClassName;
        fragment.containerId = fragmentHash;
        fragment.requestCode = entryId;
    }
}
