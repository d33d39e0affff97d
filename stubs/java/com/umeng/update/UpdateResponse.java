package com.umeng.update;

/**
 * Stand-in for Umeng's update check answer (com.umeng.update.UpdateResponse).
 */
public class UpdateResponse {
}
