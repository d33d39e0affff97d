package com.hn.client.api;

/**
 * API处理对象的标记
 */
public class ApiMarker {
}
