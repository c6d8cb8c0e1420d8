/*
 * Stand-in for the Material Dialogs library (its AAR needs support libraries that are not served):
 * the button that was tapped.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE
}
