/*
 * The page numbers that MainActivity hands PageContainerActivity, under the name it uses: the
 * same pages as PageType.
 */
package com.galbefen.movcy.ui.activity;

public final class ContainerPage {
    public static final PageType FEEDBACK = PageType.FEEDBACK;

    private ContainerPage() {
    }
}
