/*
 * Subtype of Store that adds no members of its own.
 */
package com.hn.store;

public interface EditableStore extends Store {
}
