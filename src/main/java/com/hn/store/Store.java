/*
 * Empty base interface for stores such as PreferenceStore.
 */
package com.hn.store;

public interface Store {
}
