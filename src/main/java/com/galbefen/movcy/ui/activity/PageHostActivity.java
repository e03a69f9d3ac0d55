/*
 * PageActivity under the name that MineFragment's profile entry opens, with the same
 * BUNDLE_KEY_PAGE extra.
 */
package com.galbefen.movcy.ui.activity;

public class PageHostActivity extends PageActivity {
}
