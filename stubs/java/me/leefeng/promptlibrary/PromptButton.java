// Stand-in for PromptDialog's PromptButton (me.leefeng.promptlibrary), which no registry serves:
// a button of an alert or action sheet, as the app builds it.
package me.leefeng.promptlibrary;

public class PromptButton {
    final String text;
    final PromptButtonListener listener;
    int textColor;
    boolean hasTextColor;
    int focusBacColor;
    boolean hasFocusBacColor;
    boolean delyClick;

    /** A null listener makes a button that only closes the dialog. */
    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
        hasTextColor = true;
    }

    /** Background colour while the button is pressed. */
    public void setFocusBacColor(int color) {
        focusBacColor = color;
        hasFocusBacColor = true;
    }

    /** With true the listener runs after the dialog has closed rather than at the tap. */
    public void setDelyClick(boolean dely) {
        delyClick = dely;
    }
}
