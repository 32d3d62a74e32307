/*
 * Stand-in for WCDB (com.tencent.wcdb), whose native library does not load under Robolectric
 * ("no wcdb"): the cursor that our queries read, an android.database.Cursor.
 */
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
