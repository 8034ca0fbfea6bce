// Stand-in for com.github.gzuliyujiang.dialog.DialogColor (AndroidPicker "Common", not served): the dialog button
// colours (pill backgrounds of cancel and ok).
package com.github.gzuliyujiang.dialog;

public final class DialogColor {
    private int cancelEllipseColor = 0xFFF4F4F4;
    private int okEllipseColor = 0xFF0081FF;

    public int cancelEllipseColor() {
        return cancelEllipseColor;
    }

    public int okEllipseColor() {
        return okEllipseColor;
    }
}
