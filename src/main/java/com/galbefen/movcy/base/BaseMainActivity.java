/*
 * Base of the screens that host the app's main content (the main tabs, a hosted fragment, the
 * local music list). It adds nothing to BaseActivity that they call; it names their kind.
 */
package com.galbefen.movcy.base;

public abstract class BaseMainActivity extends BaseActivity {
}
