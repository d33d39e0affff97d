/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.hn.client.main;

class PlaceholderHolder {
}
