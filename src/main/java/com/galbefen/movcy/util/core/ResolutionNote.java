/*
 * The note that a Resolution option carries; nothing fills it in this code.
 */
package com.galbefen.movcy.util.core;

public class ResolutionNote {
}
