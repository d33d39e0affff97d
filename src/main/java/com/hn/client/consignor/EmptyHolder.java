/*
 * Final class that declares no fields, constructors or methods.
 */
package com.hn.client.consignor;

public final class EmptyHolder {
}
