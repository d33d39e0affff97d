/*
 * Stack whose peek and pop return null on an empty stack instead of throwing, so callers' loops
 * stop at null. Both methods are synchronized.
 */
package com.hn.app;

import java.util.Stack;

class SynchronizedStack<E> extends Stack<E> {

    public synchronized E peekOrNull() {
        if (isEmpty()) {
            return null;
        }
        return super.peek();
    }

    public synchronized E popOrNull() {
        if (isEmpty()) {
            return null;
        }
        return super.pop();
    }

    @Override
    public E pop() {
        return popOrNull();
    }

    @Override
    public E peek() {
        return peekOrNull();
    }
}
