// Stand-in for com.github.gzuliyujiang.dialog.DialogConfig (AndroidPicker "Common", not served): the process-wide
// dialog style and colours the dialogs read.
package com.github.gzuliyujiang.dialog;

public final class DialogConfig {
    private static int dialogStyle = 0;
    private static final DialogColor dialogColor = new DialogColor();

    private DialogConfig() {
    }

    public static void setDialogStyle(int style) {
        dialogStyle = style;
    }

    public static int getDialogStyle() {
        return dialogStyle;
    }

    public static DialogColor getDialogColor() {
        return dialogColor;
    }
}
