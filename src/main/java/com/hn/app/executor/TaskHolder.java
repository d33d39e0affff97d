/*
 * Declares an empty package-private class with no members.
 */
package com.hn.app.executor;

class TaskHolder {
}
