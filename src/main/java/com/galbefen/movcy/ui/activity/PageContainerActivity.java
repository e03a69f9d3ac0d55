/*
 * PageActivity under the name that MainActivity's feedback button opens, with the same
 * BUNDLE_KEY_PAGE extra.
 */
package com.galbefen.movcy.ui.activity;

public class PageContainerActivity extends PageActivity {
}
