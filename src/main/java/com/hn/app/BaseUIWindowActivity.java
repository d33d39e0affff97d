/*
 * Empty Activity subclass that UIWindowActivity extends, adding no behavior.
 */
package com.hn.app;

import android.app.Activity;

public abstract class BaseUIWindowActivity extends Activity {

}
