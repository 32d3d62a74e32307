/*
 * An empty Activity that only forwards onCreate to the base class and sets no content view.
 */
package com.bridarex.cqdazong.direr.appsharelib;

import android.app.Activity;
import android.os.Bundle;

public class Test extends Activity {
    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
